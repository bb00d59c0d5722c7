// Stand-in for the Facebook SDK's dialog error (no sign-in service here).
package com.facebook.android;

public class DialogError extends Throwable
{
	public DialogError(String message)
	{
		super(message);
	}
}
