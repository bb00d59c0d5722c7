/*
 * Hosts the game's OpenGL view and does the Android-side work the game asks for: ad banners,
 * Scoreloop score submission and leaderboards, toasts, dialogs, the FacebookPage activity, key
 * handling and saved preferences. onCreate gives the game object in mGLSurfaceView.game this
 * activity as parentActivity, and the game then calls the public methods here. Most of those
 * methods only post a message id to msgHandler, whose handleMessage does the view work on the main
 * thread. Lifecycle callbacks hold a wake lock while the activity is resumed and set the game's
 * pause and lock flags. Score submission is split in two: SUBMIT_LAST_SCORE opens a progress
 * dialog, and onScoreSubmit closes it and, on success, opens the leaderboards.
 */
package quasar.bistrocook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.admob.android.ads.AdListener;
import com.admob.android.ads.AdView;
import com.mobclix.android.sdk.Mobclix;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

/**
 * Implements the AdMob and Mobclix listener interfaces, whose callbacks here only log. It
 * implements OnScoreSubmitObserver so that Scoreloop reports submission results to onScoreSubmit.
 */
public class BistroCookActivity  extends Activity implements AdListener, MobclixAdViewListener, OnScoreSubmitObserver 
{
	AdView admobItem = null;
	
	/**
	 * Ten keywords; onCreate appends one, picked at random, to "android" for the first AdMob
	 * request.
	 */
	public String[] adKeywords;
	
    MobclixMMABannerXLAdView mobclixBannerAd = null;
    FrameLayout frameLayout = null;
    
 
    Activity currActivity;
    /**
     * Text for the next SHOW_TOAST. It travels in this field rather than in the message, so the
     * toast shows whatever text was set last when the handler runs.
     */
    String szToastMessage = "";
    /**
     * Set by SUBMIT_LAST_SCORE, then dismissed and cleared by onScoreSubmit.
     */
    ProgressDialog progressDlg = null;
    
    /** The game's view */
    public BistroCookGLSurfaceView mGLSurfaceView;
    
    /** Indicates if the 'back' key was pressed */
    boolean bBackKeyPressed = false;
    
    /**
     * Fetched in onResume; until then Vibrate does nothing.
     */
    Vibrator theVibrator = null;
    
    /**
     * Used to request a new ad at most once every two seconds
     */
    long timeLast, timeNow;
    
    /**
     * Menu Section
     */
    public static final int Menu1 = 2;
    public static final int Menu2 = 3;
        
    /**
     * Messages sent to the handler
     */
    public final int SHOW_AD = 100;
    public final int HIDE_AD = 101;
    public final int GET_AD = 102;
    public final int SHOW_ONLINE_SCORES = 103;
    public final int SUBMIT_LAST_SCORE = 104;
    public final int SHOW_TOAST = 105;
    public final int SHOW_SOFTWARE_RENDERER_MSG = 106;
    /**
     * LAUNCH_FACEBOOK_PAGE is also the request code passed to startActivityForResult, and
     * onActivityResult checks for it.
     */
    public final int LAUNCH_FACEBOOK_PAGE = 107;
    
