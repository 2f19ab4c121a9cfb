/*
 * Builds the world selection screen. It shows a background, a vertical menu of the attic, the
 * cellar, the barn and an achievements entry, plus a back button. The cellar and barn use greyed
 * images until the saved "totalStars" count reaches 40 and 80. Each callback plays an effect when
 * the sound setting allows, then asks GameManager to switch scenes. While the cellar or barn is
 * still locked, its callback instead shows a popup saying how many more are needed, tracked
 * through the warning, popup and warningOn fields so that a touch end or a newer message detaches
 * it.
 */
package com.NordeRix;

import android.view.MotionEvent;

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

public class WorldSelectLayer extends CCLayer{
	/**
	 * True only while warning and popup are attached as children; every removal path checks it
	 * first so the same pair is not removed twice.
	 */
	boolean warningOn=false;
	CCLabel label;	
	CCLabel warning;
	CCMenu levelSelectMenu;
	CCSprite popup;
	CCMenu worldMenu;
	public void returnToMainMenu(Object Sender){
		boolean soundOff=G.getUserSetting("soundOn", false);
		if(!soundOff) G.effectPlay(G.sunetback);
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kMainMenuScene);
		
	} 
	public void displayWorldMenu(){
	    CGSize s=CCDirector.sharedDirector().winSize();
        CCSprite bglevelswl=G.mySpriteWithFile("ws.png");
    	bglevelswl.setPosition(CGPoint.ccp(s.width/2 ,s.height/2));
    	addChild(bglevelswl);
    	
       // The thresholds below only change the images: a greyed item uses one file for both states,
       // and its callback still fires and rechecks the total.
       int levelScoreDisplay=G.getUserSetting("totalStars");
       
          CCMenuItemSprite item=G.myMenuItemWithFileFrame(this, "attic.png", "atticap.png", "gotoWorld1");
          CCMenuItemSprite item1;
          CCMenuItemSprite item2;
          
          CCMenuItemSprite trofee=G.myMenuItemWithFileFrame(this, "ach.png","achap.png","gotoBonus");
          
          if(levelScoreDisplay<40){
     		item1=G.myMenuItemWithFileFrame(this, "cellarG.png", "cellarG.png", "gotoWorld2");
          }else{
          	item1=	 G.myMenuItemWithFileFrame(this, "cellar.png", "cellarap.png", "gotoWorld2");
          }
          if(levelScoreDisplay<80){
      		item2=G.myMenuItemWithFileFrame(this, "barngreyout.png", "barngreyout.png", "gotoWorld3");
           }else{
           	item2=	 G.myMenuItemWithFileFrame(this, "barnnormal.png", "barnapasat.png", "gotoWorld3");
           }
          
     	// Items stack top to bottom in this order: attic, cellar, barn, achievements.
     	worldMenu=CCMenu.menu(item,item1,item2,trofee);
   		worldMenu.alignItemsVertically(3f);
   		worldMenu.setPosition(s.width/2,s.height/2+10*G.scaled_height);
   		
    	// Added at z 0 with tag 10.
    	addChild(worldMenu,0,10);
        
        CCMenuItemSprite back=G.myMenuItemWithFile(this, "back.png", "back.png", "returnToMainMenu");
        ((CCSprite) back.getSelectedImage()).setColor(ccColor3B.ccYELLOW);
        CCMenu backMenu=CCMenu.menu(back);
        addChild(backMenu);
        backMenu.setPosition(CGPoint.ccp(56*G.scaled_width, 40*G.scaled_height));
        
	}
	public void gotoBonus(Object Sender){
		boolean soundOff=G.getUserSetting("soundOn", false);
		if(!soundOff) G.effectPlay(G.sunetworldselect);
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kBonusScene);
		
	}
	public void gotoWorld1(Object Sender){
		boolean soundOff=G.getUserSetting("soundOn", false);
		if(!soundOff) G.effectPlay(G.sunetworldselect);
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
		
	}	
	
	public void gotoWorld2(Object Sender){
		boolean soundOff=G.getUserSetting("soundOn", false);
		if(!soundOff)G.effectPlay(G.sunetworldselect);
		
		   int levelScoreDisplay=G.getUserSetting("totalStars");
		   if(levelScoreDisplay>=40){
			   GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KWorld2SelectScene);
		   }else{//display a warning !!!
			   // Detaches any earlier popup first, which leaves warningOn false so the block that
			   // attaches the new pair below always runs.
			   if(warningOn){
				   removeChild(warning, true);
				   removeChild(popup, true);
				   warningOn=false;
			   }
			   // Example: with 25 stars, toget is 40 - 25 = 15 and the message asks for 15.
			   int toget=40-levelScoreDisplay;
			   warning=CCLabel.makeLabel(String.format("You need %d coins to unlock the Basement!!",toget), "Marker Felt", 14f);
			   warning.setPosition(CGPoint.ccp(160f*G.scaled_width, 210f*G.scaled_height));		
			   
			   popup=G.mySpriteWithFile("pop.png");
			   popup.setPosition(CGPoint.ccp(160f*G.scaled_width, 205f*G.scaled_height));
			   
			   if(!warningOn){
				   addChild(warning,1);
				   // The popup sits at z 0, under the label at z 1.
				   addChild(popup, 0); 
				   warningOn=true;
			   }
		  }
	}	
	public void gotoWorld3(Object Sender){
	
		boolean soundOff=G.getUserSetting("soundOn", false);
		if(!soundOff) G.effectPlay(G.sunetworldselect);
		
		   int levelScoreDisplay=G.getUserSetting("totalStars");
		   if(levelScoreDisplay>=80){
			   GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KWorld3SelectScene);
		   }else{//display a warning !!!
			   if(warningOn){
				   removeChild(warning, true);
				   removeChild(popup, true);
				   warningOn=false;
			   }
	    
			   // Same flow as the cellar with an 80 threshold; for example, 50 stars gives 30.
			   int toget=80-levelScoreDisplay;
			   warning=CCLabel.makeLabel(String.format("You need %d coins to unlock the Barn!!",toget), "Marker Felt", 14f);
			   warning.setPosition(CGPoint.ccp(160f*G.scaled_width, 210f*G.scaled_height));		
			   
			   popup=G.mySpriteWithFile("pop.png");
			   popup.setPosition(CGPoint.ccp(160f*G.scaled_width, 205f*G.scaled_height));
			   
			   if(!warningOn){
				   addChild(warning,1);
				   addChild(popup, 0); 
				   warningOn=true;
			   }
		  }
		   
	}	
	/**
	 * Any finished touch dismisses a shown popup before the event goes on to the base layer.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
	   if(warningOn){
		  removeChild(warning, true);
		  removeChild(popup, true);
		  warningOn=false;
	   }
	     return super.ccTouchesEnded(event);
	}
	public void dummy()
	{
		if(warningOn){
			removeChild(warning, true);
			removeChild(popup, true);
			warningOn=false;

	}
	 }
	public WorldSelectLayer(){
		// Replaces every cached sprite frame with those listed in worldBatch.plist; this runs
		// before displayWorldMenu builds the items.
		CCSpriteFrameCache.sharedSpriteFrameCache().removeAllSpriteFrames();
	   	CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("worldBatch.plist");
		// Without this the layer gets no touches, so ccTouchesEnded could not dismiss the popup.
		this.isTouchEnabled_ = true;
        displayWorldMenu(); 
        
	}
	@Override
	public void onExit() {
		
		super.onExit();
		// Runs after super.onExit so textures this screen no longer references are dropped from
		// the shared cache.
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
	} 
	
}
