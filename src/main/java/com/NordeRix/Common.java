/*
 * Runs the shared per-level logic: building the HUD, timing the plate's motion and choosing
 * between win, failure and restart. The main constructor places the plate, the rat (levels below
 * 200), the labels, the reload button and the pause toggle, then schedules tick. Each frame, tick
 * checks whether the plate overlaps the rat and counts five seconds of plate motion down to zero.
 * After a hit's puff animation, runAnimation uses the shared poison flag to pick levelFailed
 * (rerun the scene) or levelDone (save scores and stars, then show a levelDoneLayer). Bonus levels
 * have no rat and end in bonusLevelDone. Pause, star and poison state is shared through
 * GameManager, and scores persist through G's user settings.
 */
package com.NordeRix;

import com.AlsaNor.R;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class Common extends CCNode {

	/**
	 * Level id. 1–48 are the three 16-level worlds and 201–204 are the bonus levels, as the label,
	 * scene and scoring branches below split them. The same value is stored as the reload button's
	 * tag.
	 */
	int currentLevel;

	Plate plate;
	CCSprite rat;
	CCSprite reload, reloads;
	CCSprite play1, pause1, pause2, play2,bonus1Unlocked,bonus2Unlocked;
	CCSprite buf,poisonBall;
	CCLabel timeLabel;
	CCMenuItemSprite reloadButton, replay;
	CCMenu menuR,toggleMenu,optionsMenu,optionsMenu2;
	CCMenuItem pauseButton, resumeButton;
	CCMenu levelMenu;
	CCLabel pauseLabel,tipLabel,tip2Label;
	CCAnimation bufAnim, vomaAnim, eatAnim,bufAnim3;
	MyContactListener contactListener;
	CCAction bufAnimation,animation3;
	World world_;

	CGSize winSize;
	/**
	 * totalTime counts only the seconds while the plate moves, and it drives both the countdown
	 * and the reload cut-off. playTime counts every tick and is added, truncated to whole seconds,
	 * to the persisted playTime setting on each exit path.
	 */
	float totalTime, playTime;
	/**
	 * score is the countdown shown in timeLabel: 5 minus the whole seconds of plate motion. points
	 * is the final level score computed in levelDone or bonusLevelDone.
	 */
	int score, points, whatLevel;
	/**
	 * scoreTotal freezes score at the moment of a hit or a bonus finish and feeds the points
	 * formula. numberOfStars is re-copied from GameManager.starsNr.
	 */
	int numberOfStars, scoreTotal;
	/**
	 * The buton flags record which world's achievement menu was shown, so showLevelDone knows what
	 * to remove. Once a hit begins, animating blocks further hits and countdown label updates.
	 * reloadOn is true from a hit until runAnimation and blocks reloadGame. isPauseOn caches
	 * GameManager.pauseOn.
	 */
	boolean buton1Apasat,buton2Apasat,buton3Apasat,animating, reloadOn, isPauseOn;
	/**
	 * thePlatePosition is re-read from the plate each tick. theRatPosition is set only for levels
	 * below 200; leaving it null is what sends bonus levels to the star-count checks in
	 * checkForCollision.
	 */
	CGPoint thePlatePosition, theRatPosition;

	
	 
	/**
	 * Loads the plist's frames into the shared cache and builds a seven-frame animation with the
	 * given delay per frame. The frame name prefix depends on which of the three plist names was
	 * passed: buf, sick or eat, followed by 1 to 7. For any other name each frame stays null, and
	 * seven nulls go into the list.
	 */
	public CCAnimation animationFromPlist(String animPlist, float delay) {
		
		// load the frames and cache it
		CCSpriteFrameCache cache = CCSpriteFrameCache.sharedSpriteFrameCache();
		cache.addSpriteFrames(animPlist);
		
		// create animation frames
		ArrayList<CCSpriteFrame> animFrames = new ArrayList<CCSpriteFrame>();
		CCSpriteFrame frame;
		
		for (int i=1; i <= 7 ; i++) {
			frame = null;
			if (animPlist == "buf.plist")
			  frame = cache.spriteFrameByName(String.format("buf%d.png", i));
			else if (animPlist == "voma.plist")
			  frame = cache.spriteFrameByName(String.format("sick%d.png",i));
			else if (animPlist == "foame.plist")
			  frame = cache.spriteFrameByName(String.format("eat%d.png",i));			
			
			animFrames.add(frame);
		}
		
		// The empty string is the animation's name and delay is in seconds per frame. For example,
		// buf at 0.02 s gives a puff of 0.14 s.
		return CCAnimation.animation("",delay, animFrames);
	}
	
	/**
	 * Bare constructor: sets the pixel-to-metre ratio to 32, leaves world_ null, schedules tick
	 * and caches the global pause flag.
	 */
	public Common(){
		G.PTM_RATIO= 32;
		world_=null;

		schedule("tick");
		this.isPauseOn =GameManager.sharedGameManager().pauseOn;

		
		
	}
		
	/**
	 * Builds the full level scene through initCommonWithWorld. pos is the rat's position, platePos
	 * is the plate's start and level is the id described on currentLevel.
	 */
	public Common(World world, CGPoint pos,CGPoint platePos, int level) {
		 initCommonWithWorld(world, pos,platePos, level);
	}
    
    /**
     * Order matters here. The sprite frame cache is emptied first, which drops frames left by
     * earlier scenes, and commonBatch.plist is loaded before any frame-based sprite or menu item
     * is created. The shared poison flag is reset so each level starts unpoisoned.
     */
    private void initCommonWithWorld(World world, CGPoint pos,CGPoint platePos, int level) {
    	
    	CCSpriteFrameCache cache = CCSpriteFrameCache.sharedSpriteFrameCache();
		 cache.removeAllSpriteFrames();
		 G.effectPlay(G.sunetbutoaneinjoc);
		 G.effectPlay(G.sunetpuf);
		 winSize = CCDirector.sharedDirector().winSize();
		 GameManager.sharedGameManager().plateIsPoison =false;
    	world_=world;
		// The shared batch frames are loaded after the cache clear above; loaded earlier, they
		// would be wiped.
		cache.sharedSpriteFrameCache().addSpriteFrames("commonBatch.plist");
		scoreTotal=0;
		animating=false;
		reloadOn=false;
		reload= CCSprite.sprite("reloadnormal.png",true);
		reloads=CCSprite.sprite("reloadapasat.png",true);
		currentLevel = level;
		buton1Apasat=false;
		buton2Apasat=false;
		buton3Apasat=false;
		
		
	    // The plate is built on the given physics world, and its posx/posy are copied into
	    // thePlatePosition, which tick then refreshes every frame.
	    plate = new Plate(world_,platePos);
	    addChild (plate,1);
	    thePlatePosition = CGPoint.ccp(plate.posx,plate.posy);
	    
	    whatLevel = level;
	    
	    // Only regular levels (below 200) get a rat sprite and a rat position, so bonus levels
	    // leave theRatPosition null.
	    if (level < 200) 
	    {
	        
	        rat = G.mySpriteWithFile("rat.png");
	        rat.setPosition (pos);
	        addChild (rat);
                theRatPosition=pos;
	    }
	    
		// lightOn is read with a default of false, so with no stored setting the lamp overlay is
		// drawn in worlds 1 and 2.
		boolean lightOn=G.getUserSetting("lightOn",false);	  
		    
		    
		    
		CCLabel labelLevel;
		 	
		// The label shows world and level. For example, level 20 gives 2-4, level 40 gives 3-8,
		// and any level above 48 gives B plus the level minus 200, so 203 gives B3.
		if ( level <= 16)
		{
			if(lightOn==true){
			
		
			}else{
			  CCSprite lumina = G.mySpriteWithFile("lumina.png");
			  // Places the overlay from the top-right corner using its own size, with design
			  // offsets converted through the scale factors.
			  lumina.setPosition(CGPoint.ccp(winSize.width - (lumina.getContentSize().getWidth()/2+12)*G.scaled_width,winSize.height - (lumina.getContentSize().getHeight()/2-34)*G.scaled_height));
			  addChild(lumina,38);
			}
			labelLevel = CCLabel.makeLabel(String.format("1-%d",(level)), "Marker Felt", 15);
			labelLevel.setScaleX(G.scaled_width);
			labelLevel.setScaleY(G.scaled_height);
		}
		else if (level > 16 && level <= 32)
		{
			labelLevel = CCLabel.makeLabel(String.format("2-%d",(level-16)), "Marker Felt", 15);
			labelLevel.setScaleX(G.scaled_width);
			labelLevel.setScaleY(G.scaled_height);
			if(lightOn==true){
				
			
			}else{
			  CCSprite lumina = G.mySpriteWithFile("lw2.png");
			  lumina.setPosition(CGPoint.ccp(winSize.width - (lumina.getContentSize().getWidth()/2+12)*G.scaled_width,winSize.height - (lumina.getContentSize().getHeight()/2-34)*G.scaled_height));
			  addChild(lumina,50);
			  
		      // The fan frames must be in the cache before v1.png and the v1 to v17 lookups below.
		      CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("fan1.plist");
		      CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("fan2.plist");
		      
		      CCSprite fan = G.mySpriteWithFile ("v1.png", true);
		      fan.setPosition (CGPoint.ccp(260*G.scaled_width,263*G.scaled_height));
		      addChild (fan,38);
		      ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
		        CCSpriteFrame frame;
		       
		        // Seventeen frames at 0.1 s make a 1.7 s loop, which CCRepeatForever repeats for
		        // the life of the sprite.
		        for (int i = 1; i <= 17; i++) {
		            frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("v%d.png", i));
		            walkAnimFrames.add(frame);
		        }
		        
		        CCAction fanAnimation;
		        
		        CCAnimation walkAnim = CCAnimation.animation("", 0.1f, walkAnimFrames);
		            
                        fanAnimation = CCRepeatForever.action(CCAnimate.action (walkAnim, false));
		            
		        fan.runAction (fanAnimation);
			  
			}
		}
		else if (level > 32 && level <= 48)
		{
			labelLevel = CCLabel.makeLabel(String.format("3-%d",(level-32)), "Marker Felt", 15);
			labelLevel.setScaleX(G.scaled_width);
			labelLevel.setScaleY(G.scaled_height);
		}
		else
		{
			labelLevel = CCLabel.makeLabel(String.format("B%d",(level-200)), "Marker Felt", 15);
			labelLevel.setScaleX(G.scaled_width);
			labelLevel.setScaleY(G.scaled_height);
		}	
		
		
        addChild(labelLevel,0);
        labelLevel.setPosition (CGPoint.ccp(30*G.scaled_width,20*G.scaled_height));
        
		// Starts at 5, matching the five-second countdown that tick computes once the plate moves.
		timeLabel = CCLabel.makeLabel("5","Marker Felt ",28);
		timeLabel.setPosition(CGPoint.ccp(160*G.scaled_width,459*G.scaled_height));
		timeLabel.setScaleX(G.scaled_width);
		timeLabel.setScaleY(G.scaled_height);
		addChild(timeLabel,-1);
		 
		 // The three animations are built once and reused: sick frames for the poison case, buf
		 // frames for the hit puff and eat frames for the win case.
		 vomaAnim = animationFromPlist("voma.plist", 0.10f);
		 bufAnim = animationFromPlist("buf.plist", 0.02f);
		 eatAnim = animationFromPlist("foame.plist", 0.13f);
		 
		 numberOfStars = 0;
		
		 // The tag carries the level id, so reloadGame can pick the scene to rerun from the sender
		 // alone.
		 reloadButton = CCMenuItemSprite.item( this.reload, this.reloads, this, "reloadGame");
		 reloadButton.setScaleX(G.scaled_width);
		 reloadButton.setScaleY(G.scaled_height);
		 reloadButton.setTag(level);
		 
		
		 pauseButton = G.myMenuItemWithFileFrame(this, "pause.png", "pause.png", null);
		 resumeButton = G.myMenuItemWithFileFrame(this, "playlvl.png", "playlvl.png", null);
		 
		 // The toggle swaps between the pause and play icons on each tap and reports to
		 // pauseResumeTapped, which reads the newly selected item.
		 CCMenuItemToggle toggleItem = CCMenuItemToggle.item(this, "pauseResumeTapped", pauseButton, resumeButton);
		 toggleMenu = CCMenu.menu(toggleItem);
		 toggleMenu.setPosition(CGPoint.ccp(295*G.scaled_width, 457*G.scaled_height));
		 addChild(toggleMenu);
		 
		 menuR = CCMenu.menu(this.reloadButton);
	     menuR.setPosition(CGPoint.ccp(25*G.scaled_width,457*G.scaled_height));
	     addChild (menuR);
	     
	     world_=null;

		// From here tick runs every frame; levelFailed, levelDone and bonusLevelDone unschedule
		// it.
		schedule("tick");
		this.isPauseOn =GameManager.sharedGameManager().pauseOn;

    }
    
    /**
     * After a tap the toggle already shows the other item. If it now shows the play icon, the game
     * is paused through play(); if it shows the pause icon again, continueGame resumes. Any other
     * item does nothing.
     */
    public void pauseResumeTapped(Object sender) {
		 CCMenuItemToggle toggleItem = (CCMenuItemToggle)sender;
		 
		 if (toggleItem.selectedItem() == resumeButton)
		 {
			 play();
		 } 
		 else if (toggleItem.selectedItem() == pauseButton)
		 {
			 continueGame();
		 }
		 
	 }
 
	 /**
	  * Per-frame driver: refreshes the plate position, adds dt to playTime, re-reads the global
	  * pause flag and checks collisions. It then runs the countdown only while the plate is
	  * moving.
	  */
	 public void tick(float dt){
		 
		 thePlatePosition = CGPoint.ccp(plate.posx, plate.posy);
		 this.playTime +=dt;
		 this.isPauseOn =GameManager.sharedGameManager().pauseOn;

		 
		 checkForCollision();
		 
		 if (plate.isMoving)
		 {
			 totalTime += dt;
			 // score is reset to 5 on every frame and reduced by the whole seconds of motion, so
			 // it reads 5, 4 and so on down to 0. For example, totalTime 2.7 gives currentTime 2
			 // and score 3.
			 this.score = 5;
			 int currentTime =(int) totalTime;
			 
			 // Once a hit has started animating, the label freezes at the value it showed at the
			 // hit.
			 if (this.score >= 0 && !animating)
			 {
				 this.score -= currentTime;
				 timeLabel.setString(String.format("%d", score));
				 timeLabel.setScaleX(G.scaled_width);
				 timeLabel.setScaleY(G.scaled_height);
			 }
			 
			 // After five seconds of motion the countdown reaches zero. Bonus levels 201 and up
			 // finish with the current score, at most zero here, as scoreTotal; every other level
			 // fails and restarts.
			 if (score <= 0)
			 {
				 if (currentLevel >= 201)
				 {
					 scoreTotal = this.score;
					 bonusLevelDone();
				 }
				 else
					 levelFailed();
			 }
		 }
	 }
	 
	 /**
	  * Tests the plate against the rat, or on bonus levels checks the star count. Both rectangles
	  * use the stored position as their origin with fixed sizes, 50 by 50 for the plate and 40 by
	  * 60 for the rat, scaled; neither box is centred on the sprite.
	  */
	 public void checkForCollision()
	 {
		 CGRect plateRect = CGRect.make(thePlatePosition.x, thePlatePosition.y, 50*G.scaled_width, 50*G.scaled_height);
		 // Copying the shared star count every frame keeps numberOfStars current for the bonus
		 // checks below and for scoring.
		 numberOfStars=GameManager.sharedGameManager().starsNr;
                 if (theRatPosition !=null)
                           {
				CGRect ratRect = CGRect.make (theRatPosition.x, theRatPosition.y, 40*G.scaled_width, 60*G.scaled_height);
						
                                           
				// A hit counts only on regular levels and only when none is already in progress,
				// so the overlap seen on later frames is ignored.
				if (CGRect.intersects(plateRect, ratRect) && currentLevel < 200 && !reloadOn && !animating)
                                {
					 reloadOn = true;
					 // The setting named soundOn is read with a default of false, and the effect
					 // plays when it is false. The other sound checks in this class use the same
					 // convention.
					 boolean soundOff=G.getUserSetting("soundOn",false);
					 if(soundOff==false){
					   G.effectPlay(G.sunetpuf);
					 }

					 // The buf frames are put back into the cache before the puff sprite is built
					 // from buf1.png.
					 CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("buf.plist");
                                         animating=true;
					 // The countdown value at the hit is frozen as scoreTotal, the time term of
					 // the points formula in levelDone.
					 scoreTotal = this.score;
                                         
                                          CCSprite bufSprite = G.mySpriteWithFile ("buf1.png", true);
						      	
                                         CCAnimate bufanim=CCAnimate.action(bufAnim ,false);

					 bufSprite.setPosition(thePlatePosition);
                                         // The plate node leaves the screen and its body gets a
                                         // linear damping of 80, so the plate comes to rest where
                                         // the puff is drawn.
                                         removeChild (this.plate,true);
					 plate.ballBody.setLinearDamping(80.0f);
                                         addChild (bufSprite);
				

                                         CCCallFunc runAnimation = (CCCallFunc)CCCallFuncN.action(this, "runAnimation");
					
                                         // runAnimation is called only after the puff animation
                                         // ends, so the rat's reaction always follows the puff.
                                         bufSprite.runAction (CCSequence.actions(bufanim,runAnimation));
                                    }
                           }
		else if(currentLevel==201 && numberOfStars==10){
			scoreTotal=this.score;
			bonusLevelDone();
		}
		else if(currentLevel==202 && numberOfStars==10){
			scoreTotal=this.score;
			bonusLevelDone();
		}    
		else if(currentLevel==204 && numberOfStars==10){
			scoreTotal=this.score;
			bonusLevelDone();
		}        
	
	 }
	 /**
	  * Puff callback. It clears reloadOn so reloading works again, then branches on the shared
	  * poison flag. When poisoned, the rat plays the sick frames and goOnWithGame fires later to
	  * fail the level; otherwise the eat frames play twice and levelDone follows.
	  */
	 public void              runAnimation (Object sender)
	 {
	     reloadOn = false;
	     boolean isPoison=GameManager.sharedGameManager().plateIsPoison;
	     if (isPoison==true)
	     {

	         CCAnimate voma = CCAnimate.action (vomaAnim,false);
				
	         rat.runAction(voma);
	         
	         // The 1.3 s delay is longer than the sick animation's 0.7 s (seven frames at 0.10 s),
	         // so the animation plays out before levelFailed replaces the scene.
	         schedule("goOnWithGame", 1.3f);
	     } else {
                 
	         // Two passes of seven frames at 0.13 s take about 1.82 s before levelDone runs.
	         CCFiniteTimeAction manca = CCRepeat.action(CCAnimate.action(eatAnim,false),2);
					
               
                        CCCallFunc runLevelDone = (CCCallFunc)CCCallFuncN.action(this, "levelDone");
         
	         rat.runAction(CCSequence.actions(manca,runLevelDone));
           
	     }
	 }
	 
	 /**
	  * Scheduled callback for the poison case; it hands straight to levelFailed, which replaces
	  * the scene.
	  */
	 public void goOnWithGame (float dt)
	 {

	     levelFailed();
	 }

         /**
          * Stops tick first so the countdown cannot set off another ending. It then saves the
          * elapsed play time, damps the plate body, removes the rat, clears the per-level shared
          * state and reloads the scene for the same level.
          */
         public void              levelFailed ()
	 {
             unschedule ("tick");
	
	     
	     
	     // Adds to the persisted total, truncated to whole seconds; for example, 12.8 s of play
	     // adds 12.
	     int totalPlayTime=G.getUserSetting("playTime");
             totalPlayTime+=(int)playTime;
	     G.setUserSetting("playTime",totalPlayTime);
             plate.ballBody.setLinearDamping(30.0f);
	     plate.ballBody.setAngularDamping(30.0f);
	     removeChild (rat, true);
	     // starsNr and plateIsPoison live in the GameManager singleton and outlast this scene, so
	     // they are cleared before the level restarts.
	     GameManager.sharedGameManager().starsNr=0;
             GameManager.sharedGameManager().plateIsPoison =false;
	     
	     // Maps ids 1–48 to the matching level scene and 201–204 to the four bonus scenes. Any
	     // other id starts no scene.
	     if (currentLevel == 1)
		 {

			 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel1Scene);
		 } else if (currentLevel == 2)
			 {

				 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel2Scene);
			 } else if (currentLevel == 3)
				 {

					 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel3Scene);
				 } else if (currentLevel == 4)
					 {

						 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel4Scene);
					 } else if (currentLevel == 5)
						 {

							 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel5Scene);
						 } else if (currentLevel == 6)
							 {

								 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel6Scene);
							 } else if (currentLevel == 7)
								 {

									 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel7Scene);
								 } else if (currentLevel == 8)
									 {

										 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel8Scene);
									 } else if (currentLevel == 9)
										 {

											 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel9Scene);
										 } else if (currentLevel == 10)
											 {
	
												 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel10Scene);
											 } else if (currentLevel == 11)
												 {

													 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel11Scene);
												 } else if (currentLevel == 12)
													 {
	
														 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel12Scene);
													 } else if (currentLevel == 13)
														 {

															 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel13Scene);
														 } else if (currentLevel == 14)
															 {

																 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel14Scene);
															 } else if (currentLevel == 15)
																 {

																	 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel15Scene);
																 } else if (currentLevel == 16)
																	 {
	
																		 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel16Scene);
																	 } else if (currentLevel == 17)
																		 {

																			 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel17Scene);
																		 } else if (currentLevel == 18)
																			 {

																				 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel18Scene);
																			 } else if (currentLevel == 19)
																				 {

																					 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel19Scene);
																				 } else if (currentLevel == 20)
																					 {

																						 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel20Scene);
																					 } else if (currentLevel == 21)
																						 {

																							 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel21Scene);
																						 } else if (currentLevel == 22)
																							 {

																								 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel22Scene);
																							 } else if (currentLevel == 23)
																								 {

																									 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel23Scene);
																								 } else if (currentLevel == 24)
																									 {

																										 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel24Scene);
																									 }  else if (currentLevel == 25)
																										 {

																											 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel25Scene);
																										 } else if (currentLevel == 26)
																											 {

																												 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel26Scene);
																											 } else if (currentLevel == 27)
																												 {
		
																													 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel27Scene);
																												 } else if (currentLevel == 28)
																													 {
	
																														 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel28Scene);
																													 } else if (currentLevel == 29)
																														 {

																															 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel29Scene);
																														 } else if (currentLevel == 30)
																															 {

																																 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel30Scene);
																															 } else if (currentLevel == 31)
																																 {

																																	 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel31Scene);
																																 } else if (currentLevel == 32)
																																	 {
		
																																		 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel32Scene);
																																	 } else if (currentLevel == 33)
																																		 {

																																			 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel33Scene);
																																		 } else if (currentLevel == 34)
																																			 {

																																				 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel34Scene);
																																			 } else if (currentLevel == 35)
																																				 {

																																					 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel35Scene);
																																				 } else if (currentLevel == 36)
																																					 {

																																						 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel36Scene);
																																					 } else if (currentLevel == 37)
																																						 {

																																							 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel37Scene);
																																						 } else if (currentLevel == 38)
																																							 {

																																								 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel38Scene);
																																							 } else if (currentLevel == 39)
																																								 {

																																									 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel39Scene);
																																								 } else if (currentLevel == 40)
																																									 {
		
																																										 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel40Scene);
																																									 } else if (currentLevel == 41)
																																										 {

																																											 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel41Scene);
																																										 } else if (currentLevel == 42)
																																											 {

																																												 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel42Scene);
																																											 } else if (currentLevel == 43)
																																												 {

																																													 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel43Scene);
																																												 } else if (currentLevel == 44)
																																													 {

																																														 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel44Scene);
																																													 } else if (currentLevel == 45)
																																														 {
		
																																															 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel45Scene);
																																														 } else if (currentLevel == 46)
																																															 {

																																																 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel46Scene);
																																															 } else if (currentLevel == 47)
																																																 {
	
																																																	 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel47Scene);
																																																 } else if (currentLevel == 48)
																																																	 {

																																																		 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel48Scene);
																																																	 } else if (currentLevel == 201)
																																																		 {

																																																			 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kBonus1Scene);
																																																		 } else if (currentLevel == 202)
																																																			 {
	
																																																				 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kBonus2Scene);
																																																			 } else if (currentLevel == 203)
																																																				 {

																																																					 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kBonus3Scene);
																																																				 }
																																																	 else if (currentLevel == 204)
																																																		 {
	
																																																			 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kBonus4Scene);
																																		 }
	 }

	 /**
	  * Win path, reached after the eat animation. It stops tick, removes the HUD and the plate,
	  * saves play time, computes points and updates per-level and per-world best scores and star
	  * counts in the user settings. It then shows a world achievement screen or goes straight to
	  * showLevelDone.
	  */
	 public void              levelDone (Object sender)
	 {
             unschedule ("tick");
		 removeChild (menuR,true);
		 removeChild (this.plate,true);

		
		
		 int totalPlayTime=G.getUserSetting("playTime");
         totalPlayTime+=(int)playTime;
		 G.setUserSetting("playTime",totalPlayTime);
		 
		 removeChild (this.toggleMenu,true);
                 GameManager.sharedGameManager().plateIsPoison =false;
                 // Stars are read from the shared count at this moment, then published to
                 // GameManager as starsCollected along with the level id.
                 numberOfStars=GameManager.sharedGameManager().starsNr;

                 GameManager.sharedGameManager().whatLevel = currentLevel;
		 GameManager.sharedGameManager().starsCollected = numberOfStars;

		 int pastStars=G.getUserSetting(String.format("level%dStars",(currentLevel)));
		 int totalStars=G.getUserSetting("totalStars");
		 G.getUserSetting("totalStars");
		 // The level is marked passed whatever its score.
		 G.setUserSetting(String.format("level%dPassed",(currentLevel)), true);
		 // Integer formula, with integer division by 2. For example, scoreTotal 3 and 2 stars give
		 // (720 + 150 + 840) / 2 = 855. With scoreTotal 0 only the star term remains.
		 points = ((scoreTotal * numberOfStars * 120 + scoreTotal * 50 + numberOfStars * 420)/2);	 
		 int pastScore = G.getUserSetting(String.format("level%dPoints", currentLevel));
		 int totalScore=G.getUserSetting("totalScore");

		 int totalScoreWorld1=G.getUserSetting("totalScoreWorld1");
		 int totalScoreWorld2=G.getUserSetting("totalScoreWorld2");
		 int totalScoreWorld3=G.getUserSetting("totalScoreWorld3");
		 int totalScoreBonus=G.getUserSetting("totalScoreBonus");
		 
		 CCSprite newHighScoreLabel1=G.mySpriteWithFile("cuputa.png");
		 newHighScoreLabel1.setPosition(CGPoint.ccp(winSize.width/2+65*G.scaled_width, winSize.height/2-95*G.scaled_height));
		 
		 CCSprite newHighScoreLabel2=G.mySpriteWithFile("cuputa.png");
		 newHighScoreLabel2.setPosition(CGPoint.ccp(winSize.width/2-65*G.scaled_width, winSize.height/2-95*G.scaled_height));
		 
		
		
			// Only a new best changes storage: the level's points are replaced and the world total
			// moves by the difference. For example, a past best of 500 and 855 now adds 355. The
			// two cup sprites mark the new high score.
			if (this.currentLevel <=16)
			   { 
				if (points > pastScore)
				 {
					G.setUserSetting(String.format("level%dPoints", currentLevel), points);
					totalScoreWorld1 = totalScoreWorld1 + points - pastScore;
					G.setUserSetting("totalScoreWorld1", totalScoreWorld1);
					addChild(newHighScoreLabel2,40);
					addChild(newHighScoreLabel1,40);

				 }
			         }
			else if (this.currentLevel > 16 && this.currentLevel <= 32)
				 	{
				if (points > pastScore)
				{
						
					totalScoreWorld2 = totalScoreWorld2 + points - pastScore;
					G.setUserSetting(String.format("level%dPoints", currentLevel), points);
					G.setUserSetting("totalScoreWorld2", totalScoreWorld2);
					addChild(newHighScoreLabel2,40);
					addChild(newHighScoreLabel1,40);

				}
			 	}
			
			else if (this.currentLevel > 32 && this.currentLevel <= 48)
		 	{
				if (points > pastScore)
				{
					totalScoreWorld3 = totalScoreWorld3 + points - pastScore;
					G.setUserSetting(String.format("level%dPoints", currentLevel), points);
					G.setUserSetting("totalScoreWorld3", totalScoreWorld3);
					addChild(newHighScoreLabel2,40);
					addChild(newHighScoreLabel1,40);
				}
		 	}
		
		
    		  // The grand total is rebuilt from the four stored totals every time, so it stays
    		  // their sum even when no best changed.
    		  totalScore = totalScoreWorld1+totalScoreWorld2+totalScoreWorld3+totalScoreBonus;
  		  G.setUserSetting("totalScore", totalScore);
		 		  
		  // Stars follow the same best-only rule, and totalStars moves by the gain; going from 1
		  // to 3 stars adds 2.
		  if (numberOfStars > pastStars)
		  {
        		  totalStars = totalStars + numberOfStars - pastStars;                         

        		  G.setUserSetting(String.format("level%dStars", currentLevel), numberOfStars);
        		  G.setUserSetting("totalStars",totalStars);
        	  
		  }
		  
    		  // Cleared after use so the next level starts counting from zero.
    		  GameManager.sharedGameManager().starsNr = 0;

		  
		
		  // The per-world sums read the stored best stars, which already include this level's
		  // update above. A world sum of 48 triggers that world's achievement below.
		  int worldx1Stars = 0;
		  int totalStarz;

		  for (int i = 1; i <= 16; i++)
		  {
			  totalStarz = G.getUserSetting(String.format("level%dStars",(i)));
        		  
        		  worldx1Stars =worldx1Stars+ totalStarz;        		
		  }
	  
		  int worldx2Stars = 0;

		  for (int i = 1; i <= 16; i++)
		  {
			  totalStarz = G.getUserSetting(String.format("level%dStars",(i+16)));
        		  
        		  worldx2Stars = worldx2Stars+ totalStarz; 
        		  G.setUserSetting(String.format("level%dPassed", currentLevel), true);
		  }
		  
		  int worldx3Stars = 0;
		  for (int i = 1; i <= 16; i++)
		  {
			  int totalStarz2 = G.getUserSetting(String.format("level%dStars",(i+32)));
        		  	  worldx3Stars = worldx3Stars+ totalStarz2; 
        		  	  G.setUserSetting(String.format("level%dPassed", currentLevel), true);
      
		  }
		  

		  boolean bb1s=G.getUserSetting("bonus1Showed",false);
		  boolean bb2s=G.getUserSetting("bonus2Showed",false);
                  boolean bb3s=G.getUserSetting("bonus3Showed",false);
		  
		  // The achievement shows only when the current level belongs to the world whose sum is 48
		  // and that world's bonusNShowed setting is still false. Its button calls showLevelDone,
		  // which sets the setting. Otherwise the results show at once.
		  if(worldx1Stars==48 && this.currentLevel<=16 && bb1s==false){

		  
			  CCSprite achi=G.mySpriteWithFile("achi.png",true);
			  addChild(achi,40);
			  achi.setPosition(CGPoint.ccp(winSize.width/2,winSize.height/2+120*G.scaled_height));
		  	CCMenuItemSprite next = G.myMenuItemWithFileFrame(this, "bla.png", "bla.png", "showLevelDone");
		  	optionsMenu = CCMenu.menu(next);
			 optionsMenu.setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2));
		    addChild (optionsMenu,40);
                    buton1Apasat=true;
		  }
		  
              else if(worldx2Stars==48 && this.currentLevel>16 && this.currentLevel<=32 && bb2s==false)
                    {  
                	    
                  CCSprite achi=G.mySpriteWithFile("achi.png",true);
      			  addChild(achi,40);
      			  achi.setPosition(CGPoint.ccp(winSize.width/2,winSize.height/2+120*G.scaled_height));
                  
                  // On world 2's achievement, the cellar flag on the GameState singleton is set if
                  // it is not already.
                  boolean fbb=GameState.sharedInstance().cellar;
      	        if(!fbb)
      	        	{
      	        	GameState.sharedInstance().cellar=true;
      	        	
      	        	}
                  CCMenuItemSprite nextItem = G.myMenuItemWithFileFrame(this, "blc.png", "blc.png","showLevelDone");
                  optionsMenu2 = CCMenu.menu (nextItem);
      			 optionsMenu2.setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2));
      		    addChild (optionsMenu2,40);
                  buton2Apasat=true;
                   }
              else if(worldx3Stars==48 && this.currentLevel>32 && this.currentLevel<=48 && bb3s==false){
            	  CCSprite achi=G.mySpriteWithFile("achi.png",true);
      			  addChild(achi,40);
      			  achi.setPosition(CGPoint.ccp(winSize.width/2,winSize.height/2+120*G.scaled_height));
                  
  			
                  // On world 3's achievement, the barn flag on GameState is set if it is not
                  // already.
                  boolean fbc=GameState.sharedInstance().barn;
      		
                  if(!fbc){
                	  GameState.sharedInstance().barn=true;
                	  
                   }        
	                 CCMenuItemSprite nextItem = G.myMenuItemWithFileFrame(this, "blb.png", "blb.png", "showLevelDone");
	      	        optionsMenu2 = CCMenu.menu (nextItem);
	      			 optionsMenu2.setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2));
	      		    addChild (optionsMenu2,40);
	                  buton3Apasat=true;
                  }
		  		
             else{
		
		showLevelDone (null);
             }
		
		 
	 }
         /**
          * Results screen. When reached from an achievement button (the matching buton flag is set
          * and the level is in that world), it plays the click, removes the achievement menu and
          * marks that world's bonus as shown so the achievement does not come back. In every case
          * it then adds the score label at z 40 with a levelDoneLayer just behind it at z 39.
          */
         public void              showLevelDone (Object sender)

	 {
         if (currentLevel <= 16 && buton1Apasat==true){
		  boolean soundOff=G.getUserSetting("soundOn",false);
		  if(soundOff==false){
		   G.effectPlay(G.sunetbutoaneinjoc);
		  }

		  
			 removeChild(optionsMenu,true);
			
		 			G.setUserSetting("bonus1Showed", true);
			       
		 		  }
			else if(currentLevel>16 && currentLevel<=32 && buton2Apasat==true){

				boolean soundOff=G.getUserSetting("soundOn",false);
				  if(soundOff==false){
				   G.effectPlay(G.sunetbutoaneinjoc);
				  }

				 removeChild(optionsMenu2,true);
						 			G.setUserSetting("bonus2Showed", true);
						       
				 		
			}else if(currentLevel>32 && currentLevel<=48 && buton3Apasat==true){

				boolean soundOff=G.getUserSetting("soundOn",false);
				  if(soundOff==false){
				   G.effectPlay(G.sunetbutoaneinjoc);
				  }

				 removeChild(optionsMenu2,true);
						 		G.setUserSetting("bonus3Showed", true);
						       
				 		
			}
		 
						 CCLabel scoreLabel = CCLabel.makeLabel(String.format("Score: %d",points), "Marker Felt", 20);	
		 scoreLabel.setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2-95*G.scaled_height));
		 addChild(scoreLabel,40);
		 
		 CCLayer doneLevel= new levelDoneLayer();
		 addChild (doneLevel,39);
	 }
	 /**
	  * Bonus-level ending, called from tick on timeout or from checkForCollision at ten stars. It
	  * stops tick, saves play time, removes the reload and pause menus, damps the plate, scores
	  * the run, updates the bonus best and totals and adds the levelDoneLayer. There is no
	  * achievement step.
	  */
	 public void bonusLevelDone(){
		 unschedule("tick");
		 int totalPlayTime=G.getUserSetting("playTime");
         totalPlayTime+=(int)playTime;
		 G.setUserSetting("playTime",totalPlayTime);
		 removeChild(menuR,true);
		 removeChild(toggleMenu,true);
		 plate.ballBody.setLinearDamping(3.0f);
		 plate.ballBody.setAngularDamping(3.0f);
		 
		 int pastScore = G.getUserSetting(String.format("level%dPoints", currentLevel));
		 int totalScore=G.getUserSetting("totalScore ");

		 int totalScoreWorld1=G.getUserSetting("totalScoreWorld1");
		 int totalScoreWorld2=G.getUserSetting("totalScoreWorld2");
		 int totalScoreWorld3=G.getUserSetting("totalScoreWorld3");
		 int totalScoreBonus=G.getUserSetting("totalScoreBonus");
		 // Level 203 uses a fixed 5 in place of scoreTotal, so its points depend only on stars;
		 // for example, 4 stars give (2400 + 250 + 1680) / 2 = 2165. It also sets the feedchamp
		 // flag on GameState.
		 if(currentLevel==203){
			 points=(numberOfStars * 5 * 120 + 250 + numberOfStars * 420)/2;
			     boolean fc=GameState.sharedInstance().feedchamp;

			 if(!fc){
			     GameState.sharedInstance().feedchamp=true;
			     
			    
			 }
			
		 }
		 else {
			 // Same formula as levelDone. At ten stars with 2 seconds left it gives (2400 + 100 +
			 // 4200) / 2 = 3350. On timeout with scoreTotal 0 it gives stars times 210, so 6 stars
			 // give 1260.
			 points = (scoreTotal * numberOfStars * 120 + scoreTotal * 50 + numberOfStars * 420)/2;
		 }
		 CCSprite newHighScoreLabel=G.mySpriteWithFile("cuputa.png");
		 newHighScoreLabel.setPosition(CGPoint.ccp(winSize.width/2+80*G.scaled_width, winSize.height/2-95*G.scaled_height));
		 
		 CCSprite newHighScoreLabel2=G.mySpriteWithFile("cuputa.png");
		 newHighScoreLabel2.setPosition(CGPoint.ccp(winSize.width/2-80*G.scaled_width, winSize.height/2-95*G.scaled_height));
		 
		
		 // A new best moves totalScoreBonus by the difference and stores the level's points. The
		 // world totals are only read here, to rebuild totalScore.
		 if (points > pastScore)
		 {
			 totalScoreBonus = totalScoreBonus + points - pastScore;
			 G.setUserSetting("totalScoreBonus", totalScoreBonus);
			 G.setUserSetting(String.format("level%dPoints", currentLevel), points);
			 addChild(newHighScoreLabel2,40);
			 addChild(newHighScoreLabel,40);
			 
		 }
					
		 totalScore = totalScoreWorld1+totalScoreWorld2+totalScoreWorld3+totalScoreBonus;
		 G.setUserSetting("totalScore", totalScore);
		
		 CCLabel scoreLabel = CCLabel.makeLabel(String.format("Score: %d",points), "Marker Felt", 20);		
		 scoreLabel.setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2-100*G.scaled_height));
		 addChild(scoreLabel,40);
		 
		 G.setUserSetting(String.format("level%dPassed",(currentLevel)), true);
		 
		 scoreLabel = CCLabel.makeLabel(String.format("Score: %d",points), "Marker Felt", 20);		
		 scoreLabel.setPosition(CGPoint.ccp(winSize.width/2,winSize. height/2-100*G.scaled_height));
		 addChild(scoreLabel);
		
		 GameManager.sharedGameManager().whatLevel = this.currentLevel;
		 
		 
		 
		 // The star count is cleared for the next level.
		 GameManager.sharedGameManager().starsNr = 0;
		 CCLayer doneLevel= new levelDoneLayer();
		 addChild (doneLevel,39);
	 }
	 /**
	  * Restart button handler. It acts only while not paused, not between a hit and its callback,
	  * and before 4.5 s of plate motion; otherwise the tap is ignored. It saves play time, counts
	  * the reload in totalReloads, clears shared stars and poison, damps and removes the plate,
	  * and reruns the scene named by the button's tag.
	  */
	 public void              reloadGame (Object sender)
	 {
	     CCMenuItemSprite choosenLevel = (CCMenuItemSprite)sender;
		 // The 4.5 s cut-off falls half a second before the countdown reaches zero at 5 s.
		 if (!this.isPauseOn && !reloadOn && totalTime < 4.5f)
         {
		  boolean soundOff=G.getUserSetting("soundOn",false);
		  if(soundOff==false){
		   G.effectPlay(G.sunetbutoaneinjoc);
		  }

           	int totalPlayTime=G.getUserSetting("playTime");
                totalPlayTime+=(int)playTime;
	        G.setUserSetting("playTime",totalPlayTime);
            int totalReloads=G.getUserSetting("totalReloads");
            totalReloads++;
            G.setUserSetting("totalReloads",totalReloads);
            GameManager.sharedGameManager().starsNr = 0;
            GameManager.sharedGameManager().plateIsPoison =false;
            plate.ballBody.setLinearDamping(30.0f);
            plate.ballBody.setAngularDamping(30.0f);
            removeChild (this.plate,true);

            // The tag-to-scene mapping matches levelFailed: tags 1–48 and 201–204. Any other tag
            // starts nothing.
            if (choosenLevel.getTag() == 1)
            {
				 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel1Scene);
            } else if (choosenLevel.getTag() == 2)
		 	{
				 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel2Scene);
		 	} else if (choosenLevel.getTag() == 3)
				 {
					 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel3Scene);
				 } else if (choosenLevel.getTag() == 4)
					 {
						 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel4Scene);
					 } else if (choosenLevel.getTag() == 5)
						 {
							 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel5Scene);
						 } else if (choosenLevel.getTag() == 6)
							 {
								 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel6Scene);
							 } else if (choosenLevel.getTag() == 7)
								 {
									 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel7Scene);
								 } else if (choosenLevel.getTag() == 8)
									 {
										 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel8Scene);
									 } else if (choosenLevel.getTag() == 9)
										 {
											 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel9Scene);
										 } else if (choosenLevel.getTag() == 10)
											 {
	
												 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel10Scene);
											 } else if (choosenLevel.getTag() == 11)
												 {
													 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel11Scene);
												 } else if (choosenLevel.getTag() == 12)
													 {
														 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel12Scene);
													 } else if (choosenLevel.getTag() == 13)
														 {
															 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel13Scene);
														 } else if (choosenLevel.getTag() == 14)
															 {
																 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel14Scene);
															 } else if (choosenLevel.getTag() == 15)
																 {
																	 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel15Scene);
																 } 
			
	            else if (choosenLevel.getTag() == 16)
		 	{
				 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel16Scene);
		 	} else if (choosenLevel.getTag() == 17)
				 {
					 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel17Scene);
				 } else if (choosenLevel.getTag() == 18)
					 {
						 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel18Scene);
					 } else if (choosenLevel.getTag() == 19)
						 {
							 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel19Scene);
						 } else if (choosenLevel.getTag() == 20)
							 {
								 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel20Scene);
							 } else if (choosenLevel.getTag() == 21)
								 {
									 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel21Scene);
								 } else if (choosenLevel.getTag() == 22)
									 {
										 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel22Scene);
									 } else if (choosenLevel.getTag() == 23)
										 {
											 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel23Scene);
										 } else if (choosenLevel.getTag() == 24)
											 {
	
												 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel24Scene);
											 } else if (choosenLevel.getTag() == 25)
												 {
													 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel25Scene);
												 } else if (choosenLevel.getTag() == 26)
													 {
														 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel26Scene);
													 } else if (choosenLevel.getTag() == 27)
														 {
															 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel27Scene);
														 } else if (choosenLevel.getTag() == 28)
															 {
																 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel28Scene);
															 } else if (choosenLevel.getTag() == 29)
																 {
																	 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel29Scene);
																 } 
			
	               
	            else if (choosenLevel.getTag() == 30)
		 	{
				 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel30Scene);
		 	} else if (choosenLevel.getTag() == 31)
				 {
					 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel31Scene);
				 } else if (choosenLevel.getTag() == 32)
					 {
						 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel32Scene);
					 } else if (choosenLevel.getTag() == 33)
						 {
							 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel33Scene);
						 } else if (choosenLevel.getTag() == 34)
							 {
								 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel34Scene);
							 } else if (choosenLevel.getTag() == 35)
								 {
									 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel35Scene);
								 } else if (choosenLevel.getTag() == 36)
									 {
										 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel36Scene);
									 } else if (choosenLevel.getTag() == 37)
										 {
											 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel37Scene);
										 } else if (choosenLevel.getTag() == 38)
											 {
	
												 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel38Scene);
											 } else if (choosenLevel.getTag() == 39)
												 {
													 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel39Scene);
												 } else if (choosenLevel.getTag() == 40)
													 {
														 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel40Scene);
													 } else if (choosenLevel.getTag() == 41)
														 {
															 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel41Scene);
														 } else if (choosenLevel.getTag() == 42)
															 {
																 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel42Scene);
															 } else if (choosenLevel.getTag() == 43)
																 {
																	 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel43Scene);
																 } 
			
	           
	            else if (choosenLevel.getTag() == 44)
		 	{
				 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel44Scene);
		 	} else if (choosenLevel.getTag() == 45)
				 {
					 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel45Scene);
				 } else if (choosenLevel.getTag() == 46)
					 {
						 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel46Scene);
					 } else if (choosenLevel.getTag() == 47)
						 {
							 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel47Scene);
						 } else if (choosenLevel.getTag() == 48)
							 {
								 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel48Scene);
							 } else if (choosenLevel.getTag() == 201)
								 {
									 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kBonus1Scene);
								 } else if (choosenLevel.getTag() == 202)
									 {
										 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kBonus2Scene);
									 } else if (choosenLevel.getTag() == 203)
										 {
											 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kBonus3Scene);
										 }
														 else if (choosenLevel.getTag() == 204)
															 {
								 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kBonus4Scene);
							 }
         }
	 }
	 /**
	  * Pauses the game and is called when the toggle shows the play icon. It shows a Paused label
	  * with the current points and two tip lines, sets the global pause flag, pauses the director
	  * and swaps the reload menu for a button back to level select. It does nothing if the game is
	  * already paused.
	  */
	 public void play(){
		
		 
		 if(!isPauseOn)
		 {
		  // Here the sound setting defaults to true, so with no stored value no click plays; the
		  // other handlers default to false.
		  boolean soundOff=G.getUserSetting("soundOn",true);
		  if(soundOff==false){
		   G.effectPlay(G.sunetbutoaneinjoc);
		  }

		 pauseLabel = CCLabel.makeLabel(String.format("Paused: %d",points), "Marker Felt", 30);	
		
		 pauseLabel.setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2+80*G.scaled_height));
		 pauseLabel.setScaleX(G.scaled_width);
		 pauseLabel.setScaleY(G.scaled_height);
		 addChild(pauseLabel,40);
		
		 tipLabel = CCLabel.makeLabel("TIP:For a better gaming experience", "Marker Felt", 20);	
		 tipLabel.setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2));
			
		 tipLabel.setScaleX(G.scaled_width);
		 tipLabel.setScaleY(G.scaled_height);
		 addChild(tipLabel,40);
										
		 tip2Label = CCLabel.makeLabel("use your index finger!", "Marker Felt", 20);	
		 tip2Label.setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2-G.scaled_height*28));
				
		 tip2Label.setScaleX(G.scaled_width);
		 tip2Label.setScaleY(G.scaled_height);
		 addChild(tip2Label,40);
		

		 GameManager.sharedGameManager().pauseOn = true;
		 this.isPauseOn =GameManager.sharedGameManager().pauseOn;
		 // Pausing the director halts its timed updates, so tick stays frozen until continueGame
		 // or gotoLevelSelect resumes it.
		 CCDirector.sharedDirector().pause();

					
		 CCMenuItemSprite levelButton = G.myMenuItemWithFileFrame(this, "levels.png", "levels.png", "gotoLevelSelect");
		 // The reload menu is taken off while paused, so no restart is offered from the pause
		 // screen; continueGame puts it back.
		 removeChild (menuR, true);
		 levelMenu = CCMenu.menu (levelButton); 
		 levelMenu.setPosition (CGPoint.ccp(28*G.scaled_width, 459*G.scaled_height));
		 addChild (levelMenu);
		 }
		
	 }
	 /**
	  * Resume path. It removes the pause overlay and the level button, resumes the director and
	  * clears the global pause flag, which tick copies into isPauseOn on the next frame. It then
	  * puts the reload menu that play removed back on screen.
	  */
	 public void continueGame(){
		 boolean soundOff=G.getUserSetting("soundOn",false);
		  if(soundOff==false){
		   G.effectPlay(G.sunetbutoaneinjoc);
		  }

		 removeChild (this.levelMenu, true);
		 removeChild (this.pauseLabel,true);
		 removeChild (this.tipLabel, true);
                 removeChild (this.tip2Label,true);
                 
		 CCDirector.sharedDirector().resume();
		 GameManager.sharedGameManager().pauseOn = false;
		 CCMenuItemSprite reloadButton = G.myMenuItemWithFileFrame(this, "reloadnormal.png", "reloadapasat.png", "reloadGame");
		
		 reloadButton.setTag(currentLevel);
		 CCMenu.menu (reloadButton);
                 
                 menuR.setPosition(CGPoint.ccp(25*G.scaled_width,457*G.scaled_height));
		 
		 addChild (this.menuR);
		
	 }
	 /**
	  * Leaves the level from the pause screen. The music setting uses the same inverted convention
	  * as sound: menu music starts when musicOn is false. The director is resumed and the pause
	  * flag cleared because play() left both set. Stars and poison are cleared before the target
	  * scene is chosen.
	  */
	 public void gotoLevelSelect (Object sender)
	 {
		 G.soundPause();
		 boolean musicOn=G.getUserSetting("musicOn",false);
		  if(musicOn==false){
		   G.soundPlay(R.raw.videogame_ohboy);
		  }
		  boolean soundOff=G.getUserSetting("soundOn",false);
		  if(soundOff==false){
		   G.effectPlay(G.sunetbutoaneinjoc);
		  }

		  int totalPlayTime=G.getUserSetting("playTime");
	         totalPlayTime+=(int)playTime;
		 G.setUserSetting("playTime",totalPlayTime);
		 plate.ballBody.setLinearDamping(5.0f);
		 plate.ballBody.setAngularDamping(30.0f);

		 CCDirector.sharedDirector().resume();
		 GameManager.sharedGameManager().pauseOn = false;
                 GameManager.sharedGameManager().starsNr = 0;
                 GameManager.sharedGameManager().plateIsPoison =false;
		
		 // The world ranges match the label ranges in initCommonWithWorld. Any level above 48 goes
		 // to the bonus select scene.
		 if ( currentLevel <= 16)
				 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
			else if (currentLevel > 16 && currentLevel <= 32)
		 		 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KWorld2SelectScene);
				else if (currentLevel > 32 && currentLevel <= 48)
		 		 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KWorld3SelectScene);
			 	 else
	 			 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kBonusScene);
	 }

	 /**
	  * Drops the toggle's two items when the node leaves the stage, then lets CCNode run its own
	  * exit handling. After this, the item comparisons in pauseResumeTapped no longer match.
	  */
	 @Override
	 public void onExit() {
		 pauseButton = null;
	     resumeButton = null;

	      super.onExit();
	 }

}
