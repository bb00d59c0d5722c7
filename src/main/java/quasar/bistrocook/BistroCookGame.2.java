package quasar.bistrocook;

import android.content.Context;
import android.opengl.GLSurfaceView;
import java.util.Random;

public class BistroCookGame implements GLSurfaceView.Renderer
{
	// logo effect state
	public final byte LOGOSTATE_EXPAND  = 1;
	public final byte LOGOSTATE_COLLAPSE = 2;
	public final byte LOGOSTATE_SHINE = 3;

	// logo variables
	public byte logoState = LOGOSTATE_EXPAND;
	public int logoTimer = 0;
	public int nUpdateLogoParticlesTimer = 0;
	public int MAX_PARTICLE_TIME = 0;
	public int particleAnimSpeed = 2;

	// camera variables
	public float camX = 0;
	public float camY = 0;
	public float camZ = 0;
	public float camHeading = 0.0f;

	// variables for the screen that manages highscores
	public qsHighscores[] localScores = null;
	public qsFontText scoresTexts[][] = null;
	public int scoresListStartIdx = 0;
	/**
	 * -1 is outside any list index, so by default no score entry matches.
	 */
	public int flashScoreIdx = -1;

	public final byte ATUT_ST_INTRO = 0;
	public final byte ATUT_ST_ADVISE = 1;
	public final byte ATUT_ST_GOAL = 2;
	public final byte ATUT_ST_CREDIT_POS = 3;
	public final byte ATUT_ST_GAME_START = 4;
	public final byte ATUT_ST_PAN = 5;
	public final byte ATUT_ST_SHOP_BUTTON = 6;
	public final byte ATUT_ST_ENTER_SHOP = 7;
	public final byte ATUT_ST_SHOP_ORDERS = 8;
	public final byte ATUT_ST_SHOP_PANS = 9;
	public final byte ATUT_ST_WISE = 10;
	public final byte ATUT_ST_GOOD_LUCK = 11;

	// tutorial variables for Adventure game mode
	public byte currATutorialState = ATUT_ST_INTRO;
	/**
	 * Must match the 12 entries of szATutorialText and the ATUT_ST_ identifiers 0 to 11.
	 */
	public byte atutStagesNo = 12;
	public String szATutorialText[] = 	{ "Welcome to a new challenge: the Adventure mode, where you can earn cash as a cook", 
			"Play this mode after you are familiar with the basic gameplay (easy, medium or hard)",
			"Your goal is to sell food and earn as much cash as possible",
			"Your money are displayed under the frying pans. This amount of money is your final score",
			"You start the game with only one frying pan. You can buy new pans from the Cooking Shop",
			"The frying pan has '1' on it. This is the speed factor. Upgrade to faster frying pans in the Shop.",
			"To enter the Shop touch the screen (tap) under the frying pans, right on your credit",
			"This is the Shop. While in here, the game is paused",
			"To remove an unwanted order, tap it then press the Make Action button",
			"You can buy or upgrade your frying pans with the same button",
	"Be smart and spend your money wisely. Follow the game tips displayed at game start", "Good Luck !" };

	// an array with tips
	public String szAdventureModeTips[] = { 
			"GAME TIPS \n \n You will receive more money from less burned food",
			"GAME TIPS \n \n The money received from each order is the initial order price multiplied by food percentage",
			"GAME TIPS \n \n If you want to pause the game, press the Pause button and leave the phone in this state as long as you want",
			"GAME TIPS \n \n The global highscore system can be checked regularly without the need to start Bistro Cook",
			"GAME TIPS \n \n If you have any problems with the game, close it and restart again. Also you can send an email to the developer",
			"GAME TIPS \n \n If you start receiving orders with two ingredients it means that you can purchase a new frying pan right away",
			"GAME TIPS \n \n If you start receiving orders with three ingredients it means that you can purchase a new frying pan",
			"GAME TIPS \n \n If the Shop button starts flashing, you can buy new upgrades",
			"GAME TIPS \n \n You can sell the frying pans with speed 4 right before the game ends for extra money",
			"GAME TIPS \n \n A faster frying pan means that the food will get burned faster too. Buy faster frying pans when your skill permits it",
			"GAME TIPS \n \n You can play the game with two faster frying pans or with three or four slower pans. Find what suits you best",
			"GAME TIPS \n \n Your game ends because there are too many orders? Enter the Shop and remove them from the table",
			"GAME TIPS \n \n Frying pan no.2 is two times faster than no.1 Frying pan no.4 is the fastest but you have to be very quick to handle it",
			"GAME TIPS \n \n When tapping on the plates, do not tap very close to the screen's edge. Tap a little below instead",
			"GAME TIPS \n \n Now you can throw two or more foods at the same time to the same plate",
			"GAME TIPS \n \n Use your fastest frying pan to cook the most critical orders",
			"GAME TIPS \n \n You can spend some money to remove unwanted orders in critical moments and then recover that money back",
	"GAME TIPS \n \n Handling more than two frying pans at speed 3 or 4 is very difficult. Be careful, game speed is affected by your frying pans" };

