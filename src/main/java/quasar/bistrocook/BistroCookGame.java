/*
 * Runs a cooking game on a GL surface. Each frame, onDrawFrame calls ProcessGame, which acts on
 * the button pressed since the last frame, advances timers and game logic for the current
 * gameState, and then draws the screen for that state. Touch input arrives through PointerPress
 * and PointerRelease, which scale screen pixels back to a 480 by 320 layout and record selections
 * or button presses for the next ProcessGame. Orders come from a fixed pool of workTasks that
 * slide through five table slots, and food travels from the closet or a pan to a plate, pan or
 * trash through timed flight arrays that ProcessGame completes. InitGame runs once on the GL
 * thread and builds the fonts, atlases, button sets, tasks, closet and pans that every later
 * method reads, using the screen size that onSurfaceChanged stores.
 */
package quasar.bistrocook;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.util.Log;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * As a GLSurfaceView.Renderer, its surface and frame callbacks run on the GL rendering thread, not
 * the UI thread. Any field that is also touched from the UI thread is therefore shared between two
 * threads.
 *
 * Renderer for the kitchen game; the Draw methods below only queue or issue GL draws from the
 * state held in these fields.
 *
 * Renderer that drives the whole game. ProcessGame advances every timer by dt, the milliseconds
 * since the last frame, and then runs the logic for the current gameState.
 *
 * Renderer that drives the menus, the order queue and the shop mode. gameType 3 is the shop mode,
 * where credit buys and upgrades pans; other types only change the pace and size of orders.
 */
public class BistroCookGame implements  GLSurfaceView.Renderer
{
	/* game object */
	// renderer used by the game
    // The main application render
	//our render
	// game draw objects
	public qsRender theRender = null;

	/**
	 * Frames per second, averaged over each group of ten frames by UpdateTimer. For example, ten
	 * frames taking 400 ms in total give 1000*10/400 = 25.
	 */
	public float averageFPS;
	/**
	 * Milliseconds summed since the last average was taken. It is reset together with countFrames.
	 */
	private float timeToCalculateFPS;
	private int countFrames;

	/**
	 * Wall-clock milliseconds, read at the start of each processed frame by UpdateTimer.
	 */
	public long timeNow;
	//pointer to the activity
	public BistroCookActivity parentActivity = null;
	
	// delta time varible for time based animations
	// delta in milliseconds
	// frame time, used to limit the frame rate
	public int dt = 0;

	/**
	 * GL handle passed to the most recent onDrawFrame call, stored before any other work in that
	 * frame.
	 */
	GL10 lastGL = null;
	// sounds
	SoundManager mSoundManager = null;

	/* states */
	public final byte STATE_LOGO;
	/**
	 * Values 0 to 10 are assigned in the constructor. gameState holds one of them, and
	 * ProcessGame, onDrawFrame and the pointer handlers each test it through an if chain.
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
	// game state
	///////////////////// Game states
	public byte gameState = 0;
	public int stateToGo;
	
	// app loading phases
	// pause game rendering
	public boolean bPaused = false;
	// resume game, needs to reload textures (opengl lost them)
	public boolean bResumeGame = false;
	/**
	 * Tells onDrawFrame that the loading image was already shown for a resume, so the next frame
	 * goes on to reload textures instead of drawing the image again.
	 */
	public boolean bResumeMsgOnScreen = false;

	/**
	 * onDrawFrame consumes this flag: when it is true, the next unlocked, unpaused frame clears it
	 * and calls InitLogo once. No code in this class sets it to true.
	 */
	public boolean bInitLogo = false;

	/**
	 * Starts true, so onDrawFrame does nothing, not even UpdateTimer, until it is cleared. Because
	 * of that, the first frame after unlocking can see a large time gap, which UpdateTimer cuts to
	 * 1 ms when it is over 500.
	 */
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
	 * Count passed to SetButtonSetsNo in InitGame, one more than the highest set index, 8. A new
	 * set needs a new index below this value, so the count must rise with it.
	 */
	public static final byte BUT_SETS_NO = 9;

	/* button */
    // ButtonManager
	//Buttons:
	// new button manager
	// ui elements
	public ButtonManager buttonMan;

	/**
	 * Button ids are only unique inside one set. The same numbers repeat across sets, and which
	 * meaning applies depends on buttonMan.currSet at the moment pressedButton is read.
	 */
	public static final byte BUT_ID_NEW_GAME = 1;
	public static final byte BUT_ID_SCORES = 3;
	public static final byte BUT_ID_EXIT = 2;
	public static final byte BUT_ID_SFX = 0;

	/**
	 * Only id that ProcessGame acts on while BUT_SET_EXIT_GAME is current; it makes the activity
	 * exit the game.
	 */
	public static final byte BUT_ID_EXIT_EXIT = 0;

	/**
	 * Ids 0 to 3 double as game types. SetHighscoreScreen presses the button whose id equals
	 * gameType, and the check group built in InitGame holds ids 0 to 3, so these four must keep
	 * matching TYPE_EASY to TYPE_ADVENTURE.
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
	 * New-game ids do not follow screen order: the two adventure buttons, placed on the bottom
	 * row, are 4 and 5, and the tutorial at the top is 0.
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

	/**
	 * Results-screen buttons. ProcessGame sends id 0 to name entry or the menu, and hands ids 1
	 * and 2 to the activity.
	 */
	public static final byte BUT_ID_END_SUBMIT_SCORELOOP = 1;
	public static final byte BUT_ID_END_MENU = 0;
	public static final byte BUT_ID_END_POST_WALL = 2;

	/**
	 * On the name screen, ids 0 to 25 are the letters of arrKeyboard in order and 26 to 35 are the
	 * digits 0 to 9; these three follow, giving 39 buttons, ids 0 to 38. ProcessGame relies on
	 * those ranges, so the keyboard layout and these values must change together.
	 */
	public static final byte BUT_ID_NAME_SPACE = 36;
	public static final byte BUT_ID_NAME_DEL = 38;
	public static final byte BUT_ID_NAME_NEXT = 37;

	/**
	 * These values index localScores, so they must stay 0 to 3 with no gaps. gameType holds one of
	 * them, except that the scores screen sets it to -1 when no difficulty button is checked.
	 */
	public final static byte TYPE_EASY = 0;
	public final static byte TYPE_MEDIUM = 1;
	public final static byte TYPE_HARD = 2;
	public final static byte TYPE_ADVENTURE = 3;
	
	/* camera */
	// camera variables
	// flying 3d camera coordinates (for logo and more)
	public float camX = 0;
	public float camY = 0;
	public float camZ = 0;
	/**
	 * Camera turn in degrees about the Y axis. The logo draw rotates the scene by minus this
	 * value, and SHINE and COLLAPSE keep increasing it so the particle ball keeps turning.
	 */
	public float camHeading = 0.0f;

	/* fonts */
	public qsFont theFont;
	/**
	 * Font for tutorial panels, adventure tips, keyboard key labels and the results panel, bound
	 * to the tut_font texture in InitGame.
	 */
	public qsFont textFont;
    // Fonts used for rendering
	//texts
	public qsFont tasksFont;
	
	// display text variables

	//fonts:
	public qsFontText nextTaskCounter = null;
	public qsFontText fpsText = null;
	public qsFontText burntText = null;
	// in game orders text
	public qsFontText ingameOrdersText = null;
	//cooking place:
	public qsFontText infoText = null;
	public qsFontText tutText = null;
	//closet:
	public qsFontText currClosetFoodText = null;
	// special text for exiting
	public qsFontText exitSupportText = null;
	/**
	 * Reminder overlay text. It is shown at the start of easy and medium games until the first
	 * release on the game screen.
	 */
	public qsFontText gameRememberText = null;
	// the last number we display for new tasks message
	public int lastNextTaskCounterNumber = 99;

	/* quads buffers */
	public FloatBuffer fQuadVertexBuffer;
	// 3D QUAD USED FOR DRAWING
	public FloatBuffer fCenteredQuadVertexBuffer;
	/**
	 * Texture coordinates shared by the two 3D quads. InitDraw3DQuad fills them, and InitLogo
	 * hands them to GL for the particle and title draws.
	 */
	public FloatBuffer fQuadTexCoordBuffer;
	/**
	 * Unit square for 2D drawing, with corners (0,0), (0,1), (1,0), (1,1) as a triangle strip.
	 * Draw2DQuad scales it to the wanted size, so Init2DQuad must have filled it before the first
	 * 2D quad is drawn.
	 */
	public FloatBuffer f2DQuadVertexBuffer;
	public FloatBuffer f2DQuadTexCoordBuffer;

	/* particles system */
	// logo particle system data
	public int particlesNo = 0;
	/**
	 * Radius in world units of the ball the particles expand into. The collapse stage uses a third
	 * of it by integer division, so 15 gives 5.
	 */
	public int sphereRadius = 0;
	public float particleSize	= 0.0F;
	// origin of the emitter
	public int psOriginX, psOriginY, psOriginZ;
	/**
	 * Per-particle arrays, all of length particlesNo, allocated by InitLogo and dropped by
	 * CleanupLogo. ProcessGame sets each current position to start plus (end minus start) times
	 * nUpdateLogoParticlesTimer over MAX_PARTICLE_TIME.
	 */
	public float [] psParticlesStartPosX = null;
	public float [] psParticlesStartPosY = null;
	public float [] psParticlesStartPosZ = null;
	public float [] psParticlesScaleSpeed;
	public float [] psParticlesScale = null;
	/**
	 * True while a particle grows toward scale 1.5, false while it shrinks toward 0.5. ProcessGame
	 * flips it at each bound.
	 */
	public boolean [] psParticlesScaleDir = null;
	public float [] psParticlesCurrPosX = null;
	public float [] psParticlesCurrPosY = null;
	public float [] psParticlesCurrPosZ = null;
	public float [] psParticlesEndPosX = null;
	public float [] psParticlesEndPosY = null;
	public float [] psParticlesEndPosZ = null;

	/* logo */
	// logo effect state
	public final byte LOGOSTATE_EXPAND = 1;
	/**
	 * Logo stages run EXPAND, COLLAPSE, SHINE in that order on timers in ProcessGame. A release
	 * during the logo jumps straight to SHINE.
	 */
	public final byte LOGOSTATE_COLLAPSE = 2;
	public final byte LOGOSTATE_SHINE = 3;
	// logo variables
	// LOADING
	public byte logoState = LOGOSTATE_EXPAND;
	/**
	 * Milliseconds spent in the current logo stage. SHINE adds 2*dt per frame, and the title fades
	 * in while this runs from 1000 to 2000.
	 */
	public int logoTimer = 0;
	//progress of the particles from start to end positions
	public int nUpdateLogoParticlesTimer = 0;
	public int MAX_PARTICLE_TIME = 0;		// max time after particles will show settled image

	public int particleAnimSpeed = 2;

	/* scores menu */
	// variables for the screen that manages highscores
	public qsHighscores [] localScores = null;
	/**
	 * Six visible rows by five columns: rank, name, orders, percentage and score. Each text is
	 * positioned once in InitHighscores, and only its content changes afterwards.
	 */
	public qsFontText [][] scoresTexts = null;
	/**
	 * Index of the score shown in row 0. UpdateScoresTexts clamps it to the range 0 to scoresNo-6.
	 */
	public int scoresListStartIdx = 0;
	/**
	 * -1 is outside any list index, so by default no score entry matches.
	 */
	// animation state
	public int flashScoreIdx = -1;	// last score in time flashes if exists

	/* adventure tutorial */
	public final byte ATUT_ST_INTRO = 0;
	/**
	 * Adventure tutorial stages 0 to 11, in the order AdvanceToNextATutorialStage steps through
	 * them. Each value also indexes szATutorialText and atutInfoText.
	 */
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
	 * Must equal the length of szATutorialText, since InitATutorial builds one text for each stage
	 * and the stage loop ends at this count.
	 */
	public byte atutStagesNo = 12;
	
