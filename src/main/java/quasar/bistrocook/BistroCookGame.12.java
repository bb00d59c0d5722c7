package quasar.bistrocook;

import android.opengl.GLSurfaceView;
import java.util.Random;

/**
 * Renderer that drives the menus, the order queue and the shop mode. gameType 3 is the shop mode,
 * where credit buys and upgrades pans; other types only change the pace and size of orders.
 */
public class BistroCookGame implements GLSurfaceView.Renderer
{
        
  public BistroCookActivity parentActivity=null; 
  
  public int
	  
	  shopCredit=0;
	  
  public boolean bShopOpened=false;
	  
  public int
	  
	  SHOP_PAN_PRICE[]={2500,5000,7500,10000},   // price for upgrade
	  
	  showLastTaskWinTimer=0,
	  shopFlashShopTimer=0;
                                     
  public int flashScoreIdx;                                    
  
  public String szAdventureModeTips[];
  public int aCurrentTip;
  
  public int WITH_SOUND_LENGTH;
  public int AND_SOUND_LENGTH;
  public int NEWTASK_SOUND_LENGTH;
  
  public qsFontText ingameOrdersText;
  
  public int dt;
  public long gameTimer;
  Random randomizer;

  public byte gameState;
  
  public boolean bShowGameRemember;

  public int taskStartX=0, taskStartY=0, taskDist=0;
  public int taskSlotX[];
  public boolean taskSlotEmpty[];
  public int MAX_TASKS_NO;
  Task currentTasks[];
  int nNextTaskTimer=0;
  public int activatedTasksNo=0;
  public int completedTasksNo=0;
  public float finalPercentage=0;
  public int finalScore=0;
  public int resultsTimer=0;

  Task workTasks[];

  public boolean bSoundsOn, bVoiceOn;
  
  public ButtonManager buttonMan;
  
  public boolean bSoftwareRenderer;

  public int gameType;
  CookingTool cookPan[];
  Food closetFood[][];
  public qsFont tasksFont;
  SoundManager mSoundManager;
  public Food closetFoodSelected;

  public int foodsStatisticsNo[];
  public byte VEG_TOMATO_ID, VEG_CABBAGE_ID, OTHERS_BREAD_ID;

  
  
  /**
   * Scores are only passed on when the last game scored above zero.
   */
  public void SetMainMenuScreen()
  {
	  bShopOpened=false;
    parentActivity.ShowAd(true);
	  parentActivity.GetNewAd();
    flashScoreIdx=-1;
	  gameState=1;
	  buttonMan.SetCurrentSet(0);
	  ShowFadeScreen();
	  if(finalScore>0)
		  parentActivity.ShowScores(finalScore,gameType);
  }

  public void SetHighscoreScreen()
  {
    parentActivity.ShowAd(false);
    gameState=7;
    buttonMan.SetCurrentSet(4);
    // A press and release on the button at index gameType selects the list for the mode just
    // played, so set 4 must hold one button per game type.
    buttonMan.PointerDown(buttonMan.GetButton(gameType).px,buttonMan.GetButton(gameType).py);
    buttonMan.PointerUp  (buttonMan.GetButton(gameType).px,buttonMan.GetButton(gameType).py);
    UpdateScoresTexts();
  }

