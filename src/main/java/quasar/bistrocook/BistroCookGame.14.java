package quasar.bistrocook;
import android.opengl.GLSurfaceView;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import javax.microedition.khronos.opengles.GL10;

public class BistroCookGame implements GLSurfaceView.Renderer {

	// game draw objects
	public qsRender theRender = null;
	public BistroCookActivity parentActivity = null;

	// sounds
	SoundManager mSoundManager;

	//////////////////////////////////////////
	// State-related
	public boolean bShopOpened = false;
	public Task shopTaskSelected = null;
	public int shopTaskSelectedIdx = -1;
	public int shopPanSelectedIdx = -1;
	public int shopFlashShopTimer = 0;

	///////////////////// Game states
	public byte gameState = 0;

	// LOADING
	public byte logoState;
	public int logoTimer;
	public int MAX_PARTICLE_TIME;
	public boolean bMustDrawLoadingLogo = false;

	// animation state
	public int flashScoreIdx;

	////////////////////////////////////
	// TUTORIAL
	public int aCurrentTip;
	public int tutStageTimer;

	// animated closet food to reach to cooking place or plate
	int THROWN_FOOD_TIME;
	public qsFontText currClosetFoodText;
	/**
	 * These are parallel arrays with 4 slots. A null Food marks a slot as free.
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

	// animated cooking place to plate
	int[] cookPlaceToPlate_Timer;
	Food[] cookPlaceToPlate_Food;
	Task[] cookPlaceToPlate_Task;
	CookingTool[] cookPlaceToPlate_CookPan;

	// animated trash bin with food movement
	int cookPlaceToTrash_Timer;
	Food cookPlaceToTrash_Food;
	CookingTool cookPlaceToTrash_CookPan;

	// GAME STATE
	public boolean bShowGameRemember = false;

	// TASKS and shop
	Task[] workTasks;
	CookingTool[] cookPan;
	Food[][] closetFood;

	// items for showing/drawing purpose
	public int CLOSET_START_X;
	public int CLOSET_START_Y;

	public byte closetCurrType = 0;
	public int closetFoodSelPosX;
	public int closetFoodSelPosY;
	public int closetTypeSelected;
	public int closetFoodNoSelected;
	public int closetItemSelected;
	public Food closetFoodSelected;

	// game fade for transitions
	public short fadeScreenTimer;
	public int texBlackQuad;

	// values retained
	public boolean bSoundsOn;

	// ui elements
	public ButtonManager buttonMan;
	public int VIBRATE_BUTTONS;
	public int gameType;

	// in-game menu button
	public UIButton gameMenuButton;

	// closet layout spacing
	public int closetAlimDist;
	public int closetAlimDistHeight;

	public int trashBinTimer;

	// selection related, for animation
	CookingTool selectedPan;

	public byte SelectFromCookingPlace(float x, float y) {
		// Every tap clears the previous pan selection, so a pan stays selected only until the next
		// press.
		selectedPan = null;
		for (int i = 0; i < 4; i++)
			cookPan[i].bSelected = false;

		// Returns 1 when a throw starts or a pan with food is selected, -1 when the selected food
		// needs no frying, and 0 when the tap hit no pan.
		for (int i = 0; i < 4; i++) {

			// j walks the 4 throw slots and takes the first free one. If all are busy, neither
			// branch fires and the tap falls through to the "pan already has food" check.
			for (int j = 0; j < 4; j++) {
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
					closetFoodSelected.closetScale = 0.0f;
					closetItemSelected = -1;

					if (bSoundsOn)
						mSoundManager.playSound(5);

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
					mSoundManager.playSound(5);

				if (gameType == 0) {
					// food in state 4 can only be thrown away
					if (cookPan[i].currFood.state == 4) {
						parentActivity
								.ShowToast("Throw it into the garbage can");
					}
				}

				return 1;
			}

		}

		return 0;
	}

	public boolean SelectTask(float x, float y) {
		// if there's food in the cooking place, maybe we want to add it to a
		// task?
		if ((selectedPan != null) && (selectedPan.currFood != null)) {
			for (int i = 0; i < 6; i++) {
				if (workTasks[i].bActive && workTasks[i].Selected((int) x, (int) y)) {
					int retq = workTasks[i].CanAddFood(selectedPan.currFood);
					if (retq <= 0) {
						if (bSoundsOn)
							mSoundManager.playSound(7);
						// A task that refuses the food does not end the search. Another active
						// task under the same point may still accept it.
						continue;
					}

					for (int j = 0; j < 4; j++) {
						if (cookPlaceToPlate_Food[j] == null) {
							cookPlaceToPlate_Timer[j] = THROWN_FOOD_TIME;
							cookPlaceToPlate_Food[j] = selectedPan.currFood;
							cookPlaceToPlate_CookPan[j] = selectedPan;
							cookPlaceToPlate_Task[j] = workTasks[i];
							// The food leaves the pan at once, so the plate animation and the task
							// own it from now on.
							selectedPan.RemoveFood();
							if (bSoundsOn)
								mSoundManager.playSound(5);

							return true;
						}
					}
				}
			}
		}

		// if there's food in the closet selected, maybe we want to add it to a
		// task?
		if (closetFoodSelected != null) {
			for (int i = 0; i < 6; i++) {
				if (workTasks[i].bActive && workTasks[i].Selected((int) x, (int) y)) {
					int retq = workTasks[i].CanAddFood(closetFoodSelected);
					if (retq <= 0) {
						// Only -1 gets a message. Other non-positive results just play the error
						// sound.
						if (retq == -1)
							parentActivity.ShowToast("You must fry it first");
						if (bSoundsOn)
							mSoundManager.playSound(7);
						continue;
					}

					for (int j = 0; j < 4; j++) {
						if (closetFoodToPlate_Food[j] == null) {
							closetFoodToPlate_sx[j] = closetFoodSelPosX;
							closetFoodToPlate_sy[j] = closetFoodSelPosY;
							closetFoodToPlate_Timer[j] = THROWN_FOOD_TIME;
							closetFoodToPlate_Food[j] = closetFoodSelected;
							closetFoodToPlate_Task[j] = workTasks[i];
							// A scale of 0 hides the item in the closet while its copy flies to
							// the plate.
							closetFoodSelected.closetScale = 0.0f;
							if (bSoundsOn)
								mSoundManager.playSound(5);
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	public boolean SelectFromCloset(float x, float y) {
		// click on tabs
		int lastType = closetCurrType;
		// The three tabs are 80-unit wide bands in the same y range. A tap outside them keeps the
		// current tab.
		if ((x >= 239) && (x < 319) && (y >= 130) && (y <= 200)) {
			closetCurrType = 0;
		} else if ((x >= 320) && (x < 400) && (y >= 130) && (y <= 200)) {
			closetCurrType = 1;
		} else if ((x >= 401) && (x < 481) && (y >= 130) && (y <= 200)) {
			closetCurrType = 2;
		}

		if (bSoundsOn && (lastType != closetCurrType))
			mSoundManager.playSound(4);

		// The old selection is cleared before the scan, so tapping empty space deselects the
		// closet item.
		closetFoodSelected = null;
		for (int i = 0; i < closetFood[(int) closetCurrType].length; i++) {
			Food currFood = closetFood[(int)closetCurrType][i];
			int fpx = CLOSET_START_X + (currFood.closetCol * closetAlimDist);
			int fpy = CLOSET_START_Y
					+ (currFood.closetRow * closetAlimDistHeight);
			// Each item has a 64x64 hit box centred on its slot. For example, with closetCol 2 the
			// centre x is CLOSET_START_X + 2 * closetAlimDist.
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
					mSoundManager.playSound(5);
				return true;
			}
		}
		return false;
	}

	public void SelectTrashBin(float x, float y) {
		if (x > 415 && x < 480 && y > 60 && y < 128) {
			// Any tap on the bin starts its animation, even with nothing to throw away.
			trashBinTimer = 500;
			// Only one food can be flying to the trash at a time. A second tap is ignored until
			// cookPlaceToTrash_Food is released.
			if ((selectedPan != null) && (cookPlaceToTrash_Food == null)
					&& (selectedPan.currFood != null)) {
				cookPlaceToTrash_Timer = THROWN_FOOD_TIME;
				cookPlaceToTrash_Food = selectedPan.currFood;
				cookPlaceToTrash_CookPan = selectedPan;

				if (bSoundsOn)
					mSoundManager.playSound(6);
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
		// Dividing by scaleRatio maps screen pixels to the layout space that all hit areas use
		// (the full screen is 854x480 there).
		float scaledX = x / theRender.scaleRatio;
		float scaledY = y / theRender.scaleRatio;

		if (gameState == 1) {
			wasButton = buttonMan.PointerDown((int) scaledX, (int) scaledY);
		} else if (gameState == 6) {
			wasButton = buttonMan.PointerDown((int) scaledX, (int) scaledY);
		} else if ((gameState == 4)
				|| (gameState == 5)) {
			wasButton = buttonMan.PointerDown((int) scaledX, (int) scaledY);
		} else if (gameState == 2) {
			if (gameType == 3 && bShopOpened) {
				wasButton = buttonMan.PointerDown((int) scaledX, (int) scaledY);
				if (!wasButton)
					SelectShopItems(scaledX, scaledY);
			} else {
				if (gameMenuButton.IsInside((int) scaledX, (int) scaledY)) {
					gameMenuButton.bPressed = true;
					if (bSoundsOn)
						mSoundManager.playSound(4);
					parentActivity.Vibrate(VIBRATE_BUTTONS);
				}
				// The order matters: SelectTask and SelectTrashBin read selectedPan before
				// SelectFromCookingPlace clears it, and all three read closetFoodSelected before
				// SelectFromCloset resets it. Running SelectFromCloset first would drop the closet
				// selection before it could be thrown.
				SelectTask(scaledX, scaledY);
				SelectTrashBin(scaledX, scaledY);
				SelectFromCookingPlace(scaledX, scaledY);
				SelectFromCloset(scaledX, scaledY);
			}
		} else if ((gameState == 3)
				|| (gameState == 10)) {
			// While the tutorial stage timer runs, buttons ignore presses, and the matching
			// release below ignores them too.
			if (tutStageTimer <= 0)
				wasButton = buttonMan.PointerDown((int) scaledX, (int) scaledY);
		} else if (gameState == 7) {
			wasButton = buttonMan.PointerDown((int) scaledX, (int) scaledY);
		} else if (gameState == 8) {
			wasButton = buttonMan.PointerDown((int) scaledX, (int) scaledY);
		}

		if (wasButton && bSoundsOn)
			mSoundManager.playSound(4);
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

		if (gameState == 1) {
		} else if (gameState == 2) {
		}
	}

	public void OpenShopPage(boolean bOpen) {
		if (bOpen) {
			// Shop selections are reset every time the page opens, so no task or pan stays
			// selected from a previous visit.
			shopFlashShopTimer = 0;
			shopTaskSelected = null;
			shopTaskSelectedIdx = -1;
			shopPanSelectedIdx = -1;
			UpdateActionText();
			UpdateShopCredit();
			bShopOpened = true;
			buttonMan.SetCurrentSet(8);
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

		if (gameState == 0) {
			// A tap during loading jumps the logo to state 3, but only once.
			if (bMustDrawLoadingLogo == false) {
				logoState = 3;
				bMustDrawLoadingLogo = true;
				logoTimer = MAX_PARTICLE_TIME;
			}
		} else if (gameState == 1) {
			buttonMan.PointerUp((int) scaledX, (int) scaledY);
		} else if ((gameState == 4)
				|| (gameState == 5)) {
			buttonMan.PointerUp((int) scaledX, (int) scaledY);
		} else if (gameState == 2) {
			if (gameType == 3) {
				if ((scaledX >= 85) && (scaledX <= 152) && (scaledY >= 270)
						&& (scaledY <= 320)) {
					OpenShopPage(true);
				}
				if (bShopOpened)
					buttonMan.PointerUp((int) scaledX, (int) scaledY);
			}

			// popup
			if (bShowGameRemember)
				bShowGameRemember = false;
			else if (aCurrentTip >= 0)
				aCurrentTip = -1;
			else {
				// The menu opens only if the press and the release both land on the button.
				// Otherwise the pressed state is cleared.
				if (gameMenuButton.bPressed
						&& gameMenuButton.IsInside((int) scaledX, (int) scaledY)) {
					gameMenuButton.bPressed = false;
					PauseGame();
				} else
					gameMenuButton.bPressed = false;
			}
		} else if ((gameState == 3)
				|| (gameState == 10)) {
			if (tutStageTimer <= 0)
				buttonMan.PointerUp((int) scaledX, (int) scaledY);
		} else if (gameState == 8) {
			buttonMan.PointerUp((int) scaledX, (int) scaledY);
		} else if (gameState == 7) {
			int prevType = gameType;
			buttonMan.PointerUp((int) scaledX, (int) scaledY);
			if (buttonMan.GetButton(0).bChecked)
				gameType = 0;
			else if (buttonMan.GetButton(1).bChecked)
				gameType = 1;
			else if (buttonMan.GetButton(2).bChecked)
				gameType = 2;
			else if (buttonMan.GetButton(3).bChecked)
				gameType = 3;
			else
				gameType = -1;

			if (gameType != prevType)
				flashScoreIdx = -1;

			UpdateScoresTexts();
		} else if (gameState == 6) {
			buttonMan.PointerUp((int) scaledX, (int) scaledY);
		}
	}

	// 3D QUAD USED FOR DRAWING
	public FloatBuffer fCenteredQuadVertexBuffer;
	public FloatBuffer fQuadVertexBuffer;
	public FloatBuffer fQuadTexCoordBuffer;
	public FloatBuffer f2DQuadVertexBuffer;
	public FloatBuffer f2DQuadTexCoordBuffer;

	public void InitDraw3DQuad() {
		fQuadVertexBuffer = null;
		// 4 vertices of x,y,z floats at 4 bytes each make 48 bytes. Native byte order is required
		// for GL to read the direct buffer.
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

		// The vertices are listed in triangle-strip order: (-0.5,-0.5), (-0.5,0.5), (0.5,-0.5),
		// (0.5,0.5). Centring on the origin makes scaling and rotation act about the middle of the
		// quad.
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

		// Each buffer is rewound after filling, so GL reads from the first float.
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
	 * This is the 2D variant: x,y only, a unit quad from 0 to 1 in the same strip order, with the
	 * origin at a corner.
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

	public void Draw2DQuad(GL10 gl, int tex, int px, int py, int width,
			int height) {
		theRender.BindTex(gl, tex);

		// The unit quad is translated to px,py and scaled to width x height. Push/pop restores the
		// caller's matrix afterwards.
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

	public void PauseGame() {
		gameState = 4;

		buttonMan.SetCurrentSet(2);
		parentActivity.ShowAd(true);
	}

	public void ResumeGame() {
		gameState = 2;

		// Resuming in game type 3 with the shop still open restores the shop button set instead of
		// the in-game set.
		if (gameType == 3 && bShopOpened) {
			buttonMan.SetCurrentSet(8);
		} else
			buttonMan.SetCurrentSet(0);
		parentActivity.ShowAd(false);
	}

	public void ShowFadeScreen() {
		fadeScreenTimer = 600;
	}

	public void DrawFadeScreen(GL10 gl) {
		// Alpha fades linearly with the timer. For example, 300 gives 0.5. Values of 10 or less
		// are not drawn at all.
		if (fadeScreenTimer > 10) {
			gl.glColor4f(1.0f, 1.0f, 1.0f, fadeScreenTimer / 600.0f);
			Draw2DQuad(gl, texBlackQuad, 0, 0, 854, 480);
			// The colour is reset so later draws are not tinted by the fade alpha.
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}

}
