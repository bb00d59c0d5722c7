package quasar.bistrocook;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BistroCookGame implements GLSurfaceView.Renderer {

	SoundManager mSoundManager = null;
	private Context mContext;		//  Application's context



	/////////////////////////////////////////

	public qsFont theFont;

	public qsRender theRender = null;

	public BistroCookActivity parentActivity = null;

	public int texLogoTitle = 0;
	public qsHighscores[] localScores;
	public qsFontText[][] scoresTexts;
	public int scoresListStartIdx;
	public int flashScoreIdx;
	public long gameTimer;
	public boolean bSoftwareRenderer;
	public int gameType;

	public int menuXdelta;



	/**
	 * Builds four score tables, loads saved ones, then builds 6 visible rows of 5 text columns.
	 * The text setup reads bSoftwareRenderer, so onSurfaceCreated must have set it first.
	 */
	public void InitHighscores()
	{
		localScores = new qsHighscores[4];
		for (int i=0; i<4; i++)
		{
			localScores[i] = new qsHighscores();
			localScores[i].InitScores(10);
		}

		// LoadScores runs after the tables exist, so it can fill them; defaults are seeded only
		// into tables that stay empty.
		parentActivity.LoadScores();

		if (localScores[0].scoresNo == 0)
		{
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
			scoresTexts[i][0].InitFontText(4, bSoftwareRenderer);
			// Rows sit 26 units apart from y=116, so row 2 is drawn at y=168.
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

	public void ScrollScoresUp()
	{
		scoresListStartIdx--;
		if (scoresListStartIdx < 0)
			scoresListStartIdx = 0;

		UpdateScoresTexts();
	}

	public void ScrollScoresDown()
	{
		scoresListStartIdx++;
		// The last start index that still fills 6 rows: 10 scores give at most 4.
		if (scoresListStartIdx > localScores[gameType].scoresNo-6)
			scoresListStartIdx = localScores[gameType].scoresNo-6;

		// With fewer than 6 scores the bound above is negative, so this keeps the start at 0.
		if (scoresListStartIdx < 0)
			scoresListStartIdx = 0;

		UpdateScoresTexts();
	}

	public void UpdateScoresTexts()
	{
		int listCurrIdx = scoresListStartIdx;

		// Clears every cell first so rows past the end of a short list show nothing.
		for (int i=0; i<6; i++)
			for (int j=0; j<5; j++)
				scoresTexts[i][j].UpdateText("");

		if (scoresListStartIdx > localScores[gameType].scoresNo-6)
			scoresListStartIdx = localScores[gameType].scoresNo-6;

		if (scoresListStartIdx < 0)
			scoresListStartIdx = 0;

		for (int i=0; i<localScores[gameType].scoresNo; i++)
		{
			// Only the 6 entries from the window start are written; row i-listCurrIdx is the
			// on-screen slot.
			if (i < listCurrIdx) continue;

			if (i >= listCurrIdx + 6) continue;

			qsScoreRecord currScore = localScores[gameType].arrScores[i];

			scoresTexts[i-listCurrIdx][0].UpdateText(""+(i+1));
			scoresTexts[i-listCurrIdx][1].UpdateText(currScore.szName);
			scoresTexts[i-listCurrIdx][2].UpdateText(""+(int)currScore.ordersNo);
			scoresTexts[i-listCurrIdx][3].UpdateText(""+currScore.percentage);
			// Table 3 shows its total as money; the others show the plain number.
			if (gameType == 3)
				scoresTexts[i-listCurrIdx][4].UpdateText("$"+FormatMoney(currScore.totalScore));
			else
				scoresTexts[i-listCurrIdx][4].UpdateText(""+currScore.totalScore);
		}

	}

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





	public void InitSounds()
	{
		mSoundManager = new SoundManager();
		// 28 slots cover ids 0 to 27 below.
		mSoundManager.initSounds(mContext, 28);
		mSoundManager.addSound(0, R.raw.fry1);
		mSoundManager.addSound(1, R.raw.fry2);
		mSoundManager.addSound(2, R.raw.fry3);
		mSoundManager.addSound(3, R.raw.new_task);
		mSoundManager.addSound(4, R.raw.click);
		mSoundManager.addSound(5, R.raw.pick);
		mSoundManager.addSound(6, R.raw.trash);
		mSoundManager.addSound(7, R.raw.error);
		mSoundManager.addSound(8, R.raw.ok);
		mSoundManager.addSound(9, R.raw.end);

		mSoundManager.addSound(10, R.raw.food_tomatoes);
		mSoundManager.addSound(11, R.raw.food_fries);
		mSoundManager.addSound(12, R.raw.food_mushrooms);
		mSoundManager.addSound(13, R.raw.food_cabbage);
		mSoundManager.addSound(14, R.raw.food_chickenleg);
		mSoundManager.addSound(15, R.raw.food_chickenbreast);
		mSoundManager.addSound(16, R.raw.food_pork);
		mSoundManager.addSound(17, R.raw.food_sausages);
		mSoundManager.addSound(18, R.raw.food_beef);
		mSoundManager.addSound(19, R.raw.food_meatballs);
		mSoundManager.addSound(20, R.raw.food_egg);
		mSoundManager.addSound(21, R.raw.food_cheese);
		mSoundManager.addSound(22, R.raw.food_fish);
		mSoundManager.addSound(23, R.raw.food_shrimp);
		mSoundManager.addSound(24, R.raw.food_bread);
		mSoundManager.addSound(25, R.raw.hurry_up);
		mSoundManager.addSound(26, R.raw.with);
		mSoundManager.addSound(27, R.raw.and);
	}

	public void UpdateSfxButtonLabel()
	{
	}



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
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glDisable(GL10.GL_DITHER);
		// Modulate lets the current colour tint and fade textured quads, which blend with source
		// alpha.
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
				GL10.GL_MODULATE);

		// Vertex and texture-coordinate arrays are enabled once here for every later draw.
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


	public void DrawRightLogo(GL10 gl)
	{
		//Draws the title logo rotated into the screen space right of the 480-unit wide area
		int w = (int)((theRender.m_n2DScreenWidth - 480*theRender.scaleRatio) / theRender.scaleRatio);

		gl.glPushMatrix();
		// Moves the origin to the middle of that strip at height 160.
		gl.glTranslatef(w/2+480,160,0);
		gl.glRotatef(-90,0,0,1);
		// The quad is centred on the origin, so after the rotation it stays centred in the strip.
		Draw2DQuad(gl, texLogoTitle,w*-2, -w/2, w*4, w);
		gl.glPopMatrix();
	}

}