	// UI
	public qsFontText [] atutInfoText;
	//fonts tutorial texts:
	public qsFontText [] atutTipsText;
	/**
	 * One text per adventure stage. InitATutorial wraps each entry to its own line width, and
	 * DrawAdventureTutorial draws the entry for the current stage.
	 */
	public String [] szATutorialText = { "Welcome to a new challenge: the Adventure mode, where you can earn cash as a cook", 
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
	public String [] szAdventureModeTips = { 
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
	// adventure tip on screen, negative when none
	// TUTORIAL
	public int aCurrentTip = -1;

	/* tutorial */
	// tutorial stages identifiers
	public final byte TUT_ST_INTRO = 0;
	/**
	 * Tutorial stages step in this order. DrawTutorial reveals more of the table from some stages
	 * on by comparing the stage with >, so these values must stay ascending.
	 */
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
    // Game flags
	public byte currTutorialState = TUT_ST_INTRO;
	/**
	 * Must equal the length of szTutorialText. Reaching it in AdvanceToNextTutorialStage returns
	 * to the main menu.
	 */
	public byte tutStagesNo = 10;
	public qsFontText [] tutInfoText;
	/**
	 * Indexed by the TUT_ST_ values. InitTutorial wraps each entry into tutInfoText.
	 */
	public String [] szTutorialText = { "Hello! You are the new Bistro Cook in charge ! Let's have a look around here ...",
			"Here are the orders from our customers. You must serve them as fast as you can",
			"You can find vegetables, meat and other stuff in the cookstove on the right", 
			"Select different types of ingredients by touching the three buttons",
			"This is the cooking machine which has four frying pans",
			"To cook something you must throw food from cookstove to the cooking machine",
			"After the food is fried, you must throw it quickly to the right plate", 
			"Tomatoes, cabbage and bread don't need frying. Throw them directly to the plate.",
			"If a food gets burned you can throw it to the garbage can", "Good Luck !" };
	/**
	 * When true, DrawTutorial refills the batch arrays every frame before rendering them. Both
	 * tutorial begins set it, and no code in this class clears it.
	 */
	public boolean bDrawFirstTimeTutorial;

	/* tutorial panel */
	public int tutPanelHeight;

	  // Adventure tutorial
	public int tutPanelPx;
	public int tutPanelPy;
	public int tutPanelSHeight;
	/**
	 * UpdateTutorialPanel moves the panel from the tutPanelS rectangle toward the tutPanelT
	 * rectangle, and writes the result into tutPanelPx, tutPanelPy, tutPanelWidth and
	 * tutPanelHeight for the draw code.
	 */
	public int tutPanelSPx;
	public int tutPanelSPy;
	public int tutPanelSWidth;
	/**
	 * Milliseconds into the current panel move, clamped at tutPanelScaleTimerFull. The text alpha
	 * is this value over the full time, so the text fades in while the panel grows.
	 */
	public int tutPanelScaleTimer;
	public int tutPanelScaleTimerFull;
	public int tutPanelTHeight;
	public int tutPanelTPx;
	public int tutPanelTPy;
	public int tutPanelTWidth;
	public int tutPanelWidth;
	// buttons are drawn once this reaches zero
	public int tutStageTimer;
	/**
	 * Delay in ms, set on each stage change, before the Next button is drawn and accepts input.
	 * The first stage of each tutorial waits 3000 instead.
	 */
	public int tutStageTimerFull;

	/* game fonts */
	// index of fonts in the texture manager
	public int texFont = 0;
	public int texTasksFont = 0;
	// tutorial font texture idx
    // Tutorial text
	// used in tutorial
	public int tutfonttex = 0;

	/* fade in and out */
	// game fade for transitions
	public short fadeScreenTimer;
	// black quad used for fading and dimming the screen
	public int texBlackQuad;

	/* sounds */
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
	 * Food name sounds 10 to 24 follow food ids 0 to 14 in the same order, offset by 10.
	 * InitCloset stores the matching one in each food's soundID.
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
	// will be played together with name of a food
	public final byte SND_WITH = 26;
	
	public final byte SND_AND = 27;
	/**
	 * Must equal the number of SND_ identifiers, 0 to 27. Adding a sound means raising it.
	 */
	// for size of array
	public final byte SOUNDS_NO = 28;
	
	// delay times between concatenated sounds
	public int WITH_SOUND_LENGTH = 300;
	/**
	 * Each of these values is how long the sound processor waits, in ms, after starting that word
	 * before it starts the next queued sound.
	 */
	public int AND_SOUND_LENGTH = 440;
	public int NEWTASK_SOUND_LENGTH = 750;

	// sounds procedure
	// concatenated sounds processor. Any sound with its concatenated words
	// present in queue will be stored in this array
	public byte sndProc_soundsNo = 0;
	/**
	 * Ten entries each. AddNewSoundInProcessor does not check the count, so one queue holds at
	 * most ten sounds; CreateTask queues at most six (the new-order chime, three foods and two
	 * link words).
	 */
	public byte [] sndProc_soundsIDs = new byte[10];
	public int [] sndProc_soundsTimer = new int[10];
	// sounds processors variables and functions. For playing many sounds with
	// specified delays at once
	public int sndProc_Timer = 0;
	/**
	 * Index of the queued sound now playing. It runs from 0 to sndProc_soundsNo-1.
	 */
	public byte sndProc_currSound = 0;

	/* user decide to keep sound effects */
	// values retained
	public boolean bSoundsOn;
	/**
	 * Food names and link words play only when both this and bSoundsOn are true. The menu's sound
	 * button cycles through sound with voice, nothing, and sound only.
	 */
	public boolean bVoiceOn;

	/* MAJOR GAME VARIABLES */
	
	// delta time
	// milliseconds

	 // Time
	// total game time
    // The timer used for the current game
	public long gameTimer = 0;
	// time from previous update in
	private long timePreviousUpdate = 0;

	// random generator
	// random object for various random numbers
	Random randomizer = new Random();

	// thrown food
	// arrays handling the thrown food animations
	// thrown foods to pans
	public final int MAX_THROWS_NO = 4;
	/**
	 * Unlike MAX_THROWS_NO this is not final, so the flight time can be changed after
	 * construction.
	 */
	// animated closet food to reach to cooking place or plate
	int THROWN_FOOD_TIME = 1000;

	/**
	 * Four parallel flight slots for food going from the closet to a pan. A slot is busy while its
	 * Timer is above zero, counting down from THROWN_FOOD_TIME. sx and sy hold the start point,
	 * and the pan gives the end point.
	 */
	public int [] closetFoodToCookPlace_Timer = new int[MAX_THROWS_NO];
	Food [] closetFoodToCookPlace_Food = new Food[MAX_THROWS_NO];
	CookingTool [] closetFoodToCookPlace_CookPan = new CookingTool[MAX_THROWS_NO];
	public int [] closetFoodToCookPlace_sx = new int[MAX_THROWS_NO];
	public int [] closetFoodToCookPlace_sy = new int[MAX_THROWS_NO];
	// thrown foods to plates
	int [] closetFoodToPlate_Timer = new int[MAX_THROWS_NO];
	/**
	 * Same layout as the pan flights, but ending on an order plate. The task receives the food
	 * only when the timer runs out.
	 */
	Food [] closetFoodToPlate_Food = new Food[MAX_THROWS_NO];
	Task [] closetFoodToPlate_Task = new Task[MAX_THROWS_NO];
	public int [] closetFoodToPlate_sx = new int[MAX_THROWS_NO];
	public int [] closetFoodToPlate_sy = new int[MAX_THROWS_NO];
	// cooked foods to plates
	// animated cooking place to plate
	int [] cookPlaceToPlate_Timer = new int[MAX_THROWS_NO];
	/**
	 * A flight from a pan to a plate starts at the pan's food position, so it needs no
	 * start-coordinate arrays.
	 */
	Food [] cookPlaceToPlate_Food = new Food[MAX_THROWS_NO];
	Task [] cookPlaceToPlate_Task = new Task[MAX_THROWS_NO];
	CookingTool [] cookPlaceToPlate_CookPan = new CookingTool[MAX_THROWS_NO];
	/**
	 * Only one food can fly to the trash at a time. These are single fields, while the other
	 * flights are arrays with one entry per throw.
	 */
	// cooked food to trash
	/**
	 * Only one transfer to the trash is tracked at a time.
	 */
	// animated trash bin with food movement
	int cookPlaceToTrash_Timer = 0;
	Food cookPlaceToTrash_Food = null;
	CookingTool cookPlaceToTrash_CookPan;
	
	/**
	 * Top-left of the first task slot and the horizontal gap between slots. InitTasks sets them to
	 * 5, 3 and 78.
	 */
	public int taskStartX = 0;
	public int taskStartY = 0;
	public int taskDist = 0;
	/**
	 * X of each table slot, taskStartX + taskDist*i, which gives 5, 83, 161, 239 and 317.
	 */
	public int [] taskSlotX;
	/**
	 * In the code, true marks a slot that a task currently holds and false a free slot.
	 * UpdateTasksTimer, the shop removal, the countdown display and the hurry-up sound all read it
	 * that way.
	 */
	public boolean [] taskSlotEmpty;

	/**
	 * Set to 100 in the constructor. The pacing formulas in ActivateNextTask write 100 directly
	 * rather than reading this field.
	 */
	public final int MAX_TOTAL_TASKS;// amount of total tasks to be completed
	/**
	 * Number of table slots, 5. Several checks name slots 0 to 4 one by one, so changing this
	 * value means changing those checks too.
	 */
	public int MAX_TASKS_NO;		// maximum current tasks on the board

	/**
	 * Name typed on the highscore screen. ProcessGame caps it at 10 characters.
	 */
	public String szEnterName;

	/**
	 * Six pooled tasks serve five slots. ActivateNextTask returns false once all six are active,
	 * which ends the game.
	 */
	public final int WORK_TASKS_NO;
	Task [] currentTasks;
	// TASKS and shop
	Task [] workTasks;
	// next task information
	int nNextTaskTimer = 0;

	public int activatedTasksNo = 0;
	// work data
	// completed tasks number
	public int completedTasksNo = 0;

	public int resultsTimer = 0;// counter to 0 and next game state
	// average satisfaction shown on the results panel
	public float finalPercentage = 0;

	/**
	 * Set when a game ends. It is 10 * completed orders * average percentage / 100, or the credit
	 * in cents in adventure mode; for example, 20 orders at 80 percent give 160.
	 */
	public int finalScore = 0;

	public int texParticle = 0;
	public int texLogoTitle = 0;
	public int texLoading = 0;
	/**
	 * Set on the frame that draws the loading image. The logo's SHINE stage runs InitGame only on
	 * the following frame, so the image is already on screen during the load.
	 */
	public boolean bLoadingDrawOn = false;
	public boolean bMustDrawLoadingLogo = false;

	/**
	 * Saved through SaveGameSettings, so the software renderer warning appears only while this is
	 * still false.
	 */
	public boolean bSoftGLwarningShown;
	
	// GAME STATE
	public boolean bShowGameRemember = false;
	
	public float [] closetFoodOriginPosX;
	public float [] closetFoodOriginPosY;
	// in-game menu button
	public UIButton gameMenuButton;

	// set game difficulty
	public int gameType;

	/**
	 * Chosen in onSurfaceCreated from the GL renderer string, and passed to every font text and
	 * atlas batch allocation.
	 */
	public boolean bSoftwareRenderer;

	/* vibrate */
	public int VIBRATE_TAP;
	/**
	 * Vibration length handed to the activity's Vibrate; both values are 23.
	 */
	public int VIBRATE_BUTTONS;

	/* atlas' */
    // Atlases used for rendering
	// used for frying pans and hands
	// null until the game is loaded
	
	// Atlas textures
	
	//the quad atlases (sprites)
	public qsAtlas atlasTools;
	
	 // Atlas
	public qsAtlas atlasTable;
	public qsAtlas atlasShop;
	// atlas used in the main menu
	public qsAtlas atlasMainMenu;
	public qsAtlas atlasAllFoodItems;
	public qsAtlas atlasScores;
	public qsAtlas atlasBackground;
	//Menu items:
	
	// Main screen definitions
	public int menuXdelta;
	/**
	 * Main-menu button columns: half of menuXdelta, and menuXdelta plus half of it. The buttons
	 * therefore shift with the free margin left and right of the menu art.
	 */
	public int menuButtonsX1;
	public int menuButtonsX2;

	public int backgroundTexIdx;
	
	// used for displaying the new highscore info
	public int newHighscoreTimer;
    // Shop data
	// how much money we have
	public int shopCredit = 0;
	/**
	 * Four prices rising by 2500 each. The array is public and not final, so its entries can be
	 * changed, or the whole array replaced, at runtime.
	 */
    // The prices for the frying pans
	public int [] SHOP_PAN_PRICE = {2500, 5000, 7500, 10000};
	// SHOP (CREDITS) LOCATIONS
	// State-related
	public boolean bShopOpened = false;

	/**
	 * Quad indices into their atlases, looked up by name in InitGame. They stay -1 until then.
	 */
	public int tableTexIdx;
	public int shopButTexIdx;
	public int shopTextTexIdx;

	// Shop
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
	//scores:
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

	/**
	 * Drives the chef's blink on the menu. The value falls to 0, then rises to a random full value
	 * of 1000 to 4999 ms, and DrawMenu squashes the eyes while it is at or below 100.
	 */
	public int cookBlinkTimer;
	public int cookBlinkTimerFull;
	public boolean cookBlinkTimerUpDir;
	// closet layout spacing
	public int closetAlimDist;
	public int closetAlimDistHeight;
	// counter timer for animating opening trash bin
	public int trashBinTimer;
	/**
	 * Target point for food thrown into the trash, in layout units.
	 */
	public int trashBinPosX, trashBinPosY;
	
	// cooking place imgs
	public int fryingPan1x, fryingPan1y, fryingPan1rot;
	/**
	 * Pan sprite positions and rotations, copied into cookPan by InitCookingPlace.
	 */
	public int fryingPan2x, fryingPan2y, fryingPan2rot;
	public int fryingPan3x, fryingPan3y, fryingPan3rot;
	public int fryingPan4x, fryingPan4y, fryingPan4rot;

	/* all pans and plates only */
	CookingPlace cookMachine;
	// selection related, for animation
	CookingTool selectedPan;
	/**
	 * Four pans, built by InitCookingPlace and shared by reference with cookMachine.cookSpots.
	 * Type -1 marks a slot with no pan, 0 the pans of casual games, and 1 to 4 the levels the
	 * adventure shop sells and upgrades.
	 */
	CookingTool [] cookPan;
	/**
	 * Rotation in degrees of the selection ring. ProcessGame lowers it by dt*36/200 each game
	 * frame, which is 180 degrees per second.
	 */
	public int selectPanAngle;
	
	//the closet food matrix: food objects per closet type
	
	// closet array
	Food [][] closetFood;
	// items for showing/drawing purpose
	public int CLOSET_START_X;
	public int CLOSET_START_Y;

	/**
	 * Closet tabs 0 to 2, used as the first index of closetFood and as the value of
	 * closetCurrType.
	 */
	public final byte CLOSET_TYPE_VEG;
	public final byte CLOSET_TYPE_MEAT;
	public final byte CLOSET_TYPE_OTHERS;
	//current viewing type
	public byte closetCurrType = 0;
	
	//display data
	//coordinates
	public int closetDownLeftX;
	/**
	 * Closet rectangle in screen pixels, recomputed from layout values by onSurfaceChanged.
	 */
	public int closetDownLeftY;
	public int closetWidth;
	public int closetHeight;
	/**
	 * Layout position of the selected closet food, which becomes the start point of its next
	 * flight.
	 */
	public int closetFoodSelPosX;
	public int closetFoodSelPosY;
	public int closetTypeSelected;
	public int closetFoodNoSelected;
	public int closetItemSelected;		// holds the item that the user selected

	/**
	 * Food chosen in the closet, or null. It refers to an entry of closetFood itself, and that
	 * same object is what flies to a pan or plate.
	 */
	public Food closetFoodSelected;
	/**
	 * While no drag is active, ProcessGame shrinks this by 40 percent each game frame and snaps it
	 * to 0 once its size is 5 or less.
	 */
	public int dragDeltaX;
	public int dragDeltaY;
	public boolean bClosetDrag;

	// most used food item
	public String szLastGameFood1;
	public String szLastGameFood2;
	public String szLastGameFood3;
	public String szLastGameFood4;
	public String szLastGamePopularFood;
	public int lastGamePopularFoodNo;

	// last game statistics
	// statistics of the last game
	public int [] foodsStatisticsNo;

	// closet columns, rows no
	public final byte CLOSET_VEG_NO;
	/**
	 * Item counts per tab: 4, 6 and 5. InitCloset sizes the rows with the same numbers.
	 */
	public final byte CLOSET_MEAT_NO;
	public final byte CLOSET_OTHERS_NO;

	public int firstVegShown;

	// IDs
	//food id
	public byte VEG_TOMATO_ID;
	/**
	 * Food ids 0 to 14, assigned in the constructor. They index foodsStatisticsNo, which has 15
	 * entries, and are matched by FindFoodById and GetFoodName.
	 */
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
	/**
	 * Shop layout in 480x320 units. Pans are drawn at shopDrawPanX + i*shopDrawPanXspace and
	 * hit-tested at shopSelectPanX + i*shopSelectPanXspace, so pan 2 is drawn at x 291 and picked
	 * at x 310.
	 */
	public int shopDrawPanXspace = 112;
	public int shopDrawTaskX = 20;
	public int shopDrawTaskY = 65;
	public int shopDrawTaskXspace = 92;
	/**
	 * Order chosen in the shop. SelectShopItems clears it and the pan choice before testing each
	 * tap.
	 */
	public Task shopTaskSelected = null;
	/**
	 * -1 is never a valid array index, so it marks no selection, alongside the null object field
	 * next to it.
	 */
	// selected order in the shop
	public int shopTaskSelectedIdx = -1;
	// selected pan in the shop
	public int shopPanSelectedIdx = -1;
	public CookingTool shopPanSelected = null;
	public int shopSelectPanX = 86;
	public int shopSelectPanY = 202;
	public int shopSelectPanXspace = 112;
	public int shopSelectTaskX = 57;
	public int shopSelectTaskY = 104;
	public int shopSelectTaskXspace = 92;
	
	//shopping variables
	public int showLastTaskWinTimer = 0;
	/**
	 * Each flash timer counts down by dt in ProcessGame. While it is above 0, its item blinks, and
	 * at 0 the item shows steadily.
	 */
	public int shopFlashCreditTimer = 0;
    // Fonts used in the shop
	// set to a positive value in order to flash
	public int shopFlashActionTimer = 0;
	public int shopFlashShopTimer = 0;
                                    // the negative message
	// e.g: + $x
	public qsFontText shopLastWinText = null;
	// e.g: $x
	public qsFontText shopCreditInGameText = null;
	// e.g: Raised money: $x
	public qsFontText shopCreditText = null;
	public qsFontText shopActionTitleText = null;
	// e.g: Upgrade / price: x
	public qsFontText shopActionContentText = null;
	/**
	 * 'N/A' label, queued in the shop under every pan slot of type -1.
	 */
	public qsFontText shopUnavailablePanText = null;
	
	
	/**
	 * The 26 letters, laid out in on-screen rows of 10, 9 and 7. A letter's index equals its
	 * button id on the name screen.
	 */
	public static final char [] arrKeyboard = { 
		'Q','W','E','R','T','Y','U','I','O','P',
		'A','S','D','F','G','H','J','K','L',
		'Z','X','C','V','B','N','M'
	};
	//  Application's context
	private Context mContext;

	/**
	 * Sets every blank final and starting value. GL resources, fonts, atlases, tasks and pans wait
	 * for InitGame; only cookMachine, the empty cookPan array and the renderer exist from here on.
	 */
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

		// The game opens on the logo state, but nothing runs until bScreenLocked is cleared.
		gameState = STATE_LOGO;
		stateToGo = STATE_MENU;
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
		gameType = TYPE_EASY;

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
		// -1 marks every atlas quad index as not yet looked up.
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
		// Only the array is made here. InitCookingPlace fills the four pans later.
		cookPan = new CookingTool[4];
		selectPanAngle = 0;

		// closet variables
		closetFood = null;
		// Layout origin of the closet grid. An item sits at this point plus col*64 and row*62,
		// once InitCloset sets the spacing.
		CLOSET_START_X = 292;
		CLOSET_START_Y = 168;
		closetFoodOriginPosX = null;
		closetFoodOriginPosY = null;
		CLOSET_TYPE_VEG = 0;
		CLOSET_TYPE_MEAT = 1;
		CLOSET_TYPE_OTHERS = 2;
		closetCurrType = CLOSET_TYPE_VEG;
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
		lastGamePopularFoodNo = 0;
		// One counter per food id, 0 to 14, counting foods that landed on plates.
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

		mContext = cont;
		theRender = new qsRender(mContext);
		theRender.szPackage = "quasar.bistrocook";
	}

	/** This function is used to start a sequence of sounds, which will interrupt any previous playing sounds **/
	public void ResetSoundProcessor()
	{
		// Clearing the count is enough. UpdateSoundProcessor does nothing while it is 0, and the
		// next additions overwrite the arrays from index 0.
		sndProc_soundsNo = 0;
		sndProc_Timer = 0;
		sndProc_currSound = 0;
	}

	/**
	 * Appends a sound and the delay in ms before the next one starts. With ten sounds already
	 * queued, the write goes past the arrays and throws.
	 */
	public void AddNewSoundInProcessor(byte sndId, int sndTime)
	{
		sndProc_soundsIDs[sndProc_soundsNo] = sndId;
		sndProc_soundsTimer[sndProc_soundsNo] = sndTime;
		sndProc_soundsNo++;
	}

	/**
	 * Plays only the current sound. UpdateSoundProcessor starts the rest one by one as each delay
	 * passes.
	 */
	public void StartSoundProcessor()
	{
		if (bSoundsOn)
			mSoundManager.playSound(sndProc_soundsIDs[sndProc_currSound]);
	}

	/** Used after ResetSoundProcessor() and AddNewSoundInProcessor() function calls **/
	public void UpdateSoundProcessor(int dt)
	{
		// Example: a queue of [new order 750, tomatoes 775]. The chime starts first; after 750 ms
		// the index moves to 1 and tomatoes plays with the timer reset; after 775 ms more the
		// index reaches 2, past the count, and the queue is cleared.
		if (sndProc_soundsNo > 0)
		{
			sndProc_Timer += dt;
			if (sndProc_Timer >= sndProc_soundsTimer[sndProc_currSound])
			{
				sndProc_currSound++;
				if (sndProc_currSound < sndProc_soundsNo)
				{
					// The timer restarts for each sound, so each stored delay is measured from the
					// start of its own sound, not from the start of the queue.
					sndProc_Timer = 0;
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

	/**
	 * Finds the five most served food ids by repeated scans that skip ids already taken. The first
	 * of them that is neither mushrooms nor fries becomes the popular food, and the other four
	 * become the runners-up. Ties go to the lower id, because only a strictly greater count
	 * replaces the current best; with all counts zero, ids 0 to 4 are picked in order.
	 */
	public void AnalyzeStatistics()
	{
	  int id0=-1, id1=-1, id2=-1, id3=-1, id4=-1;
	  int max = -1;
	  int i;
	  // Starting max at -1 lets even a zero count win the first comparison, so each scan always
	  // picks some id.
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
		   lastGamePopularFoodNo = foodsStatisticsNo[id0];
		  
		  szLastGameFood1 = GetFoodName(id1);
		  szLastGameFood2 = GetFoodName(id2);
		  szLastGameFood3 = GetFoodName(id3);
		  szLastGameFood4 = GetFoodName(id4);		  
	  }
	  else
		  if ( id1 != VEG_MUSHROOM_ID && id1 != VEG_POTATO_ID )
		  {
			 szLastGamePopularFood   = GetFoodName(id1);
			 lastGamePopularFoodNo = foodsStatisticsNo[id1];
			  
			 szLastGameFood1 = GetFoodName(id0);
			 szLastGameFood2 = GetFoodName(id2);
			 szLastGameFood3 = GetFoodName(id3);
			 szLastGameFood4 = GetFoodName(id4);		  		  	    
		  }
	      else
	    	  if ( id2 != VEG_MUSHROOM_ID && id2 != VEG_POTATO_ID )
	    	  {
				 szLastGamePopularFood   = GetFoodName(id2);
				 lastGamePopularFoodNo = foodsStatisticsNo[id2];
				  
				 szLastGameFood1 = GetFoodName(id0);
				 szLastGameFood2 = GetFoodName(id1);
				 szLastGameFood3 = GetFoodName(id3);
				 szLastGameFood4 = GetFoodName(id4);		 	    		  
	    	  }
	    	  else
	    		  if ( id3 != VEG_MUSHROOM_ID && id3 != VEG_POTATO_ID )
	    		  {
	    			 szLastGamePopularFood   = GetFoodName(id3);
	    			 lastGamePopularFoodNo = foodsStatisticsNo[id3];
	    			  
	    			 szLastGameFood1 = GetFoodName(id0);
	    			 szLastGameFood2 = GetFoodName(id1);
	    			 szLastGameFood3 = GetFoodName(id2);
	    			 szLastGameFood4 = GetFoodName(id4);	 		    		  
	    		  }
	    		  else
	    		  {
	    			 szLastGamePopularFood   = GetFoodName(id4);
	    			 lastGamePopularFoodNo = foodsStatisticsNo[id4];
	    			  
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
		// The first call has no previous time, so its dt is 0 rather than the full epoch time.
		if(timePreviousUpdate ==0)timePreviousUpdate=timeNow;
		// guard against negative time steps
        dt = (int)(timeNow - timePreviousUpdate); // 16->60fps 33->30fps
        if (dt < 0)
        	dt = 0;
		timePreviousUpdate = timeNow;
				
		countFrames++;
		timeToCalculateFPS += dt;		
		gameTimer += dt;
		// gameTimer is kept below 10,000,000 ms by subtracting that amount. The blink code only
		// reads it modulo short periods.
		if ( gameTimer > 10000000 ) gameTimer -= 10000000;
        
		// Example: ten frames whose dt values sum to 166 ms give 1000*10/166, about 60.2 FPS.
		if (countFrames >= 10)
		{		
			averageFPS = 1000.0f * countFrames / timeToCalculateFPS;
			countFrames = 0;
			timeToCalculateFPS = 0.0f;
		}
		
        // A gap of more than half a second, such as after the app was paused, is cut to 1 ms so
        // animations and countdowns do not jump. gameTimer and the FPS sum above have already
        // taken the full gap.
        if ( dt > 500 )
        	dt = 1;
	}
	
	// *********************************************************************************************
	// LOGO MOVIE
	// *********************************************************************************************
	public void InitLogo( GL10 gl )
	{
		// Logo textures load first. InitLogo needs a live GL context, which its call from
		// onDrawFrame provides.
		texParticle 	= 	theRender.LoadTexture(gl, "particle");
		texLogoTitle	=	theRender.LoadTexture(gl, "logo_title");
		texLoading		=  	theRender.LoadTexture(gl, "loading");
		
		psOriginX      = psOriginY      = psOriginZ      = 0;
		
		sphereRadius = 15;
		particleSize = 1.0f;
		// All twelve particle arrays are sized from particlesNo, so it must be set before they are
		// allocated.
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
		  
		  // Each particle pulses at 3.00 to 3.99 scale units per second from a random start scale
		  // of 0.00 to 0.99. It starts growing or shrinking at random, with growing slightly more
		  // likely (values 0 to 50 of 100).
		  psParticlesScaleSpeed[i] = 3.0f + ((float)randomizer.nextInt(100)/100);
		  psParticlesScale[i] = ((float)randomizer.nextInt(100)/100);
		  if ( randomizer.nextInt(100) > 50) psParticlesScaleDir[i] = false; 
		  else psParticlesScaleDir[i] = true;
		  // Every particle starts at the emitter origin, so the first stage expands a point into a
		  // ball.
		  psParticlesStartPosX[i] = psOriginX;
		  psParticlesStartPosY[i] = psOriginY;
		  psParticlesStartPosZ[i] = psOriginZ;

		  psParticlesCurrPosX[i] = psParticlesStartPosX[i];
		  psParticlesCurrPosY[i] = psParticlesStartPosY[i];
		  psParticlesCurrPosZ[i] = psParticlesStartPosZ[i];
		
		  // Angles are whole degrees from 0 to 359 converted to radians. The radius is 15 times a
		  // random 0 to 999 over 1000, which gives 0 to 14.985.
		  angle1 = (float)(randomizer.nextInt(360)*Math.PI/180);
		  angle2 = (float)(randomizer.nextInt(360)*Math.PI/180);
		  currRadius = (float)(sphereRadius*randomizer.nextInt(1000)/1000.0f);
		
		  psParticlesEndPosX[i] = (float)(psOriginX+(Math.cos(angle1)*(Math.cos(angle2)*currRadius)));
		  psParticlesEndPosY[i] = (float)(psOriginY+(Math.sin(angle1)*(Math.cos(angle2)*currRadius)));
		  psParticlesEndPosZ[i] = (float)(psOriginZ+(Math.sin(angle2)*currRadius));
		}
		
		// Camera placed 20 units back on Z, since onDrawFrame translates by minus these values.
		camX = 0.0f; camY = 0.0f; camZ = 20.0f;
		nUpdateLogoParticlesTimer = 0;
		MAX_PARTICLE_TIME = 3000;
		
		// InitDraw3DQuad must run before the pointers below, which hand its centered quad and
		// texture coordinates to GL. The particle loop in onDrawFrame then draws with glDrawArrays
		// without setting them again.
		InitDraw3DQuad();
		Init2DQuad();		
	    gl.glEnable(GL10.GL_DEPTH_TEST);
	    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, fCenteredQuadVertexBuffer);
	    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, fQuadTexCoordBuffer);		
		
		logoState = LOGOSTATE_EXPAND;
		gameState = STATE_LOGO;
	}
	
	/**
	 * Restores 2D state after the logo: a dark green clear color, no depth test, both client
	 * arrays disabled, and theRender.currBindedArrays zeroed to match. It then drops the particle
	 * arrays and asks for a garbage collection.
	 */
	public void CleanupLogo( GL10 gl )
	{
		gl.glClearColor(0.0f, 0.25f, 0.0f, 1.0f);
	    gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	    gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	    theRender.currBindedArrays = 0;
	    		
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
		// One text per stage, sized to its string's length. textFont must already exist, which is
		// why InitGame calls this after creating it.
		atutInfoText = new qsFontText [atutStagesNo];
		for ( int i=0; i<atutStagesNo; i++ )
			atutInfoText[i] = textFont.CreateNewText( szATutorialText[i].length(), bSoftwareRenderer );
		
		// Each text wraps with 24-unit lines at a width chosen for its stage. Most stages shown in
		// the 460-wide panel use 420.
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
	
	/**
	 * Builds one wrapped text per casual tutorial stage from szTutorialText with textFont, using
	 * 24-unit lines and widths chosen per stage. InitGame calls it once textFont exists.
	 */
	public void InitTutorial( )
	{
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
	
	/**
	 * Sets up the adventure tutorial. The panel starts as a zero-size point at (240,160) and grows
	 * to its first target; the Next button is placed with scale 0; the four pans show levels 1 to
	 * 4; the credit reads $10.00; and five unnamed orders go straight into slots 0 to 4.
	 * buttonMan, the shop texts, closetFood and workTasks must already exist, so InitGame has to
	 * have run.
	 */
	public void BeginTutorialAdventure()
	{
	    tutPanelSPx = 240;
	    tutPanelSPy = 160;
        tutPanelSWidth = 0;
        tutPanelSHeight = 0;
        
        tutPanelPx = tutPanelSPx;
        tutPanelPy = tutPanelSPy;
        tutPanelWidth = tutPanelSWidth;
        tutPanelHeight = tutPanelSHeight;
        
        currATutorialState = ATUT_ST_INTRO;
        
        tutPanelScaleTimer = 0;
        tutStageTimer      = 0;
        
        // Later stages wait tutStageTimerFull, 2000 ms, before Next appears. The first stage waits
        // the 3000 set just below, which replaces the 0 above.
        tutStageTimerFull = 2000;
        tutPanelScaleTimerFull = 1000;
        tutStageTimer = 3000;            
	    
	    tutPanelTPx = 45;
	    tutPanelTPy = 86;
	    tutPanelTWidth = 380;
	    tutPanelTHeight = 176;
	        
	    buttonMan.SetCurrentSet(BUT_SET_TUTORIAL);
	        
	    buttonMan.GetButton(BUT_ID_TUT_NEXT).px = 230;
	    buttonMan.GetButton(BUT_ID_TUT_NEXT).py = 290; 
	    buttonMan.GetButton(BUT_ID_TUT_NEXT).fScale = 0;
	    
	    bDrawFirstTimeTutorial = true;
	    gameType = TYPE_ADVENTURE;
		
	    // Gives the four pans levels 1 to 4, so the tutorial shows every pan level.
	    for ( int i=0; i<4; i++ ) cookPan[i].type = i+1;
	    
	    shopTaskSelected = null;
	    // 1000 is in cents, shown as $10.00 by FormatMoney.
	    shopPanSelected = null; shopCredit = 1000; 
	    UpdateActionText();
	        
	    UpdateShopCredit();

	    // The font's spacing is zeroed only around this update and then restored, because the
	    // spacing belongs to the font shared by every text made from it.
	    shopCreditInGameText.font.SaveSpacing();
	    shopCreditInGameText.font.chspacing = 0;
	    shopCreditInGameText.UpdateText( "$10.00");
	    shopCreditInGameText.font.RestoreSpacing();
                
	    for ( int i=0;i<closetFood.length; i++ )
		  for ( int j=0; j<closetFood[i].length; j++ )
			  closetFood[i][j].closetScale = 1.0f;
	    // ResetTasks clears the slot flags and deactivates every task, so the five tasks set
	    // active below are the only ones on the table.
	    ResetTasks();
	    ResetCookingPlace();
	    
	    for ( int i=0; i<5; i++ )
	    {
	      // Tasks are placed directly at their slot x, taskStartX + taskDist*i, instead of sliding
	      // in.
	      workTasks[i].SetPos( taskStartX + taskDist * i, taskStartY );	
	      workTasks[i].SetActive(true);
	      workTasks[i].slot = i;
	      workTasks[i].taskName = null;
	    }		
	        
	}
	
	/**
	 * Sets up the casual tutorial the same way as the adventure one, but with gameType easy, only
	 * pan 0 set to type 0, and the five orders placed without slot numbers.
	 */
	public void BeginTutorial()
	{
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

	    currTutorialState = TUT_ST_INTRO;
	    
	    tutPanelScaleTimer = 0;
	    tutStageTimer      = 0;
        
        tutStageTimerFull = 2000;
        tutPanelScaleTimerFull = 1000;
        tutStageTimer = 3000;
        
		buttonMan.SetCurrentSet(BUT_SET_TUTORIAL);
	        
		buttonMan.GetButton(BUT_ID_TUT_NEXT).px = 216;
		buttonMan.GetButton(BUT_ID_TUT_NEXT).py = 275;
		buttonMan.GetButton(BUT_ID_TUT_NEXT).fScale = 0;
	        
	    bDrawFirstTimeTutorial = true;
	    gameType = TYPE_EASY;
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
	
	/**
	 * Steps the adventure tutorial. Past the last stage it returns to the main menu. Otherwise the
	 * old target rectangle becomes the new start, a default target and Next position are set, some
	 * stages override them, and both timers restart so the panel grows again and Next waits
	 * tutStageTimerFull.
	 */
	public void AdvanceToNextATutorialStage() {
		currATutorialState ++;
		if (currATutorialState >= atutStagesNo) {
			SetMainMenuScreen();
		} else {
			tutPanelSPx  = tutPanelTPx;
			tutPanelSPy  = tutPanelTPy;
			tutPanelSWidth = tutPanelTWidth;
			tutPanelSHeight = tutPanelTHeight;

			tutPanelTPx = 45;
			tutPanelTPy = 86;
			tutPanelTWidth = 380;
			tutPanelTHeight = 176;
			buttonMan.GetButton(BUT_ID_TUT_NEXT).px = 230;
			buttonMan.GetButton(BUT_ID_TUT_NEXT).py = 290; 
			buttonMan.GetButton(BUT_ID_TUT_NEXT).fScale = 0;
		
			// special panel placement for some stages
			switch ( currATutorialState)
			{
				// These case labels compile because the ATUT_ST_ fields are finals initialized
				// with constants, unlike the blank STATE_ finals.
				case ATUT_ST_CREDIT_POS: tutPanelTPx = 14;
				 		 tutPanelTPy = 10;
				 		 tutPanelTWidth = 460;
				 		 tutPanelTHeight = 100;
						 buttonMan.GetButton(BUT_ID_TUT_NEXT).px = 360;
						 buttonMan.GetButton(BUT_ID_TUT_NEXT).py = 135;
						 buttonMan.GetButton(BUT_ID_TUT_NEXT).fScale = 0;
						 break;
						 
				case ATUT_ST_GAME_START: tutPanelTPx = 252;
						 tutPanelTPy = 16;
						 tutPanelTWidth = 220;
						 tutPanelTHeight = 250;
						 buttonMan.GetButton(BUT_ID_TUT_NEXT).px = 360;
						 buttonMan.GetButton(BUT_ID_TUT_NEXT).py = 290; 
						 buttonMan.GetButton(BUT_ID_TUT_NEXT).fScale = 0;
						 break;	
						 
				case ATUT_ST_PAN: tutPanelTPx = 14;
		         		 tutPanelTPy = 10;
		         		 tutPanelTWidth = 460;
		         		 tutPanelTHeight = 100;
		         		 buttonMan.GetButton(BUT_ID_TUT_NEXT).px = 360;
		         		 buttonMan.GetButton(BUT_ID_TUT_NEXT).py = 135;
		         		 buttonMan.GetButton(BUT_ID_TUT_NEXT).fScale = 0;
		         		 break;

				case ATUT_ST_SHOP_BUTTON: tutPanelTPx = 14;
		         		 tutPanelTPy = 10;
		         		 tutPanelTWidth = 460;
		         		 tutPanelTHeight = 100;
		         		 buttonMan.GetButton(BUT_ID_TUT_NEXT).px = 360;
		         		 buttonMan.GetButton(BUT_ID_TUT_NEXT).py = 135;
		         		 buttonMan.GetButton(BUT_ID_TUT_NEXT).fScale = 0;
		         		 break;			         		 

				case ATUT_ST_ENTER_SHOP: tutPanelTPx = 14;
	     		 		 tutPanelTPy = 102;
	     		 		 tutPanelTWidth = 460;
	     		 		 tutPanelTHeight = 100;
	     		 		 buttonMan.GetButton(BUT_ID_TUT_NEXT).px = 230;
	     		 		 buttonMan.GetButton(BUT_ID_TUT_NEXT).py = 250;
	     		 		 buttonMan.GetButton(BUT_ID_TUT_NEXT).fScale = 0;
	     		 		 break;

				case ATUT_ST_SHOP_ORDERS: tutPanelTPx = 14;
	     		 		 tutPanelTPy = 140;
	     		 		 tutPanelTWidth = 460;
	     		 		 tutPanelTHeight = 100;
	     		 		 buttonMan.GetButton(BUT_ID_TUT_NEXT).px = 130;
	     		 		 buttonMan.GetButton(BUT_ID_TUT_NEXT).py = 277;
	     		 		 buttonMan.GetButton(BUT_ID_TUT_NEXT).fScale = 0;
	     		 		 break;

				case ATUT_ST_GOOD_LUCK: tutPanelTPx = 14;
				 		 tutPanelTPy = 102;
				 		 tutPanelTWidth = 460;
				 		 tutPanelTHeight = 100;
				 		 buttonMan.GetButton(BUT_ID_TUT_NEXT).px = 230;
				 		 buttonMan.GetButton(BUT_ID_TUT_NEXT).py = 250;
				 		 buttonMan.GetButton(BUT_ID_TUT_NEXT).fScale = 0;
				 		 break;								 						 						 			
			}
		
			// The current rectangle restarts at the old target, so the panel moves visibly from
			// where the last stage left it.
			tutPanelPx = tutPanelSPx;
			tutPanelPy = tutPanelSPy;
			tutPanelWidth = tutPanelSWidth;
			tutPanelHeight = tutPanelSHeight;
			tutPanelScaleTimer = 0;
			tutStageTimer = tutStageTimerFull;
		}		
	}
	
	/**
	 * Steps the casual tutorial like its adventure counterpart, but each stage sets its own target
	 * rectangle and Next position in the switch. Past the last stage it returns to the main menu
	 * without touching the panel.
	 */
	public void AdvanceToNextTutorialStage(){
		currTutorialState++;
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
			case TUT_ST_ORDERS:
				tutPanelTPx	= 58;
			  tutPanelTPy	= 115;
				tutPanelTWidth	= 370;
				tutPanelTHeight	= 160;
				buttonMan.GetButton(BUT_ID_TUT_NEXT).px = 230;
				buttonMan.GetButton(BUT_ID_TUT_NEXT).py = 290;
				buttonMan.GetButton(BUT_ID_TUT_NEXT).fScale = 0.00f;
				break;
			case TUT_ST_CLOSET:
				tutPanelTPx	= 12;
				tutPanelTPy	= 12;
				tutPanelTWidth	= 220;
				tutPanelTHeight = 290;
				buttonMan.GetButton(BUT_ID_TUT_NEXT).px = 120;
				buttonMan.GetButton(BUT_ID_TUT_NEXT).py = 290;
				buttonMan.GetButton(BUT_ID_TUT_NEXT).fScale = 0.00f;
				break;
			case TUT_ST_CLOSET_TOUCH:
				tutPanelTPx	= 12;
				tutPanelTPy	= 12;
				tutPanelTWidth	= 220;
				tutPanelTHeight = 290;
				
				// The target equals the previous one, so the panel would not move unless the start
				// shrank. Starting 30 and 40 units inside, at (42,52) with size 160 by 210, makes
				// it grow back to (12,12) with size 220 by 290.
				tutPanelSPx	+= 30;
				tutPanelSPy	+= 40;
				tutPanelPx	= tutPanelSPx;
				tutPanelPy	= tutPanelSPy;
				tutPanelSWidth	-= 60;
				tutPanelSHeight -= 80;
				tutPanelWidth = tutPanelSWidth;
				tutPanelHeight = tutPanelSHeight;
				// Next keeps the position it had in the previous stage; only its scale is reset so
				// it pops in again.
				buttonMan.GetButton(BUT_ID_TUT_NEXT).fScale = 0.00f; 
				break;
			case TUT_ST_COOK_MACHINE:
				tutPanelTPx	= 252;
				tutPanelTPy	= 46;
				tutPanelTWidth	= 220;
				tutPanelTHeight = 250;
				buttonMan.GetButton(BUT_ID_TUT_NEXT).px = 360;
				buttonMan.GetButton(BUT_ID_TUT_NEXT).py = 290;
				buttonMan.GetButton(BUT_ID_TUT_NEXT).fScale = 0.00f;
				break;
			case TUT_ST_THROW_FOOD_TO_PAN:
				tutPanelTPx	= 14;
				tutPanelTPy	= 10;
				tutPanelTWidth	= 460;
				tutPanelTHeight = 100;
				buttonMan.GetButton(BUT_ID_TUT_NEXT).px = 360;
				buttonMan.GetButton(BUT_ID_TUT_NEXT).py = 135;
				buttonMan.GetButton(BUT_ID_TUT_NEXT).fScale = 0.00f;
				break;
			case TUT_ST_THROW_FOOD_TO_PLATE:
				tutPanelTPx	= 240;
				tutPanelTPy	= 110;
				tutPanelTWidth	= 230;
				tutPanelTHeight = 200;
				buttonMan.GetButton(BUT_ID_TUT_NEXT).px =360;
				buttonMan.GetButton(BUT_ID_TUT_NEXT).py = 106;
				buttonMan.GetButton(BUT_ID_TUT_NEXT).fScale = 0.00f;
				break;
			case TUT_ST_READY_FOODS:
				tutPanelTPx	= 32;
				tutPanelTPy	= 75;
				tutPanelTWidth	= 400;
				tutPanelTHeight = 180;
				buttonMan.GetButton(BUT_ID_TUT_NEXT).px = 216;
				buttonMan.GetButton(BUT_ID_TUT_NEXT).py = 288;
				buttonMan.GetButton(BUT_ID_TUT_NEXT).fScale = 0.00f;
				break;
			case TUT_ST_THROW_BURNED_FOOD:
				tutPanelTPx	= 245;
				tutPanelTPy	= 155;
				tutPanelTWidth	= 225;
				tutPanelTHeight = 150;
				buttonMan.GetButton(BUT_ID_TUT_NEXT).px = 360-17;
				buttonMan.GetButton(BUT_ID_TUT_NEXT).py = 130;
				buttonMan.GetButton(BUT_ID_TUT_NEXT).fScale = 0.00f;
				break;
			case TUT_ST_GOOD_LUCK:
				tutPanelTPx	= 90;
				tutPanelTPy	= 110;
				tutPanelTWidth	= 310;
				tutPanelTHeight = 105;
				buttonMan.GetButton(BUT_ID_TUT_NEXT).px = 360-120;
				buttonMan.GetButton(BUT_ID_TUT_NEXT).py = 235;
				buttonMan.GetButton(BUT_ID_TUT_NEXT).fScale = 0.00f;
				break;
			default: break;
		}
		tutPanelPx	= tutPanelSPx;
	  tutPanelPy	= tutPanelSPy;
		tutPanelWidth	= tutPanelSWidth;
		tutPanelHeight = tutPanelSHeight;
		tutPanelScaleTimer = 0;
		tutStageTimer	= tutStageTimerFull;
		
		
	}
	/**
	 * Counts the stage timer down and the scale timer up by dt, clamping both, then interpolates
	 * the panel linearly from start to target. Example: start x 240, target x 58 and 500 of 1000
	 * ms gone give 240 + (58-240)*500/1000 = 149, with integer division truncating toward zero.
	 */
	public void UpdateTutorialPanel(){
		
		if(tutStageTimer>0){
			tutStageTimer  -=dt;
			if(tutStageTimer<=0){
				tutStageTimer = 0;
			}
		}
		if(tutPanelScaleTimer<tutPanelScaleTimerFull){
			tutPanelScaleTimer += dt;
			if(tutPanelScaleTimer>=tutPanelScaleTimerFull){
				tutPanelScaleTimer  = tutPanelScaleTimerFull;
			}
		}
		
		tutPanelPx = tutPanelSPx+(tutPanelTPx-tutPanelSPx)*tutPanelScaleTimer/tutPanelScaleTimerFull;
		tutPanelPy = tutPanelSPy+(tutPanelTPy-tutPanelSPy)*tutPanelScaleTimer/tutPanelScaleTimerFull;
		tutPanelWidth = tutPanelSWidth+(tutPanelTWidth-tutPanelSWidth)*tutPanelScaleTimer/tutPanelScaleTimerFull;
		tutPanelHeight = tutPanelSHeight+(tutPanelTHeight-tutPanelSHeight)*tutPanelScaleTimer/tutPanelScaleTimerFull;
	}
	
	/**
	 * Draws the panel as two tinted quads from atlasTools cell (0,2): an orange border 6 units
	 * larger on each side, then a cream fill. The cream color stays set afterwards, so callers set
	 * their own color before drawing untinted items.
	 */
	public void DrawTutorialPanel(GL10 gl){
		
		int iBorderSize = 6;
		atlasTools.BindAtlas(gl);
		
		 gl.glColor4f(1.0f,0.5f,0.0f,1.0f);
		 atlasTools.DrawQuad(gl, tutPanelPx-iBorderSize, tutPanelPy-iBorderSize, tutPanelWidth+iBorderSize*2, tutPanelHeight+iBorderSize*2, 0, 2);
		 gl.glColor4f(1.0f,1.0f,0.9f,1.0f);
		 atlasTools.DrawQuad(gl, tutPanelPx, tutPanelPy, tutPanelWidth, tutPanelHeight, 0, 2);
		 
	}
	
	
	/**
	 * Draws the shop screen for the adventure tutorial in immediate mode. It draws the background,
	 * filler tiles beyond the 480x320 area, the two buttons half transparent under their labels,
	 * the credit and action texts, the order plates, and the four pans by type, with a rotating
	 * ring on any selection.
	 */
	public void DrawATutorialShopBackground(GL10 gl){
		
		atlasShop.BindAtlas(gl);
		atlasShop.DrawQuadIdx(gl, shopBackgroundIdx, 0, 0);
		// fill the screen space left outside the 480x320 layout with tiles
		if(theRender.scaleRatio < 1.0f){
			
			// Example: a 320x240 screen gets scaleRatio 0.667, so the gap under the layout is 240
			// - 213.3 + 1, truncated to 27 pixels; with 32-unit tiles, 27/(32*0.667) + 1 gives 2
			// tiles.
			int iLeftSpace = (int) (theRender.m_n2DScreenHeight-320.0f*theRender.scaleRatio + 1);
			int iTileWidth = atlasShop.GetQuadHeight(shopBottomTileIdx);
			// The tile count is the gap over the tile's scaled size plus one, so the last tile can
			// overhang rather than leave a strip.
			int iTilesNo = (int) (iLeftSpace/(iTileWidth*theRender.scaleRatio)+1);
			
			for(int i = 0;i<iTilesNo;i++){
				atlasShop.DrawQuadIdx(gl, shopBottomTileIdx, 0, 320+i*iTileWidth);
			}
			
		}else if(theRender.scaleRatio > 1.0f){
				
				int iLeftSpace =  (int) (theRender.m_n2DScreenWidth-480.0f*theRender.scaleRatio + 1);
				int iTileWidth = atlasShop.GetQuadWidth(shopSideTileIdx);
				int iTilesNo = (int) (iLeftSpace/(iTileWidth*theRender.scaleRatio)+1);
				
				for(int i = 0;i<iTilesNo;i++){
					atlasShop.DrawQuadIdx(gl, shopSideTileIdx, (int)(480	+i*iTileWidth), (int)(0));
				}
				
		}
		
		
		// Half-alpha button backs come first, then the labels at full alpha on top, at the same
		// centers as the real shop buttons.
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
		for(int i = 0;i<WORK_TASKS_NO;i++){
			// Tasks still animating away keep being drawn while their animTimer is above 0.
			if(workTasks[i].bActive||workTasks[i].animTimer>0){
			
				// Plates are placed by slot, not by task index, so the loop finds the slot j that
				// each task holds.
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
		
		
		for(int i = 0;i<4;i++){
			
			// Pan sprites by type: -1 is the base pan at 70 percent alpha with an 'N/A' label,
			// while 0 and 1 to 4 pick different cells of the tools atlas.
			switch( cookPan[i].type){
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
	
	
	/**
	 * Draws the kitchen for the adventure tutorial through the batch arrays: it resets them,
	 * queues background, closet and pans, swaps, and then renders table, foods and tools in that
	 * order so tools land on top. The credit text is then drawn directly.
	 */
	public void DrawATutorialGameBackground(GL10 gl){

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
	
	
	/**
	 * Draws the scene each adventure stage needs: the kitchen for stages 0 to 6 and the shop from
	 * stage 7 on, with blinking arrows or a flashing pan on some stages. It then draws the panel,
	 * the stage text scaled with the panel and faded in by tutPanelScaleTimer, and the Next button
	 * once tutStageTimer reaches 0.
	 */
	public void DrawAdventureTutorial(GL10 gl){
		
		switch(currATutorialState){
		case ATUT_ST_INTRO: 
		DrawATutorialGameBackground(gl);
			break;
		case ATUT_ST_ADVISE:
		DrawATutorialGameBackground(gl);
			break;
		case ATUT_ST_GOAL: 
		DrawATutorialGameBackground(gl);
			break;
		case ATUT_ST_CREDIT_POS: 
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
		case ATUT_ST_GAME_START: 
		DrawATutorialGameBackground(gl);
		
			atlasTools.BindAtlas(gl);
			// Pan 0 is drawn again over the kitchen in alternate 300 ms halves, which makes it
			// flash.
			if((gameTimer%600)>300){
					cookPan[0].Draw(gl, atlasTools);
				}
				
			break;
		case ATUT_ST_PAN: 
		DrawATutorialGameBackground(gl);
			atlasTools.BindAtlas(gl);
				cookPan[0].Draw(gl, atlasTools);
				
			break;
		case ATUT_ST_SHOP_BUTTON: 
			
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
		case ATUT_ST_ENTER_SHOP: 
		   // draw shop
			DrawATutorialShopBackground(gl);
				
			break;
		case ATUT_ST_SHOP_ORDERS: 
			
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
		case ATUT_ST_SHOP_PANS:
			DrawATutorialShopBackground(gl);
			
			break;
		case ATUT_ST_WISE: 
			DrawATutorialShopBackground(gl);
		
			break;
		case ATUT_ST_GOOD_LUCK: 
			
			DrawATutorialShopBackground(gl);
			
			break;
		default: break;
		}
		
	 
		DrawTutorialPanel(gl);
		if(currATutorialState>=0&&currATutorialState<atutStagesNo){
			gl.glPushMatrix();
			gl.glTranslatef(tutPanelPx+tutPanelWidth/2,  tutPanelPy+tutPanelHeight/2, 0);
			// Scaling by current size over target size makes the text shrink and grow with the
			// panel; at full size the factor is 1.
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
    
    // Take care this is setting the actions text title, content
    // depending on which object is selected, frying pan or task
    public void UpdateActionText() {
        // Reset flash messages
        shopFlashActionTimer = 0;

        // Draw depending on which type of object that is selected
        if (shopTaskSelected != null) {
            // An order takes priority over a pan when both are selected. Removing the order costs
            // its own price.
            shopActionTitleText.UpdateText("ACTION FOR PLATE:");
            shopActionContentText.UpdateText("Remove / Price: $"
                    + FormatMoney(shopTaskSelected.price));
            return;
        }

        if (shopPanSelected != null) {
            // Type -1 is a slot with no pan yet, bought at the first price of 2500 cents, shown as
            // $25.00.
            if (shopPanSelected.type == -1) {
                shopActionTitleText.UpdateText("ACTION FOR PAN:");
                shopActionContentText.UpdateText("Buy / Price: $"
                        + FormatMoney(SHOP_PAN_PRICE[0]));
            } else {
                // A level-4 pan has no upgrade, so the shop offers to sell it back for the first
                // price.
                if (shopPanSelected.type == 4) {
                    shopActionTitleText.UpdateText("ACTION FOR PAN:");
                    shopActionContentText.UpdateText("Sell for: $"
                            + FormatMoney(SHOP_PAN_PRICE[0]));
                } else {
                    // Upgrading from level t costs SHOP_PAN_PRICE[t], and the label names the new
                    // level t+1. For example, level 1 to 2 costs 5000 cents and level 3 to 4 costs
                    // 10000.
                    shopActionTitleText.UpdateText("ACTION FOR PAN:");
                    shopActionContentText.font.SaveSpacing();
                    shopActionContentText.font.chspacing = 0;
                    shopActionContentText.UpdateText("Upgrade "
                            + (shopPanSelected.type + 1) + "X/ Price: $"
                            + FormatMoney(SHOP_PAN_PRICE[shopPanSelected.type]));
                    shopActionContentText.font.RestoreSpacing();
                }
            }
            return;
        }

        shopActionTitleText.UpdateText("SELECT A PLATE");
        shopActionContentText.UpdateText("OR A FRYING PAN");
    }

    /**
     * Rewrites the shop's credit line from shopCredit, which holds cents.
     */
    public void UpdateShopCredit() {
        shopCreditText.UpdateText("Raised money: $" + FormatMoney(shopCredit));
    }

    /**
     * Replaces the action texts with the shortfall in cents and sets shopFlashActionTimer to 1500,
     * which makes them blink until it runs out. The next UpdateActionText clears the timer.
     */
    public void ShowNotEnoughMoney(int refValue) {
        shopFlashActionTimer = 1500;
        shopActionTitleText.UpdateText("NOT ENOUGH MONEY");
        shopActionContentText.UpdateText("( need $" + FormatMoney(refValue)
                + " more )");
    }

    /**
     * Updates the credit shown on the table strip, with the font's spacing set to 0 for that one
     * update and then restored.
     */
    public void UpdateInGameCredit() {
        // Displayed on the game strip ( during game )
        tasksFont.SaveSpacing();
        tasksFont.chspacing = 0;
        shopCreditInGameText.UpdateText("$" + FormatMoney(shopCredit));
        tasksFont.RestoreSpacing();
    }

    /**
     * Updates the '+ $x' text shown after an order pays, using the same spacing save and restore
     * as the credit text.
     */
    public void UpdateLastWinText(int refValue) {
        tasksFont.SaveSpacing();
        tasksFont.chspacing = 0;
        shopLastWinText.UpdateText("+ $" + FormatMoney(refValue));
        tasksFont.RestoreSpacing();
    }

    /**
     * Turns cents into a dollar string with two decimals. 1234 splits into 12 and 34, giving
     * '12.34'; 1205 gives '12.05' and 1200 gives '12.00'.
     */
    public String FormatMoney(int refValue) {
        int integral = (int) ((float) refValue / 100);
        int decimal = refValue - integral * 100;

        if (decimal == 0) {
            return integral + ".00";
        }

        if (decimal < 10) {
            return integral + ".0" + decimal;
        }

        return integral + "." + decimal;
    }

    // Init all the atlases required for rendering our tools, tasks, ...
    public void InitAtlases() {
        // Each atlas is replaced by a new object tied to theRender. Images come later from
        // LoadAtlasTextures, and quad maps come from InitGame.
        atlasTools = null;
        atlasTools = new qsAtlas();
        atlasTools.render = theRender;

        atlasShop = null;
        atlasShop = new qsAtlas();
        atlasShop.render = theRender;

        atlasScores = null;
        atlasScores = new qsAtlas();
        atlasScores.render = theRender;

        atlasBackground = null;
        atlasBackground = new qsAtlas();
        atlasBackground.render = theRender;

        atlasTable = null;
        atlasTable = new qsAtlas();
        atlasTable.render = theRender;

        atlasMainMenu = null;
        atlasMainMenu = new qsAtlas();
        atlasMainMenu.render = theRender;

        atlasAllFoodItems = null;
        atlasAllFoodItems = new qsAtlas();
        atlasAllFoodItems.render = theRender;
    }

    /**
     * Loads the seven atlas images by name. Resume calls it again after GL has dropped textures,
     * keeping the atlas objects and their quad maps and reloading only the images.
     */
    public void LoadAtlasTextures(GL10 gl) {
        atlasTools.LoadTexture(gl, "atlas_tools");
        atlasShop.LoadTexture(gl, "atlas_shop");
        atlasScores.LoadTexture(gl, "scores_atlas");
        atlasBackground.LoadTexture(gl, "background_atlas");
        atlasTable.LoadTexture(gl, "atlas_table");
        atlasMainMenu.LoadTexture(gl, "main_menu_atlas");
        atlasAllFoodItems.LoadTexture(gl, "atlas_closet_all");
    }

    /**
     * Loads the three font textures and the black quad, and stores their indices for the fonts and
     * fades. Resume also calls it.
     */
    public void LoadTextures(GL10 gl) {
        texFont = theRender.LoadTexture(gl, "font2");
        tutfonttex = theRender.LoadTexture(gl, "tut_font");
        texBlackQuad = theRender.LoadTexture(gl, "black");
        texTasksFont = theRender.LoadTexture(gl, "task_font_2");
    }

    /**
     * Sets the loading-image index to 0, which makes onDrawFrame load that image again on the next
     * resume.
     */
    public void FreeTextures() {
        texLoading = 0;
    }

    /**
     * Draws the casual tutorial. When bDrawFirstTimeTutorial is set it refills the table, tool and
     * food batches; it then renders them, revealing orders, foods and the cooking place stage by
     * stage, each blinking on the stage that introduces it. After that come the panel, its text,
     * the Next button once its delay ends, and the hand hints for the current stage.
     */
    public void DrawTutorial(GL10 gl) {
        if (bDrawFirstTimeTutorial) {
            atlasTable.ResetBatchArray();
            atlasTools.ResetBatchArray();
            atlasAllFoodItems.ResetBatchArray();
            tasksFont.ResetBatchTexts();

            // Draw all background elements
            DrawBackground(gl);

            // Draw the tasks (blinking on stage one)
            // ------------------------------------------------------------------------------
            if (currTutorialState == TUT_ST_ORDERS && gameTimer % 600 > 300
                    || currTutorialState > TUT_ST_ORDERS) {
                DrawTasks(gl);
            }

            DrawCloset(gl);

            atlasTable.SwapBatchArraysData();
            atlasTools.SwapBatchArraysData();
            atlasAllFoodItems.SwapBatchArraysData();
        }

        // The table batch renders even when nothing was queued this frame, so it draws what was
        // last swapped in.
        atlasTable.RenderBatchArrays(gl);

        // Render the cooking place from stage four on (blinking on stage four)
        // ------------------------------------------------------------------------------
        if (currTutorialState == TUT_ST_COOK_MACHINE && gameTimer % 600 > 300
                || currTutorialState > TUT_ST_COOK_MACHINE) {
            DrawCookingPlace(gl);
        }

        // ------------------------------------------------------------------------------
        // Draw the food items from stage two on (blinking on stage two)
        {
            if (currTutorialState == TUT_ST_CLOSET && gameTimer % 600 > 300
                    || currTutorialState > TUT_ST_CLOSET) {
                atlasAllFoodItems.RenderBatchArrays(gl);
            }
        }

        atlasTools.RenderBatchArrays(gl);

        DrawTutorialPanel(gl);

        // Render the text for the current tutorial
        if (currTutorialState >= 0 && currTutorialState < tutStagesNo) {
            gl.glPushMatrix();
            // Move to the center of the panel
            gl.glTranslatef(tutPanelPx + (int) (tutPanelWidth / 2), tutPanelPy
                    + (int) (tutPanelHeight / 2), 0f);

            // Scale up to the width and height of the panel
            gl.glScalef((float) tutPanelWidth / (float) tutPanelTWidth,
                    (float) tutPanelHeight / (float) tutPanelTHeight, 1f);

            // Apply alpha to the panel display
            gl.glColor4f(1f, 1f, 1f, (float) (tutPanelScaleTimer)
                    / (float) (tutPanelScaleTimerFull));

            tutInfoText[currTutorialState].Draw(gl);

            gl.glColor4f(1f, 1f, 1f, 1f);
            gl.glPopMatrix();
        }

        // TutorialPanel text is completely displayed
        // ------------------------------------------------------------------------------
        if (tutStageTimer <= 0) {
            buttonMan.Draw(gl);
        }

        // Common hand and frying pans rendering atlas for all of these objects
        // ------------------------------------------------------------------------------
        atlasTools.BindAtlas(gl);

        // Animated hints for the current tutorial stage
        switch (currTutorialState) {
        // The hand steps across the three closet tabs, staying 300 ms on each, at x 221, 305 and
        // 389.
        case TUT_ST_CLOSET_TOUCH:
            if (gameTimer % 900 < 300) {
                atlasTools.DrawQuad(gl, 221, 165, 128, 128, 2, 0);
            } else {
                if (gameTimer % 900 < 600) {
                    atlasTools.DrawQuad(gl, 305, 165, 128, 128, 2, 0);
                } else {
                    atlasTools.DrawQuad(gl, 389, 165, 128, 128, 2, 0);
                }
            }
            break;

        // Three poses of 500 ms each. The middle one is drawn from tools cell (3,0), rotated 180
        // degrees about (300,296).
        case TUT_ST_THROW_FOOD_TO_PAN:
            if (gameTimer % 1500 < 500) {
                atlasTools.DrawQuad(gl, 305, 205, 128, 128, 2, 0);
            } else {
                if (gameTimer % 1500 < 1000) {
                    gl.glPushMatrix();
                    gl.glTranslatef(300, 296, 0f);
                    gl.glRotatef(180, 0, 0, 1);
                    atlasTools.DrawQuad(gl, 0, 0, 128, 128, 3, 0);
                    gl.glPopMatrix();
                } else {
                    atlasTools.DrawQuad(gl, 10, 150, 128, 128, 2, 0);
                }
            }
            break;

        case TUT_ST_THROW_FOOD_TO_PLATE:
            if (gameTimer % 1500 < 500) {
                atlasTools.DrawQuad(gl, 10, 150, 128, 128, 2, 0);
            } else {
                if (gameTimer % 1500 < 1000) {
                    gl.glPushMatrix();
                    gl.glTranslatef(30, 180, 0f);
                    gl.glRotatef(-90, 0, 0, 1);
                    atlasTools.DrawQuad(gl, 0, 0, 128, 128, 3, 0);
                    gl.glPopMatrix();
                } else {
                    atlasTools.DrawQuad(gl, 65, 10, 128, 128, 2, 0);
                }
            }
            break;

        case TUT_ST_THROW_BURNED_FOOD:
            if (gameTimer % 1000 < 500) {
                atlasTools.DrawQuad(gl, 10, 150, 128, 128, 2, 0);
            } else {
                gl.glPushMatrix();
                gl.glTranslatef(500, 80, 0f);
                gl.glRotatef(145, 0, 0, 1);
                atlasTools.DrawQuad(gl, 0, 0, 128, 128, 2, 0);
                gl.glPopMatrix();
            }
            break;

        default:
            break;
        }
    }

	/**
	 * Loads settings, textures and fonts, builds every text, atlas map and button set, then the
	 * tasks, closet, pans, menu button, highscores and sounds, and finally opens the main menu.
	 * The order matters: the tutorial texts need textFont, the buttons need atlas quad indices and
	 * menuXdelta, and InitCloset must follow InitAtlases because each food keeps a reference to
	 * atlasAllFoodItems. At the end it warns once if rendering is in software.
	 */
	public void InitGame(GL10 gl)
	{
		parentActivity.LoadGameSettings(); //reload game settings (if there's no valid file, nothing happens)

		  try
	      {
	          Thread.sleep(10);
	      }catch(Exception e){}
	      
		LoadTextures(gl);


		theFont = new qsFont(bSoftwareRenderer);
		theFont.SetTextureAndInit(texFont);
		theFont.SetRender(theRender);
		theFont.GetWidthInfo(mContext, "font2");

		textFont = new qsFont(bSoftwareRenderer);
		textFont.SetTextureAndInit(tutfonttex);
		textFont.SetRender(theRender);
		textFont.GetWidthInfo(mContext, "tut_font");
		InitTutorial();
		InitATutorial();//adventure mode

		tasksFont = new qsFont(bSoftwareRenderer);
		tasksFont.SetTextureAndInit(texTasksFont);
		tasksFont.SetRender(theRender);
		tasksFont.GetWidthInfo(mContext, "task_font_2");
		// Negative spacing packs the task font tighter. chdx and chdy set a cell of 16 units, and
		// the shop reads chdy to lift plate names above their plates.
		tasksFont.lineSpacing = -4.0f;
		tasksFont.chspacing = -1.0f;
		tasksFont.chdx = 16.0f;
		tasksFont.chdy = 16.0f;
		// Room for 100 texts queued per frame, shared by plate names, counters and labels.
		tasksFont.AllocBatchTextsNo(100);

		String rememberText="REMEMBER !!! \n"
				+ " \n TAP food to select \n TAP frying pan to cook food \n Do NOT drag food \n"
				+ " Tomatoes, cabbage and bread don't need cooking \n Customers satisfaction is bigger if your orders are less burned";
		gameRememberText = null;
		gameRememberText = textFont.CreateNewText(rememberText.length()+3, bSoftwareRenderer);
		// The reminder is placed at (240,160) and wraps at 460 units with 24-unit lines.
		gameRememberText.UpdateWrapText(240.0f, 160.0f, rememberText, 24, 460, 24);

		atutTipsText = new qsFontText[szAdventureModeTips.length];
		for(int i =0; i<szAdventureModeTips.length; i++){
			atutTipsText[i] = textFont.CreateNewText(szAdventureModeTips[i].length()+3, bSoftwareRenderer);
			atutTipsText[i].UpdateWrapText(240.0f, 160.0f,	szAdventureModeTips[i], 24, 460, 24);
		}
		
		// The credit text starts as '$500.00' only to size and place it at (116,291);
		// UpdateInGameCredit writes the real amount later.
		shopCreditInGameText = null;
		shopCreditInGameText = tasksFont.CreateNewText(24, bSoftwareRenderer);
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

		// theFont's spacing is set before each group of texts is built: 1 for the shop texts and 2
		// for the FPS text.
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

		// Atlases are created here, after the fonts and before any quad index is looked up.
		InitAtlases();
		LoadAtlasTextures(gl);


		// The tools atlas is a 4x4 grid, and callers address its cells by column and row; for
		// example, (0,2) is the plain quad used for panels.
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

		// The food atlas is an 8x8 grid in which each food owns a 2x2 block at (2*texCol,
		// 2*texRow). The flight code draws cell (+0,+0) in the closet and on the way to a pan,
		// (+1,+0) for uncooked food going to a plate, (+0,+1) as the cooked image and (+1,+1) as
		// the burnt overlay.
		atlasAllFoodItems.unitsNoX = 8;
		atlasAllFoodItems.unitsNoY = 8;
		atlasAllFoodItems.AllocBatchArrays(128, bSoftwareRenderer);


		//some buttons settings:
		int menuBkWidth =  atlasMainMenu.GetQuadWidth(mainMenuBackgroundIdx);
		// Example: an 854x480 screen has scaleRatio 1.5 and so is 569.3 layout units wide. With a
		// 480-unit menu background, menuXdelta = (569.3-480)/2 = 44, giving X1 = 22 and X2 = 66.
		menuXdelta =(int)((theRender.m_n2DScreenWidth  / theRender.scaleRatio- menuBkWidth)/ 2.0f);
		if(menuXdelta<0)
			menuXdelta=0;
		menuButtonsX1 = menuXdelta / 2;
		menuButtonsX2 = menuXdelta + menuXdelta / 2;

		buttonMan = new ButtonManager();
		// Every set is sized first; each one is then selected, given its button count and filled.
		// Each count matches the AddNewButton calls that follow it.
		buttonMan.SetButtonSetsNo(BUT_SETS_NO);


		//main menu - first screen, basic buttons
		buttonMan.SetCurrentSet(BUT_SET_MAIN_MENU);
		buttonMan.SetButtonsNo(4);

		buttonMan.AddNewButton(BUT_ID_NEW_GAME, menuButtonsX1 + 82, 159,atlasMainMenu, atlasMainMenu.GetQuadIdx("but_new_game"), mainMenuButUpIdx, mainMenuButDownIdx);
		// The sound button has no label quad (-1); DrawMenu draws speaker and voice icons beside
		// it instead.
		buttonMan.AddNewButton(BUT_ID_SFX, menuButtonsX1 + 82, 222, atlasMainMenu, -1, mainMenuButUpIdx, mainMenuButDownIdx);

		buttonMan.AddNewButton(BUT_ID_SCORES, menuButtonsX2 + 399, 159,atlasMainMenu,atlasMainMenu.GetQuadIdx( "but_scores"), mainMenuButUpIdx, mainMenuButDownIdx);
		buttonMan.AddNewButton(BUT_ID_EXIT, menuButtonsX2 + 399, 222,atlasMainMenu, atlasMainMenu.GetQuadIdx("but_exit"), mainMenuButUpIdx, mainMenuButDownIdx);

		UpdateSfxButtonLabel(); //init label for sfx button


		//main menu - tutorial screen:
		buttonMan.SetCurrentSet(BUT_SET_TUTORIAL);
		buttonMan.SetButtonsNo(1);
		buttonMan.AddNewButton(BUT_ID_TUT_NEXT, 245, 284, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_next"), mainMenuButUpIdx, mainMenuButDownIdx);
		buttonMan.GetButton(BUT_ID_TUT_NEXT).fScaleSpeed = 1.0f;

		//main menu - pause screen:
		buttonMan.SetCurrentSet(BUT_SET_PAUSE);
		buttonMan.SetButtonsNo(2);

		// Pause buttons are centered horizontally at half the screen width in layout units, for
		// example 854/2/1.5 = 284.
		buttonMan.AddNewButton(BUT_ID_PAUSE_RESUME, (int)(theRender.m_n2DScreenWidth / 2 / theRender.scaleRatio),140, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_resume"), mainMenuButUpIdx, mainMenuButDownIdx);
		buttonMan.AddNewButton(BUT_ID_PAUSE_MENU, (int)(theRender.m_n2DScreenWidth / 2 / theRender.scaleRatio),210, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_menu"), mainMenuButUpIdx, mainMenuButDownIdx);

		//main menu - game over screen:
		buttonMan.SetCurrentSet(BUT_SET_END_GAME);
		buttonMan.SetButtonsNo(3);

		buttonMan.AddNewButton(BUT_ID_END_SUBMIT_SCORELOOP, 400, 290, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_submit_score"), mainMenuButUpIdx, mainMenuButDownIdx);
		buttonMan.AddNewButton(BUT_ID_END_MENU, 80, 290, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_menu"), mainMenuButUpIdx, mainMenuButDownIdx);
		buttonMan.AddNewButton(BUT_ID_END_POST_WALL, 240, 290,atlasMainMenu, atlasMainMenu.GetQuadIdx("but_post_facebook"), mainMenuButUpIdx, mainMenuButDownIdx);

		//ingame shop screen:
		buttonMan.SetCurrentSet(BUT_SET_SHOP);
		buttonMan.SetButtonsNo(2);

		// Shop buttons use the same centers where DrawATutorialShopBackground draws its imitation
		// buttons: (93,30) and (397,284).
		buttonMan.AddNewButton(BUT_ID_SHOP_RESUME, 93, 30, atlasShop, shopBackButIdx, shopButUpIdx, shopButDownIdx);
		buttonMan.AddNewButton(BUT_ID_SHOP_ACTION, 397, 284, atlasShop, shopActionButIdx, shopButUpIdx, shopButDownIdx);

		//main menu - difficulty screen:
		buttonMan.SetCurrentSet(BUT_SET_NEW_GAME);
		buttonMan.SetButtonsNo(6);

		buttonMan.AddNewButton(BUT_ID_NEW_TUTORIAL, menuXdelta + 240, 67, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_tutorial"), mainMenuButUpIdx, mainMenuButDownIdx);

		buttonMan.AddNewButton(BUT_ID_NEW_EASY, menuXdelta + 80, 130, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_easy"), mainMenuButUpIdx, mainMenuButDownIdx);
		buttonMan.AddNewButton(BUT_ID_NEW_MEDIUM, menuXdelta + 240, 130, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_medium"), mainMenuButUpIdx, mainMenuButDownIdx);
		buttonMan.AddNewButton(BUT_ID_NEW_HARD, (menuXdelta + 396), 130, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_hard"), mainMenuButUpIdx, mainMenuButDownIdx);

		buttonMan.AddNewButton(BUT_ID_NEW_TUTORIAL_ADV, menuXdelta + 98, 279, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_tutorial"), mainMenuButUpIdx, mainMenuButDownIdx);
		buttonMan.AddNewButton(BUT_ID_NEW_ADVENTURE, menuXdelta + 381, 279, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_adventure"), mainMenuButUpIdx, mainMenuButDownIdx);
		
		//main menu - scores:
		buttonMan.SetCurrentSet(BUT_SET_HIGHSCORES);
		buttonMan.SetButtonsNo(8);

		buttonMan.AddNewButton(BUT_ID_HS_UP, menuXdelta +446, 118, atlasScores, -1,scoresUpArrowNormalTexIdx, scoresUpArrowPressedTexIdx);
		buttonMan.AddNewButton(BUT_ID_HS_DOWN, menuXdelta + 446, 214, atlasScores,-1, scoresDownArrowNormalTexIdx, scoresDownArrowPressedTexIdx);


		buttonMan.AddNewButton(BUT_ID_HS_EASY, menuXdelta + 80, 33, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_easy"), mainMenuButUpIdx, mainMenuButDownIdx);
		buttonMan.AddNewButton(BUT_ID_HS_MEDIUM, menuXdelta + 238, 33, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_medium"), mainMenuButUpIdx, mainMenuButDownIdx);
		buttonMan.AddNewButton(BUT_ID_HS_HARD, menuXdelta + 396, 33, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_hard"), mainMenuButUpIdx, mainMenuButDownIdx);

	
		buttonMan.AddNewButton(BUT_ID_HS_BACK, menuXdelta + 80, 290, atlasMainMenu, atlasMainMenu.GetQuadIdx("but_menu"), mainMenuButUpIdx, mainMenuButDownIdx);
		buttonMan.AddNewButton(BUT_ID_HS_ADV, menuXdelta + 238, 290, atlasMainMenu,atlasMainMenu.GetQuadIdx( "but_adventure"), mainMenuButUpIdx, mainMenuButDownIdx);
		buttonMan.AddNewButton(BUT_ID_HS_ONLINE, menuXdelta + 400, 290,atlasMainMenu, atlasMainMenu.GetQuadIdx("but_live_scores"), mainMenuButUpIdx, mainMenuButDownIdx);

		//difficulty check buttons
		buttonMan.GetButton(BUT_ID_HS_EASY).SetCheckButton(atlasMainMenu.GetQuadIdx("but_checked"));
		buttonMan.GetButton(BUT_ID_HS_MEDIUM).SetCheckButton(atlasMainMenu.GetQuadIdx("but_checked"));
		buttonMan.GetButton(BUT_ID_HS_HARD).SetCheckButton(atlasMainMenu.GetQuadIdx("but_checked"));
		buttonMan.GetButton(BUT_ID_HS_ADV).SetCheckButton(atlasMainMenu.GetQuadIdx("but_checked"));

		// One check group holds ids 0 to 3. Entry 0 of the array stays 0 from allocation, and 0 is
		// the id of the easy button.
		buttonMan.SetCheckGroupsNo(1);
		int buttonsIds[] = new int[4];
		buttonsIds[1] = 1;
		buttonsIds[2] = 2;
		buttonsIds[3] = 3;
		buttonMan.SetCheckGroupElems(0, buttonsIds );

		buttonMan.GetButton(BUT_ID_HS_EASY).bChecked = true; //first difficulty level checked as default


		//main menu - get name screen:
		buttonMan.SetCurrentSet(BUT_SET_ENTER_NAME);
		// 39 buttons: 26 letters, 10 digits, space, next and delete, with ids 0 to 38.
		buttonMan.SetButtonsNo(39);
		int i;
		qsFontText tempText;
		for (i = 0; i < 10; i++)
		{
			Log.i("quasar", "Button " + arrKeyboard[i]);
			tempText = textFont.CreateNewText(3, bSoftwareRenderer);
			tempText.Update(0.0f, 0.0f, "" + arrKeyboard[i],24);
			// Keys are 47 units apart, and each row starts further right (27, 49, 71) so the rows
			// are staggered; all of them shift by menuXdelta.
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
		buttonMan.AddNewButton(BUT_ID_NAME_SPACE, (400 + menuXdelta), 223, atlasMainMenu, null, atlasMainMenu.GetQuadIdx("but_char_up"), atlasMainMenu.GetQuadIdx("but_char_down"));
		//backspace
		buttonMan.AddNewButton(BUT_ID_NAME_DEL, (447 + menuXdelta), 223, atlasMainMenu,atlasMainMenu.GetQuadIdx( "but_del_arrow"), atlasMainMenu.GetQuadIdx("but_char_up"), atlasMainMenu.GetQuadIdx("but_char_down"));
		
		//numbers - from 0 to 9
		for (i = 0; i < 10; i++)
		{
			Log.i("quasar", "Button " + i);
			tempText = textFont.CreateNewText(3, bSoftwareRenderer);
			tempText.Update(0.0f, 0.0f, "" + i,24);
			// Digit keys get ids 26 to 35 and sit in the top row at y 73, above the letters.
			buttonMan.AddNewButton(i + 26, i * 47 + 27 + menuXdelta, 73,atlasMainMenu, tempText, atlasMainMenu.GetQuadIdx("but_char_up"), atlasMainMenu.GetQuadIdx("but_char_down"));
		}
		
		//next screen - submit screen
		buttonMan.AddNewButton(BUT_ID_NAME_NEXT, menuXdelta + 238, 284, atlasMainMenu,atlasMainMenu.GetQuadIdx( "but_next"), mainMenuButUpIdx, mainMenuButDownIdx);
		
		buttonMan.SetCurrentSet(BUT_SET_MAIN_MENU); //return to main menu

		// Tasks, closet and pans are built after the fonts and atlases they use.
		InitTasks(); //tasks screen
		
		InitCloset();

		InitCookingPlace();

	
        gameMenuButton = new UIButton();
        gameMenuButton.px = 450;
        gameMenuButton.py = 29;
        gameMenuButton.texAtlas = atlasTable;
        gameMenuButton.texUpIdx = gameMenuButUpIdx;
        gameMenuButton.texDownIdx = gameMenuButDownIdx;
        gameMenuButton.texNameIdx = -1; //no label text texture
        gameMenuButton.SetupWidthHeight();
        
		// InitHighscores needs theFont and menuXdelta for its row texts, and loads saved scores
		// through the activity.
		InitHighscores();
		
		InitSounds();
		
		
		// SetMainMenuScreen also asks the activity for ads and reports finalScore if it is above
		// 0; it is 0 at first start.
		SetMainMenuScreen();
	

		// The flag is saved with the game settings, so the warning is not repeated on later
		// starts.
		if(bSoftwareRenderer&&!bSoftGLwarningShown){
	        parentActivity.ShowSoftwareRendererMessage();
	        bSoftGLwarningShown=true;
	        parentActivity.SaveGameSettings(); //remember that the warning was shown
		}
	}



	/**
	 * Creates four score tables of ten, one per game type, loads saved scores through the
	 * activity, fills any empty table with three defaults, and builds the 6x5 grid of row texts 26
	 * units apart before filling them.
	 */
	public void InitHighscores()
	{
		localScores = new qsHighscores[4];
		for (int i=0; i<4; i++)
		{
			localScores[i] = new qsHighscores();
			localScores[i].InitScores(10);
		}

		parentActivity.LoadScores();

		if (localScores[0].scoresNo == 0)
		{
			// Defaults follow the casual score formula: 50 orders at 80 percent give 10*50*80/100
			// = 400. Adventure defaults are cents, so 4000 shows as $40.00.
			localScores[0].AddNewScore("Easy 1", 50, 80.0f, 400);
			localScores[0].AddNewScore("Easy 2", 40, 80.0f, 320);
			localScores[0].AddNewScore("Easy 3", 30, 80.0f, 240);
		}
		if (localScores[1].scoresNo == 0)
		{
			localScores[1].AddNewScore("Medium 1", 40, 80.0f, 320);
			localScores[1].AddNewScore("Medium 2", 30, 80.0f, 240);
			localScores[1].AddNewScore("Medium 3", 20, 80.0f, 160);
		}
		if (localScores[2].scoresNo == 0)
		{
			localScores[2].AddNewScore("Hard 1", 30, 80.0f, 240);
			localScores[2].AddNewScore("Hard 2", 20, 80.0f, 160);
			localScores[2].AddNewScore("Hard 3", 10, 80.0f, 80);
		}
		if (localScores[3].scoresNo == 0)
		{
			localScores[3].AddNewScore("Adventure 1", 30, 80.0f, 4000);
			localScores[3].AddNewScore("Adventure 2", 20, 80.0f, 2000);
			localScores[3].AddNewScore("Adventure 3", 10, 80.0f, 1000);
		}

		scoresTexts = new qsFontText[6][5];
		for (int i=0; i<6; i++)
			for (int j=0; j<5; j++)
				scoresTexts[i][j] = new qsFontText(theFont);

		for (int i=0; i<6; i++)
		{
			// Each column's text is sized for its widest content: 4 characters for rank, 12 for
			// name, 7 for percentage and 32 for score.
			scoresTexts[i][0].InitFontText(4, bSoftwareRenderer);
			scoresTexts[i][0].Update(menuXdelta+22, 116+i*26, "1", 24);

			scoresTexts[i][1].InitFontText(12, bSoftwareRenderer);
			scoresTexts[i][1].Update(menuXdelta+103, 116+i*26, "Player", 24);

			scoresTexts[i][2].InitFontText(4, bSoftwareRenderer);
			scoresTexts[i][2].Update(menuXdelta+212, 116+i*26, "0", 24);

			scoresTexts[i][3].InitFontText(7, bSoftwareRenderer);
			scoresTexts[i][3].Update(menuXdelta+283, 116+i*26, "0.0", 24);

			scoresTexts[i][4].InitFontText(32, bSoftwareRenderer);
			scoresTexts[i][4].Update(menuXdelta+360, 116+i*26, "0", 24);
		}

		UpdateScoresTexts();

	}

	/**
	 * Moves the visible window one row up, stopping at the top, and rewrites the row texts.
	 */
	public void ScrollScoresUp()
	{
		scoresListStartIdx--;
		if (scoresListStartIdx < 0)
			scoresListStartIdx = 0;

		UpdateScoresTexts();
	}

	/**
	 * Moves the window one row down. The last start index is scoresNo-6, so the bottom row holds
	 * the last score, and with six or fewer scores the window stays at 0; for example, ten scores
	 * allow starts 0 to 4.
	 */
	public void ScrollScoresDown()
	{
		scoresListStartIdx++;
		if (scoresListStartIdx > localScores[gameType].scoresNo-6)
			scoresListStartIdx = localScores[gameType].scoresNo-6;

		if (scoresListStartIdx < 0)
			scoresListStartIdx = 0;

		UpdateScoresTexts();
	}

	/**
	 * Blanks all 30 texts, clamps the window start, then writes rank, name, orders, percentage and
	 * score for each score inside the six-row window. Adventure scores are cents and shown as
	 * dollars. Rows past the last score stay blank.
	 */
	public void UpdateScoresTexts()
	{
		for (int i=0; i<6; i++)
			for (int j=0; j<5; j++)
				scoresTexts[i][j].UpdateText("");

		if (scoresListStartIdx > localScores[gameType].scoresNo-6)
			scoresListStartIdx = localScores[gameType].scoresNo-6;

		if (scoresListStartIdx < 0)
			scoresListStartIdx = 0;

		int listCurrIdx = scoresListStartIdx;

		for (int i=0; i<localScores[gameType].scoresNo; i++)
		{
			// Scores outside the window are skipped, and row i-listCurrIdx receives score i; with
			// start 3, score 5 fills row 2 and shows rank 6.
			if (i < listCurrIdx) continue;

			if (i >= listCurrIdx + 6) continue;

			qsScoreRecord currScore = localScores[gameType].arrScores[i];

			scoresTexts[i-listCurrIdx][0].UpdateText(""+(i+1));
			scoresTexts[i-listCurrIdx][1].UpdateText(currScore.szName);
			scoresTexts[i-listCurrIdx][2].UpdateText(""+(int)currScore.ordersNo);
			scoresTexts[i-listCurrIdx][3].UpdateText(""+currScore.percentage);
			if (gameType == TYPE_ADVENTURE)
				scoresTexts[i-listCurrIdx][4].UpdateText("$"+FormatMoney(currScore.totalScore));
			else
				scoresTexts[i-listCurrIdx][4].UpdateText(""+currScore.totalScore);
		}

	}

	/**
	 * Draws the six visible score rows. The row whose list index equals flashScoreIdx blinks, so a
	 * score just entered stands out.
	 */
	public void DrawScores(GL10 gl)
	{
		for (int i=0; i<6; i++)
		{
			// the highlighted row blinks: it is hidden during the first half of each 500-tick period
			if (!((scoresListStartIdx+i == flashScoreIdx) && (gameTimer %500 <= 250)))
				for (int j=0; j<5; j++)
					scoresTexts[i][j].Draw(gl);
		}
	}





	/**
	 * Creates the sound manager sized for SOUNDS_NO and binds each SND_ id to its raw resource.
	 * These ids are the keys later passed to playSound, including the food sounds stored in each
	 * Food.
	 */
	public void InitSounds()
	{
		mSoundManager = new SoundManager();
		mSoundManager.initSounds(mContext, SOUNDS_NO);
		mSoundManager.addSound(SND_FRY_1, R.raw.fry1);
		mSoundManager.addSound(SND_FRY_2, R.raw.fry2);
		mSoundManager.addSound(SND_FRY_3, R.raw.fry3);
		mSoundManager.addSound(SND_NEW_TASK, R.raw.new_task);
		mSoundManager.addSound(SND_CLICK, R.raw.click);
		mSoundManager.addSound(SND_PICK, R.raw.pick);
		mSoundManager.addSound(SND_TRASH, R.raw.trash);
		mSoundManager.addSound(SND_ERROR, R.raw.error);
		mSoundManager.addSound(SND_TASK_OK, R.raw.ok);
		mSoundManager.addSound(SND_END, R.raw.end);

		mSoundManager.addSound(SND_TOMATOES, R.raw.food_tomatoes);
		mSoundManager.addSound(SND_FRIES, R.raw.food_fries);
		mSoundManager.addSound(SND_MUSHROOMS, R.raw.food_mushrooms);
		mSoundManager.addSound(SND_CABBAGE, R.raw.food_cabbage);
		mSoundManager.addSound(SND_CHICKENLEG, R.raw.food_chickenleg);
		mSoundManager.addSound(SND_CHICKENBREAST, R.raw.food_chickenbreast);
		mSoundManager.addSound(SND_PORK, R.raw.food_pork);
		mSoundManager.addSound(SND_SAUSAGES, R.raw.food_sausages);
		mSoundManager.addSound(SND_BEEF, R.raw.food_beef);
		mSoundManager.addSound(SND_MEATBALLS, R.raw.food_meatballs);
		mSoundManager.addSound(SND_EGG, R.raw.food_egg);
		mSoundManager.addSound(SND_CHEESE, R.raw.food_cheese);
		mSoundManager.addSound(SND_FISH, R.raw.food_fish);
		mSoundManager.addSound(SND_SHRIMP, R.raw.food_shrimp);
		mSoundManager.addSound(SND_BREAD, R.raw.food_bread);
		mSoundManager.addSound(SND_HURRYUP, R.raw.hurry_up);
		mSoundManager.addSound(SND_WITH, R.raw.with);
		mSoundManager.addSound(SND_AND, R.raw.and);
	}

	public void UpdateSfxButtonLabel()
	{
	}



	/**
	 * Sets GL state for 2D sprite drawing: no depth test or dithering, textures on, standard alpha
	 * blending, and vertex and texture arrays enabled. It runs whenever the surface is created and
	 * also picks bSoftwareRenderer from the renderer string.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glDisable(GL10.GL_DITHER);

		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT,
				GL10.GL_FASTEST);

		gl.glClearColor(0,0,0,1);
		gl.glShadeModel(GL10.GL_FLAT);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// Source-alpha blending is what lets every glColor4f alpha in the draw code fade sprites
		// and texts.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glDisable(GL10.GL_DITHER);
		// MODULATE multiplies texture colors by the current glColor, which is how panels are
		// tinted and fades darken the screen.
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
				GL10.GL_MODULATE);

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);


		Log.i("quasar","GL Vendor: "+gl.glGetString(GL10.GL_VENDOR));
		Log.i("quasar","GL Renderer: "+gl.glGetString(GL10.GL_RENDERER));
		Log.i("quasar","GL Version: "+gl.glGetString(GL10.GL_VERSION));

		// PixelFlinger is Android's software GL renderer
		if (-1 != gl.glGetString(GL10.GL_RENDERER).indexOf("PixelFlinger"))
			bSoftwareRenderer = true;
		else
			bSoftwareRenderer = false;

	}


	/**
	 * The strip width w is in layout units: 854x480 at ratio 1.5 gives (854 - 720)/1.5 = 89. The
	 * quad is centered on x 480 + w/2 and spans 4w by w before the 90-degree turn.
	 */
	public void DrawRightLogo(GL10 gl)
	{
		//Draws the title logo rotated into the screen space right of the 480-unit wide area
		int w = (int)((theRender.m_n2DScreenWidth - 480*theRender.scaleRatio) / theRender.scaleRatio);

		gl.glPushMatrix();
		gl.glTranslatef(w/2+480,160,0);
		gl.glRotatef(-90,0,0,1);
		Draw2DQuad(gl, texLogoTitle,w*-2, -w/2, w*4, w);
		gl.glPopMatrix();
	}

	/**
	 * Runs one frame, and does nothing while the screen is locked or paused. A resume takes two
	 * frames: the first draws only the loading image, and the second reloads textures, or runs
	 * InitGame if the game was never loaded. ProcessGame then advances the game, the branch for
	 * gameState draws it, and the fade and a frame-rate sleep follow.
	 */
	@Override
	public void onDrawFrame(GL10 gl)
	{
		lastGL = gl;
		if (!bScreenLocked && !bPaused) {
			if (bInitLogo) {
				bInitLogo = false;
				InitLogo(gl);
			}
			if (bResumeGame) {
				// first frame only shows the loading message, textures are reloaded on the next one
				if (!bResumeMsgOnScreen) {
					if (texLoading <= 0) {
						texLoading = theRender.LoadTexture(gl, "loading");
					}
					gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
					theRender.Reset2DView(gl);
					Draw2DQuad(gl, texLoading, (int) (theRender.m_n2DScreenWidth / 2 / theRender.scaleRatio - 64.0f),
							(int) (theRender.m_n2DScreenHeight / 2 / theRender.scaleRatio - 32.0f), 128, 64);
					bResumeMsgOnScreen = true;
					return;
				}
				bResumeGame = false;
				texParticle = theRender.LoadTexture(gl, "particle");
				texLogoTitle = theRender.LoadTexture(gl, "logo_title");
				// A null tools atlas means InitGame never ran, so a resume during the logo does
				// the full load. Otherwise only the textures reload and the fonts are pointed at
				// their new indices.
				if (atlasTools == null) {
					InitGame(gl);
				} else {
					LoadTextures(gl);
					LoadAtlasTextures(gl);
					theFont.SetTexture(texFont);
					textFont.SetTexture(tutfonttex);
					tasksFont.SetTexture(texTasksFont);
				}
				gl.glClearColor(0.0f, 0.25f, 0.0f, 1.0f);
				bPaused = false;
			}
			if (!bPaused) {
				ProcessGame(gl);
				theRender.bindingsNo = 0;
				if (gameState == STATE_LOGO) {
					// 3d logo with particles
					gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
					gl.glMatrixMode(GL10.GL_PROJECTION);
					gl.glLoadIdentity();
					// The logo is the only 3D scene: a 60-degree perspective using the screen's
					// aspect ratio.
					GLU.gluPerspective(gl, 60.0f, (float) theRender.m_n2DScreenWidth / theRender.m_n2DScreenHeight,
							0.1f, 1000.0f);
					gl.glMatrixMode(GL10.GL_MODELVIEW);
					gl.glEnable(GL10.GL_DEPTH_TEST);
					gl.glLoadIdentity();
					gl.glTranslatef(-camX, -camY, -camZ);
					gl.glRotatef(-camHeading, 0.0f, 1.0f, 0.0f);
					// Additive blending with depth writes off lets overlapping particles brighten
					// each other instead of hiding the ones behind.
					gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
					gl.glDepthMask(false);
					theRender.BindTex(gl, texParticle);
					for (int i = 0; i < particlesNo; i++) {
						gl.glPushMatrix();
						gl.glTranslatef(psParticlesCurrPosX[i], psParticlesCurrPosY[i], psParticlesCurrPosZ[i]);
						// Rotating each particle back by camHeading cancels the scene's turn, so
						// its quad keeps facing the viewer.
						gl.glRotatef(camHeading, 0.0f, 1.0f, 0.0f);
						gl.glScalef(psParticlesScale[i], psParticlesScale[i], 1.0f);
						gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
						gl.glPopMatrix();
					}
					gl.glDepthMask(true);
					gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
					if (logoState == LOGOSTATE_SHINE && logoTimer > 1000) {
						// fade in the logo title
						float alpha;
						// The title fades in while SHINE time runs from 1000 to 2000. SHINE adds
						// 2*dt per frame, so that takes about 500 ms of real time.
						if (logoTimer < 2000) {
							alpha = (logoTimer - 1000) / 1000.0f;
						} else {
							alpha = 1.0f;
						}
						gl.glColor4f(1.0f, 1.0f, 1.0f, alpha);
						gl.glDisable(GL10.GL_DEPTH_TEST);
						theRender.BindTex(gl, texLogoTitle);
						gl.glPushMatrix();
						gl.glRotatef(camHeading, 0.0f, 1.0f, 0.0f);
						// The title quad is 40 by 10 units, mirrored on Y.
						gl.glScalef(40.0f, -10.0f, 1.0f);
						gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
						gl.glPopMatrix();
						gl.glEnable(GL10.GL_DEPTH_TEST);
						gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
					}
					if (bMustDrawLoadingLogo) {
						// Pushing logoTimer past 5000 keeps the title at full alpha while the
						// loading image shows.
						logoTimer = 5001;
						bLoadingDrawOn = true;
						theRender.Reset2DView(gl);
						Draw2DQuad(gl, texLoading, (int) (theRender.m_n2DScreenWidth / theRender.scaleRatio - 128.0f),
								(int) (theRender.m_n2DScreenHeight / theRender.scaleRatio - 64.0f), 128, 64);
					}
					// The logo frame returns before the shared fade and frame-rate cap below.
					return;
				}
				theRender.Reset2DView(gl);
				if (gameState == STATE_MENU) {
					DrawMenu(gl);
					if (buttonMan.currSet == BUT_SET_EXIT_GAME) {
						exitSupportText.Draw(gl);
					}
				} else if (gameState == STATE_GAME) {
					// The adventure shop draws in immediate mode, while the kitchen below draws
					// through the batch arrays.
					if (gameType == TYPE_ADVENTURE && bShopOpened) {
						atlasShop.BindAtlas(gl);
						atlasShop.DrawQuadIdx(gl, shopBackgroundIdx, 0, 0);
						int i;
						// fill the screen area left outside the 480x320 shop background
						if (theRender.scaleRatio < 1.0f) {
							int space = (int) (theRender.m_n2DScreenHeight - 320.0f * theRender.scaleRatio + 1.0f);
							int quadHeight = atlasShop.GetQuadHeight(shopBottomTileIdx);
							int rep = (int) (space / (quadHeight * theRender.scaleRatio) + 1.0f);
							for (i = 0; i < rep; i++) {
								atlasShop.DrawQuadIdx(gl, shopBottomTileIdx, 0, i * quadHeight + 320);
							}
						} else if (theRender.scaleRatio > 1.0f) {
							int space = (int) (theRender.m_n2DScreenWidth - 480.0f * theRender.scaleRatio + 1.0f);
							int quadWidth = atlasShop.GetQuadWidth(shopSideTileIdx);
							int rep = (int) (space / (quadWidth * theRender.scaleRatio) + 1.0f);
							for (i = 0; i < rep; i++) {
								atlasShop.DrawQuadIdx(gl, shopSideTileIdx, i * quadWidth + 480, 0);
							}
						}
						buttonMan.Draw(gl);
						// Each flash timer hides its text for half of every 300 ms cycle; the text
						// shows while timer % 300 is above 150, and always once the timer is at 0.
						if (shopFlashCreditTimer <= 0 || shopFlashCreditTimer > 0 && shopFlashCreditTimer % 300 > 150) {
							shopCreditText.Draw(gl);
						}
						if (shopFlashActionTimer <= 0 || shopFlashActionTimer > 0 && shopFlashActionTimer % 300 > 150) {
							shopActionTitleText.Draw(gl);
							shopActionContentText.Draw(gl);
						}
						// The task font batch is reset here because the shop queues plate names
						// and 'N/A' labels below and renders them at the end of this branch.
						tasksFont.ResetBatchTexts();
						atlasTools.BindAtlas(gl);
						for (i = 0; i < WORK_TASKS_NO; i++) {
							if (workTasks[i].bActive || workTasks[i].animTimer > 0) {
								for (int j = 0; j < MAX_TASKS_NO; j++) {
									if (workTasks[i].slot == j) {
										atlasTools.DrawQuad(gl, shopDrawTaskXspace * j + shopDrawTaskX, shopDrawTaskY,
												128, 128, 0, 0);
										if (shopTaskSelectedIdx == i) {
											atlasTools.DrawCenteredQuadRot(gl,
													shopSelectTaskXspace * j + shopSelectTaskX, shopSelectTaskY, 128,
													128, selectPanAngle, 1, 1);
										}
										// Names are lifted one font cell, chdy 16, above the
										// plate's selection center.
										tasksFont.AddNewBatchText(workTasks[i].taskName,
												shopSelectTaskX + shopSelectTaskXspace * j,
												(int) (shopSelectTaskY - tasksFont.chdy));
									}
								}
							}
						}
						for (i = 0; i < 4; i++) {
							switch (cookPan[i].type) {
								case -1:
									// unavailable pan
									gl.glColor4f(1.0f, 1.0f, 1.0f, 0.7f);
									atlasTools.DrawCenteredQuadRot(gl, shopDrawPanXspace * i + shopDrawPanX,
											shopDrawPanY, 128, 128, 0.0f, 0, 1);
									gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
									tasksFont.AddNewBatchText(shopUnavailablePanText,
											shopSelectPanX + shopSelectPanXspace * i, shopSelectPanY);
									break;
								case 0:
									atlasTools.DrawCenteredQuadRot(gl, shopDrawPanXspace * i + shopDrawPanX,
											shopDrawPanY, 128, 128, 0.0f, 0, 1);
									break;
								case 1:
									atlasTools.DrawCenteredQuadRot(gl, shopDrawPanXspace * i + shopDrawPanX,
											shopDrawPanY, 128, 128, 0.0f, 2, 1);
									break;
								case 2:
									atlasTools.DrawCenteredQuadRot(gl, shopDrawPanXspace * i + shopDrawPanX,
											shopDrawPanY, 128, 128, 0.0f, 3, 1);
									break;
								case 3:
									atlasTools.DrawCenteredQuadRot(gl, shopDrawPanXspace * i + shopDrawPanX,
											shopDrawPanY, 128, 128, 0.0f, 2, 2);
									break;
								case 4:
									atlasTools.DrawCenteredQuadRot(gl, shopDrawPanXspace * i + shopDrawPanX,
											shopDrawPanY, 128, 128, 0.0f, 3, 2);
									break;
								default:
									break;
							}
							if (shopPanSelectedIdx == i) {
								atlasTools.DrawCenteredQuadRot(gl, shopSelectPanXspace * i + shopSelectPanX,
										shopSelectPanY, 128, 128, selectPanAngle, 1, 1);
							}
						}
						tasksFont.RenderBatchTexts(gl);
					} else {
						// Draw order sets layering: the table batch, then the menu button, then
						// tools, food and texts, and finally flying food in immediate mode above
						// everything.
						atlasTable.ResetBatchArray();
						atlasTools.ResetBatchArray();
						atlasAllFoodItems.ResetBatchArray();
						tasksFont.ResetBatchTexts();
						DrawBackground(gl);
						atlasTable.SwapBatchArraysData();
						atlasTable.RenderBatchArrays(gl);
						gameMenuButton.Draw(gl);
						DrawTasks(gl);
						DrawCloset(gl);
						DrawCookingPlace(gl);
						tasksFont.AddNewBatchText(ingameOrdersText, 0, 0);
						atlasTools.SwapBatchArraysData();
						atlasTools.RenderBatchArrays(gl);
						atlasAllFoodItems.SwapBatchArraysData();
						atlasAllFoodItems.RenderBatchArrays(gl);
						tasksFont.RenderBatchTexts(gl);
						DrawFlyingFood(gl);
						// An adventure tip takes precedence over the reminder. PointerRelease
						// dismisses either one with the next release.
						if (gameType == TYPE_ADVENTURE && aCurrentTip >= 0) {
							gl.glColor4f(1.0f, 1.0f, 1.0f, 0.8f);
							Draw2DQuad(gl, texBlackQuad, 0, 0, 854, 480);
							gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
							atutTipsText[aCurrentTip].Draw(gl);
						} else if (bShowGameRemember) {
							gl.glColor4f(1.0f, 1.0f, 1.0f, 0.8f);
							Draw2DQuad(gl, texBlackQuad, 0, 0, 854, 480);
							gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
							gameRememberText.Draw(gl);
						}
					}
				} else if (gameState == STATE_RESULTS) {
					// results panel
					gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
					atlasTable.ResetBatchArray();
					atlasTools.ResetBatchArray();
					atlasAllFoodItems.ResetBatchArray();
					tasksFont.ResetBatchTexts();
					DrawBackground(gl);
					atlasTable.SwapBatchArraysData();
					atlasTable.RenderBatchArrays(gl);
					DrawCloset(gl);
					atlasAllFoodItems.SwapBatchArraysData();
					atlasAllFoodItems.RenderBatchArrays(gl);
					atlasTools.BindAtlas(gl);
					// The panel is 400 by 200, centered at (240,150), and drawn with the same
					// border-then-fill method as the tutorial panel.
					int borderSize = 6;
					int resultsPanelCx = 240;
					int resultsPanelCy = 150;
					int resultsPanelWidth = 400;
					int resultsPanelHeight = 200;
					gl.glColor4f(1.0f, 0.5f, 0.0f, 1.0f);
					atlasTools.DrawQuad(gl, resultsPanelCx - resultsPanelWidth / 2 - borderSize,
							resultsPanelCy - resultsPanelHeight / 2 - borderSize,
							resultsPanelWidth + borderSize * 2, resultsPanelHeight + borderSize * 2, 0, 2);
					gl.glColor4f(1.0f, 1.0f, 0.9f, 1.0f);
					atlasTools.DrawQuad(gl, resultsPanelCx - resultsPanelWidth / 2,
							resultsPanelCy - resultsPanelHeight / 2, resultsPanelWidth, resultsPanelHeight, 0, 2);
					atlasTable.BindAtlas(gl);
					atlasTable.DrawQuadIdx(gl, cookHeadIdx, 70, 50);
					if (gameType != TYPE_ADVENTURE) {
						textFont.Draw(gl, resultsPanelCx - resultsPanelWidth / 2 + resultsPanelWidth * 2 / 3, 75.0f,
								"Difficulty", 8);
						if (gameType == TYPE_EASY) {
							textFont.Draw(gl, resultsPanelCx - resultsPanelWidth / 2 + resultsPanelWidth * 2 / 3,
									105.0f, "EASY", 8);
						} else if (gameType == TYPE_MEDIUM) {
							textFont.Draw(gl, resultsPanelCx - resultsPanelWidth / 2 + resultsPanelWidth * 2 / 3,
									105.0f, "MEDIUM", 8);
						} else if (gameType == TYPE_HARD) {
							textFont.Draw(gl, resultsPanelCx - resultsPanelWidth / 2 + resultsPanelWidth * 2 / 3,
									105.0f, "HARD", 8);
						}
						textFont.Draw(gl, resultsPanelCx, resultsPanelCy + 65, "FINAL SCORE: " + finalScore, 8);
					} else {
						textFont.Draw(gl, resultsPanelCx - resultsPanelWidth / 2 + resultsPanelWidth * 2 / 3, 75.0f,
								"ADVENTURE", 8);
						textFont.Draw(gl, resultsPanelCx, resultsPanelCy + 65,
								"Score: CASH $" + FormatMoney(finalScore), 8);
					}
					textFont.Draw(gl, resultsPanelCx, resultsPanelCy, "Completed orders: " + completedTasksNo, 8);
					textFont.Draw(gl, resultsPanelCx, resultsPanelCy + 30,
							"Average satisfaction: " + finalPercentage + "%", 8);
					buttonMan.Draw(gl);
				} else if (gameState == STATE_TUTORIAL) {
					DrawTutorial(gl);
				} else if (gameState == STATE_TUTORIAL_ADVENTURE) {
					DrawAdventureTutorial(gl);
				} else if (gameState == STATE_PAUSE) {
					atlasBackground.BindAtlas(gl);
					atlasBackground.DrawScaledQuadIdx(gl, backgroundTexIdx, 0, 0,
							(int) (theRender.m_n2DScreenWidth / theRender.scaleRatio + 1.0f),
							(int) (theRender.m_n2DScreenHeight / theRender.scaleRatio + 1.0f));
					buttonMan.Draw(gl);
				} else if (gameState == STATE_SCORES) {
					atlasBackground.BindAtlas(gl);
					atlasBackground.DrawScaledQuadIdx(gl, backgroundTexIdx, 0, 0,
							(int) (theRender.m_n2DScreenWidth / theRender.scaleRatio + 1.0f),
							(int) (theRender.m_n2DScreenHeight / theRender.scaleRatio + 1.0f));
					atlasScores.BindAtlas(gl);
					atlasScores.DrawQuadIdx(gl, scoresScoresTableTexIdx, menuXdelta, 0);
					buttonMan.Draw(gl);
					DrawScores(gl);
				} else if (gameState == STATE_ENTER_NAME) {
					// new highscore name input
					atlasBackground.BindAtlas(gl);
					atlasBackground.DrawScaledQuadIdx(gl, backgroundTexIdx, 0, 0,
							(int) (theRender.m_n2DScreenWidth / theRender.scaleRatio + 1.0f),
							(int) (theRender.m_n2DScreenHeight / theRender.scaleRatio + 1.0f));
					int nameBorderSize = 2;
					int namePanelCx = menuXdelta + 240;
					int namePanelCy = 23;
					int namePanelWidth = 200;
					int namePanelHeight = 30;
					// newHighscoreTimer starts at 2000. Above 1000 the title blinks in place; from
					// 1000 to 500 the blinking title slides up by as much as 50 units; below 500
					// the name box takes over, sliding from 50 units above down to y 23 as the
					// timer reaches 0.
					if (newHighscoreTimer > 1000) {
						if (gameTimer % 400L > 200L) {
							textFont.Draw(gl, namePanelCx, namePanelCy, "NEW HIGHSCORE !!!", 24);
						}
					} else if (newHighscoreTimer > 500) {
						if (gameTimer % 400L > 200L) {
							textFont.Draw(gl, namePanelCx, namePanelCy - (1000 - newHighscoreTimer) * 50 / 500,
									"NEW HIGHSCORE !!!", 24);
						}
					} else {
						namePanelCy -= newHighscoreTimer * 50 / 500;
						atlasTools.BindAtlas(gl);
						gl.glColor4f(0.6f, 0.1f, 0.1f, 1.0f);
						atlasTools.DrawQuad(gl, namePanelCx - namePanelWidth / 2 - nameBorderSize,
								namePanelCy - namePanelHeight / 2 - nameBorderSize,
								namePanelWidth + nameBorderSize * 2, namePanelHeight + nameBorderSize * 2, 0, 2);
						gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
						atlasTools.DrawQuad(gl, namePanelCx - namePanelWidth / 2,
								namePanelCy - namePanelHeight / 2, namePanelWidth, namePanelHeight, 0, 2);
						theFont.Draw(gl, namePanelCx, namePanelCy, szEnterName, 24);
						// blinking cursor
						if (gameTimer % 600L > 300L && szEnterName.length() < 10) {
							// The name is drawn centered, so the cursor goes half the name's width
							// right of center; it hides once 10 characters are typed.
							int strWidth = theFont.GetStringLength(szEnterName);
							theFont.Draw(gl, strWidth / 2 + namePanelCx, namePanelCy, " _", 24);
						}
					}
					buttonMan.Draw(gl);
					buttonMan.DrawTextLabels(gl);
				} else if (gameState == STATE_NEW_GAME) {
					gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
					atlasBackground.BindAtlas(gl);
					atlasBackground.DrawScaledQuadIdx(gl, backgroundTexIdx, 0, 0,
							(int) (theRender.m_n2DScreenWidth / theRender.scaleRatio + 1.0f),
							(int) (theRender.m_n2DScreenHeight / theRender.scaleRatio + 1.0f));
					textFont.Draw(gl, (int) (theRender.m_n2DScreenWidth / theRender.scaleRatio / 2.0f), 20.0f,
							"CASUAL GAMEPLAY", 24);
					textFont.Draw(gl, (int) (theRender.m_n2DScreenWidth / theRender.scaleRatio / 2.0f), 225.0f,
							"ADVENTURE MODE", 24);
					buttonMan.Draw(gl);
				}
				if (fadeScreenTimer > 0) {
					DrawFadeScreen(gl);
				}
				// limit the frame rate
				if (dt < 25) {
					// Fast frames sleep the rest of 25 ms; for example, a frame with dt 10 sleeps
					// 15 more, aiming at about 40 frames per second.
					try {
						Thread.sleep(25 - dt);
					} catch (Exception e) {}
				}
			}
		}
	}

  /**
   * Draws the menu: a stretched background, the menu art offset by menuXdelta, the chef's eyes
   * squashed while blinking, a dimming quad when the exit set is current, the buttons, and the
   * speaker and voice icons around the sound button, which reflect bSoundsOn and bVoiceOn.
   */
  public void DrawMenu(GL10 gl)
	{
		atlasBackground.BindAtlas(gl);
		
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
		
		// While cookBlinkTimer is at most 100, the eyes are scaled vertically by timer/100, so 50
		// gives half height and 0 closes them.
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
		
		if(buttonMan.currSet == BUT_SET_EXIT_GAME)
		{
			gl.glColor4f(1.0f, 1.0f, 1.0f, 0.7f);
			Draw2DQuad(gl, texBlackQuad, 0, 0, 854, 480);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
		
		buttonMan.Draw(gl);
		
		UIButton sfxBut = buttonMan.GetButton(BUT_ID_SFX);
		
		int soundIconWidth = atlasMainMenu.GetQuadWidth(menuSoundIconIdx);
		int voiceIconWidth = atlasMainMenu.GetQuadWidth(menuVoiceIconIdx);
		int soundWaveIconWidth = atlasMainMenu.GetQuadWidth(menuSoundWaveIconIdx);
		int spaceWidth = 3;
		
		// Icons are laid out from the button's center, 3 units apart: speaker and wave to the
		// left, voice and wave to the right. A disabled mark replaces the wave and is drawn at the
		// speaker's or the voice icon's own center.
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

  /**
   * Draws every food in flight directly from the food atlas: closet to pan, closet to plate, pan
   * to plate, and pan to trash. evol runs from 1 at launch to 0 on arrival, and position = end +
   * (start - end)*evol. Each food makes one full turn and swells to twice its size at mid-flight
   * (1.75 times from a pan) before shrinking back.
   */
  public void DrawFlyingFood(GL10 gl)
	{
		float evol;
		float posx, posy;
		// draw food flying animation
		atlasAllFoodItems.BindAtlas(gl);
		int cx, cy;
		for(int i = 0; i < MAX_THROWS_NO; i ++)
		{
			if(closetFoodToCookPlace_Timer[i] > 0)
			{
				// Example: THROWN_FOOD_TIME 1000 with 250 ms left gives evol 0.25, which puts the
				// food three quarters of the way to the pan at scale 1.5 and rotation 270 degrees.
				evol = (float)closetFoodToCookPlace_Timer[i] / (float)THROWN_FOOD_TIME;				
				
				if(closetFoodToCookPlace_Food[i] != null && closetFoodToCookPlace_CookPan[i] != null)
				{
					// animate food
					cx = closetFoodToCookPlace_Food[i].texCol * 2;
					cy = closetFoodToCookPlace_Food[i].texRow * 2;
					
					posx = closetFoodToCookPlace_CookPan[i].foodPosX + (closetFoodToCookPlace_sx[i] - closetFoodToCookPlace_CookPan[i].foodPosX) * evol;
					posy = closetFoodToCookPlace_CookPan[i].foodPosY + (closetFoodToCookPlace_sy[i] - closetFoodToCookPlace_CookPan[i].foodPosY) * evol;
					
					gl.glPushMatrix();
					gl.glTranslatef(posx, posy, 0.0f);
					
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
		
		for(int i = 0; i < MAX_THROWS_NO; i ++)
		{
			if(closetFoodToPlate_Timer[i] > 0)
			{
				evol = (float)closetFoodToPlate_Timer[i] / (float)THROWN_FOOD_TIME;				
				
				if(closetFoodToPlate_Food[i] != null && closetFoodToPlate_Task[i] != null)
				{
					// animate food
					cx = closetFoodToPlate_Food[i].texCol * 2 + 1;
					cy = closetFoodToPlate_Food[i].texRow * 2;
					
					// The plate center is the task position plus its plate offset.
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
		
		for(int i = 0; i < MAX_THROWS_NO; i ++)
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
				
				if(cookPlaceToTrash_Food.state == cookPlaceToTrash_Food.STATE_GREEN) // raw, blending towards baked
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
					
					// Raw food blends toward the cooked image by cookTimeCurr/cookTimeBaked.
					// SelectFromCookingPlace only puts foods with cookTimeBaked above 0 into pans,
					// so this divisor is positive.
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
				else if(cookPlaceToTrash_Food.state == cookPlaceToTrash_Food.STATE_BAKED) // baked, blending towards burnt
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
				else if(cookPlaceToTrash_Food.state == cookPlaceToTrash_Food.STATE_BURNT) // burnt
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

  /**
   * Queues the fixed kitchen. It adds the table; in adventure mode the shop button, its flashing
   * label, and either the last payment or the credit; filler tiles; the trash can open or closed;
   * the next-order bar; the countdown number when every slot holds an order; and the highlighted
   * closet tab.
   */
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
		if(gameType == TYPE_ADVENTURE)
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
			
			// For showLastTaskWinTimer ms after a paid order, the '+ $x' text blinks in place of
			// the credit.
			if(showLastTaskWinTimer > 0)
			{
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
		// The bar is 50 units wide at 10000 ms left, so 3000 ms gives 15. It is drawn yellow, 2
		// units larger than computed in each direction.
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
			// All five slots flagged true means all five hold orders. Only then does the countdown
			// show, blinking, as whole seconds plus one: 4200 ms shows 5 and 999 shows 1.
			if(taskSlotEmpty[0] == true && taskSlotEmpty[1] == true && taskSlotEmpty[2] == true && taskSlotEmpty[3] == true && taskSlotEmpty[4] == true)
			{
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
		// Tab highlight x positions, 239, 320 and 401, match the hit ranges in SelectFromCloset.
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

  /**
   * Asks each active or still-animating task to draw itself, passing this game object.
   */
  public void DrawTasks(GL10 gl)
	{
		for(int i = 0; i < WORK_TASKS_NO; i ++)
		{
			if(workTasks[i].bActive == true || workTasks[i].animTimer > 0)
				workTasks[i].Draw(gl,this);
		}// task drawing
  }

  /**
   * Delegates to cookMachine, which holds the same pan objects as cookPan.
   */
  public void DrawCookingPlace(GL10 gl)
	{
	  cookMachine.Draw(gl, atlasTools,this);
  }

	/**
	 * Queues the foods of the visible tab at their grid cells, 64 units scaled by closetScale. On
	 * easy it adds a selection ring for the selected no-cook foods, and it queues the selected
	 * food's name in every mode.
	 */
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
				if(gameType == TYPE_EASY && closetFoodSelected == currFood && (currFood.id == VEG_TOMATO_ID || currFood.id == VEG_CABBAGE_ID || currFood.id == OTHERS_BREAD_ID))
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


	/**
	 * Fits a 480x320 layout to the new size: scaleRatio is height/320 unless that makes the layout
	 * too wide, in which case it is width/480. Example: 800x480 gives 1.5 and 720 fits; 640x480
	 * gives 1.5 but 720 > 640, so the ratio is 640/480 = 1.333. Pointer input is divided by this
	 * ratio, and the closet rectangle is recomputed in pixels.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		Log.i("quasar","surface changed: "+w+","+h);

		 theRender.m_n2DScreenWidth = w;
		 theRender.m_n2DScreenHeight = h;

		 //scale to fit a 480x320 reference screen
		 theRender.scaleRatio = ((float)theRender.m_n2DScreenHeight/320.0f);
		 if((480.0f * theRender.scaleRatio) > (float)theRender.m_n2DScreenWidth)
		 		theRender.scaleRatio = ((float)theRender.m_n2DScreenWidth/480.0f);

		 theRender.UpdateViewport(gl);

		//update elements' position
		closetDownLeftX = 256;
		closetDownLeftY = 5;

		closetWidth = 200;
		closetHeight = 175;
		
		closetDownLeftX = (int)((float)closetDownLeftX * theRender.scaleRatio);
		// The closet's Y is measured from the layout bottom: screen height minus the scaled layout
		// height, plus 5 scaled units.
		closetDownLeftY = (int)((float)theRender.m_n2DScreenHeight - (320.0f * theRender.scaleRatio) + (float)closetDownLeftY * theRender.scaleRatio);
		closetWidth	 = (int)((float)closetWidth * theRender.scaleRatio);
		closetHeight = (int)((float)closetHeight * theRender.scaleRatio);
	}

	/**
	 * Called before drawing on every processed frame. After the timers, each state's branch reads
	 * buttonMan.pressedButton, acts on it, sets it to -1 so a press is handled once, and updates
	 * the buttons with dt. The logo branch can call CleanupLogo and InitGame, so the GL handle is
	 * passed through.
	 */
	public void ProcessGame(GL10 gl)
	{
		UpdateTimer(gl);
		
		if(fadeScreenTimer > 0)
		{
			fadeScreenTimer -= dt;
			if(fadeScreenTimer <=0)
			{
				fadeScreenTimer = 0;
			}
		}
		
		if(newHighscoreTimer >0)
		{
			newHighscoreTimer -= dt;
			if(newHighscoreTimer <=0)
			{
				newHighscoreTimer = 0;
			}
		}
		
		// Queued voice sounds advance in every state, so an order announcement finishes even if
		// the screen changes.
		UpdateSoundProcessor(dt);
		
		///////////////////////////////////////////////////////////
		//Logo
		if(gameState == STATE_LOGO)
		{
			
			for(int i = 0; i < particlesNo; i++)
			{
				if(psParticlesScaleDir[i])
				{
					// Scale speed is per second: 3.5 per second moves the scale by 0.035 in a 10
					// ms frame, and the scale bounces between 0.5 and 1.5.
					psParticlesScale[i] += psParticlesScaleSpeed[i] * dt / 1000.0f;
					if(psParticlesScale[i] > 1.5f)
					{
						psParticlesScaleDir[i] = false;
						psParticlesScale[i] = 1.5f;
					}
				}
				else
				{
					psParticlesScale[i] -= psParticlesScaleSpeed[i] * dt / 1000.0f;
					if(psParticlesScale[i] < 0.5f)
					{
						psParticlesScaleDir[i] = true;
						psParticlesScale[i] = 0.5f;
					}
				}
				// Positions follow the fraction nUpdateLogoParticlesTimer / MAX_PARTICLE_TIME
				// between start and end.
				psParticlesCurrPosX[i] = psParticlesStartPosX[i] 
				     + ( psParticlesEndPosX[i] - psParticlesStartPosX[i] ) * nUpdateLogoParticlesTimer / MAX_PARTICLE_TIME;
				psParticlesCurrPosY[i] = psParticlesStartPosY[i] 
				     + ( psParticlesEndPosY[i] - psParticlesStartPosY[i] ) * nUpdateLogoParticlesTimer / MAX_PARTICLE_TIME;
				psParticlesCurrPosZ[i] = psParticlesStartPosZ[i] 
				     + ( psParticlesEndPosZ[i] - psParticlesStartPosZ[i] ) * nUpdateLogoParticlesTimer / MAX_PARTICLE_TIME;
			}
			
			switch(logoState)
			{
			case LOGOSTATE_EXPAND:
				//particles move towards their end positions
				nUpdateLogoParticlesTimer += ( MAX_PARTICLE_TIME - nUpdateLogoParticlesTimer) * dt / 1000.0f;
				
				// EXPAND eases out: each frame the timer closes a dt/1000 share of the remaining
				// gap, about 1.6 percent at dt 16. The int field truncates each step, so it stops
				// short of 3000 once a step falls below 1. The camera turns from 0 to 180 degrees
				// along with it.
				camHeading = 180.0f* nUpdateLogoParticlesTimer / MAX_PARTICLE_TIME;
				logoTimer += dt;
				
				// After 1500 ms of expansion, whatever fraction was reached, the current positions
				// become the new start points.
				if(logoTimer > 1500)
				{
					//go to the scatter stage
					logoState = LOGOSTATE_COLLAPSE;
					logoTimer = 0;
					
					//set data for this effect (final positions on a sphere around the origin)
					for(int i = 0; i < particlesNo; i++)
					{
						//the starting point of this effect's animation is where the particles are now
						psParticlesStartPosX[i] = psParticlesCurrPosX[i]; 
						psParticlesStartPosY[i] = psParticlesCurrPosY[i]; 
						psParticlesStartPosZ[i] = psParticlesCurrPosZ[i];
						
						float u = (float)(randomizer.nextInt(360) * Math.PI / 180.0);
						float v = (float)(randomizer.nextInt(360) * Math.PI / 180.0);
						// sphereRadius / 3 is integer division, 15/3 = 5, so the particles gather
						// into a smaller ball.
						float r = sphereRadius / 3;
						
						psParticlesEndPosX[i] = (float)(psOriginX + Math.cos(u) * (Math.cos(v) * r)); 
						psParticlesEndPosY[i] = (float)(psOriginY + Math.sin(u) * (Math.cos(v) * r));
						psParticlesEndPosZ[i] = (float)(psOriginZ + Math.sin(v) * r);
					}
					
					nUpdateLogoParticlesTimer = 0;
				}
				
				
			break;
			
			case LOGOSTATE_COLLAPSE:
				
				// COLLAPSE speeds up: 500 per second plus twice the current value per second, so
				// the timer passes 3000 after about 1.3 seconds.
				nUpdateLogoParticlesTimer += ( dt * 500) / 1000.0f;
				nUpdateLogoParticlesTimer += ( nUpdateLogoParticlesTimer * 2 * dt) / 1000.0f;
				
				camHeading += ( dt * 5) / 1000.0f;
				logoTimer += dt;

				
				if(nUpdateLogoParticlesTimer > MAX_PARTICLE_TIME)
				{
					nUpdateLogoParticlesTimer = MAX_PARTICLE_TIME;
					
					//scatter done, keep rotating then proceed on
					logoState = LOGOSTATE_SHINE;
					logoTimer = 0;
				}
			break;
			
			case LOGOSTATE_SHINE:
				
				// SHINE runs logoTimer at double speed, so MAX_PARTICLE_TIME 3000 is reached after
				// 1500 ms.
				camHeading += ( dt * 20) / 1000.0f;
				logoTimer += 2*dt;
				if(logoTimer > MAX_PARTICLE_TIME)
				{
					// Loading takes two frames. First bMustDrawLoadingLogo makes onDrawFrame draw
					// the loading image and set bLoadingDrawOn; on the next frame this branch runs
					// CleanupLogo and InitGame, which leaves the logo for the menu.
					if(bLoadingDrawOn == false)
					{
						bMustDrawLoadingLogo = true;
					}
					else
					{
						CleanupLogo(gl);
						InitGame(gl);
					}
				}
			break;
			
			case 0:
			default:
				//initial state, nothing to do
			break;	
			}
		}
		else if(gameState == STATE_MENU) //main menu
		{
			//which way is the blinking going
			if(cookBlinkTimerUpDir)
			{
				cookBlinkTimer += dt;
				if(cookBlinkTimer >= cookBlinkTimerFull)
				{
					cookBlinkTimer = cookBlinkTimerFull;
					cookBlinkTimerUpDir = false;
				}
			}
			else
			{
				cookBlinkTimer -= dt;
				if(cookBlinkTimer <= 0)
				{
					cookBlinkTimer = 0;
					cookBlinkTimerFull = randomizer.nextInt(4000) + 1000;
					cookBlinkTimerUpDir = true;
				}
			}
			
			// Holds the id buttonMan recorded since the last frame, or -1 when nothing was
			// pressed.
			int butID = buttonMan.pressedButton;
			if(buttonMan.currSet == BUT_SET_EXIT_GAME) 
			{
				//check dialog buttons
				switch(butID)
				{
				case BUT_ID_EXIT_EXIT:
					parentActivity.ExitGame();
				break;
				
				default:
				break;
				}
			}
			else if(buttonMan.currSet == BUT_SET_MAIN_MENU)
			{
				switch(butID)
				{
				//button set for main menu
				  case BUT_ID_SFX: //sound/voice on/off button
					// Cycles from both on to both off, then sound only, then both on again, and
					// saves the choice through the activity.
					if(bSoundsOn == true)
					{
						if(bVoiceOn == true)
						{
							bVoiceOn = false;
							bSoundsOn = false;
						}
						else
						{
							bVoiceOn = true;
						}
					}
					else
					{
						bVoiceOn = false;
						bSoundsOn = true;
					}
					//save the sound settings
					parentActivity.SaveGameSettings();
				break;
				  
				  case BUT_ID_NEW_GAME: //start game button
					parentActivity.ShowAd(false);
					gameState = STATE_NEW_GAME;
					buttonMan.SetCurrentSet(BUT_SET_NEW_GAME);
					ShowFadeScreen(); 
				break;
				  
				  case BUT_ID_EXIT: //exit button
					parentActivity.ExitGame();
				break;
				  
				  case BUT_ID_SCORES: //highscores button
					SetHighscoreScreen();
					ShowFadeScreen();
				break;
				    
				  default:
				break;
				}
			}
			
			buttonMan.pressedButton = -1;
			
			buttonMan.Update(dt);
			
		}
		else if(gameState == STATE_GAME) //game running
		{
			// Game logic stands still while the reminder or an adventure tip covers the screen; a
			// release dismisses them.
			if(bShowGameRemember == false && aCurrentTip < 0)
			{
				if(gameType == TYPE_ADVENTURE && bShopOpened)
				{
					int butID = buttonMan.pressedButton;
					if(buttonMan.currSet == BUT_SET_SHOP) 
					{
						//check shop buttons
						switch(butID)
						{
						
							case BUT_ID_SHOP_RESUME://exit
								OpenShopPage(false);
							break;
							
							case BUT_ID_SHOP_ACTION://buy or sell
								if(shopTaskSelected != null)
								{
									// Removing an order costs its own price. On a shortfall the
									// missing cents are shown; for example, price 1500 with credit
									// 1000 shows 'need $5.00 more'.
									int moneyDiff = shopCredit - shopTaskSelected.price;
									if(moneyDiff >= 0)
									{
										shopCredit -= shopTaskSelected.price;
										shopTaskSelected.SetActive(false);
										// A bought task leaves the table, and false frees its slot.
										taskSlotEmpty[shopTaskSelected.slot] = false;
										shopTaskSelected.animTimer = 0;
										
										shopTaskSelected = null;
										shopTaskSelectedIdx = -1;
										
										shopFlashCreditTimer = 1000;
										
										UpdateShopCredit();
										UpdateActionText();
									}
									else
									{
										ShowNotEnoughMoney( -moneyDiff );
									}
								}
								else if(shopPanSelected != null)
								{
									if(shopPanSelected.type < 0)
									{
										// Buying for an empty slot gives a level-1 pan for
										// SHOP_PAN_PRICE[0].
										int moneyDiff = shopCredit - SHOP_PAN_PRICE[0];
										if(moneyDiff >= 0)
										{
											shopCredit -= SHOP_PAN_PRICE[0];
											shopPanSelected.type = 1;
											
											shopPanSelected = null;
											shopPanSelectedIdx = -1;
											
											shopFlashCreditTimer = 1000;
											
											UpdateShopCredit();
											UpdateActionText();
										}
										else
										{
											ShowNotEnoughMoney( -moneyDiff );
										}
									}
									else if(shopPanSelected.type > 0 && shopPanSelected.type < 4)
									{
										// Upgrading from level t costs SHOP_PAN_PRICE[t], the same
										// price UpdateActionText displays.
										int moneyDiff = shopCredit - SHOP_PAN_PRICE[ shopPanSelected.type ];
										if(moneyDiff >= 0)
										{
											shopCredit -= SHOP_PAN_PRICE[ shopPanSelected.type ];
											shopPanSelected.type++;
											
											shopPanSelected = null;
											shopPanSelectedIdx = -1;
											
											shopFlashCreditTimer = 1000;
											
											UpdateShopCredit();
											UpdateActionText();
										}
										else
										{
											ShowNotEnoughMoney( -moneyDiff );
										}
									}
									else if(shopPanSelected.type == 4)
									{
										// A level-4 pan sells for the first price, and its slot
										// goes back to -1.
										shopCredit += SHOP_PAN_PRICE[0];
										shopPanSelected.type = -1;
										
										shopPanSelected = null;
										shopPanSelectedIdx = -1;
										
										shopFlashCreditTimer = 1000;
										
										UpdateShopCredit();
										UpdateActionText();
									}
								}
							break;
						}
					}
					
					buttonMan.pressedButton = -1;
					
					buttonMan.Update(dt);
				}
				
				// While the shop is open, orders and pans are frozen, but closet items keep
				// animating.
				if(!bShopOpened)
				{
					UpdateTasks(dt);
					cookMachine.Update(dt);
				}
				
				UpdateCloset(dt);
				
				if(showLastTaskWinTimer > 0)
				{
					showLastTaskWinTimer -= dt;
					if(showLastTaskWinTimer <= 0)
					{
						showLastTaskWinTimer = 0;
					}
				}
				
				if(shopFlashShopTimer > 0)
				{
					shopFlashShopTimer -= dt;
					if(shopFlashShopTimer <= 0)
					{
						shopFlashShopTimer = 0;
					}
				}
				if(shopFlashCreditTimer > 0)
				{
					shopFlashCreditTimer -= dt;
					if(shopFlashCreditTimer <= 0)
					{
						shopFlashCreditTimer = 0;
					}
				}
				if(shopFlashActionTimer > 0)
				{
					shopFlashActionTimer -= dt;
					if(shopFlashActionTimer <= 0)
					{
						shopFlashActionTimer = 0;
					}
				}
				if(trashBinTimer > 0)
				{
					trashBinTimer -= dt;
					if(trashBinTimer <= 0)
					{
						trashBinTimer = 0;
					}
				}
				
	
				selectPanAngle -= ( (dt * 36.0f) / 200.0f);
				//decrease the drag with every update
				if(bClosetDrag == false)
				{
					if(Math.abs(dragDeltaX) > 5)
					{
						dragDeltaX *= 0.6f;
					}
					else
					{
						dragDeltaX = 0;
					}
				}
				
				// When a flight to a pan lands, the food goes into the pan, one of three fry
				// sounds plays at random, and the pan is unlocked. The lock was set at launch, so
				// no second food can be aimed at the pan while the first is in the air.
				for(int i = 0; i < MAX_THROWS_NO; i++)
				{
					if(closetFoodToCookPlace_Timer[i] > 0)
					{
						closetFoodToCookPlace_Timer[i] -= dt;
						if(closetFoodToCookPlace_Timer[i] <= 0)
						{
							if(closetFoodToCookPlace_CookPan[i] != null && closetFoodToCookPlace_Food[i] != null)
							{
								closetFoodToCookPlace_CookPan[i].AddFood(closetFoodToCookPlace_Food[i]);
								
								if(bSoundsOn)
								{
									//one of three sounds at random
									int randval = randomizer.nextInt(100);
									if(randval < 33)
									{
										mSoundManager.playSound(SND_FRY_1);
									}
									else if(randval < 66)
									{
										mSoundManager.playSound(SND_FRY_2);
									}
									else
									{
										mSoundManager.playSound(SND_FRY_3);
									}
								}
							}

							// The pan is read without a null check: a slot whose timer is above 0
							// always had its pan set in SelectFromCookingPlace, and
							// ResetCookingPlace zeroes the timer whenever it clears the pan.
							closetFoodToCookPlace_CookPan[i].bLocked = false;
							closetFoodToCookPlace_Timer[i] = 0;
							closetFoodToCookPlace_CookPan[i] = null;
							closetFoodToCookPlace_Food[i] = null;
						}
					}
				}
				
				for(int i = 0; i < MAX_THROWS_NO; i++)
				{
					if(closetFoodToPlate_Timer[i] > 0)
					{
						closetFoodToPlate_Timer[i] -= dt;
						if(closetFoodToPlate_Timer[i] <= 0)
						{
							if(closetFoodToPlate_Task[i] != null && closetFoodToPlate_Food[i] != null)
							{
								closetFoodToPlate_Task[i].AddBakedFood(closetFoodToPlate_Food[i]);
								// Only foods that land count toward the statistics that
								// AnalyzeStatistics ranks at the end.
								foodsStatisticsNo[ closetFoodToPlate_Food[i].id ]++;
							}

							closetFoodToPlate_Task[i].bLocked = false;
							closetFoodToPlate_Timer[i] = 0;
							closetFoodToPlate_Task[i] = null;
							closetFoodToPlate_Food[i] = null;
						}
					}
				}
				
				for(int i = 0; i < MAX_THROWS_NO; i++)
				{
					if(cookPlaceToPlate_Timer[i] > 0)
					{
						cookPlaceToPlate_Timer[i] -= dt;
						if(cookPlaceToPlate_Timer[i] <= 0)
						{
							if(cookPlaceToPlate_Task[i] != null && cookPlaceToPlate_Food[i] != null)
							{
								cookPlaceToPlate_Task[i].AddBakedFood(cookPlaceToPlate_Food[i]);
								foodsStatisticsNo[ cookPlaceToPlate_Food[i].id ]++;
							}

							cookPlaceToPlate_Task[i].bLocked = false;
							cookPlaceToPlate_Timer[i] = 0;
							cookPlaceToPlate_Task[i] = null;
							cookPlaceToPlate_Food[i] = null;
						}
					}
				}
				
				// The trash flight keeps its food only for drawing; the pan was emptied at launch.
				if(cookPlaceToTrash_Timer > 0)
				{
					cookPlaceToTrash_Timer -= dt;
					if(cookPlaceToTrash_Timer <= 0)
					{
						cookPlaceToTrash_Timer = 0;
						cookPlaceToTrash_Food = null;
						cookPlaceToTrash_CookPan = null;
					}
				}
			}
		}
		else if(gameState == STATE_TUTORIAL) //tutorial
		{
			int butID = buttonMan.pressedButton;
			if(buttonMan.currSet == BUT_SET_TUTORIAL)
			{
				switch(butID)
				{
				//button set for tutorial
				  case BUT_ID_TUT_NEXT: //continue button
					AdvanceToNextTutorialStage();
				  break;
					  
				  default:
				  break;
				}
			}
			
			buttonMan.pressedButton = -1;
			
			// Buttons stay inactive until the stage delay has passed, matching the draw and
			// PointerPress checks.
			if(tutStageTimer <= 0)
			{
				buttonMan.Update(dt);
			}
			UpdateTutorialPanel();
		}
		else if(gameState == STATE_TUTORIAL_ADVENTURE) //adventure tutorial
		{
			int butID = buttonMan.pressedButton;
			if(buttonMan.currSet == BUT_SET_TUTORIAL)
			{
				switch(butID)
				{
				//button set for tutorial
				  case BUT_ID_TUT_NEXT: //continue button
					AdvanceToNextATutorialStage();
				  break;
					  
				  default:
				  break;
				}
			}
			
			buttonMan.pressedButton = -1;
			
			if(tutStageTimer <= 0)
			{
				buttonMan.Update(dt);
			}
			UpdateTutorialPanel();
		}
		else if(gameState == STATE_SCORES) //highscores
		{
			
			int butID = buttonMan.pressedButton;
			if(buttonMan.currSet == BUT_SET_HIGHSCORES) 
			{
				//check dialog buttons
				switch(butID)
				{
					case BUT_ID_HS_BACK: //end highscores
						SetMainMenuScreen();
					break;
					case BUT_ID_HS_UP: //scroll up
						ScrollScoresUp();
					break;
					case BUT_ID_HS_DOWN: //scroll down
						ScrollScoresDown();
					break;
					case BUT_ID_HS_ONLINE: //online scores
						parentActivity.ShowOnlineScores();
					break;
				}
			}
			
			buttonMan.pressedButton = -1;
			
			buttonMan.Update(dt);
		}
		else if(gameState == STATE_RESULTS) //final results
		{
			resultsTimer += dt;
			
			int butID = buttonMan.pressedButton;
			if(buttonMan.currSet == BUT_SET_END_GAME) 
			{
				//check dialog buttons
				switch(butID)
				{
					case BUT_ID_END_MENU: //new highscore or main menu
						// A score high enough for the current table leads to name entry, with the
						// title animation timed by newHighscoreTimer 2000; otherwise the game
						// returns to the menu.
						if( localScores[gameType].IsHighscore( finalScore ) == true )
						{
							gameState = STATE_ENTER_NAME;
							szEnterName = "";
							buttonMan.SetCurrentSet(BUT_SET_ENTER_NAME);
							ShowFadeScreen();
							newHighscoreTimer = 2000;
						}
						else
						{
							SetMainMenuScreen();
						}
					break;
					
					case BUT_ID_END_SUBMIT_SCORELOOP: //submit score
						parentActivity.SubmitLastScore();
					break;
					
					case BUT_ID_END_POST_WALL: //facebook
						parentActivity.LaunchFacebookPage("");
					break;
				}
			}
			
			buttonMan.pressedButton = -1;
			
			buttonMan.Update(dt);
		}
		else if(gameState == STATE_PAUSE) //pause
		{
			
			int butID = buttonMan.pressedButton;
			if(buttonMan.currSet == BUT_SET_PAUSE) 
			{
				//check dialog buttons
				switch(butID)
				{
				//button set for ingame menu
				  case BUT_ID_PAUSE_RESUME: //resume button
					ResumeGame();
				  break;
					  
				  case BUT_ID_PAUSE_MENU: //exit task button
					// Leaving from pause zeroes finalScore, so SetMainMenuScreen does not report
					// the abandoned game.
					finalScore = 0;
					SetMainMenuScreen();
				  break;
				    
				  default:
				  break;
							
				}
			}
			
			buttonMan.pressedButton = -1;
			
			buttonMan.Update(dt);
		}
		else if(gameState == STATE_NEW_GAME) //game mode selection
		{
			int butID = buttonMan.pressedButton;
			if(buttonMan.currSet == BUT_SET_NEW_GAME) 
			{
				//check dialog buttons
				switch(butID)
				{
					case BUT_ID_NEW_TUTORIAL: //tutorial
						BeginTutorial();
						gameState = STATE_TUTORIAL;
						ShowFadeScreen();
					break;
					  
					// The first order waits 3000, 2000, 1000 and 1000 ms for easy, medium, hard
					// and adventure. StartNewGame's ResetTasks zeroes this timer, so each value
					// must be set after it.
					case BUT_ID_NEW_EASY: //game type 0
						gameType = TYPE_EASY;
						StartNewGame();
						nNextTaskTimer = 3000;
					break;
					  
					case BUT_ID_NEW_MEDIUM: //game type 1
						gameType = TYPE_MEDIUM;
						StartNewGame();
						nNextTaskTimer = 2000;
					break;
					  
					case BUT_ID_NEW_HARD: //game type 2
						gameType = TYPE_HARD;
						StartNewGame();
						nNextTaskTimer = 1000;
					break;
					case BUT_ID_NEW_TUTORIAL_ADV: //adventure tutorial
						BeginTutorialAdventure();
						gameState = STATE_TUTORIAL_ADVENTURE;
						ShowFadeScreen();
					break;
					case BUT_ID_NEW_ADVENTURE: //game type 3, with the shop
						gameType = TYPE_ADVENTURE;
						StartNewGame();
						nNextTaskTimer = 1000;
					break;
				}
			}
			
			buttonMan.pressedButton = -1;
			
			buttonMan.Update(dt);
		}
		else if(gameState == STATE_ENTER_NAME) //name entry for a new highscore
		{
			int butID = buttonMan.pressedButton;
			if(buttonMan.currSet == BUT_SET_ENTER_NAME)
			{
				// Letter ids 0 to 25 map to arrKeyboard, and ids 26 to 35 append the digit butID -
				// 26. A letter is capitalized at the start and after a space, so typing J, O, E,
				// space, B gives 'Joe B'.
				if(butID >= 0 && butID <= 25 && szEnterName.length() < 10)
				{
					//letters: capital at the start of each word, lower case otherwise
					if(szEnterName.length() == 0)
					{
						szEnterName = szEnterName + Character.toUpperCase(arrKeyboard[butID]);
					}
					else if(szEnterName.charAt(szEnterName.length() - 1) == ' ')
					{
						szEnterName = szEnterName + Character.toUpperCase(arrKeyboard[butID]);
					}
					else
					{
						szEnterName = szEnterName + Character.toLowerCase(arrKeyboard[butID]);
					}
				}
				else if(butID >= 26 && butID <= 35 && szEnterName.length() < 10)
				{
					//digits
					szEnterName = szEnterName + (butID - 26);
				}
				else if(butID == BUT_ID_NAME_DEL)
				{
					//delete the last character
					if(szEnterName.length() > 1)
					{
						szEnterName = szEnterName.substring(0, szEnterName.length() - 1);
					}
					else
					{
						szEnterName = "";
					}
				}
				else if(butID == BUT_ID_NAME_SPACE && szEnterName.length() < 10)
				{
					//space
					szEnterName = szEnterName + " ";
				}
				else
				{
					switch(butID)
					{
						case BUT_ID_NAME_NEXT: //confirm the name
							if(szEnterName.length() > 0)
							{
								// AddNewScore returns the list position, and the window starts 5
								// rows above it so the new score lands on the bottom row; for
								// example, position 8 gives start 3 and puts the score on row 5.
								int pos = localScores[gameType].AddNewScore(szEnterName, completedTasksNo, finalPercentage, finalScore);
								parentActivity.SaveScores();
								scoresListStartIdx = pos - 5;
								if(scoresListStartIdx < 0)
								{
									scoresListStartIdx = 0;
								}
								flashScoreIdx = pos;
								SetHighscoreScreen();
								ShowFadeScreen();
							}
						break;
						
						default:
						break;
					}
				}
			}
			
			buttonMan.pressedButton = -1;
			
			buttonMan.Update(dt);
		}
	}

  
  
  /**
   * Returns to the main menu from any screen. It closes the shop, asks the activity to show a new
   * ad, stops any score flash, selects the menu buttons, starts the fade, and reports a positive
   * finalScore with its game type to the activity.
   */
  public void SetMainMenuScreen()
  {
	  bShopOpened=false;
    parentActivity.ShowAd(true);
	  parentActivity.GetNewAd();
    flashScoreIdx=-1;
	  gameState=STATE_MENU;
	  buttonMan.SetCurrentSet(BUT_SET_MAIN_MENU);
	  ShowFadeScreen();
	  if(finalScore>0)
		  parentActivity.ShowScores(finalScore,gameType);
  }

  /**
   * Opens the scores table for the current gameType by simulating a press and release on the check
   * button whose id equals gameType, which depends on ids 0 to 3 matching the TYPE_ values.
   */
  public void SetHighscoreScreen()
  {
    parentActivity.ShowAd(false);
    gameState=STATE_SCORES;
    buttonMan.SetCurrentSet(BUT_SET_HIGHSCORES);
    buttonMan.PointerDown(buttonMan.GetButton(gameType).px,buttonMan.GetButton(gameType).py);
    buttonMan.PointerUp  (buttonMan.GetButton(gameType).px,buttonMan.GetButton(gameType).py);
    UpdateScoresTexts();
  }

  /**
   * Resets statistics, closet animation, pans, tasks and counters, and enters STATE_GAME. Closet
   * items start at random scales and grow back to 1. Adventure starts with one level-1 pan, no
   * credit and a random tip; the other modes get four type-0 pans and show the reminder, except on
   * hard.
   */
  public void StartNewGame()
  {
    for(int i=0;i<15;i++)
      foodsStatisticsNo[i]=0;

    if(gameType==TYPE_ADVENTURE)
    {
      gameState=STATE_GAME;
      for( int j = 0; j < closetFood.length; j++ )
              for( int i = 0; i < closetFood[j].length; i++ )
                  closetFood[j][i].closetScale=randomizer.nextInt(100)/100.0f;

      ResetCookingPlace();
      ResetTasks();
      for(int i=0;i<4;i++)
        cookPan[i].type=-1;
      cookPan[0].type=1;
      bShowGameRemember=false;

      ingameOrdersText.UpdateText("0");

      activatedTasksNo=0;
      completedTasksNo=0;
      finalPercentage =0;
      finalScore=0;
      resultsTimer=0;


    //initial credit
      shopCredit=0;

      UpdateInGameCredit();
      // The tip index is 0 to 17, one of szAdventureModeTips; PointerRelease sets it back to -1.
      aCurrentTip=randomizer.nextInt(szAdventureModeTips.length);
    
    }
	  else
    {
      gameState=STATE_GAME;
      for( int j = 0; j < closetFood.length; j++ )
              for( int i = 0; i < closetFood[j].length; i++ )
                  closetFood[j][i].closetScale=randomizer.nextInt(100)/100.0f;

      ResetCookingPlace();
      ResetTasks();

      for(int i=0;i<4;i++)
        cookPan[i].type=0;

      if(gameType==TYPE_HARD)
        bShowGameRemember=false;
      else
      bShowGameRemember=true;



      ingameOrdersText.UpdateText("0");

      activatedTasksNo=0;
      completedTasksNo=0;
      finalPercentage =0;
      finalScore=0;
      resultsTimer=0;
    }
  }

  /**
   * Empties the table: the next-order timer goes to 0, every slot flag goes to false, and every
   * pooled task is cleared and deactivated.
   */
  public void ResetTasks()
  {
    nNextTaskTimer=0;
    completedTasksNo=0;
    activatedTasksNo=0;
    for(int i=0;i<MAX_TASKS_NO;i++)
      taskSlotEmpty[i]=false;



    for(int i=0;i<WORK_TASKS_NO;i++)
    {
      workTasks[i].Clear();
      workTasks[i].SetActive(false);
    }

  }

  /**
   * Allocates the slot arrays and the pool of six tasks, with slot x positions 5, 83, 161, 239 and
   * 317. InitGame runs it once.
   */
  public void InitTasks()
  {
    taskStartX=5;
    taskStartY=3;
    taskDist=78;
    
    taskSlotX=new int[MAX_TASKS_NO];
    taskSlotEmpty=new boolean[MAX_TASKS_NO];
    currentTasks=null;
    for(int i=0;i<MAX_TASKS_NO;i++)
    {
      taskSlotX[i]=taskStartX+taskDist*i;
      taskSlotEmpty[i]=false;
    }
    
    activatedTasksNo=0;
    completedTasksNo=0;
    
    nNextTaskTimer=10000;
    workTasks=new Task[WORK_TASKS_NO];

  
    for(int i=0;i<WORK_TASKS_NO;i++)
    {
      workTasks[i]=new Task();
      workTasks[i].SetActive(false);
    }
  }

  /**
   * Searches every tab for the food with this id and returns null when none matches, as for the -1
   * passed for a missing ingredient. The break leaves only the inner loop, and InitCloset gives
   * every food a distinct id.
   */
  public Food FindFoodById(int idd)
  {
    Food fd=null;
    for( int j = 0; j < closetFood.length; j++ )
            for( int i = 0; i < closetFood[j].length; i++ )
                if( closetFood[j][i].id == idd )
                {
                    fd=closetFood[j][i];
                    break;
                }
    return fd;
  }

  /**
   * Picks ' and ' or ' with ' at even odds, and queues the matching voice sound when both sound
   * and voice are on.
   */
  public String GetNewWordsLink()
  {
    String szLink="";
    if(randomizer.nextInt(1000)<500)
    {
      szLink=" and ";
      if(bSoundsOn && bVoiceOn)
      AddNewSoundInProcessor(SND_AND,AND_SOUND_LENGTH);
    }
    else
    {
      szLink=" with ";
      if(bSoundsOn && bVoiceOn)
      AddNewSoundInProcessor(SND_WITH,WITH_SOUND_LENGTH);
    }

    return szLink;
  }

  /**
   * Fills a task with up to three foods looked up by id, skipping any id of -1, and builds its
   * printed and spoken name, price and texts. The price is the sum of food prices times 100 in
   * cents: tomatoes 3 plus beef 12 gives 1500, or $15.00. The voice queue restarts with the
   * new-order chime.
   */
  public void CreateTask(Task currTask, int food1id, int food2id, int food3id )
  {
    Food food1=FindFoodById(food1id);
    Food food2=FindFoodById(food2id);
    Food food3=FindFoodById(food3id);
    String szFullName="";
    
    int totalPrice=0;

    if(bSoundsOn)
    {
      ResetSoundProcessor();
      AddNewSoundInProcessor(SND_NEW_TASK,NEWTASK_SOUND_LENGTH);
    }


    if(food1!=null)
    {
      totalPrice+=food1.price;
      szFullName+=food1.szName;

      currTask.AddNewFood(food1id,food1.szName);
      if(bSoundsOn && bVoiceOn)
      {
        AddNewSoundInProcessor(food1.soundID,food1.soundLength);
      }
    }

    if(food2!=null)
    {

      totalPrice+=food2.price;
      // With three foods the name reads 'A with B and C'; with two, the link word is picked at
      // random.
      if(food3!=null)
      {
        szFullName+=" with ";
        if(bSoundsOn && bVoiceOn)
        AddNewSoundInProcessor(SND_WITH,WITH_SOUND_LENGTH);
      }
      else
        szFullName+=GetNewWordsLink();
      szFullName+=food2.szName;
      currTask.AddNewFood(food2id,food2.szName);
      if(bSoundsOn && bVoiceOn)
      {
        AddNewSoundInProcessor(food2.soundID,food2.soundLength);
      }

    }
     if(food3!=null)
    {
      totalPrice+=food3.price;
      szFullName+=" and ";
      szFullName+=food3.szName;

      if(bSoundsOn && bVoiceOn)
      AddNewSoundInProcessor(SND_AND,AND_SOUND_LENGTH);

      currTask.AddNewFood(food3id,food3.szName);
      if(bSoundsOn && bVoiceOn)
      {
        AddNewSoundInProcessor(food3.soundID,food3.soundLength);
      }
    }
    int strLen=szFullName.length()+5;
    currTask.taskName=null;

    currTask.taskName=tasksFont.CreateNewText(strLen, bSoftwareRenderer);
    // Task names wrap at 80 units with 8-unit lines.
    currTask.taskName.UpdateWrapText(0,0,szFullName,8,80,8);
    currTask.taskPerc=null;
    currTask.taskPerc=tasksFont.CreateNewText(10, bSoftwareRenderer);
    currTask.taskPerc.UpdateWrapText(0,0,"100%",8,80,8);
    currTask.price=totalPrice*100;
    if(gameType==TYPE_ADVENTURE)
    {
      currTask.taskPrice=null;
      currTask.taskPrice=tasksFont.CreateNewText(16, bSoftwareRenderer);
      tasksFont.SaveSpacing();
      tasksFont.chspacing=0;
      currTask.taskPrice.UpdateWrapText(0,0,"$"+FormatMoney(currTask.price),24,80,24);
      tasksFont.RestoreSpacing();
    }
    
    // The queued voice plays only while at least one slot is free; when all five slots are held,
    // the queue is dropped.
    if((taskSlotEmpty[0] && taskSlotEmpty[1] && taskSlotEmpty[2] && taskSlotEmpty[3] && taskSlotEmpty[4] )==false && bSoundsOn)
    StartSoundProcessor();

    if(taskSlotEmpty[0] && taskSlotEmpty[1] && taskSlotEmpty[2] && taskSlotEmpty[3] && taskSlotEmpty[4] )
      ResetSoundProcessor();
  }

  /**
   * One-food order with a random id from 0 to 13.
   */
  public void CreateOneFoodTask(Task currTask, int randVal)
  {
    CreateTask(currTask, randomizer.nextInt(14), -1 , -1 );
  }

  /**
   * randVal from 0 to 99 chooses the pairing. Below 70, fries or mushrooms (ids 1 and 2) go with
   * one of ids 4 to 13; from 70 to 84, one of ids 4 to 13 goes with tomatoes, cabbage or bread in
   * 5-point bands; from 85 to 99, fries or mushrooms go with tomatoes, cabbage or bread.
   */
  public void CreateTwoFoodTask(Task currTask, int randVal)
  {
    if(randVal<70)
      CreateTask(currTask, (1+randomizer.nextInt(2)) ,( 4+randomizer.nextInt(10) ), -1 );
    else if(randVal<85)
    {
      if(randVal<75)
      CreateTask(currTask, ( 4+randomizer.nextInt(10) ),VEG_TOMATO_ID, -1 );
      else if(randVal<80)
      CreateTask(currTask, ( 4+randomizer.nextInt(10) ),VEG_CABBAGE_ID, -1 );
      else
      CreateTask(currTask, ( 4+randomizer.nextInt(10) ),OTHERS_BREAD_ID, -1 );
    }
    else if(randVal<90)
      CreateTask(currTask, (1+randomizer.nextInt(2)) ,VEG_TOMATO_ID, -1 );
    else if(randVal<95)
      CreateTask(currTask, (1+randomizer.nextInt(2)) ,VEG_CABBAGE_ID, -1 );
    else
      CreateTask(currTask, (1+randomizer.nextInt(2)) ,OTHERS_BREAD_ID, -1 );
  }

  /**
   * Draws two different ids from 4 to 13, then by randVal picks: below 20, fries or mushrooms with
   * both; 20 to 39, fries or mushrooms with one and tomatoes; 40 to 79, the same with cabbage; 80
   * and above, any of ids 0 to 3 with one and bread.
   */
  public void CreateThreeFoodTask(Task currTask, int randVal)
  {
    int randOp1=( 4+randomizer.nextInt(10) );
    int randOp2=( 4+randomizer.nextInt(10) );

    // Draws again until the second id differs, so these two ingredients are never the same.
    while(randOp1==randOp2)
      randOp2=( 4+randomizer.nextInt(10) );

    if(randVal<20)
    CreateTask(currTask, (1+randomizer.nextInt(2)) ,randOp1, randOp2 );
    else if(randVal<40)
    CreateTask(currTask, (1+randomizer.nextInt(2)) ,randOp1, VEG_TOMATO_ID );
    else if(randVal<80)
    CreateTask(currTask, (1+randomizer.nextInt(2)) ,randOp1,VEG_CABBAGE_ID );
    else
    CreateTask(currTask, randomizer.nextInt(4),randOp1,OTHERS_BREAD_ID );
  }
  
  /**
   * Takes the first inactive pooled task, places it one slot left of slot 0, fills it according to
   * game type and progress, and sets the delay before the following order. It returns false when
   * all six tasks are active, which ends the game.
   */
  public boolean ActivateNextTask()
  {
    Task currTask=null;
    boolean bNewTask=true;
    for(int i=0;i<WORK_TASKS_NO;i++)
    {
      if(workTasks[i].bActive == false)
      {
        currTask=workTasks[i];
        break;
      }
    }

    if(currTask==null)
      bNewTask=false;
    else
    {
      currTask.Clear();
      int randVal=randomizer.nextInt(100);
      int randVal2=randomizer.nextInt(100);

      currTask.SetPos(taskStartX-taskDist,taskStartY);
      currTask.SetActive(true);

      switch(gameType)
      {
        case TYPE_EASY:
          if(completedTasksNo<=10)
          {
            CreateOneFoodTask(currTask,randVal2);
          }
          else if(completedTasksNo>10 && completedTasksNo<=25)
          {
            if(randVal<50)
              CreateOneFoodTask(currTask,randVal2);
            else
              CreateTwoFoodTask(currTask,randVal2);
          }
          else if(completedTasksNo>25 && completedTasksNo<=50)
          {
            CreateTwoFoodTask(currTask,randVal2);
          }
          else if(completedTasksNo>50 && completedTasksNo<=75)
          {
            CreateTwoFoodTask(currTask,randVal2);
          }
          else if(completedTasksNo>75)
          {
            CreateThreeFoodTask(currTask,randVal2);        
          }

          // The easy delay falls from 10000 ms at 0 completed orders to 7500 at 100; for example,
          // 40 completed gives 7500 + 2500*60/100 = 9000.
          nNextTaskTimer=7500+2500*(100-completedTasksNo)/100;
      break;

      case TYPE_MEDIUM:
          if(completedTasksNo<=10)
          {
            if(randVal<50)
              CreateOneFoodTask(currTask,randVal2);
            else
              CreateTwoFoodTask(currTask,randVal2);
          }
          else if(completedTasksNo>10 && completedTasksNo<=25)
          {
            CreateTwoFoodTask(currTask,randVal2);
          }
          else if(completedTasksNo>25 && completedTasksNo<=50)
          {
            CreateTwoFoodTask(currTask,randVal2);
          }
          else if(completedTasksNo>50)
          {
            CreateThreeFoodTask(currTask,randVal2);
          }
          else if(completedTasksNo>75)
          {
            CreateThreeFoodTask(currTask,randVal2);
          }

          // The medium delay falls from 10000 ms to 6500; 40 completed gives 6500 + 3500*60/100 =
          // 8600.
          nNextTaskTimer=6500+3500*(100-completedTasksNo)/100;
      break;

    case TYPE_HARD:
          if(completedTasksNo<=10)
          {
            CreateTwoFoodTask(currTask,randVal2);
          }
          else if(completedTasksNo<=20)
          {
            CreateTwoFoodTask(currTask,randVal2);
          }
          else if(completedTasksNo>20 && completedTasksNo<=50)
          {
            CreateThreeFoodTask(currTask,randVal2);
          }
          else if(completedTasksNo>50)
          {
            CreateThreeFoodTask(currTask,randVal2);
          }
          else if(completedTasksNo>75)
          {
            CreateThreeFoodTask(currTask,randVal2);
          }

          // The hard delay falls from 10000 ms to 5500; 40 completed gives 5500 + 4500*60/100 =
          // 8200.
          nNextTaskTimer=5500+4500*(100-completedTasksNo)/100;
      break;
    case TYPE_ADVENTURE:
        // Adventure order size follows the number of owned pans and whether the credit could buy
        // another pan. One pan gets single items until $25.00 is saved, then pairs; two pans get
        // pairs until then, then three items; three or more pans always get three items.
        int pansNo=0;
        for(int i=0;i<4;i++)
          if(cookPan[i].type>=1)
            pansNo++;

        if(pansNo==1)
        {

          if(shopCredit<SHOP_PAN_PRICE[0])
            CreateOneFoodTask(currTask,randVal2);
          else
            CreateTwoFoodTask(currTask,randVal2);
        }
        else
        if(pansNo==2)
        {

          if(shopCredit<SHOP_PAN_PRICE[0])
            CreateTwoFoodTask(currTask,randVal2);
          else
            CreateThreeFoodTask(currTask,randVal2);
        }
        else
        if(pansNo>=3)
        {
          CreateThreeFoodTask(currTask,randVal2);
        }
        
        // The adventure delay starts at 13000 ms and drops 50 per completed order, plus 1000, 1500
        // or 2000 for each pan at level 2, 3 or 4. For example, 20 orders with pans at levels 1
        // and 3 give 13000 - 1000 - 1500 = 10500, and any result at or below 0 becomes 1000.
        nNextTaskTimer=13000-completedTasksNo*50;
        for(int i=0;i<4;i++)
        {
          if(cookPan[i].type==2) 
            nNextTaskTimer-=1000;
          if(cookPan[i].type==3) 
            nNextTaskTimer-=1500;
          if(cookPan[i].type==4) 
            nNextTaskTimer-=2000;
        }
        if(nNextTaskTimer<=0) nNextTaskTimer=1000;

      break;
      }
    // Counted only when a task was handed out.
    activatedTasksNo++;
  }
  return bNewTask;
  }

  /**
   * Switches to the results screen and ranks the game's foods for the end texts.
   */
  public void SetResultsScreen()
  {
    buttonMan.SetCurrentSet(BUT_SET_END_GAME);
    gameState=STATE_RESULTS;
    AnalyzeStatistics();
  }

  /**
   * Runs the order queue each frame. It counts down to the next order and activates it, slides
   * tasks one step toward free slots, and settles at most one completed order per frame, paying
   * for it in adventure mode. The game ends when no pooled task is free for a new order, or when a
   * waiting task finds slot 0 held.
   */
  public void UpdateTasksTimer()
  {
    int beforeTaskTimer;
    if(nNextTaskTimer>0)
    {
      beforeTaskTimer=nNextTaskTimer;
      nNextTaskTimer-=dt;

      // The hurry-up warning sounds once, as the countdown crosses from 5 whole seconds to below
      // 5, and only while all five slots are held.
      if(bSoundsOn && nNextTaskTimer/1000 <5 && beforeTaskTimer/1000>=5)
        if(taskSlotEmpty[0] && taskSlotEmpty[1] && taskSlotEmpty[2] && taskSlotEmpty[3] && taskSlotEmpty[4] )
            mSoundManager.playSound(SND_HURRYUP);


      if(nNextTaskTimer<=0)
      {
        nNextTaskTimer=0;
        if(ActivateNextTask()==false)
        {
          // finalPercentage holds the sum of the completed percentages, so dividing gives the
          // average, truncated to two decimals: 79.876 becomes 79.87.
          finalPercentage/=completedTasksNo;
          int perc=(int)(100.0f*finalPercentage);
          finalPercentage=perc/100.0f;
          finalScore=((int)(10*completedTasksNo*finalPercentage/100.0f));
          if(gameType==TYPE_ADVENTURE)
            finalScore=shopCredit;
          if(bSoundsOn)
            mSoundManager.playSound(SND_END);
          SetResultsScreen();
          return;
        }
      }
    }

  // move the active tasks along the slots
  for(int i=0;i<WORK_TASKS_NO;i++)
  {
    if(workTasks[i].bActive && workTasks[i].animTimer<=0)
    {
      // A newly activated task waits off the table with a negative slot. Once its animTimer is not
      // positive it takes slot 0, and if slot 0 is held at that point the game ends.
      if(workTasks[i].slot<0)
      {
        if(taskSlotEmpty[0])
        {
          finalPercentage/=completedTasksNo;
          int perc=(int)(100.0f*finalPercentage);
          finalPercentage=perc/100.0f;
          finalScore=((int)(10*completedTasksNo*finalPercentage/100.0f));
          if(gameType==TYPE_ADVENTURE)
            finalScore=shopCredit;

          if(bSoundsOn)
          mSoundManager.playSound(SND_END);
          SetResultsScreen();
          return;
        }
        workTasks[i].slot=0;
        taskSlotEmpty[0]=true;
        workTasks[i].MoveTo(taskSlotX[0], taskStartY);
      }
      else 
      {
        // A task moves one slot right only when the next slot is free. The flags change before
        // MoveTo, so tasks later in the same loop see the new layout.
        if((workTasks[i].slot+1)<MAX_TASKS_NO)
        {
          if(taskSlotEmpty[workTasks[i].slot+1]==false)
          {
            taskSlotEmpty[workTasks[i].slot]=false;
            workTasks[i].slot++;
            taskSlotEmpty[workTasks[i].slot]=true;
            workTasks[i].MoveTo(taskSlotX[workTasks[i].slot], taskStartY);
          }
        }
      }
    }
  }

  // count the active tasks and collect the first completed one
  int activeTasksNo=0;
  for(int i=0;i<WORK_TASKS_NO;i++)
  {
    if(workTasks[i].bActive)
      activeTasksNo++;

    // The break below means only one completed order is settled per frame; any others wait for
    // later frames.
    if(workTasks[i].bActive && workTasks[i].bCompleted)
    {
      completedTasksNo++;
      ingameOrdersText.UpdateText(""+completedTasksNo);
      finalPercentage+=workTasks[i].percentage;
      workTasks[i].SetActive(false);
      // The completed task's slot is freed, and the task slides up off the table by taskDist.
      taskSlotEmpty[workTasks[i].slot]=false;
      workTasks[i].MoveTo((int)workTasks[i].posX, -taskDist+taskStartY);
      if(gameType==TYPE_ADVENTURE)
      {
        boolean bCanUpgradeBeforeWin=CanUpgradeInShop();
        // Payment is price times percentage over 100: a 1500-cent order at 80 percent pays 1200.
        int lastWin=(int)(1.0f*workTasks[i].price*workTasks[i].percentage/100.0f);
        shopCredit+=lastWin;
        UpdateInGameCredit();
        boolean bCanUpgradeAfterWin=CanUpgradeInShop();
        
        // 3000*2/5 gives 1200 ms of blinking '+ $x' text.
        showLastTaskWinTimer=3000*2/5;
        UpdateLastWinText(lastWin);
        
        // The shop label flashes for 7 seconds only when this payment is what first makes a
        // purchase affordable.
        if((bCanUpgradeBeforeWin==false) && (bCanUpgradeAfterWin==true))
        {
          shopFlashShopTimer=7000;
        }
        
      }
      if(bSoundsOn)
      mSoundManager.playSound(SND_TASK_OK);
      break;
    }
   }

 
  // With no active orders, the wait for the next one is cut to at most one second.
  if(nNextTaskTimer>1000 && activeTasksNo==0)
  {
    nNextTaskTimer=1000;
  }
  }

  /**
   * True when the credit covers any purchase on offer: a level-1 pan for an empty slot, or the
   * next level for a pan at level 1 to 3. Pans at level 0 or 4 offer nothing here.
   */
  public boolean CanUpgradeInShop()
  {
    for(int i=0;i<4;i++)
    {
      if(cookPan[i].type<0)
      {
        float moneyDiff=shopCredit-SHOP_PAN_PRICE[0];
         if(moneyDiff>=0)
         return true;
      }
      else
      {
        if(cookPan[i].type>0 && cookPan[i].type<4)
        {
          float moneyDiff=shopCredit-SHOP_PAN_PRICE[cookPan[i].type];
          if(moneyDiff>=0)
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Grows closet items back toward full size at one scale unit per second after a throw, from 0 to
   * 1 in 1000 ms, while the selected item pulses between 0.9 and 1.2 every 600 ms.
   */
  public void UpdateCloset(int dt)
  {
    for( int j = 0; j < closetFood.length; j++ )
      for( int i = 0; i < closetFood[j].length; i++ )
      {
        if(closetFood[j][i]!=null)
        {
            if(closetFood[j][i].closetScale<1.0f)
               closetFood[j][i].closetScale+=dt/1000.0f;
            if(closetFood[j][i].closetScale>1.0f)
               closetFood[j][i].closetScale=1.0f;
          if(closetFood[j][i]==closetFoodSelected)
          {
            int mod=(int)(gameTimer%600);
            if(mod<300)
              closetFood[j][i].closetScale=0.9f+mod*0.3f/300.0f;
            else
              closetFood[j][i].closetScale=0.9f+(600-mod)*0.3f/300.0f;
          }
        }
      }
  }

  /**
   * Animates each pooled task, then runs the queue logic; the null check covers calls made before
   * InitTasks.
   */
  public void UpdateTasks(int dt)
  {
    if(workTasks!=null)
    for(int i=0;i<WORK_TASKS_NO;i++)
      workTasks[i].Update(dt);

    UpdateTasksTimer();
  }
	
	// returns the closet name of the food with the given id, or an empty string if none matches
	public String GetFoodName(int foodid)
	{
		for(int j = 0; j < closetFood.length; j++)
		{
			for(int i = 0; i < closetFood[j].length; i++)
			{
				if(closetFood[j][i].id == foodid)
					return closetFood[j][i].szName;
			}
		}
		return "";
	}
	
	/**
	 * Builds the 15 foods of the three tabs with their ids, texture cells, grid positions, cook
	 * times, prices and voice sounds. Tomatoes, cabbage and bread have cookTimeBaked 0, so they
	 * cannot go into a pan and go to plates directly; fries and mushrooms cook at 8000 and burn at
	 * 14000, and all the others at 10000 and 15000.
	 */
	public void InitCloset()
	{
		// Tab indices, matching CLOSET_TYPE_VEG, CLOSET_TYPE_MEAT and CLOSET_TYPE_OTHERS.
		final int vegIdx = 0, meatIdx = 1, otherIdx = 2;
		closetFood = new Food [3][];
		closetFood[vegIdx] = new Food [4];
		closetFood[meatIdx] = new Food [6];
		closetFood[otherIdx] = new Food [5];
		
		closetFood[vegIdx][0] = new Food();
		{
			// The STATE_STOCK and TYPE_ constants are read through this first entry for every
			// item, so it must be created before any other entry is filled in.
			closetFood[vegIdx][0].state = closetFood[vegIdx][0].STATE_STOCK;
			closetFood[vegIdx][0].type = closetFood[vegIdx][0].TYPE_VEGETABLE;			
			closetFood[vegIdx][0].cookTimeBaked = 0;
			closetFood[vegIdx][0].texCol = 0;
			closetFood[vegIdx][0].texRow = vegIdx;
			closetFood[vegIdx][0].closetScale = (float)(randomizer.nextInt(100))/100.0f;
			closetFood[vegIdx][0].id = VEG_TOMATO_ID;
			closetFood[vegIdx][0].pAtlas = atlasAllFoodItems;
			closetFood[vegIdx][0].szName = "tomatoes";
			closetFood[vegIdx][0].closetRow = 1;
			closetFood[vegIdx][0].closetCol = 0;	
			// Prices are whole units; CreateTask multiplies their sum by 100 to get cents.
			closetFood[vegIdx][0].price = 3;
			closetFood[vegIdx][0].soundID = SND_TOMATOES;
			closetFood[vegIdx][0].soundLength = 775;
		}
		closetFood[vegIdx][1] = new Food();
		{
			closetFood[vegIdx][1].state = closetFood[vegIdx][0].STATE_STOCK;
			closetFood[vegIdx][1].type = closetFood[vegIdx][0].TYPE_VEGETABLE;			
			closetFood[vegIdx][1].cookTimeBaked = 8000;
			closetFood[vegIdx][1].cookTimeBurnt = 14000;
			closetFood[vegIdx][1].texCol = 1;
			closetFood[vegIdx][1].texRow = vegIdx;
			closetFood[vegIdx][1].closetScale = (float)(randomizer.nextInt(100))/100.0f;
			closetFood[vegIdx][1].id = VEG_POTATO_ID;
			closetFood[vegIdx][1].pAtlas = atlasAllFoodItems;
			closetFood[vegIdx][1].szName = "fries";
			closetFood[vegIdx][1].closetRow = 1;
			closetFood[vegIdx][1].closetCol = 1;	
			closetFood[vegIdx][1].price = 5;
			closetFood[vegIdx][1].soundID = SND_FRIES;
			closetFood[vegIdx][1].soundLength = 600;
		}
		closetFood[vegIdx][2] = new Food();
		{
			closetFood[vegIdx][2].state = closetFood[vegIdx][0].STATE_STOCK;
			closetFood[vegIdx][2].type = closetFood[vegIdx][0].TYPE_VEGETABLE;			
			closetFood[vegIdx][2].cookTimeBaked = 8000;
			closetFood[vegIdx][2].cookTimeBurnt = 14000;
			closetFood[vegIdx][2].texCol = 2;
			closetFood[vegIdx][2].texRow = vegIdx;
			closetFood[vegIdx][2].closetScale = (float)(randomizer.nextInt(100))/100.0f;
			closetFood[vegIdx][2].id = VEG_MUSHROOM_ID;
			closetFood[vegIdx][2].pAtlas = atlasAllFoodItems;
			closetFood[vegIdx][2].szName = "mushrooms";
			closetFood[vegIdx][2].closetRow = 1;
			closetFood[vegIdx][2].closetCol = 2;	
			closetFood[vegIdx][2].price = 5;
			closetFood[vegIdx][2].soundID = SND_MUSHROOMS;
			closetFood[vegIdx][2].soundLength = 810;
		}
		closetFood[vegIdx][3] = new Food();
		{
			closetFood[vegIdx][3].state = closetFood[vegIdx][0].STATE_STOCK;
			closetFood[vegIdx][3].type = closetFood[vegIdx][0].TYPE_VEGETABLE;			
			closetFood[vegIdx][3].cookTimeBaked = 0;
			closetFood[vegIdx][3].texCol = 3;
			closetFood[vegIdx][3].texRow = vegIdx;
			closetFood[vegIdx][3].closetScale = (float)(randomizer.nextInt(100))/100.0f;
			closetFood[vegIdx][3].id = VEG_CABBAGE_ID;
			closetFood[vegIdx][3].pAtlas = atlasAllFoodItems;
			closetFood[vegIdx][3].szName = "cabbage";
			closetFood[vegIdx][3].closetRow = 2;
			closetFood[vegIdx][3].closetCol = 0;
			closetFood[vegIdx][3].price = 3;
			closetFood[vegIdx][3].soundID = SND_CABBAGE;
			closetFood[vegIdx][3].soundLength = 680;
		}
		
		closetFood[meatIdx][0] = new Food();
		{
			closetFood[meatIdx][0].state = closetFood[vegIdx][0].STATE_STOCK;
			closetFood[meatIdx][0].type = closetFood[vegIdx][0].TYPE_MEAT;			
			closetFood[meatIdx][0].cookTimeBaked = 10000;
			closetFood[meatIdx][0].cookTimeBurnt = 15000;
			closetFood[meatIdx][0].texCol = 0;
			closetFood[meatIdx][0].texRow = meatIdx;
			closetFood[meatIdx][0].closetScale = (float)(randomizer.nextInt(100))/100.0f;
			closetFood[meatIdx][0].id = MEAT_CHICKEN_LEG_ID;
			closetFood[meatIdx][0].pAtlas = atlasAllFoodItems;
			closetFood[meatIdx][0].szName = "chicken leg";
			closetFood[meatIdx][0].closetRow = 1;
			closetFood[meatIdx][0].closetCol = 0;	
			closetFood[meatIdx][0].price = 9;
			closetFood[meatIdx][0].soundID = SND_CHICKENLEG;
			closetFood[meatIdx][0].soundLength = 720;
		}
		closetFood[meatIdx][1] = new Food();
		{
			closetFood[meatIdx][1].state = closetFood[vegIdx][0].STATE_STOCK;
			closetFood[meatIdx][1].type = closetFood[vegIdx][0].TYPE_MEAT;			
			closetFood[meatIdx][1].cookTimeBaked = 10000;
			closetFood[meatIdx][1].cookTimeBurnt = 15000;
			closetFood[meatIdx][1].texCol = 1;
			closetFood[meatIdx][1].texRow = meatIdx;
			closetFood[meatIdx][1].closetScale = (float)(randomizer.nextInt(100))/100.0f;
			closetFood[meatIdx][1].id = MEAT_CHICKEN_BREAST_ID;
			closetFood[meatIdx][1].pAtlas = atlasAllFoodItems;
			closetFood[meatIdx][1].szName = "chicken breast";
			closetFood[meatIdx][1].closetRow = 1;
			closetFood[meatIdx][1].closetCol = 1;	
			closetFood[meatIdx][1].price = 10;
			closetFood[meatIdx][1].soundID = SND_CHICKENBREAST;
			closetFood[meatIdx][1].soundLength = 900;
		}
		closetFood[meatIdx][2] = new Food();
		{
			closetFood[meatIdx][2].state = closetFood[vegIdx][0].STATE_STOCK;
			closetFood[meatIdx][2].type = closetFood[vegIdx][0].TYPE_MEAT;			
			closetFood[meatIdx][2].cookTimeBaked = 10000;
			closetFood[meatIdx][2].cookTimeBurnt = 15000;
			closetFood[meatIdx][2].texCol = 2;
			closetFood[meatIdx][2].texRow = meatIdx;
			closetFood[meatIdx][2].closetScale = (float)(randomizer.nextInt(100))/100.0f;
			closetFood[meatIdx][2].id = MEAT_PORK_MEAT_ID;
			closetFood[meatIdx][2].pAtlas = atlasAllFoodItems;
			closetFood[meatIdx][2].szName = "pork";
			closetFood[meatIdx][2].closetRow = 1;
			closetFood[meatIdx][2].closetCol = 2;	
			closetFood[meatIdx][2].price = 10;
			closetFood[meatIdx][2].soundID = SND_PORK;
			closetFood[meatIdx][2].soundLength = 460;
		}
		closetFood[meatIdx][3] = new Food();
		{
			closetFood[meatIdx][3].state = closetFood[vegIdx][0].STATE_STOCK;
			closetFood[meatIdx][3].type = closetFood[vegIdx][0].TYPE_MEAT;			
			closetFood[meatIdx][3].cookTimeBaked = 10000;
			closetFood[meatIdx][3].cookTimeBurnt = 15000;
			closetFood[meatIdx][3].texCol = 3;
			closetFood[meatIdx][3].texRow = meatIdx;
			closetFood[meatIdx][3].closetScale = (float)(randomizer.nextInt(100))/100.0f;
			closetFood[meatIdx][3].id = MEAT_SAUSAGES_ID;
			closetFood[meatIdx][3].pAtlas = atlasAllFoodItems;
			closetFood[meatIdx][3].szName = "sausages";
			closetFood[meatIdx][3].closetRow = 2;
			closetFood[meatIdx][3].closetCol = 0;	
			closetFood[meatIdx][3].price = 9;
			closetFood[meatIdx][3].soundID = SND_SAUSAGES;
			closetFood[meatIdx][3].soundLength = 850;
		}
		closetFood[meatIdx][4] = new Food();
		{
			closetFood[meatIdx][4].state = closetFood[vegIdx][0].STATE_STOCK;
			closetFood[meatIdx][4].type = closetFood[vegIdx][0].TYPE_MEAT;			
			closetFood[meatIdx][4].cookTimeBaked = 10000;
			closetFood[meatIdx][4].cookTimeBurnt = 15000;
			closetFood[meatIdx][4].texCol = 0;
			closetFood[meatIdx][4].texRow = meatIdx + 2; // unique to this row second line
			closetFood[meatIdx][4].closetScale = (float)(randomizer.nextInt(100))/100.0f;
			closetFood[meatIdx][4].id = MEAT_BEEF_ID;
			closetFood[meatIdx][4].pAtlas = atlasAllFoodItems;
			closetFood[meatIdx][4].szName = "beef";
			closetFood[meatIdx][4].closetRow = 2;
			closetFood[meatIdx][4].closetCol = 1;	
			closetFood[meatIdx][4].price = 12;
			closetFood[meatIdx][4].soundID = SND_BEEF;
			closetFood[meatIdx][4].soundLength = 640;
		}
		closetFood[meatIdx][5] = new Food();
		{
			closetFood[meatIdx][5].state = closetFood[vegIdx][0].STATE_STOCK;
			closetFood[meatIdx][5].type = closetFood[vegIdx][0].TYPE_MEAT;			
			closetFood[meatIdx][5].cookTimeBaked = 10000;
			closetFood[meatIdx][5].cookTimeBurnt = 15000;
			closetFood[meatIdx][5].texCol = 1;
			closetFood[meatIdx][5].texRow = meatIdx + 2; // unique to this row second line
			closetFood[meatIdx][5].closetScale = (float)(randomizer.nextInt(100))/100.0f;
			closetFood[meatIdx][5].id = MEAT_MEATBALLS_ID;
			closetFood[meatIdx][5].pAtlas = atlasAllFoodItems;
			closetFood[meatIdx][5].szName = "meatballs";
			closetFood[meatIdx][5].closetRow = 2;
			closetFood[meatIdx][5].closetCol = 2;	
			closetFood[meatIdx][5].price = 10;
			closetFood[meatIdx][5].soundID = SND_MEATBALLS;
			closetFood[meatIdx][5].soundLength = 800;
		}
		
		closetFood[otherIdx][0] = new Food();
		{
			closetFood[otherIdx][0].state = closetFood[vegIdx][0].STATE_STOCK;
			closetFood[otherIdx][0].type = closetFood[vegIdx][0].TYPE_OTHERS;			
			closetFood[otherIdx][0].cookTimeBaked = 10000;
			closetFood[otherIdx][0].cookTimeBurnt = 15000;
			closetFood[otherIdx][0].texCol = 0;
			closetFood[otherIdx][0].texRow = 2;
			closetFood[otherIdx][0].closetScale = (float)(randomizer.nextInt(100))/100.0f;
			closetFood[otherIdx][0].id = OTHERS_EGG_ID;
			closetFood[otherIdx][0].pAtlas = atlasAllFoodItems;
			closetFood[otherIdx][0].szName = "egg";
			closetFood[otherIdx][0].closetRow = 1;
			closetFood[otherIdx][0].closetCol = 0;
			closetFood[otherIdx][0].price = 5;
			closetFood[otherIdx][0].soundID = SND_EGG;
			closetFood[otherIdx][0].soundLength = 415;
		}
		closetFood[otherIdx][1] = new Food();
		{
			closetFood[otherIdx][1].state = closetFood[vegIdx][0].STATE_STOCK;
			closetFood[otherIdx][1].type = closetFood[vegIdx][0].TYPE_OTHERS;			
			closetFood[otherIdx][1].cookTimeBaked = 10000;
			closetFood[otherIdx][1].cookTimeBurnt = 15000;
			closetFood[otherIdx][1].texCol = 1;
			closetFood[otherIdx][1].texRow = otherIdx;
			closetFood[otherIdx][1].closetScale = (float)(randomizer.nextInt(100))/100.0f;
			closetFood[otherIdx][1].id = OTHERS_CHEESE_ID;
			closetFood[otherIdx][1].pAtlas = atlasAllFoodItems;
			closetFood[otherIdx][1].szName = "cheese";
			closetFood[otherIdx][1].closetRow = 1;
			closetFood[otherIdx][1].closetCol = 1;	
			closetFood[otherIdx][1].price = 7;
			closetFood[otherIdx][1].soundID = SND_CHEESE;
			closetFood[otherIdx][1].soundLength = 560;
		}
		closetFood[otherIdx][2] = new Food();
		{
			closetFood[otherIdx][2].state = closetFood[vegIdx][0].STATE_STOCK;
			closetFood[otherIdx][2].type = closetFood[vegIdx][0].TYPE_OTHERS;			
			closetFood[otherIdx][2].cookTimeBaked = 10000;
			closetFood[otherIdx][2].cookTimeBurnt = 15000;
			closetFood[otherIdx][2].texCol = 2;
			closetFood[otherIdx][2].texRow = otherIdx;
			closetFood[otherIdx][2].closetScale = (float)(randomizer.nextInt(100))/100.0f;
			closetFood[otherIdx][2].id = OTHERS_FISH_ID;
			closetFood[otherIdx][2].pAtlas = atlasAllFoodItems;
			closetFood[otherIdx][2].szName = "fish";
			closetFood[otherIdx][2].closetRow = 1;
			closetFood[otherIdx][2].closetCol = 2;
			closetFood[otherIdx][2].price = 9;
			closetFood[otherIdx][2].soundID = SND_FISH;
			closetFood[otherIdx][2].soundLength = 460;
		}
		closetFood[otherIdx][3] = new Food();
		{
			closetFood[otherIdx][3].state = closetFood[vegIdx][0].STATE_STOCK;
			closetFood[otherIdx][3].type = closetFood[vegIdx][0].TYPE_OTHERS;			
			closetFood[otherIdx][3].cookTimeBaked = 10000;
			closetFood[otherIdx][3].cookTimeBurnt = 15000;
			closetFood[otherIdx][3].texCol = 2;
			closetFood[otherIdx][3].texRow = otherIdx + 1;
			closetFood[otherIdx][3].closetScale = (float)(randomizer.nextInt(100))/100.0f;
			closetFood[otherIdx][3].id = OTHERS_SHRIMP_ID;
			closetFood[otherIdx][3].pAtlas = atlasAllFoodItems;
			closetFood[otherIdx][3].szName = "shrimp";
			closetFood[otherIdx][3].closetRow = 2;
			closetFood[otherIdx][3].closetCol = 0;	
			closetFood[otherIdx][3].price = 9;
			closetFood[otherIdx][3].soundID = SND_SHRIMP;
			closetFood[otherIdx][3].soundLength = 560;
		}		
		closetFood[otherIdx][4] = new Food();
		{
			closetFood[otherIdx][4].state = closetFood[vegIdx][0].STATE_STOCK;
			closetFood[otherIdx][4].type = closetFood[vegIdx][0].TYPE_OTHERS;			
			closetFood[otherIdx][4].cookTimeBaked = 0;
			closetFood[otherIdx][4].texCol = 3;
			closetFood[otherIdx][4].texRow = otherIdx;
			closetFood[otherIdx][4].closetScale = (float)(randomizer.nextInt(100))/100.0f;
			closetFood[otherIdx][4].id = OTHERS_BREAD_ID;
			closetFood[otherIdx][4].pAtlas = atlasAllFoodItems;
			closetFood[otherIdx][4].szName = "bread";
			closetFood[otherIdx][4].closetRow = 2;
			closetFood[otherIdx][4].closetCol = 1;
			closetFood[otherIdx][4].price = 3;
			closetFood[otherIdx][4].soundID = SND_BREAD;
			closetFood[otherIdx][4].soundLength = 460;
		}
		
		// closet array origin pos
		firstVegShown = 0;
		// Grid spacing shared by drawing and hit tests: columns 64 apart and rows 62 apart,
		// starting from (292,168). Row 2, column 1 therefore sits at (356,292).
		closetAlimDist = 64;
		closetAlimDistHeight = 62;
		closetFoodOriginPosX = new float [3];
		closetFoodOriginPosX[0] = CLOSET_START_X;
		closetFoodOriginPosX[1] = CLOSET_START_X;
		closetFoodOriginPosX[2] = CLOSET_START_X;
		closetFoodOriginPosY = new float [3];
		closetFoodOriginPosY[vegIdx] = CLOSET_START_Y;
		closetFoodOriginPosY[meatIdx] = CLOSET_START_Y + closetAlimDistHeight;
		closetFoodOriginPosY[otherIdx] = CLOSET_START_Y + closetAlimDistHeight*2;
	}
	
	// cooking place array
	public void InitCookingPlace()
	{
		// pans
		for(int c = 0; c < 4 ; c++)
			cookPan[c] = new CookingTool();
		// Each pan gets its sprite position and rotation from the fryingPan fields, plus a
		// separate point where its food is drawn; flights to and from the pan start or end at that
		// point.
		cookPan[0].imgPosX = fryingPan1x;
		cookPan[0].imgPosY = fryingPan1y;
		cookPan[0].imgRot = fryingPan1rot;
		cookPan[0].foodPosX = 62;
		cookPan[0].foodPosY = 178;
		
		cookPan[1].imgPosX = fryingPan2x;
		cookPan[1].imgPosY = fryingPan2y;
		cookPan[1].imgRot = fryingPan2rot;
		cookPan[1].foodPosX = 173;
		cookPan[1].foodPosY = 173;
		
		cookPan[2].imgPosX = fryingPan3x;
		cookPan[2].imgPosY = fryingPan3y;
		cookPan[2].imgRot = fryingPan3rot;
		cookPan[2].foodPosX = 47;
		cookPan[2].foodPosY = 257;
		
		cookPan[3].imgPosX = fryingPan4x;
		cookPan[3].imgPosY = fryingPan4y;
		cookPan[3].imgRot = fryingPan4rot;
		cookPan[3].foodPosX = 190;
		cookPan[3].foodPosY = 254;
		
		// cookMachine shares this array, so any change made through cookPan is what it draws and
		// updates.
		cookMachine.cookSpots = cookPan;
	}
	
	/**
	 * Empties every pan and cancels all flights, unlocking the pans and tasks they held, so
	 * nothing lands after a restart.
	 */
	public void ResetCookingPlace()
	{
		int c;
		for(c = 0; c < 4 ; c++)
			cookPan[c].Reset();
				
		for(c = 0; c < 4 ; c++)
		{			
			if(closetFoodToCookPlace_CookPan[c] != null)
				closetFoodToCookPlace_CookPan[c].bLocked = false;
			closetFoodToCookPlace_Timer[c] = 0;
			closetFoodToCookPlace_CookPan[c] = null;
			closetFoodToCookPlace_Food[c] = null;
			
			if(closetFoodToPlate_Task[c] != null)
				closetFoodToPlate_Task[c].bLocked = false;
			closetFoodToPlate_Timer[c] = 0;
			closetFoodToPlate_Task[c] = null;
			closetFoodToPlate_Food[c] = null;
			
			if(cookPlaceToPlate_Task[c] != null)
				cookPlaceToPlate_Task[c].bLocked = false;
			cookPlaceToPlate_Timer[c] = 0;
			cookPlaceToPlate_Task[c] = null;
			cookPlaceToPlate_Food[c] = null;
		}
		
		cookPlaceToTrash_Timer = 0;
		cookPlaceToTrash_Food = null;
		cookPlaceToTrash_CookPan = null;
	}
	
	/**
	 * Resolves a tap in the shop. Both selections are cleared first; then the pan whose select
	 * point lies within cookPan[0].selectRadius on both axes is picked, then any order plate
	 * within its task's radius. A tap near both leaves both set, and UpdateActionText shows the
	 * order.
	 */
	public void SelectShopItems(float cur_x, float cur_y)
	{
		int i, c;
		shopPanSelectedIdx = -1; shopTaskSelectedIdx = -1; shopTaskSelected = null; shopPanSelected = null;
		UpdateActionText();
		for(c = 0; c < 4 ; c++)
		{			
			int valX = shopSelectPanX + c * shopSelectPanXspace;
			int valY = shopSelectPanY;
			
			// The hit test is a square of side 2*radius around each pan's select point, and pan
			// 0's radius is used for all four pans.
			if(Math.abs(cur_x - valX) <= cookPan[0].selectRadius && Math.abs(cur_y - valY) <= cookPan[0].selectRadius)
			{
				shopPanSelectedIdx = c;
				shopPanSelected = cookPan[c];
				UpdateActionText();
				break;
			}
		}
		
		// tasks
		shopTaskSelectedIdx = -1;
		for(i = 0; i < WORK_TASKS_NO; i++)
		{
			if(workTasks[i].bActive || workTasks[i].animTimer > 0)
				for(c = 0; c < MAX_TASKS_NO ; c++)
				{					
					if(workTasks[i].slot == c)
					{
				
						int valX = shopSelectTaskX + c * shopSelectTaskXspace;
						int valY = shopSelectTaskY;			
						if(Math.abs(cur_x - valX) <= workTasks[i].selectRadius && Math.abs(cur_y - valY) <= workTasks[i].selectRadius)
						{
							shopTaskSelectedIdx = i;
							shopTaskSelected = workTasks[i];
							UpdateActionText();
							break;
						}
					}
				}
		}
	}

	/**
	 * Handles a tap on the pans. It returns 1 when a closet food is thrown into an empty, unlocked
	 * pan or a pan holding food is selected, -1 after telling the player a no-cook food cannot be
	 * fried, and 0 otherwise. A throw takes the first free slot of the closet-to-pan flight
	 * arrays.
	 */
	public byte SelectFromCookingPlace(float x, float y) {
		selectedPan = null;
		for (int i = 0; i < 4; i++)
			cookPan[i].bSelected = false;

		for (int i = 0; i < 4; i++) {

			for (int j = 0; j < MAX_THROWS_NO; j++) {
				if (cookPan[i].Selected((int) x, (int) y)
						&& closetFoodSelected != null
						&& closetFoodToCookPlace_Food[j] == null
						&& closetFoodSelected.cookTimeBaked > 0
						&& cookPan[i].currFood == null && !cookPan[i].bLocked) {

					// if in the cooking place, and if the food could be fried
					cookPan[i].bLocked = true;
					closetFoodToCookPlace_sx[j] = closetFoodSelPosX;
					closetFoodToCookPlace_sy[j] = closetFoodSelPosY;
					closetFoodToCookPlace_Timer[j] = THROWN_FOOD_TIME;
					closetFoodToCookPlace_Food[j] = closetFoodSelected;
					closetFoodToCookPlace_CookPan[j] = cookPan[i];
					// Setting closetScale to 0 hides the closet item until UpdateCloset regrows
					// it. closetItemSelected is cleared, but closetFoodSelected stays set.
					closetFoodSelected.closetScale = 0.0f;
					closetItemSelected = -1;

					if (bSoundsOn)
						mSoundManager.playSound(SND_PICK);

					return 1;
				} else if (cookPan[i].Selected((int) x, (int) y)
						&& closetFoodSelected != null
						&& closetFoodToCookPlace_Food[j] == null
						&& closetFoodSelected.cookTimeBaked == 0
						&& cookPan[i].currFood == null && !cookPan[i].bLocked) {
					// if the food does not need to be fried
					parentActivity
							.ShowToast("This food doesn't need to be fried");

					return -1;
				}

			}

			if ((cookPan[i].Selected((int) x, (int) y))
					&& (cookPan[i].currFood != null)) {
				cookPan[i].bSelected = true;
				selectedPan = cookPan[i];
				if (bSoundsOn)
					mSoundManager.playSound(SND_PICK);

				if (gameType == TYPE_EASY) {
					// food in state 4 can only be thrown away
					if (cookPan[i].currFood.state == cookPan[i].currFood.STATE_BURNT) {
						parentActivity
								.ShowToast("Throw it into the garbage can");
					}
				}

				return 1;
			}

		}

		return 0;
	}

	/**
	 * Tries to send food to the tapped plate, first the selected pan's food and then a selected
	 * closet food. A CanAddFood result above 0 accepts; 0 or less plays an error and the search
	 * moves on to other tasks, and -1 also tells the player the food must be fried. A flight
	 * starts in the first free slot of the matching array.
	 */
	public boolean SelectTask(float x, float y) {
		// if there's food in the cooking place, maybe we want to add it to a
		// task?
		if ((selectedPan != null) && (selectedPan.currFood != null)) {
			for (int i = 0; i < WORK_TASKS_NO; i++) {
				if (workTasks[i].bActive && workTasks[i].Selected((int) x, (int) y)) {
					int retq = workTasks[i].CanAddFood(selectedPan.currFood);
					if (retq <= 0) {
						if (bSoundsOn)
							mSoundManager.playSound(SND_ERROR);
						continue;
					}

					for (int j = 0; j < MAX_THROWS_NO; j++) {
						if (cookPlaceToPlate_Food[j] == null) {
							cookPlaceToPlate_Timer[j] = THROWN_FOOD_TIME;
							cookPlaceToPlate_Food[j] = selectedPan.currFood;
							cookPlaceToPlate_CookPan[j] = selectedPan;
							cookPlaceToPlate_Task[j] = workTasks[i];
							// The pan is emptied at launch; the food reaches the task only when
							// the flight lands in ProcessGame.
							selectedPan.RemoveFood();
							if (bSoundsOn)
								mSoundManager.playSound(SND_PICK);

							return true;
						}
					}
				}
			}
		}

		// if there's food in the closet selected, maybe we want to add it to a
		// task?
		if (closetFoodSelected != null) {
			for (int i = 0; i < WORK_TASKS_NO; i++) {
				if (workTasks[i].bActive && workTasks[i].Selected((int) x, (int) y)) {
					int retq = workTasks[i].CanAddFood(closetFoodSelected);
					if (retq <= 0) {
						if (retq == -1)
							parentActivity.ShowToast("You must fry it first");
						if (bSoundsOn)
							mSoundManager.playSound(SND_ERROR);
						continue;
					}

					for (int j = 0; j < MAX_THROWS_NO; j++) {
						if (closetFoodToPlate_Food[j] == null) {
							closetFoodToPlate_sx[j] = closetFoodSelPosX;
							closetFoodToPlate_sy[j] = closetFoodSelPosY;
							closetFoodToPlate_Timer[j] = THROWN_FOOD_TIME;
							closetFoodToPlate_Food[j] = closetFoodSelected;
							closetFoodToPlate_Task[j] = workTasks[i];
							closetFoodSelected.closetScale = 0.0f;
							if (bSoundsOn)
								mSoundManager.playSound(SND_PICK);
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * Switches tabs when one of the tab areas at y 130 to 200 is tapped, clicking if the tab
	 * changed, then hit-tests the visible tab's foods within 32 units of each center. The
	 * selection is cleared first, so a tap away from every item deselects.
	 */
	public boolean SelectFromCloset(float x, float y) {
		// click on tabs
		int lastType = closetCurrType;
		if ((x >= 239) && (x < 319) && (y >= 130) && (y <= 200)) {
			closetCurrType = CLOSET_TYPE_VEG;
		} else if ((x >= 320) && (x < 400) && (y >= 130) && (y <= 200)) {
			closetCurrType = CLOSET_TYPE_MEAT;
		} else if ((x >= 401) && (x < 481) && (y >= 130) && (y <= 200)) {
			closetCurrType = CLOSET_TYPE_OTHERS;
		}

		if (bSoundsOn && (lastType != closetCurrType))
			mSoundManager.playSound(SND_CLICK);

		closetFoodSelected = null;
		// closetFoodSelPosX and closetFoodSelPosY keep the item's center as the start point for a
		// later throw.
		for (int i = 0; i < closetFood[(int) closetCurrType].length; i++) {
			Food currFood = closetFood[(int)closetCurrType][i];
			int fpx = CLOSET_START_X + (currFood.closetCol * closetAlimDist);
			int fpy = CLOSET_START_Y
					+ (currFood.closetRow * closetAlimDistHeight);
			if ((x >= (fpx - 32)) && (x <= (fpx + 32))
					&& (y >= (fpy - 32)) && (y <= (fpy + 32))) { 
				closetFoodSelPosX = fpx;
				closetFoodSelPosY = fpy;
				closetTypeSelected = closetCurrType;
				closetFoodNoSelected = i;
				closetItemSelected = currFood.id;
				closetFoodSelected = currFood;
				currClosetFoodText.Update(0.0f, 0.0f,
						closetFoodSelected.szName, 24);
				if (bSoundsOn)
					mSoundManager.playSound(SND_PICK);
				return true;
			}
		}
		return false;
	}

	/**
	 * A tap on the can opens it for 500 ms. If a pan with food is selected and no trash flight is
	 * running, that food flies to the can, the pan is emptied and deselected, and the can stays
	 * open for the flight's 1000 ms.
	 */
	public void SelectTrashBin(float x, float y) {
		if (x > 415 && x < 480 && y > 60 && y < 128) {
			trashBinTimer = 500;
			if ((selectedPan != null) && (cookPlaceToTrash_Food == null)
					&& (selectedPan.currFood != null)) {
				cookPlaceToTrash_Timer = THROWN_FOOD_TIME;
				cookPlaceToTrash_Food = selectedPan.currFood;
				cookPlaceToTrash_CookPan = selectedPan;

				if (bSoundsOn)
					mSoundManager.playSound(SND_TRASH);
				trashBinTimer = THROWN_FOOD_TIME;
				selectedPan.RemoveFood();
				selectedPan = null;
			}

		}
	}

	/**
	 * When pressing on screen, we'll check whether we've pressed a button, and
	 * other screen items
	 * 
	 * @param x screen x coordinate
	 * @param y screen y coordinate
	 */
	public void PointerPress(float x, float y) {
		boolean wasButton = false;
		// Dividing by scaleRatio maps screen pixels to the 480x320 layout: a tap at x 720 on a
		// screen with ratio 1.5 becomes x 480.
		float scaledX = x / theRender.scaleRatio;
		float scaledY = y / theRender.scaleRatio;

		if (gameState == STATE_MENU) {
			wasButton = buttonMan.PointerDown((int) scaledX, (int) scaledY);
		} else if (gameState == STATE_RESULTS) {
			wasButton = buttonMan.PointerDown((int) scaledX, (int) scaledY);
		} else if ((gameState == STATE_PAUSE)
				|| (gameState == STATE_NEW_GAME)) {
			wasButton = buttonMan.PointerDown((int) scaledX, (int) scaledY);
		} else if (gameState == STATE_GAME) {
			if (gameType == TYPE_ADVENTURE && bShopOpened) {
				wasButton = buttonMan.PointerDown((int) scaledX, (int) scaledY);
				if (!wasButton)
					SelectShopItems(scaledX, scaledY);
			} else {
				// The menu button only records the press here; PauseGame runs on release if the
				// pointer is still inside.
				if (gameMenuButton.IsInside((int) scaledX, (int) scaledY)) {
					gameMenuButton.bPressed = true;
					if (bSoundsOn)
						mSoundManager.playSound(SND_CLICK);
					parentActivity.Vibrate(VIBRATE_BUTTONS);
				}
				// Order matters: the plate, trash and pan checks use selections from earlier taps
				// before SelectFromCloset clears or replaces the closet choice, so tapping a food
				// and then a pan throws the food into it.
				SelectTask(scaledX, scaledY);
				SelectTrashBin(scaledX, scaledY);
				SelectFromCookingPlace(scaledX, scaledY);
				SelectFromCloset(scaledX, scaledY);
			}
		} else if ((gameState == STATE_TUTORIAL)
				|| (gameState == STATE_TUTORIAL_ADVENTURE)) {
			if (tutStageTimer <= 0)
				wasButton = buttonMan.PointerDown((int) scaledX, (int) scaledY);
		} else if (gameState == STATE_SCORES) {
			wasButton = buttonMan.PointerDown((int) scaledX, (int) scaledY);
		} else if (gameState == STATE_ENTER_NAME) {
			wasButton = buttonMan.PointerDown((int) scaledX, (int) scaledY);
		}

		if (wasButton && bSoundsOn)
			mSoundManager.playSound(SND_CLICK);
		if (wasButton)
			parentActivity.Vibrate(VIBRATE_BUTTONS);
	}

	/**
	 * When dragging the screen; the coordinates are scaled but nothing reacts
	 * to dragging
	 * 
	 * @param x screen x coordinate
	 * @param y screen y coordinate
	 */
	public void PointerDrag(float x, float y) {
		float scaledX = x / theRender.scaleRatio;
		float scaledY = y / theRender.scaleRatio;

		if (gameState == STATE_MENU) {
		} else if (gameState == STATE_GAME) {
		}
	}

	/**
	 * Opens or closes the adventure shop. Opening stops the shop-label flash, clears the order
	 * selection and the pan index, refreshes the shop texts and switches to the shop buttons;
	 * closing only refreshes the table credit.
	 */
	public void OpenShopPage(boolean bOpen) {
		if (bOpen) {
			shopFlashShopTimer = 0;
			shopTaskSelected = null;
			shopTaskSelectedIdx = -1;
			shopPanSelectedIdx = -1;
			UpdateActionText();
			UpdateShopCredit();
			bShopOpened = true;
			buttonMan.SetCurrentSet(BUT_SET_SHOP);
		} else {
			bShopOpened = false;
			UpdateInGameCredit();
		}
	}

	/**
	 * When releasing the press action
	 * 
	 * @param x screen x coordinate
	 * @param y screen y coordinate
	 */
	public void PointerRelease(float x, float y) {
		float scaledX = x / theRender.scaleRatio;
		float scaledY = y / theRender.scaleRatio;

		// A release during the logo jumps to the end of the shine stage, so the next frame draws
		// the loading image and the frame after that loads the game.
		if (gameState == STATE_LOGO) {
			if (bMustDrawLoadingLogo == false) {
				logoState = LOGOSTATE_SHINE;
				bMustDrawLoadingLogo = true;
				logoTimer = MAX_PARTICLE_TIME;
			}
		} else if (gameState == STATE_MENU) {
			buttonMan.PointerUp((int) scaledX, (int) scaledY);
		} else if ((gameState == STATE_PAUSE)
				|| (gameState == STATE_NEW_GAME)) {
			buttonMan.PointerUp((int) scaledX, (int) scaledY);
		} else if (gameState == STATE_GAME) {
			if (gameType == TYPE_ADVENTURE) {
				// The shop opens from the credit area under the pans, x 85 to 152 and y 270 to 320
				// in layout units.
				if ((scaledX >= 85) && (scaledX <= 152) && (scaledY >= 270)
						&& (scaledY <= 320)) {
					OpenShopPage(true);
				}
				// The release that opens the shop is also passed to buttonMan, which is on the
				// shop set by then.
				if (bShopOpened)
					buttonMan.PointerUp((int) scaledX, (int) scaledY);
			}

			// popup
			if (bShowGameRemember)
				bShowGameRemember = false;
			else if (aCurrentTip >= 0)
				aCurrentTip = -1;
			else {
				// Reached only when neither popup was showing, so the release that dismisses a
				// popup never also pauses the game.
				if (gameMenuButton.bPressed
						&& gameMenuButton.IsInside((int) scaledX, (int) scaledY)) {
					gameMenuButton.bPressed = false;
					PauseGame();
				} else
					gameMenuButton.bPressed = false;
			}
		} else if ((gameState == STATE_TUTORIAL)
				|| (gameState == STATE_TUTORIAL_ADVENTURE)) {
			if (tutStageTimer <= 0)
				buttonMan.PointerUp((int) scaledX, (int) scaledY);
		} else if (gameState == STATE_ENTER_NAME) {
			buttonMan.PointerUp((int) scaledX, (int) scaledY);
		} else if (gameState == STATE_SCORES) {
			// After the check group updates, gameType follows the checked difficulty, because the
			// scores screen uses gameType as the table index; switching tables stops the flash of
			// a new score.
			int prevType = gameType;
			buttonMan.PointerUp((int) scaledX, (int) scaledY);
			if (buttonMan.GetButton(BUT_ID_HS_EASY).bChecked)
				gameType = TYPE_EASY;
			else if (buttonMan.GetButton(BUT_ID_HS_MEDIUM).bChecked)
				gameType = TYPE_MEDIUM;
			else if (buttonMan.GetButton(BUT_ID_HS_HARD).bChecked)
				gameType = TYPE_HARD;
			else if (buttonMan.GetButton(BUT_ID_HS_ADV).bChecked)
				gameType = TYPE_ADVENTURE;
			else
				gameType = -1;

			if (gameType != prevType)
				flashScoreIdx = -1;

			UpdateScoresTexts();
		} else if (gameState == STATE_RESULTS) {
			buttonMan.PointerUp((int) scaledX, (int) scaledY);
		}
	}

	/**
	 * Builds the direct, native-order buffers GL reads: a unit quad from (0,0) to (1,1), the same
	 * quad centered from -0.5 to 0.5, and matching texture coordinates, each a four-vertex
	 * triangle strip. Positions are rewound to 0 after filling, because GL reads from the current
	 * position.
	 */
	public void InitDraw3DQuad() {
		fQuadVertexBuffer = null;
		// 12 floats of 4 bytes each: four vertices of x, y and z.
		ByteBuffer pqvb = ByteBuffer.allocateDirect(12 * 4);
		pqvb.order(ByteOrder.nativeOrder());
		fQuadVertexBuffer = pqvb.asFloatBuffer();

		fCenteredQuadVertexBuffer = null;
		ByteBuffer pqcvb = ByteBuffer.allocateDirect(12 * 4);
		pqcvb.order(ByteOrder.nativeOrder());
		fCenteredQuadVertexBuffer = pqcvb.asFloatBuffer();

		fQuadTexCoordBuffer = null;
		ByteBuffer pqtb = ByteBuffer.allocateDirect(8 * 4);
		pqtb.order(ByteOrder.nativeOrder());
		fQuadTexCoordBuffer = pqtb.asFloatBuffer();

		fCenteredQuadVertexBuffer.position(0);
		fCenteredQuadVertexBuffer.put(-0.5f);
		fCenteredQuadVertexBuffer.put(-0.5f);
		fCenteredQuadVertexBuffer.put(0.0f);
		fCenteredQuadVertexBuffer.put(-0.5f);
		fCenteredQuadVertexBuffer.put(0.5f);
		fCenteredQuadVertexBuffer.put(0.0f);
		fCenteredQuadVertexBuffer.put(0.5f);
		fCenteredQuadVertexBuffer.put(-0.5f);
		fCenteredQuadVertexBuffer.put(0.0f);
		fCenteredQuadVertexBuffer.put(0.5f);
		fCenteredQuadVertexBuffer.put(0.5f);
		fCenteredQuadVertexBuffer.put(0.0f);

		fCenteredQuadVertexBuffer.position(0);

		fQuadVertexBuffer.position(0);
		fQuadVertexBuffer.put(0.0f);
		fQuadVertexBuffer.put(0.0f);
		fQuadVertexBuffer.put(0.0f);
		fQuadVertexBuffer.put(0.0f);
		fQuadVertexBuffer.put(1.0f);
		fQuadVertexBuffer.put(0.0f);
		fQuadVertexBuffer.put(1.0f);
		fQuadVertexBuffer.put(0.0f);
		fQuadVertexBuffer.put(0.0f);
		fQuadVertexBuffer.put(1.0f);
		fQuadVertexBuffer.put(1.0f);
		fQuadVertexBuffer.put(0.0f);

		fQuadVertexBuffer.position(0);

		fQuadTexCoordBuffer.position(0);
		fQuadTexCoordBuffer.put(0.0f);
		fQuadTexCoordBuffer.put(0.0f);
		fQuadTexCoordBuffer.put(0.0f);
		fQuadTexCoordBuffer.put(1.0f);
		fQuadTexCoordBuffer.put(1.0f);
		fQuadTexCoordBuffer.put(0.0f);
		fQuadTexCoordBuffer.put(1.0f);
		fQuadTexCoordBuffer.put(1.0f);

		fQuadTexCoordBuffer.position(0);

	}

	/**
	 * Builds the 2D unit quad, four x,y vertices, and its texture coordinates for Draw2DQuad,
	 * rewinding both buffers after filling.
	 */
	public void Init2DQuad() {
		f2DQuadVertexBuffer = null;
		ByteBuffer pqvb = ByteBuffer.allocateDirect(8 * 4);
		pqvb.order(ByteOrder.nativeOrder());
		f2DQuadVertexBuffer = pqvb.asFloatBuffer();

		f2DQuadTexCoordBuffer = null;
		ByteBuffer pqtb = ByteBuffer.allocateDirect(8 * 4);
		pqtb.order(ByteOrder.nativeOrder());
		f2DQuadTexCoordBuffer = pqtb.asFloatBuffer();

		f2DQuadVertexBuffer.position(0);
		f2DQuadVertexBuffer.put(0.0f);
		f2DQuadVertexBuffer.put(0.0f);
		f2DQuadVertexBuffer.put(0.0f);
		f2DQuadVertexBuffer.put(1.0f);
		f2DQuadVertexBuffer.put(1.0f);
		f2DQuadVertexBuffer.put(0.0f);
		f2DQuadVertexBuffer.put(1.0f);
		f2DQuadVertexBuffer.put(1.0f);

		f2DQuadVertexBuffer.position(0);

		f2DQuadTexCoordBuffer.position(0);
		f2DQuadTexCoordBuffer.put(0.0f);
		f2DQuadTexCoordBuffer.put(0.0f);
		f2DQuadTexCoordBuffer.put(0.0f);
		f2DQuadTexCoordBuffer.put(1.0f);
		f2DQuadTexCoordBuffer.put(1.0f);
		f2DQuadTexCoordBuffer.put(0.0f);
		f2DQuadTexCoordBuffer.put(1.0f);
		f2DQuadTexCoordBuffer.put(1.0f);

		f2DQuadTexCoordBuffer.position(0);
	}

	/**
	 * Draws a texture as a width-by-height rectangle at (px,py) by scaling the unit quad. It
	 * enables both client arrays for the draw and disables them again before returning.
	 */
	public void Draw2DQuad(GL10 gl, int tex, int px, int py, int width,
			int height) {
		theRender.BindTex(gl, tex);

		gl.glPushMatrix();
		gl.glTranslatef(px, py, 0.0f);
		gl.glScalef(width, height, 1.0f);

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, f2DQuadVertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, f2DQuadTexCoordBuffer);

		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glPopMatrix();
	}

	/**
	 * Enters STATE_PAUSE, where ProcessGame stops updating tasks and pans, and shows the pause
	 * buttons and an ad.
	 */
	public void PauseGame() {
		gameState = STATE_PAUSE;

		buttonMan.SetCurrentSet(BUT_SET_PAUSE);
		parentActivity.ShowAd(true);
	}

	/**
	 * Returns to the game and restores the shop buttons if the shop was open; otherwise it selects
	 * the main menu set, which the game screen does not read outside the shop.
	 */
	public void ResumeGame() {
		gameState = STATE_GAME;

		if (gameType == TYPE_ADVENTURE && bShopOpened) {
			buttonMan.SetCurrentSet(BUT_SET_SHOP);
		} else
			buttonMan.SetCurrentSet(BUT_SET_MAIN_MENU);
		parentActivity.ShowAd(false);
	}

	/**
	 * Starts a 600 ms fade from black. ProcessGame counts it down, and onDrawFrame draws it over
	 * everything.
	 */
	public void ShowFadeScreen() {
		fadeScreenTimer = 600;
	}

	/**
	 * Draws the black quad with alpha timer/600, going from 1 down toward 0; 300 ms left gives
	 * alpha 0.5, and at 10 ms or less nothing is drawn.
	 */
	public void DrawFadeScreen(GL10 gl) {
		if (fadeScreenTimer > 10) {
			gl.glColor4f(1.0f, 1.0f, 1.0f, fadeScreenTimer / 600.0f);
			Draw2DQuad(gl, texBlackQuad, 0, 0, 854, 480);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}
}
