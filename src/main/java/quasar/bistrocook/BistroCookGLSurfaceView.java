/*
 * Hosts the game in a GLSurfaceView. The constructor builds a BistroCookGame and installs it as
 * the renderer. Touch events arrive on the UI thread and are handed to the game's pointer handlers
 * through queueEvent, so those handlers run on the GL rendering thread. Each down, move or up
 * action becomes one queued call that carries the touch coordinates.
 */
package quasar.bistrocook;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

class BistroCookGLSurfaceView extends GLSurfaceView
{
	Context mContext;
	public BistroCookGame game;
	float lastX=0;
	float lastY=0;
	
	public BistroCookGLSurfaceView(Context context, AttributeSet attrs)
	{
		super(context,attrs);
		mContext = context;
		// Init must finish before any touch arrives, because the queued runnables dereference
		// game.
		Init();
	}
	
	public void Init()
	{
		game = null;
		game = new BistroCookGame(mContext);
		// GLSurfaceView accepts setRenderer only once, so Init can run only from the constructor.
		this.setRenderer(game);
	}
	
    @Override public boolean onTouchEvent(MotionEvent event) 
    {         
        // The queued handlers run later on the GL thread, so each takes this event's position.
        final float x = event.getX(), y = event.getY();
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
        	lastX = event.getX();
            lastY = event.getY(); 
            queueEvent(new Runnable()
			{
				public void run()
				{
					game.PointerPress(x,y);
				}
				
			});
        }
        
        if(event.getAction() == MotionEvent.ACTION_MOVE)
        {
        	lastX = event.getX();
            lastY = event.getY(); 
            queueEvent(new Runnable()
			{
				public void run()
				{
					game.PointerDrag(x,y);
				}
				
			});
        }
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
        	lastX = event.getX();
            lastY = event.getY(); 
            queueEvent(new Runnable()
			{
				public void run()
				{
					game.PointerRelease(x,y);
				}
				
			});
        }
        
        // Pauses the UI thread for 5 ms on every touch event, and any InterruptedException is
        // swallowed.
        try
        {
       		Thread.sleep(5);
        }
        catch (Exception e)
        {
        }
        
        // Returns true for every action, so actions that are not forwarded, such as cancel, are
        // consumed too.
        return true; 
    } 
}
