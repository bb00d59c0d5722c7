/*
 * Checks the main menu of a launched game. The sound button cycles and saves to shared
 * preferences, which the next launch reads. Exit and Back both finish the activity. The mode
 * screen opens and closes, and the ad banners show or hide with a two-second wait between
 * requests. A software GL renderer brings a warning only once, and button taps vibrate.
 */
package quasar.bistrocook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
	static SharedPreferences prefs(Play play)
	{
		// This is the preferences file the game saves its settings to. The tests read it inside
		// until, so the check can wait for the write.
		return play.activity.getSharedPreferences("QuasarBistroCookData", 0);
	}

	@Test
	public void soundButtonCyclesSavesAndIsReadAtTheNextLaunch()
	{
		Play play = Play.toMenu();
		// Each tap moves to the next pair of sound and voice flags. From both off, the cycle runs
		// to sound only, then both on, then both off. The fourth tap leaves both off, and the new
		// launch below must read that back.
		boolean[][] cycle = { { false, false }, { true, false }, { true, true }, { false, false } };
		for (boolean[] expected : cycle)
		{
			play.tapButton(BistroCookGame.BUT_ID_SFX);
			assertEquals(expected[0], play.game.bSoundsOn);
			assertEquals(expected[1], play.game.bVoiceOn);
			play.until(() -> prefs(play).getBoolean("sound", true) == expected[0]
					&& prefs(play).getBoolean("voice", true) == expected[1]);
		}

		Play next = Play.toMenu();
		assertFalse(next.game.bSoundsOn);
		assertFalse(next.game.bVoiceOn);
	}

	@Test
	public void exitButtonAndBackInTheMenuFinish()
	{
		Play play = Play.toMenu();
		play.tapButton(BistroCookGame.BUT_ID_EXIT);
		assertTrue(play.activity.isFinishing());

		// A second launch is needed because the first activity is already finishing.
		Play other = Play.toMenu();
		other.back();
		assertTrue(other.activity.isFinishing());
	}

	@Test
	public void newGameOpensTheModeScreenAndBackReturns()
	{
		Play play = Play.toMenu();
		play.tapButton(BistroCookGame.BUT_ID_NEW_GAME);
		assertEquals(5, play.game.gameState);
		assertEquals(BistroCookGame.BUT_SET_NEW_GAME, play.game.buttonMan.currSet);
		play.back();
		assertEquals(1, play.game.gameState);
		assertEquals(BistroCookGame.BUT_SET_MAIN_MENU, play.game.buttonMan.currSet);
		assertFalse(play.activity.isFinishing());
	}

	static long adRequests()
	{
		// Ad requests are counted from the AdMob log lines, not from the banner views.
		return ShadowLog.getLogsForTag("AdMobSDK").stream().filter(l -> l.msg.equals("- get new ad")).count();
	}

	@Test
	public void bannersShowInTheMenuHideInGameAndRequestsWaitTwoSeconds()
	{
		Play play = Play.toMenu();
		View admob = play.activity.findViewById(R.id.ad);
		View mobclix = play.activity.findViewById(R.id.mobclix_banner);
		assertEquals(1, adRequests());
		assertTrue(play.activity.IsAd());
		assertEquals(View.VISIBLE, mobclix.getVisibility());

		play.tapButton(BistroCookGame.BUT_ID_NEW_GAME);
		assertEquals(View.GONE, admob.getVisibility());
		assertEquals(View.GONE, mobclix.getVisibility());

		// With timeLast set to now, returning to the menu shows the banners without a new request.
		// Moving timeLast back 2000 ms below allows the second request.
		play.activity.timeLast = System.currentTimeMillis();
		play.back();
		assertEquals(View.VISIBLE, admob.getVisibility());
		assertEquals(View.VISIBLE, mobclix.getVisibility());
		assertEquals(1, adRequests());

		play.tapButton(BistroCookGame.BUT_ID_NEW_GAME);
		play.activity.timeLast = System.currentTimeMillis() - 2000;
		play.back();
		assertEquals(2, adRequests());
	}

	@Test
	public void softwareRendererWarningShowsOnce()
	{
		// The property makes the game see a software renderer name. The finally block clears it so
		// that later tests start without it.
		System.setProperty("bistrocook.gl.renderer", "PixelFlinger");
		try
		{
			Play play = Play.toMenu();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertNotNull(dialog);
			assertTrue(dialog.isShowing());
			assertTrue(shadowOf(dialog).getMessage().toString().contains("OpenGL acceleration"));
			// The saved gl_warning flag is what keeps the next launch from showing the dialog.
			play.until(() -> prefs(play).getBoolean("gl_warning", false));

			// The reset makes a null latest dialog prove that the second launch showed none.
			ShadowAlertDialog.reset();
			Play next = Play.toMenu();
			assertTrue(next.game.bSoftwareRenderer);
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}
		finally
		{
			System.clearProperty("bistrocook.gl.renderer");
		}
	}

	@Test
	public void buttonTapVibrates23ms()
	{
		Play play = Play.toMenu();
		play.tapButton(BistroCookGame.BUT_ID_NEW_GAME);
		Vibrator vibrator = (Vibrator) play.activity.getSystemService(Context.VIBRATOR_SERVICE);
		// The shadow vibrator records the length of the last vibration.
		assertEquals(23, shadowOf(vibrator).getMilliseconds());
	}
}
