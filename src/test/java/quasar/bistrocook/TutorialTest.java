/*
 * Drives both tutorials from the main menu through the Play helper. It counts Next presses until
 * the game leaves the tutorial state, then checks that ten and twelve stages lead back to the main
 * menu.
 */
package quasar.bistrocook;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest
{
	/** Opens a tutorial from the mode screen and presses Next through it; returns the stages seen. */
	static int walk(Play play, int modeButton, int state)
	{
		play.tapButton(BistroCookGame.BUT_ID_NEW_GAME);
		play.tapButton(modeButton);
		assertEquals(state, play.game.gameState);
		assertEquals(BistroCookGame.BUT_SET_TUTORIAL, play.game.buttonMan.currSet);

		// Next waits for the stage timer.
		play.tapButton(BistroCookGame.BUT_ID_TUT_NEXT);
		assertEquals(state, play.game.gameState);
		int stages = 0;
		// The cap of 20 stops the loop if Next never leaves the state, so the test fails on its
		// count instead of hanging.
		while (play.game.gameState == state && stages < 20)
		{
			// Zeroing tutStageTimer and running 50 ms of frames lets the next tap pass without
			// waiting out the stage.
			play.game.tutStageTimer = 0;
			play.run(50);
			play.tapButton(BistroCookGame.BUT_ID_TUT_NEXT);
			stages++;
		}
		assertEquals(1, play.game.gameState);
		assertEquals(BistroCookGame.BUT_SET_MAIN_MENU, play.game.buttonMan.currSet);
		return stages;
	}

	@Test
	public void tutorialHasTenStagesThenMainMenu()
	{
		Play play = Play.toMenu();
		assertEquals(10, walk(play, BistroCookGame.BUT_ID_NEW_TUTORIAL, 3));
	}

	@Test
	public void adventureTutorialHasTwelveStagesThenMainMenu()
	{
		Play play = Play.toMenu();
		assertEquals(12, walk(play, BistroCookGame.BUT_ID_NEW_TUTORIAL_ADV, 10));
	}
}
