package quasar.bistrocook;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.robolectric.android.controller.ActivityController;

import quasar.bistrocook.host.Host;

/** A player at the phone: launches the game, taps in the game's 480x320 layout space, waits. */
class Play
{
	final ActivityController<BistroCookActivity> controller;
	final BistroCookActivity activity;
	final BistroCookGame game;

	Play()
	{
		controller = Host.launch();
		activity = controller.get();
		game = activity.mGLSurfaceView.game;
	}

	/** Launches and skips the logo with a tap, up to the main menu. */
	static Play toMenu()
	{
		Play play = new Play();
		play.run(200);
		play.tap(240, 160);
		play.until(() -> play.game.gameState == 1);
		return play;
	}

	void run(long ms)
	{
		Host.run(ms);
	}

	void until(BooleanSupplier condition)
	{
		for (int waited = 0; !condition.getAsBoolean() && waited < 20000; waited += 50)
			run(50);
		assertTrue(condition.getAsBoolean());
	}

	/** A tap at layout point x, y, then a few frames. */
	void tap(float x, float y)
	{
		float scale = game.theRender.scaleRatio;
		Host.tap(activity, x * scale, y * scale);
		run(100);
	}

	/** A tap on button id of the button set on screen. */
	void tapButton(int id)
	{
		UIButton button = game.buttonMan.GetButton(id);
		tap(button.px, button.py);
	}

	void back()
	{
		Host.back(activity);
		run(100);
	}
}
