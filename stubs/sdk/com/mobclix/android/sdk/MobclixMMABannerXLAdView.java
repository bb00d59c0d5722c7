// Stand-in for the Mobclix SDK's 320x50 banner (no ad network here).
package com.mobclix.android.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class MobclixMMABannerXLAdView extends MobclixAdView
{
	public MobclixMMABannerXLAdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