  public void StartNewGame()
  {
    // foodsStatisticsNo needs at least 15 entries.
    for(int i=0;i<15;i++)
      foodsStatisticsNo[i]=0;

    if(gameType==3)
    {
      gameState=2;
      // Each closet item starts at a random scale from 0.00 to 0.99 and UpdateCloset grows it to
      // 1, so items pop in staggered.
      for( int j = 0; j < closetFood.length; j++ )
              for( int i = 0; i < closetFood[j].length; i++ )
                  closetFood[j][i].closetScale=randomizer.nextInt(100)/100.0f;

      ResetCookingPlace();
      ResetTasks();
      // Shop mode starts with only pan 0 usable (type 1); type -1 marks an empty pan that can be
      // bought.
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
      aCurrentTip=randomizer.nextInt(szAdventureModeTips.length);
    
    }
	  else
    {
      gameState=2;
      for( int j = 0; j < closetFood.length; j++ )
              for( int i = 0; i < closetFood[j].length; i++ )
                  closetFood[j][i].closetScale=randomizer.nextInt(100)/100.0f;

      ResetCookingPlace();
      ResetTasks();

      // Outside the shop mode every pan is type 0, which CanUpgradeInShop skips.
      for(int i=0;i<4;i++)
        cookPan[i].type=0;

      if(gameType==2)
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

  public void ResetTasks()
  {
    nNextTaskTimer=0;
    completedTasksNo=0;
    activatedTasksNo=0;
    // Frees every slot; a true entry in taskSlotEmpty marks the slot as held by a task.
    for(int i=0;i<MAX_TASKS_NO;i++)
      taskSlotEmpty[i]=false;



    for(int i=0;i<6;i++)
    {
      workTasks[i].Clear();
      workTasks[i].SetActive(false);
    }

  }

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
      // With start 5 and distance 78, slots sit at x = 5, 83, 161, 239, ...
      taskSlotX[i]=taskStartX+taskDist*i;
      taskSlotEmpty[i]=false;
    }
    
    activatedTasksNo=0;
    completedTasksNo=0;
    
    nNextTaskTimer=10000;
    workTasks=new Task[6];

  
    for(int i=0;i<6;i++)
    {
      workTasks[i]=new Task();
      workTasks[i].SetActive(false);
    }
  }

  public Food FindFoodById(int idd)
  {
    Food fd=null;
    // The break only leaves the inner loop, so with a duplicate id a match in a later row wins. An
    // unmatched id such as -1 gives null, which CreateTask uses to skip that food.
    for( int j = 0; j < closetFood.length; j++ )
            for( int i = 0; i < closetFood[j].length; i++ )
                if( closetFood[j][i].id == idd )
                {
                    fd=closetFood[j][i];
                    break;
                }
    return fd;
  }