    /**
     * A handler that runs the UI work requested by the game
     */
    Handler msgHandler = new Handler() {
    	
        // Created as a field, so it is bound to the main thread's looper, the thread the activity
        // is built on. The public request methods can therefore be called from the game's own
        // thread and still have their view work done here; ids not listed fall through to super.
        public void handleMessage(Message msg) {
             switch (msg.what) {
             case SHOW_AD:
                 admobItem.setEnabled(true);
                 admobItem.setClickable(true);
                 // The AdMob view becomes visible only when it already holds an ad, but the
                 // fade-in starts either way. setFillAfter keeps the view fully opaque once the
                 // 600 ms animation ends.
                 if(admobItem.hasAd())
                	 admobItem.setVisibility(View.VISIBLE);
                 
	                AlphaAnimation inAnimationL = new AlphaAnimation(0.0f, 1.0f);
	                inAnimationL.setDuration(600);
	                inAnimationL.setFillAfter(true);
	                inAnimationL.setInterpolator(new AccelerateInterpolator());
	                admobItem.startAnimation(inAnimationL);
	                
	                // onCreate leaves the Mobclix banner paused, and this case resumes it, so the
	                // banner runs between SHOW_AD and HIDE_AD.
	                if(mobclixBannerAd!=null)
	                {
	                	mobclixBannerAd.resume();
	                    mobclixBannerAd.setEnabled(true);
	                    mobclixBannerAd.setClickable(true);
	                    mobclixBannerAd.setVisibility(View.VISIBLE);
	                }
                 break;
             case HIDE_AD:
            	 mobclixBannerAd.pause();
                 mobclixBannerAd.setEnabled(false);
                 mobclixBannerAd.setClickable(false);
                 mobclixBannerAd.setVisibility(View.GONE);
                
            	 admobItem.setVisibility(View.GONE);
            	 admobItem.setEnabled(false);
                 admobItem.setClickable(false);
                 break;
             case GET_AD:
            	 Log.i("AdMobSDK", "- get new ad");
            	 
 		        mGLSurfaceView.game.randomizer.nextInt(10);
 		        // GET_AD always uses the fixed keywords "android game", unlike the random keyword
 		        // that onCreate sets.
 		        String szKeywords = "android game";
 		        admobItem.setKeywords(szKeywords);
 		        admobItem.requestFreshAd();
 		        
 	            if(mobclixBannerAd!=null)
 	            {
 	            	mobclixBannerAd.resume();
 	            	mobclixBannerAd.getAd();
 	            }
 	            break;
             // The leaderboard activity receives the game type as its "mode" extra.
             case SHOW_ONLINE_SCORES:
            	 BistroCookGame gm = mGLSurfaceView.game;
            	 Intent intent = new Intent(BistroCookActivity.this, LeaderboardsScreenActivity.class);
     	        	intent.putExtra("mode", gm.gameType);
     	       	startActivity(intent);
                 break;
             case SUBMIT_LAST_SCORE:
            	 // The indeterminate dialog stays up until Scoreloop calls onScoreSubmit. A game
            	 // type that matches none of the four branches below submits nothing.
            	 progressDlg = ProgressDialog.show(BistroCookActivity.this, "", 
	                        "Submitting score. Please wait...", true);
            	 gm = mGLSurfaceView.game;
            	 Log.i("quasar", "submit score: "+gm.gameType+" / "+gm.finalScore);
            	 Score newScore = new Score(0.0, null);
            	 // Scoreloop modes 0 to 3 match easy, medium, hard and adventure in that order.
            	 if(gm.gameType==BistroCookGame.TYPE_EASY)
            	 {
            		 newScore.setResult(new Double(gm.finalScore));
            		 newScore.setMode(0);
            		 ScoreloopManagerSingleton.get().onGamePlayEnded(newScore);
            		 Log.i("quasar", "submit score: done 0");
            	 }
            	 else if(gm.gameType==BistroCookGame.TYPE_MEDIUM)
            	 {
            		 newScore.setResult(new Double(gm.finalScore));
            		 newScore.setMode(1);
            		 ScoreloopManagerSingleton.get().onGamePlayEnded(newScore);
            		 Log.i("quasar", "submit score: done 1");
            	 }
            	 else if(gm.gameType==BistroCookGame.TYPE_HARD)
            	 {
            		 newScore.setResult(new Double(gm.finalScore));
            		 newScore.setMode(2);
            		 ScoreloopManagerSingleton.get().onGamePlayEnded(newScore);
            		 Log.i("quasar", "submit score: done 2");
            	 }
            	 else if(gm.gameType==BistroCookGame.TYPE_ADVENTURE)
            	 {
            		 // Adventure scores are money amounts (the FacebookPage case formats them with
            		 // "$") and are divided by 100 before submission; for example, a finalScore of
            		 // 12345 is submitted as 123.45.
            		 Double newDoubleScore = new Double(gm.finalScore/100.0);		 
            		 newScore.setResult(newDoubleScore);
            		 newScore.setMode(3);
            		 ScoreloopManagerSingleton.get().onGamePlayEnded(newScore);
            		 Log.i("quasar", "submit score: done 3");
            	 }
                 break;
             case SHOW_TOAST:
                 Toast.makeText(currActivity, szToastMessage, Toast.LENGTH_SHORT).show();

            	 break;
             case SHOW_SOFTWARE_RENDERER_MSG:
            	      // The dialog is not cancelable, so it closes only through its OK button.
            	      AlertDialog.Builder builder = new AlertDialog.Builder(currActivity);
                      builder.setMessage("Your phone does not have OpenGL acceleration enabled, so Bistro Cook might be unstable or run slower. Use email for any problems or suggestions, thank you. Enjoy the game!")
                             .setTitle("Bistro Cook")
                             .setIcon(R.drawable.icon)
                      		.setCancelable(false)
                             .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                 public void onClick(DialogInterface dialog, int id) {
                                     dialog.cancel();
                                 }
                             });
                      AlertDialog alert = builder.create();
                      alert.show();
                      
            	 break;
             case LAUNCH_FACEBOOK_PAGE:
            	 Log.i("quasar", "launching facebook page");
            	 gm = mGLSurfaceView.game;

            	 
     	        // Passes FacebookPage the last game's type, score, four foods, popular food and
     	        // that food's number. In adventure mode the score string gets a "$" and
     	        // FormatMoney formatting; otherwise it is the plain number.
     	        Intent newActivity = new Intent(BistroCookActivity.this,FacebookPage.class);
	            newActivity.putExtra("gameType", gm.gameType);
	            if(gm.gameType == BistroCookGame.TYPE_ADVENTURE)
	            	newActivity.putExtra("totalScore", ("$"+gm.FormatMoney(gm.finalScore)));
	            else
	            	newActivity.putExtra("totalScore", (""+gm.finalScore));

	            newActivity.putExtra("food1", gm.szLastGameFood1);
	            newActivity.putExtra("food2", gm.szLastGameFood2);
	            newActivity.putExtra("food3", gm.szLastGameFood3);
	            newActivity.putExtra("food4", gm.szLastGameFood4);
	            newActivity.putExtra("wantedFood", gm.szLastGamePopularFood);
	            newActivity.putExtra("wantedFoodNo", gm.lastGamePopularFoodNo);
	            
	            // Also sends a readable mode name; any other game type sends no "mode" extra.
	            switch(gm.gameType)
	            {
	            case BistroCookGame.TYPE_EASY:
	            	newActivity.putExtra("mode", "Easy");
	            	break;
	            case BistroCookGame.TYPE_MEDIUM:
	            	newActivity.putExtra("mode", "Medium");
	            	break;
	            case BistroCookGame.TYPE_HARD:
	            	newActivity.putExtra("mode", "Hard");
	            	break;
	            case BistroCookGame.TYPE_ADVENTURE:
	            	newActivity.putExtra("mode", "Adventure");
	            	break;
	            }
	            
	            
	            // Started for a result so that onActivityResult can react when the page returns
	            // RESULT_OK.
	            startActivityForResult(newActivity, LAUNCH_FACEBOOK_PAGE);
            	 
            	 break;
             }
            super.handleMessage(msg);
        }
    };
    
    /** Wake lock that we'll hold when the game is running. */
    PowerManager.WakeLock mWakeLock = null;
    
    /**
     * Sets up the view, links the game back to this activity and creates the wake lock that
     * onResume and onPause use. It also registers with Scoreloop and prepares both ad views
     * hidden, where they stay until the game calls ShowAd(true).
     */
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // currActivity is the context used later by toasts and dialogs, and the object cast to
        // each listener interface below.
        currActivity = this;
        // The hardware volume keys then adjust the music stream rather than the ringer.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        setContentView(R.layout.main);
       
        mGLSurfaceView = (BistroCookGLSurfaceView) findViewById(R.id.GLSurfaceView01);

        Mobclix.onCreate(this);

        
        // Set the activity
        mGLSurfaceView.game.parentActivity = this;

        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
	    // A screen-dim lock keeps the screen on at low brightness while it is held. onResume
	    // acquires it and onPause releases it.
	    mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Quasar.BistroCook.WakeLock");                
        
	    adKeywords = new String[10];
	    adKeywords[0] = "droid";
	    adKeywords[1] = "game";
	    adKeywords[2] = "fun";
	    adKeywords[3] = "arcade";
	    adKeywords[4] = "clothes";
	    adKeywords[5] = "ringtone";
	    adKeywords[6] = "music";
	    adKeywords[7] = "free";
	    adKeywords[8] = "food";
	    adKeywords[9] = "chat"; 
	    
        // Looks up the package's signing certificates and logs each one as text.
        String szName = this.getPackageName();
	    PackageInfo info = null;
	    try {
	    	info = getPackageManager().getPackageInfo(szName,PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			Log.i("quasar", "err"+e.toString());
		}

		for (Signature signature : info.signatures) {
	    	Log.i("quasar", "sig: "+signature.toCharsString());
	    }
		
		// retry until Scoreloop is initialised and the observer is set
		boolean bOk;
		// Repeats until both the Scoreloop init and the observer registration run without
		// throwing, sleeping 10 ms after each step. onCreate does not go on until both succeed in
		// the same pass.
		do
		{
			bOk = true;
			try
			{
				ScoreloopManagerSingleton.init(this);
			}catch(Exception e)
			{
				bOk = false;
			}
			try{Thread.sleep(10);}catch(Exception e){}
			
			//--- set observer 
			try
			{
				ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this);	        
			}catch(Exception e)
			{
				bOk = false;
			}
			try{Thread.sleep(10);}catch(Exception e){}
			
		}while(bOk==false);
		
        // AdMob
        frameLayout = (FrameLayout) findViewById(R.id.FrameLayout01);
    	admobItem = (AdView) findViewById(R.id.ad);
        
        // nextInt(10) yields 0 to 9, always a valid index into adKeywords; for example, 8 gives
        // the keywords "android food".
        int keywNo = mGLSurfaceView.game.randomizer.nextInt(10);
        String szKywords = "android "+adKeywords[keywNo];
        admobItem.setKeywords(szKywords);
   
        // These casts work because this class implements both listener interfaces.
        admobItem.setAdListener((AdListener) currActivity);
        admobItem.setEnabled(true);
        admobItem.setClickable(true);
        admobItem.setVisibility(View.GONE);	    		            
        admobItem.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
        		BistroCookGame gm = mGLSurfaceView.game;
                // Tapping the AdMob view finishes the activity only while the game is in
                // STATE_MENU; in any other state the tap does nothing here.
                if(gm.gameState==gm.STATE_MENU)
                	currActivity.finish();
                	
            }
        });
        
        // Mobclix
        mobclixBannerAd = (MobclixMMABannerXLAdView)findViewById(R.id.mobclix_banner);
        mobclixBannerAd.addMobclixAdViewListener((MobclixAdViewListener) currActivity);
        mobclixBannerAd.setEnabled(true);
        mobclixBannerAd.setClickable(true);
        mobclixBannerAd.setVisibility(View.GONE);	    		            
    	// The Mobclix banner is raised above its sibling views and starts paused, until SHOW_AD or
    	// GET_AD resumes it.
    	mobclixBannerAd.bringToFront();
    	mobclixBannerAd.pause();
    	
        Log.i("quasar", "OnCreate()");
    }
    
    protected void onActivityResult(int requestCode,int resultCode,Intent intent) 
    { 
         super.onActivityResult(requestCode, resultCode, intent);
         
         // Only a successful return from the FacebookPage activity started by LAUNCH_FACEBOOK_PAGE
         // removes the BUT_ID_END_POST_WALL button.
         if(requestCode == LAUNCH_FACEBOOK_PAGE && resultCode == RESULT_OK)
         {
        	 BistroCookGame gm = mGLSurfaceView.game;
        	 gm.buttonMan.RemoveButton(BistroCookGame.BUT_ID_END_POST_WALL); 
         }
    }
    
    public void Vibrate(int ms)
    {
    	// The check covers calls made before the first onResume, which is what fetches the
    	// vibrator.
    	if(theVibrator!=null)
    		theVibrator.vibrate(ms);
    }
    
    public void ShowOnlineScores()
    {
         // Like the other request methods here, this only posts a message; the work happens later
         // in msgHandler.
         Message m = new Message();
         m.what = SHOW_ONLINE_SCORES;
         msgHandler.sendMessage(m);	    	
    }
    
    public void SubmitLastScore()
    {
         Message m = new Message();
         m.what = SUBMIT_LAST_SCORE;
         msgHandler.sendMessage(m);
    }
    
    public void ShowToast(String szMsg)
    {
    	Message m = new Message();
        m.what = SHOW_TOAST;
        // The text is set before sending, so the handler reads the new text.
        szToastMessage = szMsg;
        msgHandler.sendMessage(m);	    	        
    }
    
    public void LaunchFacebookPage(String szMsg)
    {
    	// The handler builds all the page content from the game's last-game fields.
    	Message m = new Message();
        m.what = LAUNCH_FACEBOOK_PAGE;
        msgHandler.sendMessage(m);	    	
        
    }        

    public void ShowScores(int newScore, int mode)
    {
    }
    
    public void ShowSoftwareRendererMessage()
    {
        Message m = new Message();
        m.what = SHOW_SOFTWARE_RENDERER_MSG;
        msgHandler.sendMessage(m);    	
    }
    
    /**
     * Scoreloop calls this after a submission. It always closes the progress dialog, and only a
     * status of 1 removes the BUT_ID_END_SUBMIT_SCORELOOP button and opens the leaderboards
     * through ShowOnlineScores.
     */
    public void onScoreSubmit(int status, Exception error)
    {
    	boolean ok = false;
    	Log.i("quasar", "onScoreSubmit: "+status);
    	
    	if (progressDlg != null) {
    		progressDlg.dismiss();
    	}
    	progressDlg = null;
    	
    	if (status == 1)
    		ok = true;
    	
    	if (ok == true) {
    		BistroCookGame gm = mGLSurfaceView.game;
    		gm.buttonMan.RemoveButton(BistroCookGame.BUT_ID_END_SUBMIT_SCORELOOP); 	            

    		ShowOnlineScores();
    	}
    	
    }
    
    /**
     * Limits ad requests to at most one GET_AD every 2000 ms. timeLast starts at 0, so the first
     * call always sends. After a send at time t, a call at t+1500 is dropped, while a call at
     * t+2500 sends and becomes the new timeLast.
     */
    public void GetNewAd()
    {
        timeNow = System.currentTimeMillis();
        if(timeNow-timeLast>=2000)
        {
            Message m = new Message();
            m.what = GET_AD;
            msgHandler.sendMessage(m);
            timeLast = timeNow;
        }
    }
    
    /**
     * Reports only the AdMob view's state, not the Mobclix banner's.
     */
    public boolean IsAd()
    {
    	return admobItem.hasAd();
    }
    
    public void ShowAd(boolean isVisible)
    {
        // The flag picks SHOW_AD or HIDE_AD, and both take effect later on the main thread.
        Message m = new Message();
    	if(isVisible)
    		m.what = SHOW_AD;
    	else
    		m.what = HIDE_AD;
        msgHandler.sendMessage(m);
    }
    
 // Fired when an ad request is successful
    public void onSuccessfulLoad(MobclixAdView view) {
        // The Mobclix callbacks only log; ad visibility comes from ShowAd, not from these events.
        Log.i("mobclix", "The ad request was successful!");
    }
    
    // Fired when an ad request failed
    public void onFailedLoad(MobclixAdView view, int errorCode) {
        Log.i("mobclix", "The ad request failed with error code: " + errorCode);
    }
    
    // Fired when a custom ad is touched
    public void onCustomAdTouchThrough(com.mobclix.android.sdk.MobclixAdView view, String response) {
    	Log.i("mobclix", "The custom ad responded with '" + response + "' when touched!");
    }
   
	public void onAdClick(MobclixAdView adView) {
    	  Log.v("MobclixAdvertisingView", "Ad clicked!");
	}
  	
	public boolean onOpenAllocationLoad(MobclixAdView adView, int openAllocationCode) {
	      Log.v("MobclixAdvertisingView", "The ad request returned open allocation code: "+openAllocationCode);
	      return false;
	    } 

