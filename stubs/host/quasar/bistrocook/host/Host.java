// Stand-in for the phone that runs the game: it installs the package with a signing certificate,
// as a real install has, starts the launcher activity, runs GL frames on the main looper and
// delivers taps and the Back key the way the touch screen and the keys do.
package quasar.bistrocook.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.Signature;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import quasar.bistrocook.BistroCookActivity;
import quasar.bistrocook.R;

public class Host
{
	/** Installs the package with a certificate and starts the launcher activity. */
	public static ActivityController<BistroCookActivity> launch()
	{
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("30820122300d06092a864886f70d01010105000382010f00") };
		return Robolectric.buildActivity(BistroCookActivity.class).setup();
	}

	/** Lets the main looper, and so the GL frames, run for the given time. */
	public static void run(long ms)
	{
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** A finger down and up at screen pixel x, y on the game's view. */
	public static void tap(Activity activity, float x, float y)
	{
		View view = activity.findViewById(R.id.GLSurfaceView01);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The Back key pressed and released. */
	public static void back(Activity activity)
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
