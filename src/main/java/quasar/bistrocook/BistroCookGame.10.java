package quasar.bistrocook;

import android.opengl.GLSurfaceView;
import android.util.Log;
import javax.microedition.khronos.opengles.GL10;

public class BistroCookGame implements GLSurfaceView.Renderer
{
	//our render
	public qsRender theRender = null;
	
	//display data
	//coordinates
	public int 					closetDownLeftX;
	public int 					closetDownLeftY;
	public int 					closetWidth;
	public int 					closetHeight;
	
	//the quad atlases (sprites)
	public qsAtlas atlasTools;

	//texts
	public qsFont 		tasksFont;
	public qsFontText 	currClosetFoodText;
	
	//the closet food matrix: food objects per closet type
	Food[][] closetFood;
	//current viewing type
	public byte 				closetCurrType;
	public int 					closetAlimDist;
	public int 					closetAlimDistHeight;
	public int 					CLOSET_START_X;
	public int 					CLOSET_START_Y;
	public Food 				closetFoodSelected;
	public int 					gameType;
	//food id
	public byte VEG_TOMATO_ID;
	public byte VEG_CABBAGE_ID;
	public byte OTHERS_BREAD_ID;

	public void DrawCloset(GL10 gl)
	{
		int i;
		Food currFood = null;
		int fpx, fpy;
		
		//foods of the current closet type
		for (i = 0; i < closetFood[closetCurrType].length; i++)
		{
			currFood = closetFood[closetCurrType][i];
			if(currFood != null  && currFood.pAtlas != null)
			{
				//position of food in closet
				fpx = CLOSET_START_X + (currFood.closetCol * closetAlimDist);
				fpy = CLOSET_START_Y + (currFood.closetRow * closetAlimDistHeight);
				//size is 64
				currFood.pAtlas.AddNewBatchQuad(fpx,fpy,(int)(64*currFood.closetScale),(int)(64*currFood.closetScale), -1, 2 * currFood.texCol, 2 * currFood.texRow, 1.0f, true);
								
				//in case of selected food
				if(gameType == 0 && closetFoodSelected == currFood && (currFood.id == VEG_TOMATO_ID || currFood.id == VEG_CABBAGE_ID || currFood.id == OTHERS_BREAD_ID))
					atlasTools.AddNewBatchQuad(fpx,fpy, 128, 128, -1, 3, 3, 1.0f, true);	//is selected...
				
				//draw name of food
				if(closetFoodSelected != null && closetFoodSelected == currFood)
				{
					//draw text of food					
					tasksFont.AddNewBatchText(currClosetFoodText,fpx,fpy);
				}
			}					
		}		
	}


	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		Log.i("quasar","surface changed: "+w+","+h);

		 theRender.m_n2DScreenWidth = w;
		 theRender.m_n2DScreenHeight = h;

		 //scale to fit a 480x320 reference screen
		 theRender.scaleRatio = ((float)theRender.m_n2DScreenHeight/320.0f);
		 // If the 480-wide reference scaled by height would be wider than the screen, fit by width
		 // instead; e.g. 400x320 gives 1.0, then 400/480 ≈ 0.83.
		 if((480.0f * theRender.scaleRatio) > (float)theRender.m_n2DScreenWidth)
		 		theRender.scaleRatio = ((float)theRender.m_n2DScreenWidth/480.0f);

		 theRender.UpdateViewport(gl);

		//update elements' position
		closetDownLeftX = 256;
		closetDownLeftY = 5;

		closetWidth = 200;
		closetHeight = 175;
		
		closetDownLeftX = (int)((float)closetDownLeftX * theRender.scaleRatio);
		// Adds whatever screen height is left beyond the scaled 320 reference; e.g. 800x480 at 1.5
		// gives 480 - 480 + 7.5 = 7.
		closetDownLeftY = (int)((float)theRender.m_n2DScreenHeight - (320.0f * theRender.scaleRatio) + (float)closetDownLeftY * theRender.scaleRatio);
		closetWidth	 = (int)((float)closetWidth * theRender.scaleRatio);
		closetHeight = (int)((float)closetHeight * theRender.scaleRatio);
	}

}
