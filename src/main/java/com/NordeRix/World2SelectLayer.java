/*
 * Builds the selection screen for the levels stored under keys level17 to level32. The constructor
 * loads two sprite-frame sheets, creates one menu item per level through addLevel1 to addLevel16,
 * and only then calls displayLevelMenu, which places those items, a star total and a back button
 * on the layer. Each item is either unlocked (tinted yellow when selected, tagged 1 to 16 and
 * wired to gotoLevel) or locked (wired to the empty gotoDummy), depending on the Passed value of
 * the level before it. gotoLevel turns the tag into a scene ID for GameManager, and
 * returntoWorldSelect does the same for the world-select scene.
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

/**
 * Every child is added in the constructor, so the screen reflects stored progress only as it was
 * when this layer was built.
 */
public class World2SelectLayer extends CCLayer {

    /**
     * Item k stands for stored keys level(k+16)Stars and level(k+15)Passed. Each field is assigned
     * by its own addLevel method and must be set before displayLevelMenu passes it to CCMenu.menu.
     */
    CCMenuItemSprite levelSelect1, levelSelect2, levelSelect3, levelSelect4, levelSelect5,
            levelSelect6, levelSelect7, levelSelect8, levelSelect9, levelSelect10, levelSelect11,
            levelSelect12, levelSelect13, levelSelect14, levelSelect15, levelSelect16;

    CCMenu levelSelectMenu;
    CCMenu worldMenu;

    CCSprite reload;
    CCLabel label;

    CCSprite reload2;
    CCNode spriteSheet;
    CCSprite reloads;
    CCSprite reloads2;
    CCNode spriteSheet2;

