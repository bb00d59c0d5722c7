// The start: runs the game under Robolectric, the host here, with the stand-ins in stubs/.
// mvn -q test -Dtest=Start -Dseconds=10 -Dtaps="400,240 back"
// Frames run for the given seconds; the taps (screen pixels x,y, or "back" for the Back key) come
// one a second from the first second on; the game's log is printed.
package quasar.bistrocook.host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start()
	{
		ShadowLog.stream = System.out;
		Activity activity = Host.launch().get();
		long left = (long) (Double.parseDouble(System.getProperty("seconds", "10")) * 1000);
		for (String tap : System.getProperty("taps", "").trim().split("\\s+"))
		{
			if (tap.isEmpty())
				continue;
			Host.run(1000);
			left -= 1000;
			System.out.println("host: tap " + tap);
			if (tap.equals("back"))
				Host.back(activity);
			else
				Host.tap(activity, Float.parseFloat(tap.split(",")[0]), Float.parseFloat(tap.split(",")[1]));
		}
		Host.run(Math.max(left, 1000));
		System.out.println("host: done");
	}
}
