package quasar.bistrocook;
import android.opengl.GLSurfaceView;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer for the kitchen game; the Draw methods below only queue or issue GL draws from the
 * state held in these fields.
 */
public class BistroCookGame implements GLSurfaceView.Renderer
{	
	public qsRender theRender = null;
	
	//shopping variables
	public int showLastTaskWinTimer = 0;	
	public int shopFlashShopTimer = 0;
	public qsFontText shopLastWinText = null;     
	public qsFontText shopCreditInGameText = null;
	public qsFontText nextTaskCounter;
	public int lastNextTaskCounterNumber;
	
	public long gameTimer;
	
	int THROWN_FOOD_TIME;
	
	/**
	 * Parallel arrays indexed by flight slot; DrawFlyingFood reads slots 0 to 3, so each needs at
	 * least four entries, and a slot animates only while its timer is above zero.
	 */
	public int[] closetFoodToCookPlace_Timer;
	Food[] closetFoodToCookPlace_Food;
	CookingTool[] closetFoodToCookPlace_CookPan;
	public int[] closetFoodToCookPlace_sx;
	public int[] closetFoodToCookPlace_sy;
	
	int[] closetFoodToPlate_Timer;
	Food[] closetFoodToPlate_Food;
	Task[] closetFoodToPlate_Task;
	public int[] closetFoodToPlate_sx;
	public int[] closetFoodToPlate_sy;
	
	int[] cookPlaceToPlate_Timer;
	Food[] cookPlaceToPlate_Food;
	Task[] cookPlaceToPlate_Task;
	CookingTool[] cookPlaceToPlate_CookPan;
	
	int cookPlaceToTrash_Timer;
	Food cookPlaceToTrash_Food;
	CookingTool cookPlaceToTrash_CookPan;
	
	public boolean[] taskSlotEmpty;
	// next task information
	int nNextTaskTimer;
	Task[] workTasks;
	
	public int texBlackQuad;
	
	public boolean bSoundsOn;
	public boolean bVoiceOn;
	
	public ButtonManager buttonMan;
	
	public int gameType;
	
	
	public qsFont tasksFont;
	
	// Atlas textures
	public qsAtlas atlasTools;
	public qsAtlas atlasTable;
	public qsAtlas atlasMainMenu;
	public qsAtlas atlasAllFoodItems;
	public qsAtlas atlasBackground;
	
	// Main screen definitions
	public int menuXdelta;
	public int backgroundTexIdx;
	public int mainMenuBackgroundIdx;	
	public int tableTexIdx;
	public int shopButTexIdx;
	public int shopTextTexIdx;
	public int sideTileIdx;
	public int vegButIdx;
	public int meatButIdx;
	public int otherButIdx;
	public int bottomTileIdx;
	
	public int menuCookEyesIdx;
	
	public int menuSoundIconIdx;
	public int menuVoiceIconIdx;
	public int menuSoundWaveIconIdx;
	public int menuSoundDisabledIconIdx;
	public int cookBlinkTimer;
	
	public int trashBinTimer;	// counter timer for animating opening trash bin
	public int trashBinPosX, trashBinPosY;
	
	CookingPlace cookMachine;
		
	public byte closetCurrType;

