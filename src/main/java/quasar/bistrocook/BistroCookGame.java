package quasar.bistrocook;

import android.content.Context;
import android.opengl.GLSurfaceView;
import java.nio.FloatBuffer;
import java.util.Random;
import javax.microedition.khronos.opengles.GL10;

/**
 * As a GLSurfaceView.Renderer, its surface and frame callbacks run on the GL rendering thread, not
 * the UI thread. Any field that is also touched from the UI thread is therefore shared between two
 * threads.
 */
public class BistroCookGame implements  GLSurfaceView.Renderer
{
	/* game object */
	public qsRender theRender = null;

	/**
	 * Kept as a float while the frame count is an int, so an average is not truncated to a whole
	 * number.
	 */
	public float averageFPS;
	private float timeToCalculateFPS;
	private int countFrames;

	public long timeNow;

	public BistroCookActivity parentActivity = null;
	
	public int dt;

	/**
	 * A GL10 handle is only meaningful while the EGL context that produced it exists. When the
	 * surface is recreated, textures and buffers made through the older context are gone.
	 */
	GL10 lastGL = null;

	SoundManager mSoundManager;

	/* states */
	public final byte STATE_LOGO;
	/**
	 * Like STATE_LOGO, each of these blank finals must be assigned exactly once in every
	 * constructor, or the class does not compile.
	 */
	public final byte STATE_MENU;
	public final byte STATE_GAME;
	public final byte STATE_TUTORIAL;
	public final byte STATE_PAUSE;
	public final byte STATE_NEW_GAME;
	public final byte STATE_RESULTS;
	public final byte STATE_SCORES;
	public final byte STATE_ENTER_NAME;
	public final byte STATE_SHOP;
	public final byte STATE_TUTORIAL_ADVENTURE;

	/**
	 * The STATE_ values are blank instance finals, not compile-time constants, so they cannot be
	 * case labels in a switch on gameState. Each one is fixed once its constructor sets it, and
	 * must be compared by value.
	 */
	public byte gameState;
	/**
	 * Held as an int while gameState is a byte, so moving it into gameState needs an explicit
	 * narrowing cast.
	 */
	public int stateToGo;
	
	public boolean bPaused = false;
	public boolean bResumeGame = false;
	public boolean bResumeMsgOnScreen = false;

	public boolean bInitLogo = false;

	public boolean bScreenLocked = true;

	/* button sets */
	public static final byte BUT_SET_MAIN_MENU = 0;
	public static final byte BUT_SET_TUTORIAL = 1;
	public static final byte BUT_SET_PAUSE = 2;
	public static final byte BUT_SET_NEW_GAME = 3;
	public static final byte BUT_SET_HIGHSCORES = 4;
	public static final byte BUT_SET_ENTER_NAME = 5;
	public static final byte BUT_SET_EXIT_GAME = 6;
	public static final byte BUT_SET_END_GAME = 7;
	public static final byte BUT_SET_SHOP = 8;
	/**
	 * Count of the sets above, 0 to 8. A new set takes the next number, and this value must then
	 * be raised by one.
	 */
	public static final byte BUT_SETS_NO = 9;

	/* button */
	public ButtonManager buttonMan;

	/**
	 * Button IDs are unique only within their own set. The same number names different buttons in
	 * different sets, as 0 does for BUT_ID_SFX and BUT_ID_EXIT_EXIT. In this set the values do not
	 * follow declaration order.
	 */
	public static final byte BUT_ID_NEW_GAME = 1;
	public static final byte BUT_ID_SCORES = 3;
	public static final byte BUT_ID_EXIT = 2;
	public static final byte BUT_ID_SFX = 0;

	public static final byte BUT_ID_EXIT_EXIT = 0;

	/**
	 * Easy to adventure take the same values, 0 to 3, as the matching TYPE_ constants.
	 */
	public static final byte BUT_ID_HS_EASY = 0;
	public static final byte BUT_ID_HS_MEDIUM = 1;
	public static final byte BUT_ID_HS_HARD = 2;
	public static final byte BUT_ID_HS_ADV = 3;
	public static final byte BUT_ID_HS_BACK = 4;
	public static final byte BUT_ID_HS_UP = 5;
	public static final byte BUT_ID_HS_DOWN = 6;
	public static final byte BUT_ID_HS_ONLINE = 7;

	public static final byte BUT_ID_NEW_TUTORIAL = 0;
	
