package quasar.bistrocook;
import android.opengl.GLSurfaceView;
import java.util.Random;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer that drives the whole game. ProcessGame advances every timer by dt, the milliseconds
 * since the last frame, and then runs the logic for the current gameState.
 */
public class BistroCookGame implements GLSurfaceView.Renderer {
	public BistroCookActivity parentActivity = null;	//pointer to the activity
	
	/**
	 * Name entry uses button ids 0 to 25 as indexes into this array, so its order must match the
	 * on-screen keyboard.
	 */
	public static final char[] arrKeyboard = {
		'Q','W','E','R','T','Y','U','I','O','P',
		'A','S','D','F','G','H','J','K','L',
		'Z','X','C','V','B','N','M'
	};
	
	public int shopCredit = 0;
	public boolean bShopOpened = false;
	/**
	 * Indexed by pan type. Index 0 is both the price of a new pan and the refund for selling a
	 * type 4 pan. Types 1 to 3 upgrade for SHOP_PAN_PRICE[type], so going from 2 to 3 costs 7500.
	 */
	public int[] SHOP_PAN_PRICE = { 2500, 5000, 7500, 10000 };
	public Task shopTaskSelected = null;
	public int shopTaskSelectedIdx = -1;
	public int shopPanSelectedIdx = -1;
	public CookingTool shopPanSelected = null;
	public int showLastTaskWinTimer = 0;
	public int shopFlashCreditTimer = 0, shopFlashActionTimer = 0, shopFlashShopTimer = 0;

	public byte gameState;
	
	public boolean bShowGameRemember;
	
	public String szEnterName;
	
	public short fadeScreenTimer;
	public boolean bSoundsOn, bVoiceOn;
	
	public boolean bLoadingDrawOn = false, bMustDrawLoadingLogo = false;
	
	public int particlesNo = 0, sphereRadius = 0;
	public float[] psParticlesStartPosX = null, 
						psParticlesStartPosY = null, 
							psParticlesStartPosZ = null;
	public float[] psParticlesScale = null;
	public boolean[] psParticlesScaleDir = null;
	public float[] psParticlesCurrPosX = null, 
			psParticlesCurrPosY = null, 
				psParticlesCurrPosZ = null;
	public float[] psParticlesEndPosX = null, 
						psParticlesEndPosY = null, 
							psParticlesEndPosZ = null;
	public float[] psParticlesScaleSpeed;
	public int psOriginX, psOriginY, psOriginZ;
	
	public byte logoState;
	public int logoTimer;
	public int nUpdateLogoParticlesTimer;//progress of the particles from start to end positions
	public int MAX_PARTICLE_TIME;
	public float camHeading;
	
	public ButtonManager buttonMan;
	
	CookingPlace cookMachine;
	
	public int[] closetFoodToCookPlace_Timer;
	Food[] closetFoodToCookPlace_Food;
	CookingTool[] closetFoodToCookPlace_CookPan; 
	int[] closetFoodToPlate_Timer;
	Food[] closetFoodToPlate_Food;
	Task[] closetFoodToPlate_Task;
	int[] cookPlaceToPlate_Timer;
	Food[] cookPlaceToPlate_Food;
	Task[] cookPlaceToPlate_Task;
	int cookPlaceToTrash_Timer;
	Food cookPlaceToTrash_Food;
	CookingTool cookPlaceToTrash_CookPan;
	
	public boolean[] taskSlotEmpty;
	int nNextTaskTimer;
	public int completedTasksNo;
	public int finalScore;
	public int resultsTimer;
	
	public int cookBlinkTimer;
	public int cookBlinkTimerFull;
	public boolean cookBlinkTimerUpDir;

	Random randomizer;

	public int trashBinTimer;
	
	public int selectPanAngle;
	public int dragDeltaX;
	public boolean bClosetDrag;
	public float finalPercentage;
	public int aCurrentTip;
	
	public int tutStageTimer;
	public qsHighscores[] localScores;
	public int scoresListStartIdx;
	public int flashScoreIdx;
	public int dt;
	public int gameType;
	public int newHighscoreTimer;
	public int[] foodsStatisticsNo;
	
	SoundManager mSoundManager;