	/**
	 * There are 18 tips, indices 0 to 17. -1 is not a valid index, so it has to be set before a
	 * tip is read.
	 */
	public int aCurrentTip = -1;

	// tutorial stages identifiers
	public final byte TUT_ST_INTRO = 0;
	public final byte TUT_ST_ORDERS = 1;
	public final byte TUT_ST_CLOSET = 2;
	public final byte TUT_ST_CLOSET_TOUCH = 3;
	public final byte TUT_ST_COOK_MACHINE = 4;
	public final byte TUT_ST_THROW_FOOD_TO_PAN = 5;
	public final byte TUT_ST_THROW_FOOD_TO_PLATE = 6;
	public final byte TUT_ST_READY_FOODS = 7;
	public final byte TUT_ST_THROW_BURNED_FOOD = 8;
	public final byte TUT_ST_GOOD_LUCK = 9;

	// tutorial variables
	public byte currTutorialState = TUT_ST_INTRO;
	/**
	 * Must match the 10 entries of szTutorialText and the TUT_ST_ identifiers 0 to 9.
	 */
	public byte tutStagesNo = 10;
	public String szTutorialText[] = { "Hello! You are the new Bistro Cook in charge ! Let's have a look around here ...",
			"Here are the orders from our customers. You must serve them as fast as you can",
			"You can find vegetables, meat and other stuff in the cookstove on the right", 
			"Select different types of ingredients by touching the three buttons",
			"This is the cooking machine which has four frying pans",
			"To cook something you must throw food from cookstove to the cooking machine",
			"After the food is fried, you must throw it quickly to the right plate", 
			"Tomatoes, cabbage and bread don't need frying. Throw them directly to the plate.",
			"If a food gets burned you can throw it to the garbage can", "Good Luck !" };

	// index of fonts in the texture manager
	public int texFont = 0;
	public int texTasksFont = 0;

	// tutorial font texture idx
	public int tutfonttex = 0;

	// sounds identifiers
	public final byte SND_FRY_1 = 0;
	public final byte SND_FRY_2 = 1;
	public final byte SND_FRY_3 = 2;
	public final byte SND_NEW_TASK = 3;
	public final byte SND_CLICK = 4;
	public final byte SND_PICK = 5;
	public final byte SND_TRASH = 6;
	public final byte SND_ERROR = 7;
	public final byte SND_TASK_OK = 8;
	public final byte SND_END = 9;
	/**
	 * Food sounds 10 to 24 follow the food identifier order with an offset of 10, e.g. tomato 0
	 * maps to 10 and bread 14 maps to 24. Reordering either list breaks that match.
	 */
	public final byte SND_TOMATOES = 10;
	public final byte SND_FRIES = 11;
	public final byte SND_MUSHROOMS = 12;
	public final byte SND_CABBAGE = 13;
	public final byte SND_CHICKENLEG = 14;
	public final byte SND_CHICKENBREAST = 15;
	public final byte SND_PORK = 16;
	public final byte SND_SAUSAGES = 17;
	public final byte SND_BEEF = 18;
	public final byte SND_MEATBALLS = 19;
	public final byte SND_EGG = 20;
	public final byte SND_CHEESE = 21;
	public final byte SND_FISH = 22;
	public final byte SND_SHRIMP = 23;
	public final byte SND_BREAD = 24;
	public final byte SND_HURRYUP = 25;
	public final byte SND_WITH = 26; // will be played together with name of a food
	public final byte SND_AND = 27; // will be played together with name of a food