  public void DrawMenu(GL10 gl)
	{
		atlasBackground.BindAtlas(gl);
		
		// The size is divided by scaleRatio, and the +1 covers truncation, so the background fills
		// the whole screen.
		atlasBackground.DrawScaledQuadIdx(gl,
				backgroundTexIdx,
				0,
				0,
				(int)((float)theRender.m_n2DScreenWidth / theRender.scaleRatio + 1),
				(int)((float)theRender.m_n2DScreenHeight / theRender.scaleRatio + 1));
		
		atlasMainMenu.BindAtlas(gl);
		
		atlasMainMenu.DrawQuadIdx(gl, 
				mainMenuBackgroundIdx,
				menuXdelta,
				0);
		theRender.currBindedArrays = 0;
		
		// The eyes are squashed vertically to cookBlinkTimer/100. For example, 50 gives half
		// height. Values above 100 draw them unsquashed.
		if(cookBlinkTimer <= 100)
			atlasMainMenu.DrawScaledCenteredQuadIdx(gl,
					menuCookEyesIdx,
					menuXdelta + 241,
					206,
					1.0f,
					(float)cookBlinkTimer/(100.0f)); // is blinking
		else
			atlasMainMenu.DrawScaledCenteredQuadIdx(gl,
					menuCookEyesIdx,
					menuXdelta + 241,
					206,
					1.0f,
					1.0f); // no blinking
		
		if(buttonMan.currSet == 6)
		{
			// Set 6 dims everything behind it with a 70% black overlay. It is drawn before
			// buttonMan.Draw so the buttons stay on top.
			gl.glColor4f(1.0f, 1.0f, 1.0f, 0.7f);
			Draw2DQuad(gl, texBlackQuad, 0, 0, 854, 480);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
		
		buttonMan.Draw(gl);
		
		// Button 0 anchors the icons. The sound icon and its wave sit to the left of px and the
		// voice icon and its wave to the right, with a 3-unit gap.
		UIButton sfxBut = buttonMan.GetButton(0);
		
		int soundIconWidth = atlasMainMenu.GetQuadWidth(menuSoundIconIdx);
		int voiceIconWidth = atlasMainMenu.GetQuadWidth(menuVoiceIconIdx);
		int soundWaveIconWidth = atlasMainMenu.GetQuadWidth(menuSoundWaveIconIdx);
		int spaceWidth = 3;
		
		atlasMainMenu.DrawScaledCenteredQuadIdx(gl,
				menuSoundIconIdx,
				sfxBut.px - spaceWidth - soundWaveIconWidth - soundIconWidth/2,
				sfxBut.py,
				sfxBut.fScale,
				sfxBut.fScale);
		
		if(bSoundsOn)
		{
			atlasMainMenu.DrawScaledCenteredQuadIdx(gl,
					menuSoundWaveIconIdx,
					sfxBut.px - spaceWidth - soundWaveIconWidth/2,
					sfxBut.py,
					sfxBut.fScale,
					sfxBut.fScale);
		}
		else
		{
			// The disabled mark is centred on the speaker icon itself, replacing the wave.
			atlasMainMenu.DrawScaledCenteredQuadIdx(gl,
					menuSoundDisabledIconIdx,
					sfxBut.px - spaceWidth - soundWaveIconWidth - soundIconWidth/2,
					sfxBut.py,
					sfxBut.fScale,
					sfxBut.fScale);
		}
		
		atlasMainMenu.DrawScaledCenteredQuadIdx(gl,
				menuVoiceIconIdx,
				sfxBut.px + spaceWidth + voiceIconWidth/2,
				sfxBut.py,
				sfxBut.fScale,
				sfxBut.fScale);
		
		if(bVoiceOn)
		{
			atlasMainMenu.DrawScaledCenteredQuadIdx(gl,
					menuSoundWaveIconIdx,
					sfxBut.px + spaceWidth + voiceIconWidth + soundWaveIconWidth/2,
					sfxBut.py,
					sfxBut.fScale,
					sfxBut.fScale);
		}
		else
		{
			atlasMainMenu.DrawScaledCenteredQuadIdx(gl,
					menuSoundDisabledIconIdx,
					sfxBut.px + spaceWidth + voiceIconWidth/2,
					sfxBut.py,
					sfxBut.fScale,
					sfxBut.fScale);
		}
	}

  public void DrawFlyingFood(GL10 gl)
	{
		float evol;
		float posx, posy;
		// draw food flying animation
		atlasAllFoodItems.BindAtlas(gl);
		int cx, cy;
		for(int i = 0; i < 4; i ++)
		{
			if(closetFoodToCookPlace_Timer[i] > 0)
			{
				// evol is 1 when the timer equals THROWN_FOOD_TIME and 0 when it reaches zero. The
				// lerp below places the food at the source point at 1 and at the pan at 0.
				evol = (float)closetFoodToCookPlace_Timer[i] / (float)THROWN_FOOD_TIME;				
				
				if(closetFoodToCookPlace_Food[i] != null && closetFoodToCookPlace_CookPan[i] != null)
				{
					// animate food
					cx = closetFoodToCookPlace_Food[i].texCol * 2;
					cy = closetFoodToCookPlace_Food[i].texRow * 2;
					
					posx = closetFoodToCookPlace_CookPan[i].foodPosX + (closetFoodToCookPlace_sx[i] - closetFoodToCookPlace_CookPan[i].foodPosX) * evol;
					posy = closetFoodToCookPlace_CookPan[i].foodPosY + (closetFoodToCookPlace_sy[i] - closetFoodToCookPlace_CookPan[i].foodPosY) * evol;
					
					// The push/pop keeps this item's translate and scale from leaking into later
					// draws.
					gl.glPushMatrix();
					gl.glTranslatef(posx, posy, 0.0f);
					
					// The scale peaks at 2.0 mid-flight (evol 0.5) and is 1.0 at both ends; for
					// example, evol 0.75 gives 1.5. The rotation makes one full turn over the
					// flight.
					if(evol > 0.5f)
						gl.glScalef(1.0f + (1.0f - evol) * 2.0f, 1.0f + (1.0f - evol) * 2.0f, 1.0f);
					else
						gl.glScalef(1.0f + evol * 2.0f, 1.0f + evol * 2.0f, 1.0f);
						
					closetFoodToCookPlace_Food[i].pAtlas.DrawCenteredQuadRot(gl,
							0,
							0,
							64,
							64,
							360.f * (1.0f - evol),
							cx,
							cy);
					gl.glPopMatrix();
				}
			}
		}
		
		for(int i = 0; i < 4; i ++)
		{
			if(closetFoodToPlate_Timer[i] > 0)
			{
				evol = (float)closetFoodToPlate_Timer[i] / (float)THROWN_FOOD_TIME;				
				
				if(closetFoodToPlate_Food[i] != null && closetFoodToPlate_Task[i] != null)
				{
					// animate food
					cx = closetFoodToPlate_Food[i].texCol * 2 + 1;
					cy = closetFoodToPlate_Food[i].texRow * 2;
					
					posx = closetFoodToPlate_Task[i].posX + closetFoodToPlate_Task[i].plateCenterDeltaX + 
							(closetFoodToPlate_sx[i] - (closetFoodToPlate_Task[i].posX + closetFoodToPlate_Task[i].plateCenterDeltaX)) * evol;
					posy = closetFoodToPlate_Task[i].posY + closetFoodToPlate_Task[i].plateCenterDeltaY +
							(closetFoodToPlate_sy[i] - (closetFoodToPlate_Task[i].posY + closetFoodToPlate_Task[i].plateCenterDeltaY)) * evol;
					
					gl.glPushMatrix();
					gl.glTranslatef(posx, posy, 0.0f);
										
					if(evol > 0.5f)
						gl.glScalef(1.0f + (1.0f - evol) * 2.0f, 1.0f + (1.0f - evol) * 2.0f, 1.0f);
					else
						gl.glScalef(1.0f + evol * 2.0f, 1.0f + evol * 2.0f, 1.0f);
					
					closetFoodToPlate_Food[i].pAtlas.DrawCenteredQuadRot(gl,
							0,
							0,
							64,
							64,
							360.f * (1.0f - evol),
							cx,
							cy);
					gl.glPopMatrix();
				}
			}
		}
		
		for(int i = 0; i < 4; i ++)
		{
			if(cookPlaceToPlate_Timer[i] > 0)
			{
				evol = (float)cookPlaceToPlate_Timer[i] / (float)THROWN_FOOD_TIME;				
				
				if(cookPlaceToPlate_Food[i] != null && cookPlaceToPlate_Task[i] != null)
				{
					// animate food
					posx = cookPlaceToPlate_Task[i].posX + cookPlaceToPlate_Task[i].plateCenterDeltaX + 
							(cookPlaceToPlate_CookPan[i].foodPosX - (cookPlaceToPlate_Task[i].posX + cookPlaceToPlate_Task[i].plateCenterDeltaX)) * evol;
					posy = cookPlaceToPlate_Task[i].posY + cookPlaceToPlate_Task[i].plateCenterDeltaY +
							(cookPlaceToPlate_CookPan[i].foodPosY - (cookPlaceToPlate_Task[i].posY + cookPlaceToPlate_Task[i].plateCenterDeltaY)) * evol;
					
					gl.glPushMatrix();
					gl.glTranslatef(posx, posy, 0.0f);
					
					if(evol > 0.5f)
						gl.glScalef(1.0f + (1.0f - evol) * 1.5f, 1.0f + (1.0f - evol) * 1.5f, 1.0f);
					else
						gl.glScalef(1.0f + evol * 1.5f, 1.0f + evol * 1.5f, 1.0f);
					
					// The baked cell (2c, 2r+1) is drawn first, then the burnt cell (2c+1, 2r+1)
					// over it with partial alpha.
					cx = cookPlaceToPlate_Food[i].texCol * 2;
					cy = cookPlaceToPlate_Food[i].texRow * 2 + 1;					
					cookPlaceToPlate_Food[i].pAtlas.DrawCenteredQuadRot(gl,
							0,
							0,
							64,
							64,
							360.f * (1.0f - evol),
							cx,
							cy);
					
					cx = cookPlaceToPlate_Food[i].texCol * 2 + 1;
					cy = cookPlaceToPlate_Food[i].texRow * 2 + 1;
					
					// burnt alpha
					float currAlpha = (float)(cookPlaceToPlate_Food[i].cookTimeCurr - cookPlaceToPlate_Food[i].cookTimeBaked) /
							(float)(cookPlaceToPlate_Food[i].cookTimeBurnt - cookPlaceToPlate_Food[i].cookTimeBaked);					
					gl.glColor4f(1.0f, 1.0f, 1.0f, currAlpha);
					cookPlaceToPlate_Food[i].pAtlas.DrawCenteredQuadRot(gl,
							0,
							0,
							64,
							64,
							360.f * (1.0f - evol),
							cx,
							cy);
					// Reset to opaque so later draws do not inherit the burnt alpha.
					gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
					gl.glPopMatrix();					
				}
			}
		}
		
		// draw the cook place to trash animation
		if(cookPlaceToTrash_Timer > 0)
		{			
			evol = (float)cookPlaceToTrash_Timer / (float)THROWN_FOOD_TIME;
						
			if(cookPlaceToTrash_Food != null)
			{
				posx = trashBinPosX + (cookPlaceToTrash_CookPan.foodPosX - trashBinPosX) * evol;
				posy = trashBinPosY + (cookPlaceToTrash_CookPan.foodPosY - trashBinPosY) * evol;					
				
				gl.glPushMatrix();
				gl.glTranslatef(posx, posy, 0.0f);
				
				if(evol > 0.5f)
					gl.glScalef(1.0f + (1.0f - evol) * 1.5f, 1.0f + (1.0f - evol) * 1.5f, 1.0f);
				else
					gl.glScalef(0.5f + evol * 2.0f, 0.5f + evol * 2.0f, 1.0f);
				
				if(cookPlaceToTrash_Food.state == 2) // raw, blending towards baked
				{
					cx = cookPlaceToTrash_Food.texCol * 2 + 1;
					cy = cookPlaceToTrash_Food.texRow * 2;
					cookPlaceToTrash_Food.pAtlas.DrawCenteredQuadRot(gl,
							0,
							0,
							64,
							64,
							360.f * (1.0f - evol),
							cx,
							cy);
					
					cx = cookPlaceToTrash_Food.texCol * 2;
					cy = cookPlaceToTrash_Food.texRow * 2 + 1;					
					
					// Raw fades towards baked. With curr 500 and baked 1000 the baked overlay is
					// drawn at alpha 0.5.
					float currAlpha = (float)cookPlaceToTrash_Food.cookTimeCurr / (float)cookPlaceToTrash_Food.cookTimeBaked;
					gl.glColor4f(1.0f, 1.0f, 1.0f, currAlpha);
					cookPlaceToTrash_Food.pAtlas.DrawCenteredQuadRot(gl,
							0,
							0,
							64,
							64,
							360.f * (1.0f - evol),
							cx,
							cy);
					gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				}
				else if(cookPlaceToTrash_Food.state == 3) // baked, blending towards burnt
				{
					cx = cookPlaceToTrash_Food.texCol * 2;
					cy = cookPlaceToTrash_Food.texRow * 2 + 1;
					cookPlaceToTrash_Food.pAtlas.DrawCenteredQuadRot(gl,
							0,
							0,
							64,
							64,
							360.f * (1.0f - evol),
							cx,
							cy);
					
					cx = cookPlaceToTrash_Food.texCol * 2 + 1;
					cy = cookPlaceToTrash_Food.texRow * 2 + 1;													
					
					float currAlpha = (float)(cookPlaceToTrash_Food.cookTimeCurr - cookPlaceToTrash_Food.cookTimeBaked) /
							(float)(cookPlaceToTrash_Food.cookTimeBurnt - cookPlaceToTrash_Food.cookTimeBaked);					
					gl.glColor4f(1.0f, 1.0f, 1.0f, currAlpha);
					cookPlaceToTrash_Food.pAtlas.DrawCenteredQuadRot(gl,
							0,
							0,
							64,
							64,
							360.f * (1.0f - evol),
							cx,
							cy);
					gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				}
				else if(cookPlaceToTrash_Food.state == 4) // burnt
				{
					cx = cookPlaceToTrash_Food.texCol * 2 + 1;
					cy = cookPlaceToTrash_Food.texRow * 2 + 1;					
					cookPlaceToTrash_Food.pAtlas.DrawCenteredQuadRot(gl,
							0,
							0,
							64,
							64,
							360.f * (1.0f - evol),
							cx,
							cy);
				}
				
				gl.glPopMatrix();					
			}
			
			
		}
		// end draw trash animation
  }

  public void DrawBackground(GL10 gl)
	{
		atlasTable.AddNewBatchQuad(0,
				0,
				-1,
				-1,
				tableTexIdx,
				-1,
				-1,
				1.0f,
				false);
		
		// draw the shop button
		if(gameType == 3)
		{
			atlasTable.AddNewBatchQuad(35,
					274,					
					-1,
					-1,
					shopButTexIdx,
					-1,
					-1,
					1.0f,
					false);
			
			// flashing SHOP text
			if((shopFlashShopTimer > 0 && shopFlashShopTimer % 600 > 300) || shopFlashShopTimer<=0)
				atlasTable.AddNewBatchQuad(46,
						302,					
						-1,
						-1,
						shopTextTexIdx,
						-1,
						-1,
						1.0f,
						false);
			
			if(showLastTaskWinTimer > 0)
			{
				// The last win blinks with a 500 period; the credit text replaces it when the
				// timer is zero or below.
				if(showLastTaskWinTimer%500 > 250)
					tasksFont.AddNewBatchText(shopLastWinText, 0, 0);
			}
			else
			{
				tasksFont.AddNewBatchText(shopCreditInGameText, 0, 0);
			}
		}
		
		// add tiles
		int space = 0;
		int quadHeight = 0;
		int quadWidth = 0;
		
		int rep;
		
		// Tiles fill the area outside the 480x320 table. For example, height 480, scale 0.9 and
		// tile height 64 give space 193 and rep (int)(193/57.6+1) = 4 tiles below y=320.
		if(theRender.scaleRatio < 1.0f)
		{
			space = (int)(theRender.m_n2DScreenHeight - 320.0f * theRender.scaleRatio + 1);
			quadHeight = atlasTable.GetQuadHeight(bottomTileIdx);
			// bottom tile
			rep = (int)((float)space/(float)(quadHeight * theRender.scaleRatio) + 1);
			for(int i = 0; i < rep; i ++)
				atlasTable.AddNewBatchQuad(0,
						320 + i * quadHeight,
						-1,
						-1,
						bottomTileIdx,
						-1,
						-1,
						1.0f,
						false);
		}
		else if(theRender.scaleRatio > 1.0f)
		{
			// Wider screens get side tiles starting at x=480, counted the same way.
			space = (int)(theRender.m_n2DScreenWidth - 480.0f * theRender.scaleRatio + 1);
			quadWidth = atlasTable.GetQuadWidth(sideTileIdx);
			// side tile
			rep = (int)((float)space/(float)(quadWidth * theRender.scaleRatio) + 1);
			for(int i = 0; i < rep; i ++)
				atlasTable.AddNewBatchQuad(480 + i * quadWidth,
						0,
						-1,
						-1,
						sideTileIdx,
						-1,
						-1,
						1.0f,
						false);
		}
			
    // trash tool
		if(trashBinTimer > 0)
			atlasTools.AddNewBatchQuad(418, 50, 128, 128, -1, 1, 3, 1.0f, false);
		else
			atlasTools.AddNewBatchQuad(418, 50, 128, 128, -1, 0, 3, 1.0f, false);
		
		// next task counter
		int barWidth = (int)(nNextTaskTimer * 50 / 10000);
		int barHeight = 1;
				
		atlasTools.batchR = 1.0f;
		atlasTools.batchG = 1.0f;
		atlasTools.batchB = 0.0f;
		atlasTools.AddNewBatchQuad(
				0,
				0,
				barWidth+2,
				barHeight+2,
				-1,
				0, 2,
				1.0f,
				false);
		
		if(gameTimer % 500 > 250)
		{
			// The countdown is shown only when all five slots 0 to 4 are empty, blinking on
			// gameTimer.
			if(taskSlotEmpty[0] == true && taskSlotEmpty[1] == true && taskSlotEmpty[2] == true && taskSlotEmpty[3] == true && taskSlotEmpty[4] == true)
			{
				// Rounds up to whole thousands: 2500 gives 3 and 0 gives 1.
				int no = (nNextTaskTimer / 1000 + 1);
				// The text is rebuilt only when the number changes, not every frame.
				if(lastNextTaskCounterNumber != no)
				{
					lastNextTaskCounterNumber = no;
					nextTaskCounter.UpdateText("" + lastNextTaskCounterNumber);
				}
				tasksFont.AddNewBatchText(nextTaskCounter, 0, 0);
			}						
		}	
		
		// set the icon close to the right position
		switch (closetCurrType) 
		{
		case 0:
			atlasTable.AddNewBatchQuad(239,
					130,
					-1,
					-1,
					vegButIdx,
					-1,
					-1,
					1.0f,
					false); //veg
			break;
		case 1:			
			atlasTable.AddNewBatchQuad(320,
					130,
					-1,
					-1,
					meatButIdx,
					-1,
					-1,
					1.0f,
					false); //meat
			break;
		case 2:
			atlasTable.AddNewBatchQuad(401,
					130,
					-1,
					-1,
					otherButIdx,
					-1,
					-1,
					1.0f,
					false); //other
			break;
		default:
			break;
		}		
	}

  public void DrawTasks(GL10 gl)
	{
		for(int i = 0; i < 6; i ++)
		{
			// Inactive tasks are still drawn while animTimer is above zero so their animation can
			// finish. workTasks needs at least six entries.
			if(workTasks[i].bActive == true || workTasks[i].animTimer > 0)
				workTasks[i].Draw(gl,this);
		}// task drawing
  }

  public void DrawCookingPlace(GL10 gl)
	{
	  cookMachine.Draw(gl, atlasTools,this);
  }
}
