package quasar.bistrocook;

import android.opengl.GLSurfaceView;
import java.util.Random;

public class BistroCookGame implements GLSurfaceView.Renderer 
{
    public Task 		shopTaskSelected = null;
    /**
     * -1 and null mean nothing is selected. The index and the reference are always set together.
     */
    public int  		shopTaskSelectedIdx = -1;    
    public int  		shopPanSelectedIdx = -1;
    public CookingTool  		shopPanSelected = null;
    public int			shopSelectPanX = 86;
    public int			shopSelectPanY = 202;
    public int			shopSelectPanXspace = 112;
    public int			shopSelectTaskX = 57;
    public int			shopSelectTaskY = 104;
    public int			shopSelectTaskXspace = 92;

	/**
	 * Index c across the Timer, Food and CookPan arrays describes one transfer. ResetCookingPlace
	 * walks indices 0 to 3.
	 */
	public int []	closetFoodToCookPlace_Timer;
	
	Food [] closetFoodToCookPlace_Food;
	CookingTool [] closetFoodToCookPlace_CookPan;
	
	int []	closetFoodToPlate_Timer;
	Food [] closetFoodToPlate_Food;
	Task [] closetFoodToPlate_Task;
		
	int [] cookPlaceToPlate_Timer;
	Food [] cookPlaceToPlate_Food;
	Task [] cookPlaceToPlate_Task;

	/**
	 * Only one transfer to the trash is tracked at a time.
	 */
	int cookPlaceToTrash_Timer;
	Food cookPlaceToTrash_Food;
	CookingTool cookPlaceToTrash_CookPan;
    
    Random randomizer;	
    
	public int MAX_TASKS_NO;
	
	Task [] workTasks;
	
	public qsAtlas atlasAllFoodItems;
	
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
	
	// closet array
	Food [][] closetFood;
	public int CLOSET_START_X;
	public int CLOSET_START_Y;
	public int firstVegShown;
	public int closetAlimDist;
	public int closetAlimDistHeight;
	public float [] closetFoodOriginPosX;
	public float [] closetFoodOriginPosY;
	
