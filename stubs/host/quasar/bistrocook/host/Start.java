// The start: runs the game under Robolectric, the host here, with the stand-ins in stubs/.
// mvn -q test -Dtest=Start -Dseconds=10 -Dtaps="400,240 back"
// Frames run at the phone's pace for the given real seconds; the taps (screen pixels x,y, or
// "back" for the Back key) come one a second from the first second on; the game's log and the
// toasts that it shows are printed.
package quasar.bistrocook.host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Start
{
	private int toastsShown;

	@Test
	public void start() throws InterruptedException
	{
		ShadowLog.stream = System.out;
		Activity activity = Host.launch().get();
		long left = (long) (Double.parseDouble(System.getProperty("seconds", "10")) * 1000);
		for (String tap : System.getProperty("taps", "").trim().split("\\s+"))
		{
			if (tap.isEmpty())
				continue;
			play(1000);
			left -= 1000;
			System.out.println("host: tap " + tap);
			if (tap.equals("back"))
				Host.back(activity);
			else
				Host.tap(activity, Float.parseFloat(tap.split(",")[0]), Float.parseFloat(tap.split(",")[1]));
		}
		play(Math.max(left, 1000));
		System.out.println("host: done");
	}

	/** Runs a frame every 16 ms of the wall clock for the given time, printing each new toast. */
	private void play(long ms) throws InterruptedException
	{
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end)
		{
			long next = System.currentTimeMillis() + GLDevice.FRAME_MS;
			Host.run(GLDevice.FRAME_MS);
			if (ShadowToast.shownToastCount() > toastsShown)
			{
				toastsShown = ShadowToast.shownToastCount();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			Thread.sleep(Math.max(0, Math.min(end, next) - System.currentTimeMillis()));
		}
	}
}