	public void ProcessGame(GL10 gl)
	{
		// Must run first so that dt holds this frame's elapsed time before any timer uses it.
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
		
		UpdateSoundProcessor(dt);
		
		///////////////////////////////////////////////////////////
		//Logo
		if(gameState == 0)
		{
			
			for(int i = 0; i < particlesNo; i++)
			{
				if(psParticlesScaleDir[i])
				{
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
				psParticlesCurrPosX[i] = psParticlesStartPosX[i] 
				     + ( psParticlesEndPosX[i] - psParticlesStartPosX[i] ) * nUpdateLogoParticlesTimer / MAX_PARTICLE_TIME;
				psParticlesCurrPosY[i] = psParticlesStartPosY[i] 
				     + ( psParticlesEndPosY[i] - psParticlesStartPosY[i] ) * nUpdateLogoParticlesTimer / MAX_PARTICLE_TIME;
				psParticlesCurrPosZ[i] = psParticlesStartPosZ[i] 
				     + ( psParticlesEndPosZ[i] - psParticlesStartPosZ[i] ) * nUpdateLogoParticlesTimer / MAX_PARTICLE_TIME;
			}
			
			switch(logoState)
			{
			// The += truncates the float step to int. Each frame covers dt/1000 of the remaining
			// distance, so the timer eases toward MAX_PARTICLE_TIME but stops short once that step
			// drops below 1.
			case 1:
				//particles move towards their end positions
				nUpdateLogoParticlesTimer += ( MAX_PARTICLE_TIME - nUpdateLogoParticlesTimer) * dt / 1000.0f;
				
				camHeading = 180.0f* nUpdateLogoParticlesTimer / MAX_PARTICLE_TIME;
				logoTimer += dt;
				
				// This stage always lasts 1500 ms, whether or not the particles have arrived.
				if(logoTimer > 1500)
				{
					//go to the scatter stage
					logoState = 2;
					logoTimer = 0;
					
					//set data for this effect (final positions on a sphere around the origin)
					for(int i = 0; i < particlesNo; i++)
					{
						//the starting point of this effect's animation is where the particles are now
						psParticlesStartPosX[i] = psParticlesCurrPosX[i]; 
						psParticlesStartPosY[i] = psParticlesCurrPosY[i]; 
						psParticlesStartPosZ[i] = psParticlesCurrPosZ[i];
						
						// Angles are whole degrees 0 to 359, converted to radians.
						float u = (float)(randomizer.nextInt(360) * Math.PI / 180.0);
						float v = (float)(randomizer.nextInt(360) * Math.PI / 180.0);
						// Integer division happens before the float conversion, so a sphereRadius
						// of 100 gives r = 33.
						float r = sphereRadius / 3;
						
						psParticlesEndPosX[i] = (float)(psOriginX + Math.cos(u) * (Math.cos(v) * r)); 
						psParticlesEndPosY[i] = (float)(psOriginY + Math.sin(u) * (Math.cos(v) * r));
						psParticlesEndPosZ[i] = (float)(psOriginZ + Math.sin(v) * r);
					}
					
					// The interpolation restarts from 0 because the start positions were just set
					// to the current positions, so particles do not jump.
					nUpdateLogoParticlesTimer = 0;
				}
				
				
			break;
			
			case 2:
				
				// A constant 500 per second plus twice the current value per second makes the
				// scatter speed up. With dt 16 the first step adds 8. The second term adds 0 after
				// truncation until the timer passes 31.
				nUpdateLogoParticlesTimer += ( dt * 500) / 1000.0f;
				nUpdateLogoParticlesTimer += ( nUpdateLogoParticlesTimer * 2 * dt) / 1000.0f;
				
				camHeading += ( dt * 5) / 1000.0f;
				logoTimer += dt;

				
				// Clamped so the next interpolation puts every particle exactly on its sphere
				// point.
				if(nUpdateLogoParticlesTimer > MAX_PARTICLE_TIME)
				{
					nUpdateLogoParticlesTimer = MAX_PARTICLE_TIME;
					
					//scatter done, keep rotating then proceed on
					logoState = 3;
					logoTimer = 0;
				}
			break;
			
			case 3:
				
				camHeading += ( dt * 20) / 1000.0f;
				// Counts at double speed, so this stage lasts MAX_PARTICLE_TIME/2 ms.
				logoTimer += 2*dt;
				if(logoTimer > MAX_PARTICLE_TIME)
				{
					// The first pass only asks for the loading logo. Cleanup and InitGame run on a
					// later frame, once the loading screen is being drawn.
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
		else if(gameState == 1) //main menu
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
					// The next blink comes after a random 1000 to 4999 ms.
					cookBlinkTimerFull = randomizer.nextInt(4000) + 1000;
					cookBlinkTimerUpDir = true;
				}
			}
			
			int butID = buttonMan.pressedButton;
			if(buttonMan.currSet == 6) 
			{
				//check dialog buttons
				switch(butID)
				{
				case 0:
					parentActivity.ExitGame();
				break;
				
				default:
				break;
				}
			}
			else if(buttonMan.currSet == 0)
			{
				switch(butID)
				{
				//button set for main menu
				  case 0: //sound/voice on/off button
					// Each press cycles sounds off, then sounds on with voice off, then both on,
					// then both off again.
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
				  
				  case 1: //start game button
					parentActivity.ShowAd(false);
					gameState = 5;
					buttonMan.SetCurrentSet( 3 );
					ShowFadeScreen(); 
				break;
				  
				  case 2: //exit button
					parentActivity.ExitGame();
				break;
				  
				  case 3: //highscores button
					SetHighscoreScreen();
					ShowFadeScreen();
				break;
				    
				  default:
				break;
				}
			}
			
			// Cleared every frame so that each press is handled exactly once.
			buttonMan.pressedButton = -1;
			
			buttonMan.Update(dt);
			
		}
		else if(gameState == 2) //game running
		{
			// All game logic stops while the reminder or a tip is shown.
			if(bShowGameRemember == false && aCurrentTip < 0)
			{
				// Only game type 3 has a shop.
				if(gameType == 3 && bShopOpened)
				{
					int butID = buttonMan.pressedButton;
					if(buttonMan.currSet == 8) 
					{
						//check shop buttons
						switch(butID)
						{
						
							case 0://exit
								OpenShopPage(false);
							break;
							
							case 1://buy or sell
								if(shopTaskSelected != null)
								{
									// A negative difference is the shortfall, and it is passed on
									// as a positive amount.
									int moneyDiff = shopCredit - shopTaskSelected.price;
									if(moneyDiff >= 0)
									{
										shopCredit -= shopTaskSelected.price;
										shopTaskSelected.SetActive(false);
										// A bought task now occupies its slot.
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
									// A negative type means the slot has no pan, so buying one
									// costs SHOP_PAN_PRICE[0] and gives type 1.
									if(shopPanSelected.type < 0)
									{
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
										// Types 1 to 3 keep this index inside the four-entry price
										// table.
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
										// Type 4 is the top level. Selling refunds only the base
										// price, not the upgrades paid for.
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
				
				// While the shop is open, tasks and cooking are paused, but the closet still
				// updates.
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
				
	
				// 36 degrees per 200 ms, so 180 degrees per second.
				selectPanAngle -= ( (dt * 36.0f) / 200.0f);
				//decrease the drag with every update
				if(bClosetDrag == false)
				{
					// The int truncates each time it decays by 40%. From 100 it goes 60, 36, 21,
					// 12, 7, 4, and then snaps to 0. The rate is per frame and does not depend on
					// dt.
					if(Math.abs(dragDeltaX) > 5)
					{
						dragDeltaX *= 0.6f;
					}
					else
					{
						dragDeltaX = 0;
					}
				}
				
				// Four flight slots each. When a timer runs out, the food arrives and the slot is
				// freed.
				for(int i = 0; i < 4; i++)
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
									// Values 0 to 32 give sound 0, 33 to 65 give sound 1, and 66
									// to 99 give sound 2.
									if(randval < 33)
									{
										mSoundManager.playSound(0);
									}
									else if(randval < 66)
									{
										mSoundManager.playSound(1);
									}
									else
									{
										mSoundManager.playSound(2);
									}
								}
							}

							// Unlocking lets the pan take another item.
							closetFoodToCookPlace_CookPan[i].bLocked = false;
							closetFoodToCookPlace_Timer[i] = 0;
							closetFoodToCookPlace_CookPan[i] = null;
							closetFoodToCookPlace_Food[i] = null;
						}
					}
				}
				
				for(int i = 0; i < 4; i++)
				{
					if(closetFoodToPlate_Timer[i] > 0)
					{
						closetFoodToPlate_Timer[i] -= dt;
						if(closetFoodToPlate_Timer[i] <= 0)
						{
							if(closetFoodToPlate_Task[i] != null && closetFoodToPlate_Food[i] != null)
							{
								closetFoodToPlate_Task[i].AddBakedFood(closetFoodToPlate_Food[i]);
								// Statistics count a food by id only when it lands on a plate.
								foodsStatisticsNo[ closetFoodToPlate_Food[i].id ]++;
							}

							closetFoodToPlate_Task[i].bLocked = false;
							closetFoodToPlate_Timer[i] = 0;
							closetFoodToPlate_Task[i] = null;
							closetFoodToPlate_Food[i] = null;
						}
					}
				}
				
				for(int i = 0; i < 4; i++)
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
				
				// Food sent to the trash is only dropped when it arrives. Nothing is added
				// anywhere.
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
		else if(gameState == 3) //tutorial
		{
			int butID = buttonMan.pressedButton;
			if(buttonMan.currSet == 1)
			{
				switch(butID)
				{
				//button set for tutorial
				  case 0: //continue button
					AdvanceToNextTutorialStage();
				  break;
					  
				  default:
				  break;
				}
			}
			
			buttonMan.pressedButton = -1;
			
			// Buttons respond only after the tutorial stage's intro timer has run out.
			if(tutStageTimer <= 0)
			{
				buttonMan.Update(dt);
			}
			UpdateTutorialPanel();
		}
		else if(gameState == 10) //adventure tutorial
		{
			int butID = buttonMan.pressedButton;
			if(buttonMan.currSet == 1)
			{
				switch(butID)
				{
				//button set for tutorial
				  case 0: //continue button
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
		else if(gameState == 7) //highscores
		{
			
			int butID = buttonMan.pressedButton;
			if(buttonMan.currSet == 4) 
			{
				//check dialog buttons
				switch(butID)
				{
					case 4: //end highscores
						SetMainMenuScreen();
					break;
					case 5: //scroll up
						ScrollScoresUp();
					break;
					case 6: //scroll down
						ScrollScoresDown();
					break;
					case 7: //online scores
						parentActivity.ShowOnlineScores();
					break;
				}
			}
			
			buttonMan.pressedButton = -1;
			
			buttonMan.Update(dt);
		}
		else if(gameState == 6) //final results
		{
			resultsTimer += dt;
			
			int butID = buttonMan.pressedButton;
			if(buttonMan.currSet == 7) 
			{
				//check dialog buttons
				switch(butID)
				{
					case 0: //new highscore or main menu
						// There is one highscore table per game type, indexed by gameType.
						if( localScores[gameType].IsHighscore( finalScore ) == true )
						{
							gameState = 8;
							szEnterName = "";
							buttonMan.SetCurrentSet( 5 );
							ShowFadeScreen();
							newHighscoreTimer = 2000;
						}
						else
						{
							SetMainMenuScreen();
						}
					break;
					
					case 1: //submit score
						parentActivity.SubmitLastScore();
					break;
					
					case 2: //facebook
						parentActivity.LaunchFacebookPage("");
					break;
				}
			}
			
			buttonMan.pressedButton = -1;
			
			buttonMan.Update(dt);
		}
		else if(gameState == 4) //pause
		{
			
			int butID = buttonMan.pressedButton;
			if(buttonMan.currSet == 2) 
			{
				//check dialog buttons
				switch(butID)
				{
				//button set for ingame menu
				  case 0: //resume button
					ResumeGame();
				  break;
					  
				  case 1: //exit task button
					// Leaving from the pause menu discards the score.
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
		else if(gameState == 5) //game mode selection
		{
			int butID = buttonMan.pressedButton;
			if(buttonMan.currSet == 3) 
			{
				//check dialog buttons
				switch(butID)
				{
					case 0: //tutorial
						BeginTutorial();
						gameState = 3;
						ShowFadeScreen();
					break;
					  
					// nNextTaskTimer is set after StartNewGame, so these delays before the first
					// task win: 3000, 2000 and 1000 ms as the types get harder.
					case 1: //game type 0
						gameType = 0;
						StartNewGame();
						nNextTaskTimer = 3000;
					break;
					  
					case 2: //game type 1
						gameType = 1;
						StartNewGame();
						nNextTaskTimer = 2000;
					break;
					  
					case 3: //game type 2
						gameType = 2;
						StartNewGame();
						nNextTaskTimer = 1000;
					break;
					case 4: //adventure tutorial
						BeginTutorialAdventure();
						gameState = 10;
						ShowFadeScreen();
					break;
					case 5: //game type 3, with the shop
						gameType = 3;
						StartNewGame();
						nNextTaskTimer = 1000;
					break;
				}
			}
			
			buttonMan.pressedButton = -1;
			
			buttonMan.Update(dt);
		}
		else if(gameState == 8) //name entry for a new highscore
		{
			int butID = buttonMan.pressedButton;
			if(buttonMan.currSet == 5)
			{
				// Button ids: 0 to 25 are letters, 26 to 35 are digits 0 to 9, 36 is space, 37 is
				// confirm and 38 is delete. Every insertion stops at 10 characters, but delete
				// works at any length.
				if(butID >= 0 && butID <= 25 && szEnterName.length() < 10)
				{
					//letters: capital at the start of each word, lower case otherwise
					if(szEnterName.length() == 0)
					{
						// An empty name or a preceding space starts a word, so the letter is upper
						// case.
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
				else if(butID == 38)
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
				else if(butID == 36 && szEnterName.length() < 10)
				{
					//space
					szEnterName = szEnterName + " ";
				}
				else
				{
					switch(butID)
					{
						case 37: //confirm the name
							// An empty name cannot be confirmed.
							if(szEnterName.length() > 0)
							{
								int pos = localScores[gameType].AddNewScore(szEnterName, completedTasksNo, finalPercentage, finalScore);
								parentActivity.SaveScores();
								// The list scrolls so the new entry sits five rows below the top,
								// clamped at 0. Position 3 shows from 0, position 12 from 7.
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
	
}
