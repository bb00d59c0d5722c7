package quasar.bistrocook;

import android.opengl.GLSurfaceView;
import javax.microedition.khronos.opengles.GL10;

public class BistroCookGame implements GLSurfaceView.Renderer 
{
	
    public qsRender theRender        	= null;
	
	// UI
	public qsFontText[] atutInfoText;
	
	
	public qsFont tasksFont; 
	public ButtonManager buttonMan;
	
	
	 // Time
	public long gameTimer;	  		// total game time
	public int dt;			// delta time

	
	 // Atlas
    public qsAtlas atlasTable;
    public qsAtlas atlasAllFoodItems;
    public qsAtlas atlasTools;
    public qsAtlas atlasShop;
    
    
	  // Adventure tutorial
    public int tutPanelPx,tutPanelPy;
    public int tutPanelSPx,tutPanelSPy;
    public int tutPanelTPx,tutPanelTPy;
    public int tutPanelWidth,tutPanelHeight;
    public int tutPanelSWidth,tutPanelSHeight;
    public int tutPanelTWidth,tutPanelTHeight;
    public int tutPanelScaleTimer,tutPanelScaleTimerFull;
    public int tutStageTimer,tutStageTimerFull;
    
    public byte tutStagesNo,currTutorialState;
    public byte atutStagesNo,currATutorialState;
    
	 
	// Shop
	public int shopBackgroundIdx;
	public int shopButUpIdx,shopBackButIdx,shopActionButIdx;
	public int shopBottomTileIdx,shopSideTileIdx;
	public int shopDrawPanX	= 67,shopDrawPanY	= 191,shopDrawPanXspace	= 112;
	public int shopDrawTaskX= 20,shopDrawTaskY	= 65,shopDrawTaskXspace	= 92;
	public int shopTaskSelectedIdx	= -1,shopPanSelectedIdx	= -1;
	public int shopSelectPanX=86,shopSelectPanY=202,shopSelectPanXspace=112;
	public int shopSelectTaskX=57,shopSelectTaskY=104,shopSelectTaskXspace=92;

	public qsFontText shopCreditInGameText	= null;
	public qsFontText shopCreditText		= null;
	public qsFontText shopActionTitleText	= null;
	public qsFontText shopActionContentText= null;
	public qsFontText shopUnavailablePanText	= null;
	
