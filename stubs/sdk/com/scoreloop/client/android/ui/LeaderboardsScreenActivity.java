// Stand-in for the Scoreloop leaderboard screen (no game server here): lists the scores kept by
// ScoreloopManagerSingleton for the mode given in the extra "mode".
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.scoreloop.client.android.core.model.Score;

public class LeaderboardsScreenActivity extends Activity
{
	TextView list;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		int mode = getIntent().getIntExtra("mode", 0);
		StringBuilder text = new StringBuilder("Leaderboard, mode " + mode + "\n");
		int rank = 1;
		for (Score score : ScoreloopManagerSingleton.getScores(mode))
			text.append(rank++).append(". ").append(score.getResult()).append('\n');
		list = new TextView(this);
		list.setText(text);
		setContentView(list);
	}
}
