// Stand-in for the Scoreloop leaderboard service's submit observer (no game server here).
package com.scoreloop.client.android.ui;

public interface OnScoreSubmitObserver
{
	/** Status 1: the score was accepted. */
	void onScoreSubmit(int status, Exception error);
}
