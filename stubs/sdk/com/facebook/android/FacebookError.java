// Stand-in for the Facebook SDK's error (no sign-in service here).
package com.facebook.android;

public class FacebookError extends RuntimeException
{
	public FacebookError(String message)
	{
		super(message);
	}
}
