/*
 * Keeps a score table sorted by total from high to low, with its size fixed by InitScores.
 * IsHighscore tells whether AddNewScore would accept a total. A new score goes ahead of existing
 * equal totals, and when the table is full the last record is dropped.
 */
package quasar.bistrocook;

import android.util.Log;

public class qsHighscores {
	public qsScoreRecord[]	arrScores = null;
	public int				scoresNo = 0;
	
	public void InitScores(int max) {
		arrScores = null;
		arrScores = new qsScoreRecord[max];
	}
	
	public boolean IsHighscore(int total) {
		// Totals of zero or less never qualify; others qualify if they meet or beat any stored
		// total or the table has room.
		if (total>0) {		
			for(int i=0;i<scoresNo;i++) {
				if (arrScores[i].totalScore<=total)
					return true;
			}
			if (scoresNo<arrScores.length)
				return true;
		}
		return false;
	}
	
	//returns -1 on fail, or insert position on success
	public int AddNewScore(String name, int orders, float perc, int total) {
		int i,j;
		// The first record goes into slot 0; InitScores must have run with a size of at least 1.
		if (scoresNo==0) {
			arrScores[0] = new qsScoreRecord();
			arrScores[0].szName = name;
			arrScores[0].ordersNo = (short)orders;
			arrScores[0].percentage = perc;
			arrScores[0].totalScore = total;
			scoresNo++;
			Log.i("quasar", "add hiscore: "+name+","+total+" on pos [0]");
			return scoresNo-1;
		} else {
			// Inserts before the first total less than or equal to the new one: size 3 with
			// [90,70,50] and a new 70 gives [90,70new,70], drops 50 and returns 1.
			for(i=0;i<scoresNo;i++) {
				if (arrScores[i].totalScore<=total) {
					if (scoresNo<arrScores.length) {
						for(j=scoresNo;j>i;j--) {
							arrScores[j] = arrScores[j-1];
						}
					} else {
						arrScores[scoresNo-1] = null;
						for(j=scoresNo-1;j>i;j--) {
							arrScores[j] = arrScores[j-1];
						}
					}
					
					arrScores[i] = new qsScoreRecord();
					arrScores[i].szName = name;
					arrScores[i].ordersNo = (short)orders;
					arrScores[i].percentage = perc;
					arrScores[i].totalScore = total;
					if (scoresNo<arrScores.length)
						scoresNo++;
					Log.i("quasar", "add hiscore: "+name+","+total+" on pos ["+i+"]");
					return i;
				}
			}
			// A total lower than all stored ones is only appended while there is room; otherwise
			// -1.
			if (scoresNo<arrScores.length) {
				arrScores[scoresNo] = new qsScoreRecord();
				arrScores[scoresNo].szName = name;
				arrScores[scoresNo].ordersNo = (short)orders;
				arrScores[scoresNo].percentage = perc;
				arrScores[scoresNo].totalScore = total;
				Log.i("quasar", "add hiscore: "+name+","+total+" on pos ["+scoresNo+"]");
				scoresNo++;
				return scoresNo-1;
			} else {
				return -1;
			}
		}		
	}
	
	

}
