/*
 * Tests posting a finished easy game to the wall. The results screen's post button starts
 * FacebookPage for a result, and the page shows a summary of the game and posts it with the typed
 * comment. The result the game receives back decides whether its post button stays active, and the
 * SDK stub's log under the tag "facebook" shows what was sent.
 */
package quasar.bistrocook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.android.AsyncFacebookRunner;

import java.lang.reflect.Field;
import java.net.SocketTimeoutException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallPostTest
{
	/** Opens the wall page from the results screen, types the comment and posts; returns what was posted. */
	static String post(Kitchen k, String comment)
	{
		k.play.tapButton(BistroCookGame.BUT_ID_END_POST_WALL);
		// The page is started for a result, so the shadow records the intent; the page is built
		// from that same intent so it gets what the game passed.
		ShadowActivity.IntentForResult started = shadowOf(k.play.activity).getNextStartedActivityForResult();
		assertEquals(FacebookPage.class.getName(), started.intent.getComponent().getClassName());
		FacebookPage page = Robolectric.buildActivity(FacebookPage.class, started.intent).setup().get();

		BistroCookGame game = k.game;
		String shown = ((TextView) page.findViewById(R.id.FB_PostText)).getText().toString();
		// Each piece must appear in the shown text: Easy, the score, the four last foods, the
		// popular food in quotes and its count followed by a space.
		for (String part : new String[] { "Easy", "" + game.finalScore, game.szLastGameFood1, game.szLastGameFood2,
				game.szLastGameFood3, game.szLastGameFood4, "'" + game.szLastGamePopularFood + "'",
				game.lastGamePopularFoodNo + " " })
			assertTrue(shown + " / " + part, shown.contains(part));
		assertEquals("", ((TextView) page.findViewById(R.id.EditText_Comments)).getText().toString());

		((TextView) page.findViewById(R.id.EditText_Comments)).setText(comment);
		page.findViewById(R.id.FB_ButtonPost).performClick();
		k.play.run(100);
		// The stub runner completes the request at once, so the toast and the finishing page show
		// the success path ran.
		assertEquals("Message published!", ShadowToast.getTextOfLatestToast());
		assertTrue(page.isFinishing());
		// Handing the page's own result code and intent back to the game is what lets it react,
		// here by deactivating the post button.
		shadowOf(k.play.activity).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		k.play.run(100);
		List<ShadowLog.LogItem> posts = ShadowLog.getLogsForTag("facebook");
		// The stub logs each request as method, path and message, so the last entry is this post.
		return posts.get(posts.size() - 1).msg;
	}

	@Test
	public void postFromTheResultsScreenRemovesThePostButton()
	{
		Kitchen k = Kitchen.finishedEasyGame();
		assertEquals("tomatoes", k.game.szLastGamePopularFood);
		assertEquals(1, k.game.lastGamePopularFoodNo);

		String posted = post(k, "x");
		assertTrue(posted.startsWith("POST me/feed: "));
		// The one-letter comment "x" is not appended to the post.
		assertFalse(posted.contains("KITCHEN REPORT"));
		assertFalse(k.game.buttonMan.GetButton(BistroCookGame.BUT_ID_END_POST_WALL).bActive);
	}

	@Test
	public void longerCommentIsAppendedToThePost()
	{
		Kitchen k = Kitchen.finishedEasyGame();
		// Unlike "x", the comment "Hot!" ends up after two spaces and the KITCHEN REPORT label.
		assertTrue(post(k, "Hot!").endsWith("  KITCHEN REPORT: Hot!"));
	}

	@Test
	public void aFailedPostIsToldAndClosesThePageKeepingThePostButton() throws Exception
	{
		Kitchen k = Kitchen.finishedEasyGame();
		k.play.tapButton(BistroCookGame.BUT_ID_END_POST_WALL);
		Intent intent = shadowOf(k.play.activity).getNextStartedActivityForResult().intent;
		FacebookPage page = Robolectric.buildActivity(FacebookPage.class, intent).setup().get();
		// The page's private runner is swapped by reflection before the click, so the post uses
		// the failing one.
		Field runner = FacebookPage.class.getDeclaredField("mAsyncRunner");
		runner.setAccessible(true);
		// The network times out.
		runner.set(page, new AsyncFacebookRunner(null)
		{
			@Override
			public void request(String graphPath, Bundle parameters, String httpMethod, RequestListener listener, Object state)
			{
				listener.onIOException(new SocketTimeoutException("timed out"), state);
			}
		});
		page.findViewById(R.id.FB_ButtonPost).performClick();
		k.play.run(100);
		assertEquals("Error when posting the message.", ShadowToast.getTextOfLatestToast());
		assertTrue(page.isFinishing());
		// Only the result code comes back, with no intent, and the button staying active shows a
		// failed post does not remove it.
		shadowOf(k.play.activity).receiveResult(intent, shadowOf(page).getResultCode(), null);
		assertTrue(k.game.buttonMan.GetButton(BistroCookGame.BUT_ID_END_POST_WALL).bActive);
	}

	@Test
	public void leavingThePageWithoutPostingKeepsThePostButton()
	{
		Kitchen k = Kitchen.finishedEasyGame();
		k.play.tapButton(BistroCookGame.BUT_ID_END_POST_WALL);
		Intent intent = shadowOf(k.play.activity).getNextStartedActivityForResult().intent;
		// A cancel is returned before the page is even built, which is enough to keep the button.
		shadowOf(k.play.activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
		assertTrue(k.game.buttonMan.GetButton(BistroCookGame.BUT_ID_END_POST_WALL).bActive);
	}
}
