/*
 * Builds the level-selection screen for the first world. The constructor loads two sprite-frame
 * plists and then calls addLevel1 through addLevel16, which fill the levelSelect fields with one
 * menu item per level. Only after that does it call displayLevelMenu, which places those items
 * with a star total and a back button. An item is unlocked when the previous level's "Passed"
 * setting is true: it then shows a star-count image and sends taps to gotoLevel, which picks the
 * scene from the item's tag. Locked items send taps to the empty gotoDummy, and
 * returntoWorldSelect switches to the world-select scene.
 */
package com.NordeRix;

import static com.NordeRix.G.SceneTypes.*;
import static com.NordeRix.G.scaled_height;
import static com.NordeRix.G.scaled_width;

import com.AlsaNor.R;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class LevelSelectLayer extends CCLayer {
	CCLabel label;
	CCNode spriteSheet;
	CCNode spriteSheet2;
	/**
	 * The sixteen item fields are assigned by the matching addLevel method and read by
	 * displayLevelMenu, so every addLevel call has to run before that method builds the menus from
	 * them.
	 */
	CCMenuItemSprite levelSelect1;
	CCMenuItemSprite levelSelect2;
	CCMenuItemSprite levelSelect3;
	CCMenuItemSprite levelSelect4;
	CCMenuItemSprite levelSelect5;
	CCMenuItemSprite levelSelect6;
	CCMenuItemSprite levelSelect7;
	CCMenuItemSprite levelSelect8;
	CCMenuItemSprite levelSelect9;
	CCMenuItemSprite levelSelect10;
	CCMenuItemSprite levelSelect11;
	CCMenuItemSprite levelSelect12;
	CCMenuItemSprite levelSelect13;
	CCMenuItemSprite levelSelect14;
	CCMenuItemSprite levelSelect15;
	CCMenuItemSprite levelSelect16;
	/**
	 * Holds items 1 to 15 only; item 16 goes into a separate menu created locally in
	 * displayLevelMenu.
	 */
	CCMenu levelSelectMenu;
	CCMenu worldMenu;

	/**
	 * Reached through the selector string "returntoWorldSelect" given to the back button in
	 * displayLevelMenu, so renaming this method means changing that string too.
	 */
	public void returntoWorldSelect(Object sender) {
		boolean soundOff = G.getUserSetting("soundOn", false);
		// The click plays only when the "soundOn" setting reads false; gotoLevel checks sound the
		// same way.
		if (!soundOff) {
			G.effectPlay(G.sunetback);
		}
		GameManager.sharedGameManager().runSceneWithID(kWorldSelectScene);
	}

	// Display level menu
	public void displayLevelMenu() {
		CGSize screenSize = CCDirector.sharedDirector().winSize();

		CCSprite bglevelsw1 = G.mySpriteWithFile("bgw1.png");
		bglevelsw1.setPosition(CGPoint.ccp(screenSize.width / 2,
				screenSize.height / 2));
		addChild(bglevelsw1);

		// Adds up the stored star counts of all sixteen levels. For example, 3, 2 and 1 stars on
		// levels 1 to 3 and none elsewhere give 6.
		int world1Stars = 0;
		for (int i = 1; i <= 16; i++) {
			int totalStars = G.getUserSetting(String.format("level%dStars", i));
			world1Stars = world1Stars + totalStars;
		}
		// The denominator is fixed at 48, so that example shows "6/48".
		CCLabel tipLabel = CCLabel.makeLabel(
				String.format("%d/48", world1Stars), "Marker Felt", 20);
		addChild(tipLabel, 0);
		tipLabel
				.setPosition(CGPoint.ccp(scaled_width * 260, scaled_height * 460));

		CCSprite coin = G.mySpriteWithFile("coin.png");
		addChild(coin);
		coin.setPosition(CGPoint.ccp(scaled_width * 300, scaled_height * 460));

		// Both images are back.png, so only the yellow tint set on the next line tells the pressed
		// state apart.
		CCMenuItemSprite back = G.myMenuItemWithFile(this, "back.png",
				"back.png", "returntoWorldSelect");
		((CCSprite) back.getSelectedImage()).setColor(ccColor3B.ccYELLOW);

		// Display first 15 levels in 5x3 rectangle grid
		levelSelectMenu = CCMenu.menu(levelSelect1, levelSelect2, levelSelect3,
				levelSelect4, levelSelect5, levelSelect6, levelSelect7,
				levelSelect8, levelSelect9, levelSelect10, levelSelect11,
				levelSelect12, levelSelect13, levelSelect14, levelSelect15);
		// The five entries of 3 give five rows of three columns. Their sum of 15 matches the
		// number of items passed to the menu above.
		levelSelectMenu.alignItemsInColumns(new int[] { 3, 3, 3, 3, 3 });
		// The grid is raised by 40 scaled units above centre to leave room for the level-16 row,
		// which sits 180 scaled units below centre.
		levelSelectMenu.setPosition(CGPoint.ccp(screenSize.width / 2,
				screenSize.height / 2 + 40 * scaled_height));
		addChild(levelSelectMenu, 1);

		// Display level 16 at bottom of grid
		CCMenu Menu16 = CCMenu.menu(levelSelect16);
		Menu16.setPosition(CGPoint.ccp(screenSize.width / 2, screenSize.height
				/ 2 - 180 * scaled_height));
		addChild(Menu16);

		CCMenu backMenu = CCMenu.menu(back);
		addChild(backMenu);
		// The back button is placed in scaled units from the bottom-left corner, not relative to
		// the window centre.
		backMenu.setPosition(CGPoint.ccp(scaled_width * 56, scaled_height * 40));
	}

	// add 16 menu items to respective menus above
	public void addLevel1() {

		// Level 1 has no unlock check, so it always links to gotoLevel. With 2 stored stars it
		// uses "t1a2.png" for both states.
		int starNumber = G.getUserSetting("level1Stars");
		levelSelect1 = G.myMenuItemWithFileFrame(this,
				String.format("t1a%d.png", starNumber),
				String.format("t1a%d.png", starNumber), "gotoLevel");
		((CCSprite) levelSelect1.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
		// gotoLevel maps tag 1 to kIntroScene rather than a numbered level scene.
		levelSelect1.setTag(1);
	}

	public void addLevel2() {

		// addLevel2 to addLevel16 all follow this pattern: the star count picks the unlocked
		// image, and the previous level's "Passed" flag decides between the unlocked and the
		// locked item.
		int starNumber = G.getUserSetting("level2Stars");
		boolean isPassed1 = G.getUserSetting("level1Passed", true);

		// For example, level 2 with 3 stars and level 1 passed gets frame "t2a3.png", tag 2 and
		// the gotoLevel callback.
		if (isPassed1) {
			levelSelect2 = G.myMenuItemWithFileFrame(this,
					String.format("t2a%d.png", starNumber),
					String.format("t2a%d.png", starNumber), "gotoLevel");
			((CCSprite) levelSelect2.getSelectedImage())
					.setColor(ccColor3B.ccYELLOW);
			// The tag is the only thing gotoLevel reads to choose the scene, so it must equal the
			// level number.
			levelSelect2.setTag(2);
		} else
			levelSelect2 = G.myMenuItemWithFileFrame(this, "2.png", "2.png",
					"gotoDummy");
	}

	public void addLevel3() {

		int starNumber = G.getUserSetting("level3Stars");
		boolean isPassed2 = G.getUserSetting("level2Passed", true);

		if (isPassed2) {
			levelSelect3 = G.myMenuItemWithFileFrame(this,
					String.format("t3a%d.png", starNumber),
					String.format("t3a%d.png", starNumber), "gotoLevel");
			((CCSprite) levelSelect3.getSelectedImage())
					.setColor(ccColor3B.ccYELLOW);
			levelSelect3.setTag(3);
		} else
			levelSelect3 = G.myMenuItemWithFileFrame(this, "3.png", "3.png",
					"gotoDummy");
	}

	public void addLevel4() {

		int starNumber = G.getUserSetting("level4Stars");
		boolean isPassed3 = G.getUserSetting("level3Passed", true);

		if (isPassed3) {
			levelSelect4 = G.myMenuItemWithFileFrame(this,
					String.format("t4a%d.png", starNumber),
					String.format("t4a%d.png", starNumber), "gotoLevel");
			((CCSprite) levelSelect4.getSelectedImage())
					.setColor(ccColor3B.ccYELLOW);
			levelSelect4.setTag(4);
		} else
			levelSelect4 = G.myMenuItemWithFileFrame(this, "4.png", "4.png",
					"gotoDummy");
	}

	public void addLevel5() {

		int starNumber = G.getUserSetting("level5Stars");
		boolean isPassed4 = G.getUserSetting("level4Passed", true);

		if (isPassed4) {
			levelSelect5 = G.myMenuItemWithFileFrame(this,
					String.format("t5a%d.png", starNumber),
					String.format("t5a%d.png", starNumber), "gotoLevel");
			((CCSprite) levelSelect5.getSelectedImage())
					.setColor(ccColor3B.ccYELLOW);
			levelSelect5.setTag(5);
		} else
			levelSelect5 = G.myMenuItemWithFileFrame(this, "5.png", "5.png",
					"gotoDummy");
	}

	public void addLevel6() {

		int starNumber = G.getUserSetting("level6Stars");
		boolean isPassed5 = G.getUserSetting("level5Passed", true);

		if (isPassed5) {
			levelSelect6 = G.myMenuItemWithFileFrame(this,
					String.format("t6a%d.png", starNumber),
					String.format("t6a%d.png", starNumber), "gotoLevel");
			((CCSprite) levelSelect6.getSelectedImage())
					.setColor(ccColor3B.ccYELLOW);
			levelSelect6.setTag(6);
		} else
			levelSelect6 = G.myMenuItemWithFileFrame(this, "6.png", "6.png",
					"gotoDummy");
	}

	public void addLevel7() {

		int starNumber = G.getUserSetting("level7Stars");
		boolean isPassed6 = G.getUserSetting("level6Passed", true);

		if (isPassed6) {
			levelSelect7 = G.myMenuItemWithFileFrame(this,
					String.format("t7a%d.png", starNumber),
					String.format("t7a%d.png", starNumber), "gotoLevel");
			((CCSprite) levelSelect7.getSelectedImage())
					.setColor(ccColor3B.ccYELLOW);
			levelSelect7.setTag(7);
		} else
			levelSelect7 = G.myMenuItemWithFileFrame(this, "7.png", "7.png",
					"gotoDummy");
	}

	public void addLevel8() {

		int starNumber = G.getUserSetting("level8Stars");
		boolean isPassed7 = G.getUserSetting("level7Passed", true);

		if (isPassed7) {
			levelSelect8 = G.myMenuItemWithFileFrame(this,
					String.format("t8a%d.png", starNumber),
					String.format("t8a%d.png", starNumber), "gotoLevel");
			((CCSprite) levelSelect8.getSelectedImage())
					.setColor(ccColor3B.ccYELLOW);
			levelSelect8.setTag(8);
		} else
			levelSelect8 = G.myMenuItemWithFileFrame(this, "8.png", "8.png",
					"gotoDummy");
	}

	public void addLevel9() {

		int starNumber = G.getUserSetting("level9Stars");
		boolean isPassed8 = G.getUserSetting("level8Passed", true);

		if (isPassed8) {
			levelSelect9 = G.myMenuItemWithFileFrame(this,
					String.format("t9a%d.png", starNumber),
					String.format("t9a%d.png", starNumber), "gotoLevel");
			((CCSprite) levelSelect9.getSelectedImage())
					.setColor(ccColor3B.ccYELLOW);
			levelSelect9.setTag(9);
		} else
			levelSelect9 = G.myMenuItemWithFileFrame(this, "9.png", "9.png",
					"gotoDummy");
	}

	public void addLevel10() {

		int starNumber = G.getUserSetting("level10Stars");
		boolean isPassed9 = G.getUserSetting("level9Passed", true);

		if (isPassed9) {
			levelSelect10 = G.myMenuItemWithFileFrame(this,
					String.format("t10a%d.png", starNumber),
					String.format("t10a%d.png", starNumber), "gotoLevel");
			((CCSprite) levelSelect10.getSelectedImage())
					.setColor(ccColor3B.ccYELLOW);
			levelSelect10.setTag(10);
		} else
			levelSelect10 = G.myMenuItemWithFileFrame(this, "10.png",
					"10.png", "gotoDummy");
	}

	public void addLevel11() {

		int starNumber = G.getUserSetting("level11Stars");
		boolean isPassed10 = G.getUserSetting("level10Passed", true);

		if (isPassed10) {
			levelSelect11 = G.myMenuItemWithFileFrame(this,
					String.format("t11a%d.png", starNumber),
					String.format("t11a%d.png", starNumber), "gotoLevel");
			((CCSprite) levelSelect11.getSelectedImage())
					.setColor(ccColor3B.ccYELLOW);
			levelSelect11.setTag(11);
		} else
			levelSelect11 = G.myMenuItemWithFileFrame(this, "11.png",
					"11.png", "gotoDummy");
	}

	public void addLevel12() {

		int starNumber = G.getUserSetting("level12Stars");
		boolean isPassed11 = G.getUserSetting("level11Passed", true);

		if (isPassed11) {
			levelSelect12 = G.myMenuItemWithFileFrame(this,
					String.format("t12a%d.png", starNumber),
					String.format("t12a%d.png", starNumber), "gotoLevel");
			((CCSprite) levelSelect12.getSelectedImage())
					.setColor(ccColor3B.ccYELLOW);
			levelSelect12.setTag(12);
		} else
			levelSelect12 = G.myMenuItemWithFileFrame(this, "12.png",
					"12.png", "gotoDummy");
	}

	public void addLevel13() {

		int starNumber = G.getUserSetting("level13Stars");
		boolean isPassed12 = G.getUserSetting("level12Passed", true);

		if (isPassed12) {
			levelSelect13 = G.myMenuItemWithFileFrame(this,
					String.format("t13a%d.png", starNumber),
					String.format("t13a%d.png", starNumber), "gotoLevel");
			((CCSprite) levelSelect13.getSelectedImage())
					.setColor(ccColor3B.ccYELLOW);
			levelSelect13.setTag(13);
		} else
			levelSelect13 = G.myMenuItemWithFileFrame(this, "13.png",
					"13.png", "gotoDummy");
	}

	public void addLevel14() {

		int starNumber = G.getUserSetting("level14Stars");
		boolean isPassed13 = G.getUserSetting("level13Passed", true);

		if (isPassed13) {
			levelSelect14 = G.myMenuItemWithFileFrame(this,
					String.format("t14a%d.png", starNumber),
					String.format("t14a%d.png", starNumber), "gotoLevel");
			((CCSprite) levelSelect14.getSelectedImage())
					.setColor(ccColor3B.ccYELLOW);
			levelSelect14.setTag(14);
		} else
			levelSelect14 = G.myMenuItemWithFileFrame(this, "14.png",
					"14.png", "gotoDummy");
	}

	public void addLevel15() {

		int starNumber = G.getUserSetting("level15Stars");
		boolean isPassed14 = G.getUserSetting("level14Passed", true);

		if (isPassed14) {
			levelSelect15 = G.myMenuItemWithFileFrame(this,
					String.format("t15a%d.png", starNumber),
					String.format("t15a%d.png", starNumber), "gotoLevel");
			((CCSprite) levelSelect15.getSelectedImage())
					.setColor(ccColor3B.ccYELLOW);
			levelSelect15.setTag(15);
		} else
			levelSelect15 = G.myMenuItemWithFileFrame(this, "15.png",
					"15.png", "gotoDummy");
	}

	/**
	 * Same unlock rule, keyed on level 15. displayLevelMenu places this item in its own menu below
	 * the grid.
	 */
	public void addLevel16() {

		int starNumber = G.getUserSetting("level16Stars");
		boolean isPassed15 = G.getUserSetting("level15Passed", true);

		if (isPassed15) {
			levelSelect16 = G.myMenuItemWithFileFrame(this,
					String.format("t16a%d.png", starNumber),
					String.format("t16a%d.png", starNumber), "gotoLevel");
			((CCSprite) levelSelect16.getSelectedImage())
					.setColor(ccColor3B.ccYELLOW);
			levelSelect16.setTag(16);
		} else
			levelSelect16 = G.myMenuItemWithFileFrame(this, "16.png",
					"16.png", "gotoDummy");
	}

	/**
	 * Selector target for locked items; its empty body makes their taps do nothing.
	 */
	public void gotoDummy(Object sender) {

	}

	// gotoLevel methods - run requested level
	public void gotoLevel(Object sender) {
		// The sender is the menu item whose "gotoLevel" selector fired, so its tag carries the
		// chosen level.
		CCMenuItemSprite choosenLevel = (CCMenuItemSprite) sender;

		// The current music is paused before the level track may start, so the two do not overlap.
		G.soundPause();
		boolean musicOn = G.getUserSetting("musicOn", false);
		// The track starts only when the "musicOn" setting reads false, mirroring the sound check
		// below.
		if (!musicOn) {
			G.soundPlay(R.raw.videogame_ohboy_nomelody);
		}
		
		boolean soundOff = G.getUserSetting("soundOn", false);
		if (!soundOff) {
			G.effectPlay(G.sunetlevelselect);
		}
		// Tags 1 to 16 each start one scene, for example tag 7 starts kLevel7Scene. Any other tag
		// starts no scene, though the sounds above have already played.
		if (choosenLevel.getTag() == 1) {
			GameManager.sharedGameManager().runSceneWithID(kIntroScene);
		} else if (choosenLevel.getTag() == 2) {
			GameManager.sharedGameManager().runSceneWithID(kLevel2Scene);
		} else if (choosenLevel.getTag() == 3) {
			GameManager.sharedGameManager().runSceneWithID(kLevel3Scene);
		} else if (choosenLevel.getTag() == 4) {
			GameManager.sharedGameManager().runSceneWithID(kLevel4Scene);
		} else if (choosenLevel.getTag() == 5) {
			GameManager.sharedGameManager().runSceneWithID(kLevel5Scene);
		} else if (choosenLevel.getTag() == 6) {
			GameManager.sharedGameManager().runSceneWithID(kLevel6Scene);
		} else if (choosenLevel.getTag() == 7) {
			GameManager.sharedGameManager().runSceneWithID(kLevel7Scene);
		} else if (choosenLevel.getTag() == 8) {
			GameManager.sharedGameManager().runSceneWithID(kLevel8Scene);
		} else if (choosenLevel.getTag() == 9) {
			GameManager.sharedGameManager().runSceneWithID(kLevel9Scene);
		} else if (choosenLevel.getTag() == 10) {
			GameManager.sharedGameManager().runSceneWithID(kLevel10Scene);
		} else if (choosenLevel.getTag() == 11) {
			GameManager.sharedGameManager().runSceneWithID(kLevel11Scene);
		} else if (choosenLevel.getTag() == 12) {
			GameManager.sharedGameManager().runSceneWithID(kLevel12Scene);
		} else if (choosenLevel.getTag() == 13) {
			GameManager.sharedGameManager().runSceneWithID(kLevel13Scene);
		} else if (choosenLevel.getTag() == 14) {
			GameManager.sharedGameManager().runSceneWithID(kLevel14Scene);
		} else if (choosenLevel.getTag() == 15) {
			GameManager.sharedGameManager().runSceneWithID(kLevel15Scene);
		} else if (choosenLevel.getTag() == 16) {
			GameManager.sharedGameManager().runSceneWithID(kLevel16Scene);
		}
	}

	// Constructor
	public LevelSelectLayer() {
		// Clearing the shared frame cache before adding both plists means the addLevel calls below
		// resolve their image names against these two sheets.
		CCSpriteFrameCache.sharedSpriteFrameCache().removeAllSpriteFrames();
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(
				"telefoane01.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(
				"telefoane02.plist");

		// Each addLevel call fills one item field. These must all finish before displayLevelMenu,
		// which passes the fields to CCMenu.menu.
		addLevel1();
		addLevel2();
		addLevel3();
		addLevel4();
		addLevel5();
		addLevel6();
		addLevel7();
		addLevel8();
		addLevel9();
		addLevel10();
		addLevel11();
		addLevel12();
		addLevel13();
		addLevel14();
		addLevel15();
		addLevel16();
		displayLevelMenu();
	}

	/**
	 * The base class exit runs first, so this layer's nodes are already detached when unused
	 * textures are purged.
	 */
	public void onExit() {
		super.onExit();
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
	}
}