	/**
	 * These values do not line up with TYPE_. Easy, medium and hard are their TYPE_ value plus
	 * one, but adventure is 5 while TYPE_ADVENTURE is 3.
	 */
	public static final byte BUT_ID_NEW_EASY = 1;
	public static final byte BUT_ID_NEW_MEDIUM = 2;
	public static final byte BUT_ID_NEW_HARD = 3;
	public static final byte BUT_ID_NEW_ADVENTURE = 5;
	public static final byte BUT_ID_NEW_TUTORIAL_ADV = 4;
	
	public static final byte BUT_ID_SHOP_RESUME = 0;
	public static final byte BUT_ID_SHOP_ACTION = 1;

	public static final byte BUT_ID_TUT_NEXT = 0;

	public static final byte BUT_ID_PAUSE_RESUME = 0;
	public static final byte BUT_ID_PAUSE_MENU = 1;

	public static final byte BUT_ID_END_SUBMIT_SCORELOOP = 1;
	public static final byte BUT_ID_END_MENU = 0;
	public static final byte BUT_ID_END_POST_WALL = 2;

	/**
	 * arrKeyboard holds 26 letters at indices 0 to 25. These three IDs sit above that range, so
	 * none of them can collide with a letter index.
	 */
	public static final byte BUT_ID_NAME_SPACE = 36;
	public static final byte BUT_ID_NAME_DEL = 38;
	public static final byte BUT_ID_NAME_NEXT = 37;

	public final static byte TYPE_EASY = 0;
	public final static byte TYPE_MEDIUM = 1;
	public final static byte TYPE_HARD = 2;
	public final static byte TYPE_ADVENTURE = 3;
	
	/* camera */
	public float camX;
	public float camY;
	public float camZ;
	public float camHeading;

	/* fonts */
	public qsFont theFont;
	public qsFont textFont;
	public qsFont tasksFont;
	
	public qsFontText nextTaskCounter;
	public qsFontText fpsText;
	public qsFontText burntText;
	public qsFontText ingameOrdersText;
	public qsFontText infoText;
	public qsFontText tutText;
	public qsFontText currClosetFoodText;
	public qsFontText exitSupportText;
	public qsFontText gameRememberText;

	public int lastNextTaskCounterNumber;

	/* quads buffers */
	public FloatBuffer fQuadVertexBuffer;
	public FloatBuffer fCenteredQuadVertexBuffer;
	public FloatBuffer fQuadTexCoordBuffer;
	public FloatBuffer f2DQuadVertexBuffer;
	public FloatBuffer f2DQuadTexCoordBuffer;

	
	/* particles system */
	public int particlesNo = 0;
	public int sphereRadius = 0;
	public float particleSize	= 0.0F;
	public int psOriginX, psOriginY, psOriginZ;
	public float [] psParticlesStartPosX = null;
	public float [] psParticlesStartPosY = null;
	public float [] psParticlesStartPosZ = null;
	public float [] psParticlesScaleSpeed;
	public float [] psParticlesScale = null;
	public boolean [] psParticlesScaleDir = null;
	public float [] psParticlesCurrPosX = null;
	public float [] psParticlesCurrPosY = null;
	public float [] psParticlesCurrPosZ = null;
	public float [] psParticlesEndPosX = null;
	public float [] psParticlesEndPosY = null;
	public float [] psParticlesEndPosZ = null;

	/* logo */
	public final byte LOGOSTATE_EXPAND;
	public final byte LOGOSTATE_COLLAPSE;
	public final byte LOGOSTATE_SHINE;

	public byte logoState;
	public int logoTimer;
	public int nUpdateLogoParticlesTimer;
	public int MAX_PARTICLE_TIME;		// max time after particles will show settled image

	public int particleAnimSpeed;

	/* scores menu */
	public qsHighscores [] localScores;
	public qsFontText [][] scoresTexts;
	public int scoresListStartIdx;
	public int flashScoreIdx;	// last score in time flashes if exists

	/* adventure tutorial */
	public final byte ATUT_ST_INTRO;
	public final byte ATUT_ST_ADVISE;
	public final byte ATUT_ST_GOAL;
	public final byte ATUT_ST_CREDIT_POS;
	public final byte ATUT_ST_GAME_START;
	public final byte ATUT_ST_PAN;
	public final byte ATUT_ST_SHOP_BUTTON;
	public final byte ATUT_ST_ENTER_SHOP;
	public final byte ATUT_ST_SHOP_ORDERS;
	public final byte ATUT_ST_SHOP_PANS;
	public final byte ATUT_ST_WISE;
	public final byte ATUT_ST_GOOD_LUCK;
	public byte currATutorialState;

