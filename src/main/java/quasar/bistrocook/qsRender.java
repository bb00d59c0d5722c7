/*
 * Uploads Android bitmaps as OpenGL ES 1.x textures and sets up a pixel-based 2D projection. Both
 * LoadTexture overloads generate a texture name into a shared one-slot buffer, bind it, apply
 * linear filtering plus clamp or repeat wrapping from bClampTexture, upload the pixels and recycle
 * the bitmaps. BindTex relies on currTex matching the texture actually bound, so the loaders
 * update currTex whenever they bind. Reset2DView reads m_n2DScreenWidth, m_n2DScreenHeight and
 * scaleRatio, so these must be set before it is called.
 */
package quasar.bistrocook;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLUtils;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

public class qsRender
{
	public Context mContext;
	
	/**
	 * Read at load time only: true selects GL_CLAMP_TO_EDGE wrapping for new textures, false
	 * selects GL_REPEAT.
	 */
	public boolean bClampTexture = false;
	
	// Currently bound texture and number of bind calls issued
	public int currTex = 0;
	public int bindingsNo = 0;
	
	// Bundle name (package)
	public String szPackage = "";
	
	// Texture size
	int lastTextureWidth = 0; 
	int lastTextureHeight = 0;
	/**
	 * Applied last in Reset2DView, so it scales every 2D coordinate around the top-left origin.
	 */
	float scaleRatio = 1.0f;
	
	// Buffer receiving the generated texture ID
	int tempLoadTextures[] = new int[1];
	
	public int m_n2DScreenWidth;
	public int m_n2DScreenHeight;
	public float m_f2DScreenBorder = 0.0f;
	
	public final byte QUAD_ARRAYS = 1;
	public final byte CENTERED_QUAD_ARRAYS = 2;
	
	public byte currBindedArrays = 0;
	
	
	public qsRender (Context ctx)
	{
		mContext = ctx;
	}
	
	public void UpdateViewport (GL10 gl)
	{
		gl.glViewport (0, 0, m_n2DScreenWidth, m_n2DScreenHeight);
	}
	
	//****** 2D quasar rendering ******//
	// Switches to a 2D view 
	public void Reset2DView (GL10 gl)
	{
		// Reset to zero here, so the border terms below drop out and the view always covers the
		// whole viewport.
		m_f2DScreenBorder = 0.0f;
		
		// GL post-multiplies, so a vertex sees these steps in reverse: scaleRatio, then pixels to
		// 0..2, then shift to -1..1, then y flip. With width 800, x=800 gives 2, then 1 at the
		// right edge; y=0 gives -1, flipped to 1, the top.
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glScalef( 1, -1, 1 );
		gl.glTranslatef (-1.0f + m_f2DScreenBorder, -1.0f + m_f2DScreenBorder, 0.0f);
		gl.glScalef (( 2.0f - m_f2DScreenBorder * 2.0f ) / m_n2DScreenWidth,
					 ( 2.0f - m_f2DScreenBorder * 2.0f ) / m_n2DScreenHeight, 1.0f);
		
		// Scaling due to different screen sizes
		gl.glScalef (scaleRatio, scaleRatio, 1.0f);
	 	
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}
	
	/**
	 * Recycles bmp, so the caller must not use it afterwards; returns the new texture name, or 0
	 * if none was generated.
	 */
	public int LoadTexture (GL10 gl, Bitmap bmp)
	{
		gl.glGenTextures( 1, tempLoadTextures, 0 );
		gl.glBindTexture( GL10.GL_TEXTURE_2D, tempLoadTextures[0] );	
		currTex = tempLoadTextures[0];
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
							GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, 
							GL10.GL_LINEAR);
		if (bClampTexture)
		{
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, 
								GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, 
								GL10.GL_CLAMP_TO_EDGE);
		}
		else
		{
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, 
								GL10.GL_REPEAT);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, 
								GL10.GL_REPEAT);		
		}
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		
		lastTextureWidth = bmp.getWidth();
		lastTextureHeight = bmp.getHeight();
		
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
        
        bmp.recycle();

		// Generated texture names are positive, so 0 here means generation failed.
		if (tempLoadTextures[0]>0)
			Log.i ("quasar",  "texture loaded (ID=" + tempLoadTextures[0] + ")");
		else
			Log.i ("quasar", "ERROR texture loading");
        
		return tempLoadTextures[0];
	}
	
	public int LoadTexture (GL10 gl, String szTexName)
	{
		String szfile = szTexName;
		if (szTexName.indexOf('.') > -1)
			szfile = szTexName.substring(0, szTexName.indexOf('.'));
				
		Log.i ("quasar", "load texture: " + szfile);
		
		int i;
		Bitmap unscaledBmp = null;
		// Tries the resource lookup up to five times and stops at the first non-null bitmap.
		for (i=0; i<5; i++)
		{
			unscaledBmp = UnscaledBitmapLoader.loadFromResource (
				mContext.getResources(), mContext.getResources().getIdentifier(szfile.toLowerCase(), "drawable", szPackage), null);		
			if (unscaledBmp!=null) break;
		}
		// Returns 0 for a missing bitmap, the same value the failure branch returns.
		if (unscaledBmp==null) return 0;
		
		// Convert to a 16-bit format; fall back to the original if the copy fails
		Bitmap bmp = null;
		
		// Bitmaps with alpha keep 4 bits of alpha per pixel; opaque ones use RGB_565.
		if (unscaledBmp.hasAlpha()) 
			bmp = unscaledBmp.copy(Bitmap.Config.ARGB_4444, false); 
		else
			bmp = unscaledBmp.copy(Bitmap.Config.RGB_565, false); 
		
		if (bmp==null) bmp = unscaledBmp;
		
		gl.glGenTextures( 1, tempLoadTextures, 0 );
		gl.glBindTexture( GL10.GL_TEXTURE_2D, tempLoadTextures[0] );	
		currTex = tempLoadTextures[0];
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
							GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, 
							GL10.GL_LINEAR);
		if (bClampTexture)
		{
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, 
								GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, 
								GL10.GL_CLAMP_TO_EDGE);
		}
		else
		{
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, 
								GL10.GL_REPEAT);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, 
								GL10.GL_REPEAT);		
		}
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);

		lastTextureWidth = bmp.getWidth();
		lastTextureHeight = bmp.getHeight();
		
        bmp.recycle();
        unscaledBmp.recycle();

		if (tempLoadTextures[0]>0)
			Log.i ("quasar",  "texture loaded (ID=" + tempLoadTextures[0] + ")");
		else
			Log.i ("quasar",  "ERROR texture loading");
        
		return tempLoadTextures[0];
	}
	
	// Renderer
	public void BindTex (GL10 gl, int Tex)
	{
		// simple Textureoptimizer: No implicite changing of the texture
		if (currTex != Tex)
		{
			gl.glBindTexture(GL10.GL_TEXTURE_2D, Tex);
			currTex = Tex;
			
			bindingsNo++;
		}
	}
	
}
