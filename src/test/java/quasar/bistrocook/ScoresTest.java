/*
 * Checks the score flow from the end of a game. A highscore name is typed on the name screen,
 * stored in the table and saved to shared preferences, where the next launch finds it. The
 * highscore screen switches tables by mode tab, scrolls, and shows tables saved before launch. An
 * adventure score is submitted online, and the leaderboard screen opens for the game's mode.
 */
package quasar.bistrocook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest
{
	static SharedPreferences prefs()
	{
		// This reads the game's preferences file through the application, so it works before any
		// Play exists; the second test writes to it before launch.
		return RuntimeEnvironment.getApplication().getSharedPreferences("QuasarBistroCookData", 0);
	}

	@Test
	public void newHighscoreNameIsTypedSavedAndFlashesInTheTable()
	{
		Kitchen k = Kitchen.finishedEasyGame();
		BistroCookGame game = k.game;
		// One tomato order served at 100% scores 10.
		assertEquals(10, game.finalScore);
		k.play.tapButton(BistroCookGame.BUT_ID_END_MENU);
		assertEquals(8, game.gameState);
		assertEquals(BistroCookGame.BUT_SET_ENTER_NAME, game.buttonMan.currSet);

		// With an empty name, NAME_NEXT leaves the name screen up.
		k.play.tapButton(BistroCookGame.BUT_ID_NAME_NEXT);
		assertEquals(8, game.gameState);
		// Keys are tapped by button id, and the last letter is then deleted.
		for (int key : new int[] { 0, 1, BistroCookGame.BUT_ID_NAME_SPACE, 2, 27, BistroCookGame.BUT_ID_NAME_DEL })
			k.play.tapButton(key);
		assertEquals("Qw E", game.szEnterName);
		// The name stops at ten characters, so the final three taps add nothing.
		for (int key : new int[] { 3, 4, 5, 6, 7, 8, 9, 30, BistroCookGame.BUT_ID_NAME_SPACE })
			k.play.tapButton(key);
		assertEquals("Qw Ertyuio", game.szEnterName);

		k.play.tapButton(BistroCookGame.BUT_ID_NAME_NEXT);
		assertEquals(7, game.gameState);
		assertEquals(BistroCookGame.BUT_SET_HIGHSCORES, game.buttonMan.currSet);
		// The easy table starts with three default rows and 10 is below them all. The new entry
		// goes to index 3 and flashes.
		assertEquals(3, game.flashScoreIdx);
		qsScoreRecord row = game.localScores[0].arrScores[3];
		assertEquals("Qw Ertyuio", row.szName);
		assertEquals(10, row.totalScore);
		assertEquals(1, row.ordersNo);
		assertEquals("Qw Ertyuio", game.scoresTexts[3][1].szText);
		// The test waits until the saved row count reaches 4, so that the next launch can read the
		// new row.
		k.play.until(() -> prefs().getInt("gameScores0no", 0) == 4);

		Play next = Play.toMenu();
		assertEquals("Qw Ertyuio", next.game.localScores[0].arrScores[3].szName);
		assertEquals(10, next.game.localScores[0].arrScores[3].totalScore);
	}

	@Test
	public void highscoreTabsScrollAndSavedTables()
	{
		// Eight hard-mode rows are saved before launch, with totals from 800 down to 100.
		SharedPreferences.Editor saved = prefs().edit().putInt("gameScores2no", 8);
		for (int i = 0; i < 8; i++)
			saved.putString("scores2score" + i + "name", "Cook " + i).putInt("scores2score" + i + "total", 800 - i * 100);
		saved.commit();

		Play play = Play.toMenu();
		BistroCookGame game = play.game;
		// The easy table starts with three default rows headed by Easy 1.
		assertEquals(3, game.localScores[0].scoresNo);
		assertEquals("Easy 1", game.localScores[0].arrScores[0].szName);
		play.tapButton(BistroCookGame.BUT_ID_SCORES);
		assertEquals(7, game.gameState);
		assertEquals("Easy 1", game.scoresTexts[0][1].szText);

		play.tapButton(BistroCookGame.BUT_ID_HS_HARD);
		assertEquals(2, game.gameType);
		assertTrue(game.buttonMan.GetButton(BistroCookGame.BUT_ID_HS_HARD).bChecked);
		assertFalse(game.buttonMan.GetButton(BistroCookGame.BUT_ID_HS_EASY).bChecked);
		assertEquals("Cook 0", game.scoresTexts[0][1].szText);
		// With eight rows, scrolling stops at start index 2, where screen row 5 shows the last
		// entry. The third tap moves nothing.
		for (int i = 0; i < 3; i++)
			play.tapButton(BistroCookGame.BUT_ID_HS_DOWN);
		assertEquals(2, game.scoresListStartIdx);
		assertEquals("Cook 7", game.scoresTexts[5][1].szText);
		play.tapButton(BistroCookGame.BUT_ID_HS_UP);
		assertEquals("Cook 1", game.scoresTexts[0][1].szText);

		play.tapButton(BistroCookGame.BUT_ID_HS_ADV);
		// The adventure table shows its totals as money, headed by $40.00.
		assertEquals("$40.00", game.scoresTexts[0][4].szText.trim());
		play.tapButton(BistroCookGame.BUT_ID_HS_BACK);
		assertEquals(1, game.gameState);
		play.tapButton(BistroCookGame.BUT_ID_SCORES);
		play.back();
		assertEquals(1, game.gameState);
	}

	@Test
	public void submittedScoreGoesToTheLeaderboardOfItsMode()
	{
		Kitchen k = Kitchen.start(BistroCookGame.BUT_ID_NEW_ADVENTURE);
		BistroCookGame game = k.game;
		k.play.tap(240, 100);
		// The credit becomes the final score, which the leaderboard gets divided by 100: 12345 is
		// submitted as 123.45.
		game.shopCredit = 12345;
		k.fillStrip();
		assertEquals(12345, game.finalScore);
		// Mode 3 is the leaderboard of adventure games, the gameType an adventure start sets.
		List<Score> before = ScoreloopManagerSingleton.getScores(3);

		k.play.tapButton(BistroCookGame.BUT_ID_END_SUBMIT_SCORELOOP);
		assertTrue(ShadowDialog.getLatestDialog() != null);
		// The submit dialog was created and was already closed after the tap's frames.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		List<Score> after = ScoreloopManagerSingleton.getScores(3);
		assertEquals(before.size() + 1, after.size());
		assertTrue(after.stream().anyMatch(s -> s.getResult() == 123.45));
		// The submit button is turned off after one submit, so a score can't be sent twice.
		assertFalse(game.buttonMan.GetButton(BistroCookGame.BUT_ID_END_SUBMIT_SCORELOOP).bActive);
		Intent board = shadowOf(k.play.activity).getNextStartedActivity();
		assertEquals(LeaderboardsScreenActivity.class.getName(), board.getComponent().getClassName());
		assertEquals(3, board.getIntExtra("mode", -1));
		// The activity is built from the same intent to check that its list shows the new score.
		LeaderboardsScreenActivity screen = Robolectric.buildActivity(LeaderboardsScreenActivity.class, board).setup().get();
		TextView list = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(list.getText().toString().contains("123.45"));

		k.play.tapButton(BistroCookGame.BUT_ID_END_MENU);
		k.play.until(() -> game.gameState == 8);
		// Tapping key 0 types one letter, so NAME_NEXT can leave the name screen.
		k.play.tapButton(0);
		k.play.tapButton(BistroCookGame.BUT_ID_NAME_NEXT);
		assertEquals(7, game.gameState);
		k.play.tapButton(BistroCookGame.BUT_ID_HS_MEDIUM);
		k.play.tapButton(BistroCookGame.BUT_ID_HS_ONLINE);
		// The online button opens the leaderboard of the checked tab's mode, which is 1 for
		// medium.
		assertEquals(1, shadowOf(k.play.activity).getNextStartedActivity().getIntExtra("mode", -1));
	}
}
