package quasar.bistrocook;

import android.opengl.GLSurfaceView;
import java.nio.FloatBuffer;
import java.util.Random;
import javax.microedition.khronos.opengles.GL10;

public class BistroCookGame implements GLSurfaceView.Renderer {

	public byte gameState;
		
	public float averageFPS;
	private int countFrames;
	private float timeToCalculateFPS;
		
	public FloatBuffer fCenteredQuadVertexBuffer;
	public FloatBuffer  fQuadTexCoordBuffer;
	
	public int  psOriginX,       psOriginY,      psOriginZ;  // origin of the emitter
	public int sphereRadius = 0;
	
	public float particleSize = 0.0f;
		
	public float [] psParticlesStartPosX = null,  psParticlesStartPosY = null,  psParticlesStartPosZ = null;
	public float [] psParticlesCurrPosX = null,   psParticlesCurrPosY = null,   psParticlesCurrPosZ = null;
	public float [] psParticlesEndPosX = null,    psParticlesEndPosY = null,    psParticlesEndPosZ = null;
	public float [] psParticlesScaleSpeed, psParticlesScale = null;
	public boolean [] psParticlesScaleDir = null;
		
	public long timeNow;
	public int dt;
	private long timePreviousUpdate;
	
	public int particlesNo = 0;
	
	public int texParticle = 0, texLogoTitle = 0, texLoading = 0;
	
	public byte logoState;
	
	public int nUpdateLogoParticlesTimer;
	public int MAX_PARTICLE_TIME;
	
	public float camX, camY, camZ;		
	
	Random		randomizer;
		
	Task[] workTasks;
	Food[][] closetFood;
	CookingTool[] cookPan;
	public int shopCredit = 0;
	public Task 		shopTaskSelected = null;
	public CookingTool  shopPanSelected = null;
	public qsFontText   shopCreditInGameText = null;
	public int 			taskStartX, taskStartY, taskDist;		
	
	public ButtonManager buttonMan;
	
	public boolean bSoftwareRenderer;
	
	public int			gameType;		
	
	public qsFont 		textFont;		

	public byte 		VEG_MUSHROOM_ID;
	public byte 		VEG_POTATO_ID;

	// statistics of the last game
	public int[]   foodsStatisticsNo;
	public String  szLastGameFood1;
	public String  szLastGameFood2;
	public String  szLastGameFood3;
	public String  szLastGameFood4;
	public String  szLastGamePopularFood;		
	public int     szLastGamePopularFoodNo;
	
		
	public byte    currTutorialState;
	public byte    tutStagesNo;
	public int	   tutPanelTPx, tutPanelTPy, tutPanelTWidth, tutPanelTHeight;
	public int     tutPanelPx, tutPanelPy;
	public int     tutPanelSPx, tutPanelSPy;
	public int     tutPanelWidth, tutPanelHeight;
	public int     tutPanelSWidth, tutPanelSHeight;
	public boolean bDrawFirstTimeTutorial;
	public String  []szTutorialText;
	public qsFontText   []tutInfoText;
	
	public byte    currATutorialState;
	public byte    atutStagesNo;
	public String  []szATutorialText;
	public qsFontText   []atutInfoText;

	public int tutPanelScaleTimer;
	public int tutPanelScaleTimerFull;		
	public int tutStageTimer;
	public int tutStageTimerFull;
	public long gameTimer;
	
	public qsRender  theRender = null;