	public void AdvanceToNextTutorialStage(){
		currTutorialState++;
		// Running past the last stage leaves the tutorial without touching the panel.
		if(currTutorialState>=tutStagesNo){
			SetMainMenuScreen();
			return;
		}
		
		// the panel grows from its previous target to the new one
		tutPanelSPx	= tutPanelTPx;
		tutPanelSPy	= tutPanelTPy;
		tutPanelSWidth	= tutPanelTWidth;
		tutPanelSHeight	= tutPanelTHeight;
		
		switch(currTutorialState){
			case 1:
				tutPanelTPx	= 58;
			  tutPanelTPy	= 115;
				tutPanelTWidth	= 370;
				tutPanelTHeight	= 160;
				buttonMan.GetButton(0).px = 230;
				buttonMan.GetButton(0).py = 290;
				// The button restarts at zero scale on each stage.
				buttonMan.GetButton(0).fScale = 0.00f;
				break;
			case 2:
				tutPanelTPx	= 12;
				tutPanelTPy	= 12;
				tutPanelTWidth	= 220;
				tutPanelTHeight = 290;
				buttonMan.GetButton(0).px = 120;
				buttonMan.GetButton(0).py = 290;
				buttonMan.GetButton(0).fScale = 0.00f;
				break;
			case 3:
				tutPanelTPx	= 12;
				tutPanelTPy	= 12;
				tutPanelTWidth	= 220;
				tutPanelTHeight = 290;
				
				// Stage 3 keeps the stage 2 target but starts from a rectangle 30/40 px smaller on
				// each side, so the panel re-grows in place.
				tutPanelSPx	+= 30;
				tutPanelSPy	+= 40;
				tutPanelPx	= tutPanelSPx;
				tutPanelPy	= tutPanelSPy;
				tutPanelSWidth	-= 60;
				tutPanelSHeight -= 80;
				tutPanelWidth = tutPanelSWidth;
				tutPanelHeight = tutPanelSHeight;
				buttonMan.GetButton(0).fScale = 0.00f; 
				break;
			case 4:
				tutPanelTPx	= 252;
				tutPanelTPy	= 46;
				tutPanelTWidth	= 220;
				tutPanelTHeight = 250;
				buttonMan.GetButton(0).px = 360;
				buttonMan.GetButton(0).py = 290;
				buttonMan.GetButton(0).fScale = 0.00f;
				break;
			case 5:
				tutPanelTPx	= 14;
				tutPanelTPy	= 10;
				tutPanelTWidth	= 460;
				tutPanelTHeight = 100;
				buttonMan.GetButton(0).px = 360;
				buttonMan.GetButton(0).py = 135;
				buttonMan.GetButton(0).fScale = 0.00f;
				break;
			case 6:
				tutPanelTPx	= 240;
				tutPanelTPy	= 110;
				tutPanelTWidth	= 230;
				tutPanelTHeight = 200;
				buttonMan.GetButton(0).px =360;
				buttonMan.GetButton(0).py = 106;
				buttonMan.GetButton(0).fScale = 0.00f;
				break;
			case 7:
				tutPanelTPx	= 32;
				tutPanelTPy	= 75;
				tutPanelTWidth	= 400;
				tutPanelTHeight = 180;
				buttonMan.GetButton(0).px = 216;
				buttonMan.GetButton(0).py = 288;
				buttonMan.GetButton(0).fScale = 0.00f;
				break;
			case 8:
				tutPanelTPx	= 245;
				tutPanelTPy	= 155;
				tutPanelTWidth	= 225;
				tutPanelTHeight = 150;
				buttonMan.GetButton(0).px = 360-17;
				buttonMan.GetButton(0).py = 130;
				buttonMan.GetButton(0).fScale = 0.00f;
				break;
			case 9:
				tutPanelTPx	= 90;
				tutPanelTPy	= 110;
				tutPanelTWidth	= 310;
				tutPanelTHeight = 105;
				buttonMan.GetButton(0).px = 360-120;
				buttonMan.GetButton(0).py = 235;
				buttonMan.GetButton(0).fScale = 0.00f;
				break;
			default: break;
		}
		// Restart the tween from the start rectangle. The full stage timer hides the button until
		// it runs down, because DrawAdventureTutorial draws buttons only when tutStageTimer <= 0.
		tutPanelPx	= tutPanelSPx;
	  tutPanelPy	= tutPanelSPy;
		tutPanelWidth	= tutPanelSWidth;
		tutPanelHeight = tutPanelSHeight;
		tutPanelScaleTimer = 0;
		tutStageTimer	= tutStageTimerFull;
		
		
	}
	public void UpdateTutorialPanel(){
		
		if(tutStageTimer>0){
			tutStageTimer  -=dt;
			if(tutStageTimer<=0){
				tutStageTimer = 0;
			}
		}
		// Both timers are clamped so the tween stops exactly on the target and the stage timer
		// never goes below zero.
		if(tutPanelScaleTimer<tutPanelScaleTimerFull){
			tutPanelScaleTimer += dt;
			if(tutPanelScaleTimer>=tutPanelScaleTimerFull){
				tutPanelScaleTimer  = tutPanelScaleTimerFull;
			}
		}
		
		// Multiplying before dividing keeps integer precision: with S=12, T=58 and the timer at
		// 150 of 300, x = 12+46*150/300 = 35. tutPanelScaleTimerFull must not be zero.
		tutPanelPx = tutPanelSPx+(tutPanelTPx-tutPanelSPx)*tutPanelScaleTimer/tutPanelScaleTimerFull;
		tutPanelPy = tutPanelSPy+(tutPanelTPy-tutPanelSPy)*tutPanelScaleTimer/tutPanelScaleTimerFull;
		tutPanelWidth = tutPanelSWidth+(tutPanelTWidth-tutPanelSWidth)*tutPanelScaleTimer/tutPanelScaleTimerFull;
		tutPanelHeight = tutPanelSHeight+(tutPanelTHeight-tutPanelSHeight)*tutPanelScaleTimer/tutPanelScaleTimerFull;
	}
	
