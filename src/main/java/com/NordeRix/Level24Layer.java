/*
 * Builds a level as a zero-gravity Box2D world walled in by four edge fixtures, with three
 * animated sensor pickups, one triangle and five boards, all static bodies whose sprites are kept
 * as body user data. The constructor creates the world before any body, adds the Common layer with
 * the same world, then schedules tick. Each frame tick steps the world, copies body poses onto
 * sprites, and scans the contact listener's list. There, walls slow the body tagged 11, pickups
 * tagged 69 that it touches are queued, removed and counted as stars, and obstacles play sounds.
 * onExit disposes the world.
 */
package com.NordeRix;

import com.AlsaNor.R;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.config.ccMacros;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class Level24Layer extends CCLayer {
    	/**
    	 * Owned by this layer: created in createWorld, stepped in tick, passed to Common, and
    	 * disposed in onExit.
    	 */
    	World			_world;
    	Body			_groundBody;
    	/**
    	 * The four edge fixtures are kept so tick can recognise a wall contact by comparing
    	 * fixture references.
    	 */
    	Fixture 		_bottomFixture;
    	Fixture			_leftFixture;
    	Fixture			_upFixture;
    	Fixture			_rightFixture;
    	/**
    	 * Collects contacts during each world step; tick reads its _contacts list after the step
    	 * returns.
    	 */
    	MyContactListener contactListener;
    	PolygonShape groundBox;
    	
    	CCParticleSystem fire;
        
        /**
         * Must run before any other body is added, since every builder below calls
         * _world.createBody.
         */
        private void createWorld()
        {
        	
            CGSize winSize = CCDirector.sharedDirector().winSize();
            
            // With zero gravity nothing is pulled downward by the world; bodies move only from
            // velocities, impulses and collisions.
            Vector2 gravity = new Vector2(0.0f, 0.0f);
            
            // Lets resting bodies sleep, so the step skips them until something touches them.
            boolean doSleep = true;
            _world = new World(gravity, doSleep);
            
            contactListener = new MyContactListener();
            _world.setContactListener(contactListener);
            
            
            
            // Create edges around the play area
            BodyDef groundBodyDef = new BodyDef ();
            groundBodyDef.position.set(0.0f, 0.0f);
            // One body at the origin carries all four edges, so edge vertices are given directly
            // in world units.
            _groundBody = _world.createBody(groundBodyDef);
            
            FixtureDef groundBoxDef = new FixtureDef();
            // A single shape is reused for all four edges, and createFixture takes the shape's
            // current vertices, so each set call must come right before its own createFixture.
            groundBox = new PolygonShape();
            groundBoxDef.shape = groundBox;
           
            
    		Vector2[] vertices =  new Vector2[2];
    		
    		
    		// Coordinates are measured in from the top-right of the screen and then turned into
    		// metres. For example, with a 320x480 screen and both scales 1, x runs from 9 to 310
    		// and y from 7 to 447 pixels before dividing by PTM_RATIO.
    		vertices[0] = new Vector2((winSize.width - G.scaled_width*311)/G.PTM_RATIO, (winSize.height - G.scaled_height*473)/G.PTM_RATIO);
    		vertices[1] = new Vector2((winSize.width -G.scaled_width*10)/G.PTM_RATIO, (winSize.height -G.scaled_height*473)/G.PTM_RATIO);
    		groundBox.set(vertices);
    	
   		 	_bottomFixture = _groundBody.createFixture(groundBoxDef);
   		 	
   		 // left
     		vertices[0] = new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO, (winSize.height-G.scaled_height*473)/G.PTM_RATIO);
     		vertices[1] = new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO, (winSize.height -G.scaled_height*33)/G.PTM_RATIO);
     		groundBox.set(vertices);
     		_leftFixture = _groundBody.createFixture(groundBoxDef);
     		
     		// top
    		vertices[0] = new Vector2((winSize.width -G.scaled_width*311)/G.PTM_RATIO, (winSize.height -G.scaled_height*33)/G.PTM_RATIO);
    		vertices[1] = new Vector2((winSize.width -G.scaled_width*10)/G.PTM_RATIO, (winSize.height -G.scaled_height*33)/G.PTM_RATIO);
    		groundBox.set(vertices);
    		_upFixture = _groundBody.createFixture(groundBoxDef);
   		 	
   		// right 
 		vertices[0] = new Vector2((winSize.width -G.scaled_width*10)/G.PTM_RATIO, (winSize.height -G.scaled_height*33)/G.PTM_RATIO);
 		vertices[1] = new Vector2((winSize.width -G.scaled_width*10)/G.PTM_RATIO, (winSize.height -G.scaled_height*473)/G.PTM_RATIO);
 		groundBox.set(vertices);
 		_rightFixture = _groundBody.createFixture(groundBoxDef);
 		// Disposed only after the last createFixture has read the vertices; disposing earlier
 		// would free the native shape while it is still needed.
 		groundBox.dispose();
          
        }
        
        /**
         * Adds one pickup: an animated sprite tagged 69 and a static sensor circle at the same
         * spot, linked through user data so tick can find and remove it.
         */
        private void createTipInWorld(CGPoint pPos)
        {
        	
        	// The frames named 1.png to 12.png must be in the shared cache before the lookup loop
        	// below.
        	CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
        	
        	CCSprite tipOne = G.mySpriteWithFile("1.png", true);
        	
        	tipOne.setPosition(pPos);
        	// Tag 69 is what tick checks to treat a contact as a pickup.
        	addChild(tipOne, 1, 69);
        	
        	 ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
        	 int i;
        	 // numeroteaza fisierele 
             for(i=1; i<=12; i++){
                     // Builds the names 1.png, 2.png, up to 12.png in order.
                     CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName( String.format("%d.png",  i));
                     walkAnimFrames.add(frame);
             }
             // Twelve frames at 0.1 s each give a 1.2 s loop that repeats forever.
             CCAction animation = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f,walkAnimFrames), false));
             tipOne.runAction(animation);
        	
        	BodyDef ballBodyDef = new BodyDef();
        	ballBodyDef.type = BodyDef.BodyType.StaticBody;
        	// Pixel position divided by PTM_RATIO gives metres; tick multiplies back each frame.
        	ballBodyDef.position.set(tipOne.getPosition().x/ G.PTM_RATIO, tipOne.getPosition().y /G.PTM_RATIO);
        	Body tipBody = _world.createBody(ballBodyDef);
        	tipBody.setUserData(tipOne);
        	
        	CircleShape circle = new CircleShape();
        	// A radius of 15 scaled pixels, converted to metres.
        	circle.setRadius(15*G.scaled_width / G.PTM_RATIO);
        	
        	FixtureDef ballShapeDef = new FixtureDef();
        	ballShapeDef.shape = circle;
            ballShapeDef.density = 0.0f;
            ballShapeDef.friction = 1.0f;
            ballShapeDef.restitution = 0.0f;
            // A sensor reports contacts but produces no collision response, so the body tagged 11
            // passes through the pickup while tick still sees the touch.
            ballShapeDef.isSensor = true; // Trigger un contact
            tipBody.createFixture(ballShapeDef);
            circle.dispose();
        }
        
        /**
         * Adds a static right-triangle obstacle whose sprite and body share position and angle;
         * the tag is matched in tick, where 101 plays the triangle sound. Passing 2π, as the
         * constructor does, turns it a full circle, the same pose as 0.
         */
        public void createTriangleWithPos(CGPoint p, float angle, int tag)
        {
        	
        	CCSprite sWall = G.mySpriteWithFile("triunghi.png");
        	sWall.setPosition(CGPoint.ccp(p.x,p.y));
        	// Box2D angles are counter-clockwise radians while cocos2d rotation is clockwise
        	// degrees, hence the negation.
        	sWall.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(angle));
        	addChild(sWall,1,tag);
        	
        	 BodyDef bodyDef = new BodyDef();
        	 bodyDef.angle = angle;
        	 bodyDef.type = BodyDef.BodyType.StaticBody; 
        	 bodyDef.position.set(p.x / G.PTM_RATIO, p.y/G.PTM_RATIO);
        	 Body body = _world.createBody(bodyDef);
        	 body.setUserData(sWall);
        	 
        	 PolygonShape dynamicBox = new PolygonShape();
        	 // Right angle at the lower left: legs of 59 scaled pixels run from (-30,-30) to
        	 // (29,-30) and to (-30,29), listed counter-clockwise as Box2D polygons require.
        	 Vector2 verts[] = {
       			new Vector2(-30*G.scaled_width / G.PTM_RATIO, -30*G.scaled_height / G.PTM_RATIO),
       			new Vector2(29 * G.scaled_width / G.PTM_RATIO, -30*G.scaled_height / G.PTM_RATIO),
       			new Vector2(-30 * G.scaled_width / G.PTM_RATIO, 29 *G.scaled_height / G.PTM_RATIO)
        	 };
        	 
        	 dynamicBox.set(verts);
        	 
        	 FixtureDef fixtureDef = new FixtureDef();
        	 fixtureDef.shape = dynamicBox;
        	 // Density only affects dynamic bodies; this body is static, so friction and
        	 // restitution are what shape contacts with it.
        	 fixtureDef.density = 0.6f;
        	 fixtureDef.friction = 3.0f;
        	 fixtureDef.restitution = 0.5f;
        	 
        	 body.createFixture(fixtureDef);
        	 dynamicBox.dispose();
        	
        }
        
        
        /**
         * Adds a static box obstacle sized from its sprite; the tag chooses the sound tick plays
         * when the body tagged 11 hits it.
         */
        private void addNewBodyWithCoords(CGPoint p, float angle, String spriteFileName, int tag)
        {
        	
        	CCSprite sprite = null;
        	
        	
        	if (spriteFileName != null) {
        		sprite = G.mySpriteWithFile(spriteFileName);
        		sprite.setPosition(p);
        		sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(angle));
        		addChild(sprite, 1, tag);
        	}
        	 
        	 BodyDef bodyDef = new BodyDef();
        	 bodyDef.angle = angle;
        	 bodyDef.type = BodyDef.BodyType.StaticBody;
        	 bodyDef.position.set(p.x / G.PTM_RATIO, p.y/G.PTM_RATIO);
        	 Body body = _world.createBody(bodyDef);
        	 body.setUserData(sprite); // daca exista
        	 
        	 PolygonShape dynamicBox = new PolygonShape();
        	 // Half-extents come from the sprite's content size in metres, then scaled. For
        	 // example, with a sprite 64 pixels wide, PTM_RATIO 32 and scaled_width 1, the
        	 // half-width is 64/32/2*1 = 1 metre.
        	 dynamicBox.setAsBox(((sprite.getContentSize().width/G.PTM_RATIO)/2f)*G.scaled_width, ((sprite.getContentSize().height/G.PTM_RATIO)/2f)*G.scaled_height);
        	 
        	 FixtureDef fixtureDef = new FixtureDef();
        	 fixtureDef.shape = dynamicBox;
        	 fixtureDef.density = 3.0f;
        	 fixtureDef.friction = 0.3f;
        	 fixtureDef.restitution = 0.5f;
        	 
        	 body.createFixture(fixtureDef);
        	 dynamicBox.dispose();
        	
        }
        
        
        
  
        
        /**
         * Places the full-screen background at z -1 behind all level sprites and the lipici
         * overlay at z 60, above the level children added at z 1 and 2.
         */
        private void addAnimatedFanandBg()
        {
      	  
        	CGSize winSizeBg = CCDirector.sharedDirector().winSize();
          	  
       	  
          	  CCSprite bgw2 = G.mySpriteWithFile("bgw2.png");
          	  bgw2.setPosition(winSizeBg.width/2, winSizeBg.height/2);
          	  addChild(bgw2,-1); // cu minus one  
          	  
          	  CCSprite lipici = G.mySpriteWithFile("lipici.png");
          	  lipici.setPosition(winSizeBg.width/2, winSizeBg.height/2);
          	  addChild(lipici,60);
             
        }
        
        /* 		sounds off/on */
    	boolean soundOff;
    	/**
    	 * Each flag is true while its object was the last one to play a hit sound, so hitting the
    	 * same object again stays silent until another object sounds.
    	 */
    	boolean soundTriunghi;
    	boolean soundScandura;
    	boolean soundScandura2;
    	boolean soundScandura3;
    	boolean soundScandurita;
    	boolean soundScandurita2;
    	/**
    	 * Set on the first wall contact with sound on and never cleared in this class, so the
    	 * sticky sound plays at most once per layer.
    	 */
    	boolean stickyOn;
    	
    	
    	
        /**
         * Pickups collected so far; copied to GameManager.starsNr each time one is removed.
         */
        int starNumber;
        public Level24Layer()
        {
        	
        	/////////////////// add background sprites
        	addAnimatedFanandBg();
        
      	  /* 		sounds off/on */
      	  
      	  soundOff = G.getUserSetting("soundOn", false);
      	  
      	  // soundOff holds the stored soundOn setting, defaulting to false; every play call in
      	  // tick is guarded by soundOff being false, so this branch is the one where effects play
      	  // and the sticky effect is preloaded.
      	  if (soundOff == false) {
      		  soundTriunghi = false;
      		  soundScandura = false;
      		soundScandura2 = false;
      		soundScandura3 = false;
      		soundScandurita = false;
      		soundScandurita2 = false;
      		
      	    SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sticky2);
      	  }
      	  
      	  else {
      		  // With effects off, every flag starts true; play calls are also guarded by soundOff,
      		  // so nothing sounds either way.
      		  soundTriunghi = true;
      		  soundScandura = true;
      		soundScandura2 = true;
      		soundScandura3 = true;
      		soundScandurita = true;
      		soundScandurita2 = true;
      	  }
      	  
      		 
      	  
      	
      	  
        	CGSize winSize = CCDirector.sharedDirector().winSize();
        	starNumber = 0;
        	
            // Called before the builders below because each of them creates bodies in _world.
            createWorld();
            
            // Three pickups, placed in scaled screen pixels.
            createTipInWorld(CGPoint.ccp(160 * G.scaled_width, 240*G.scaled_height));
        	createTipInWorld(CGPoint.ccp(winSize.width/2 + 15 * G.scaled_width, 120 * G.scaled_height));
        	createTipInWorld(CGPoint.ccp(230 * G.scaled_width, 380*G.scaled_height));
        	
        	
        	// walls and bodies
        	createTriangleWithPos(CGPoint.ccp(winSize.width/2 + 12 * G.scaled_width, 37*G.scaled_height), 6.2831855f, 101);
        	
    		// Angle π/2 stands a board upright; in tick, tags 123 to 125 play G.sunetscandura and
    		// tags 126 and 127 play G.sunetscandurita.
    		addNewBodyWithCoords(CGPoint.ccp(winSize.width/2 + 73 * G.scaled_width, 432*G.scaled_height), (float) Math.PI/2, G.scandura, 123);
    		addNewBodyWithCoords(CGPoint.ccp(winSize.width/2 + 135 * G.scaled_width, 368*G.scaled_height), 0, G.scandura, 124);
    		addNewBodyWithCoords(CGPoint.ccp(winSize.width/2 -30 * G.scaled_width, 59*G.scaled_height), 0, G.scandura, 125);
    		addNewBodyWithCoords(CGPoint.ccp(winSize.width/2 + 125 * G.scaled_width, 120*G.scaled_height), (float) Math.PI/2, G.scandurita, 126);
    		addNewBodyWithCoords(CGPoint.ccp(winSize.width/2 + 75 * G.scaled_width, 120*G.scaled_height), (float) Math.PI/2, G.scandurita, 127);
    		

           
           // enable touches
           this.isTouchEnabled_ = true;
           
            // Given the same _world that tick steps, and added at z 2 above the level sprites.
            Common commonEllements = new Common(_world, CGPoint.ccp(270 * G.scaled_width, 50 * G.scaled_height),
            		CGPoint.ccp(50 * G.scaled_width, 70 * G.scaled_height), 24);
        	addChild(commonEllements, 2);
            
            // Scheduled last so the first tick sees a complete world; cocos2d calls tick by name
            // each frame with the elapsed seconds.
            this.schedule("tick");
        }
        
        /**
         * Restarts by asking GameManager to run the scene with this level's ID.
         */
        public void reloadGame(){
                
                GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel24Scene);
        }
        
        public void tick(float dt)
        {
             
            // Advances physics by the frame time with 10 velocity and 10 position iterations; the
            // listener gathers contacts during this call.
            _world.step(dt, 10, 10);
         
           
            
            //Iterate over the bodies in the physics world
            
            Iterator<Body> bi = _world.getBodies();
            
            
            // Copies each body that has a sprite back to the screen: metres times PTM_RATIO gives
            // pixels, and the angle is negated into clockwise degrees.
            while(bi.hasNext())
            {
            	Body b = bi.next();
            	if (b.getUserData() != null)
                {
            		CCSprite myActor = (CCSprite)b.getUserData();
            		myActor.setPosition(CGPoint.ccp(b.getPosition().x
            				* G.PTM_RATIO,
            				b.getPosition().y
            				* G.PTM_RATIO));
            		myActor.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(b.getAngle()));
                }
            }
            
            // check if ball hit a wall
            
            Vector<Body> toDestroy = new Vector<Body>();
            
            int i;
            	
	            // Bodies are only queued in this loop and destroyed after it, since destroying
	            // them now would leave later contacts pointing at freed fixtures.
	            for (i = 0; i < contactListener._contacts.size(); i++)
	            {
	            	MyContactListener.MyContact contact = contactListener._contacts.get(i);
	            	
	            	// A wall is recognised by fixture identity on either side of the contact.
	            	if ((contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture) // sticky wall
	            	|| (contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture)
	            	|| (contact.fixtureA == _upFixture || contact.fixtureB == _upFixture)
	            	|| (contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture))
	            	{
	            		
	            		// set sticky for ball
	            
	        			Body bodyB = contact.fixtureB.getBody();
	            		// Only fixtureB's body is inspected; tag 11 marks the body that walls
	            		// grab.
	            		CCSprite spriteB = (CCSprite)bodyB.getUserData();
	            		
	            		if (spriteB.getTag() == 11)
	            		{
	            			// Heavy damping and zero spin make the tagged body stop almost at
	            			// once, which gives the sticky wall effect.
	            			bodyB.setLinearDamping(80.0f);
	            			bodyB.setAngularVelocity(0f);
	            		}
	            		
	            		
	            		if (soundOff == false) {
	            			
	            			if (stickyOn == false) {
	            				stickyOn = true;
	            				G.effectPlay(G.sunetsticky);
	            			}
	            			
	            			
	            		}
	            	}
	            	
	            	// The pickup and sound checks need both bodies to carry sprites; the ground
	            	// body has none, so wall contacts go no further here.
	            	Body bodyA = contact.fixtureA.getBody();
	            	Body bodyB = contact.fixtureB.getBody();
	            	
	            	if ((bodyA.getUserData() != null) && (bodyB.getUserData() != null)) {
	            		
	            		CCSprite spriteA = (CCSprite) bodyA.getUserData();
	            		CCSprite spriteB = (CCSprite) bodyB.getUserData();
	            		
	            		
	            		// A pickup tagged 69 touched by the body tagged 11 is queued whichever
	            		// side of the contact it is on, and G.sunetbanut plays.
	            		if ((spriteA.getTag() == 69) && (spriteB.getTag() == 11)) {
			            	  
			            	 toDestroy.add(bodyA);

			            	
			            	  if (soundOff == false) {
				            		
				            		
				            		G.effectPlay(G.sunetbanut);
				            		
				            	}
			            	  
			              }
			              else if ((spriteA.getTag() == 11) && (spriteB.getTag() == 69)) {
			            	  

					            	  toDestroy.add(bodyB);
					            
					            	  if (soundOff == false) {
						            		
						            		
						            		G.effectPlay(G.sunetbanut);
						            		
						            	}
					            	  
	            		}
			              else if (((spriteA.getTag() == 11) && (spriteB.getTag() == 101)) ||  ((spriteA.getTag() == 101) && (spriteB.getTag() == 11))) {
			            	  
				            	  
						          // The obstacle branches (triangle 101, boards 123 to 127) play
						          // only if this object was not the last to sound, then mark it as
						          // last and clear the rest. For example, hitting 124 twice plays
						          // once, while hitting 125 and then 124 plays twice.
						          if (soundOff == false) {
							            		
							            if (!soundTriunghi) {	
							            	G.effectPlay(G.sunettriunghi);
							            	soundTriunghi = true;
							            	soundScandura = false;
							            	soundScandura2 = false;
							            	soundScandura3 = false;
							            	soundScandurita = false;
							            	soundScandurita2 = false;
							            
							            }	
						          }
			            	  
	            		}	
	            		else if (((spriteA.getTag() == 11) && (spriteB.getTag() == 123)) ||  ((spriteA.getTag() == 123) && (spriteB.getTag() == 11))) {
			            	  
				            	  
						          if (soundOff == false) {
							            		
							            if (!soundScandura) {	
							            	G.effectPlay(G.sunetscandura);
							            	soundTriunghi = false;
							            	soundScandura = true;
							            	soundScandura2 = false;
							            	soundScandura3 = false;
							            	soundScandurita = false;
							            	soundScandurita2 = false;
							            	
							            }	
						          }
			            	  
	            		}
			              
	            		else if (((spriteA.getTag() == 11) && (spriteB.getTag() == 124)) ||  ((spriteA.getTag() == 124) && (spriteB.getTag() == 11))) {
			            	  
				            	  
						          if (soundOff == false) {
							            		
							            if (!soundScandura2) {	
							            	G.effectPlay(G.sunetscandura);
							            	soundTriunghi = false;
							            	soundScandura = false;
							            	soundScandura2 = true;
							            	soundScandura3 = false;
							            	soundScandurita = false;
							            	soundScandurita2 = false;
							            
							            }	
						          }
			            	  
	            		}
	            		else if (((spriteA.getTag() == 11) && (spriteB.getTag() == 125)) ||  ((spriteA.getTag() == 125) && (spriteB.getTag() == 11))) {
			            	  
				            	  
						          if (soundOff == false) {
							            		
							            if (!soundScandura3) {	
							            	G.effectPlay(G.sunetscandura);
							            	soundTriunghi = false;
							            	soundScandura = false;
							            	soundScandura2 = false;
							            	soundScandura3 = true;
							            	soundScandurita = false;
							            	soundScandurita2 = false;
							            	
							            }	
						          }
			            	  
	            		}
	            		else if (((spriteA.getTag() == 11) && (spriteB.getTag() == 126)) ||  ((spriteA.getTag() == 126) && (spriteB.getTag() == 11))) {
			            	  
				            	  
						          if (soundOff == false) {
							            		
							            if (!soundScandurita) {	
							            	G.effectPlay(G.sunetscandurita);
							            	soundTriunghi = false;
							            	soundScandura = false;
							            	soundScandura2 = false;
							            	soundScandura3 = false;
							            	soundScandurita = true;
							            	soundScandurita2 = false;
							            	
							            }	
						          }
			            	  
	            		}
	            		else if (((spriteA.getTag() == 11) && (spriteB.getTag() == 127)) ||  ((spriteA.getTag() == 127) && (spriteB.getTag() == 11))) {
			            	  
				            	  
						          if (soundOff == false) {
							            		
							            if (!soundScandurita2) {	
							            	G.effectPlay(G.sunetscandurita);
							            	soundTriunghi = false;
							            	soundScandura = false;
							            	soundScandura2 = false;
							            	soundScandura3 = false;
							            	soundScandurita = false;
							            	soundScandurita2 = true;
							            	
							            }	
						          }
			            	  
	            		}
	            		
	            		
	            	}
	            	
	            
            }
            	
            	 
            
            // Each queued body with a sprite adds one star: with two pickups touched in one tick,
            // starNumber rises by 2 and starsNr receives the new total.
            for (i =0; i<toDestroy.size(); i++) {
          	  Body b = toDestroy.get(i);
   			   if (b.getUserData() != null)
   			   {
   				  starNumber++;
   				  CCSprite sprite = (CCSprite)b.getUserData();
   			
   				  sprite.setColor(ccColor3B.ccRED);
   				  
   				 G.removeSprite(sprite);
   				  
   				 GameManager.sharedGameManager().starsNr = starNumber;
   				  
   			  }
   			  // Destroying the body also destroys its sensor fixture, so the pickup stops
   			  // producing contacts.
   			  _world.destroyBody(b); 
             
            }
   
    
            
        }
        
        

        /**
         * Callback for a finished particle emitter: hides it, drops its texture from the shared
         * cache, and removes it from its parent with cleanup.
         */
        public void removeParticle(Object sender)
        {
        	CCParticleSystem emitter = (CCParticleSystem)sender;
        	emitter.setVisible(false);
        	
        	CCTextureCache.sharedTextureCache().removeTexture(emitter.getTexture());
        	emitter.removeFromParentAndCleanup(true);
        }
        
        /**
         * Clears the ground body reference, runs the base exit, then disposes the native Box2D
         * world; after this no body or fixture from it may be used, so tick must not run again.
         */
        public void onExit()
    	{
    		_groundBody = null;
    		super.onExit();
    		_world.dispose();
    	}
}
