/*
 * Builds the screen shown after a level ends and sends the player onward from it. The constructor
 * copies the level number from GameManager's whatLevel, the stored totalStars setting and
 * starsCollected into fields. It then draws a star sprite, adds world-completion text for levels
 * 16, 32 and 48, and builds a three-button menu whose items are created with the method names
 * replay, nextLevel and returnToOptionMenu. Each of those methods may play the button effect,
 * resets GameManager's starsNr to 0 and picks a scene from the level field, so all routing depends
 * on the values captured at construction.
 */
package com.NordeRix;

import com.AlsaNor.R;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class levelDoneLayer  extends CCLayer {


	CCMenuItem nextLevel;
	boolean won;
	/**
	 * Filled once in the constructor and read later by the button methods; level selects every
	 * scene change, and totalStars gates the second and third world intros in nextLevel.
	 */
	int level, totalStars, starsCollected;

	/**
	 * Returns to the select screen for the current level's world: levels up to 16 go to
	 * KLevelSelectScene, 17 to 32 to KWorld2SelectScene, 33 to 48 to KWorld3SelectScene, and
	 * anything else, such as bonus level 202, to kBonusScene.
	 */
	public void returnToOptionMenu(Object sender) {
		// Pauses through G before the menu track may be started, the same sequence nextLevel uses
		// when it falls back to a select screen.
		G.soundPause();

		// The menu track is started only when this setting reads false.
		boolean musicOn = G.getUserSetting("musicOn",false);
		if(musicOn == false) {
			G.soundPlay(R.raw.videogame_ohboy_nomelody);
		}


		// The button effect plays only when the soundOn setting reads false; replay and nextLevel
		// repeat this same check.
		boolean soundOff = G.getUserSetting("soundOn", false);
		if(soundOff == false) {
			G.effectPlay(G.sunetbutoaneinjoc);
		}




		// Reset to 0 in all three button methods, each time before runSceneWithID is called.
		GameManager.sharedGameManager().starsNr = 0;

		// Any level of 16 or below, including 0 or negative values, takes this branch.
		if(level <= 16) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);

		}

		else if(level > 16 && level <= 32) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KWorld2SelectScene);

			}

		else  if(level > 32 && level <= 48) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KWorld3SelectScene);

			}


		else {
			// Bonus levels above 200 land here, as do any levels from 49 to 200.
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kBonusScene);
		}



	}

	/**
	 * Reads the finished level and the star counts, then lays out the results screen.
	 */
	public levelDoneLayer(){
		// Registers the batch's frames in the shared cache before any sprite or menu item of this
		// layer is created.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("levelDoneBatch.plist");
		CGSize screenSize = CCDirector.sharedDirector().winSize();
		
		// Captured once; the button methods use this copy, not the live GameManager value.
		level = GameManager.sharedGameManager().whatLevel;

		// Single-argument read of the stored total; nextLevel compares it with 40 and 80.
		totalStars = G.getUserSetting("totalStars");
		starsCollected = GameManager.sharedGameManager().starsCollected;

// Levels above 200 get no star sprite. Otherwise the file name carries the collected count, e.g. 3
// stars loads ld3.png, so one image per possible count is needed.
if(level < 200) {
		CCSprite stars = G.mySpriteWithFile(String.format("ld%d.png",starsCollected),true);
		addChild(stars);
		// Centred horizontally, 10 scaled units below the screen centre.
		stars.setPosition(CGPoint.ccp(screenSize.width/2, screenSize.height/2 - 10*G.scaled_height));
}

		CCLabel label2;
		// Per-world sums start at 0; only the branch for the matching world fills one of them.
		int world1Stars = 0;
		int world2Stars = 0;
		int world3Stars = 0;
		
		// Created for every level but added to the layer only in the 16, 32 and 48 branches,
		// behind the labels at z 2.
		CCSprite popup = G.mySpriteWithFile("pop.png");
		popup.setPosition(CGPoint.ccp(160*G.scaled_width, 85*G.scaled_height));
		
		// Last level of the first world: sums the saved stars stored under keys level1Stars
		// through level16Stars.
		if( level == 16) {

			for(int i = 1; i <= 16; i++) {
				int world1Tips = G.getUserSetting(String.format("level%dStars",i));
				world1Stars += world1Tips;
			}
			
			label2 = CCLabel.makeLabel("The Attic completed.", "Marker Felt", 16);
			addChild(label2, 2);
			label2.setPosition(CGPoint.ccp(160*G.scaled_width, 97*G.scaled_height));
			// Popup at z 1, below the z 2 labels, so the text draws over it.
			addChild(popup, 1);
			
			// 48 is the sum that unlocks the bonus: a sum of 41 shows "You need 7 coins...", while
			// a sum of exactly 48 shows the unlocked text.
			if(world1Stars != 48) {
			label2 = CCLabel.makeLabel(String.format("You need %d coins to unlock the Attic bonus level!!", 48 - world1Stars), "Marker Felt", 13);
			addChild(label2, 2);
			// The second line sits at 80 scaled units, below the title at 97, with both over the
			// popup centred at 85.
			label2.setPosition(CGPoint.ccp(160*G.scaled_width, 80*G.scaled_height));
			}
			else {
				label2 = CCLabel.makeLabel("The Attic Bonus level unlocked!!", "Marker Felt", 16);
				addChild(label2, 2);
				label2.setPosition(CGPoint.ccp(160*G.scaled_width, 80*G.scaled_height));
				
			}

		}
		else if( level == 32) {

			// i+16 maps the loop to keys level17Stars through level32Stars.
			for(int i = 1; i <= 16; i++) {
				int world2Tips = G.getUserSetting(String.format("level%dStars",i+16));
				world2Stars += world2Tips;
			}
		
			label2 = CCLabel.makeLabel("The Cellar completed", "Marker Felt", 18);
			addChild(label2, 2);
			label2.setPosition(CGPoint.ccp(160*G.scaled_width, 97*G.scaled_height));
			// Here the popup goes in at z 0 rather than 1; the labels at z 2 still draw above it.
			addChild(popup, 0);
			
			
			
			// Same 48 threshold: a world sum of 45 asks for 3 more coins.
			if(world2Stars != 48) {
				label2 = CCLabel.makeLabel(String.format("You need %d coins to unlock the Cellar bonus level!!", 48 - world2Stars), "Marker Felt", 13);
	addChild(label2, 2);
				label2.setPosition(CGPoint.ccp(160*G.scaled_width, 80*G.scaled_height));

			}
			else {
				label2 = CCLabel.makeLabel("The Cellar Bonus level unlocked!!", "Marker Felt", 18);
				addChild(label2, 2);
				label2.setPosition(CGPoint.ccp(160*G.scaled_width, 80*G.scaled_height));
				
			}
		}
		
		else if( level == 48) {


			// i+32 maps the loop to keys level33Stars through level48Stars.
			for(int i = 1; i <= 16; i++) {
				int world3Tips = G.getUserSetting(String.format("level%dStars",i+32));
				world3Stars += world3Tips;
			}
			label2 = CCLabel.makeLabel("The Barn completed.", "Marker Felt", 18);
			addChild(label2, 2);
			label2.setPosition(CGPoint.ccp(160*G.scaled_width, 97*G.scaled_height));
			addChild(popup, 0);
			
			
			
			// In this world the shortfall message uses size 18 text, where the other two worlds
			// use 13.
			if(world3Stars != 48) {
				label2 = CCLabel.makeLabel(String.format("You need %d coins to unlock the Barn bonus level!!", 48 - world3Stars), "Marker Felt", 18);
				addChild(label2, 2);
				label2.setPosition(CGPoint.ccp(160*G.scaled_width, 80*G.scaled_height));
	
			}
			else {
				label2 = CCLabel.makeLabel("The Barn Bonus level unlocked!!", "Marker Felt", 16);
				addChild(label2, 2);
				label2.setPosition(CGPoint.ccp(160*G.scaled_width, 80*G.scaled_height));				
			}
		}


		// The last argument names a method of this layer, matching replay, nextLevel and
		// returnToOptionMenu below, so renaming one of those methods means updating its string
		// here.
		CCMenuItemSprite  replay= G.myMenuItemWithFileFrame(this,"rnb.png", "rab.png", "replay");
		CCMenuItemSprite     nextLevel = G.myMenuItemWithFileFrame(this,"nnb.png", "nab.png", "nextLevel");
      CCMenuItemSprite returnToLevels = G.myMenuItemWithFileFrame(this,"lnb.png", "lab.png", "returnToOptionMenu");

		// Buttons appear left to right as replay, return to levels, next level.
		CCMenu optionsMenu = CCMenu.menu(replay,returnToLevels,  nextLevel);
		// Puts 15 units of padding between items.
		optionsMenu.alignItemsHorizontally(15);
		
		// The menu is placed 2 scaled units left of the screen middle and 50 below it, under the
		// star sprite.
		optionsMenu.setPosition(CGPoint.ccp(screenSize.width/2 - 2*G.scaled_width, screenSize.height/2 - 50*G.scaled_height));
		addChild(optionsMenu);
	}

	/**
	 * Moves on from the finished level: levels 1 to 15, 17 to 31 and 33 to 47 start level+1, e.g.
	 * level 9 runs kLevel10Scene. Levels 16 and 32 gate the next world's intro on totalStars, 48
	 * returns to the world select, and levels above 200 go to the bonus screen. Levels 49 to 200,
	 * and 0 or below, match no branch, so only the effect and the reset happen.
	 */
	public void nextLevel(Object sender) {

		boolean soundOff = G.getUserSetting("soundOn", false);
		if(soundOff == false) {
			G.effectPlay(G.sunetbutoaneinjoc);
		}

		// The reset runs before the level check, even when no branch below changes the scene.
		GameManager.sharedGameManager().starsNr = 0;
		if(level == 1) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel2Scene);

		}
		
		else if(level == 2) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel3Scene);
			
		}
		
		else if(level == 3) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel4Scene);
			
		}
		
		else if(level == 4) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel5Scene);
			
		}
		
		else if(level == 5) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel6Scene);
			
		}
		
		else if(level == 6) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel7Scene);
			
		}
		
		else if(level == 7) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel8Scene);
			
		}
		
		else if(level == 8) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel9Scene);
			
		}
		
		else if(level == 9) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel10Scene);
			
		}
		
		else if(level == 10) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel11Scene);
			
		}
		
		else if(level == 11) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel12Scene);
			
		}
		
		else if(level == 12) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel13Scene);
			
		}
		
		else if(level == 13) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel14Scene);
			
		}
		
		else if(level == 14) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel15Scene);
			
		}
		
		else if(level == 15) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel16Scene);
			
		}
		
		else if(level == 16) {
			// Uses the total captured in the constructor: with 40 or more the second world's intro
			// runs, while 39 sends the player back to the first world's select screen with the
			// menu track.
			if(totalStars >= 40) {
				GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kIntro2Scene);
			}
			else {
				G.soundPause();


              boolean musicOn = G.getUserSetting("musicOn",false);
				if(musicOn == false) {
					G.soundPlay(R.raw.videogame_ohboy_nomelody);
				}

				// Same destination and track that returnToOptionMenu uses for level 16.
				GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);

			}
		}
		
		else if(level == 17) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel18Scene);

		}
		
		else if(level == 18) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel19Scene);
			
		}
		
		else if(level == 19) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel20Scene);
			
		}
		
		else if(level == 20) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel21Scene);
			
		}
		
		else if(level == 21) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel22Scene);
			
		}
		
		else if(level == 22) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel23Scene);
			
		}
		
		else if(level == 23) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel24Scene);
			
		}
		
		else if(level == 24) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel25Scene);
			
		}
		
		else if(level == 25) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel26Scene);
			
		}
		
		else if(level == 26) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel27Scene);
			
		}
		
		else if(level == 27) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel28Scene);
			
		}
		
		else if(level == 28) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel29Scene);
			
		}
		
		else if(level == 29) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel30Scene);
			
		}
		
		else if(level == 30) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel31Scene);
			
		}
		
		else if(level == 31) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel32Scene);
			
		}
		
		else if(level == 32) {
			 // A second gate at 80 stars opens the third world's intro; below that the player goes
			 // to kWorldSelectScene.
			 if(totalStars >= 80) {
				GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kIntro3Scene);
				
			}
			 else {
				 G.soundPause();

				 boolean musicOn = G.getUserSetting("musicOn",false);
				 if(musicOn == false) {
					 // This route and the ones for 48 and bonus levels play videogame_ohboy, not
					 // the nomelody track used for the first world.
					 G.soundPlay(R.raw.videogame_ohboy);
				   }

				 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kWorldSelectScene);

			}
		}
		
		else if(level == 33) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel34Scene);
			
		}
		
		else if(level == 34) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel35Scene);
			
		}
		
		else if(level == 35) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel36Scene);
			
		}
		
		else if(level == 36) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel37Scene);
			
		}
		
		else if(level == 37) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel38Scene);
			
		}
		
		else if(level == 38) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel39Scene);
			
		}
		
		else if(level == 39) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel40Scene);
			
		}
		
		else if(level == 40) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel41Scene);
			
		}
		
		else if(level == 41) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel42Scene);
			
		}
		
		else if(level == 42) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel43Scene);
			
		}
		
		else if(level == 43) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel44Scene);
			
		}
		
		else if(level == 44) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel45Scene);
			
		}
		
		else if(level == 45) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel46Scene);
			
		}
		
		else if(level == 46) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel47Scene);
			
		}
		
		else if(level == 47) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel48Scene);
			
		}
		
		else if(level == 48) {

			// The third world's last level has no following level or intro here; it always returns
			// to the world select.
			G.soundPause();

			boolean musicOn = G.getUserSetting("musicOn",false);
			if(musicOn == false) {
				G.soundPlay(R.raw.videogame_ohboy);
			}

			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kWorldSelectScene);

		}
		
		else if(level > 200) {


			G.soundPause();

			boolean musicOn = G.getUserSetting("musicOn",false);
			if(musicOn == false) {
				G.soundPlay(R.raw.videogame_ohboy);
			}





			// Any level above 200 returns to the bonus screen, whichever bonus was played.
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kBonusScene);

		}
	}

	/**
	 * Restarts the level just finished: 1 to 48 map to the kLevel scene with the same number, and
	 * 201 to 204 map to kBonus1Scene through kBonus4Scene, e.g. 203 runs kBonus3Scene. Any other
	 * value leaves the scene unchanged after the reset and effect.
	 */
	public void replay(Object sender) {
		// Here the reset comes before the sound check, the reverse of nextLevel; the order does
		// not affect the route.
		GameManager.sharedGameManager().starsNr = 0;

		boolean soundOff = G.getUserSetting("soundOn", false);
		if(soundOff == false) {
			G.effectPlay(G.sunetbutoaneinjoc);
		}


		if(level == 1) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel1Scene);

		}
		
		else if(level == 2) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel2Scene);
			
		}
		
		else if(level == 3) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel3Scene);
			
		}
		
		else if(level == 4) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel4Scene);
			
		}
		
		else if(level == 5) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel5Scene);
			
		}
		
		else if(level == 6) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel6Scene);
			
		}
		
		else if(level == 7) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel7Scene);
			
		}
		
		else if(level == 8) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel8Scene);
			
		}
		
		else if(level == 9) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel9Scene);
			
		}
		
		else if(level == 10) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel10Scene);
			
		}
		
		else if(level == 11) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel11Scene);
			
		}
		
		else if(level == 12) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel12Scene);
			
		}
		
		else if(level == 13) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel13Scene);
			
		}
		
		else if(level == 14) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel14Scene);
			
		}
		
		else if(level == 15) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel15Scene);
			
		}
		
		else if(level == 16) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel16Scene);
			
		}
		
		else if(level == 17) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel17Scene);
			
		}
		
		else if(level == 18) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel18Scene);
			
		}
		
		else if(level == 19) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel19Scene);
			
		}
		
		else if(level == 20) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel20Scene);
			
		}
		
		else if(level == 21) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel21Scene);
			
		}
		
		else if(level == 22) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel22Scene);
			
		}
		
		else if(level == 23) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel23Scene);
			
		}
		
		else if(level == 24) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel24Scene);
			
		}
		
		else if(level == 25) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel25Scene);
			
		}
		
		else if(level == 26) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel26Scene);
			
		}
		
		else if(level == 27) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel27Scene);
			
		}
		
		else if(level == 28) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel28Scene);
			
		}
		
		else if(level == 29) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel29Scene);
			
		}
		
		else if(level == 30) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel30Scene);
			
		}
		
		else if(level == 31) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel31Scene);
			
		}
		
		else if(level == 32) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel32Scene);
			
		}
		
		else if(level == 33) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel33Scene);
			
		}
		
		else if(level == 34) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel34Scene);
			
		}
		
	
		
		else if(level == 35) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel35Scene);
			
		}
		
		else if(level == 36) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel36Scene);
			
		}
		
		else if(level == 37) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel37Scene);
			
		}
		
		else if(level == 38) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel38Scene);
			
		}
		
		else if(level == 39) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel39Scene);
			
		}
		
		else if(level == 40) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel40Scene);
			
		}
		
		else if(level == 41) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel41Scene);
			
		}
		
		else if(level == 42) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel42Scene);
			
		}
		
		else if(level == 43) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel43Scene);
			
		}
		
		else if(level == 44) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel44Scene);
			
		}
		
		else if(level == 45 ) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel45Scene);
			
		}
		
		else if(level == 46) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel46Scene);
			
		}
		
		else if(level == 47) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel47Scene);
			
		}
		
		else if( level == 48) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel48Scene);
			
		}
		
		else if( level == 201) {
			// Bonus levels are numbered from 201, so the bonus scene index is level minus 200.
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kBonus1Scene);
			
		}
		
		else if( level == 202) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kBonus2Scene);
			
		}
		
		else if( level == 203) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kBonus3Scene);
			
		}
		else if( level == 204) {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kBonus4Scene);
			
		}

		
	}
	
	/**
	 * Adds nothing beyond the base CCLayer exit handling.
	 */
	@Override
	public void onExit() {
		 
	       super.onExit();
	      
	}

}
