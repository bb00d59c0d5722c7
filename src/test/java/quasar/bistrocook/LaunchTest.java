/*
 * Launches BistroCookActivity through Play and checks its start. The layout's frame and both
 * banner views exist, and the game and the score service point back to the activity. A tap moves
 * the logo screen through loading into the main menu.
 */
package quasar.bistrocook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
	@Test
	public void activityStartsWithItsLayoutAndServices()
	{
		Play play = new Play();
		assertNotNull(play.activity.findViewById(R.id.FrameLayout01));
		assertNotNull(play.activity.findViewById(R.id.ad));
		assertNotNull(play.activity.findViewById(R.id.mobclix_banner));
		assertSame(play.activity, play.game.parentActivity);
		assertSame(play.activity, ScoreloopManagerSingleton.get().getOnScoreSubmitObserver());
	}

	@Test
	public void logoTapLoadingThenMainMenu()
	{
		Play play = new Play();
		// With no tap, 300 ms of frames leave the game on the logo, in state 0.
		play.run(300);
		assertEquals(0, play.game.gameState);
		play.tap(240, 160);
		assertTrue(play.game.bMustDrawLoadingLogo);
		play.until(() -> play.game.gameState == 1);
		assertEquals(0, play.game.buttonMan.currSet);
		// Play.tap multiplies layout points by this ratio, so the layout tap at 240,160 lands at
		// 360,240 on the screen.
		assertEquals(1.5f, play.game.theRender.scaleRatio, 0.001f);
		// Taps hit buttons by their size, so every menu button needs a nonzero width and height.
		for (UIButton button : play.game.buttonMan.buttons[0])
			assertTrue(button.width > 0 && button.height > 0);

		play.tapButton(BistroCookGame.BUT_ID_NEW_GAME);
		assertEquals(5, play.game.gameState);
	}
}
