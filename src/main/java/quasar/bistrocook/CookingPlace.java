/*
 * Groups cooking spots and forwards update and drawing to each one. Draw submits four passes in
 * order: tool images on the bound atlas, then food, then a rotating marker over selected spots,
 * then timers.
 */
package quasar.bistrocook;

import javax.microedition.khronos.opengles.GL10;

class CookingPlace
{
	/**
	 * Must be assigned before Update or Draw, because both iterate over it.
	 */
	CookingTool[] cookSpots=null;
	
	public CookingPlace()
	{
		
	}

	public void Update(int dt)
	{
		for(int i=0;i<cookSpots.length;i++)
		{
			cookSpots[i].Update(dt);
		}
	}
	
	public void Draw(GL10 gl, qsAtlas atl, BistroCookGame game)
	{
		atl.BindAtlas(gl);
		for(int i=0;i<cookSpots.length;i++)
		{
			cookSpots[i].Draw(gl, atl);
		}
		for(int i=0;i<cookSpots.length;i++)
		{
			cookSpots[i].DrawFood(gl);
		}
		for(int i=0;i<cookSpots.length;i++)
		{
			if(cookSpots[i].bSelected)
				atl.DrawCenteredQuadRot(gl, cookSpots[i].foodPosX, cookSpots[i].foodPosY, 128, 128, game.selectPanAngle, 1, 1);
		}
		for(int i=0;i<cookSpots.length;i++)
		{
			cookSpots[i].DrawTimer(gl, game);
		}
	}
}
