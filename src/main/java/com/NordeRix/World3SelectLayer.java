/*
 * Builds the selection screen for a set of sixteen levels whose saved progress is stored under the
 * keys level33 through level48. The constructor loads sprite frames and then calls addLevel1 to
 * addLevel16. Each of those turns the saved pass flag and star count into a menu item and stores
 * it in a field. displayLevelMenu then places those fields into menus, together with a star total
 * and a back button. Unlocked items carry a tag from 1 to 16 and call gotoLevel, which maps the
 * tag to a scene through GameManager, while locked items call gotoDummy, which does nothing.
 */
package com.NordeRix;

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
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class World3SelectLayer extends CCLayer {
    /**
     * Sixteen items, one per level, filled by the matching addLevel method and read by
     * displayLevelMenu; each stays null until its addLevel method has run.
     */
    CCMenuItemSprite levelSelect1, levelSelect2, levelSelect3, levelSelect4, levelSelect5, levelSelect6, levelSelect7,levelSelect8,
    levelSelect9, levelSelect10, levelSelect11, levelSelect12, levelSelect13, levelSelect14, levelSelect15, levelSelect16;
    CCMenu levelSelectMenu;
    CCMenu worldMenu;
    CCNode spriteSheet,spriteSheet2;
    CCLabel label;
   /**
    * Called through the selector string given to the back item. It plays the back effect only when
    * the stored "soundOn" setting reads false (the default passed here), then asks GameManager for
    * the world select scene.
    */
   public void returntoWorldSelect (Object sender) {
        boolean soundOff= G.getUserSetting("soundOn",false);
        if (!soundOff) G.effectPlay(G.sunetback);
        GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kWorldSelectScene);
    }

    public void displayLevelMenu() {
        CGSize screenSize= CCDirector.sharedDirector().winSize();
        CCSprite bglevelsw1 = G.mySpriteWithFile("bgw1.png");
        bglevelsw1.setPosition(CGPoint.ccp(screenSize.width / 2, screenSize.height / 2));
        addChild(bglevelsw1);

        // Sums the saved stars for this set: i runs from 1 to 16 and i + 32 picks the keys
        // "level33Stars" through "level48Stars", so i = 1 reads "level33Stars" and i = 16 reads
        // "level48Stars". The label below shows this sum against a fixed 48.
        int world1Stars = 0;
        for (int i = 1; i <= 16; i++) {
            int totalStars = G.getUserSetting(String.format("level%dStars", i + 32));
            world1Stars += totalStars;
        }
        // display star number
        CCLabel tipLabel = CCLabel.makeLabel(String.format("%d/48", world1Stars), "Marker Felt", 20);
        addChild(tipLabel, 0);
        // Positions are design coordinates multiplied by G.scaled_width and G.scaled_height; the
        // coin sits 40 scaled units to the right of the count at the same height.
        tipLabel.setPosition(CGPoint.ccp(260*G.scaled_width, 460*G.scaled_height));
        CCSprite coin=G.mySpriteWithFile("coin.png");
        addChild(coin);
        coin.setPosition(CGPoint.ccp(300 * G.scaled_width, 460*G.scaled_height));

        //add back button
        CCMenuItemSprite back = G.myMenuItemWithFile(this,"back.png","back.png","returntoWorldSelect");
        ((CCSprite)back.getSelectedImage()).setColor(ccColor3B.ccYELLOW);

        // add menu to layer
        levelSelectMenu = CCMenu.menu(levelSelect1, levelSelect2, levelSelect3, levelSelect4, levelSelect5,
        levelSelect6, levelSelect7, levelSelect8, levelSelect9, levelSelect10, levelSelect11,
        levelSelect12, levelSelect13, levelSelect14, levelSelect15);
        // Lays out the fifteen items as five rows of three. Level 16 is left out here and gets its
        // own menu below. Every item passed in must already exist, which holds because the
        // constructor calls all addLevel methods before this method.
        levelSelectMenu.alignItemsInColumns(new int[]{3,3,3,3,3});
        // Raises the grid 40 scaled units above the screen centre, which keeps it clear of the
        // single item placed 180 units below the centre.
        levelSelectMenu.setPosition(CGPoint.ccp(screenSize.width / 2, screenSize.height / 2+40*G.scaled_height));
        addChild(levelSelectMenu, 1);

        // Level 16 sits alone in a separate menu, centred horizontally 180 scaled units below the
        // middle of the screen, so it appears under the middle column of the grid.
        CCMenu Menu16=CCMenu.menu(levelSelect16);
        Menu16.setPosition(CGPoint.ccp(screenSize.width / 2, screenSize.height / 2-180*G.scaled_height));
        addChild(Menu16);

        // add back menu to layer
        CCMenu backMenu = CCMenu.menu(back);
        addChild(backMenu );
        // Puts the back button near the bottom-left corner at (56, 40) in scaled units.
        backMenu.setPosition(CGPoint.ccp(56*G.scaled_width, 40*G.scaled_height));
    }

    /**
     * Level 1 has no unlock check, so it is always active. Its frame name carries the star count,
     * so two saved stars give "t1a2.png". Tag 1 sends gotoLevel to the intro scene.
     */
    public void addLevel1() {
        int starNumber = G.getUserSetting("level33Stars");
        levelSelect1 = G.myMenuItemWithFileFrame(this, String.format("t1a%d.png",starNumber), String.format("t1a%d.png",starNumber), "gotoLevel");
        ((CCSprite)levelSelect1.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
        levelSelect1.setTag(1);
    }
        /**
         * addLevel2 to addLevel16 follow one pattern. Level N reads "level(N+32)Stars" and is
         * unlocked when the previous level's "level(N+31)Passed" is true, which is also the
         * default. Unlocked: frame "tNa<stars>.png", a yellow pressed tint, tag N and gotoLevel.
         * Locked: plain frame "N.png" wired to gotoDummy, with no tag and no tint.
         */
        public void addLevel2() {
            int starNumber = G.getUserSetting("level34Stars");
            // Level 2 depends on level 1's flag "level33Passed". With that flag true and 3 stars
            // stored under "level34Stars", the item uses "t2a3.png".
            boolean isPassed1= G.getUserSetting("level33Passed", true);
            if (isPassed1)
            {   levelSelect2 = G.myMenuItemWithFileFrame(this, String.format("t2a%d.png",starNumber), String.format("t2a%d.png",starNumber), "gotoLevel");
                ((CCSprite)levelSelect2.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
                levelSelect2.setTag(2);
            }
                else
                levelSelect2 = G.myMenuItemWithFileFrame(this, "2.png", "2.png", "gotoDummy");

        }
    public void addLevel3() {
        int starNumber = G.getUserSetting("level35Stars");
        boolean isPassed2= G.getUserSetting("level34Passed", true);
        if (isPassed2)
        {   levelSelect3 = G.myMenuItemWithFileFrame(this, String.format("t3a%d.png",starNumber), String.format("t3a%d.png",starNumber), "gotoLevel");
            ((CCSprite)levelSelect3.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
            levelSelect3.setTag(3);
        }
        else
            levelSelect3 = G.myMenuItemWithFileFrame(this, "3.png", "3.png", "gotoDummy");
    }
    /**
     * Stars come from "level36Stars", and the unlock follows "level35Passed", the flag belonging
     * to level 3.
     */
    public void addLevel4() {
        int starNumber = G.getUserSetting("level36Stars");
        boolean isPassed3 = G.getUserSetting("level35Passed", true);
        if (isPassed3)
        {
            levelSelect4 = G.myMenuItemWithFileFrame(this, String.format("t4a%d.png",starNumber), String.format("t4a%d.png",starNumber), "gotoLevel");
            ((CCSprite)levelSelect4.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
            levelSelect4.setTag(4);
        }
        else
            levelSelect4 = G.myMenuItemWithFileFrame(this, "4.png", "4.png", "gotoDummy");

    }
    public void addLevel5() {
        int starNumber = G.getUserSetting("level37Stars");
        boolean isPassed4 = G.getUserSetting("level36Passed", true);
        if (isPassed4)
         { levelSelect5 = G.myMenuItemWithFileFrame(this, String.format("t5a%d.png",starNumber), String.format("t5a%d.png",starNumber), "gotoLevel");
         ((CCSprite)levelSelect5.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
         levelSelect5.setTag(5);
         }
         else
          levelSelect5 = G.myMenuItemWithFileFrame(this, "5.png", "5.png", "gotoDummy");
    }
    public void addLevel6() {
        int starNumber = G.getUserSetting("level38Stars");
        boolean isPassed5 = G.getUserSetting("level37Passed", true);
        if (isPassed5)
         {levelSelect6 = G.myMenuItemWithFileFrame(this, String.format("t6a%d.png",starNumber), String.format("t6a%d.png",starNumber), "gotoLevel");
         ((CCSprite)levelSelect6.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
         levelSelect6.setTag(6);}
         else
          levelSelect6 = G.myMenuItemWithFileFrame(this, "6.png", "6.png", "gotoDummy");
    }
    /**
     * The key offsets stay fixed across the set: level 7 reads "level39Stars" and is gated by
     * "level38Passed".
     */
    public void addLevel7() {
        int starNumber = G.getUserSetting("level39Stars");
        boolean isPassed6 = G.getUserSetting("level38Passed", true);
         if (isPassed6)
         {levelSelect7 = G.myMenuItemWithFileFrame(this, String.format("t7a%d.png",starNumber), String.format("t7a%d.png",starNumber), "gotoLevel");
           ((CCSprite) levelSelect7.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
             levelSelect7.setTag(7);
         }
        else
            levelSelect7 = G.myMenuItemWithFileFrame(this, "7.png", "7.png", "gotoDummy");
    }

    public void addLevel8() {
        int starNumber = G.getUserSetting("level40Stars");
        boolean isPassed7 = G.getUserSetting("level39Passed", true);
         if (isPassed7)
         {levelSelect8 = G.myMenuItemWithFileFrame(this, String.format("t8a%d.png",starNumber), String.format("t8a%d.png",starNumber), "gotoLevel");
         ((CCSprite) levelSelect8.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
             levelSelect8.setTag(8);
         }
        else
            levelSelect8 = G.myMenuItemWithFileFrame(this, "8.png", "8.png", "gotoDummy");
    }

    public void addLevel9() {
        int starNumber = G.getUserSetting("level41Stars");
        boolean isPassed8 = G.getUserSetting("level40Passed", true);
        if (isPassed8)
        {levelSelect9 = G.myMenuItemWithFileFrame(this, String.format("t9a%d.png",starNumber), String.format("t9a%d.png",starNumber), "gotoLevel");
        ((CCSprite) levelSelect9.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
            levelSelect9.setTag(9);
        }
        else
            levelSelect9 = G.myMenuItemWithFileFrame(this, "9.png", "9.png", "gotoDummy");
    }
    /**
     * From here the frame names have two-digit level numbers, so three stars give "t10a3.png" and
     * the locked frame is "10.png".
     */
    public void addLevel10() {
        int starNumber = G.getUserSetting("level42Stars");
        boolean isPassed9 = G.getUserSetting("level41Passed", true);
        if (isPassed9)
        {levelSelect10 = G.myMenuItemWithFileFrame(this, String.format("t10a%d.png",starNumber), String.format("t10a%d.png",starNumber), "gotoLevel");
        ((CCSprite) levelSelect10.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
            levelSelect10.setTag(10);
        }
        else
            levelSelect10 = G.myMenuItemWithFileFrame(this, "10.png", "10.png", "gotoDummy");
    }
    public void addLevel11() {
        int starNumber = G.getUserSetting("level43Stars");
        boolean isPassed10 = G.getUserSetting("level42Passed", true);
        if (isPassed10)
        {levelSelect11 = G.myMenuItemWithFileFrame(this, String.format("t11a%d.png",starNumber), String.format("t11a%d.png",starNumber), "gotoLevel");
            ((CCSprite) levelSelect11.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
            levelSelect11.setTag(11);
        }
        else
            levelSelect11 = G.myMenuItemWithFileFrame(this, "11.png", "11.png", "gotoDummy");
    }
    public void addLevel12() {
        int starNumber = G.getUserSetting("level44Stars");
        boolean isPassed11 = G.getUserSetting("level43Passed", true);
     if (isPassed11)
            {levelSelect12 = G.myMenuItemWithFileFrame(this, String.format("t12a%d.png",starNumber), String.format("t12a%d.png",starNumber), "gotoLevel");
                ((CCSprite) levelSelect12.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
            levelSelect12.setTag(12);
            }
            else
                levelSelect12 = G.myMenuItemWithFileFrame(this, "12.png", "12.png", "gotoDummy");
    }
    public void addLevel13() {
        int starNumber = G.getUserSetting("level45Stars");
        boolean isPassed12 = G.getUserSetting("level44Passed", true);
        if (isPassed12)
            {levelSelect13 = G.myMenuItemWithFileFrame(this, String.format("t13a%d.png",starNumber), String.format("t13a%d.png",starNumber), "gotoLevel");
                 ((CCSprite) levelSelect13.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
                levelSelect13.setTag(13);
            }
            else
                levelSelect13 = G.myMenuItemWithFileFrame(this, "13.png", "13.png", "gotoDummy");
    }
    public void addLevel14()
    {
        int starNumber = G.getUserSetting("level46Stars");
        boolean isPassed13 = G.getUserSetting("level45Passed", true);
     if (isPassed13)
            {levelSelect14 = G.myMenuItemWithFileFrame(this, String.format("t14a%d.png",starNumber), String.format("t14a%d.png", starNumber), "gotoLevel");
                ((CCSprite) levelSelect14.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
                levelSelect14.setTag(14);
            }
            else
                levelSelect14 = G.myMenuItemWithFileFrame(this, "14.png", "14.png", "gotoDummy");

    }
    /**
     * Level 15 is the last item that goes into the grid menu, filling the fifth row of three.
     */
    public void addLevel15() {
        int starNumber = G.getUserSetting("level47Stars");
        boolean isPassed14 = G.getUserSetting("level46Passed", true);
      if (isPassed14)
            {levelSelect15 = G.myMenuItemWithFileFrame(this, String.format("t15a%d.png",starNumber), String.format("t15a%d.png",starNumber), "gotoLevel");
                ((CCSprite) levelSelect15.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
                levelSelect15.setTag(15);
            }
            else
                levelSelect15 = G.myMenuItemWithFileFrame(this, "15.png","15.png", "gotoDummy");
    }

    /**
     * This last item is not added to levelSelectMenu but to its own menu under the grid. It is
     * unlocked by "level47Passed".
     */
    public void addLevel16() {
        int starNumber = G.getUserSetting("level48Stars");
        boolean isPassed15 = G.getUserSetting("level47Passed", true);
     if (isPassed15)
            {levelSelect16 = G.myMenuItemWithFileFrame(this, String.format("t16a%d.png",starNumber), String.format("t16a%d.png",starNumber), "gotoLevel");
                ((CCSprite)levelSelect16.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
                levelSelect16.setTag(16);
            }
            else
                levelSelect16 = G.myMenuItemWithFileFrame(this, "16.png", "16.png", "gotoDummy");
    }





    /**
     * Selector target for locked items; the body is empty, so pressing a locked level has no
     * effect.
     */
    public void gotoDummy (Object sender) {

    }
        /**
         * Pauses the current sound and starts the menu tune only when "musicOn" reads false. It
         * then plays the select effect only when "soundOn" reads false, and finally switches scene
         * based on the pressed item's tag.
         */
        public void gotoLevel (Object sender) {
        // Only unlocked items reach this method, because locked ones are wired to gotoDummy, so
        // the sender always carries a tag from 1 to 16.
        CCMenuItemSprite choosenLevel = (CCMenuItemSprite) sender;
            SoundEngine.sharedEngine().pauseSound();
           boolean musicOn= G.getUserSetting("musicOn",false);
            if (!musicOn)G.soundPlay(R.raw.videogame_ohboy_nomelody);
            boolean soundOff= G.getUserSetting("soundOn",false);
            if (!soundOff) G.effectPlay(G.sunetlevelselect);
        // Tag 1 opens kIntro3Scene rather than a level scene. Tags 2 to 16 open
        // kLevel(tag+32)Scene, so tag 5 opens kLevel37Scene. A tag outside 1 to 16 matches no
        // branch, so only the sounds above take effect.
        if (choosenLevel.getTag() == 1)
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kIntro3Scene);
       else if (choosenLevel.getTag() == 2)
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel34Scene);
        else if (choosenLevel.getTag() == 3)
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel35Scene);
        else if (choosenLevel.getTag() == 4)
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel36Scene);
        else if (choosenLevel.getTag() == 5)
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel37Scene);
        else if (choosenLevel.getTag() == 6)
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel38Scene);
        else if (choosenLevel.getTag() == 7)
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel39Scene);
        else if (choosenLevel.getTag() == 8)
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel40Scene);
        else if (choosenLevel.getTag() == 9)
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel41Scene);
        else if (choosenLevel.getTag() == 10)
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel42Scene);
        else if (choosenLevel.getTag() == 11)
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel43Scene);
        else if (choosenLevel.getTag() == 12)
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel44Scene);
        else if (choosenLevel.getTag() == 13)
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel45Scene);
        else if (choosenLevel.getTag() == 14)
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel46Scene);
        else if (choosenLevel.getTag() == 15)
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel47Scene);
        else if (choosenLevel.getTag() == 16)
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel48Scene);

    }
        public World3SelectLayer() {
            // Clears every cached sprite frame and then loads the two sheets. The frame-based
            // items built by the addLevel calls below are created after this loading.
            CCSpriteFrameCache.sharedSpriteFrameCache().removeAllSpriteFrames();
        CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(("telefoane01.plist"));
            CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(("telefoane02.plist"));
        // All sixteen addLevel calls must come before displayLevelMenu, which passes the fields to
        // CCMenu.menu; called in the other order, the menus would receive null items.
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
    @Override
          public void onExit() {
              super.onExit();
              // Runs after the parent's exit handling and drops textures that nothing references
              // any more, so images used only by this screen can be freed.
              CCTextureCache.sharedTextureCache().removeUnusedTextures();
          }}