	/**
	 * Fills the last-game summary. The popular food is the highest-ranked of the top five that is
	 * neither VEG_MUSHROOM_ID nor VEG_POTATO_ID. The other four picks fill szLastGameFood1-4 in
	 * rank order, so mushrooms or potatoes can still appear there.
	 */
	public void AnalyzeStatistics()
	{
	  int id0=-1, id1=-1, id2=-1, id3=-1, id4=-1;
	  int max = -1;
	  int i;
	  // Five selection passes pick the five highest counts in rank order from 15 entries, so
	  // foodsStatisticsNo needs at least 15 items. The test is strict, so ties go to the lower
	  // index, and max starting at -1 lets a zero count be picked.
	  for ( i=0; i<15; i++ ) 
	    if ( foodsStatisticsNo[i] > max ) { id0 = i; max = foodsStatisticsNo[i]; }
	  max = -1;
	  for ( i=0; i<15; i++ ) 
	    if ( foodsStatisticsNo[i] > max && i != id0 ) { id1 = i; max = foodsStatisticsNo[i]; }
	  max = -1;
	  for ( i=0; i<15; i++ ) 
	    if ( foodsStatisticsNo[i] > max && i != id0 && i != id1) { id2 = i; max = foodsStatisticsNo[i]; }
	  max = -1;
	  for ( i=0; i<15; i++ ) 
	    if ( foodsStatisticsNo[i] > max && i != id0 && i != id1 && i!= id2) { id3 = i; max = foodsStatisticsNo[i]; }

	  max = -1;
	  for ( i=0; i<15; i++ ) 
	    if ( foodsStatisticsNo[i] > max && i != id0 && i != id1 && i!= id2 && i!= id3) { id4 = i; max = foodsStatisticsNo[i]; }
	  
	  if ( id0 != VEG_MUSHROOM_ID && id0 != VEG_POTATO_ID ) // exclude mushrooms and potatoes, they are not a meal
	  {
		   szLastGamePopularFood = GetFoodName(id0);
		   szLastGamePopularFoodNo = foodsStatisticsNo[id0];
		  
		  szLastGameFood1 = GetFoodName(id1);
		  szLastGameFood2 = GetFoodName(id2);
		  szLastGameFood3 = GetFoodName(id3);
		  szLastGameFood4 = GetFoodName(id4);		  
	  }
	  else
		  if ( id1 != VEG_MUSHROOM_ID && id1 != VEG_POTATO_ID )
		  {
			 szLastGamePopularFood   = GetFoodName(id1);
			 szLastGamePopularFoodNo = foodsStatisticsNo[id1];
			  
			 szLastGameFood1 = GetFoodName(id0);
			 szLastGameFood2 = GetFoodName(id2);
			 szLastGameFood3 = GetFoodName(id3);
			 szLastGameFood4 = GetFoodName(id4);		  		  	    
		  }
	      else
	    	  if ( id2 != VEG_MUSHROOM_ID && id2 != VEG_POTATO_ID )
	    	  {
				 szLastGamePopularFood   = GetFoodName(id2);
				 szLastGamePopularFoodNo = foodsStatisticsNo[id2];
				  
				 szLastGameFood1 = GetFoodName(id0);
				 szLastGameFood2 = GetFoodName(id1);
				 szLastGameFood3 = GetFoodName(id3);
				 szLastGameFood4 = GetFoodName(id4);		 	    		  
	    	  }
	    	  else
	    		  if ( id3 != VEG_MUSHROOM_ID && id3 != VEG_POTATO_ID )
	    		  {
	    			 szLastGamePopularFood   = GetFoodName(id3);
	    			 szLastGamePopularFoodNo = foodsStatisticsNo[id3];
	    			  
	    			 szLastGameFood1 = GetFoodName(id0);
	    			 szLastGameFood2 = GetFoodName(id1);
	    			 szLastGameFood3 = GetFoodName(id2);
	    			 szLastGameFood4 = GetFoodName(id4);	 		    		  
	    		  }
	    		  else
	    		  {
	    			 szLastGamePopularFood   = GetFoodName(id4);
	    			 szLastGamePopularFoodNo = foodsStatisticsNo[id4];
	    			  
	    			 szLastGameFood1 = GetFoodName(id0);
	    			 szLastGameFood2 = GetFoodName(id1);
	    			 szLastGameFood3 = GetFoodName(id2);
	    			 szLastGameFood4 = GetFoodName(id3);	    			    			  
	    		  }
	}	
	
