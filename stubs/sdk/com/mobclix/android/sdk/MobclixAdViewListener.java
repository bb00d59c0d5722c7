// Stand-in for the Mobclix SDK's banner listener (no ad network here): the methods BistroCookActivity overrides.
package com.mobclix.android.sdk;

public interface MobclixAdViewListener
{
	void onSuccessfulLoad(MobclixAdView view);
	void onFailedLoad(MobclixAdView view, int errorCode);
	void onCustomAdTouchThrough(MobclixAdView view, String response);
	void onAdClick(MobclixAdView adView);
	boolean onOpenAllocationLoad(MobclixAdView adView, int openAllocationCode);
	String keywords();
	String query();
}
