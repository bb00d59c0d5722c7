/*
 * Models one cooking spot that holds at most one food item and advances its cook time by a speed
 * picked from type. Update moves the food from green to baked once cookTimeCurr reaches
 * cookTimeBaked, and then to burnt at cookTimeBurnt. DrawFood crossfades atlas cells to show that
 * progress, and DrawTimer adds a bar next to the food. Selected runs a square hit test around the
 * food position.
 */
package quasar.bistrocook;

import javax.microedition.khronos.opengles.GL10;

// Food states used here: 2 = cooking, 3 = baked, 4 = burnt
class CookingTool
{
	boolean						bEnabled=true;
	Food 						currFood = null;
	/**
	 * Both factors are recomputed from type on every Update that has food to cook.
	 */
	float						powerFactor=1.0f;
	float						burnPowerFactor=1.0f;
	public int					type = 0;
	public int					imgPosX=0;
	public int					imgPosY=0;
	public int					imgRot=0;
	public int					foodPosX=0;
	public int					foodPosY=0;
	/**
	 * Half the side of the hit square and half the timer width. For example, 40 gives an 80-pixel
	 * bar that is 5 pixels tall (40/7 in integer math).
	 */
	int							selectRadius = 40;
	public boolean				bSelected=false;
	public boolean				bLocked=false;

	public CookingTool()
	{

	}

	public void AddFood(Food newFood)
	{
		// A tool that already holds food ignores the new item. Otherwise a fresh Food takes the
		// argument's data and starts green at time zero, so the caller's instance is never cooked.
		if(currFood==null)
		{
			currFood = new Food();
			currFood.CopyDataFrom(newFood);
			currFood.state = currFood.STATE_GREEN;
			currFood.cookTimeCurr=0;
		}
	}

	public void Reset()
	{
		currFood = null;
	}
	
	/**
	 * Hands the food back and empties the spot, so the next AddFood is accepted.
	 */
	public Food RemoveAndGetFood()
	{
		Food tempFood=currFood;
		currFood=null;
		return tempFood;
	}

	public void RemoveFood()
	{
		currFood = null;
	}

	public void Update(int dt)
	{
		if(bEnabled)
		{
			if(currFood!=null)
			{
				// Types 0 and 1 cook at normal speed and higher types cook faster. Type 4 burns
				// relatively slower than it cooks (3.5 against 4). An unlisted type keeps whatever
				// factors were last set.
				switch(type)
				{
					case 0:
					case 1:
					{
						powerFactor=1.0f;
						burnPowerFactor=1.0f;
						break;
					}
					case 2:
					{
						powerFactor=2.0f;
						burnPowerFactor=2.0f;
						break;
					}
					case 3:
					{
						powerFactor=3.0f;
						burnPowerFactor=3.0f;
						break;
					}
					case 4:
					{
						powerFactor=4.0f;
						burnPowerFactor=3.5f;
						break;
					}

				}
	
				// Checking baked before green means food that turns baked this tick gains no burn
				// time until the next tick. Burn time keeps counting from the baked value, so
				// cookTimeBurnt is an absolute total. The int cast truncates, for example dt 5
				// times 3.5 adds 17.
				if(currFood.state==currFood.STATE_BAKED)
				{
					currFood.cookTimeCurr += (int)(dt*burnPowerFactor);
					if(currFood.cookTimeCurr>=currFood.cookTimeBurnt)
						currFood.state = currFood.STATE_BURNT;
				}
				
				if(currFood.state==currFood.STATE_GREEN)
				{
					currFood.cookTimeCurr += (int)(dt*powerFactor);
					if(currFood.cookTimeCurr>=currFood.cookTimeBaked)
						currFood.state = currFood.STATE_BAKED;
				}
			}
		}
	}

	public void Draw(GL10 gl, qsAtlas atl)
	{
		// Each type uses its own atlas cell (column, row), and an unlisted type draws nothing.
		switch(type)
		{
			case 0:
			{
				atl.DrawCenteredQuadRot(gl, imgPosX, imgPosY, 128, 128, imgRot, 0, 1);
				break;
			}
			case 1:
			{
				atl.DrawCenteredQuadRot(gl, imgPosX, imgPosY, 128, 128, imgRot, 2, 1);
				break;
			}
			case 2:
			{
				atl.DrawCenteredQuadRot(gl, imgPosX, imgPosY, 128, 128, imgRot, 3, 1);
				break;
			}
			case 3:
			{
				atl.DrawCenteredQuadRot(gl, imgPosX, imgPosY, 128, 128, imgRot, 2, 2);
				break;
			}
			case 4:
			{
				atl.DrawCenteredQuadRot(gl, imgPosX, imgPosY, 128, 128, imgRot, 3, 2);
				break;
			}
		}
	}