	// *********************************************************************************************
	// Time
	// *********************************************************************************************
	public void UpdateTimer(GL10 gl){

	    // Useful for many engine functions (delta-time animation, no need for delays in EventLoop...)
		timeNow = System.currentTimeMillis();
		// On the first call this makes dt 0, not the whole epoch time.
		if(timePreviousUpdate ==0)timePreviousUpdate=timeNow;
		// guard against negative time steps
        dt = (int)(timeNow - timePreviousUpdate); // 16->60fps 33->30fps
        if (dt < 0)
        	dt = 0;
		timePreviousUpdate = timeNow;
				
		countFrames++;
		timeToCalculateFPS += dt;		
		gameTimer += dt;
		// Keeps gameTimer below 10,000,000 ms, so it wraps instead of growing without bound.
		if ( gameTimer > 10000000 ) gameTimer -= 10000000;
        
		if (countFrames >= 10)
		{		
			// Averaged over each block of 10 frames: e.g. 10 frames in 166 ms gives 1000*10/166 ≈
			// 60.2 FPS.
			averageFPS = 1000.0f * countFrames / timeToCalculateFPS;
			countFrames = 0;
			timeToCalculateFPS = 0.0f;
		}
		
        // The clamp comes after the FPS and gameTimer sums, so a stall longer than 500 ms still
        // counts there, while animations move only 1 ms for that frame.
        if ( dt > 500 )
        	dt = 1;
	}
	
