package quasar.bistrocook;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import javax.microedition.khronos.opengles.GL10;

//**********************************************************
// main class
public class BistroCookGame implements GLSurfaceView.Renderer {

	public qsRender theRender = null;
	GL10 lastGL = null;

	// app loading phases
	public boolean bPaused = false; // pause game rendering
	public boolean bResumeGame = false; // resume game, needs to reload textures (opengl lost them)
	public boolean bInitLogo = false;
	public boolean bResumeMsgOnScreen = false;
	public boolean bScreenLocked = true;


	public qsFont theFont;

	// SHOP (CREDITS) LOCATIONS
	public boolean bShopOpened = false;

	public int shopDrawPanX = 67;
	public int shopDrawPanY = 191;
	public int shopDrawPanXspace = 112;

	public int shopDrawTaskX = 20;
	public int shopDrawTaskY = 65;
	public int shopDrawTaskXspace = 92;

	public int shopTaskSelectedIdx = -1; // selected order in the shop
	public int shopPanSelectedIdx = -1; // selected pan in the shop

	public int shopSelectPanX = 86;
	public int shopSelectPanY = 202;
	public int shopSelectPanXspace = 112;

	public int shopSelectTaskX = 57;
	public int shopSelectTaskY = 104;
	public int shopSelectTaskXspace = 92;

	public int shopFlashCreditTimer = 0;
	public int shopFlashActionTimer = 0;
	public qsFontText shopCreditText = null;
	public qsFontText shopActionTitleText = null;
	public qsFontText shopActionContentText = null;
	public qsFontText shopUnavailablePanText = null;
	
	// LOADING
	public int texParticle = 0;
	public int texLogoTitle = 0;
	public int texLoading = 0;
	public boolean bLoadingDrawOn = false;
	public boolean bMustDrawLoadingLogo = false;

	// logo particle system data
	public int particlesNo = 0;
	public float[] psParticlesScale = null;
	public float[] psParticlesCurrPosX = null;
	public float[] psParticlesCurrPosY = null;
	public float[] psParticlesCurrPosZ = null;
	
	public int logoTimer;
	public byte logoState;
	// flying 3d camera coordinates (for logo and more)
	public float camX, camY, camZ, camHeading;

	public String szEnterName;

	public qsFont textFont;
	public qsFontText [] atutTipsText;
	public int aCurrentTip; // adventure tip on screen, negative when none
	
	public qsFont tasksFont;

	// frame time, used to limit the frame rate
	public int dt;
	
	public int texFont;
	public int texTasksFont;
	// used in tutorial
	public int tutfonttex;

	// in game orders text
	public qsFontText ingameOrdersText;

	// special text for exiting
	public qsFontText exitSupportText;
	public qsFontText gameRememberText;
	
	public long gameTimer;

	// game state
	public byte gameState;
	public boolean bShowGameRemember;

	// work data
	public int completedTasksNo; // completed tasks number
	public int MAX_TASKS_NO;
	
	public float finalPercentage; // average satisfaction shown on the results panel
	public int finalScore;

	Task [] workTasks;
	public short fadeScreenTimer;
	public int texBlackQuad; // black quad used for fading and dimming the screen

	// new button manager
	public ButtonManager buttonMan;
	public int gameType;

	public qsAtlas atlasTools; // null until the game is loaded
	public qsAtlas atlasTable;
	public qsAtlas atlasShop;
	public qsAtlas atlasAllFoodItems;
	public qsAtlas atlasScores;
	public qsAtlas atlasBackground;
	public int selectPanAngle;
	public int menuXdelta;
	public int backgroundTexIdx;

	CookingTool [] cookPan;

	public int newHighscoreTimer; // used for displaying the new highscore info
	

	public int shopBackgroundIdx;
	public int shopBottomTileIdx;
	public int shopSideTileIdx;
	public int cookHeadIdx;
	public int scoresScoresTableTexIdx;
	public UIButton gameMenuButton;

