/*
 * Keeps one shared GameManager that holds settings and progress flags, and turns a scene ID into a
 * newly built scene that it hands to the cocos2d director. sharedGameManager creates the instance
 * on first use under a class lock and keeps it in G._sharedGameManager, so callers share the same
 * object. runSceneWithID builds a fresh scene on every call, then either starts the director with
 * it or replaces the running scene. The intro layers call runSceneWithID to move on to their
 * level.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;

public class GameManager {
	
	 boolean isMusicON = true;
	/**
	 * Has no initializer, so sound effects start as false while music and graphic FX start as
	 * true.
	 */
	boolean isSoundEffectsON;
	boolean isSpecialFXOn = true; // graphic FX

	boolean hasPassed = false;
	boolean pauseOn = false;
	
	int whatLevel = 0;
	int starsCollected = 0;
	int starsNr = 0;

	boolean plateIsPoison = false;
	
	/**
	 * Locks on the class object so two threads calling at once cannot both see null and create two
	 * instances; the check, the creation and the return all sit inside the one lock.
	 */
	public static GameManager sharedGameManager() {
		synchronized (GameManager.class) {

			if (G._sharedGameManager == null) {
				G._sharedGameManager = new GameManager();

			}

			return G._sharedGameManager;
		}
	}

	/**
	 * Empty, so all starting state comes from the field initializers above.
	 */
	public GameManager() {

	}

	/**
	 * Builds a new scene for sceneID and shows it. Each call makes a fresh instance, so a scene's
	 * constructor work (sprite loading, actions, scheduling) runs again every time it is entered.
	 * A null sceneID throws NullPointerException at the switch, because switching on an enum
	 * dereferences it.
	 */
	public void runSceneWithID(G.SceneTypes sceneID) {
		CCScene sceneToRun = null;
		
		// Each case maps one enum constant to its scene class. A constant with no case falls to
		// the default branch, which makes the call do nothing.
		switch (sceneID) {
		
		
			case kMainMenuScene:
				sceneToRun = new MainMenuScene();
				break;
				
			case kIntroScene:
				sceneToRun = new IntroScene();
				break;
		
			case kIntro2Scene:
				sceneToRun = new Intro2Scene();
				break;
		
			case kIntro3Scene:
				sceneToRun = new Intro3Scene();
				break;
		
			case kBonusScene:
				sceneToRun = new BonusScene();
				break;
				
			case kBonus1Scene:
				sceneToRun= new Bonus1Scene();
				break;
				
			case kBonus2Scene:
				sceneToRun= new Bonus2Scene();
				break;
				
			case kBonus3Scene:
				sceneToRun= new Bonus3Scene();
				break;
				
			case kBonus4Scene:
				sceneToRun= new Bonus4Scene();
				break;
		
			case kWorldSelectScene:
				sceneToRun = new WorldSelectScene();
				break;

			
			
			case KLevelSelectScene: 
				sceneToRun = new LevelSelectScene();
				break;
				
				
			case KWorld2SelectScene: 
				sceneToRun = new World2SelectScene();
				break;
			case KWorld3SelectScene: 
				sceneToRun = new World3SelectScene();
				break;
			
			case KLevelDoneScene: 
				sceneToRun = new levelDoneScene();
				break;
		
			
			case kLevel1Scene:	 
				sceneToRun = new Level1Scene();
				break;
			
			case kLevel2Scene: 
				sceneToRun = new Level2Scene();
				break;

			case kLevel3Scene: 
				sceneToRun = new Level3Scene();
				break;
	
			case kLevel4Scene: 
				sceneToRun = new Level4Scene();
				break;
				
			case kLevel5Scene: 
				sceneToRun = new Level5Scene();
				break;
		
			case kLevel6Scene: 
				sceneToRun = new Level6Scene();
				break;
		
	
			case kLevel7Scene: 
				sceneToRun = new Level7Scene();
				break;
			
			case kLevel8Scene: 
				sceneToRun = new Level8Scene();
				break;
		
			case kLevel9Scene: 
				sceneToRun = new Level9Scene();
				break;
				
				
			case kLevel10Scene: 
				sceneToRun = new Level10Scene();
				break;


			case kLevel11Scene: 
				sceneToRun = new Level11Scene();
				break;
		
			case kLevel12Scene: 
				sceneToRun = new Level12Scene();
				break;
		
			case kLevel13Scene: 
				sceneToRun = new Level13Scene();
				break;
				
				
			case kLevel14Scene: 
				sceneToRun = new Level14Scene();
				break;
			
			case kLevel15Scene: 
				sceneToRun = new Level15Scene();
				break;
		
			case kLevel16Scene: 
				sceneToRun = new Level16Scene();
				break;
		
			case kLevel17Scene: 
				sceneToRun = new Level17Scene();
				break;
			
			case kLevel18Scene: 
				sceneToRun = new Level18Scene();
				break;
		
			case kLevel19Scene: 
				sceneToRun = new Level19Scene();
				break;
				
				
			case kLevel20Scene: 
				sceneToRun = new Level20Scene();
				break;


			case kLevel21Scene: 
				sceneToRun = new Level21Scene();
				break;
		
			case kLevel22Scene: 
				sceneToRun = new Level22Scene();
				break;
		
			case kLevel23Scene: 
				sceneToRun = new Level23Scene();
				break;
				
				
			case kLevel24Scene: 
				sceneToRun = new Level24Scene();
				break;
			
			case kLevel25Scene: 
				sceneToRun = new Level25Scene();
				break;
		
			case kLevel26Scene: 
				sceneToRun = new Level26Scene();
				break;
		
			case kLevel27Scene: 
				sceneToRun = new Level27Scene();
				break;
			
			case kLevel28Scene: 
				sceneToRun = new Level28Scene();
				break;
		
			case kLevel29Scene: 
				sceneToRun = new Level29Scene();
				break;
				
				
			case kLevel30Scene: 
				sceneToRun = new Level30Scene();
				break;

			case kLevel31Scene: 
				sceneToRun = new Level31Scene();
				break;
		
			case kLevel32Scene: 
				sceneToRun = new Level32Scene();
				break;
		
			case kLevel33Scene: 
				sceneToRun = new Level33Scene();
				break;
				
				
			case kLevel34Scene: 
				sceneToRun = new Level34Scene();
				break;
			
			case kLevel35Scene: 
				sceneToRun = new Level35Scene();
				break;
		
			case kLevel36Scene: 
				sceneToRun = new Level36Scene();
				break;
		
			case kLevel37Scene: 
				sceneToRun = new Level37Scene();
				break;
			
			case kLevel38Scene: 
				sceneToRun = new Level38Scene();
				break;
		
			case kLevel39Scene: 
				sceneToRun = new Level39Scene();
				break;
				
				
			case kLevel40Scene: 
				sceneToRun = new Level40Scene();
				break;


			case kLevel41Scene: 
				sceneToRun = new Level41Scene();
				break;
		
			case kLevel42Scene: 
				sceneToRun = new Level42Scene();
				break;
		
			case kLevel43Scene: 
				sceneToRun = new Level43Scene();
				break;
				
				
			case kLevel44Scene: 
				sceneToRun = new Level44Scene();
				break;
			
			case kLevel45Scene: 
				sceneToRun = new Level45Scene();
				break;
		
			case kLevel46Scene: 
				sceneToRun = new Level46Scene();
				break;
		
			case kLevel47Scene: 
				sceneToRun = new Level47Scene();
				break;
			
			case kLevel48Scene: 
				sceneToRun = new Level48Scene();
				break;
				
				// An ID without a case returns before the director is touched, so the current
				// scene stays and a null scene is not passed on.
				default: 
				return;
			
				
		}

		// runWithScene starts the director when nothing is running yet, as on the first call. Once
		// a scene is running, replaceScene swaps it out, and the old scene's onExit runs.
		if (CCDirector.sharedDirector().getRunningScene() == null) {
			CCDirector.sharedDirector().runWithScene(sceneToRun);
		} else {
			CCDirector.sharedDirector().replaceScene(sceneToRun);
		}
		
	}	// run scene method

	
}