	public byte atutStagesNo;
	public qsFontText [] atutInfoText;
	public qsFontText [] atutTipsText;
	public String [] szATutorialText;
	public String [] szAdventureModeTips;
	public int aCurrentTip;

	/* tutorial */
	public final byte TUT_ST_INTRO;
	public final byte TUT_ST_ORDERS;
	public final byte TUT_ST_CLOSET;
	public final byte TUT_ST_CLOSET_TOUCH;
	public final byte TUT_ST_COOK_MACHINE;
	public final byte TUT_ST_THROW_FOOD_TO_PAN;
	public final byte TUT_ST_THROW_FOOD_TO_PLATE;
	public final byte TUT_ST_READY_FOODS;
	public final byte TUT_ST_THROW_BURNED_FOOD;
	public final byte TUT_ST_GOOD_LUCK;
	public byte currTutorialState;

	public byte tutStagesNo;
	public qsFontText [] tutInfoText;
	public String [] szTutorialText;
	public boolean bDrawFirstTimeTutorial;

	/* tutorial panel */
	public int tutPanelHeight;
	public int tutPanelPx;
	public int tutPanelPy;
	public int tutPanelSHeight;
	public int tutPanelSPx;
	public int tutPanelSPy;
	public int tutPanelSWidth;
	public int tutPanelScaleTimer;
	public int tutPanelScaleTimerFull;
	public int tutPanelTHeight;
	public int tutPanelTPx;
	public int tutPanelTPy;
	public int tutPanelTWidth;
	public int tutPanelWidth;
	public int tutStageTimer;
	public int tutStageTimerFull;


	/* game fonts */
	public int texFont;
	public int texTasksFont;
	public int tutfonttex;

	/* fade in and out */
	public short fadeScreenTimer;

	public int texBlackQuad;

	/* sounds */
	public final byte SND_FRY_1;
	public final byte SND_FRY_2;
	public final byte SND_FRY_3;

	public final byte SND_NEW_TASK;
	public final byte SND_CLICK;
	public final byte SND_PICK;
	public final byte SND_TRASH;
	public final byte SND_ERROR;

	public final byte SND_TASK_OK;
	public final byte SND_END;
	public final byte SND_TOMATOES;
	public final byte SND_FRIES;
	public final byte SND_MUSHROOMS;
	public final byte SND_CABBAGE;
	public final byte SND_CHICKENLEG;
	public final byte SND_CHICKENBREAST;
	public final byte SND_PORK;
	public final byte SND_SAUSAGES;
	public final byte SND_BEEF;
	public final byte SND_MEATBALLS;
	public final byte SND_EGG;
	public final byte SND_CHEESE;
	public final byte SND_FISH;
	public final byte SND_SHRIMP;
	public final byte SND_BREAD;
	public final byte SND_HURRYUP;
	public final byte SND_WITH;
	
	public final byte SND_AND;

	public final byte SOUNDS_NO;
	
	public int WITH_SOUND_LENGTH;
	public int AND_SOUND_LENGTH;
	public int NEWTASK_SOUND_LENGTH;

	// sounds procedure
	public byte sndProc_soundsNo;
	public byte [] sndProc_soundsIDs;
	public int [] sndProc_soundsTimer;
	public int sndProc_Timer;
	public byte sndProc_currSound;

	/* user decide to keep sound effects */
	public boolean bSoundsOn;
	public boolean bVoiceOn;

	/* MAJOR GAME VARIABLES */
	
	// delta time
	public long gameTimer;
	private long timePreviousUpdate;

	// random generator
	Random randomizer;

	// thrown food
	public final int MAX_THROWS_NO;
	/**
	 * Unlike MAX_THROWS_NO this is not final, so the flight time can be changed after
	 * construction.
	 */
	int THROWN_FOOD_TIME;
	
