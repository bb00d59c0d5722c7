// Stand-in for the AdMob SDK's banner view (no ad network here): a plain view that holds a
// placeholder ad once an ad has been requested.
package com.admob.android.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	private boolean ad;
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** No ad network here to target. */
	public void setKeywords(String keywords)
	{
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	/** Fills the banner with the placeholder ad and tells the listener. */
	public void requestFreshAd()
	{
		boolean refreshed = ad;
		ad = true;
		setBackgroundColor(Color.rgb(40, 90, 160));
		if (listener == null)
			return;
		if (refreshed)
			listener.onReceiveRefreshedAd(this);
		else
			listener.onReceiveAd(this);
	}

	public boolean hasAd()
	{
		return ad;
	}
}
