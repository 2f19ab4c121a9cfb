/*
 * Plays a short intro before level 17. A sprite slides in from past the right edge over a
 * background, a bubble sprite appears once it stops, and the game moves to level 17 either five
 * seconds later or when a touch ends. The constructor builds the scene and starts both the slide
 * sequence and the timer. doneSlide is the sequence's callback, and tick and ccTouchesEnded both
 * hand off through runSceneWithID.
 */
package com.NordeRix;

import android.view.MotionEvent;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class Intro2Layer extends CCLayer {
	
	CGSize screenSize;
	 CCSprite introRat;

	
	public Intro2Layer () {
		isTouchEnabled_ = true;

		 // Drops frames left by the previous scene before loading introBatch.plist.
		 CCSpriteFrameCache.sharedSpriteFrameCache().removeAllSpriteFrames();
			  
	      	CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("introBatch.plist");



	      screenSize = CCDirector.sharedDirector().winSize();
	      
	      //add the praf to the scene
	      CCSprite introDust = G.mySpriteWithFile("praf2.png");
	      
	      introDust.setPosition(CGPoint.ccp(screenSize.width / 2, screenSize.height / 2));
	      addChild(introDust, 3);
	      
	      // add background to the scene
	      CCSprite introBg = G.mySpriteWithFile("bkgintro2.png");
	      
	      introBg.setPosition(CGPoint.ccp(screenSize.width / 2, screenSize.height / 2));
	      addChild(introBg, -1);
	      
	      
	      //now the rat
	      
	      introRat = G.mySpriteWithFile("soac.png", true);  	      
	      
	      // Starts at twice the screen width, past the right edge. On a 480-wide screen x is 960,
	      // and the move below brings it to 240 over 2 seconds, 100 times G.scaled_height below
	      // centre.
	      introRat.setPosition(CGPoint.ccp(screenSize.width * 2, (screenSize.height / 2) - (G.scaled_height * 100)));
	      addChild(introRat,1);
	      
	      //now lets move him into the center of the screen
	      
		    CCFiniteTimeAction moveAction2 = CCMoveTo.action(
		    		2,
		    		CGPoint.ccp( (screenSize.width / 2), (screenSize.height / 2) - (G.scaled_height * 100) )
		    		);
		      
		      CCFiniteTimeAction callRev = CCCallFunc.action(this, "doneSlide");
		      
		     CCFiniteTimeAction sequenceRev = CCSequence.actions(moveAction2,  callRev);
		     
		     introRat.runAction(sequenceRev);
			    
		     // tick first fires after 5 seconds and replaces this scene, so the 2-second slide and
		     // the bubble are shown first.
		     schedule("tick", 5);
		}
	
	public void tick(float dt) {
        GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel17Scene);
	}
	
	
	public void doneSlide() {
		CCSprite bubble = G.mySpriteWithFile("bubble.png", true);
		// Z order 2 puts the bubble above the sprite (1) but under the dust overlay (3).
		bubble.setPosition(CGPoint.ccp(screenSize.width / 2, (screenSize.height / 2)  + 150 * G.scaled_height));
		addChild(bubble, 2);
		
	}

	
	 public boolean ccTouchesEnded(MotionEvent event) {
		
		 // Stops the slide sequence so doneSlide does not run on a layer that is being replaced.
		 introRat.stopAllActions();
	     GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel17Scene);
	   	 return super.ccTouchesEnded(event);

	 }
	
	 public void onExit() {
		 // Frees textures no longer in use once this layer leaves, then lets the superclass finish
		 // its exit.
		 CCTextureCache.sharedTextureCache().removeUnusedTextures();
		 super.onExit();
	 }
	
}
