/*
 * Plays one easy game through Kitchen and checks the cooking rules end to end. A pan food must
 * reach state 3 before a plate takes it. A food that needs no pan goes straight to a plate at full
 * satisfaction. Burnt food goes to the trash and completes nothing. A full strip ends the game,
 * and the score is computed from the mean satisfaction of the served orders.
 */
package quasar.bistrocook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CasualGameTest
{
	@Test
	public void ordersAreCookedServedAndTheGameEndsOnAFullStrip()
	{
		Kitchen k = Kitchen.start(BistroCookGame.BUT_ID_NEW_EASY);
		BistroCookGame game = k.game;
		// An easy game opens with a reminder that stays up until the screen is tapped.
		assertTrue(game.bShowGameRemember);
		k.play.tap(240, 100);
		assertFalse(game.bShowGameRemember);

		// A fried order: fries to a pan, cooked, to the plate.
		Task fries = k.order(game.VEG_POTATO_ID);
		assertEquals(game.VEG_POTATO_ID, fries.taskFood[0].id);
		// An arriving order queues sound 3 first, then the ordered food's own sound.
		assertEquals(3, game.sndProc_soundsIDs[0]);
		assertEquals(k.closet(game.VEG_POTATO_ID).soundID, game.sndProc_soundsIDs[1]);
		k.settle(fries);
		k.pick(game.VEG_POTATO_ID);
		k.tapPan(0);
		k.play.until(() -> game.cookPan[0].currFood != null);
		// The food enters the pan in state 2, and cook then skips ahead to state 3.
		assertEquals(2, game.cookPan[0].currFood.state);
		k.cook(0, 3);
		k.tapPan(0);
		assertSame(game.cookPan[0], game.selectedPan);
		Food served = game.cookPan[0].currFood;
		k.tapPlate(fries);
		assertNull(game.cookPan[0].currFood);
		k.play.until(() -> game.completedTasksNo == 1);
		float percentage = fries.percentage;
		// Satisfaction falls linearly from the baked time to the burnt time. With baked 10000,
		// burnt 15000 and current 10500, it is 100 - 500*100/5000 = 90.
		assertEquals(100.0f - (served.cookTimeCurr - served.cookTimeBaked) * 100.0f / (served.cookTimeBurnt - served.cookTimeBaked),
				percentage, 0.001f);

		// Tomatoes need no pan: refused by it, straight to the plate.
		Task tomatoes = k.order(game.VEG_TOMATO_ID);
		k.settle(tomatoes);
		k.pick(game.VEG_TOMATO_ID);
		// The refused tap also uses up the selection, so the tomatoes are picked again before the
		// plate.
		k.tapPan(1);
		assertEquals("This food doesn't need to be fried", ShadowToast.getTextOfLatestToast());
		assertNull(game.cookPan[1].currFood);
		k.pick(game.VEG_TOMATO_ID);
		k.tapPlate(tomatoes);
		k.play.until(() -> game.completedTasksNo == 2);
		assertEquals(100.0f, tomatoes.percentage, 0.001f);

		// A raw food is refused by a plate; burnt food goes to the trash.
		Task beef = k.order(game.MEAT_BEEF_ID);
		k.settle(beef);
		k.pick(game.MEAT_BEEF_ID);
		k.tapPlate(beef);
		assertEquals("You must fry it first", ShadowToast.getTextOfLatestToast());
		// A refused food leaves the order unlocked, so it can still take the right food.
		assertFalse(beef.bLocked);
		k.pick(game.MEAT_BEEF_ID);
		k.tapPan(2);
		k.play.until(() -> game.cookPan[2].currFood != null);
		// cook(2, 4) jumps the beef to burnt. A tap on a burnt pan then only points to the trash.
		k.cook(2, 4);
		k.tapPan(2);
		assertEquals("Throw it into the garbage can", ShadowToast.getTextOfLatestToast());
		k.tapTrash();
		assertNull(game.cookPan[2].currFood);
		k.play.until(() -> game.cookPlaceToTrash_Food == null);
		// The trashed beef completes no order, so the count stays at 2.
		assertEquals(2, game.completedTasksNo);

		// Orders keep coming until the strip is full: the results screen and its score.
		k.fillStrip();
		assertEquals(BistroCookGame.BUT_SET_END_GAME, game.buttonMan.currSet);
		// The mean of fries and tomatoes is truncated to two decimals, and the score gives 10 per
		// served order at full satisfaction. Fries at 97.456 give a mean of 98.728, then 98.72,
		// and (int)(20*98.72/100) = 19.
		float mean = (int) (100.0f * ((percentage + 100.0f) / 2)) / 100.0f;
		assertEquals(mean, game.finalPercentage, 0.001f);
		assertEquals((int) (10 * 2 * mean / 100.0f), game.finalScore);
	}
}
