package quasar.bistrocook;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** A player's moves in the kitchen, in the game's layout space. */
class Kitchen
{
	static final int[] TAB_X = { 279, 360, 440 };

	final Play play;
	final BistroCookGame game;

	Kitchen(Play play)
	{
		this.play = play;
		this.game = play.game;
	}

	/** Starts a game from the main menu with the mode screen's button. */
	static Kitchen start(int modeButton)
	{
		Play play = Play.toMenu();
		play.tapButton(BistroCookGame.BUT_ID_NEW_GAME);
		play.tapButton(modeButton);
		assertEquals(2, play.game.gameState);
		return new Kitchen(play);
	}

	/** An easy game with one order of tomatoes served, played until the strip is full. */
	static Kitchen finishedEasyGame()
	{
		Kitchen k = start(BistroCookGame.BUT_ID_NEW_EASY);
		k.play.tap(240, 100);
		Task tomatoes = k.order(k.game.VEG_TOMATO_ID);
		k.settle(tomatoes);
		k.pick(k.game.VEG_TOMATO_ID);
		k.tapPlate(tomatoes);
		k.play.until(() -> k.game.completedTasksNo == 1);
		k.fillStrip();
		return k;
	}

	/** Lets new orders come until one finds no place on the strip: the results screen. */
	void fillStrip()
	{
		while (game.gameState == 2)
		{
			game.nNextTaskTimer = 1;
			play.run(200);
		}
		assertEquals(6, game.gameState);
	}

	/** Loads the game's dice so that the next one-food order asks for the given food, and lets it come. */
	Task order(int foodId)
	{
		long seed = 0;
		while (true)
		{
			Random dice = new Random(seed);
			dice.nextInt(100);
			dice.nextInt(100);
			if (dice.nextInt(14) == foodId)
				break;
			seed++;
		}
		List<Task> waiting = new ArrayList<Task>();
		for (Task t : game.workTasks)
			if (!t.bActive)
				waiting.add(t);
		game.randomizer = new Random(seed);
		game.nNextTaskTimer = 1;
		play.until(() -> waiting.stream().anyMatch(t -> t.bActive));
		return waiting.stream().filter(t -> t.bActive).findFirst().get();
	}

	Food closet(int foodId)
	{
		for (Food[] type : game.closetFood)
			for (Food food : type)
				if (food.id == foodId)
					return food;
		return null;
	}

	/** Opens the food's closet tab and taps the food. */
	void pick(int foodId)
	{
		Food food = closet(foodId);
		int type = food.type - 1;
		play.tap(TAB_X[type], 165);
		play.tap(game.CLOSET_START_X + food.closetCol * game.closetAlimDist,
				game.CLOSET_START_Y + food.closetRow * game.closetAlimDistHeight);
		assertEquals(food, game.closetFoodSelected);
	}

	void tapPan(int pan)
	{
		play.tap(game.cookPan[pan].foodPosX, game.cookPan[pan].foodPosY);
	}

	void tapPlate(Task task)
	{
		play.tap(task.posX + task.plateCenterDeltaX, task.posY + task.plateCenterDeltaY);
	}

	void tapTrash()
	{
		play.tap(447, 94);
	}

	/** Waits for the order to slide into its place on the strip. */
	void settle(Task task)
	{
		play.until(() -> task.slot >= 0 && task.animTimer == 0);
	}

	/** Lets the pan's food cook until it reaches the state, shortening the wait. */
	void cook(int pan, int state)
	{
		Food food = game.cookPan[pan].currFood;
		food.cookTimeCurr = (state == 3 ? food.cookTimeBaked : food.cookTimeBurnt) - 1;
		play.until(() -> food.state == state);
	}
}
