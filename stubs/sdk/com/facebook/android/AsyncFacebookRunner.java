// Stand-in for the Facebook SDK's Graph API runner (no feed service here): a request is logged
// under the tag "facebook" and handed to the listener as done.
package com.facebook.android;

import android.os.Bundle;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner
{
	public interface RequestListener
	{
		void onComplete(String response, Object state);
		void onIOException(IOException e, Object state);
		void onFileNotFoundException(FileNotFoundException e, Object state);
		void onMalformedURLException(MalformedURLException e, Object state);
		void onFacebookError(FacebookError e, Object state);
	}

	public AsyncFacebookRunner(Facebook facebook)
	{
	}

	public void request(String graphPath, Bundle parameters, String httpMethod, RequestListener listener, Object state)
	{
		Log.i("facebook", httpMethod + " " + graphPath + ": " + parameters.getString("message"));
		listener.onComplete("{}", state);
	}
}
