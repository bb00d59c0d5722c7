// Stand-in for the Scoreloop leaderboard service (no game server here): the manager keeps the
// scores it is given, per mode, in this process, and reports each one to the observer as accepted.
package com.scoreloop.client.android.ui;

import android.content.Context;

import com.scoreloop.client.android.core.model.Score;

import java.util.ArrayList;
import java.util.List;

public class ScoreloopManagerSingleton
{
	public static class Manager
	{
		private OnScoreSubmitObserver observer;

		public void setOnScoreSubmitObserver(OnScoreSubmitObserver observer)
		{
			this.observer = observer;
		}

		public OnScoreSubmitObserver getOnScoreSubmitObserver()
		{
			return observer;
		}

		public void onGamePlayEnded(Score score)
		{
			SCORES.add(score);
			if (observer != null)
				observer.onScoreSubmit(1, null);
		}
	}

	/** Every score submitted in this process, in order. */
	static final List<Score> SCORES = new ArrayList<Score>();

	private static Manager manager;

	/** Starts the service once; a second call keeps the running one. */
	public static void init(Context context)
	{
		if (manager == null)
			manager = new Manager();
	}

	public static Manager get()
	{
		if (manager == null)
			throw new IllegalStateException("ScoreloopManagerSingleton.init was not called");
		return manager;
	}

	public static void destroy()
	{
		manager = null;
	}

	/** The kept scores of one mode, best first. */
	public static List<Score> getScores(int mode)
	{
		List<Score> scores = new ArrayList<Score>();
		for (Score score : SCORES)
			if (score.getMode() != null && score.getMode() == mode)
				scores.add(score);
		scores.sort((a, b) -> Double.compare(b.getResult(), a.getResult()));
		return scores;
	}
}