	/**
	 * Must equal the number of SND_ identifiers, 0 to 27. Adding a sound means raising it.
	 */
	public final byte SOUNDS_NO = 28; // for size of array

	// delay times between concatenated sounds
	public int WITH_SOUND_LENGTH = 300;
	public int AND_SOUND_LENGTH = 440;
	public int NEWTASK_SOUND_LENGTH = 750;

	// concatenated sounds processor. Any sound with its concatenated words
	// present in queue will be stored in this array
	public byte sndProc_soundsNo = 0;
	/**
	 * Both arrays share one index per queued sound and cap a sequence at 10 entries.
	 */
	public byte sndProc_soundsIDs[] = new byte[10];
	public int sndProc_soundsTimer[] = new int[10];

	// sounds processors variables and functions. For playing many sounds with
	// specified delays at once
	public int sndProc_Timer = 0;
	public byte sndProc_currSound = 0;

	// display text variables
	public qsFontText nextTaskCounter = null;
	public qsFontText fpsText = null;
	public qsFontText burntText = null;
	public qsFontText ingameOrdersText = null;
	public qsFontText infoText = null;
	public qsFontText tutText = null;
	public qsFontText currClosetFoodText = null;
	public qsFontText exitSupportText = null;
	public qsFontText gameRememberText = null;

	// the last number we display for new tasks message
	public int lastNextTaskCounterNumber = 99;

	// delta time varible for time based animations
	public int dt = 0; // delta in milliseconds
	private long timePreviousUpdate = 0; // time from previous update in
	// milliseconds
	public long gameTimer = 0;

	// random object for various random numbers
	Random randomizer = new Random();

	// arrays handling the thrown food animations
	// thrown foods to pans
	public final int MAX_THROWS_NO = 4;
	int THROWN_FOOD_TIME = 1000;
	public int[] closetFoodToCookPlace_Timer = new int[MAX_THROWS_NO];
	Food[] closetFoodToCookPlace_Food = new Food[MAX_THROWS_NO];
	CookingTool[] closetFoodToCookPlace_CookPan = new CookingTool[MAX_THROWS_NO];
	public int[] closetFoodToCookPlace_sx = new int[MAX_THROWS_NO];
	public int[] closetFoodToCookPlace_sy = new int[MAX_THROWS_NO];

	// thrown foods to plates
	int[] closetFoodToPlate_Timer = new int[MAX_THROWS_NO];
	Food[] closetFoodToPlate_Food = new Food[MAX_THROWS_NO];
	Task[] closetFoodToPlate_Task = new Task[MAX_THROWS_NO];
	public int[] closetFoodToPlate_sx = new int[MAX_THROWS_NO];
	public int[] closetFoodToPlate_sy = new int[MAX_THROWS_NO];

	// cooked foods to plates
	int[] cookPlaceToPlate_Timer = new int[MAX_THROWS_NO];
	Food[] cookPlaceToPlate_Food = new Food[MAX_THROWS_NO];
	Task[] cookPlaceToPlate_Task = new Task[MAX_THROWS_NO];
	CookingTool[] cookPlaceToPlate_CookPan = new CookingTool[MAX_THROWS_NO];

	// cooked food to trash
	int cookPlaceToTrash_Timer = 0;
	Food cookPlaceToTrash_Food = null;

