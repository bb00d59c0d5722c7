/*
 * Checks the two ways a game pauses. The in-game pause tap and the Back key both enter state 4
 * with the pause buttons and the banner. Resuming returns to state 2, and going to the menu from
 * pause resets the score. An activity pause stops the game clock and frees the textures. The
 * matching resume reloads the textures and returns to the open shop.
 */
package quasar.bistrocook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest
{
	@Test
	public void menuButtonAndBackPauseResumeReturnsMenuDropsTheScore()
	{
		Kitchen k = Kitchen.start(BistroCookGame.BUT_ID_NEW_HARD);
		BistroCookGame game = k.game;
		assertFalse(game.bShowGameRemember);

		// The pause control is at layout point 450,29 in the top corner.
		k.play.tap(450, 29);
		assertEquals(4, game.gameState);
		assertEquals(BistroCookGame.BUT_SET_PAUSE, game.buttonMan.currSet);
		assertEquals(View.VISIBLE, k.play.activity.findViewById(R.id.mobclix_banner).getVisibility());
		k.play.tapButton(BistroCookGame.BUT_ID_PAUSE_RESUME);
		assertEquals(2, game.gameState);
		assertEquals(BistroCookGame.BUT_SET_MAIN_MENU, game.buttonMan.currSet);

		k.play.back();
		assertEquals(4, game.gameState);
		// The score is set nonzero so that the reset to 0 is visible.
		game.finalScore = 120;
		k.play.tapButton(BistroCookGame.BUT_ID_PAUSE_MENU);
		assertEquals(1, game.gameState);
		assertEquals(0, game.finalScore);
	}

	@Test
	public void activityPauseFreesAndReloadsTexturesThenResumesIntoTheShop()
	{
		Kitchen k = Kitchen.start(BistroCookGame.BUT_ID_NEW_ADVENTURE);
		BistroCookGame game = k.game;
		k.play.tap(240, 100);
		k.play.tap(110, 295);
		assertTrue(game.bShopOpened);
		// A reload generates a new texture name, so the later ID must be larger than this one.
		int tools = game.atlasTools.textureID;

		k.play.controller.pause();
		assertTrue(game.bPaused);
		assertEquals(4, game.gameState);
		assertEquals(0, game.texLoading);
		long timer = game.gameTimer;
		// 500 ms of frames while paused must leave gameTimer unchanged.
		k.play.run(500);
		assertEquals(timer, game.gameTimer);

		k.play.controller.resume();
		// The resume message is up while the textures load, and bResumeGame clears once loading is
		// done.
		k.play.until(() -> game.bResumeMsgOnScreen);
		assertTrue(game.texLoading > 0);
		k.play.until(() -> !game.bResumeGame);
		assertTrue(game.atlasTools.textureID > tools);
		assertEquals(4, game.gameState);

		k.play.tapButton(BistroCookGame.BUT_ID_PAUSE_RESUME);
		assertEquals(2, game.gameState);
		// Resuming restores the shop that was open before the activity pause, along with its
		// button set.
		assertTrue(game.bShopOpened);
		assertEquals(BistroCookGame.BUT_SET_SHOP, game.buttonMan.currSet);
	}
}
