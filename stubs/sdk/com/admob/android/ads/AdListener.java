// Stand-in for the AdMob SDK's ad listener (no ad network here): the callbacks BistroCookActivity implements.
package com.admob.android.ads;

public interface AdListener
{
	void onFailedToReceiveAd(AdView adView);
	void onFailedToReceiveRefreshedAd(AdView adView);
	void onReceiveAd(AdView adView);
	void onReceiveRefreshedAd(AdView adView);
}
