/*
 * Builds the title screen of a cocos2d game and responds to taps on its buttons. The constructor
 * loads two sprite sheets and decides whether to start the menu track. It then places the main
 * buttons, a top-right toggle with its sliding panel, and a bottom-right pair of buttons, each
 * created with the name of a handler method of this layer. The stats and options panels are built
 * only when opened: they start far off-screen to the left, slide in over 0.5 s, and slide back out
 * before a CCCallFunc callback removes their nodes. The flags menuOn, statsOn and resetOn allow
 * one panel or popup at a time and stay set until that callback or the popup handlers clear them.
 */
package com.NordeRix;

import com.AlsaNor.R;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class MainMenuLayer extends CCLayer {

	/**
	 * Panel nodes are kept in fields because the matching back and done-slide handlers move and
	 * remove the same instances later; they hold whatever the last options or stats call created.
	 */
	CCSprite pauseScreen,resetPopup,statsScreen,linie,linieSound,linieMelody;
	CCLayer pauseLayer;
	CCLabel scoreLabel,timeLabel,reloadLabel;
	CCMenu statMenuScreen,optionsScreenMenu,specialFXMenu,musicMenu,melodiMenu,popupMenu,pauseScreenMenu;
	/**
	 * menuOn is set while the options panel is open, statsOn while the stats panel is open,
	 * resetOn while the reset popup is shown, and lovblOn records whether lovblGames is slid down
	 * into view.
	 */
	boolean menuOn,statsOn,resetOn,lovblOn,isPlaying;
	public MainMenuLayer() {

		// Clearing the shared frame cache before adding the two sheets means that, while this
		// layer builds, only frames from menuButtons.plist and menuMari.plist are registered.
		CCSpriteFrameCache.sharedSpriteFrameCache().removeAllSpriteFrames();
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("menuButtons.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("menuMari.plist");

		// The local holds the engine's mute flag as returned by isMute.
		boolean isMusicPlaying = SoundEngine.sharedEngine().isMute();
		boolean musicOn = G.getUserSetting("musicOn", false);
		// The track starts only when the engine is not muted and the musicOn value is false;
		// melodyOn stores false before it plays the same track, and melodyOff stores true before
		// pausing.
		if(!musicOn && !isMusicPlaying) {
			G.soundPlay(R.raw.videogame_ohboy);
		}

		menuOn = false;
		statsOn = false;
		resetOn = false;
		
		displayMainMenu();

		CCMenuItemSprite goLovbl = G.myMenuItemWithFile(this, "inim.png", "inim.png", "newsSection");
		((CCSprite)goLovbl.getSelectedImage()).setColor(ccColor3B.ccGRAY);
		CCMenu lovblMenu = CCMenu.menu(goLovbl);
		// The toggle sits 18 scaled units in from the right edge at 95% of the screen height, and
		// it calls newsSection.
		lovblMenu.setPosition(G.camera_width - 18 * G.scaled_width, G.camera_height*0.95f);
		addChild(lovblMenu,1);
	
		CCMenuItemSprite showGame = G.myMenuItemWithFile(this, "failiens.png", "failiens.png", "gotoGame");
		((CCSprite)showGame.getSelectedImage()).setColor(ccColor3B.ccGRAY);
		lovblGames = CCMenu.menu(showGame);
		// The menu starts 50 scaled units above the top edge, so it is hidden until newsSection
		// slides it down. Its z-order of 11 draws it above the stats and options panels (8 and
		// 10).
		lovblGames.setPosition(G.camera_width / 2, G.camera_height + 50 * G.scaled_height);
		addChild(lovblGames, 11);
		lovblOn = false;
		
		CCMenuItemSprite gcLeaderboards = G.myMenuItemWithFile(this, "123.png", "123.png", "showLeaderBoards");
		((CCSprite)gcLeaderboards.getSelectedImage()).setColor(ccColor3B.ccGRAY);
		CCMenuItemSprite gcAchievements = G.myMenuItemWithFile(this, "cup.png", "cup.png", "showAchievements");
		((CCSprite)gcAchievements.getSelectedImage()).setColor(ccColor3B.ccGRAY);
		CCMenu achMenu = CCMenu.menu(gcAchievements,gcLeaderboards);
		// The two items are laid out side by side around this point, and the static gamecenter
		// sprite sits 45 scaled units further left at the same height.
		achMenu.setPosition(G.camera_width - 35 * G.scaled_width, 15 * G.scaled_height);
		achMenu.alignItemsHorizontally();
		CCSprite gamecenter = G.mySpriteWithFile("gamecenter.png");
		addChild(gamecenter);
		gamecenter.setPosition(G.camera_width - 80 * G.scaled_width, 15 * G.scaled_height);
		addChild(achMenu,1);

	}

	/**
	 * Adds the background at z -1, a full-screen overlay sprite at z 2, a randomly chosen
	 * decoration, and the play, options and stats buttons, each in its own menu so it can be
	 * placed on its own.
	 */
	void displayMainMenu(){
		CCSprite lumina = G.mySpriteWithFile("raza.png");
		lumina.setPosition(G.camera_width/2,G.camera_height/2);
		addChild(lumina,2);
		
		CCSprite bgmenu = G.mySpriteWithFile("mm.png");
		bgmenu.setPosition(G.camera_width/2, G.camera_height/2);
		addChild(bgmenu, -1);
		// Create menu buttons
		CCMenuItemSprite options = G.myMenuItemWithFileFrame(this, "oneapasat.png","oapasat.png", "options");
		CCMenuItemSprite stats = G.myMenuItemWithFileFrame(this, "sn.png","sa.png","stats");
		CCMenuItemSprite play = G.myMenuItemWithFileFrame(this, "pneapasat.png","papasat.png","play");

				// Math.random()*100 truncates to 0..99, and the modulo plus one maps this to 1..5.
				// For example, 73 gives 73 % 5 = 3, then 4, so the file loaded is sobolan4.png.
				int random = (int) (Math.random()*100);
				random = random%5 + 1;
				CCSprite mainMenuRat = G.mySpriteWithFile(String.format("sobolan%d.png", random),true);
				mainMenuRat.setPosition(222 * G.scaled_width,125*G.scaled_height);
				addChild(mainMenuRat);
		// Create the menu and add the play button to it
		CCMenu menu = CCMenu.menu(play);
		// The three buttons share nearly the same x, about 161 scaled units, and are stacked at
		// heights 235, 168 and 115 scaled units.
		menu.setPosition(161 * G.scaled_width,235 * G.scaled_height);
		
		// Add our menu as child of the node (z-order 0)
		addChild(menu,0);
		
		// Create the menu and add the options button to it
		CCMenu menu2 = CCMenu.menu(options);
		menu2.setPosition(162 * G.scaled_width,168*G.scaled_height);

		// Add our menu as child of the node (z-order 0)
		addChild(menu2,0);

		// Create the menu and add the stats button to it
		CCMenu menu3 = CCMenu.menu(stats);
		menu3.setPosition(162*G.scaled_width,115*G.scaled_height);

		// Add our menu as child of the node (z-order 0)
		addChild(menu3,0);
		
	}

	public void showAchievements(Object sender){
		G.effectPlay(G.sunetmeniu);
	}

	public void showLeaderBoards(Object sender){
		G.effectPlay(G.sunetmeniu);
	}
	CCMenu lovblGames;
	/**
	 * Each tap reverses the panel's position over 0.5 s. With camera_height 320 and scaled_height
	 * 1, the panel moves between y = 370 (hidden above the screen) and y = 275 (visible).
	 */
	public void newsSection(Object sender){
		G.effectPlay(G.sunetmeniu);
		if(lovblOn){
			lovblGames.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(G.camera_width / 2, G.camera_height + 50 * G.scaled_height)));
			lovblOn = false;
		} else {
			lovblGames.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(G.camera_width / 2, G.camera_height - 45 * G.scaled_height)));
			lovblOn = true;
		}
	}
	
	public void gotoGame(Object sender) {
	}
	
	/**
	 * Ignored while either panel is open, so a tap that reaches the play button cannot leave an
	 * open panel behind.
	 */
	public void play(Object sender) {
		if(!menuOn && !statsOn)
		{
			// The local is named soundOff but holds the soundOn value; G.effectPlay runs only when
			// that value is false. musicOff stores true under this key, which silences these click
			// calls.
			boolean soundOff = G.getUserSetting("soundOn", false);
			if(!soundOff)
				G.effectPlay(G.sunetmeniu);

			// GameManager is asked to switch to the world-select scene, which ends this menu.
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kWorldSelectScene);
		}
	}

	/**
	 * Builds the stats panel from scratch each time it opens. The guard blocks a second open until
	 * doneSlideStats clears statsOn, so the fields are never replaced while old nodes are still
	 * attached.
	 */
	public void stats(Object sender) {
		if(!statsOn && !menuOn){
		statsOn = true;
		boolean soundOff = G.getUserSetting("soundOn", false);
		if(!soundOff)
			G.effectPlay(G.sunetmeniu);

		statsScreen = G.mySpriteWithFile("stats.png",true);
		// Every panel node starts at x = -2 * camera_width, far left of the screen, and a 0.5 s
		// CCMoveTo slides it in. The panel's target x is camera_width/2 + 36 -
		// halfWidth*scaled_width; for example, with width 480, a 300-wide image and scale 1, that
		// is 240 + 36 - 150 = 126.
		statsScreen.setPosition(-G.camera_width * 2, G.camera_height/2);
		statsScreen.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(G.camera_width / 2 + 36 - statsScreen.getContentSize().width/2*G.scaled_width, G.camera_height / 2)));
		addChild(statsScreen,8);

		CCMenuItemSprite back = G.myMenuItemWithFile(this, "back.png", "back.png", "backStats");
		((CCSprite)back.getSelectedImage()).setColor(ccColor3B.ccYELLOW);

		statMenuScreen = CCMenu.menu(back);
		statMenuScreen.setPosition(-G.camera_width * 2, 25);	
		statMenuScreen.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(G.camera_width / 2 + 85 - statsScreen.getContentSize().width/2*G.scaled_width, 25 * G.scaled_height)));
		addChild(statMenuScreen,10);
		
		// Reads the three counters that resetYes sets to zero.
		int totalScore = G.getUserSetting("totalScore");
		int totalPlayTime = G.getUserSetting("playTime");
		int totalReloads = G.getUserSetting("totalReloads");
		//-------TOTAL SCORE---------
		scoreLabel = CCLabel.makeLabel(String.format("%d", totalScore), "Marker Felt", 28);
		scoreLabel.setPosition(-G.camera_width * 2, G.camera_height/2 + 60);
		scoreLabel.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(G.camera_width / 2 + 30 - statsScreen.getContentSize().width/2*G.scaled_width, G.camera_height / 2 + 60 * G.scaled_height)));
		addChild(scoreLabel,10);
		//------PLAYTIME-----------
		timeLabel = CCLabel.makeLabel(String.format("%d min.", totalPlayTime/60), "Marker Felt", 28);
		timeLabel.setPosition(-G.camera_width * 2, G.camera_height/2 -45);
		timeLabel.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(G.camera_width / 2 + 30 * G.scaled_width - statsScreen.getContentSize().width/2*G.scaled_width, G.camera_height / 2 - 45 * G.scaled_height)));
		addChild(timeLabel,10);
		//------RELOADS------------
		reloadLabel = CCLabel.makeLabel(String.format("%d", totalReloads), "Marker Felt", 28);
		reloadLabel.setPosition(-G.camera_width * 2, G.camera_height/2 -150);
		reloadLabel.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(G.camera_width / 2 +  30 - statsScreen.getContentSize().width/2*G.scaled_width, G.camera_height / 2 - 150 * G.scaled_height)));
		addChild(reloadLabel,10);
		}
	}

	/**
	 * Only statsScreen runs a sequence that ends in doneSlideStats. The other nodes use plain
	 * moves of the same 0.5 s, so they arrive off-screen at the same moment and are removed
	 * together.
	 */
	public void backStats(Object sender){
		boolean soundOff = G.getUserSetting("soundOn", false);
		if(!soundOff)
			G.effectPlay(G.sunetback);
		//Animate back
		CCMoveTo moveActionReverse = CCMoveTo.action(0.5f, CGPoint.ccp(-G.camera_width * 2, 25 * G.scaled_height));
		CCMoveTo moveActionReverse2 = CCMoveTo.action(0.5f, CGPoint.ccp(-G.camera_width * 2, G.camera_height/2));
		CCMoveTo moveActionReverse3 = CCMoveTo.action(0.5f, CGPoint.ccp(-G.camera_width * 2, G.camera_height/2 + 60 * G.scaled_height));
		CCMoveTo moveActionReverse5 = CCMoveTo.action(0.5f, CGPoint.ccp(-G.camera_width * 2, G.camera_height/2 - 45 * G.scaled_height));
		CCMoveTo moveActionReverse4 = CCMoveTo.action(0.5f, CGPoint.ccp(-G.camera_width * 2, G.camera_height/2 - 150 * G.scaled_height)); 

		// CCCallFunc finds the callback by its name string, so renaming doneSlideStats would break
		// this callback without a compile error.
		CCCallFunc callRev = CCCallFunc.action(this, "doneSlideStats");

		CCSequence sequenceRev = CCSequence.actions(moveActionReverse2, callRev);

		statsScreen.runAction(sequenceRev);
		statMenuScreen.runAction(moveActionReverse);
		scoreLabel.runAction(moveActionReverse3);
		timeLabel.runAction(moveActionReverse5);
		reloadLabel.runAction(moveActionReverse4);

	}

	/**
	 * Detaches all five stats nodes once they are off-screen. statsOn stays true until this point,
	 * so stats and options stay blocked for the whole slide-out.
	 */
	public void doneSlideStats(){
		removeChild(statsScreen, true);
		removeChild(statMenuScreen, true);
		removeChild(scoreLabel, true);
		removeChild(timeLabel, true);
		removeChild(reloadLabel, true);
		statsOn = false;
	}

	/**
	 * Builds the options panel with three rows. Each row has an ON/OFF pair and a LINIE marker
	 * sprite whose x shows the stored flag: 17 scaled units left of the panel's left edge when the
	 * flag is false, 68 units right of it when true.
	 */
	public void options(Object sender) {
		if(!menuOn && !statsOn){
		boolean soundOff = G.getUserSetting("soundOn", false);
		if(!soundOff)
			G.effectPlay(G.sunetmeniu);
		menuOn = true;
		
		pauseScreen = G.mySpriteWithFile("mmopt.png",true);
		pauseScreen.setPosition(-G.camera_width * 2, G.camera_height/2);
		// Later handlers measure every row and marker position from this sprite's content width,
		// so pauseScreen must exist before reset or any toggle handler runs.
		pauseScreen.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(G.camera_width / 2 + 33 * G.scaled_width - pauseScreen.getContentSize().width/2*G.scaled_width, G.camera_height / 2)));
		addChild(pauseScreen,8);

		CCMenuItemSprite back = G.myMenuItemWithFile(this, "back.png", "back.png", "backOptions");
		((CCSprite)back.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
		CCMenuItemSprite reset = G.myMenuItemWithFileFrame(this, "reset.png", "reset.png", "reset");
		((CCSprite)reset.getSelectedImage()).setColor(ccColor3B.ccYELLOW);

		optionsScreenMenu = CCMenu.menu(reset,back);
		optionsScreenMenu.setPosition(-G.camera_width * 2, 20);	
		optionsScreenMenu.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(G.camera_width / 2 + 28 * G.scaled_width - pauseScreen.getContentSize().width/2*G.scaled_width, 20 * G.scaled_height)));
		// The reset and back items are spaced 70 units apart, and each ON/OFF pair below uses 50.
		optionsScreenMenu.alignItemsHorizontally(70);
		addChild(optionsScreenMenu,10);

		CCMenuItemSprite on = G.myMenuItemWithFileFrame(this, "ON.png","ON.png", "specialFXOn");
		((CCSprite)on.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
		CCMenuItemSprite off = G.myMenuItemWithFileFrame(this, "OFF.png","OFF.png", "specialFXOff");
		((CCSprite)off.getSelectedImage()).setColor(ccColor3B.ccYELLOW);

		specialFXMenu = CCMenu.menu(on,off);
		specialFXMenu.setPosition(-G.camera_width * 2, G.camera_height/2 -25);	
		specialFXMenu.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(G.camera_width / 2 + 28 - pauseScreen.getContentSize().width/2*G.scaled_width, G.camera_height / 2 - 25 * G.scaled_height)));
		specialFXMenu.alignItemsHorizontally(50);
		addChild(specialFXMenu,10);

		linie = G.mySpriteWithFile("LINIE.png",true);
		// Markers are not slid in with the other nodes; each is placed off-screen here and moved
		// once the flags are read, after the settings reads below.
		linie.setPosition(-G.camera_width * 2, G.camera_height/2 -40 * G.scaled_height);
		addChild(linie,10);

		CCMenuItemSprite onS = G.myMenuItemWithFileFrame(this, "ON.png","ON.png", "musicOn");
		((CCSprite)onS.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
		CCMenuItemSprite offS = G.myMenuItemWithFileFrame(this, "OFF.png","OFF.png", "musicOff");
		((CCSprite)offS.getSelectedImage()).setColor(ccColor3B.ccYELLOW);

		musicMenu = CCMenu.menu(onS,offS);
		musicMenu.setPosition(-G.camera_width * 2, G.camera_height/2 + 45);	
		musicMenu.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(G.camera_width / 2 + 28 * G.scaled_width - pauseScreen.getContentSize().width/2*G.scaled_width, G.camera_height / 2 + 45 * G.scaled_height)));
		musicMenu.alignItemsHorizontally(50);
		addChild(musicMenu,10);

		linieSound = G.mySpriteWithFile("LINIE.png",true);
		linieSound.setPosition(-G.camera_width * 2, G.camera_height/2);
		addChild(linieSound,10);

		CCMenuItemSprite onM = G.myMenuItemWithFileFrame(this, "ON.png","ON.png", "melodyOn");
		CCMenuItemSprite offM = G.myMenuItemWithFileFrame(this, "OFF.png","OFF.png", "melodyOff");

		melodiMenu = CCMenu.menu(onM,offM);
		melodiMenu.setPosition(-G.camera_width * 2, G.camera_height/2 + 115);	
		melodiMenu.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(G.camera_width / 2 + 28 * G.scaled_width - pauseScreen.getContentSize().width/2*G.scaled_width, G.camera_height / 2 + 115 * G.scaled_height)));
		melodiMenu.alignItemsHorizontally(50);
		addChild(melodiMenu,10);

		linieMelody = G.mySpriteWithFile("LINIE.png",true);
		linieMelody.setPosition(-G.camera_width * 2, G.camera_height/2 + 100 * G.scaled_height);
		addChild(linieMelody,10);
		
		boolean lightOn = G.getUserSetting("lightOn", false);
		boolean soundOn = G.getUserSetting("soundOn", false);
		boolean musicOn = G.getUserSetting("musicOn", false);
		
		// lightOn false slides the marker to the -17 side, which is also where specialFXOn moves
		// it after storing false.
		if(!lightOn){
			linie.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(G.camera_width / 2 -17 * G.scaled_width  - pauseScreen.getContentSize().width/2*G.scaled_width, G.camera_height / 2 - 40 * G.scaled_height)));
		} else {
			linie.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(G.camera_width / 2 + 68 * G.scaled_width -  pauseScreen.getContentSize().width/2*G.scaled_width, G.camera_height / 2 - 40 * G.scaled_height)));
		}
		
		if(!soundOn){
			linieSound.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(G.camera_width / 2 -17 * G.scaled_width  - pauseScreen.getContentSize().width/2*G.scaled_width, G.camera_height / 2 + 30 * G.scaled_height)));
		} else {
			linieSound.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(G.camera_width / 2 + 68 * G.scaled_width -  pauseScreen.getContentSize().width/2*G.scaled_width, G.camera_height / 2 + 30 * G.scaled_height)));
		}
		
		if(!musicOn){
			linieMelody.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(G.camera_width / 2 -17 * G.scaled_width  - pauseScreen.getContentSize().width/2*G.scaled_width, G.camera_height / 2 + 100 * G.scaled_height)));
		} else {
			linieMelody.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(G.camera_width / 2 + 68 * G.scaled_width -  pauseScreen.getContentSize().width/2*G.scaled_width, G.camera_height / 2 + 100 * G.scaled_height)));
		}
		
		}
	}

	/**
	 * If musicOn is true, it stores false and slides the melody marker to the -17 side in 0.2 s.
	 * It then calls G.soundPlay for the menu track, even when the flag was already false.
	 */
	public void melodyOn(Object sender){
		boolean soundOff = G.getUserSetting("soundOn", false);
		if(!soundOff)
			G.effectPlay(G.sunetmeniu);
		boolean musicOn = G.getUserSetting("musicOn", false);
		if(musicOn){
			G.setUserSetting("musicOn", false);
			linieMelody.runAction(CCMoveTo.action(0.2f, CGPoint.ccp(G.camera_width / 2 -17 * G.scaled_width - pauseScreen.getContentSize().width/2*G.scaled_width, G.camera_height / 2 + 100 * G.scaled_height)));
		}
		G.soundPlay(R.raw.videogame_ohboy);
	}
	
	/**
	 * Mirrors melodyOn: it stores true, moves the marker to the +68 side, and always ends with
	 * G.soundPause.
	 */
	public void melodyOff(Object sender){
		boolean soundOff = G.getUserSetting("soundOn", false);
		if(!soundOff)
			G.effectPlay(G.sunetmeniu);
		boolean musicOn = G.getUserSetting("musicOn", false);
		if(!musicOn){
			G.setUserSetting("musicOn", true);
			linieMelody.runAction(CCMoveTo.action(0.2f, CGPoint.ccp(G.camera_width / 2 +68 * G.scaled_width - pauseScreen.getContentSize().width/2*G.scaled_width, G.camera_height / 2 + 100 * G.scaled_height)));
		}
		G.soundPause();
	}
	
	
	/**
	 * Removes the reset popup at once, rather than sliding it, and then sends every options node
	 * off-screen. doneSlideOptions is chained only to the panel background, whose 0.5 s move
	 * matches all the others.
	 */
	public void backOptions(Object sender){
		boolean soundOff = G.getUserSetting("soundOn",false);
		if(!soundOff)
			G.effectPlay(G.sunetback);
		
		removeChild(resetPopup, true);
		removeChild(popupMenu, true);

		//Animate back
		CCMoveTo moveActionReverse = CCMoveTo.action(0.5f, CGPoint.ccp(-G.camera_width * 2, 20));
		CCMoveTo moveActionReverse2 = CCMoveTo.action(0.5f, CGPoint.ccp(-G.camera_width * 2, G.camera_height/2));
		CCMoveTo moveActionReverse3 = CCMoveTo.action(0.5f, CGPoint.ccp(-G.camera_width * 2, G.camera_height/2 + 15 * G.scaled_height));
		// The effects marker goes to the same off-screen point as the effects menu. Only the x
		// matters for hiding, because every target is far to the left.
		CCMoveTo moveActionReverse4 = CCMoveTo.action(0.5f, CGPoint.ccp(-G.camera_width * 2, G.camera_height/2 + 15 * G.scaled_height));
		CCMoveTo moveActionReverse5 = CCMoveTo.action(0.5f, CGPoint.ccp(-G.camera_width * 2, G.camera_height/2 + 93 * G.scaled_height));
		CCMoveTo moveActionReverse6 = CCMoveTo.action(0.5f, CGPoint.ccp(-G.camera_width * 2, G.camera_height/2 + 78 * G.scaled_height));
		CCMoveTo moveActionReverse7 = CCMoveTo.action(0.5f, CGPoint.ccp(-G.camera_width * 2, G.camera_height/2 + 115 * G.scaled_height));
		CCMoveTo moveActionReverse8 = CCMoveTo.action(0.5f, CGPoint.ccp(-G.camera_width * 2, G.camera_height/2 + 100 * G.scaled_height));

		CCCallFunc callRev = CCCallFunc.action(this, "doneSlideOptions");

		CCSequence sequenceRev = CCSequence.actions(moveActionReverse2, callRev);

		pauseScreen.runAction(sequenceRev);
		optionsScreenMenu.runAction(moveActionReverse);
		specialFXMenu.runAction(moveActionReverse3);
		musicMenu.runAction(moveActionReverse5);
		linie.runAction(moveActionReverse4);
		linieSound.runAction(moveActionReverse6);
		melodiMenu.runAction(moveActionReverse7);
		linieMelody.runAction(moveActionReverse8);

	}

	/**
	 * Detaches the options nodes and clears menuOn and resetOn, so a reset popup that was open
	 * when the panel closed does not block the next reset.
	 */
	public void doneSlideOptions(){
		removeChild(pauseScreen, true);
		removeChild(optionsScreenMenu, true);
		removeChild(pauseLayer, true);
		removeChild(specialFXMenu, true);
		removeChild(linie, true);
		removeChild(linieSound, true);
		removeChild(musicMenu,true);
		removeChild(melodiMenu,true);
		removeChild(linieMelody,true);
		menuOn = false;
		resetOn = false;
	}

	/**
	 * This pair works on the soundOn key, not musicOn. musicOn stores false and moves the middle
	 * marker to the -17 side, at y + 30 scaled units, where options first placed it.
	 */
	public void musicOn(Object sender){
		boolean soundOff = G.getUserSetting("soundOn", false);
		if(!soundOff)
			G.effectPlay(G.sunetmeniu);
		boolean soundOn = G.getUserSetting("soundOn", false);
		if(soundOn){
			G.setUserSetting("soundOn", false);
			linieSound.runAction(CCMoveTo.action(0.2f, CGPoint.ccp(G.camera_width / 2 -17 * G.scaled_width - pauseScreen.getContentSize().width/2*G.scaled_width, G.camera_height / 2 + 30* G.scaled_height)));
		}
	}
	
	/**
	 * Stores true only when the value is currently false, so repeated taps do not re-run the
	 * marker move. Once true, later G.effectPlay calls in these handlers are skipped.
	 */
	public void musicOff(Object sender){
		boolean soundOff = G.getUserSetting("soundOn", false);
		if(!soundOff)
			G.effectPlay(G.sunetmeniu);
		boolean  soundOn = G.getUserSetting("soundOn", false);
		if(!soundOn){
			G.setUserSetting("soundOn", true);
			linieSound.runAction(CCMoveTo.action(0.2f, CGPoint.ccp(G.camera_width / 2 +68 * G.scaled_width - pauseScreen.getContentSize().width/2*G.scaled_width, G.camera_height / 2 + 30* G.scaled_height)));
		}
	}
	
	/**
	 * resetOn keeps a second tap from stacking another popup on the first; resetYes, resetNo and
	 * doneSlideOptions clear it.
	 */
	public void reset(Object sender){
		if(!resetOn) {
			resetOn = true;
			boolean soundOff = G.getUserSetting("soundOn", false);
	        if(!soundOff)
	                G.effectPlay(G.sunetmeniu);
	        
	        resetPopup = G.mySpriteWithFile("resetPop.png",true);
	        // This x offset is not multiplied by scaled_width, unlike the popup menu's x offset
	        // below.
	        resetPopup.setPosition(G.camera_width/2 +28 - pauseScreen.getContentSize().width/2, G.camera_height/2 - 140 * G.scaled_height);        
	        addChild(resetPopup, 11);
	        
	        G.mySpriteWithFile("yes.png",true);

	        CCSprite resetYes2 = G.mySpriteWithFile("yes.png",true);
	        resetYes2.setColor(ccColor3B.ccYELLOW);

	        G.mySpriteWithFile("no.png",true);

	        CCSprite resetNo2 = G.mySpriteWithFile("no.png",true);
	        resetNo2.setColor(ccColor3B.ccYELLOW);

	        CCMenuItemSprite resYES = G.myMenuItemWithFileFrame(this,"yes.png","yes.png", "resetYes");
	        CCMenuItemSprite resNO = G.myMenuItemWithFileFrame(this, "no.png","no.png", "resetNo");

	        popupMenu = CCMenu.menu(resYES,resNO);
	        // The menu at z 12 sits above the popup sprite at z 11, so its yes and no items stay
	        // tappable over the image.
	        popupMenu.setPosition(G.camera_width/2 +25 * G.scaled_width - pauseScreen.getContentSize().width/2*G.scaled_width, G.camera_height/2 -170 * G.scaled_height);
	        popupMenu.alignItemsHorizontally(50);
	        addChild(popupMenu, 12);
		}
	}

	/**
	 * Sets the progress and statistics keys to zero or false, then closes only the popup; the
	 * options panel stays open, and menuOn stays true.
	 */
	public void resetYes(Object sender){
		
		boolean soundOff = G.getUserSetting("soundOn",false);
	        if(!soundOff)
	                G.effectPlay(G.sunetmeniu);

	        //Reset stars for every level
	        G.setUserSetting("totalStars", 0);
	    
	        G.setUserSetting("level201Passed", false);
	        G.setUserSetting("level202Passed", false);	        
	        G.setUserSetting("level203Passed", false);
	        G.setUserSetting("level204Passed", false);

	        // The loop covers i = 0 through 48 inclusive, which is 49 iterations with three keys
	        // each. For example, i = 7 writes level7Stars, level7Passed and level7Points. Levels
	        // 201 to 204 are handled by the explicit lines around the loop.
	        for(int i=0;i<=48;i++){
	                G.setUserSetting(String.format("level%dStars",i), 0);
	                G.setUserSetting(String.format("level%dPassed",i), false);
	                G.setUserSetting(String.format("level%dPoints",i), 0);
	        }

	        G.setUserSetting("totalScoreWorld1", 0);
	        G.setUserSetting("totalScoreWorld2", 0);
	        G.setUserSetting("totalScoreWorld3", 0);
	        G.setUserSetting("totalScoreBonus", 0);
	        G.setUserSetting("totalScore", 0);

	        // Clearing these keys means the next stats panel shows 0, 0 min. and 0.
	        G.setUserSetting("playTime", 0);
	        G.setUserSetting("totalReloads", 0);
	        
	        G.setUserSetting("level201Points",0);
	        G.setUserSetting("level202Points",0);
	        G.setUserSetting("level203Points",0);
	        G.setUserSetting("level204Points",0);
	        
	        G.setUserSetting("bonus1Showed", false);
	        G.setUserSetting("bonus2Showed", false);
	        G.setUserSetting("bonus3Showed", false);
	        
	        removeChild(resetPopup, true);
	        removeChild(popupMenu, true);
			resetOn = false;
		}
	
	/**
	 * Closes the popup without touching any stored value; the options panel stays open underneath.
	 */
	public void resetNo(Object sender){
		boolean soundOff = G.getUserSetting("soundOn",false);
        if(!soundOff)
                G.effectPlay(G.sunetmeniu);
        
        removeChild(resetPopup, true);
        removeChild(popupMenu, true);
		resetOn = false;
	}
	
	/**
	 * The effects row follows the same pattern as the other rows: ON stores false under lightOn
	 * and moves the marker to the -17 side in 0.2 s, and it does nothing when the value is already
	 * false.
	 */
	public void specialFXOn(Object sender) {
		boolean soundOff = G.getUserSetting("soundOn",false);
		if(!soundOff)
			G.effectPlay(G.sunetmeniu);
		boolean lightOn = G.getUserSetting("lightOn", false);
		if(lightOn){
			G.setUserSetting("lightOn",false);
			linie.runAction(CCMoveTo.action(0.2f, CGPoint.ccp(G.camera_width / 2 -17 * G.scaled_width - pauseScreen.getContentSize().width/2*G.scaled_width, G.camera_height / 2 - 40 * G.scaled_height)));
		}
	}

	/**
	 * Stores true and moves the marker to the +68 side, which matches where options places the
	 * marker when lightOn is true.
	 */
	public void specialFXOff(Object sender) {
		boolean soundOff = G.getUserSetting("soundOn",false);
		if(!soundOff)
			G.effectPlay(G.sunetmeniu);
		boolean lightOn = G.getUserSetting("lightOn", false);
		if(!lightOn){
			G.setUserSetting("lightOn",true);
			linie.runAction(CCMoveTo.action(0.2f, CGPoint.ccp(G.camera_width / 2 +68 * G.scaled_width - pauseScreen.getContentSize().width/2*G.scaled_width, G.camera_height / 2 - 40 * G.scaled_height)));
		}
	}
}