	public void DrawFood(GL10 gl)
	{

		if(currFood!=null)
		{
			qsAtlas foodAtlas = currFood.pAtlas;

			if(currFood.state==currFood.STATE_GREEN)
			{
				// Each food owns a 2x2 block of cells at (texCol*2, texRow*2). Green, baked and
				// burnt looks sit at (+1,0), (0,+1) and (+1,+1).
				int cx = currFood.texCol*2+1;
				int cy = currFood.texRow*2;
				foodAtlas.AddNewBatchQuad(foodPosX, foodPosY, 64, 64, -1, cx, cy, 1.0f, true);

				cx = currFood.texCol*2;
				cy = currFood.texRow*2+1;
				// The baked look fades in with progress, so cookTimeCurr 1500 of cookTimeBaked
				// 3000 gives alpha 0.5 and the switch to baked shows no jump.
				float currAlpha = (float)currFood.cookTimeCurr/(float)currFood.cookTimeBaked;
				foodAtlas.AddNewBatchQuad(foodPosX, foodPosY, 64, 64, -1, cx, cy, currAlpha, true);
			}
			else if(currFood.state==currFood.STATE_BAKED)
			{
				int cx = currFood.texCol*2;
				int cy = currFood.texRow*2+1;
				foodAtlas.AddNewBatchQuad(foodPosX, foodPosY, 64, 64, -1, cx, cy, 1.0f, true);

				cx = currFood.texCol*2+1;
				cy = currFood.texRow*2+1;
				// Progress from baked toward burnt. With baked 3000, burnt 5000 and current 4000,
				// alpha is 0.5.
				float currAlpha = (float)(currFood.cookTimeCurr-currFood.cookTimeBaked)/(float)(currFood.cookTimeBurnt-currFood.cookTimeBaked);
				foodAtlas.AddNewBatchQuad(foodPosX, foodPosY, 64, 64, -1, cx, cy, currAlpha, true);
			}
			else if(currFood.state==currFood.STATE_BURNT)
			{
				int cx = currFood.texCol*2+1;
				int cy = currFood.texRow*2+1;
				foodAtlas.AddNewBatchQuad(foodPosX, foodPosY, 64, 64, -1, cx, cy, 1.0f, true);
			}
		}
	}

	public void DrawTimer(GL10 gl, BistroCookGame game)
	{
		int timerTotalLength = selectRadius*2;
		
		// Integer division, so 40/7 gives 5.
		int timerTotalHeight = selectRadius/7;

		if(currFood!=null)
		{
			qsAtlas toolsAtlas = game.atlasTools;
			if(currFood.state==currFood.STATE_BURNT)
			{
				// Burnt food shows the burnt text in place of a bar.
				game.tasksFont.AddNewBatchText(game.burntText, foodPosX, foodPosY);
			}
			else
			{
				// the bar background blinks while the food is baked
				if(currFood.state==currFood.STATE_GREEN || (currFood.state==currFood.STATE_BAKED && game.gameTimer%500>250))
				{
					// The tint is set just before each quad. The light border is 1 pixel larger on
					// every side than the dark fill drawn inside it.
					toolsAtlas.batchR = 0.7f;
					toolsAtlas.batchG = 0.7f;
					toolsAtlas.batchB = 0.7f;
					toolsAtlas.AddNewBatchQuad(foodPosX-timerTotalLength/2-1, foodPosY+selectRadius-1, 
							timerTotalLength+2, timerTotalHeight+2, -1, 0, 2, 1.0f, false);
					
					toolsAtlas.batchR = 0.1f;
					toolsAtlas.batchG = 0.1f;
					toolsAtlas.batchB = 0.1f;
					toolsAtlas.AddNewBatchQuad(foodPosX-timerTotalLength/2, foodPosY+selectRadius, 
							timerTotalLength, timerTotalHeight, -1, 0, 2, 1.0f, false);
				}
				if(currFood.state==currFood.STATE_GREEN)
				{
					toolsAtlas.batchR = 0.0f;
					toolsAtlas.batchG = 1.0f;
					toolsAtlas.batchB = 0.0f;
					// Width scales with progress, so 80 * 1500/3000 gives 40 pixels.
					toolsAtlas.AddNewBatchQuad(foodPosX-timerTotalLength/2, foodPosY+selectRadius,
							(int)(timerTotalLength*(float)currFood.cookTimeCurr/(float)currFood.cookTimeBaked), timerTotalHeight, -1, 0, 2, 1.0f, false);
				}
				// gameTimer%500 > 250 shows the red burn bar during the later half of each
				// 500-unit cycle, in step with the blinking background.
				if(currFood.state==currFood.STATE_BAKED && game.gameTimer%500>250)
				{
					float currVal = (float)(currFood.cookTimeCurr-currFood.cookTimeBaked)/(float)(currFood.cookTimeBurnt-currFood.cookTimeBaked);
					toolsAtlas.batchR = 1.0f;
					toolsAtlas.batchG = 0.0f;
					toolsAtlas.batchB = 0.0f;
					toolsAtlas.AddNewBatchQuad(foodPosX-timerTotalLength/2, foodPosY+selectRadius,
							(int)(timerTotalLength*currVal), timerTotalHeight, -1, 0, 2, 1.0f, false);
				}
			}
		}
	}

	/**
	 * The hit area is a square: the point must lie within selectRadius of the food position on
	 * both axes. Locked tools and negative types never match.
	 */
	public boolean Selected(int x, int y)
	{
		if(bLocked)
			return false;
		if(type<0)
			return false;
		if(Math.abs(x-foodPosX)>selectRadius)
			return false;
		if(Math.abs(y-foodPosY)>selectRadius)
			return false;
		return true;
	}
}
