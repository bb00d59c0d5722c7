/*
 * Models one customer order drawn as a plate that needs up to four foods; it accepts cooked foods
 * against those slots and keeps a running quality percentage. AddNewFood fills the slots.
 * CanAddFood lets a caller test a food without changing anything, and AddBakedFood then consumes
 * it. Each accepted food refreshes either the label listing what is still missing or, once every
 * slot is baked, the percentage label. Draw only queues plate, food and text quads into the game's
 * shared atlas and font batches, while MoveTo and Update slide the plate linearly to a new spot.
 */
package quasar.bistrocook;

import javax.microedition.khronos.opengles.GL10;

public class Task {
	/**
	 * Capacity of taskFood, foodPosX and foodPosY; at most this many foods may be added between
	 * Clear calls, since foodNo indexes the arrays directly.
	 */
	public final byte			MAX_FOOD_NO = 4;
	public boolean				bActive = false;
	public Food[]				taskFood = new Food[MAX_FOOD_NO];
	int							foodNo = 0;
	public int					slot = -1;
	public int					taskTime = 0;
	public qsFontText			taskName = null;
	public qsFontText			taskPerc = null;
	public qsFontText			taskPrice = null;
	/**
	 * Half-width and half-height of the rectangular hit box around the plate centre used by
	 * Selected.
	 */
	public int					selectRadius = 37;
	public int					selectRadiusY = 65;
	public float				posX = 0.0f;
	public float				posY = 0.0f;
	public float				startPosX = 0.0f;
	public float				startPosY = 0.0f;
	public float				targetPosX = 0.0f;
	public float				targetPosY = 0.0f;
	/**
	 * Remaining move time, counted down by the dt passed to Update; zero means the plate is at
	 * rest.
	 */
	public int					animTimer = 0;
	public int					animTimerFull = 700;
	public int					plateCenterDeltaX = 40;
	public int					plateCenterDeltaY = 40;
	public int					plateRadius = 28 + 7;
	public int[]				foodPosX = new int[MAX_FOOD_NO];
	public int[]				foodPosY = new int[MAX_FOOD_NO];
	public boolean				bLocked = false;
	public boolean				bCompleted = false;
	/**
	 * Negative until the first food is scored, so AddBakedFood knows whether to start or average
	 * the value.
	 */
	public float				percentage = -1.0f;
	public int					price = 0;
	
	
	public Task() {
		bCompleted = false;
		for(int i=0;i<MAX_FOOD_NO;i++) {
			foodPosX[i] = 0;
			foodPosY[i] = 0;
			taskFood[i] = new Food();
		}
	}
	
	public void SetActive(boolean st) {
		bActive = st;
	}
	
	/**
	 * Hit test against a box centred at pos plus (40,40); with posX 100 the centre is 140, so x
	 * from 103 to 177 hits.
	 */
	public boolean Selected(int x, int y) {
		if (bLocked)
			return false;
		if (Math.abs(x-(posX+plateCenterDeltaX))<=selectRadius &&
			Math.abs(y-(posY+plateCenterDeltaY))<=selectRadiusY)
			return true;
		return false;
	}
	
	/**
	 * Reuses the preallocated Food in the next slot and marks it green, meaning still required.
	 */
	public void AddNewFood(int newFoodId, String name) {
		taskFood[foodNo].state = taskFood[foodNo].STATE_GREEN;
		taskFood[foodNo].szName = name;
		taskFood[foodNo].id = newFoodId;
		foodNo++;
	}
	
	/**
	 * Stores the caller's object itself in the slot, so later changes to it show up in this task.
	 */
	public void AddNewFood(Food newFood) {
		newFood.state = newFood.STATE_GREEN;
		taskFood[foodNo] = newFood;
		foodNo++;
	}
	
