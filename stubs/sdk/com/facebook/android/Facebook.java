// Stand-in for the Facebook SDK's session (no sign-in service here): authorize signs in at once.
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Facebook
{
	public interface DialogListener
	{
		void onComplete(Bundle values);
		void onFacebookError(FacebookError e);
		void onError(DialogError e);
		void onCancel();
	}

	public Facebook(String appId)
	{
	}

	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener)
	{
		listener.onComplete(new Bundle());
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data)
	{
	}
}