/**
 * AdListener keywords and query; both are fixed strings.
 */
@Override    
public String keywords() {
	return "android,game";
}
@Override
public String query() {
	return "query";
}

public void onFailedToReceiveAd(AdView adView) {
	// The AdMob callbacks only log, like the Mobclix ones.
	Log.i("AdMobSDK", "onFailedToReceiveAd");
}

public void onFailedToReceiveRefreshedAd(AdView adView) {
	Log.i("AdMobSDK", "onFailedToReceiveRefreshedAd");
}

public void onReceiveAd(AdView adView) {
	Log.i("AdMobSDK", "onReceiveAd");

}

public void onReceiveRefreshedAd(AdView adView) {
	Log.i("AdMobSDK", "onReceiveRefreshedAd");
}


    
    /**
     * Reverses onPause. It takes the wake lock, fetches the vibrator and sets the game's flags
     * before resuming the GL view. When an earlier onPause has set bPaused, the game is told to
     * resume with its resume message cleared; otherwise, as on first start, bInitLogo is set.
     */
    @Override
    protected void onResume() 
    {
        mWakeLock.acquire();
        super.onResume();
        Log.i("quasar", "OnResume()");
        
        theVibrator =  (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
 
        BistroCookGame gm = mGLSurfaceView.game;
    	
        if(gm.bPaused)
        {
        	gm.bPaused = false;
        	gm.bResumeGame = true;
        	gm.bResumeMsgOnScreen = false;
        }
        else
        	gm.bInitLogo = true;
        
        // Clears the lock flag that onPause sets.
        gm.bScreenLocked = false;
        
        mGLSurfaceView.onResume();
    }


    //-- release the wake lock on pause
    @Override
    protected void onPause() {
    	// Releases the wake lock taken in onResume, pauses the GL view and then frees the game's
    	// textures. bPaused makes the next onResume take its resume branch, and a game in
    	// STATE_GAME is paused.
    	mWakeLock.release();
    	 super.onPause();
    	 mGLSurfaceView.onPause();
    	 Log.i("quasar", "OnPause()");
    	 
    	 BistroCookGame gm = mGLSurfaceView.game;  
   	  	 gm.FreeTextures();
    	 
      	 gm.bPaused = true;
      	 gm.bScreenLocked = true;
      	 if(gm.gameState==gm.STATE_GAME)
   	  		gm.PauseGame();                	  
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    /**
     * Writes only gameState, synchronously on the calling thread. LoadGameData and LoadScores read
     * it back into stateToGo.
     */
    public void SaveGameData()
    {
    	BistroCookGame gm = mGLSurfaceView.game;  
    	
        SharedPreferences settings = getSharedPreferences("QuasarBistroCookData", 0);

        SharedPreferences.Editor editor = settings.edit();
        
        // Save the real game status
        editor.putInt("gameState", gm.gameState);

        // Don't forget to commit your edits!!!
        editor.commit();
        
    }

    public void LoadGameData()
    {
    	// Restore preferences
    	BistroCookGame gm = mGLSurfaceView.game;
    	
    	SharedPreferences settings = getSharedPreferences("QuasarBistroCookData", 0);

    	// Falls back to STATE_MENU when nothing has been saved.
    	gm.stateToGo = settings.getInt("gameState", gm.STATE_MENU);
    }
    
    /**
     * When no value is stored, sound and voice default to on and the software-renderer warning to
     * not yet shown.
     */
    public void LoadGameSettings()
    {
    	BistroCookGame gm = mGLSurfaceView.game;
    	SharedPreferences settings = getSharedPreferences("QuasarBistroCookData", 0);

        gm.bSoundsOn = settings.getBoolean("sound", true);
        gm.bVoiceOn = settings.getBoolean("voice", true);
        gm.bSoftGLwarningShown = settings.getBoolean("gl_warning", false);
    }
    
    /**
     * Writes the same three keys that LoadGameSettings reads, on a new thread so the blocking
     * commit runs off the caller's thread. The values are read from the game when that thread
     * runs, not when this method is called.
     */
    public void SaveGameSettings()
    {
        new Thread(new Runnable() {public void run() {
        	
	        	BistroCookGame gm = mGLSurfaceView.game;  

		        SharedPreferences settings = getSharedPreferences("QuasarBistroCookData", 0);

		        SharedPreferences.Editor editor = settings.edit();
	
		        editor.putBoolean("sound", gm.bSoundsOn);
		        editor.putBoolean("voice", gm.bVoiceOn);
		        editor.putBoolean("gl_warning", gm.bSoftGLwarningShown);		        
		        // Don't forget to commit your edits!!!
		        editor.commit();

        }}).start();        
    }

    
    
    /**
     * Stores each of the four local score tables as a count plus four keys per entry, named from
     * table i and entry j. For example, table 1, entry 0 uses "gameScores1no",
     * "scores1score0name", "scores1score0orders", "scores1score0perc" and "scores1score0total".
     * Like SaveGameSettings, it commits on a new thread.
     */
    public void SaveScores()
    {
        new Thread(new Runnable() {public void run() {
        	
	        	BistroCookGame gm = mGLSurfaceView.game;  

		        SharedPreferences settings = getSharedPreferences("QuasarBistroCookData", 0);

		        SharedPreferences.Editor editor = settings.edit();
	
		        
		        //--- save all types of scores
		        for(int i=0;i<4;i++)
		        {
		        	int nScores = gm.localScores[i].scoresNo;
			        qsHighscores highScores = gm.localScores[i];
		        
	  	        	editor.putInt(("gameScores" + i + "no"), nScores);
	  	        	
			        for (int j = 0; j < nScores; j++) 
			        {
			        	editor.putString(("scores" + i + "score"+ j + "name"), highScores.arrScores[j].szName);
			        	editor.putInt(("scores" + i + "score"+ j + "orders"), highScores.arrScores[j].ordersNo);
			        	editor.putFloat(("scores" + i + "score"+ j + "perc"), highScores.arrScores[j].percentage);
			        	editor.putInt(("scores" + i + "score"+ j + "total"), highScores.arrScores[j].totalScore);
			        }
			        
		        }
		        
		        // Don't forget to commit your edits!!!
		        editor.commit();

        }}).start();        
    }

    
    /**
     * Reads back the keys SaveScores writes and adds each entry through AddNewScore in stored
     * order. A table with no stored count loads no entries, and a missing name becomes
     * "BistroCook". It also sets stateToGo, as LoadGameData does.
     */
    public void LoadScores()
    {
    	// Restore preferences
    	BistroCookGame gm = mGLSurfaceView.game;
    	
    	SharedPreferences settings = getSharedPreferences("QuasarBistroCookData", 0);

    	gm.stateToGo = settings.getInt("gameState", gm.STATE_MENU);
    	
        for(int i=0;i<4;i++)
        {
		    int nScores = settings.getInt(("gameScores" + i + "no"), 0);
		   
		    for (int j = 0; j < nScores; j++) 
		    {
		    	String szName     = settings.getString(("scores" + i +  "score"+ j + "name"), "BistroCook");
		    	int ordersNo    = settings.getInt(("scores" + i + "score"+ j + "orders"), 0);
		    	float percentage = settings.getFloat(("scores" + i + "score"+  j + "perc"), 0);
		    	int totalScore  = settings.getInt(("scores" +i + "score"+ j + "total"), 0);
		    	
		    	gm.localScores[i].AddNewScore(szName,ordersNo,percentage, totalScore);
		    }
		    
        }
    }
    
    /**
     * Finishes this activity and then opens the URL in whatever app handles ACTION_VIEW for it.
     */
    public void exitToURL(String szURL)
    {
        finish();	 
	    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(szURL));
		 startActivity(myIntent);
    }
    
    public void ExitGame()
    {
    	finish();
    }
    
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	//--- destroy active resources
    	ScoreloopManagerSingleton.destroy();
    	Log.i("quasar", "OnDestroy()");
    	
    	// After Scoreloop is destroyed, the process kills itself, so no static state carries over
    	// into the next launch.
    	int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }

    @Override
    protected void onStop()
    {
    	super.onStop();
	    // Tells Mobclix of the stop, matching the Mobclix.onCreate call in onCreate.
	    Mobclix.onStop(this);

    	Log.i("quasar", "OnStop()");
    }

    @Override
    protected void onRestart()
    {
    	super.onRestart();
    
    	Log.i("quasar", "OnRestart()");
    }

    protected void onStart()
    {
    	super.onStart();
    
    	Log.i("quasar", "OnStart()");
    }

    
    
    /**
     * Records that a key went down, for any key and not only back, so that onKeyUp acts only on a
     * release that follows a press seen here. Back is consumed so the system does not finish the
     * activity itself. D-pad center is passed to the GL view, and every other key returns false
     * and gets default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
    	bBackKeyPressed = true;
    	if(keyCode == KeyEvent.KEYCODE_BACK)
		{
    		return true;
		}
        if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER)
        {
        	mGLSurfaceView.onKeyDown(keyCode, event);
        }

        
        return false;
    }	  

    /**
     * Consumes any release without a preceding onKeyDown. On back, the action depends on the
     * game's state number. State 2 pauses the game, or closes the shop page when it is open; state
     * 1 exits; states 3, 5, 7 and 10 go to the main menu. Any other state does nothing but still
     * consumes the key.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) 
    {
    	if(bBackKeyPressed == false)
    		return true;
    	
    	bBackKeyPressed = false;
    	
    	if(keyCode == KeyEvent.KEYCODE_BACK)
    	{
    		BistroCookGame gameManager = mGLSurfaceView.game;
    	      switch(gameManager.gameState)
    	      {
    	      case 2:
    	    	  
    	    	  if(gameManager.bShopOpened==false)
    	    	  	gameManager.PauseGame();                	  
    	    	  else
    	    		  if(gameManager.bShopOpened==true)
    	    			  gameManager.OpenShopPage(false);
    	    	  break;
    	      case 1:
    	  		  ExitGame();
    	    	  break;
    	      case 7:
    	    	  gameManager.SetMainMenuScreen();
    	    	  break;
    	      case 5:
    	    	  gameManager.SetMainMenuScreen();
    	    	  break;
    	      case 3:
    	    	  gameManager.SetMainMenuScreen();
    	    	  break;
    	      case 10:
    	    	  gameManager.SetMainMenuScreen();
    	    	  break;
    	      }

    	      	return true;
    	  }
        else if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER)
        {
        	mGLSurfaceView.onKeyUp(keyCode, event);
        }

        return false;
    }
}
