/*
 * Shows the bonus-level menu. Each of four buttons is built either unlocked, calling gotoLevel, or
 * locked, calling gotoDummy, which does nothing. Unlocking reads the saved star counts and passed
 * flags. The constructor builds the four items before displayLevelMenu, because the menus there
 * are made from those item fields.
 */
package com.NordeRix;

import com.AlsaNor.R;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class BonusLayer extends CCLayer {

	CCMenuItemSprite levelSelectB1;
	CCMenuItemSprite levelSelectB2;
	CCMenuItemSprite levelSelectB3;
	CCMenuItemSprite levelSelectB4;
	CCSprite reloads;
	CCSprite reloads2;
	CCSprite reload;
	CCSprite reload2;
	CCLabel label; 
	CCMenu worldMenu;
	CCMenu levelSelectMenu;
	

	
	public BonusLayer() {
		
		
	    // Loads the sprite frames that myMenuItemWithFileFrame looks up for the button images.
	    CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("bonusBatch.plist");
	    
	    boolean soundOff = G.getUserSetting("soundOn", false);
	    // The effect plays only when the stored value is false; the same check gates the other
	    // effects below.
	    if (!soundOff)
	    G.effectPlay(G.sunetback);
	    
	    addLevelB1();
	    addLevelB2();
	    addLevelB3();
	    addLevelB4();
	    
	    displayLevelMenu();
	    
	}
	
	public void returnToWorldSelect(Object sender)
	{
		boolean soundOff = G.getUserSetting("soundOn", false);
		
		if (!soundOff)
    	G.effectPlay(G.sunetback);
		
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kWorldSelectScene);
	}
	
	public void displayLevelMenu()
	{
		CGSize screenSize = CCDirector.sharedDirector().winSize();
		
		CCSprite bgb = G.mySpriteWithFile("bgb.png");
 	 	addChild(bgb);
 	 	bgb.setPosition(CGPoint.ccp(screenSize.width/2, screenSize.height/2));
 		 	
 		 	// Buttons B1 and B2 share one horizontal menu with 87 points of padding; B3 and B4
 		 	// each get their own menu at a fixed scaled position.
 		 	levelSelectMenu = CCMenu.menu(levelSelectB1, levelSelectB2);
 	 		levelSelectMenu.alignItemsHorizontally(87);
 	 		addChild(levelSelectMenu,1);
 	 		levelSelectMenu.setPosition(CGPoint.ccp(G.scaled_width * 160 , G.scaled_height * 135));
 	 	 				
	 	 		
	 	 		
	 	 				
	 	 		CCMenu soricMenu = CCMenu.menu(levelSelectB3);
	 	 		addChild(soricMenu);
	 	 		soricMenu.setPosition(CGPoint.ccp(G.scaled_width * 170 , G.scaled_height * 330));
	 	 		
	 	 				CCMenu bonus3Menu = CCMenu.menu(levelSelectB4);
	 	 				addChild(bonus3Menu,1);
	 	 				bonus3Menu.setPosition(CGPoint.ccp(G.scaled_width * 170 , G.scaled_height * 120));
	 	 						
	 	 						// The back button's selected image is tinted yellow, and pressing
	 	 						// it calls returnToWorldSelect.
	 	 						CCMenuItemSprite back = G.myMenuItemWithFile(this,"back.png","back.png","returnToWorldSelect");
	 	 						((CCSprite)back.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
	 	 						CCMenu backMenu = CCMenu.menu(back);
	 	 						addChild(backMenu);
	 	 						backMenu.setPosition(CGPoint.ccp(G.scaled_width * 56 , G.scaled_height * 40));
		 	 	 				
	}
	
	public void addLevelB1()
	{
		int world1Stars=0;
		int totalStars;
		
		// Sums the saved stars of levels 1 to 16. The button unlocks only if the sum is exactly
		// 48, so stars of 3 on fifteen levels and 2 on one give 47 and keep it locked.
		for (int i=1;i<=16;i++)
	     {
	    	 totalStars = G.getUserSetting(String.format("level%dStars",i));
	    	 world1Stars = world1Stars + totalStars;
	     }
		
		if (world1Stars==3*16)
		{
			levelSelectB1 = G.myMenuItemWithFileFrame(this, "aa.png", "aa.png", "gotoLevel");
			levelSelectB1.setTag(1);
		}
		else
		{
			levelSelectB1 = G.myMenuItemWithFileFrame(this,"ad.png","ad.png","gotoDummy");
			levelSelectB1.setTag(1);
		}			
	}
	
	public void addLevelB2()
	{
		int world1Stars=0;
		int totalStars;
		
		for (int i=1;i<=16;i++)
	    {
	    	 // Same rule as addLevelB1 with the offset 16, covering levels 17 to 32.
	    	 totalStars = G.getUserSetting(String.format("level%dStars",i+16));
	    	 world1Stars = world1Stars + totalStars;
	    }
		
		if (world1Stars==3*16)
		{
			levelSelectB2 = G.myMenuItemWithFileFrame(this, "cc.png", "cc.png","gotoLevel");
			levelSelectB2.setTag(2);
		}
		else
		{
			levelSelectB2 = G.myMenuItemWithFileFrame(this,"cd.png","cd.png","gotoDummy");
			levelSelectB2.setTag(2);
		}			
	}
	
	public void addLevelB4()
	{
		int world3Stars=0;
		int totalStars;
		
		for (int i=1;i<=16;i++)
	    {
	    	 // Offset 32 covers levels 33 to 48.
	    	 totalStars = G.getUserSetting(String.format("level%dStars",i+32));
	    	 world3Stars = world3Stars + totalStars;
	    }
		
		if (world3Stars==3*16)
		{
			levelSelectB4 = G.myMenuItemWithFileFrame(this, "barngold.png", "barngold.png", "gotoLevel");
			levelSelectB4.setTag(4);
		}
		else
		{
			levelSelectB4 = G.myMenuItemWithFileFrame(this, "barngrey.png", "barngrey.png", "gotoDummy");
			// Locked items call gotoDummy, which never reads the tag.
			levelSelectB4.setTag(2);
		}			
	}
	
	public void addLevelB3()
	{
		// This button unlocks only when all three saved passed flags are true, whatever the star
		// counts.
		boolean isPassedB1 = G.getUserSetting("level201Passed",false);
		boolean isPassedB2 = G.getUserSetting("level202Passed",false);
		boolean isPassedB4 = G.getUserSetting("level204Passed",false);
		 
		if (isPassedB1 && isPassedB2 && isPassedB4)
		{
			levelSelectB3 = G.myMenuItemWithFileFrame(this, "sac.png", "sac.png", "gotoLevel");
			levelSelectB3.setTag(3);
		}
		else
		{
			levelSelectB3 = G.myMenuItemWithFileFrame(this, "sd.png", "sd.png", "gotoDummy");
			levelSelectB3.setTag(2);
		}			
	}
	
	public void gotoLevel(Object sender)
	{
		CCMenuItemSprite choosenLevel = (CCMenuItemSprite) sender;
		
		//silentMusic
		G.soundPause();
		boolean musicOn = G.getUserSetting("musicOn", false);
		if (!musicOn)
		G.soundPlay(R.raw.videogame_ohboy_nomelody);
		
		boolean soundOff = G.getUserSetting("soundOn", false);
		
		if (!soundOff)
    	G.effectPlay(G.sunetbonuslevelselect);
		
		
		 // The tag set in the addLevel methods picks the scene: 1 to 4 map to bonus scenes 1 to 4,
		 // and any other tag does nothing.
		 if (choosenLevel.getTag() == 1)
			 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kBonus1Scene);
		 
		 else if (choosenLevel.getTag() == 2)
			 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kBonus2Scene);
		 
		 else if (choosenLevel.getTag() == 3)
			 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kBonus3Scene);
		 
		 else if (choosenLevel.getTag() == 4)
			 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kBonus4Scene);
		
	}
	
	public void gotoDummy(Object sender)
	{
		
	}
	
	
	@Override
	public void onExit() 
	{
	   // Frees the textures no longer in use before the layer leaves the stage.
	   CCTextureCache.sharedTextureCache().removeUnusedTextures();   
		
	   super.onExit();
	}

}
