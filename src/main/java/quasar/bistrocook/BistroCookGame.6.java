package quasar.bistrocook;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import javax.microedition.khronos.opengles.GL10;

////////////////////////////////////////////////////////////////////////////

//Game class:
public class BistroCookGame implements GLSurfaceView.Renderer
{
	public qsRender theRender = null;
	private Context mContext;
	public BistroCookActivity parentActivity = null;
	public int texFont;
	public int tutfonttex;
	public qsFont theFont;
	public qsFont tasksFont;
	public int texTasksFont;
	public qsFont textFont;
	public qsFontText shopLastWinText = null;
	public qsFontText shopCreditInGameText = null;
	public qsFontText shopCreditText = null;
	public qsFontText shopActionTitleText = null;
	public qsFontText shopActionContentText = null;
	public qsFontText shopUnavailablePanText = null;
	
	public qsAtlas atlasTools;
	public qsAtlas atlasTable;
	public qsAtlas atlasShop;
	public qsAtlas atlasMainMenu;
	public qsAtlas atlasAllFoodItems;
	//fonts tutorial texts:
	public qsFontText[] atutTipsText;
	public qsAtlas atlasBackground;
	public qsAtlas atlasScores;
	public qsFontText gameRememberText;
	
	public boolean bSoftGLwarningShown;

	//Menu items:
	public int menuXdelta, menuButtonsX1, menuButtonsX2;
	public int  backgroundTexIdx;
	public int  mainMenuBackgroundIdx, mainMenuButDownIdx, mainMenuButUpIdx,mainMenuButSfxOn, mainMenuButSfxOff;
	public int shopBackgroundIdx, shopButDownIdx, shopButUpIdx,shopBackButIdx, shopActionButIdx;
	public int shopBottomTileIdx, shopSideTileIdx;
	public int tableTexIdx,  shopButTexIdx, shopTextTexIdx, cookHeadIdx, sideTileIdx,vegButIdx, meatButIdx, otherButIdx;
	public int bottomTileIdx;
	public int gameMenuButUpIdx, gameMenuButDownIdx, menuCookEyesIdx;
	public int menuSoundIconIdx;
	public int menuVoiceIconIdx;
	public int menuSoundWaveIconIdx;
	public int menuSoundDisabledIconIdx;
	//scores:
	public int scoresScoresTableTexIdx;
	public int  scoresUpArrowNormalTexIdx, scoresUpArrowPressedTexIdx, scoresDownArrowNormalTexIdx, scoresDownArrowPressedTexIdx;
	
	
	//fonts:
	public qsFontText nextTaskCounter;
	public qsFontText fpsText;
	public qsFontText ingameOrdersText;
	public qsFontText burntText;
	//closet:
	public qsFontText currClosetFoodText;
	//cooking place:
	public qsFontText infoText;

	/**
	 * The loops below index this array by row: 0-9 top row, 10-18 middle, 19-25 bottom. Reordering
	 * or resizing it shifts the key ids.
	 */
	public static final char[] arrKeyboard =
	{
		'Q', 'W', 'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P',
		'A', 'S', 'D', 'F', 'G', 'H', 'J', 'K', 'L',
		'Z', 'X', 'C', 'V', 'B','N', 'M'
	};

	//Buttons:
	public ButtonManager buttonMan;

	public UIButton gameMenuButton;

	public boolean bSoftwareRenderer;


	public String[] szAdventureModeTips;