  public String GetNewWordsLink()
  {
    String szLink="";
    // Two-food orders read "A and B" or "A with B" with even odds; the spoken word is queued
    // between the two food sounds.
    if(randomizer.nextInt(1000)<500)
    {
      szLink=" and ";
      if(bSoundsOn && bVoiceOn)
      AddNewSoundInProcessor((byte)27,AND_SOUND_LENGTH);
    }
    else
    {
      szLink=" with ";
      if(bSoundsOn && bVoiceOn)
      AddNewSoundInProcessor((byte)26,WITH_SOUND_LENGTH);
    }

    return szLink;
  }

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
      AddNewSoundInProcessor((byte)3,NEWTASK_SOUND_LENGTH);
    }


    // Sounds are queued in the same order as the words of the name, so the voice matches the text.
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
      // Three foods always read "A with B and C".
      if(food3!=null)
      {
        szFullName+=" with ";
        if(bSoundsOn && bVoiceOn)
        AddNewSoundInProcessor((byte)26,WITH_SOUND_LENGTH);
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
      AddNewSoundInProcessor((byte)27,AND_SOUND_LENGTH);

      currTask.AddNewFood(food3id,food3.szName);
      if(bSoundsOn && bVoiceOn)
      {
        AddNewSoundInProcessor(food3.soundID,food3.soundLength);
      }
    }
    int strLen=szFullName.length()+5;
    currTask.taskName=null;

    currTask.taskName=tasksFont.CreateNewText(strLen, bSoftwareRenderer);
    currTask.taskName.UpdateWrapText(0,0,szFullName,8,80,8);
    currTask.taskPerc=null;
    currTask.taskPerc=tasksFont.CreateNewText(10, bSoftwareRenderer);
    currTask.taskPerc.UpdateWrapText(0,0,"100%",8,80,8);
    // Food prices are stored in hundredths here; a 15 + 10 order gives a price of 2500.
    currTask.price=totalPrice*100;
    if(gameType==3)
    {
      currTask.taskPrice=null;
      currTask.taskPrice=tasksFont.CreateNewText(16, bSoftwareRenderer);
      tasksFont.SaveSpacing();
      tasksFont.chspacing=0;
      currTask.taskPrice.UpdateWrapText(0,0,"$"+FormatMoney(currTask.price),24,80,24);
      tasksFont.RestoreSpacing();
    }
    
    // The indices 0 to 4 are hard-coded, so MAX_TASKS_NO must be at least 5. When all five slots
    // are held the queued voice is dropped instead of played.
    if((taskSlotEmpty[0] && taskSlotEmpty[1] && taskSlotEmpty[2] && taskSlotEmpty[3] && taskSlotEmpty[4] )==false && bSoundsOn)
    StartSoundProcessor();

    if(taskSlotEmpty[0] && taskSlotEmpty[1] && taskSlotEmpty[2] && taskSlotEmpty[3] && taskSlotEmpty[4] )
      ResetSoundProcessor();
  }

  public void CreateOneFoodTask(Task currTask, int randVal)
  {
    CreateTask(currTask, randomizer.nextInt(14), -1 , -1 );
  }

  public void CreateTwoFoodTask(Task currTask, int randVal)
  {
    // randVal is 0 to 99, so each bound is a percentage: 70% a food from 1 to 2 with one from 4 to
    // 13, then 5% for each fixed second food.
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

  public void CreateThreeFoodTask(Task currTask, int randVal)
  {
    int randOp1=( 4+randomizer.nextInt(10) );
    int randOp2=( 4+randomizer.nextInt(10) );

    // Re-rolls until the two extras differ.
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
   * Uses the first of the six inactive tasks. It returns false when all six are active, and the
   * caller then ends the game.
   */
  public boolean ActivateNextTask()
  {
    Task currTask=null;
    boolean bNewTask=true;
    for(int i=0;i<6;i++)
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

      // A new task starts one slot distance left of slot 0 and slides in from there.
      currTask.SetPos(taskStartX-taskDist,taskStartY);
      currTask.SetActive(true);

      switch(gameType)
      {
        case 0:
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

          // Interval in ms; integer math, multiply before divide. 0 orders give 10000, 50 give
          // 8750, 100 give 7500, and it keeps shrinking past 100.
          nNextTaskTimer=7500+2500*(100-completedTasksNo)/100;
      break;

      case 1:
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

          nNextTaskTimer=6500+3500*(100-completedTasksNo)/100;
      break;

    case 2:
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

          nNextTaskTimer=5500+4500*(100-completedTasksNo)/100;
      break;
    case 3:
        int pansNo=0;
        for(int i=0;i<4;i++)
          if(cookPan[i].type>=1)
            pansNo++;

        // More pans, or enough credit to upgrade, make bigger orders.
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
        
        // With 20 orders done and pans of types 1, 2, 3 and -1, the interval is 13000 - 1000 -
        // 1000 - 1500 = 9500 ms. Values at or below zero become 1000.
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
    activatedTasksNo++;
  }
  return bNewTask;
  }

  public void SetResultsScreen()
  {
    buttonMan.SetCurrentSet(7);
    gameState=6;
    AnalyzeStatistics();
  }

  public void UpdateTasksTimer()
  {
    int beforeTaskTimer;
    if(nNextTaskTimer>0)
    {
      beforeTaskTimer=nNextTaskTimer;
      nNextTaskTimer-=dt;

      // The warning plays once, on the frame the countdown drops below 5 s, and only when all five
      // slots are held.
      if(bSoundsOn && nNextTaskTimer/1000 <5 && beforeTaskTimer/1000>=5)
        if(taskSlotEmpty[0] && taskSlotEmpty[1] && taskSlotEmpty[2] && taskSlotEmpty[3] && taskSlotEmpty[4] )
            mSoundManager.playSound( 25 );


      if(nNextTaskTimer<=0)
      {
        nNextTaskTimer=0;
        if(ActivateNextTask()==false)
        {
          // finalPercentage holds the sum of task percentages and becomes their mean, cut to two
          // decimals. With 20 orders at a mean of 85.5, the score is 10*20*85.5/100 = 171. With no
          // orders, float 0/0 is NaN and the int casts turn it into 0.
          finalPercentage/=completedTasksNo;
          int perc=(int)(100.0f*finalPercentage);
          finalPercentage=perc/100.0f;
          finalScore=((int)(10*completedTasksNo*finalPercentage/100.0f));
          if(bSoundsOn)
            mSoundManager.playSound( 9 );
          SetResultsScreen();
          return;
        }
      }
    }

  // move the active tasks along the slots
  for(int i=0;i<6;i++)
  {
    // Only tasks that have finished their slide move on.
    if(workTasks[i].bActive && workTasks[i].animTimer<=0)
    {
      if(workTasks[i].slot<0)
      {
        // The queue is full when a new task can't enter slot 0; that ends the game.
        if(taskSlotEmpty[0])
        {
          finalPercentage/=completedTasksNo;
          int perc=(int)(100.0f*finalPercentage);
          finalPercentage=perc/100.0f;
          finalScore=((int)(10*completedTasksNo*finalPercentage/100.0f));
          if(gameType==3)
            finalScore=shopCredit;

          if(bSoundsOn)
          mSoundManager.playSound(9);
          SetResultsScreen();
          return;
        }
        workTasks[i].slot=0;
        taskSlotEmpty[0]=true;
        workTasks[i].MoveTo(taskSlotX[0], taskStartY);
      }
      else 
      {
        // A task moves up only into a free slot, so tasks bunch up at the far end.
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
  for(int i=0;i<6;i++)
  {
    if(workTasks[i].bActive)
      activeTasksNo++;

    // Only one completed task is taken per frame. The break also stops the count, but the
    // completed task was already counted, so activeTasksNo is at least 1 that frame.
    if(workTasks[i].bActive && workTasks[i].bCompleted)
    {
      completedTasksNo++;
      ingameOrdersText.UpdateText(""+completedTasksNo);
      finalPercentage+=workTasks[i].percentage;
      workTasks[i].SetActive(false);
      taskSlotEmpty[workTasks[i].slot]=false;
      workTasks[i].MoveTo((int)workTasks[i].posX, -taskDist+taskStartY);
      if(gameType==3)
      {
        boolean bCanUpgradeBeforeWin=CanUpgradeInShop();
        // A task priced 2500 done at 80% wins 2000.
        int lastWin=(int)(1.0f*workTasks[i].price*workTasks[i].percentage/100.0f);
        shopCredit+=lastWin;
        UpdateInGameCredit();
        boolean bCanUpgradeAfterWin=CanUpgradeInShop();
        
        // 3000*2/5 = 1200 ms.
        showLastTaskWinTimer=3000*2/5;
        UpdateLastWinText(lastWin);
        
        // The shop flashes only on the win that first makes an upgrade affordable.
        if((bCanUpgradeBeforeWin==false) && (bCanUpgradeAfterWin==true))
        {
          shopFlashShopTimer=7000;
        }
        
      }
      if(bSoundsOn)
      mSoundManager.playSound( 8 );
      break;
    }
   }

 
  // With no task on screen, the next one arrives within a second.
  if(nNextTaskTimer>1000 && activeTasksNo==0)
  {
    nNextTaskTimer=1000;
  }
  }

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
            // The selected item pulses over 600 ms: 0.9 at mod 0, 1.2 at mod 300, and back to 0.9.
            int mod=(int)(gameTimer%600);
            if(mod<300)
              closetFood[j][i].closetScale=0.9f+mod*0.3f/300.0f;
            else
              closetFood[j][i].closetScale=0.9f+(600-mod)*0.3f/300.0f;
          }
        }
      }
  }

  public void UpdateTasks(int dt)
  {
    if(workTasks!=null)
    for(int i=0;i<6;i++)
      workTasks[i].Update(dt);

    UpdateTasksTimer();
  }
  
}