    /**
     * Handler for the back item. The effect plays only when the value read for key soundOn comes
     * back false, and the world-select scene is run in either case.
     */
    public void returntoWorldSelect(Object sender) {
        boolean soundOff = G.getUserSetting("soundOn", false);
        if (!soundOff) {
            G.effectPlay(G.sunetback);
        }
        GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kWorldSelectScene);
    }

    /**
     * Reads all sixteen levelSelect fields, so the constructor calls it after every addLevel call.
     * The background is added first with no z-order, and the level grid is added at z 1 so it
     * draws above it.
     */
    public void displayLevelMenu() {

        CGSize screenSize = CCDirector.sharedDirector().winSize();
        CCSprite bglevelsw2 = G.mySpriteWithFile("bgls2.png");
        bglevelsw2.setPosition(CGPoint.ccp(screenSize.width / 2, screenSize.height / 2));
        this.addChild(bglevelsw2);

        // Despite its name, this sums the stars of this screen's levels. The key uses i+16, so i=1
        // reads level17Stars and i=16 reads level32Stars.
        int world1Stars = 0;
        for (int i = 1; i <= 16; i++) {
            int totalStars = G.getUserSetting(String.format("level%dStars", i+16));
            world1Stars += totalStars;
        }

        // The denominator is fixed text, so a total of 5 shows as 5/48. The label is made once, so
        // it does not change while the layer stays on screen.
        CCLabel tipLabel = CCLabel.makeLabel(String.format("%d/48", world1Stars), "Marker Felt", 20);
        addChild(tipLabel, 0);
        tipLabel.setPosition(CGPoint.ccp(260 * G.scaled_width, 460 * G.scaled_height));

        CCSprite coin = G.mySpriteWithFile("coin.png");
        addChild(coin);
        // Both label and coin sit at y 460 before scaling, with the coin 40 units to the right of
        // the text at x 260.
        coin.setPosition(CGPoint.ccp(300 * G.scaled_width, 460 * G.scaled_height));

        CCMenuItemSprite back = G.myMenuItemWithFile(this, "back.png", "back.png", "returntoWorldSelect");
        ((CCSprite)back.getSelectedImage()).setColor(ccColor3B.ccYELLOW);

        // Only items 1 to 15 go into this grid. Item 16 is put into its own menu below.
        levelSelectMenu = CCMenu.menu(levelSelect1, levelSelect2, levelSelect3, levelSelect4, levelSelect5,
                levelSelect6, levelSelect7, levelSelect8, levelSelect9, levelSelect10, levelSelect11, levelSelect12,
                levelSelect13, levelSelect14, levelSelect15);
        // Five rows of three take exactly the 15 items passed above. Changing the number of items
        // needs a matching column array.
        levelSelectMenu.alignItemsInColumns(new int[]{3, 3, 3, 3, 3});
        // The grid is centred 10 units left of and 30 units above the screen middle, before
        // scaling.
        levelSelectMenu.setPosition(CGPoint.ccp(screenSize.width / 2 - 10 * G.scaled_width, screenSize.height / 2 + 30 * G.scaled_height));

        this.addChild(levelSelectMenu,1);

        // The sixteenth item is centred horizontally, 180 scaled units below the middle, under the
        // grid.
        CCMenu Menu16 = CCMenu.menu(levelSelect16);
        Menu16.setPosition(CGPoint.ccp(screenSize.width / 2, screenSize.height / 2 - 180 * G.scaled_height));
        this.addChild(Menu16);

        CCMenu backMenu = CCMenu.menu(back);
        this.addChild(backMenu);
        // The back button goes near the bottom-left corner.
        backMenu.setPosition(CGPoint.ccp(56 * G.scaled_width, 40 * G.scaled_height));

    }

    /**
     * Level 1 has no Passed check, so it always gets the unlocked image and the gotoLevel handler.
     * The frame name embeds the stored star value, e.g. 2 stars gives t1a2.png.
     */
    public void addLevel1() {
        int i = G.getUserSetting("level17Stars");
        levelSelect1 = G.myMenuItemWithFileFrame(this, String.format("t1a%d.png", i), String.format("t1a%d.png", i), "gotoLevel");
        ((CCSprite)levelSelect1.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
        // The tag is what gotoLevel switches on, and tag 1 leads to kIntro2Scene.
        levelSelect1.setTag(1);

    }

    /**
     * Item 2 is unlocked when the value for level17Passed is true. It then uses frame
     * t2a<stars>.png built from level18Stars, and tag 2 makes gotoLevel run kLevel18Scene.
     * addLevel3 to addLevel15 repeat this with every number shifted by one.
     */
    public void addLevel2() {
        int i = G.getUserSetting("level18Stars");
        boolean isPreviousLevelPassed = G.getUserSetting("level17Passed", true);
        if (isPreviousLevelPassed){
            levelSelect2 = G.myMenuItemWithFileFrame(this, String.format("t2a%d.png", i), String.format("t2a%d.png", i), "gotoLevel");
            ((CCSprite)levelSelect2.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
            levelSelect2.setTag(2);
        }
        else {
            // A locked item keeps the default tag, gets no yellow tint and calls gotoDummy, so
            // tapping it does nothing.
            levelSelect2 = G.myMenuItemWithFileFrame(this, "2.png", "2.png", "gotoDummy");
        }
    }

    public void addLevel3() {
        int i = G.getUserSetting("level19Stars");
        boolean isPreviousLevelPassed = G.getUserSetting("level18Passed", true);
        if (isPreviousLevelPassed){
            levelSelect3 = G.myMenuItemWithFileFrame(this, String.format("t3a%d.png", i), String.format("t3a%d.png", i), "gotoLevel");
            ((CCSprite)levelSelect3.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
            levelSelect3.setTag(3);}
        else {
            levelSelect3 = G.myMenuItemWithFileFrame(this, "3.png", "3.png", "gotoDummy");
        }
    }

    /**
     * For example, item 4 checks level19Passed, shows t4a<stars>.png from level20Stars and, via
     * tag 4, opens kLevel20Scene.
     */
    public void addLevel4() {
        int i = G.getUserSetting("level20Stars");
        boolean isPreviousLevelPassed = G.getUserSetting("level19Passed", true);
        if (isPreviousLevelPassed){
            levelSelect4 = G.myMenuItemWithFileFrame(this, String.format("t4a%d.png", i), String.format("t4a%d.png", i), "gotoLevel");
            ((CCSprite)levelSelect4.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
            levelSelect4.setTag(4);}
        else {
            levelSelect4 = G.myMenuItemWithFileFrame(this, "4.png", "4.png", "gotoDummy");
        }
    }

    public void addLevel5() {
        int i = G.getUserSetting("level21Stars");
        boolean isPreviousLevelPassed = G.getUserSetting("level20Passed", true);
        if (isPreviousLevelPassed){
            levelSelect5 = G.myMenuItemWithFileFrame(this,String.format("t5a%d.png", i), String.format("t5a%d.png", i), "gotoLevel");
            ((CCSprite)levelSelect5.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
            levelSelect5.setTag(5);}
        else {
            levelSelect5 = G.myMenuItemWithFileFrame(this, "5.png", "5.png", "gotoDummy");
        }
    }

    public void addLevel6() {
        int i = G.getUserSetting("level22Stars");
        boolean isPreviousLevelPassed = G.getUserSetting("level21Passed", true);
        if (isPreviousLevelPassed){
            levelSelect6 = G.myMenuItemWithFileFrame(this, String.format("t6a%d.png", i), String.format("t6a%d.png", i), "gotoLevel");
            ((CCSprite)levelSelect6.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
            levelSelect6.setTag(6);}
        else {
            levelSelect6 = G.myMenuItemWithFileFrame(this, "6.png", "6.png", "gotoDummy");
        }
    }

    public void addLevel7() {
        int i = G.getUserSetting("level23Stars");
        boolean isPreviousLevelPassed = G.getUserSetting("level22Passed", true);
        if (isPreviousLevelPassed){
            levelSelect7 = G.myMenuItemWithFileFrame(this, String.format("t7a%d.png", i), String.format("t7a%d.png", i), "gotoLevel");
            ((CCSprite)levelSelect7.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
            levelSelect7.setTag(7);}
        else {
            levelSelect7 = G.myMenuItemWithFileFrame(this, "7.png", "7.png", "gotoDummy");
        }
    }

    public void addLevel8() {
        int i = G.getUserSetting("level24Stars");
        boolean isPreviousLevelPassed = G.getUserSetting("level23Passed", true);
        if (isPreviousLevelPassed){
            levelSelect8 = G.myMenuItemWithFileFrame(this, String.format("t8a%d.png", i), String.format("t8a%d.png", i), "gotoLevel");
            ((CCSprite) levelSelect8.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
            levelSelect8.setTag(8);}
        else {
            levelSelect8 = G.myMenuItemWithFileFrame(this, "8.png", "8.png", "gotoDummy");
        }
    }

    public void addLevel9() {
        int i = G.getUserSetting("level25Stars");
        boolean isPreviousLevelPassed = G.getUserSetting("level24Passed", true);
        if (isPreviousLevelPassed){
            levelSelect9 = G.myMenuItemWithFileFrame(this, String.format("t9a%d.png", i), String.format("t9a%d.png", i), "gotoLevel");
            ((CCSprite) levelSelect9.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
            levelSelect9.setTag(9);}
        else {
            levelSelect9 = G.myMenuItemWithFileFrame(this, "9.png", "9.png", "gotoDummy");
        }
    }

    /**
     * For two-digit items the frame keeps the item number, e.g. 3 stars on item 10 gives
     * t10a3.png, with stars read from level26Stars.
     */
    public void addLevel10() {
        int i = G.getUserSetting("level26Stars");
        boolean isPreviousLevelPassed = G.getUserSetting("level25Passed", true);
        if (isPreviousLevelPassed){
            levelSelect10 = G.myMenuItemWithFileFrame(this, String.format("t10a%d.png", i), String.format("t10a%d.png", i), "gotoLevel");
            ((CCSprite) levelSelect10.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
            levelSelect10.setTag(10);}
        else {
            levelSelect10 = G.myMenuItemWithFileFrame(this, "10.png", "10.png", "gotoDummy");
        }
    }

    public void addLevel11() {
        int i = G.getUserSetting("level27Stars");
        boolean isPreviousLevelPassed = G.getUserSetting("level26Passed", true);
        if (isPreviousLevelPassed){
            levelSelect11 = G.myMenuItemWithFileFrame(this, String.format("t11a%d.png", i), String.format("t11a%d.png", i), "gotoLevel");
            ((CCSprite) levelSelect11.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
            levelSelect11.setTag(11);}
        else {
            levelSelect11 = G.myMenuItemWithFileFrame(this, "11.png", "11.png", "gotoDummy");
        }
    }

    public void addLevel12() {
        int i = G.getUserSetting("level28Stars");
        boolean isPreviousLevelPassed = G.getUserSetting("level27Passed", true);
        if (isPreviousLevelPassed){
            levelSelect12 = G.myMenuItemWithFileFrame(this, String.format("t12a%d.png", i), String.format("t12a%d.png", i), "gotoLevel");
            ((CCSprite) levelSelect12.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
            levelSelect12.setTag(12);}
        else {
            levelSelect12 = G.myMenuItemWithFileFrame(this, "12.png", "12.png", "gotoDummy");
        }
    }

    public void addLevel13() {
        int i = G.getUserSetting("level29Stars");
        boolean isPreviousLevelPassed = G.getUserSetting("level28Passed", true);
        if (isPreviousLevelPassed){
            levelSelect13 = G.myMenuItemWithFileFrame(this, String.format("t13a%d.png", i), String.format("t13a%d.png", i), "gotoLevel");
            ((CCSprite) levelSelect13.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
            levelSelect13.setTag(13);}
        else {
            levelSelect13 = G.myMenuItemWithFileFrame(this, "13.png", "13.png", "gotoDummy");
        }
    }
    public void addLevel14() {
        int i = G.getUserSetting("level30Stars");
        boolean isPreviousLevelPassed = G.getUserSetting("level29Passed", true);
        if (isPreviousLevelPassed){
            levelSelect14 = G.myMenuItemWithFileFrame(this, String.format("t14a%d.png", i), String.format("t14a%d.png", i), "gotoLevel");
            ((CCSprite) levelSelect14.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
            levelSelect14.setTag(14);}
        else {
            levelSelect14 = G.myMenuItemWithFileFrame(this, "14.png", "14.png", "gotoDummy");
        }
    }

    public void addLevel15() {
        int i = G.getUserSetting("level31Stars");
        boolean isPreviousLevelPassed = G.getUserSetting("level30Passed", true);
        if (isPreviousLevelPassed){
            levelSelect15 = G.myMenuItemWithFileFrame(this, String.format("t15a%d.png", i), String.format("t15a%d.png", i), "gotoLevel");
            ((CCSprite) levelSelect15.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
            levelSelect15.setTag(15);}
        else {
            levelSelect15 = G.myMenuItemWithFileFrame(this, "15.png", "15.png", "gotoDummy");
        }
    }

    /**
     * Last item, placed in its own menu by displayLevelMenu. It unlocks on level31Passed, reads
     * level32Stars, and tag 16 opens kLevel32Scene.
     */
    public void addLevel16() {
        int i = G.getUserSetting("level32Stars");
        boolean isPreviousLevelPassed = G.getUserSetting("level31Passed", true);
        if (isPreviousLevelPassed){
            levelSelect16 = G.myMenuItemWithFileFrame(this, String.format("t16a%d.png", i), String.format("t16a%d.png", i), "gotoLevel");
            ((CCSprite) levelSelect16.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
            levelSelect16.setTag(16);}
        else {
            levelSelect16 = G.myMenuItemWithFileFrame(this, "16.png", "16.png", "gotoDummy");
        }
    }

    /**
     * Selector given to every locked item. Its empty body keeps taps on locked levels from
     * changing scene.
     */
    public void gotoDummy(Object sender) {
    }

    /**
     * Only unlocked items reach this method, since locked ones are wired to gotoDummy. The sender
     * is cast to CCMenuItemSprite because all level items are built as that type.
     */
    public void gotoLevel(Object sender) {
        CCMenuItemSprite choosenLevel = (CCMenuItemSprite) sender;

        // Whatever the sound engine is playing is paused before the level music starts.
        SoundEngine.sharedEngine().pauseSound();
        // The level music starts only when the value for key musicOn comes back false, mirroring
        // the soundOn check below.
        boolean musicOn = G.getUserSetting("musicOn", false);
        if (!musicOn) {
            G.soundPlay(R.raw.videogame_ohboy_nomelody);
        }
        boolean soundOff = G.getUserSetting("soundOn", false);
        if (!soundOff) {
            G.effectPlay(G.sunetlevelselect);
        }
        // Tag 1 opens kIntro2Scene rather than a level scene. Tags 2 to 16 open
        // kLevel(tag+16)Scene, e.g. tag 5 opens kLevel21Scene. A tag outside 1 to 16 only plays
        // the sounds and leaves the current scene running.
        if (choosenLevel.getTag() == 1) {
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kIntro2Scene);
        } else if (choosenLevel.getTag() == 2) {
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel18Scene);
        } else if (choosenLevel.getTag() == 3) {
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel19Scene);
        } else if (choosenLevel.getTag() == 4) {
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel20Scene);
        } else if (choosenLevel.getTag() == 5) {
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel21Scene);
        } else if (choosenLevel.getTag() == 6) {
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel22Scene);
        } else if (choosenLevel.getTag() == 7) {
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel23Scene);
        } else if (choosenLevel.getTag() == 8) {
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel24Scene);
        } else if (choosenLevel.getTag() == 9) {
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel25Scene);
        } else if (choosenLevel.getTag() == 10) {
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel26Scene);
        } else if (choosenLevel.getTag() == 11) {
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel27Scene);
        } else if (choosenLevel.getTag() == 12) {
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel28Scene);
        } else if (choosenLevel.getTag() == 13) {
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel29Scene);
        } else if (choosenLevel.getTag() == 14) {
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel30Scene);
        }
        else if (choosenLevel.getTag() == 15) {
        GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel31Scene);
        }
        else if (choosenLevel.getTag() == 16) {
            GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel32Scene);
        }
    }

    /**
     * The order matters here: frames are loaded first, then the sixteen items are created, then
     * displayLevelMenu lays them out from the fields.
     */
    public World2SelectLayer() {
        // Frames left from earlier screens are dropped so the cache holds only the two sheets
        // loaded next.
        CCSpriteFrameCache.sharedSpriteFrameCache().removeAllSpriteFrames();
        CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("telefoane01.plist");
        CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("telefoane02.plist");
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
        // Must come after addLevel16, because it hands every levelSelect field to a menu.
        displayLevelMenu();

    }

    /**
     * Runs after the layer leaves the stage.
     */
    @Override
    public void onExit() {
        super.onExit();
        // Called after super.onExit so that textures this layer no longer uses can be released
        // from the shared cache.
        CCTextureCache.sharedTextureCache().removeUnusedTextures();
    }
}