	// returns the closet name of the food with the given id, or an empty string if none matches
	public String GetFoodName(int foodid)
	{
		// Throws if InitCloset has not run yet. With duplicate ids, the first match in row order
		// is returned.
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
	 * Reads randomizer, atlasAllFoodItems, the *_ID fields and CLOSET_START_X/Y, so all of them
	 * must be set before this runs. Calling it again replaces every Food object.
	 */
	public void InitCloset()
	{
		int vegIdx = 0, meatIdx = 1, otherIdx = 2;
		closetFood = new Food [3][];
		closetFood[vegIdx] = new Food [4];
		closetFood[meatIdx] = new Food [6];
		closetFood[otherIdx] = new Food [5];
		
		closetFood[vegIdx][0] = new Food();
		{
			// The SHOWN, VEG, MEAT and OTHER constants are read through this first entry for every
			// item, so it must be created before any other entry is filled in.
			closetFood[vegIdx][0].state = closetFood[vegIdx][0].SHOWN;
			closetFood[vegIdx][0].type = closetFood[vegIdx][0].VEG;			
			// Tomato, cabbage and bread use a baked time of 0 and never assign cookTimeBurnt here.
			closetFood[vegIdx][0].cookTimeBaked = 0;
			closetFood[vegIdx][0].texCol = 0;
			closetFood[vegIdx][0].texRow = vegIdx;
			// nextInt(100) gives 0 to 99, so the scale is 0.00 to 0.99 and can be 0.
			closetFood[vegIdx][0].closetScale = (float)(randomizer.nextInt(100))/100.0f;
			closetFood[vegIdx][0].id = VEG_TOMATO_ID;
			closetFood[vegIdx][0].pAtlas = atlasAllFoodItems;
			closetFood[vegIdx][0].szName = "tomatoes";
			closetFood[vegIdx][0].closetRow = 1;
			closetFood[vegIdx][0].closetCol = 0;	
			closetFood[vegIdx][0].price = 3;
			closetFood[vegIdx][0].soundID = 10;
			closetFood[vegIdx][0].soundLength = 775;
		}
		closetFood[vegIdx][1] = new Food();
		{
			closetFood[vegIdx][1].state = closetFood[vegIdx][0].SHOWN;
			closetFood[vegIdx][1].type = closetFood[vegIdx][0].VEG;			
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
			closetFood[vegIdx][1].soundID = 11;
			closetFood[vegIdx][1].soundLength = 600;
		}
		closetFood[vegIdx][2] = new Food();
		{
			closetFood[vegIdx][2].state = closetFood[vegIdx][0].SHOWN;
			closetFood[vegIdx][2].type = closetFood[vegIdx][0].VEG;			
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
			closetFood[vegIdx][2].soundID = 12;
			closetFood[vegIdx][2].soundLength = 810;
		}
		closetFood[vegIdx][3] = new Food();
		{
			closetFood[vegIdx][3].state = closetFood[vegIdx][0].SHOWN;
			closetFood[vegIdx][3].type = closetFood[vegIdx][0].VEG;			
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
			closetFood[vegIdx][3].soundID = 13;
			closetFood[vegIdx][3].soundLength = 680;
		}
		
		closetFood[meatIdx][0] = new Food();
		{
			closetFood[meatIdx][0].state = closetFood[vegIdx][0].SHOWN;
			closetFood[meatIdx][0].type = closetFood[vegIdx][0].MEAT;			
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
			closetFood[meatIdx][0].soundID = 14;
			closetFood[meatIdx][0].soundLength = 720;
		}
		closetFood[meatIdx][1] = new Food();
		{
			closetFood[meatIdx][1].state = closetFood[vegIdx][0].SHOWN;
			closetFood[meatIdx][1].type = closetFood[vegIdx][0].MEAT;			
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
			closetFood[meatIdx][1].soundID = 15;
			closetFood[meatIdx][1].soundLength = 900;
		}
		closetFood[meatIdx][2] = new Food();
		{
			closetFood[meatIdx][2].state = closetFood[vegIdx][0].SHOWN;
			closetFood[meatIdx][2].type = closetFood[vegIdx][0].MEAT;			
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
			closetFood[meatIdx][2].soundID = 16;
			closetFood[meatIdx][2].soundLength = 460;
		}
		closetFood[meatIdx][3] = new Food();
		{
			closetFood[meatIdx][3].state = closetFood[vegIdx][0].SHOWN;
			closetFood[meatIdx][3].type = closetFood[vegIdx][0].MEAT;			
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
			closetFood[meatIdx][3].soundID = 17;
			closetFood[meatIdx][3].soundLength = 850;
		}
		closetFood[meatIdx][4] = new Food();
		{
			closetFood[meatIdx][4].state = closetFood[vegIdx][0].SHOWN;
			closetFood[meatIdx][4].type = closetFood[vegIdx][0].MEAT;			
			closetFood[meatIdx][4].cookTimeBaked = 10000;
			closetFood[meatIdx][4].cookTimeBurnt = 15000;
			closetFood[meatIdx][4].texCol = 0;
			// Here texRow no longer equals the category index. Egg uses texRow 2 and shrimp uses 3
			// as well, so texRow must not be treated as the closet row.
			closetFood[meatIdx][4].texRow = meatIdx + 2; // unique to this row second line
			closetFood[meatIdx][4].closetScale = (float)(randomizer.nextInt(100))/100.0f;
			closetFood[meatIdx][4].id = MEAT_BEEF_ID;
			closetFood[meatIdx][4].pAtlas = atlasAllFoodItems;
			closetFood[meatIdx][4].szName = "beef";
			closetFood[meatIdx][4].closetRow = 2;
			closetFood[meatIdx][4].closetCol = 1;	
			closetFood[meatIdx][4].price = 12;
			closetFood[meatIdx][4].soundID = 18;
			closetFood[meatIdx][4].soundLength = 640;
		}
		closetFood[meatIdx][5] = new Food();
		{
			closetFood[meatIdx][5].state = closetFood[vegIdx][0].SHOWN;
			closetFood[meatIdx][5].type = closetFood[vegIdx][0].MEAT;			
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
			closetFood[meatIdx][5].soundID = 19;
			closetFood[meatIdx][5].soundLength = 800;
		}
		
		closetFood[otherIdx][0] = new Food();
		{
			closetFood[otherIdx][0].state = closetFood[vegIdx][0].SHOWN;
			closetFood[otherIdx][0].type = closetFood[vegIdx][0].OTHER;			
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
			closetFood[otherIdx][0].soundID = 20;
			closetFood[otherIdx][0].soundLength = 415;
		}
		closetFood[otherIdx][1] = new Food();
		{
			closetFood[otherIdx][1].state = closetFood[vegIdx][0].SHOWN;
			closetFood[otherIdx][1].type = closetFood[vegIdx][0].OTHER;			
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
			closetFood[otherIdx][1].soundID = 21;
			closetFood[otherIdx][1].soundLength = 560;
		}
		closetFood[otherIdx][2] = new Food();
		{
			closetFood[otherIdx][2].state = closetFood[vegIdx][0].SHOWN;
			closetFood[otherIdx][2].type = closetFood[vegIdx][0].OTHER;			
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
			closetFood[otherIdx][2].soundID = 22;
			closetFood[otherIdx][2].soundLength = 460;
		}
		closetFood[otherIdx][3] = new Food();
		{
			closetFood[otherIdx][3].state = closetFood[vegIdx][0].SHOWN;
			closetFood[otherIdx][3].type = closetFood[vegIdx][0].OTHER;			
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
			closetFood[otherIdx][3].soundID = 23;
			closetFood[otherIdx][3].soundLength = 560;
		}		
		closetFood[otherIdx][4] = new Food();
		{
			closetFood[otherIdx][4].state = closetFood[vegIdx][0].SHOWN;
			closetFood[otherIdx][4].type = closetFood[vegIdx][0].OTHER;			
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
			closetFood[otherIdx][4].soundID = 24;
			closetFood[otherIdx][4].soundLength = 460;
		}
		
		// closet array origin pos
		firstVegShown = 0;
		closetAlimDist = 64;
		closetAlimDistHeight = 62;
		closetFoodOriginPosX = new float [3];
		closetFoodOriginPosX[0] = CLOSET_START_X;
		closetFoodOriginPosX[1] = CLOSET_START_X;
		closetFoodOriginPosX[2] = CLOSET_START_X;
		closetFoodOriginPosY = new float [3];
		// Rows sit closetAlimDistHeight apart, e.g. CLOSET_START_Y 100 gives 100, 162 and 224. All
		// rows share the same X origin.
		closetFoodOriginPosY[vegIdx] = CLOSET_START_Y;
		closetFoodOriginPosY[meatIdx] = CLOSET_START_Y + closetAlimDistHeight;
		closetFoodOriginPosY[otherIdx] = CLOSET_START_Y + closetAlimDistHeight*2;
	}
	
	// cooking place imgs
	public int fryingPan1x;
	public int fryingPan1y;
	public int fryingPan1rot;
	public int fryingPan2x;
	public int fryingPan2y;
	public int fryingPan2rot;
	public int fryingPan3x;
	public int fryingPan3y;
	public int fryingPan3rot;
	public int fryingPan4x;
	public int fryingPan4y;
	public int fryingPan4rot;
	
	CookingPlace cookMachine;	
	CookingTool [] cookPan;
	
	// cooking place array
	public void InitCookingPlace()
	{
		// pans
		for(int c = 0; c < 4 ; c++)
			cookPan[c] = new CookingTool();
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
		
		// The machine gets the same array object, so later changes to cookPan entries are visible
		// through cookSpots.
		cookMachine.cookSpots = cookPan;
	}
	
	public void ResetCookingPlace()
	{
		int c;
		// Assumes cookPan and every transfer array hold at least 4 entries.
		for(c = 0; c < 4 ; c++)
			cookPan[c].Reset();
				
		for(c = 0; c < 4 ; c++)
		{			
			// The pan or task is unlocked before its reference is cleared. After that, nothing
			// here can reach it to release the lock.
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
	
	public void SelectShopItems(float cur_x, float cur_y)
	{
		int i, c;
		// Both selections are cleared and the text refreshed first, so a tap that hits nothing
		// leaves nothing selected. A pan and a task can both end up selected by one tap.
		shopPanSelectedIdx = -1; shopTaskSelectedIdx = -1; shopTaskSelected = null; shopPanSelected = null;
		UpdateActionText();
		for(c = 0; c < 4 ; c++)
		{			
			// Pan hit boxes are centred at shopSelectPanX + c * shopSelectPanXspace, e.g. 86, 198,
			// 310, 422, all at y 202. The first pan that matches wins.
			int valX = shopSelectPanX + c * shopSelectPanXspace;
			int valY = shopSelectPanY;
			
			// The hit area is a square, not a circle: both axis distances must be within the
			// radius. Every pan uses cookPan[0].selectRadius.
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
		for(i = 0; i < 6 ; i++)
		{
			// Tasks still animating (animTimer > 0) stay selectable after they turn inactive.
			// workTasks must hold at least 6 entries.
			if(workTasks[i].bActive || workTasks[i].animTimer > 0)
				for(c = 0; c < MAX_TASKS_NO ; c++)
				{					
					// Only slots from 0 to MAX_TASKS_NO - 1 are hit-tested. A task whose slot is
					// outside that range can never be selected.
					if(workTasks[i].slot == c)
					{
				
						// Task hit boxes are centred at shopSelectTaskX + slot *
						// shopSelectTaskXspace, e.g. 57, 149, 241 for slots 0 to 2, all at y 104.
						int valX = shopSelectTaskX + c * shopSelectTaskXspace;
						int valY = shopSelectTaskY;			
						if(Math.abs(cur_x - valX) <= workTasks[i].selectRadius && Math.abs(cur_y - valY) <= workTasks[i].selectRadius)
						{
							shopTaskSelectedIdx = i;
							shopTaskSelected = workTasks[i];
							UpdateActionText();
							// This break leaves only the slot loop, so the outer loop keeps
							// scanning, and a later overlapping task replaces an earlier hit. The
							// last matching task wins.
							break;
						}
					}
				}
		}
	}
}
