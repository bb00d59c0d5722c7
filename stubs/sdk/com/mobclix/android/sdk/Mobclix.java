// Stand-in for the Mobclix SDK's session calls (no ad network here): they do nothing.
package com.mobclix.android.sdk;

import android.app.Activity;

public class Mobclix
{
	public static void onCreate(Activity activity)
	{
	}

	public static void onStop(Activity activity)
	{
	}
}