	public BistroCookGame(Context cont)
	{
		cookPlaceToTrash_CookPan = null;

		// game state constants
		STATE_LOGO = 0;
		STATE_MENU = 1;
		STATE_GAME = 2;
		STATE_TUTORIAL = 3;
		STATE_PAUSE = 4;
		STATE_NEW_GAME = 5;
		STATE_RESULTS = 6;
		STATE_SCORES = 7;
		STATE_ENTER_NAME = 8;
		STATE_SHOP = 9;
		STATE_TUTORIAL_ADVENTURE = 10;

		gameState = 0;
		stateToGo = 1;
		bShowGameRemember = false;

		taskStartX = 0;
		taskStartY = 0;
		taskDist = 0;
		taskSlotX = null;
		taskSlotEmpty = null;
		MAX_TOTAL_TASKS = 100;
		MAX_TASKS_NO = 5;
		currentTasks = null;
		nNextTaskTimer = 0;
		activatedTasksNo = 0;
		completedTasksNo = 0;
		finalPercentage = 0.0f;
		finalScore = 0;
		resultsTimer = 0;
		WORK_TASKS_NO = 6;
		workTasks = null;
		szEnterName = "";
		fadeScreenTimer = 0;
		texBlackQuad = 0;
		bSoftGLwarningShown = false;
		bSoundsOn = true;
		bVoiceOn = true;
		buttonMan = null;
		bSoftwareRenderer = false;
		VIBRATE_TAP = 23;
		VIBRATE_BUTTONS = 23;
		gameType = 0;

		// texture atlases
		atlasTools = null;
		atlasTable = null;
		atlasShop = null;
		atlasMainMenu = null;
		atlasAllFoodItems = null;
		atlasScores = null;
		atlasBackground = null;

		menuXdelta = 0;
		menuButtonsX1 = 0;
		menuButtonsX2 = 0;
		bDrawFirstTimeTutorial = false;
		backgroundTexIdx = -1;
		newHighscoreTimer = 0;

		// texture Ids
		mainMenuBackgroundIdx = -1;
		mainMenuButDownIdx = -1;
		mainMenuButUpIdx = -1;
		mainMenuButSfxOn = -1;
		mainMenuButSfxOff = -1;
		shopBackgroundIdx = -1;
		shopButDownIdx = -1;
		shopButUpIdx = -1;
		shopBackButIdx = -1;
		shopActionButIdx = -1;
		shopBottomTileIdx = -1;
		shopSideTileIdx = -1;
		tableTexIdx = -1;
		shopButTexIdx = -1;
		shopTextTexIdx = -1;
		cookHeadIdx = -1;
		sideTileIdx = -1;
		vegButIdx = -1;
		meatButIdx = -1;
		otherButIdx = -1;
		bottomTileIdx = -1;
		gameMenuButUpIdx = -1;
		gameMenuButDownIdx = -1;
		menuCookEyesIdx = -1;
		menuSoundIconIdx = -1;
		menuVoiceIconIdx = -1;
		menuSoundWaveIconIdx = -1;
		menuSoundDisabledIconIdx = -1;
		scoresScoresTableTexIdx = -1;
		scoresUpArrowNormalTexIdx = -1;
		scoresUpArrowPressedTexIdx = -1;
		scoresDownArrowNormalTexIdx = -1;
		scoresDownArrowPressedTexIdx = -1;

		// cook blinking
		cookBlinkTimer = 2000;
		cookBlinkTimerFull = 3000;
		cookBlinkTimerUpDir = false;

		gameMenuButton = null;
		closetAlimDist = 0;
		closetAlimDistHeight = 0;

		// trash bin
		trashBinTimer = 0;
		trashBinPosX = 450;
		trashBinPosY = 80;

		// frying pans positions and rotations
		fryingPan1x = 81;
		fryingPan1y = 187;
		fryingPan1rot = 180;
		fryingPan2x = 152;
		fryingPan2y = 170;
		fryingPan2rot = -15;
		fryingPan3x = 34;
		fryingPan3y = 240;
		fryingPan3rot = 28;
		fryingPan4x = 169;
		fryingPan4y = 264;
		fryingPan4rot = -50;

		// main cooking machine
		cookMachine = new CookingPlace();
		selectedPan = null;
		cookPan = new CookingTool[4];
		selectPanAngle = 0;

		// closet variables
		closetFood = null;
		CLOSET_START_X = 292;
		CLOSET_START_Y = 168;
		closetFoodOriginPosX = null;
		closetFoodOriginPosY = null;
		CLOSET_TYPE_VEG = 0;
		CLOSET_TYPE_MEAT = 1;
		CLOSET_TYPE_OTHERS = 2;
		closetCurrType = 0;
		closetDownLeftX = 256;
		closetDownLeftY = 5;
		closetWidth = 200;
		closetHeight = 175;
		closetFoodSelPosX = 0;
		closetFoodSelPosY = 0;
		closetTypeSelected = 0;
		closetFoodNoSelected = 0;
		closetItemSelected = -1;
		closetFoodSelected = null;
		dragDeltaX = 0;
		dragDeltaY = 0;
		bClosetDrag = false;

		// foods used in the last game
		szLastGameFood1 = "";
		szLastGameFood2 = "";
		szLastGameFood3 = "";
		szLastGameFood4 = "";
		szLastGamePopularFood = "";
		szLastGamePopularFoodNo = 0;
		// Size 15 covers food identifiers 0 to 14, which is 4 vegetables, 6 meats and 5 others.
		foodsStatisticsNo = new int[15];

		// food counts per closet category
		CLOSET_VEG_NO = 4;
		CLOSET_MEAT_NO = 6;
		CLOSET_OTHERS_NO = 5;
		firstVegShown = 0;

		// food identifiers
		VEG_TOMATO_ID = 0;
		VEG_POTATO_ID = 1;
		VEG_MUSHROOM_ID = 2;
		VEG_CABBAGE_ID = 3;
		MEAT_CHICKEN_LEG_ID = 4;
		MEAT_CHICKEN_BREAST_ID = 5;
		MEAT_PORK_MEAT_ID = 6;
		MEAT_SAUSAGES_ID = 7;
		MEAT_BEEF_ID = 8;
		MEAT_MEATBALLS_ID = 9;
		OTHERS_EGG_ID = 10;
		OTHERS_CHEESE_ID = 11;
		OTHERS_FISH_ID = 12;
		OTHERS_SHRIMP_ID = 13;
		OTHERS_BREAD_ID = 14;

		// mContext must be assigned before qsRender is built, because the renderer receives it in
		// its constructor.
		mContext = cont;
		theRender = new qsRender(mContext);
		theRender.szPackage = "quasar.bistrocook";
	}

