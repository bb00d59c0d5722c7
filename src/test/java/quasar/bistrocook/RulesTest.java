/*
 * Checks the game's rules and helpers piece by piece, mostly on objects built by hand rather than
 * through a played game. It covers the highscore table order, money text, what a plate accepts and
 * how it scores, pan cooking speeds, atlas map parsing, texture binding, wrapped text rows, button
 * presses and check groups, and the end-of-game food statistics. Only the text and statistics
 * tests launch the game, for its font and its food tables.
 */
package quasar.bistrocook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest
{
	@Test
	public void highscoresStaySortedTiesGoFirstAndAFullTableDropsTheLowest()
	{
		qsHighscores table = new qsHighscores();
		// The table holds three rows in descending order. A new score goes before an equal one, so
		// C at 50 takes index 0 ahead of A. Trace: A, then B at index 1, then C gives C, A, B. On
		// the full table, 20 is refused with -1 and 30 still counts as a highscore. E at 40 lands
		// at index 2 and pushes B out.
		table.InitScores(3);
		assertFalse(table.IsHighscore(0));
		assertEquals(0, table.AddNewScore("A", 1, 50f, 50));
		assertEquals(1, table.AddNewScore("B", 1, 50f, 30));
		assertEquals(0, table.AddNewScore("C", 1, 50f, 50));
		assertEquals("C", table.arrScores[0].szName);
		assertEquals("A", table.arrScores[1].szName);
		assertEquals(3, table.scoresNo);
		assertFalse(table.IsHighscore(20));
		assertTrue(table.IsHighscore(30));
		assertEquals(-1, table.AddNewScore("D", 1, 50f, 20));
		assertEquals(2, table.AddNewScore("E", 1, 50f, 40));
		assertEquals(3, table.scoresNo);
		assertEquals("E", table.arrScores[2].szName);
	}

	@Test
	public void moneyIsFormattedInDollarsWithTwoDigitCents()
	{
		BistroCookGame game = new BistroCookGame(RuntimeEnvironment.getApplication());
		// The values are in cents: the cents always print as two digits, so 705 gives 7.05 and 0
		// gives 0.00.
		assertEquals("12.34", game.FormatMoney(1234));
		assertEquals("7.05", game.FormatMoney(705));
		assertEquals("25.00", game.FormatMoney(2500));
		assertEquals("0.00", game.FormatMoney(0));
	}

	/**
	 * Cooking times are in milliseconds and state is stored as a byte. State 1 is raw, 3 is baked
	 * and 4 is burnt, as the tests use them.
	 */
	static Food food(int id, int state, int baked, int burnt, int curr)
	{
		Food food = new Food();
		food.id = id;
		food.state = (byte) state;
		food.cookTimeBaked = baked;
		food.cookTimeBurnt = burnt;
		food.cookTimeCurr = curr;
		return food;
	}

	@Test
	public void plateTakesWantedFoodsOnlyAndScoresTheirCooking()
	{
		qsFont font = new qsFont(false);
		Task task = new Task();
		task.AddNewFood(4, "chicken leg");
		task.AddNewFood(0, "tomatoes");
		task.taskName = font.CreateNewText(32, false);
		task.taskPerc = font.CreateNewText(8, false);

		Food raw = food(4, 1, 10000, 15000, 0);
		// CanAddFood returns -1 for a wanted but raw food, 0 for a burnt or unwanted food, and 1
		// for a wanted baked food.
		assertEquals(-1, task.CanAddFood(raw));
		assertFalse(task.AddBakedFood(raw));
		assertEquals(0, task.CanAddFood(food(4, 4, 10000, 15000, 15000)));
		assertEquals(0, task.CanAddFood(food(5, 3, 10000, 15000, 10000)));

		Food baked = food(4, 3, 10000, 15000, 11000);
		assertEquals(1, task.CanAddFood(baked));
		assertTrue(task.AddBakedFood(baked));
		// The satisfaction is 100 - (11000-10000)*100/(15000-10000) = 80.
		assertEquals(80.0f, task.percentage, 0.001f);
		assertFalse(task.bCompleted);
		// The chicken slot is filled, so the same food is now refused.
		assertEquals(0, task.CanAddFood(baked));

		assertTrue(task.AddBakedFood(food(0, 1, 0, 0, 0)));
		// A pan-free food scores 100, and the order's percentage is the mean: (80+100)/2 = 90.
		// With both foods in, the order is complete.
		assertEquals(90.0f, task.percentage, 0.001f);
		assertTrue(task.bCompleted);
		assertEquals("90%", task.taskPerc.szText);
	}

	@Test
	public void pansCookThenBurnFasterByType()
	{
		// The arrays are indexed by pan type 1 to 4, and index 0 is unused.
		int[] bakedAfter = new int[5];
		int[] burntAfter = new int[5];
		for (int type = 1; type <= 4; type++)
		{
			CookingTool pan = new CookingTool();
			pan.type = type;
			pan.AddFood(food(4, 1, 1000, 2000, 0));
			assertEquals(2, pan.currFood.state);
			int ms = 0;
			while (pan.currFood.state == 2)
			{
				pan.Update(10);
				ms += 10;
			}
			bakedAfter[type] = ms;
			while (pan.currFood.state == 3)
			{
				pan.Update(10);
				ms += 10;
			}
			assertEquals(4, pan.currFood.state);
			burntAfter[type] = ms;
		}
		// The times are counted in 10 ms steps, so they come out as multiples of 10. Type 1 cooks
		// at real time, and higher types bake faster: 500, 340 and 250 ms against 1000. Type 4
		// then needs 290 ms more to burn.
		assertEquals(1000, bakedAfter[1]);
		assertEquals(2000, burntAfter[1]);
		assertEquals(500, bakedAfter[2]);
		assertEquals(340, bakedAfter[3]);
		assertEquals(250, bakedAfter[4]);
		assertEquals(250 + 290, burntAfter[4]);
	}

	@Test
	public void atlasMapsGiveQuadPlacesInTextureUnits()
	{
		qsAtlas atlas = new qsAtlas();
		atlas.render = new qsRender(RuntimeEnvironment.getApplication());
		atlas.render.szPackage = "quasar.bistrocook";
		// The texture size turns pixel coordinates into texture units, so an x of 630 becomes
		// 630/1024.
		atlas.textureWidth = 1024;
		atlas.textureHeight = 512;
		atlas.LoadMappingAbsCoords(RuntimeEnvironment.getApplication(), "main_menu_map");
		int down = atlas.GetQuadIdx("BUT_DOWN");
		assertEquals(150, atlas.GetQuadWidth(down));
		assertEquals(50, atlas.GetQuadHeight(down));
		assertEquals(630f / 1024, atlas.quadOriginX[down], 0.0001f);
		assertEquals(-1, atlas.GetQuadIdx("no_such_quad"));
		// An unknown name gives -1, and a width asked for index -1 gives 0.
		assertEquals(0, atlas.GetQuadWidth(-1));

		// A bad line keeps the quads before it, and the later names are not found.
		Context app = RuntimeEnvironment.getApplication();
		// The wrapped resources answer every raw resource read with the inline map. It declares 3
		// quads, but the pan line has x where a number belongs. Parsing stops there, so plate
		// stays at index 0 and fish is never read.
		atlas.LoadMappingAbsCoords(new ContextWrapper(app)
		{
			@Override
			public Resources getResources()
			{
				return new Resources(app.getAssets(), app.getResources().getDisplayMetrics(), null)
				{
					@Override
					public InputStream openRawResource(int id)
					{
						return new ByteArrayInputStream("3\r\nplate 0 0 512 256\r\npan x 0 32 32\r\nfish 0 32 32 32\r\n".getBytes());
					}
				};
			}
		}, "broken_map");
		assertEquals(0, atlas.GetQuadIdx("plate"));
		assertEquals(512, atlas.GetQuadWidth(0));
		assertEquals(-1, atlas.GetQuadIdx("fish"));
	}

	@Test
	public void aTextureBoundAgainAfterAnotherLoadIsBound()
	{
		// The GL proxy hands out texture names 1, 2 and so on, records the last glBindTexture, and
		// does nothing for other calls.
		int[] bound = new int[1];
		int[] names = { 1 };
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures"))
						((int[]) args[1])[0] = names[0]++;
					if (method.getName().equals("glBindTexture"))
						bound[0] = (Integer) args[1];
					return null;
				});
		qsRender render = new qsRender(RuntimeEnvironment.getApplication());
		render.szPackage = "quasar.bistrocook";
		int black = render.LoadTexture(gl, "black");
		render.BindTex(gl, black);
		int particle = render.LoadTexture(gl, "particle");
		// Loading particle leaves it bound, so binding black again has to issue a new
		// glBindTexture even though black was the last one BindTex was asked for.
		assertEquals(particle, bound[0]);
		render.BindTex(gl, black);
		assertEquals(black, bound[0]);
	}

	@Test
	public void wrappedTextBreaksAtNewlinesAndKeepsAHyphenWithItsWord()
	{
		// The font comes from a launched game, whose loaded metrics give chdy and lineSpacing.
		qsFont font = Play.toMenu().game.theFont;
		qsFontText text = font.CreateNewText(32, false);
		// A width of 1 puts each word on a row of its own.
		text.UpdateWrapText(10, 20, "one two\nwell-known", 0, 1, 0);
		float row = font.chdy + font.lineSpacing;
		// Glyphs without the space and newline: "one" 0-2, "two" 3-5, "well-" 6-10, "known" 11-15.
		int[] rows = { 0, 1, 2, 2, 3 };
		int[] glyphs = { 0, 3, 6, 10, 11 };
		for (int i = 0; i < glyphs.length; i++)
			assertEquals("glyph " + glyphs[i], text.tempVB[1] + rows[i] * row, text.tempVB[glyphs[i] * 12 + 1], 1);
	}

	/**
	 * Judging by the hits below, px and py are the button's center. With width 40 and height 20,
	 * points 169,59 and 131,41 fall inside button 1 at 150,50.
	 */
	static UIButton button(int x, int y)
	{
		UIButton button = new UIButton();
		button.px = x;
		button.py = y;
		button.width = 40;
		button.height = 20;
		return button;
	}

	@Test
	public void buttonsClickOnPressAndReleaseInsideAndCheckOnePerGroup()
	{
		ButtonManager buttons = new ButtonManager();
		buttons.SetButtonSetsNo(1);
		buttons.SetCurrentSet(0);
		buttons.SetButtonsNo(3);
		for (int i = 0; i < 3; i++)
		{
			buttons.buttons[0][i] = button(50 + 100 * i, 50);
			// All three buttons are check buttons in group 0, so checking one unchecks the others.
			buttons.GetButton(i).SetCheckButton(-1);
		}
		buttons.SetCheckGroupsNo(1);
		buttons.SetCheckGroupElems(0, new int[] { 0, 1, 2 });
		buttons.GetButton(0).bChecked = true;

		assertFalse(buttons.PointerDown(10, 50));
		assertTrue(buttons.PointerDown(150, 50));
		// Pressing on button 1 and releasing over button 2 clicks neither and clears the pressed
		// flag.
		buttons.PointerUp(250, 50);
		assertEquals(-1, buttons.pressedButton);
		assertFalse(buttons.GetButton(1).bPressed);

		assertTrue(buttons.PointerDown(169, 59));
		buttons.PointerUp(131, 41);
		assertEquals(1, buttons.pressedButton);
		assertTrue(buttons.GetButton(1).bChecked);
		assertFalse(buttons.GetButton(0).bChecked);

		buttons.RemoveButton(2);
		// A removed button no longer answers a press.
		assertFalse(buttons.PointerDown(250, 50));
	}

	@Test
	public void mushroomsAndFriesAreNeverTheMostWantedFood()
	{
		Play play = Play.toMenu();
		BistroCookGame game = play.game;
		// Mushrooms at 9 and fries at 8 have the highest counts, yet beef at 5 is reported as the
		// most wanted. The four other names come out in count order.
		game.foodsStatisticsNo[game.VEG_MUSHROOM_ID] = 9;
		game.foodsStatisticsNo[game.VEG_POTATO_ID] = 8;
		game.foodsStatisticsNo[game.MEAT_BEEF_ID] = 5;
		game.foodsStatisticsNo[game.OTHERS_EGG_ID] = 3;
		game.foodsStatisticsNo[game.OTHERS_FISH_ID] = 2;
		game.AnalyzeStatistics();
		assertEquals("beef", game.szLastGamePopularFood);
		assertEquals(5, game.lastGamePopularFoodNo);
		assertEquals("mushrooms", game.szLastGameFood1);
		assertEquals("fries", game.szLastGameFood2);
		assertEquals("egg", game.szLastGameFood3);
		assertEquals("fish", game.szLastGameFood4);
	}
}
