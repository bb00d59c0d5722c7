// Stand-in for the phone's GL device: what GLSurfaceView's GL thread, EGL and the GPU do on a
// phone. It shadows android.opengl.GLSurfaceView, so the game's view keeps calling the real API:
// the renderer gets onSurfaceCreated and onSurfaceChanged (the view's size) before the first frame
// after each resume, then one frame every 16 ms of the main looper, each frame running the events
// queued before it. GL calls go to a GL10 that hands out texture names, names its renderer from
// the system property "bistrocook.gl.renderer" and does nothing else.
package quasar.bistrocook.host;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GLSurfaceView.class)
public class GLDevice extends ShadowGLSurfaceView
{
	public static final int FRAME_MS = 16;

	@RealObject GLSurfaceView view;

	private GLSurfaceView.Renderer renderer;
	private final List<Runnable> events = new ArrayList<Runnable>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean running;
	private boolean surfaceReady;
	private int nextTexture = 1;
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> {
				switch (method.getName())
				{
				case "glGenTextures":
					int[] names = (int[]) args[1];
					for (int i = 0; i < (Integer) args[0]; i++)
						names[(Integer) args[2] + i] = nextTexture++;
					return null;
				case "glGetString":
					if ((Integer) args[0] == GL10.GL_RENDERER)
						return System.getProperty("bistrocook.gl.renderer", "Host GL");
					return "Host GL";
				case "hashCode":
					return System.identityHashCode(proxy);
				case "equals":
					return proxy == args[0];
				case "toString":
					return "GL10 stand-in";
				}
				Class<?> type = method.getReturnType();
				if (type == boolean.class)
					return false;
				if (type == int.class)
					return 0;
				return null;
			});

	private final Runnable frame = new Runnable()
	{
		public void run()
		{
			if (!running)
				return;
			if (!surfaceReady && view.getWidth() > 0)
			{
				renderer.onSurfaceCreated(gl, null);
				renderer.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
				surfaceReady = true;
			}
			if (surfaceReady)
			{
				List<Runnable> queued = new ArrayList<Runnable>(events);
				events.clear();
				for (Runnable event : queued)
					event.run();
				renderer.onDrawFrame(gl);
			}
			handler.postDelayed(this, FRAME_MS);
		}
	};

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer)
	{
		this.renderer = renderer;
	}

	@Implementation
	protected void queueEvent(Runnable event)
	{
		events.add(event);
	}

	@Implementation
	protected void onResume()
	{
		if (running)
			return;
		running = true;
		surfaceReady = false;
		handler.postDelayed(frame, FRAME_MS);
	}

	@Implementation
	protected void onPause()
	{
		running = false;
		handler.removeCallbacks(frame);
	}
}