	/**
	 * Builds every font text, atlas mapping and button set, then opens the main menu. Needs
	 * parentActivity, mContext, theRender and the atlas fields set beforehand.
	 */
	public void InitGame(GL10 gl)
	{
		parentActivity.LoadGameSettings(); //reload game settings (if there's no valid file, nothing happens)

		  try
	      {
	          // An interrupted sleep is ignored and setup carries on.
	          Thread.sleep(10);
	      }catch(Exception e){}
	      
		// The font setup below reads texFont, tutfonttex and texTasksFont, so textures have to be
		// loaded first.
		LoadTextures(gl);


		theFont = new qsFont(bSoftwareRenderer);
		theFont.SetTextureAndInit(texFont);
		theFont.SetRender(theRender);
		theFont.GetWidthInfo(mContext, "font2");

		textFont = new qsFont(bSoftwareRenderer);
		// textFont is set up before the two tutorial inits and before every CreateNewText call on
		// it.
		textFont.SetTextureAndInit(tutfonttex);
		textFont.SetRender(theRender);
		textFont.GetWidthInfo(mContext, "tut_font");
		InitTutorial();
		InitATutorial();//adventure mode

		tasksFont = new qsFont(bSoftwareRenderer);
		tasksFont.SetTextureAndInit(texTasksFont);
		tasksFont.SetRender(theRender);
		tasksFont.GetWidthInfo(mContext, "task_font_2");
		tasksFont.lineSpacing = -4.0f;
		tasksFont.chspacing = -1.0f;
		tasksFont.chdx = 16.0f;
		tasksFont.chdy = 16.0f;
		tasksFont.AllocBatchTextsNo(100);

		String rememberText="REMEMBER !!! \n"
				+ " \n TAP food to select \n TAP frying pan to cook food \n Do NOT drag food \n"
				+ " Tomatoes, cabbage and bread don't need cooking \n Customers satisfaction is bigger if your orders are less burned";
		gameRememberText = null;
		// Capacity is the text length plus 3 characters. Text longer than the capacity will not
		// fit in this text.
		gameRememberText = textFont.CreateNewText(rememberText.length()+3, bSoftwareRenderer);
		gameRememberText.UpdateWrapText(240.0f, 160.0f, rememberText, 24, 460, 24);

		// szAdventureModeTips must be non-null here, or reading length throws. One wrapped text is
		// made per tip, with 3 spare characters of capacity.
		atutTipsText = new qsFontText[szAdventureModeTips.length];
		for(int i =0; i<szAdventureModeTips.length; i++){
			atutTipsText[i] = textFont.CreateNewText(szAdventureModeTips[i].length()+3, bSoftwareRenderer);
			atutTipsText[i].UpdateWrapText(240.0f, 160.0f,	szAdventureModeTips[i], 24, 460, 24);
		}
		
		shopCreditInGameText = null;
		shopCreditInGameText = tasksFont.CreateNewText(24, bSoftwareRenderer);
		// Saving and restoring around the 0.0 spacing keeps the -1.0 spacing for the tasks texts
		// created later.
		tasksFont.SaveSpacing();
		tasksFont.chspacing = 0.0f;
		shopCreditInGameText.Update(116.0f, 291.0f, "$500.00", 24);
		tasksFont.RestoreSpacing();

		shopLastWinText = null;
		shopLastWinText = tasksFont.CreateNewText(24, bSoftwareRenderer);
		tasksFont.SaveSpacing();
		tasksFont.chspacing = 0.0f;
		shopLastWinText.Update(116.0f, 291.0f, "+ $10.00", 24);
		tasksFont.RestoreSpacing();
		
		shopUnavailablePanText = null;
		shopUnavailablePanText = tasksFont.CreateNewText(8, bSoftwareRenderer);
		shopUnavailablePanText.Update(0.0f, 0.0f, "N/A", 24);

		// This spacing and the 2.0 set before fpsText are never restored, so every theFont text
		// created after this point is built with spacing 2.0.
		theFont.chspacing = 1.0f;
		shopCreditText = null;
		shopCreditText = theFont.CreateNewText(64, bSoftwareRenderer);
		shopCreditText.Update(327.0f, 30.0f, "Raised money: $0.00",24);

		shopActionTitleText = null;
		shopActionTitleText = theFont.CreateNewText(64, bSoftwareRenderer);
		shopActionTitleText.Update(154.0f, 271.0f, "ACTION FOR SELECTED PAN",24);

		shopActionContentText = null;
		shopActionContentText = theFont.CreateNewText(64, bSoftwareRenderer);
		shopActionContentText.Update(155.0f, 296.0f, "Upgrade 2X / Price: $0.00",24);

		theFont.chspacing = 2.0f;
		fpsText = null;
		fpsText = theFont.CreateNewText(64, bSoftwareRenderer);
		fpsText.Update(0.0f, 0.0f, "FPS: ",0);

		//next task counter
		nextTaskCounter = null;
		nextTaskCounter = tasksFont.CreateNewText(16, bSoftwareRenderer);
		nextTaskCounter.Update(0.0f, 5.0f, "5",0);

		//'orders waiting' counter:
		ingameOrdersText = null;
		ingameOrdersText = tasksFont.CreateNewText(8, bSoftwareRenderer);
		ingameOrdersText.Update(400.0f, 14.0f, "0",24);

		burntText = null;
		burntText = tasksFont.CreateNewText(10, bSoftwareRenderer);
		burntText.Update(0.0f, 0.0f, "BURNT",24);

		//selected closet food
		currClosetFoodText = null;
		currClosetFoodText = tasksFont.CreateNewText(24,  bSoftwareRenderer);

		//info messages
		infoText = null;
		infoText = theFont.CreateNewText(32, bSoftwareRenderer);
		infoText.Update(0.0f, 30.0f, "..",0);

		InitAtlases();
		// Atlas textures are loaded before the grid and batch setup below.
		LoadAtlasTextures(gl);


		// A 4x4 grid on the tools atlas.
		atlasTools.unitsNoX = 4;
		atlasTools.unitsNoY = 4;
		atlasTools.AllocBatchArrays(100, bSoftwareRenderer);


		atlasScores.LoadMappingAbsCoords(mContext, "scores_map");
		scoresScoresTableTexIdx = atlasScores.GetQuadIdx("scores_table");
		scoresUpArrowNormalTexIdx = atlasScores.GetQuadIdx( "up_arrow_normal");
		scoresUpArrowPressedTexIdx = atlasScores.GetQuadIdx("up_arrow_pressed");
		scoresDownArrowNormalTexIdx = atlasScores.GetQuadIdx("down_arrow_normal");
		scoresDownArrowPressedTexIdx = atlasScores.GetQuadIdx("down_arrow_pressed");

		atlasBackground.LoadMappingAbsCoords(mContext, "background_map");
		backgroundTexIdx =  atlasBackground.GetQuadIdx("background");

		atlasTable.LoadMappingAbsCoords(mContext, "atlas_table_map");
		tableTexIdx = atlasTable.GetQuadIdx("table");
		shopButTexIdx = atlasTable.GetQuadIdx("shop_but");
		shopTextTexIdx = atlasTable.GetQuadIdx("shop_text");

		vegButIdx = atlasTable.GetQuadIdx("veg_but");
		meatButIdx = atlasTable.GetQuadIdx("meat_but");
		otherButIdx = atlasTable.GetQuadIdx("other_but");

		cookHeadIdx = atlasTable.GetQuadIdx("cook_head");
		sideTileIdx = atlasTable.GetQuadIdx("side_tile");
		bottomTileIdx = atlasTable.GetQuadIdx("bottom_tile");
		gameMenuButUpIdx = atlasTable.GetQuadIdx("menu_but_up");
		gameMenuButDownIdx = atlasTable.GetQuadIdx("menu_but_down");
		atlasTable.AllocBatchArrays(100, bSoftwareRenderer);

		atlasShop.LoadMappingAbsCoords(mContext, "shop_map");
		shopBackgroundIdx = atlasShop.GetQuadIdx("shop_table");
		shopButDownIdx = atlasShop.GetQuadIdx("but_down");
		shopButUpIdx = atlasShop.GetQuadIdx("but_up");
		shopSideTileIdx = atlasShop.GetQuadIdx("side_tile");
		shopBottomTileIdx = atlasShop.GetQuadIdx("bottom_tile");
		shopBackButIdx = atlasShop.GetQuadIdx("but_back_to_game");
		shopActionButIdx = atlasShop.GetQuadIdx("but_make_action");

		atlasMainMenu.LoadMappingAbsCoords(mContext, "main_menu_map");
		mainMenuBackgroundIdx = atlasMainMenu.GetQuadIdx("menu_bk");
		mainMenuButDownIdx =   atlasMainMenu.GetQuadIdx("but_down");
		mainMenuButUpIdx = atlasMainMenu.GetQuadIdx("but_up");

		menuCookEyesIdx = atlasMainMenu.GetQuadIdx("cook_eyes");
		mainMenuButSfxOn = atlasMainMenu.GetQuadIdx("but_sfx_on");
		mainMenuButSfxOff =  atlasMainMenu.GetQuadIdx("but_sfx_off");

		menuSoundIconIdx = atlasMainMenu.GetQuadIdx("but_sound_icon");
		menuVoiceIconIdx = atlasMainMenu.GetQuadIdx("but_voice_icon");
		menuSoundWaveIconIdx = atlasMainMenu.GetQuadIdx("but_sound_wave");
		menuSoundDisabledIconIdx = atlasMainMenu.GetQuadIdx("but_disabled_icon");

		// An 8x8 grid gives 64 food cells, with a batch size of 128.
		atlasAllFoodItems.unitsNoX = 8;
		atlasAllFoodItems.unitsNoY = 8;
		atlasAllFoodItems.AllocBatchArrays(128, bSoftwareRenderer);


		//some buttons settings:
		int menuBkWidth =  atlasMainMenu.GetQuadWidth(mainMenuBackgroundIdx);
		// Centres the menu background in unscaled units, clamped at 0 when the screen is narrower.
		// Example: width 960 with scaleRatio 1.5 gives 640; a 480 wide background gives
		// (640-480)/2 = 80, so menuButtonsX1 = 40 and menuButtonsX2 = 120.
		menuXdelta =(int)((theRender.m_n2DScreenWidth  / theRender.scaleRatio- menuBkWidth)/ 2.0f);
		if(menuXdelta<0)
			menuXdelta=0;
		menuButtonsX1 = menuXdelta / 2;
		menuButtonsX2 = menuXdelta + menuXdelta / 2;

		buttonMan = new ButtonManager();
		// Sets 0-5, 7 and 8 are filled in below, so the count must stay at least 9.
		buttonMan.SetButtonSetsNo(9);


		//main menu - first screen, basic buttons
		buttonMan.SetCurrentSet(0);
		// The slot count is set before any AddNewButton on the current set. The first argument of
		// AddNewButton is the button id and must be below this count.
		buttonMan.SetButtonsNo(4);

		buttonMan.AddNewButton(1, menuButtonsX1 + 82, 159,atlasMainMenu, atlasMainMenu.GetQuadIdx("but_new_game"), mainMenuButUpIdx, mainMenuButDownIdx);
		// No label here; the sfx label comes from UpdateSfxButtonLabel at the end of this set.
		buttonMan.AddNewButton(0, menuButtonsX1 + 82, 222, atlasMainMenu, -1, mainMenuButUpIdx, mainMenuButDownIdx);

		buttonMan.AddNewButton(3, menuButtonsX2 + 399, 159,atlasMainMenu,atlasMainMenu.GetQuadIdx( "but_scores"), mainMenuButUpIdx, mainMenuButDownIdx);
		buttonMan.AddNewButton(2, menuButtonsX2 + 399, 222,atlasMainMenu, atlasMainMenu.GetQuadIdx("but_exit"), mainMenuButUpIdx, mainMenuButDownIdx);

		UpdateSfxButtonLabel(); //init label for sfx button


		//main menu - tutorial screen:
		buttonMan.SetCurrentSet(1);
		buttonMan.SetButtonsNo(1);
		buttonMan.AddNewButton(0, 245, 284, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_next"), mainMenuButUpIdx, mainMenuButDownIdx);
		buttonMan.GetButton(0).fScaleSpeed = 1.0f;

		//main menu - pause screen:
		buttonMan.SetCurrentSet(2);
		buttonMan.SetButtonsNo(2);

		// Both buttons are horizontally centred in unscaled units.
		buttonMan.AddNewButton(0, (int)(theRender.m_n2DScreenWidth / 2 / theRender.scaleRatio),140, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_resume"), mainMenuButUpIdx, mainMenuButDownIdx);
		buttonMan.AddNewButton(1, (int)(theRender.m_n2DScreenWidth / 2 / theRender.scaleRatio),210, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_menu"), mainMenuButUpIdx, mainMenuButDownIdx);

		//main menu - game over screen:
		buttonMan.SetCurrentSet(7);
		buttonMan.SetButtonsNo(3);

		buttonMan.AddNewButton(1, 400, 290, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_submit_score"), mainMenuButUpIdx, mainMenuButDownIdx);
		buttonMan.AddNewButton(0, 80, 290, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_menu"), mainMenuButUpIdx, mainMenuButDownIdx);
		buttonMan.AddNewButton(2, 240, 290,atlasMainMenu, atlasMainMenu.GetQuadIdx("but_post_facebook"), mainMenuButUpIdx, mainMenuButDownIdx);

		//ingame shop screen:
		buttonMan.SetCurrentSet(8);
		buttonMan.SetButtonsNo(2);

		buttonMan.AddNewButton(0, 93, 30, atlasShop, shopBackButIdx, shopButUpIdx, shopButDownIdx);
		buttonMan.AddNewButton(1, 397, 284, atlasShop, shopActionButIdx, shopButUpIdx, shopButDownIdx);

		//main menu - difficulty screen:
		buttonMan.SetCurrentSet(3);
		buttonMan.SetButtonsNo(6);

		buttonMan.AddNewButton(0, menuXdelta + 240, 67, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_tutorial"), mainMenuButUpIdx, mainMenuButDownIdx);

		buttonMan.AddNewButton(1, menuXdelta + 80, 130, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_easy"), mainMenuButUpIdx, mainMenuButDownIdx);
		buttonMan.AddNewButton(2, menuXdelta + 240, 130, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_medium"), mainMenuButUpIdx, mainMenuButDownIdx);
		buttonMan.AddNewButton(3, (menuXdelta + 396), 130, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_hard"), mainMenuButUpIdx, mainMenuButDownIdx);

		buttonMan.AddNewButton(4, menuXdelta + 98, 279, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_tutorial"), mainMenuButUpIdx, mainMenuButDownIdx);
		buttonMan.AddNewButton(5, menuXdelta + 381, 279, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_adventure"), mainMenuButUpIdx, mainMenuButDownIdx);
		
		//main menu - scores:
		buttonMan.SetCurrentSet(4);
		buttonMan.SetButtonsNo(8);

		buttonMan.AddNewButton(5, menuXdelta +446, 118, atlasScores, -1,scoresUpArrowNormalTexIdx, scoresUpArrowPressedTexIdx);
		buttonMan.AddNewButton(6, menuXdelta + 446, 214, atlasScores,-1, scoresDownArrowNormalTexIdx, scoresDownArrowPressedTexIdx);


		buttonMan.AddNewButton(0, menuXdelta + 80, 33, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_easy"), mainMenuButUpIdx, mainMenuButDownIdx);
		buttonMan.AddNewButton(1, menuXdelta + 238, 33, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_medium"), mainMenuButUpIdx, mainMenuButDownIdx);
		buttonMan.AddNewButton(2, menuXdelta + 396, 33, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_hard"), mainMenuButUpIdx, mainMenuButDownIdx);

	
		buttonMan.AddNewButton(4, menuXdelta + 80, 290, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_menu"), mainMenuButUpIdx, mainMenuButDownIdx);
		buttonMan.AddNewButton(3, menuXdelta + 238, 290, atlasMainMenu,atlasMainMenu.GetQuadIdx( "but_adventure"), mainMenuButUpIdx, mainMenuButDownIdx);
		buttonMan.AddNewButton(7, menuXdelta + 400, 290,atlasMainMenu, atlasMainMenu.GetQuadIdx("but_live_scores"), mainMenuButUpIdx, mainMenuButDownIdx);

		//difficulty check buttons
		buttonMan.GetButton(0).SetCheckButton(atlasMainMenu.GetQuadIdx("but_checked"));
		buttonMan.GetButton(1).SetCheckButton(atlasMainMenu.GetQuadIdx("but_checked"));
		buttonMan.GetButton(2).SetCheckButton(atlasMainMenu.GetQuadIdx("but_checked"));
		buttonMan.GetButton(3).SetCheckButton(atlasMainMenu.GetQuadIdx("but_checked"));

		buttonMan.SetCheckGroupsNo(1);
		// Element 0 is left at Java's default 0, so the group holds ids {0,1,2,3}: easy, medium,
		// hard and adventure.
		int buttonsIds[] = new int[4];
		buttonsIds[1] = 1;
		buttonsIds[2] = 2;
		buttonsIds[3] = 3;
		buttonMan.SetCheckGroupElems(0, buttonsIds );

		// Easy is the default difficulty.
		buttonMan.GetButton(0).bChecked = true; //first difficulty level checked as default


		//main menu - get name screen:
		buttonMan.SetCurrentSet(5);
		// Set 5 needs 39 slots: ids 0-25 are the letters, 26-35 the digits, 36 space, 37 next and
		// 38 backspace, so the highest id is 38.
		buttonMan.SetButtonsNo(39);
		int i;
		qsFontText tempText;
		// Keys are 47 px apart and each row starts 22 px further right (27, 49, 71). Example: 'P'
		// (id 9) sits at 9*47+27 = 450 plus menuXdelta.
		for (i = 0; i < 10; i++)
		{
			Log.i("quasar", "Button " + arrKeyboard[i]);
			// A capacity of 3 is enough for a single key character.
			tempText = textFont.CreateNewText(3, bSoftwareRenderer);
			tempText.Update(0.0f, 0.0f, "" + arrKeyboard[i],24);
			buttonMan.AddNewButton(i, i * 47 + 27 + menuXdelta, 123,atlasMainMenu, tempText, atlasMainMenu.GetQuadIdx("but_char_up"), atlasMainMenu.GetQuadIdx("but_char_down"));

		}
		for (i = 10; i < 19; i++)
		{
			Log.i("quasar", "Button " + arrKeyboard[i]);
			tempText = textFont.CreateNewText(3, bSoftwareRenderer);
			tempText.Update(0.0f, 0.0f, "" + arrKeyboard[i],24);
			buttonMan.AddNewButton(i, (i - 10) * 47 + 49 + menuXdelta, 173,atlasMainMenu, tempText, atlasMainMenu.GetQuadIdx("but_char_up"), atlasMainMenu.GetQuadIdx("but_char_down"));
		}
		for (i = 19; i < 26; i++)
		{
			Log.i("quasar", "Button " + arrKeyboard[i]);
			tempText = textFont.CreateNewText(3, bSoftwareRenderer);
			tempText.Update(0.0f, 0.0f, "" + arrKeyboard[i],24);
			buttonMan.AddNewButton(i, (i - 19) * 47 + 71 + menuXdelta, 223,atlasMainMenu, tempText,atlasMainMenu.GetQuadIdx( "but_char_up"), atlasMainMenu.GetQuadIdx("but_char_down"));
		}
		//space
		buttonMan.AddNewButton(36, (400 + menuXdelta), 223, atlasMainMenu, null, atlasMainMenu.GetQuadIdx("but_char_up"), atlasMainMenu.GetQuadIdx("but_char_down"));
		//backspace
		buttonMan.AddNewButton(38, (447 + menuXdelta), 223, atlasMainMenu,atlasMainMenu.GetQuadIdx( "but_del_arrow"), atlasMainMenu.GetQuadIdx("but_char_up"), atlasMainMenu.GetQuadIdx("but_char_down"));
		
		//numbers - from 0 to 9
		for (i = 0; i < 10; i++)
		{
			Log.i("quasar", "Button " + i);
			tempText = textFont.CreateNewText(3, bSoftwareRenderer);
			tempText.Update(0.0f, 0.0f, "" + i,24);
			// Digits use ids 26-35 and the same x positions as the top letter row, on a row above
			// it at y 73.
			buttonMan.AddNewButton(i + 26, i * 47 + 27 + menuXdelta, 73,atlasMainMenu, tempText, atlasMainMenu.GetQuadIdx("but_char_up"), atlasMainMenu.GetQuadIdx("but_char_down"));
		}
		
		//next screen - submit screen
		buttonMan.AddNewButton(37, menuXdelta + 238, 284, atlasMainMenu,atlasMainMenu.GetQuadIdx( "but_next"), mainMenuButUpIdx, mainMenuButDownIdx);
		
		// Set 0 must be current when setup ends, because the main menu shows first.
		buttonMan.SetCurrentSet(0); //return to main menu

		InitTasks(); //tasks screen
		
		InitCloset();

		InitCookingPlace();

	
        // The in-game menu button lives outside buttonMan. SetupWidthHeight runs after the atlas
        // and texture indices are assigned.
        gameMenuButton = new UIButton();
        gameMenuButton.px = 450;
        gameMenuButton.py = 29;
        gameMenuButton.texAtlas = atlasTable;
        gameMenuButton.texUpIdx = gameMenuButUpIdx;
        gameMenuButton.texDownIdx = gameMenuButDownIdx;
        gameMenuButton.texNameIdx = -1; //no label text texture
        gameMenuButton.SetupWidthHeight();
        
		InitHighscores();
		
		InitSounds();
		
		
		SetMainMenuScreen();
	

		// The software renderer warning is shown at most once. The saved flag stops it from
		// showing again on later runs.
		if(bSoftwareRenderer&&!bSoftGLwarningShown){
	        parentActivity.ShowSoftwareRendererMessage();
	        bSoftGLwarningShown=true;
	        parentActivity.SaveGameSettings(); //remember that the warning was shown
		}
	}

}

////////////////////////////////////////////////////////////////////////////
