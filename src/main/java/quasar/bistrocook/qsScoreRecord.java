/*
 * Holds one score entry: name, order count, percentage and total.
 */
package quasar.bistrocook;

class qsScoreRecord
{
	public String szName = "";
	public short ordersNo = 0;
	public float percentage = 0.0f;
	public int totalScore = 0;
	
	public qsScoreRecord ()
	{
	}
}