	@Override
	public void onDrawFrame(GL10 gl)
	{
		lastGL = gl;
		// GLSurfaceView keeps calling this while the screen is locked or the game is paused, so
		// nothing is processed or drawn in that case.
		if (!bScreenLocked && !bPaused) {
			if (bInitLogo) {
				bInitLogo = false;
				InitLogo(gl);
			}
			if (bResumeGame) {
				// first frame only shows the loading message, textures are reloaded on the next one
				if (!bResumeMsgOnScreen) {
					// A texture id of 0 or less means the loading texture is not loaded in the
					// current GL context yet.
					if (texLoading <= 0) {
						texLoading = theRender.LoadTexture(gl, "loading");
					}
					gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
					theRender.Reset2DView(gl);
					// Centres the 128x64 quad in unscaled coordinates, e.g. width 960 and
					// scaleRatio 2 give 960 / 2 / 2 - 64 = 176.
					Draw2DQuad(gl, texLoading, (int) (theRender.m_n2DScreenWidth / 2 / theRender.scaleRatio - 64.0f),
							(int) (theRender.m_n2DScreenHeight / 2 / theRender.scaleRatio - 32.0f), 128, 64);
					bResumeMsgOnScreen = true;
					// Returning here shows the message for one frame; the slow reload runs on the
					// next call, after the message has been presented.
					return;
				}
				bResumeGame = false;
				texParticle = theRender.LoadTexture(gl, "particle");
				texLogoTitle = theRender.LoadTexture(gl, "logo_title");
				// A null atlasTools means the game was never loaded, so a full InitGame is needed.
				// Otherwise only the textures are reloaded, and the fonts must be pointed at the
				// new texture ids afterwards.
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
				if (gameState == 0) {
					// 3d logo with particles
					gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
					gl.glMatrixMode(GL10.GL_PROJECTION);
					gl.glLoadIdentity();
					GLU.gluPerspective(gl, 60.0f, (float) theRender.m_n2DScreenWidth / theRender.m_n2DScreenHeight,
							0.1f, 1000.0f);
					gl.glMatrixMode(GL10.GL_MODELVIEW);
					gl.glEnable(GL10.GL_DEPTH_TEST);
					gl.glLoadIdentity();
					gl.glTranslatef(-camX, -camY, -camZ);
					gl.glRotatef(-camHeading, 0.0f, 1.0f, 0.0f);
					// Additive blending with depth writes off lets particles overlap and add up
					// without hiding each other. They are still depth tested against the scene.
					gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
					gl.glDepthMask(false);
					theRender.BindTex(gl, texParticle);
					for (int i = 0; i < particlesNo; i++) {
						gl.glPushMatrix();
						gl.glTranslatef(psParticlesCurrPosX[i], psParticlesCurrPosY[i], psParticlesCurrPosZ[i]);
						// Cancels the camera's -camHeading turn so each particle quad faces the
						// camera.
						gl.glRotatef(camHeading, 0.0f, 1.0f, 0.0f);
						gl.glScalef(psParticlesScale[i], psParticlesScale[i], 1.0f);
						gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
						gl.glPopMatrix();
					}
					// Restores depth writes and normal alpha blending before the title and the 2D
					// states draw.
					gl.glDepthMask(true);
					gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
					if (logoState == 3 && logoTimer > 1000) {
						// fade in the logo title
						float alpha;
						if (logoTimer < 2000) {
							// Fades in over 1000 to 2000, e.g. logoTimer 1500 gives alpha 0.5.
							alpha = (logoTimer - 1000) / 1000.0f;
						} else {
							alpha = 1.0f;
						}
						gl.glColor4f(1.0f, 1.0f, 1.0f, alpha);
						gl.glDisable(GL10.GL_DEPTH_TEST);
						theRender.BindTex(gl, texLogoTitle);
						gl.glPushMatrix();
						gl.glRotatef(camHeading, 0.0f, 1.0f, 0.0f);
						// The negative Y scale mirrors the title quad vertically.
						gl.glScalef(40.0f, -10.0f, 1.0f);
						gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
						gl.glPopMatrix();
						gl.glEnable(GL10.GL_DEPTH_TEST);
						gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
					}
					if (bMustDrawLoadingLogo) {
						// A value above 2000 keeps the title at full alpha while the loading logo
						// is shown.
						logoTimer = 5001;
						bLoadingDrawOn = true;
						theRender.Reset2DView(gl);
						// Places the 128x64 loading quad in the bottom right corner of the
						// unscaled screen.
						Draw2DQuad(gl, texLoading, (int) (theRender.m_n2DScreenWidth / theRender.scaleRatio - 128.0f),
								(int) (theRender.m_n2DScreenHeight / theRender.scaleRatio - 64.0f), 128, 64);
					}
					// Logo frames return early, so they skip the fade overlay and the frame rate
					// limit below.
					return;
				}
				theRender.Reset2DView(gl);
				if (gameState == 1) {
					DrawMenu(gl);
					if (buttonMan.currSet == 6) {
						exitSupportText.Draw(gl);
					}
				} else if (gameState == 2) {
					if (gameType == 3 && bShopOpened) {
						atlasShop.BindAtlas(gl);
						atlasShop.DrawQuadIdx(gl, shopBackgroundIdx, 0, 0);
						int i;
						// fill the screen area left outside the 480x320 shop background
						if (theRender.scaleRatio < 1.0f) {
							// Example: height 480, scaleRatio 0.9 and 32 pixel tiles give space
							// 193 and rep 7, with tiles drawn from y = 320 down.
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
						// While the timer is positive the text blinks, shown only when timer % 300
						// is above 150. At 0 or below it is always shown.
						if (shopFlashCreditTimer <= 0 || shopFlashCreditTimer > 0 && shopFlashCreditTimer % 300 > 150) {
							shopCreditText.Draw(gl);
						}
						if (shopFlashActionTimer <= 0 || shopFlashActionTimer > 0 && shopFlashActionTimer % 300 > 150) {
							shopActionTitleText.Draw(gl);
							shopActionContentText.Draw(gl);
						}
						tasksFont.ResetBatchTexts();
						atlasTools.BindAtlas(gl);
						// Six task entries are drawn. A finished task stays visible while its
						// animTimer runs. A task whose slot is not in 0..MAX_TASKS_NO-1 is not
						// drawn.
						for (i = 0; i < 6; i++) {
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
								// Other pan types draw no pan, but the selection marker below is
								// still drawn.
								default:
									break;
							}
							if (shopPanSelectedIdx == i) {
								atlasTools.DrawCenteredQuadRot(gl, shopSelectPanXspace * i + shopSelectPanX,
										shopSelectPanY, 128, 128, selectPanAngle, 1, 1);
							}
						}
						// Texts are batched and rendered after all quads so they appear on top.
						tasksFont.RenderBatchTexts(gl);
					} else {
						// Each batch is emptied, filled by the Draw calls, then swapped and
						// rendered. The render order sets the layering: table, tools, food, texts,
						// then flying food on top.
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
						// An adventure tip takes precedence over the remember text. Both dim the
						// whole 854x480 area with the black quad at 80% alpha first.
						if (gameType == 3 && aCurrentTip >= 0) {
							gl.glColor4f(1.0f, 1.0f, 1.0f, 0.8f);
							Draw2DQuad(gl, texBlackQuad, 0, 0, 854, 480);
							gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
							// aCurrentTip must be a valid index into atutTipsText here.
							atutTipsText[aCurrentTip].Draw(gl);
						} else if (bShowGameRemember) {
							gl.glColor4f(1.0f, 1.0f, 1.0f, 0.8f);
							Draw2DQuad(gl, texBlackQuad, 0, 0, 854, 480);
							gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
							gameRememberText.Draw(gl);
						}
					}
				} else if (gameState == 6) {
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
					int borderSize = 6;
					int resultsPanelCx = 240;
					int resultsPanelCy = 150;
					int resultsPanelWidth = 400;
					int resultsPanelHeight = 200;
					gl.glColor4f(1.0f, 0.5f, 0.0f, 1.0f);
					// The orange quad is 6 pixels larger on each side and drawn first, so it shows
					// as a border around the inner panel: x = 240 - 200 - 6 = 34, width 412.
					atlasTools.DrawQuad(gl, resultsPanelCx - resultsPanelWidth / 2 - borderSize,
							resultsPanelCy - resultsPanelHeight / 2 - borderSize,
							resultsPanelWidth + borderSize * 2, resultsPanelHeight + borderSize * 2, 0, 2);
					gl.glColor4f(1.0f, 1.0f, 0.9f, 1.0f);
					atlasTools.DrawQuad(gl, resultsPanelCx - resultsPanelWidth / 2,
							resultsPanelCy - resultsPanelHeight / 2, resultsPanelWidth, resultsPanelHeight, 0, 2);
					atlasTable.BindAtlas(gl);
					atlasTable.DrawQuadIdx(gl, cookHeadIdx, 70, 50);
					if (gameType != 3) {
						// The integer maths gives x = 240 - 200 + 266 = 306, two thirds across the
						// panel.
						textFont.Draw(gl, resultsPanelCx - resultsPanelWidth / 2 + resultsPanelWidth * 2 / 3, 75.0f,
								"Difficulty", 8);
						if (gameType == 0) {
							textFont.Draw(gl, resultsPanelCx - resultsPanelWidth / 2 + resultsPanelWidth * 2 / 3,
									105.0f, "EASY", 8);
						} else if (gameType == 1) {
							textFont.Draw(gl, resultsPanelCx - resultsPanelWidth / 2 + resultsPanelWidth * 2 / 3,
									105.0f, "MEDIUM", 8);
						} else if (gameType == 2) {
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
				} else if (gameState == 3) {
					DrawTutorial(gl);
				} else if (gameState == 10) {
					DrawAdventureTutorial(gl);
				} else if (gameState == 4) {
					atlasBackground.BindAtlas(gl);
					atlasBackground.DrawScaledQuadIdx(gl, backgroundTexIdx, 0, 0,
							(int) (theRender.m_n2DScreenWidth / theRender.scaleRatio + 1.0f),
							(int) (theRender.m_n2DScreenHeight / theRender.scaleRatio + 1.0f));
					buttonMan.Draw(gl);
				} else if (gameState == 7) {
					atlasBackground.BindAtlas(gl);
					atlasBackground.DrawScaledQuadIdx(gl, backgroundTexIdx, 0, 0,
							(int) (theRender.m_n2DScreenWidth / theRender.scaleRatio + 1.0f),
							(int) (theRender.m_n2DScreenHeight / theRender.scaleRatio + 1.0f));
					atlasScores.BindAtlas(gl);
					atlasScores.DrawQuadIdx(gl, scoresScoresTableTexIdx, menuXdelta, 0);
					buttonMan.Draw(gl);
					DrawScores(gl);
				} else if (gameState == 8) {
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
					// Above 1000 the title only blinks. From 1000 down to 500 it slides up by as
					// much as 50, e.g. 750 gives 25. At 500 and below the name panel is drawn
					// instead.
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
						// The panel is 50 above its place at 500 and reaches y 23 at 0.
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
							int strWidth = theFont.GetStringLength(szEnterName);
							// The name is drawn centred, so half its width past the centre is its
							// right end.
							theFont.Draw(gl, strWidth / 2 + namePanelCx, namePanelCy, " _", 24);
						}
					}
					buttonMan.Draw(gl);
					buttonMan.DrawTextLabels(gl);
				} else if (gameState == 5) {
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
				// Drawn after everything else so the fade covers the whole frame.
				if (fadeScreenTimer > 0) {
					DrawFadeScreen(gl);
				}
				// limit the frame rate
				if (dt < 25) {
					try {
						Thread.sleep(25 - dt);
					} catch (Exception e) {}
				}
			}
		}
	}
}
