/*
 * Builds a post from the results of a finished game and publishes it to the player's Facebook
 * feed. onCreate reads the results from the intent extras and fills one of four message templates,
 * chosen at random. It shows the text and starts authorization with publish permission, then binds
 * the post button. The button sends szFinalMessage, plus any typed comments, through
 * AsyncFacebookRunner. Its callbacks arrive off the UI thread and hop back through facebookHandler
 * to show a toast and finish. onActivityResult must pass results to the SDK for authorization to
 * complete.
 */
package quasar.bistrocook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Random;

public class FacebookPage extends Activity
{	
    Context context;
    Handler facebookHandler;
  
    Facebook facebook = null;
    private AsyncFacebookRunner mAsyncRunner;
    String[] permissions = { "publish_stream" };
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_SECRET="YOUR_APP_SECRET";
    public static final String API_KEY="YOUR_API_KEY";
    
	Activity currActivity = null;
	public String szFinalMessage = "";
	ProgressDialog progressDlg = null;	
  
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook);
		
		// Get incoming intent's details
		int gameType = 0;
		String szScore = "";
		String szFood1 = "";
		String szFood2 = "";
		String szFood3 = "";
		String szFood4 = "";
		String szWantedFood = "";
		int wantedFoodNo = 0;
		String szMode = "";
		// With no extras at all, the defaults stay: empty strings and zero counts. A key missing
		// from a present Bundle gives null from getString, which concatenation prints as the word
		// null.
		Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
			gameType = extras.getInt("gameType");
			szScore = extras.getString("totalScore");
			szFood1 = extras.getString("food1");
			szFood2 = extras.getString("food2");
			szFood3 = extras.getString("food3");
			szFood4 = extras.getString("food4");
			szWantedFood = extras.getString("wantedFood");
			wantedFoodNo = extras.getInt("wantedFoodNo");
			szMode = extras.getString("mode");
		}
        
        // Compose a message
		Random randomizer = new Random();
		// nextInt(4) returns 0 to 3, so exactly one case below runs and szFinalMessage always gets
		// a template.
		int messageType = randomizer.nextInt(4);
		
	    String szCustomers = "";
		switch(messageType)
		{
		case 0: 
			// Picks the noun by count: 0 or 1 gives "customer" and 3 gives "customers", as in
			// "asked by 3 customers".
			if(wantedFoodNo > 1)
				szCustomers = "customers";
			else
				szCustomers = "customer";
			
			// Game types below TYPE_ADVENTURE report points with the difficulty szMode. Adventure
			// types use "earned ... in Adventure Mode" and leave szMode out.
			if(gameType < BistroCookGame.TYPE_ADVENTURE)
			{
				szFinalMessage = "scored " + szScore + " points at Bistro Cook for Android on " + szMode + " difficulty. " +
				"The menu included " + szFood1 + ", " + szFood2 + " and some " + szFood3 + ". " + 
				"The clients were dying for the " + szFood4 + " as well. " + 
				"The most wanted food was '" + szWantedFood + "', asked by " + wantedFoodNo + " " + szCustomers + ". Yummy!";
			}
			else
			{
				szFinalMessage = "earned " + szScore + " at Bistro Cook in Adventure Mode. " + 
				"The menu included " + szFood1 + ", " + szFood2 + " and some " + szFood3 + ". " + 
				"The clients were dying for the " + szFood4 + " as well. " + 
				"The most wanted food was '" + szWantedFood + "', asked by " + wantedFoodNo + " " + szCustomers + ". Yummy!";
			}
			break;			
		case 1:
			if(wantedFoodNo > 1)
				szCustomers = "customers";
			else
				szCustomers = "customer";
			
			if(gameType < BistroCookGame.TYPE_ADVENTURE)
			{
				szFinalMessage = "scored " + szScore + " points at Bistro Cook for Android on " + szMode + " difficulty cooking " +
				szFood1 + ", " + szFood2 + ", " + szFood3 + " and " + "of course " + szFood4 + ". " + 
				"The most delicious food was '" + szWantedFood + "', and was appreciated by " + wantedFoodNo + " " + szCustomers + ".";
			}
			else
			{
				szFinalMessage = "earned " + szScore + " at Bistro Cook in Adventure Mode, cooking " +
				szFood1 + ", " + szFood2 + ", " + szFood3 + " and " + "of course " + szFood4 + ". " + 
				"The most delicious food was '" + szWantedFood + "', and was bought by " + wantedFoodNo + " " + szCustomers + ".";
			}
			break;			
		case 2:
			// Here the noun is followed directly by its verb, so the singular and plural forms
			// carry "was" or "were".
			if(wantedFoodNo > 1)
				szCustomers = "clients were";
			else
				szCustomers = "client was";
			
			if(gameType < BistroCookGame.TYPE_ADVENTURE)
			{
				szFinalMessage = "scored " + szScore + " points at Bistro Cook for Android on " + szMode + " difficulty. " +
				"Some customers wanted " + szFood1 + " or " + szFood2 + ", some ordered " + szFood3 + " and " + szFood4 + ", but all of them " +
				"hailed the great '" + szWantedFood + "'. " + wantedFoodNo + " " + szCustomers + " very satisfied and congratulated the cook.";
			}
			else
			{
				szFinalMessage = "earned " + szScore + " at Bistro Cook in Adventure Mode. " +
				"Some customers wanted " + szFood1 + " or " + szFood2 + ", some ordered " + szFood3 + " and " + szFood4 + ", but all of them " +
				"hailed the great '" + szWantedFood + "'. " + wantedFoodNo + " " + szCustomers + " very satisfied and congratulated the cook.";
			}
			break;			
		case 3:
			if(wantedFoodNo > 1)
				szCustomers = "customers";
			else
				szCustomers = "customer";
			
			if(gameType < BistroCookGame.TYPE_ADVENTURE)
			{
				szFinalMessage = "scored " + szScore + " points at Bistro Cook for Android on " + szMode + " difficulty. Very good cooking of " +
				szFood1 + ", " + szFood2 + ", " + szFood3 + " and " + szFood4 + ". But " + 
				"the most wanted food was '" + szWantedFood + "', asked by " + wantedFoodNo + " " + szCustomers + ". " +
				"Back to the kitchen now, the break is over!";
			}
			else
			{
				szFinalMessage = "earned " + szScore + " at Bistro Cook in Adventure Mode. Very good cooking of " +
				szFood1 + ", " + szFood2 + ", " + szFood3 + " and " + szFood4 + ". But " + 
				"the most wanted food was '" + szWantedFood + "', asked by " + wantedFoodNo + " " + szCustomers + ". " +
				"Back to the kitchen now, the break is over!";
			}
			break;
		}
	
		TextView txP = (TextView) findViewById(R.id.FB_PostText);
		// Only the on-screen preview carries the name prefix; the button posts szFinalMessage
		// without it.
		txP.setText("[YOUR NAME] " + szFinalMessage);
		
		// Reset the comments field
		txP = (TextView) findViewById(R.id.EditText_Comments);
		txP.setText("");
	     
		// Set master refs
		currActivity = this;
		context = this;
		
		facebookHandler = new Handler();
        // mAsyncRunner wraps this same Facebook instance, so the feed request uses the session
        // that authorize sets up.
        facebook = new Facebook(APP_ID);
	    mAsyncRunner = new AsyncFacebookRunner(facebook);
		// onComplete and onCancel do nothing, and the post button is usable whatever the
		// authorization outcome; only the two error callbacks stop the page.
		facebook.authorize(this, permissions, -1, new Facebook.DialogListener() 
		{
			@Override
			public void onComplete(Bundle values) 
			{
			}

			@Override
			public void onFacebookError(FacebookError error) 
			{        
				// The dialog cannot be dismissed by back, so the user must press OK, which closes
				// this page.
				AlertDialog.Builder builder = new AlertDialog.Builder(currActivity);
 		    	builder.setMessage(error.toString())
 		                   .setTitle("Bistro Cook")
			               .setIcon(R.drawable.icon)
			               .setCancelable(false)
			               .setPositiveButton("OK", new DialogInterface.OnClickListener() {
 		    		           public void onClick(DialogInterface dialog, int id) {
 		    		                dialog.cancel();
			    		            currActivity.finish();
 		    		            }
 		    	                });
 		    	AlertDialog alert = builder.create();
 		    	alert.show();
			}
			@Override
			public void onError(DialogError e) 
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(currActivity);
 		    	// The error text comes from the DialogError message, prefixed with "Error: ".
 		    	builder.setMessage("Error: " + e.getMessage().toString())
 		                   .setTitle("Bistro Cook")
			               .setIcon(R.drawable.icon)
			               .setCancelable(false)
			               .setPositiveButton("OK", new DialogInterface.OnClickListener() {
 		    		           public void onClick(DialogInterface dialog, int id) {
			    		            dialog.cancel();
			    		            currActivity.finish();
 		    		            }
 		    	                });
 		    	AlertDialog alert = builder.create();
 		    	alert.show();
			}
			@Override
			public void onCancel() 
			{
			}
		});		
	    
		Button b = (Button) findViewById(R.id.FB_ButtonPost);
		b.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
      			Log.i("quasar","Facebook button click: message=" + szFinalMessage);

				// The spinner stays up until the activity is destroyed, and onDestroy dismisses
				// it.
				progressDlg = ProgressDialog.show(FacebookPage.this, "", 
	            		"Posting on your wall. Please wait...", true);

				// Compose & set the message
				TextView txP = (TextView) findViewById(R.id.EditText_Comments);
				String szComments = txP.getText().toString();
				String postMsg = szFinalMessage;
				// Comments are appended only when longer than one character. For example, "ok"
				// gives the message followed by "  KITCHEN REPORT: ok", while a single letter is
				// dropped.
				if(szComments.length() > 1)
				{
	    			postMsg += "  KITCHEN REPORT: ";
	    			postMsg += szComments;
				}

				Bundle params = new Bundle();
				params.putString("message", postMsg);
				params.putString("link", "http://www.facebook.com/apps/application.php?id=" + APP_ID + "&sk=wall");
				params.putString("name", "Bistro Cook");
				params.putString("description", "Take the challenge on your Android phone! Show how fast you are and be the best bistro cook around!");
        
				// The request runs on a background thread, so every callback below must post its
				// UI work to facebookHandler. The final argument is passed back as the opaque
				// state value, which these callbacks ignore.
				mAsyncRunner.request("me/feed", params, "POST", new AsyncFacebookRunner.RequestListener() 
				{
					@Override
					public void onMalformedURLException(MalformedURLException error, Object state) 
					{				
						// Each exception is wrapped as a FacebookError so that every failure
						// shares one toast-and-finish path.
						onFacebookError(new FacebookError(error.toString()), state);
					}		
					@Override
					public void onIOException(IOException error, Object state) 
					{							
						onFacebookError(new FacebookError(error.toString()), state);
					}
					@Override
					public void onFileNotFoundException(FileNotFoundException error, Object state) 
					{				
						onFacebookError(new FacebookError(error.toString()), state);
					}
					@Override
					public void onFacebookError(FacebookError error, Object state) 
					{		
			    		// facebookHandler was created in onCreate on the main thread, so the Toast
			    		// and finish run there.
			    		facebookHandler.post(new Runnable() 
			    		{
			    			public void run() 
			    			{
					    		Toast.makeText(context, "Error when posting the message." , Toast.LENGTH_LONG).show();
					    		Log.i("quasar","Error when posting the message.");
					    		currActivity.finish();
			    			}
			    		});
					}
					public void onComplete(String response, Object state) 
					{			
			    		facebookHandler.post(new Runnable() 
			    		{
			    			public void run() 
			    			{
					    		Toast.makeText(context, "Message published!", Toast.LENGTH_LONG).show();
				      			Log.i("quasar","Message published!");
					    		// Only a successful post sets RESULT_OK. The failure path finishes
					    		// without a result, so the caller sees Activity's default
					    		// RESULT_CANCELED.
					    		currActivity.setResult(RESULT_OK);
					    		currActivity.finish();
			    			}
			    		});
					}
				}, this);				
			}
		});	
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result of any activity started during authorization back to the SDK, which
		// completes the login from it.
		facebook.authorizeCallback(requestCode, resultCode, data);		
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);		
	}
	
	@Override 
	protected void onPause() 
	{
		super.onPause();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();		
	}

	@Override	
	protected void onDestroy() 
	{
		super.onDestroy();		
		// Dismissing here keeps the progress dialog from outliving the activity when it is
		// destroyed mid-post.
		if(progressDlg != null)
			progressDlg.dismiss();
		progressDlg = null;
	}
}