	public int [] closetFoodToCookPlace_Timer;
	Food [] closetFoodToCookPlace_Food;
	CookingTool [] closetFoodToCookPlace_CookPan;
	public int [] closetFoodToCookPlace_sx;
	public int [] closetFoodToCookPlace_sy;
	int [] closetFoodToPlate_Timer;
	Food [] closetFoodToPlate_Food;
	Task [] closetFoodToPlate_Task;
	public int [] closetFoodToPlate_sx;
	public int [] closetFoodToPlate_sy;
	int [] cookPlaceToPlate_Timer;
	Food [] cookPlaceToPlate_Food;
	Task [] cookPlaceToPlate_Task;
	CookingTool [] cookPlaceToPlate_CookPan;
	/**
	 * Only one food can fly to the trash at a time. These are single fields, while the other
	 * flights are arrays with one entry per throw.
	 */
	int cookPlaceToTrash_Timer;
	Food cookPlaceToTrash_Food;
	CookingTool cookPlaceToTrash_CookPan;
	
	public int taskStartX;
	public int taskStartY;
	public int taskDist;
	public int [] taskSlotX;
	public boolean [] taskSlotEmpty;

	public final int MAX_TOTAL_TASKS;// amount of total tasks to be completed
	/**
	 * Not final, unlike MAX_TOTAL_TASKS, so the board limit can change after construction.
	 */
	public int MAX_TASKS_NO;		// maximum current tasks on the board

	public String szEnterName;

	public final int WORK_TASKS_NO;
	Task [] currentTasks;
	Task [] workTasks;
	int nNextTaskTimer;

	public int activatedTasksNo;
	public int completedTasksNo;

	public int resultsTimer;// counter to 0 and next game state

	public float finalPercentage;

	public int finalScore;

	public int texParticle = 0;
	public int texLogoTitle = 0;
	public int texLoading = 0;
	public boolean bLoadingDrawOn = false;
	public boolean bMustDrawLoadingLogo = false;

	public boolean bSoftGLwarningShown;
	
	public boolean bShowGameRemember;
	
	public float [] closetFoodOriginPosX;
	public float [] closetFoodOriginPosY;

	public UIButton gameMenuButton;

	// set game difficulty
	public int gameType;

	public boolean bSoftwareRenderer;

	/* vibrate */
	public int VIBRATE_TAP;
	public int VIBRATE_BUTTONS;

	/* atlas' */
	public qsAtlas atlasTools;
	public qsAtlas atlasTable;
	public qsAtlas atlasShop;
	public qsAtlas atlasMainMenu;
	public qsAtlas atlasAllFoodItems;
	public qsAtlas atlasScores;
	public qsAtlas atlasBackground;


	public int menuXdelta;
	public int menuButtonsX1;
	public int menuButtonsX2;

	public int backgroundTexIdx;
	
	public int newHighscoreTimer;

	public int shopCredit = 0;
	/**
	 * Four prices rising by 2500 each. The array is public and not final, so its entries can be
	 * changed, or the whole array replaced, at runtime.
	 */
	public int [] SHOP_PAN_PRICE = {2500, 5000, 7500, 10000};

	public boolean bShopOpened = false;

	public int tableTexIdx;
	public int shopButTexIdx;
	public int shopTextTexIdx;
	public int shopBackgroundIdx;
	public int shopButDownIdx;
	public int shopButUpIdx;
	public int shopBottomTileIdx;
	public int shopSideTileIdx;
	public int shopBackButIdx;
	public int shopActionButIdx;
	public int cookHeadIdx;
	public int sideTileIdx;
	public int vegButIdx;
	public int meatButIdx;
	public int otherButIdx;
	public int bottomTileIdx;

	/* Game menu */
	public int gameMenuButUpIdx;
	public int gameMenuButDownIdx;
	public int menuCookEyesIdx;
	public int menuSoundIconIdx;
	public int menuVoiceIconIdx;
	public int menuSoundWaveIconIdx;
	public int menuSoundDisabledIconIdx;

	/* scores screen */
	public int scoresScoresTableTexIdx;
	public int scoresUpArrowNormalTexIdx;
	public int scoresUpArrowPressedTexIdx;
	public int scoresDownArrowNormalTexIdx;
	public int scoresDownArrowPressedTexIdx;

	/* Main Menu buttons */
	public int mainMenuBackgroundIdx;
	public int mainMenuButDownIdx;
	public int mainMenuButUpIdx;
	public int mainMenuButSfxOn;
	public int mainMenuButSfxOff;

	public int cookBlinkTimer;
	public int cookBlinkTimerFull;
	public boolean cookBlinkTimerUpDir;

	public int closetAlimDist;
	public int closetAlimDistHeight;

	public int trashBinTimer;
	public int trashBinPosX, trashBinPosY;