	// *********************************************************************************************
	// LOGO MOVIE
	// *********************************************************************************************
	public void InitLogo( GL10 gl )
	{
		// Needs theRender and randomizer set beforehand. Builds 150 logo particles that all start
		// at the emitter origin and end at random points inside a sphere of radius 15, then sets
		// logoState 1 and gameState 0.
		texParticle 	= 	theRender.LoadTexture(gl, "particle");
		texLogoTitle	=	theRender.LoadTexture(gl, "logo_title");
		texLoading		=  	theRender.LoadTexture(gl, "loading");
		
		psOriginX      = psOriginY      = psOriginZ      = 0;
		
		sphereRadius = 15;
		particleSize = 1.0f;
		particlesNo = 150;
	
		psParticlesCurrPosX     = new float[particlesNo];
		psParticlesCurrPosY     = new float[particlesNo];
		psParticlesCurrPosZ     = new float[particlesNo];		
		psParticlesEndPosX      = new float[particlesNo];
		psParticlesEndPosY      = new float[particlesNo];
		psParticlesEndPosZ      = new float[particlesNo];		
		psParticlesStartPosX    = new float[particlesNo];
		psParticlesStartPosY    = new float[particlesNo];
		psParticlesStartPosZ    = new float[particlesNo];		
		psParticlesScaleSpeed   = new float[particlesNo];
		psParticlesScale        = new float[particlesNo];
		psParticlesScaleDir     = new boolean[particlesNo];
					
		for(int i = 0; i < particlesNo; i++)
		{
		  float angle1,angle2,currRadius;
		  
		  // Scale speed falls in 3.00-3.99 and starting scale in 0.00-0.99, in steps of 0.01.
		  psParticlesScaleSpeed[i] = 3.0f + ((float)randomizer.nextInt(100)/100);
		  psParticlesScale[i] = ((float)randomizer.nextInt(100)/100);
		  // nextInt(100) > 50 holds for 51-99, so about 49% of particles start with the direction
		  // false.
		  if ( randomizer.nextInt(100) > 50) psParticlesScaleDir[i] = false; 
		  else psParticlesScaleDir[i] = true;
		  psParticlesStartPosX[i] = psOriginX;
		  psParticlesStartPosY[i] = psOriginY;
		  psParticlesStartPosZ[i] = psOriginZ;

		  psParticlesCurrPosX[i] = psParticlesStartPosX[i];
		  psParticlesCurrPosY[i] = psParticlesStartPosY[i];
		  psParticlesCurrPosZ[i] = psParticlesStartPosZ[i];
		
		  // Both angles are whole degrees 0-359. angle1 turns around the Z axis and angle2 lifts
		  // out of the XY plane.
		  angle1 = (float)(randomizer.nextInt(360)*Math.PI/180);
		  angle2 = (float)(randomizer.nextInt(360)*Math.PI/180);
		  // Radius lies in 0-14.985 (15*999/1000). Picking it uniformly makes end points denser
		  // near the origin than a uniform fill of the sphere.
		  currRadius = (float)(sphereRadius*randomizer.nextInt(1000)/1000.0f);
		
		  psParticlesEndPosX[i] = (float)(psOriginX+(Math.cos(angle1)*(Math.cos(angle2)*currRadius)));
		  psParticlesEndPosY[i] = (float)(psOriginY+(Math.sin(angle1)*(Math.cos(angle2)*currRadius)));
		  psParticlesEndPosZ[i] = (float)(psOriginZ+(Math.sin(angle2)*currRadius));
		}
		
		camX = 0.0f; camY = 0.0f; camZ = 20.0f;
		nUpdateLogoParticlesTimer = 0;
		MAX_PARTICLE_TIME = 3000;
		
		// These run before the pointer calls below, which read fCenteredQuadVertexBuffer and
		// fQuadTexCoordBuffer.
		InitDraw3DQuad();
		Init2DQuad();		
	    gl.glEnable(GL10.GL_DEPTH_TEST);
	    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, fCenteredQuadVertexBuffer);
	    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, fQuadTexCoordBuffer);		
		
		logoState = 1;
		gameState = 0;
	}
	
	public void CleanupLogo( GL10 gl )
	{
		gl.glClearColor(0.0f, 0.25f, 0.0f, 1.0f);
	    gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	    gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	    theRender.currBindedArrays = 0;
	    		
	    // After this the particle arrays are null, so logo particle code must not run again
	    // without InitLogo.
	    psParticlesCurrPosX   		= null;
	    psParticlesCurrPosY   		= null;
	    psParticlesCurrPosZ   		= null;
	    psParticlesEndPosX    		= null;
	    psParticlesEndPosY    		= null;
	    psParticlesEndPosZ    		= null;
	    psParticlesStartPosX  		= null;
	    psParticlesStartPosY  		= null;
	    psParticlesStartPosZ  		= null;
	    psParticlesScaleSpeed 		= null;
	    psParticlesScale      		= null;
	    psParticlesScaleDir      	= null;
	    System.gc();
	}
	
	// *********************************************************************************************
	// TUTORIALS
	// *********************************************************************************************	
	public void InitATutorial( )
	{
		// Needs atutStagesNo of at least 12 and a non-null szATutorialText entry for each stage.
		// Each text object is sized to its string length.
		atutInfoText = new qsFontText [atutStagesNo];
		for ( int i=0; i<atutStagesNo; i++ )
			atutInfoText[i] = textFont.CreateNewText( szATutorialText[i].length(), bSoftwareRenderer );
		
		// Wrap widths follow the panel widths in AdvanceToNextATutorialStage: 420 for the 460-wide
		// stages 3 and 5-8, 200 for the 220-wide stage 4, and at most 320 for the 380-wide default
		// panel.
		atutInfoText[0] .UpdateWrapText( 0,0,szATutorialText[0],24/*lineheight*/,300,24);
		atutInfoText[1] .UpdateWrapText( 0,0,szATutorialText[1],24/*lineheight*/,300,24);
		atutInfoText[2] .UpdateWrapText( 0,0,szATutorialText[2],24/*lineheight*/,300,24);
		atutInfoText[3] .UpdateWrapText( 0,0,szATutorialText[3],24/*lineheight*/,420,24);
		atutInfoText[4] .UpdateWrapText( 0,0,szATutorialText[4],24/*lineheight*/,200,24);
		atutInfoText[5] .UpdateWrapText( 0,0,szATutorialText[5],24/*lineheight*/,420,24);
		atutInfoText[6] .UpdateWrapText( 0,0,szATutorialText[6],24/*lineheight*/,420,24);
		atutInfoText[7] .UpdateWrapText( 0,0,szATutorialText[7],24/*lineheight*/,420,24);
		atutInfoText[8] .UpdateWrapText( 0,0,szATutorialText[8],24/*lineheight*/,420,24);
		atutInfoText[9] .UpdateWrapText( 0,0,szATutorialText[9],24/*lineheight*/,300,24);
		atutInfoText[10].UpdateWrapText( 0,0,szATutorialText[10],24/*lineheight*/,320,24);
		atutInfoText[11].UpdateWrapText( 0,0,szATutorialText[11],24/*lineheight*/,300,24);
	}
	
	public void InitTutorial( )
	{
		// Needs tutStagesNo of at least 10 and a non-null szTutorialText entry for each stage.
		tutInfoText = new qsFontText [tutStagesNo];
		for ( int i=0; i<tutStagesNo; i++ )
			tutInfoText[i] = textFont.CreateNewText( szTutorialText[i].length(), bSoftwareRenderer );
			
		tutInfoText[0].UpdateWrapText( 0,0,szTutorialText[0],24/*lineheight*/, 300/*linewidth*/,24);
		tutInfoText[1].UpdateWrapText( 0,0,szTutorialText[1],24/*lineheight*/, 300/*linewidth*/,24);
		tutInfoText[2].UpdateWrapText( 0,0,szTutorialText[2],24/*lineheight*/, 200/*linewidth*/,24);
		tutInfoText[3].UpdateWrapText( 0,0,szTutorialText[3],24/*lineheight*/, 200/*linewidth*/,24);
		tutInfoText[4].UpdateWrapText( 0,0,szTutorialText[4],24/*lineheight*/, 200/*linewidth*/,24);
		tutInfoText[5].UpdateWrapText( 0,0,szTutorialText[5],24/*lineheight*/, 400/*linewidth*/,24);
		tutInfoText[6].UpdateWrapText( 0,0,szTutorialText[6],24/*lineheight*/, 200/*linewidth*/,24);
		tutInfoText[7].UpdateWrapText( 0,0,szTutorialText[7],24/*lineheight*/, 350/*linewidth*/,24);
		tutInfoText[8].UpdateWrapText( 0,0,szTutorialText[8],24/*lineheight*/, 200/*linewidth*/,24);
		tutInfoText[9].UpdateWrapText( 0,0,szTutorialText[9],24/*lineheight*/, 250/*linewidth*/,24);
	}		
	
	public void BeginTutorialAdventure()
	{
	    // The start rectangle is a zero-size point at (240,160). tutPanelT* hold the target it
	    // scales to.
	    tutPanelSPx = 240;
	    tutPanelSPy = 160;
        tutPanelSWidth = 0;
        tutPanelSHeight = 0;
        
        tutPanelPx = tutPanelSPx;
        tutPanelPy = tutPanelSPy;
        tutPanelWidth = tutPanelSWidth;
        tutPanelHeight = tutPanelSHeight;
        
        currATutorialState = 0;
        
        tutPanelScaleTimer = 0;
        tutStageTimer      = 0;
        
        tutStageTimerFull = 2000;
        tutPanelScaleTimerFull = 1000;
        // Overrides the 0 above, so the first stage waits 3000 ms instead of the 2000 ms from
        // tutStageTimerFull that later stages use.
        tutStageTimer = 3000;            
	    
	    tutPanelTPx = 45;
	    tutPanelTPy = 86;
	    tutPanelTWidth = 380;
	    tutPanelTHeight = 176;
	        
	    buttonMan.SetCurrentSet(1);
	        
	    buttonMan.GetButton(0).px = 230;
	    buttonMan.GetButton(0).py = 290; 
	    buttonMan.GetButton(0).fScale = 0;
	    
	    bDrawFirstTimeTutorial = true;
	    gameType = 3;
		
	    // Needs at least four cooking tools, which get types 1-4.
	    for ( int i=0; i<4; i++ ) cookPan[i].type = i+1;
	    
	    shopTaskSelected = null;
	    shopPanSelected = null; shopCredit = 1000; 
	    UpdateActionText();
	        
	    UpdateShopCredit();

	    // Spacing is saved, zeroed for this one text and restored, so the font keeps its spacing
	    // for other texts.
	    shopCreditInGameText.font.SaveSpacing();
	    shopCreditInGameText.font.chspacing = 0;
	    // Shows the 1000 credit as $10.00.
	    shopCreditInGameText.UpdateText( "$10.00");
	    shopCreditInGameText.font.RestoreSpacing();
                
	    for ( int i=0;i<closetFood.length; i++ )
		  for ( int j=0; j<closetFood[i].length; j++ )
			  closetFood[i][j].closetScale = 1.0f;
	    ResetTasks();
	    ResetCookingPlace();
	    
	    // Needs at least five workTasks. Each is placed taskDist further right from taskStartX and
	    // given slot i.
	    for ( int i=0; i<5; i++ )
	    {
	      workTasks[i].SetPos( taskStartX + taskDist * i, taskStartY );	
	      workTasks[i].SetActive(true);
	      workTasks[i].slot = i;
	      workTasks[i].taskName = null;
	    }		
	        
	}
	
	public void BeginTutorial()
	{
	    // Same start point and target size as BeginTutorialAdventure, with the target panel at x
	    // 32 instead of 45, gameType 0 and only the first cooking tool reset.
	    tutPanelTPx = 32;
	    tutPanelTPy = 86;
	    
		tutPanelSPx = 240;
		tutPanelSPy = 160;
		
	    tutPanelTWidth = 380;
		tutPanelTHeight = 176;
	    
	    tutPanelSWidth = 0;
	    tutPanelSHeight = 0;
	    
	    tutPanelPx = tutPanelSPx;
	    tutPanelPy = tutPanelSPy;
	    tutPanelWidth = tutPanelSWidth;
	    tutPanelHeight = tutPanelSHeight;

	    currTutorialState = 0;
	    
	    tutPanelScaleTimer = 0;
	    tutStageTimer      = 0;
        
        tutStageTimerFull = 2000;
        tutPanelScaleTimerFull = 1000;
        // As in BeginTutorialAdventure, the first stage waits 3000 ms.
        tutStageTimer = 3000;
        
		buttonMan.SetCurrentSet(1);
	        
		buttonMan.GetButton(0).px = 216;
		buttonMan.GetButton(0).py = 275;
		buttonMan.GetButton(0).fScale = 0;
	        
	    bDrawFirstTimeTutorial = true;
	    gameType = 0;
	    cookPan[0].type = 0;
	    
	    for ( int i=0;i<closetFood.length; i++ )
	      for ( int j=0; j<closetFood[i].length; j++ )
		    closetFood[i][j].closetScale = 1.0f;
	      
	    ResetTasks();
	    ResetCookingPlace();
        
	    for ( int i=0; i<5; i++ )
	    {
	      workTasks[i].SetPos( taskStartX + taskDist * i, taskStartY );	
	      workTasks[i].SetActive(true);
	      workTasks[i].taskName = null;
	    }
	}
	
	public void AdvanceToNextATutorialStage() {
		// Moving past the last stage leaves for the main menu, since atutStagesNo is the stage
		// count.
		currATutorialState ++;
		if (currATutorialState >= atutStagesNo) {
			SetMainMenuScreen();
		} else {
			// The old target becomes the new start, so each panel animates from where the previous
			// one ended.
			tutPanelSPx  = tutPanelTPx;
			tutPanelSPy  = tutPanelTPy;
			tutPanelSWidth = tutPanelTWidth;
			tutPanelSHeight = tutPanelTHeight;

			// Defaults for stages without a case below. They match BeginTutorialAdventure.
			tutPanelTPx = 45;
			tutPanelTPy = 86;
			tutPanelTWidth = 380;
			tutPanelTHeight = 176;
			buttonMan.GetButton(0).px = 230;
			buttonMan.GetButton(0).py = 290; 
			buttonMan.GetButton(0).fScale = 0;
		
			// special panel placement for some stages
			switch ( currATutorialState)
			{
				case  3: tutPanelTPx = 14;
				 		 tutPanelTPy = 10;
				 		 tutPanelTWidth = 460;
				 		 tutPanelTHeight = 100;
						 buttonMan.GetButton(0).px = 360;
						 buttonMan.GetButton(0).py = 135;
						 buttonMan.GetButton(0).fScale = 0;
						 break;
						 
				case  4: tutPanelTPx = 252;
						 tutPanelTPy = 16;
						 tutPanelTWidth = 220;
						 tutPanelTHeight = 250;
						 buttonMan.GetButton(0).px = 360;
						 buttonMan.GetButton(0).py = 290; 
						 buttonMan.GetButton(0).fScale = 0;
						 break;	
						 
				case  5: tutPanelTPx = 14;
		         		 tutPanelTPy = 10;
		         		 tutPanelTWidth = 460;
		         		 tutPanelTHeight = 100;
		         		 buttonMan.GetButton(0).px = 360;
		         		 buttonMan.GetButton(0).py = 135;
		         		 buttonMan.GetButton(0).fScale = 0;
		         		 break;

				case  6: tutPanelTPx = 14;
		         		 tutPanelTPy = 10;
		         		 tutPanelTWidth = 460;
		         		 tutPanelTHeight = 100;
		         		 buttonMan.GetButton(0).px = 360;
		         		 buttonMan.GetButton(0).py = 135;
		         		 buttonMan.GetButton(0).fScale = 0;
		         		 break;			         		 

				case  7: tutPanelTPx = 14;
	     		 		 tutPanelTPy = 102;
	     		 		 tutPanelTWidth = 460;
	     		 		 tutPanelTHeight = 100;
	     		 		 buttonMan.GetButton(0).px = 230;
	     		 		 buttonMan.GetButton(0).py = 250;
	     		 		 buttonMan.GetButton(0).fScale = 0;
	     		 		 break;

				case  8: tutPanelTPx = 14;
	     		 		 tutPanelTPy = 140;
	     		 		 tutPanelTWidth = 460;
	     		 		 tutPanelTHeight = 100;
	     		 		 buttonMan.GetButton(0).px = 130;
	     		 		 buttonMan.GetButton(0).py = 277;
	     		 		 buttonMan.GetButton(0).fScale = 0;
	     		 		 break;

				case 11: tutPanelTPx = 14;
				 		 tutPanelTPy = 102;
				 		 tutPanelTWidth = 460;
				 		 tutPanelTHeight = 100;
				 		 buttonMan.GetButton(0).px = 230;
				 		 buttonMan.GetButton(0).py = 250;
				 		 buttonMan.GetButton(0).fScale = 0;
				 		 break;								 						 						 			
			}
		
			// Restarts the panel at the start rectangle. Later stages wait tutStageTimerFull (2000
			// ms).
			tutPanelPx = tutPanelSPx;
			tutPanelPy = tutPanelSPy;
			tutPanelWidth = tutPanelSWidth;
			tutPanelHeight = tutPanelSHeight;
			tutPanelScaleTimer = 0;
			tutStageTimer = tutStageTimerFull;
		}		
	}
}