	public void DrawTutorialPanel(GL10 gl){
		
		int iBorderSize = 6;
		atlasTools.BindAtlas(gl);
		
		 gl.glColor4f(1.0f,0.5f,0.0f,1.0f);
		 // The orange quad, 6 px larger on every side, is drawn first so the cream quad on top
		 // leaves only a border visible.
		 atlasTools.DrawQuad(gl, tutPanelPx-iBorderSize, tutPanelPy-iBorderSize, tutPanelWidth+iBorderSize*2, tutPanelHeight+iBorderSize*2, 0, 2);
		 gl.glColor4f(1.0f,1.0f,0.9f,1.0f);
		 atlasTools.DrawQuad(gl, tutPanelPx, tutPanelPy, tutPanelWidth, tutPanelHeight, 0, 2);
		 
	}
	
	
    CookingTool[] cookPan;

    public int selectPanAngle;  
    
	Task[] workTasks;
	public int MAX_TASKS_NO;
	
	
	public void DrawATutorialShopBackground(GL10 gl){
		
		atlasShop.BindAtlas(gl);
		atlasShop.DrawQuadIdx(gl, shopBackgroundIdx, 0, 0);
		// fill the screen space left outside the 480x320 layout with tiles
		if(theRender.scaleRatio < 1.0f){
			
			// Screen pixels left below the scaled 320-high layout. Dividing by the scaled tile
			// size plus one covers a partial tile: height 320, ratio 0.75 and a 32 px tile give
			// 81/24+1 = 4 tiles.
			int iLeftSpace = (int) (theRender.m_n2DScreenHeight-320.0f*theRender.scaleRatio + 1);
			int iTileWidth = atlasShop.GetQuadHeight(shopBottomTileIdx);
			int iTilesNo = (int) (iLeftSpace/(iTileWidth*theRender.scaleRatio)+1);
			
			for(int i = 0;i<iTilesNo;i++){
				// Tiles are placed in layout units, stacked from y=320 by the bottom tile's
				// height.
				atlasShop.DrawQuadIdx(gl, shopBottomTileIdx, 0, 320+i*iTileWidth);
			}
			
		}else if(theRender.scaleRatio > 1.0f){
				
				// Same fill to the right of the 480-wide layout when the screen is relatively
				// wider.
				int iLeftSpace =  (int) (theRender.m_n2DScreenWidth-480.0f*theRender.scaleRatio + 1);
				int iTileWidth = atlasShop.GetQuadWidth(shopSideTileIdx);
				int iTilesNo = (int) (iLeftSpace/(iTileWidth*theRender.scaleRatio)+1);
				
				for(int i = 0;i<iTilesNo;i++){
					atlasShop.DrawQuadIdx(gl, shopSideTileIdx, (int)(480	+i*iTileWidth), (int)(0));
				}
				
		}
		
		
		// Half-transparent highlights go under the buttons drawn next at full opacity.
		gl.glColor4f(1.0f,1.0f,1.0f,0.5f);
		atlasShop.DrawCenteredQuadIdx(gl, shopButUpIdx, 93, 30);
		atlasShop.DrawCenteredQuadIdx(gl, shopButUpIdx, 480-83, 320-36);
		
		gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
		atlasShop.DrawCenteredQuadIdx(gl, shopBackButIdx, 93, 30);
		atlasShop.DrawCenteredQuadIdx(gl, shopActionButIdx, 480-83, 320-36);
		
		shopCreditText.Draw(gl);
		
		shopActionTitleText.Draw(gl);
		shopActionContentText.Draw(gl);
		
		atlasTools.BindAtlas(gl);
		
		// draw tasks 
		for(int i = 0;i<6;i++){
			// Tasks still animating out are drawn even when inactive. Only slots from 0 to
			// MAX_TASKS_NO-1 are drawn, and workTasks needs at least 6 entries.
			if(workTasks[i].bActive||workTasks[i].animTimer>0){
			
				for(int j = 0;j<MAX_TASKS_NO;j++){
					if(workTasks[i].slot==j){
						atlasTools.DrawQuad(gl, shopDrawTaskX+j*shopDrawTaskXspace, shopDrawTaskY, 128,128,0, 0);
						if(shopTaskSelectedIdx == i){
							// draw selection
							atlasTools.DrawCenteredQuadRot(gl, shopSelectTaskX+j*shopSelectTaskXspace, shopSelectTaskY, 128, 128, selectPanAngle, 1, 1);
						}
					}	
				}
				
			}
		}
		
		
		// cookPan needs at least 4 entries. Types outside -1..4 draw no pan but can still show the
		// selection.
		for(int i = 0;i<4;i++){
			
			switch( cookPan[i].type){
			// An unavailable pan is drawn at 0.7 alpha with a queued label, and the colour is
			// reset to opaque afterwards.
			case -1:gl.glColor4f(1.0f,1.0f,1.0f,0.7f);
				atlasTools.DrawCenteredQuadRot(gl, shopDrawPanX+i*shopDrawPanXspace, shopDrawPanY, 128, 128, 0.0f, 0, 1);
				gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
				tasksFont.AddNewBatchText(shopUnavailablePanText,shopSelectPanX+i*shopSelectPanXspace , shopSelectPanY);
				break;
			case 0:atlasTools.DrawCenteredQuadRot(gl, shopDrawPanX+i*shopDrawPanXspace, shopDrawPanY, 128, 128, 0.0f, 0, 1);
				break;
			case 1:atlasTools.DrawCenteredQuadRot(gl, shopDrawPanX+i*shopDrawPanXspace, shopDrawPanY, 128, 128, 0.0f, 2, 1);
				break;
			case 2:atlasTools.DrawCenteredQuadRot(gl, shopDrawPanX+i*shopDrawPanXspace, shopDrawPanY, 128, 128, 0.0f, 3, 1);
				break;
			case 3:atlasTools.DrawCenteredQuadRot(gl, shopDrawPanX+i*shopDrawPanXspace, shopDrawPanY, 128, 128, 0.0f, 2, 2);
				break;
			case 4:atlasTools.DrawCenteredQuadRot(gl, shopDrawPanX+i*shopDrawPanXspace, shopDrawPanY, 128, 128, 0.0f, 3, 2);
				break;
			default:break;
			}
			
			if(shopPanSelectedIdx==i){
				// draw selection
				atlasTools.DrawCenteredQuadRot(gl, shopSelectPanX+i*shopSelectPanXspace, shopSelectPanY, 128, 128, selectPanAngle, 1, 1);
			}
			
		}
		
	}
	
	
	public void DrawATutorialGameBackground(GL10 gl){

    	 // Batches are cleared, filled by the Draw calls, swapped, then rendered. Table, food and
    	 // tools are rendered in that order, so later ones are drawn on top.
    	 atlasTable.ResetBatchArray();
    	 atlasTools.ResetBatchArray();
    	 atlasAllFoodItems.ResetBatchArray();
    	 tasksFont.ResetBatchTexts();
    	 
 		 DrawBackground(gl);
 		 DrawCloset(gl);
	     DrawCookingPlace(gl);
	     
		 atlasTable.SwapBatchArraysData();
		 atlasTools.SwapBatchArraysData();
		 atlasAllFoodItems.SwapBatchArraysData();
		 
		 atlasTable.RenderBatchArrays(gl);
		
	     atlasAllFoodItems.RenderBatchArrays(gl);
		 atlasTools.RenderBatchArrays(gl);
		 
		 shopCreditInGameText.Draw(gl);
		 
	}
	
	
	public void DrawAdventureTutorial(GL10 gl){
		
		switch(currATutorialState){
		case 0: 
		DrawATutorialGameBackground(gl);
			break;
		case 1:
		DrawATutorialGameBackground(gl);
			break;
		case 2: 
		DrawATutorialGameBackground(gl);
			break;
		case 3: 
			DrawATutorialGameBackground(gl);
			
			atlasTools.BindAtlas(gl);
			// blinking arrow
			if((gameTimer%600)>300){
				gl.glPushMatrix();
				gl.glTranslatef(180, 290, 0);
				gl.glRotatef(180, 0, 0, 1 );
				atlasTools.DrawQuad(gl, 0, 0, 128,128, 2, 0);gl.glPopMatrix();
			}
				
			break;
		case 4: 
		DrawATutorialGameBackground(gl);
		
			atlasTools.BindAtlas(gl);
			if((gameTimer%600)>300){
					cookPan[0].Draw(gl, atlasTools);
				}
				
			break;
		case 5: 
		DrawATutorialGameBackground(gl);
			atlasTools.BindAtlas(gl);
				cookPan[0].Draw(gl, atlasTools);
				
			break;
		case 6: 
			
			DrawATutorialGameBackground(gl);
		
			atlasTools.BindAtlas(gl);
			if((gameTimer%600)>300){
				gl.glPushMatrix();
				gl.glTranslatef(180,310, 0);
				gl.glRotatef(180, 0, 0,1);
				atlasTools.DrawQuad(gl, 0, 0, 128,128, 2, 0);
				
				gl.glPopMatrix();
			}
			break;
		case 7: 
		   // draw shop
			DrawATutorialShopBackground(gl);
				
			break;
		case 8: 
			
			DrawATutorialShopBackground(gl);
			atlasTools.BindAtlas(gl);
			// arrow alternates between two places
			if((gameTimer%600)>300){
				gl.glPushMatrix();
				gl.glTranslatef(480-100, 225, 0);
				gl.glRotatef(90, 0, 0,1);
				atlasTools.DrawQuad(gl, 0, 0, 128,128, 2, 0);
				
				gl.glPopMatrix();
			}else{
					gl.glPushMatrix();
					gl.glTranslatef(480-230, 40, 0);
					gl.glRotatef(90, 0, 0,1);
					atlasTools.DrawQuad(gl, 0, 0, 128,128, 2, 0);
				
				gl.glPopMatrix();
			}
				
			break;
		case 9:
			DrawATutorialShopBackground(gl);
			
			break;
		case 10: 
			DrawATutorialShopBackground(gl);
		
			break;
		case 11: 
			
			DrawATutorialShopBackground(gl);
			
			break;
		default: break;
		}
		
	 
		DrawTutorialPanel(gl);
		// Bounds check before indexing atutInfoText.
		if(currATutorialState>=0&&currATutorialState<atutStagesNo){
			gl.glPushMatrix();
			gl.glTranslatef(tutPanelPx+tutPanelWidth/2,  tutPanelPy+tutPanelHeight/2, 0);
			// Text is scaled by current over target size so it grows with the panel, and fades in
			// with the scale timer. tutPanelTWidth and tutPanelTHeight must not be zero.
			gl.glScalef((float)tutPanelWidth/tutPanelTWidth,  (float)tutPanelHeight/tutPanelTHeight, 1);
			gl.glColor4f(1.0f,1.0f,1.0f,(float)tutPanelScaleTimer/tutPanelScaleTimerFull);
			atutInfoText[currATutorialState].Draw(gl);
			gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
			gl.glPopMatrix();
		}
		if(tutStageTimer<=0){
			buttonMan.Draw(gl);
		}
		
		
		
	}
	
}