	public int fryingPan1x, fryingPan1y, fryingPan1rot;
	public int fryingPan2x, fryingPan2y, fryingPan2rot;
	public int fryingPan3x, fryingPan3y, fryingPan3rot;
	public int fryingPan4x, fryingPan4y, fryingPan4rot;

	/* all pans and plates only */
	CookingPlace cookMachine;
	CookingTool selectedPan;
	CookingTool [] cookPan;
	public int selectPanAngle;

	Food [][] closetFood;

	public int CLOSET_START_X;
	public int CLOSET_START_Y;

	public final byte CLOSET_TYPE_VEG;
	public final byte CLOSET_TYPE_MEAT;
	public final byte CLOSET_TYPE_OTHERS;
	public byte closetCurrType;

	public int closetDownLeftX;
	public int closetDownLeftY;
	public int closetWidth;
	public int closetHeight;
	public int closetFoodSelPosX;
	public int closetFoodSelPosY;
	public int closetTypeSelected;
	public int closetFoodNoSelected;
	public int closetItemSelected;		// holds the item that the user selected

	public Food closetFoodSelected;
	public int dragDeltaX;
	public int dragDeltaY;
	public boolean bClosetDrag;

	// most used food item
	public String szLastGameFood1;
	public String szLastGameFood2;
	public String szLastGameFood3;
	public String szLastGameFood4;
	public String szLastGamePopularFood;
	public int szLastGamePopularFoodNo;

	// last game statistics
	public int [] foodsStatisticsNo;

	// closet columns, rows no
	public final byte CLOSET_VEG_NO;
	public final byte CLOSET_MEAT_NO;
	public final byte CLOSET_OTHERS_NO;

	public int firstVegShown;

	// IDs
	public byte VEG_TOMATO_ID;
	public byte VEG_POTATO_ID;
	public byte VEG_MUSHROOM_ID;
	public byte VEG_CABBAGE_ID;
	public byte MEAT_CHICKEN_LEG_ID;
	public byte MEAT_CHICKEN_BREAST_ID;
	public byte MEAT_PORK_MEAT_ID;
	public byte MEAT_SAUSAGES_ID;
	public byte MEAT_BEEF_ID;
	public byte MEAT_MEATBALLS_ID;
	public byte OTHERS_EGG_ID;
	public byte OTHERS_CHEESE_ID;
	public byte OTHERS_FISH_ID;
	public byte OTHERS_SHRIMP_ID;
	public byte OTHERS_BREAD_ID;

	/* shop */
	public int shopDrawPanX = 67;
	public int shopDrawPanY = 191;
	public int shopDrawPanXspace = 112;
	public int shopDrawTaskX = 20;
	public int shopDrawTaskY = 65;
	public int shopDrawTaskXspace = 92;
	public Task shopTaskSelected = null;
	/**
	 * -1 is never a valid array index, so it marks no selection, alongside the null object field
	 * next to it.
	 */
	public int shopTaskSelectedIdx = -1;
	public int shopPanSelectedIdx = -1;
	public CookingTool shopPanSelected = null;
	/**
	 * The select spacings equal the draw spacings, 112 for pans and 92 for tasks. Each select
	 * point therefore keeps a fixed offset from its drawn item: +19, +11 for pans (86 - 67, 202 -
	 * 191) and +37, +39 for tasks. Change draw and select values together.
	 */
	public int shopSelectPanX = 86;
	public int shopSelectPanY = 202;
	public int shopSelectPanXspace = 112;
	public int shopSelectTaskX = 57;
	public int shopSelectTaskY = 104;
	public int shopSelectTaskXspace = 92;
	public int showLastTaskWinTimer = 0;
	public int shopFlashCreditTimer = 0;
	public int shopFlashActionTimer = 0;
	public int shopFlashShopTimer = 0;

	public qsFontText shopLastWinText = null;
	public qsFontText shopCreditInGameText = null;
	public qsFontText shopCreditText = null;
	public qsFontText shopActionTitleText = null;
	public qsFontText shopActionContentText = null;
	public qsFontText shopUnavailablePanText = null;
	
	/**
	 * Three QWERTY rows of 10, 9 and 7 letters, 26 in all. final fixes only the array reference;
	 * because the array is public, any caller can still overwrite its elements.
	 */
	public static final char [] arrKeyboard = { 
		'Q','W','E','R','T','Y','U','I','O','P',
		'A','S','D','F','G','H','J','K','L',
		'Z','X','C','V','B','N','M'
	};

	private Context mContext;
}