	/**
	 * Rejects stock food that still needs baking, then accepts only baked or stock food; only the
	 * first green slot with a matching id is filled per call.
	 */
	public boolean AddBakedFood(Food bakedFood) {
		if (bakedFood.state==bakedFood.STATE_STOCK && bakedFood.cookTimeBaked>0)
			return false;		
		
		if (bakedFood.state!=bakedFood.STATE_BAKED)
			if (bakedFood.state!=bakedFood.STATE_STOCK)
				return false;
		for(int i=0;i<foodNo;i++) {
			if (taskFood[i].id==bakedFood.id) {
				if (taskFood[i].state==taskFood[i].STATE_GREEN) {
					taskFood[i].CopyDataFrom(bakedFood);
					
					//update burnt percentage
					if (bakedFood.cookTimeBaked==0) {
						taskFood[i].state = taskFood[i].STATE_BAKED;
						// Stock food with no bake time scores a flat 100.
						if (percentage<0.0f)
							percentage = 100.0f;
						else 
							percentage = (percentage + 100.0f)/2.0f;
					} else {
						// Scores how far cooking went past the baked point toward burnt: baked
						// 1000, burnt 3000, current 1500 gives 100 - 500*100/2000 = 75.
						if (percentage<0.0f)
							percentage = 100.0f - (float)(taskFood[i].cookTimeCurr-taskFood[i].cookTimeBaked)*100.0f/(float)(taskFood[i].cookTimeBurnt-taskFood[i].cookTimeBaked);
						else {
							// Averaging with the previous average weights later foods more: scores
							// 100, 100, 40 give 100, then 70.
							percentage += 100.0f - (float)(taskFood[i].cookTimeCurr-taskFood[i].cookTimeBaked)*100.0f/(float)(taskFood[i].cookTimeBurnt-taskFood[i].cookTimeBaked);
							percentage /= 2.0f;
						}
					}
					
					// Complete only when every slot, not just this one, is baked.
					bCompleted = true;
					for(int j=0;j<foodNo;j++) {
						if (taskFood[j].state!=taskFood[j].STATE_BAKED)
							bCompleted = false;
					}
					if (bCompleted) {
						// Truncates to an integer, so 87.5 shows as "87%"; taskPerc must be set
						// before the task can complete.
						taskPerc.UpdateText(""+(int)percentage+"%");
					} else {
						UpdateTaskName();
					}
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Same checks as AddBakedFood without side effects: -1 for stock food that still needs baking,
	 * 1 if a green slot matches, 0 otherwise.
	 */
	public byte CanAddFood(Food bakedFood) {
		if (bakedFood.state==bakedFood.STATE_STOCK && bakedFood.cookTimeBaked>0)
			return -1;		
		
		if (bakedFood.state!=bakedFood.STATE_BAKED)
			if (bakedFood.state!=bakedFood.STATE_STOCK)
				return 0;

		for(int i=0;i<foodNo;i++) {
			if (taskFood[i].id==bakedFood.id) {
				if (taskFood[i].state==taskFood[i].STATE_GREEN) {
					return 1;
				}
			}
		}
		return 0;
	}

	/**
	 * Food objects and taskPrice are kept; resetting foodNo hides the old slots until AddNewFood
	 * overwrites them.
	 */
	public void Clear() {
		foodNo = 0;
		bCompleted = false;
		bActive = false;
		slot = -1;
		bLocked = false;
		percentage = -1.0f;
		taskTime = 0;
		taskName = null;
		taskPerc = null;
		posX = 0.0f;
		posY = 0.0f;
		startPosX = 0.0f;
		startPosY = 0.0f;
		targetPosX = 0.0f;
		targetPosY = 0.0f;
		animTimer = 0;		
	}

	public void Draw(GL10 gl, BistroCookGame game) {
		// An inactive plate is still drawn while its move animation runs.
		if (!bActive && animTimer<=0)
			return;
		gl.glPushMatrix();
		gl.glTranslatef(posX, posY, 0.0f);
		game.atlasTools.AddNewBatchQuad((int)posX,(int)posY,128, 128, -1, 0, 0, 1.0f, false);//plate
		if (!bCompleted) {
			gl.glTranslatef(plateCenterDeltaX, plateCenterDeltaY + plateRadius, 0.0f);
			if (taskName!=null)
				game.tasksFont.AddNewBatchText(taskName, (int)(posX + plateCenterDeltaX), (int)(posY + plateCenterDeltaY + plateRadius));
		}
		gl.glPopMatrix();
		{
			boolean bFoodInPlate = false;
			for (int i=0;i<foodNo;i++) {
				Food currFood = taskFood[i];
				int posx = (int)(posX + plateCenterDeltaX + foodPosX[i]);
				int posy = (int)(posY + plateCenterDeltaY + foodPosY[i]);
				// A baked food is queued twice at one spot: its base tile at 1.0, then its burnt
				// tile with the fraction of the way from baked to burnt, e.g. 0.5 halfway.
				if (currFood.state==currFood.STATE_BAKED) {
					bFoodInPlate = true;
					currFood.pAtlas.AddNewBatchQuad(posx,posy, 64, 64, -1, currFood.texCol*2, currFood.texRow*2+1, 1.0f, true);
					currFood.pAtlas.AddNewBatchQuad(posx,posy, 64, 64, -1, currFood.texCol*2+1, currFood.texRow*2+1,
						(float)(currFood.cookTimeCurr-currFood.cookTimeBaked)/(float)(currFood.cookTimeBurnt-currFood.cookTimeBaked),
						true);
				}
				if (currFood.state==currFood.STATE_BURNT) {
					bFoodInPlate = true;
					currFood.pAtlas.AddNewBatchQuad(posx,posy, 64, 64, -1, currFood.texCol*2+1, currFood.texRow*2+1, 1.0f, true);
				}
				if(bCompleted) {
					bFoodInPlate = true;
					game.tasksFont.AddNewBatchText(taskPerc, (int)(posX + plateCenterDeltaX), (int)(posY + plateCenterDeltaY));
				}
			}//for each food in plate
			// In adventure mode the price shows only while no cooked food sits on the plate.
			if (!bFoodInPlate && game.gameType==BistroCookGame.TYPE_ADVENTURE) {
				game.tasksFont.AddNewBatchText(taskPrice, (int)(posX + plateCenterDeltaX), (int)(posY + plateCenterDeltaY));
			}
		}
	}
	
	public void SetPos(int px, int py) {
		posX = px;
		posY = py;
	}

	/**
	 * Starts from the current position, so a new move may begin mid-slide.
	 */
	public void MoveTo(int px, int py) {
		startPosX = posX;
		startPosY = posY;
		targetPosX = px;
		targetPosY = py;
		animTimer = animTimerFull;
	}
	
	/**
	 * Linear slide: start 0, target 100, full 700, timer 350 gives 100*350/700 = 50; when the
	 * timer runs out the position snaps to the target.
	 */
	public void Update(int dt) {
		if (animTimer>0) {
			animTimer -= dt;
			if (animTimer<=0) {
				animTimer = 0;
				posX = targetPosX;
				posY = targetPosY;
			} else {
				posX = startPosX + (targetPosX-startPosX) * (animTimerFull - animTimer)/animTimerFull;
				posY = startPosY + (targetPosY-startPosY) * (animTimerFull - animTimer)/animTimerFull;
			}
		}
	}
	
	/**
	 * Joins the names of the foods that are not baked with " and ", e.g. "Soup and Steak"; a name
	 * of one character or less leaves the old text.
	 */
	public void UpdateTaskName() {
		if (taskName!=null) {
			String newName = "";
			for(int i=0;i<foodNo;i++) {
				if (taskFood[i].state!=taskFood[i].STATE_BAKED) {
					if (newName.length()<1)
						newName += taskFood[i].szName;
					else {
						newName += " and ";
						newName += taskFood[i].szName;
					}
				}
			}
			
			if (newName.length()>1) {
				taskName.UpdateWrapText(0.0f, 0.0f, newName, 8, 80, 8);
			}
		}
	}
	

}