	// renderer used by the game
	public qsRender theRender = null;

	/** This function is used to start a sequence of sounds, which will interrupt any previous playing sounds **/
	public void ResetSoundProcessor()
	{
		// Only the count and cursor are cleared. Old IDs and delays stay in the arrays until new
		// adds overwrite them.
		sndProc_soundsNo = 0;
		sndProc_Timer = 0;
		sndProc_currSound = 0;
	}

	/**
	 * Appends one sound and the delay in milliseconds that must pass after it starts before the
	 * next one plays. There is no bounds check, so at most 10 sounds fit between resets, and an
	 * 11th throws ArrayIndexOutOfBoundsException.
	 */
	public void AddNewSoundInProcessor(byte sndId, int sndTime)
	{
		sndProc_soundsIDs[sndProc_soundsNo] = sndId;
		sndProc_soundsTimer[sndProc_soundsNo] = sndTime;
		sndProc_soundsNo++;
	}

	/**
	 * Plays the entry at the current index without checking the count, so call it only after at
	 * least one AddNewSoundInProcessor. Later sounds are started by UpdateSoundProcessor.
	 */
	public void StartSoundProcessor()
	{
		if (bSoundsOn)
			mSoundManager.playSound(sndProc_soundsIDs[sndProc_currSound]);
	}

	/** Used after ResetSoundProcessor() and AddNewSoundInProcessor() function calls **/
	public void UpdateSoundProcessor(int dt)
	{
		if (sndProc_soundsNo > 0)
		{
			sndProc_Timer += dt;
			if (sndProc_Timer >= sndProc_soundsTimer[sndProc_currSound])
			{
				sndProc_currSound++;
				if (sndProc_currSound < sndProc_soundsNo)
				{
					sndProc_Timer = 0;
					// Timing advances even when sound is off. If sound is turned on mid-sequence,
					// playback resumes at a later word instead of restarting.
					if (bSoundsOn)
						mSoundManager.playSound(sndProc_soundsIDs[sndProc_currSound]);
				}
				else
				{
					ResetSoundProcessor();
				}
			}
		}
	}
}
