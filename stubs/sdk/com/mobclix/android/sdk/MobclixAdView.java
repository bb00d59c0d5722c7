// Stand-in for the Mobclix SDK's banner view (no ad network here): a plain view that reports a
// placeholder ad to its listeners on each request made while it is not paused.
package com.mobclix.android.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MobclixAdView extends View
{
	private final List<MobclixAdViewListener> listeners = new ArrayList<MobclixAdViewListener>();
	private boolean paused;

	public MobclixAdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void addMobclixAdViewListener(MobclixAdViewListener listener)
	{
		listeners.add(listener);
	}

	public void pause()
	{
		paused = true;
	}

	public void resume()
	{
		paused = false;
	}

	public void getAd()
	{
		if (paused)
			return;
		setBackgroundColor(Color.rgb(160, 90, 40));
		for (MobclixAdViewListener listener : listeners)
			listener.onSuccessfulLoad(this);
	}
}
