// Stand-in for the Scoreloop leaderboard service's score (no game server here).
package com.scoreloop.client.android.core.model;

import java.util.Map;

public class Score
{
	private Double result;
	private Integer mode;

	public Score(Double result, Map<String, Object> context)
	{
		this.result = result;
	}

	public void setResult(Double result)
	{
		this.result = result;
	}

	public Double getResult()
	{
		return result;
	}

	public void setMode(Integer mode)
	{
		this.mode = mode;
	}

	public Integer getMode()
	{
		return mode;
	}
}
