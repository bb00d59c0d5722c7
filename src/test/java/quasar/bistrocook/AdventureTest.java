/*
 * Plays one adventure game through Kitchen and Play under Robolectric and follows its money. A
 * served order adds its price, scaled by the satisfaction, to shopCredit. The shop spends that
 * credit on a new pan, a pan upgrade and removing an order. The credit left at the end becomes the
 * final score. The single test runs one step after another on the same game, so each assertion
 * depends on what the earlier taps left.
 */
package quasar.bistrocook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdventureTest
{
	@Test
	public void ordersEarnCashSpentInTheShopAndTheCashIsTheScore()
	{
		Kitchen k = Kitchen.start(BistroCookGame.BUT_ID_NEW_ADVENTURE);
		BistroCookGame game = k.game;
		assertEquals(3, game.gameType);
		assertTrue(game.aCurrentTip >= 0);
		// The first tap clears the tip. The adventure starts with pan 0 of type 1 and pan 1 not
		// yet bought, which shows as type -1.
		k.play.tap(240, 100);
		assertEquals(-1, game.aCurrentTip);
		assertEquals(1, game.cookPan[0].type);
		assertEquals(-1, game.cookPan[1].type);

		// A fried order pays its price times the satisfaction.
		Task fries = k.order(game.VEG_POTATO_ID);
		assertEquals(k.closet(game.VEG_POTATO_ID).price * 100, fries.price);
		k.settle(fries);
		k.pick(game.VEG_POTATO_ID);
		k.tapPan(0);
		k.play.until(() -> game.cookPan[0].currFood != null);
		k.cook(0, 3);
		k.tapPan(0);
		k.tapPlate(fries);
		k.play.until(() -> game.completedTasksNo == 1);
		// The cash is truncated to an int after float math: a price of 300 at 90.5% gives 271.5,
		// then 271.
		int cash = (int) (1.0f * fries.price * fries.percentage / 100.0f);
		// cook only waits for state 3, so the pan has run a little past cookTimeBaked, and that
		// costs some satisfaction.
		assertTrue(fries.percentage < 100.0f);
		assertEquals(cash, game.shopCredit);

		// This order is left unserved so that the shop has an order to remove later.
		Task order = k.order(game.VEG_TOMATO_ID);
		k.settle(order);

		// The shop opens on the credit; a pan costs more than the cash.
		k.play.tap(110, 295);
		assertTrue(game.bShopOpened);
		assertEquals(BistroCookGame.BUT_SET_SHOP, game.buttonMan.currSet);
		// One order's cash is below the 2500 a second pan costs, so the buy is refused and neither
		// the pan nor the credit changes.
		k.play.tap(game.shopSelectPanX + game.shopSelectPanXspace, game.shopSelectPanY);
		assertSame(game.cookPan[1], game.shopPanSelected);
		k.play.tapButton(BistroCookGame.BUT_ID_SHOP_ACTION);
		assertEquals("NOT ENOUGH MONEY", game.shopActionTitleText.szText.trim());
		assertEquals(-1, game.cookPan[1].type);
		assertEquals(cash, game.shopCredit);

		// With savings: buy pan 2, upgrade pan 1, remove the order.
		game.shopCredit = 9000;
		k.play.tap(game.shopSelectPanX + game.shopSelectPanXspace, game.shopSelectPanY);
		k.play.tapButton(BistroCookGame.BUT_ID_SHOP_ACTION);
		assertEquals(1, game.cookPan[1].type);
		assertEquals(9000 - 2500, game.shopCredit);
		k.play.tap(game.shopSelectPanX, game.shopSelectPanY);
		k.play.tapButton(BistroCookGame.BUT_ID_SHOP_ACTION);
		assertEquals(2, game.cookPan[0].type);
		assertEquals(9000 - 2500 - 5000, game.shopCredit);
		k.play.tap(game.shopSelectTaskX + order.slot * game.shopSelectTaskXspace, game.shopSelectTaskY);
		assertSame(order, game.shopTaskSelected);
		k.play.tapButton(BistroCookGame.BUT_ID_SHOP_ACTION);
		assertFalse(order.bActive);
		// Removing an order costs the order's own price.
		assertEquals(9000 - 2500 - 5000 - order.price, game.shopCredit);

		// Back to the game with the shop's button, and with the Back key.
		k.play.tapButton(BistroCookGame.BUT_ID_SHOP_RESUME);
		assertFalse(game.bShopOpened);
		k.play.tap(110, 295);
		assertTrue(game.bShopOpened);
		k.play.back();
		assertFalse(game.bShopOpened);
		// Closing the shop leaves the game in state 2, the state Kitchen.start reaches.
		assertEquals(2, game.gameState);

		// The final score is the cash.
		k.fillStrip();
		assertEquals(game.shopCredit, game.finalScore);
	}
}
