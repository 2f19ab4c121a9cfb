/*
 * Builds a zero-gravity Box2D level and mirrors it with cocos2d sprites, where each body's user
 * data is the sprite it moves. The constructor loads the frame and shape caches, creates the world
 * with four walls, and adds obstacles, animated tip sensors and a column of poison sensors. It
 * then schedules tick, which steps the world, copies body positions onto sprites and reads the
 * contacts gathered by the contact listener. Contacts between the sprite tagged 11 and a tip (69)
 * or poison (20) queue bodies that are destroyed after the scan, each leaving a one-second
 * particle effect. Sound flags make each wall or obstacle sound play once until a different one
 * plays.
 */
package com.NordeRix;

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
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.config.ccMacros;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class Level39Layer extends CCLayer {

	 /**
	  * Created in createWorld, stepped by tick every frame and disposed in cleanup; every create
	  * method needs it to exist first.
	  */
	 World _world;
	 Body _groundBody;
	 PolygonShape groundBox;
	 CCParticleSystem fire;
	 /**
	  * Edge fixtures of the ground body, compared by identity in tick to choose which wall sound
	  * to play.
	  */
	 Fixture _bottomFixture;
	 Fixture _upFixture;
	 Fixture _leftFixture;
	 Fixture _rightFixture;
	 /**
	  * Its _contacts list is read by index in tick after every world step.
	  */
	 MyContactListener contactListener;
	 
	 /**
	  * A true flag blocks its sound. Playing one sound sets its own flag and clears the other
	  * five, so repeated contacts with the same wall or obstacle stay silent until a different one
	  * sounds.
	  */
	 boolean soundUp;
	 boolean soundDown;
	 boolean soundLeft;
	 boolean soundRight;
	 /**
	  * Holds the stored "soundOn" setting, false by default; when true, tip and poison sounds are
	  * skipped and all six wall and obstacle flags start true.
	  */
	 boolean soundOff;
	 
	 boolean soundButoiMare;
	 boolean soundCurba1;
	 boolean soundCurba2;
	 boolean soundStripes;
	 boolean soundTriunghi;
	 boolean soundTriunghi1;
	 boolean soundTriunghi2;
	
	 /**
	  * Counts collected tips; it is copied to starsNr when a tip is removed.
	  */
	 int starNumber;

	/**
	 * Creates the world and four walls forming a rectangle inset from the window's top-right
	 * corner: x from width-311 to width-10 scaled points, y from height-473 to height-33, divided
	 * by PTM_RATIO to get metres. For example, on a 320x480 window with scale 1, the walls span x
	 * 9..310 and y 7..447 points. One PolygonShape is reused: set replaces its vertices before
	 * each createFixture, and Box2D copies the shape into the fixture, so a single dispose at the
	 * end is enough.
	 */
	@SuppressWarnings("unused")
	private void createWorld(){
		CGSize winSize = CCDirector.sharedDirector().winSize();
	    Vector2 gravity = new Vector2(0.0f, 0.0f); 
	  	// Lets bodies that come to rest sleep and skip simulation until something wakes them.
	  	boolean doSleep = true;
	   	_world = new World(gravity, doSleep);
	  	contactListener = new MyContactListener();

	  	_world.setContactListener(contactListener);
	  	//Ground body
	  	BodyDef groundBodyDef = new BodyDef();
	  	groundBodyDef.position.set(0.0f, 0.0f);
		_groundBody = _world.createBody(groundBodyDef);
		
		//Bottom fixtureDefinition
		  FixtureDef groundBoxDef = new FixtureDef();
		  groundBox = new PolygonShape();
		  
		  groundBoxDef.shape = groundBox;
		  
		  // Each wall is given by its two endpoints.
		  Vector2[] edge = new Vector2[2];
		  
		  edge[0] = new Vector2((winSize.width - (311*G.scaled_width)) / G.PTM_RATIO,(winSize.height - (473 *G.scaled_height)) / G.PTM_RATIO);
		  edge[1] = new Vector2((winSize.width - (10*G.scaled_width)) / G.PTM_RATIO,(winSize.height - (473 *G.scaled_height))/ G.PTM_RATIO);
		  groundBox.set(edge);
		  
		 _bottomFixture = _groundBody.createFixture(groundBoxDef);
		
		//Left fixtureDefinition
		  edge[0] = new Vector2((winSize.width - (311*G.scaled_width)) / G.PTM_RATIO,(winSize.height - (473 *G.scaled_height)) / G.PTM_RATIO);
		  edge[1] = new Vector2((winSize.width - (311 *G.scaled_width))/ G.PTM_RATIO,(winSize.height - (33 *G.scaled_height))/ G.PTM_RATIO);
		  groundBox.set(edge);
		 _leftFixture = _groundBody.createFixture(groundBoxDef);
		
		//top fixture definition
		   edge[0] = new Vector2((winSize.width - (311*G.scaled_width)) / G.PTM_RATIO,(winSize.height - (33 *G.scaled_height)) / G.PTM_RATIO);
		   edge[1] = new Vector2((winSize.width - (10*G.scaled_width)) / G.PTM_RATIO,(winSize.height - (33 *G.scaled_height))/ G.PTM_RATIO);
		   groundBox.set(edge);
		  
		 _upFixture = _groundBody.createFixture(groundBoxDef);
		//Right fixture definition
		   edge[0] = new Vector2((winSize.width - (10*G.scaled_width)) / G.PTM_RATIO,(winSize.height - (33 *G.scaled_height))/ G.PTM_RATIO);
		   edge[1] = new Vector2((winSize.width - (10*G.scaled_width))/ G.PTM_RATIO,(winSize.height - (473 *G.scaled_height)) / G.PTM_RATIO);
		  
		   groundBox.set(edge);
		
		 _rightFixture = _groundBody.createFixture(groundBoxDef);
		 groundBox.dispose();
	
	}
	
	

	/**
	 * Adds a tip sprite tagged 69 that loops a 12-frame animation at 0.1 s per frame. It sits on a
	 * static body with a sensor circle of radius 15 scaled points, so contacts are reported
	 * without any push. The sprite is stored as user data, which lets tick find and remove it.
	 */
	private void createTipInWorld(CGPoint pPos){
		// The frames must be cached before spriteFrameByName looks up "1.png" through "12.png".
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
		CCSprite tipOne = G.mySpriteWithFile("1.png",true);
		tipOne.setPosition(pPos);
		this.addChild(tipOne,1,69);
			
	    ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
	    for(int i=1;i<=12;i++){
	    	CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png",i));
	    	walkAnimFrames.add(frame);
	   }
	      CCAction walkAnimation =  CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames), false));
	       
	       tipOne.runAction( walkAnimation);
	      
			BodyDef ballBodyDef = new BodyDef();
			ballBodyDef.type = BodyDef.BodyType.StaticBody;
			ballBodyDef.position.set(tipOne.getPosition().x / G.PTM_RATIO,tipOne.getPosition().y / G.PTM_RATIO );
			Body tipBody = _world.createBody(ballBodyDef);
			tipBody.setUserData(tipOne);
		
			//Create sensor circle shape definition and add to body
			CircleShape circle = new CircleShape();
			circle.setRadius(15*G.scaled_width /G.PTM_RATIO);
			
			
			FixtureDef ballShapeDef = new FixtureDef();
			ballShapeDef.shape = circle;
			// A sensor on a static body needs no mass; it only reports overlaps.
			ballShapeDef.density = 0.0f;
			ballShapeDef.friction = 1.0f;
			ballShapeDef.restitution = 0.0f;
			ballShapeDef.isSensor = true;
			
			tipBody.createFixture(ballShapeDef);
			circle.dispose();
	
		
	}



		/**
		 * Makes a static body whose fixtures come from the GB2ShapeCache shape called name, so the
		 * constructor must load the shapes file first. The sprite's anchor is set to the shape's
		 * anchor so the image lines up with the fixtures.
		 */
		private void createBodyWithSprite(String name, CGPoint pos, int tag){
			
			CCSprite launchRamp = G.mySpriteWithFile(String.format("%s.png",name),true);
			this.addChild(launchRamp, 1, tag);
			launchRamp.setPosition(pos);	
			
			BodyDef bodyDef = new BodyDef();
			bodyDef.type = BodyDef.BodyType.StaticBody;
			bodyDef.position.set(pos.x / G.PTM_RATIO,pos.y / G.PTM_RATIO );
			Body floatingHouseBody = _world.createBody(bodyDef);
			floatingHouseBody.setUserData(launchRamp);
			GB2ShapeCache.sharedShapeCache().addFixturesToBody(floatingHouseBody, name);
			launchRamp.setAnchorPoint(GB2ShapeCache.sharedShapeCache().anchorPointForShape(name));

		}
		
		/**
		 * Static solid circle of radius 35.5 scaled points; restitution 0.5 gives other bodies
		 * half their speed back when they bounce off.
		 */
		private void createBigStaticBallWithPosition(CGPoint p, String sprite, int tag){
			
			CCSprite ball = G.mySpriteWithFile(sprite);
			ball.setPosition(p);
			this.addChild(ball, 1, tag);	
			
			BodyDef ballBodyDef = new BodyDef();
			ballBodyDef.type = BodyDef.BodyType.StaticBody;
			ballBodyDef.position.set(ball.getPosition().x / G.PTM_RATIO,ball.getPosition().y / G.PTM_RATIO );
			Body ballBody = _world.createBody(ballBodyDef);
			ballBody.setUserData(ball);
		
			//Create ball shape definition and add to body
			CircleShape circle = new CircleShape();
			circle.setRadius(35.5f*G.scaled_width /G.PTM_RATIO);
			
			
			FixtureDef ballShapeDef = new FixtureDef();
			ballShapeDef.shape = circle;
			ballShapeDef.density = 1.0f;
			ballShapeDef.friction = 0.3f;
			ballShapeDef.restitution = 0.5f;
			ballBody.createFixture(ballShapeDef);
			circle.dispose();
			

		}
	
		
		/**
		 * Static right triangle around the body origin, turned by angle radians. The vertices run
		 * counter-clockwise, (-30,-30), (29,-30), (-30,29), the winding Box2D expects for
		 * polygons.
		 */
		private void createTriangleWithPos(CGPoint p,float angle, int tag) {
			
			CCSprite sWall = G.mySpriteWithFile("triunghi.png");
			sWall.setPosition(p);
			this.addChild(sWall, 1, tag);
			
			BodyDef bodyDef = new BodyDef();
			bodyDef.angle = angle;
			bodyDef.type = BodyDef.BodyType.StaticBody;
			bodyDef.position.set(p.x / G.PTM_RATIO,p.y / G.PTM_RATIO);
			
			Body body = _world.createBody(bodyDef);
			body.setUserData(sWall);
			// Prepare vertices for triangle shape
			Vector2[] verts = new Vector2[3];
			verts[0] = new Vector2(-30.0f/G.PTM_RATIO,-30.0f/G.PTM_RATIO);
			verts[1] = new Vector2(29.0f/G.PTM_RATIO,-30.0f/G.PTM_RATIO);
			verts[2] = new Vector2(-30.0f/G.PTM_RATIO,29.0f/G.PTM_RATIO);
			
			
			PolygonShape dynamicBox = new PolygonShape();
			dynamicBox.set(verts);
			
			FixtureDef fixtureDef = new FixtureDef();
			fixtureDef.shape = dynamicBox;
			fixtureDef.density = 0.6f;
			fixtureDef.friction = 3.0f;
			fixtureDef.restitution = 0.5f;


			body.createFixture(fixtureDef);
			dynamicBox.dispose();
		}
		
		/**
		 * Poison sprite tagged 20 on a dynamic body with a sensor box whose half-extents are half
		 * the sprite's content size, scaled. For example, 40x20 content with PTM_RATIO 32 and
		 * scale 1 gives half-extents of 0.625 by 0.3125 m.
		 */
		private void createPoisonWithPos(CGPoint p){
			
			CCSprite puddle = G.mySpriteWithFile("otrava.png");
			puddle.setPosition(p);
			this.addChild(puddle, 1, 20);
			
			BodyDef puddleBodyDef = new BodyDef();
			puddleBodyDef.type = BodyDef.BodyType.DynamicBody;
			puddleBodyDef.position.set(p.x / G.PTM_RATIO,p.y / G.PTM_RATIO);
			
			Body puddleBody = _world.createBody(puddleBodyDef);
			puddleBody.setUserData(puddle);
			
			PolygonShape dynamicPuddle = new PolygonShape();
			dynamicPuddle.setAsBox((puddle.getContentSize().width / G.PTM_RATIO/2)*G.scaled_width, (puddle.getContentSize().height / G.PTM_RATIO/2)*G.scaled_height);
		  
			FixtureDef puddleShapeDef = new FixtureDef();
			puddleShapeDef.shape = dynamicPuddle;
			puddleShapeDef.density = 0.0f;
			puddleShapeDef.friction = 0.0f;
			puddleShapeDef.restitution = 0.0f;
			puddleShapeDef.isSensor = true;
		
			puddleBody.createFixture(puddleShapeDef);
			dynamicPuddle.dispose();
		}

	/**
	 * The order matters: both caches load before any sprite or shape lookup, and createWorld runs
	 * before every create call because they all use _world.
	 */
	public Level39Layer(){
	
		CGSize winSize = CCDirector.sharedDirector().winSize();
		starNumber=0;
			
		
		// Must come before createBodyWithSprite("corp2"), which reads fixtures and the anchor from
		// this cache.
		GB2ShapeCache.sharedShapeCache().addShapesWithFile("corpuriBox2d.plist");
		
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("corpuriBatch.plist");
		
		// Z-order runs background -1, overlay 0, game sprites 1 and the Common node 2.
		CCSprite bgw3 = G.mySpriteWithFile("bgw3.png");
		bgw3.setPosition(winSize.width/2, winSize.height/2);		
		addChild(bgw3,-1);
		
		
		CCSprite bw3 = G.mySpriteWithFile("bw3.png");
		bw3.setPosition(winSize.width/2, winSize.height/2);		
		addChild(bw3,0);
		
	soundOff = G.getUserSetting("soundOn",false);
		// When soundOff is true, all six flags start true and only a sound that plays can clear
		// them, so none of these sounds ever play.
		if (soundOff==false) {
			soundUp = false;
			soundRight = false;
			soundLeft = false;
			soundDown = false;
			soundCurba1=false;
			soundButoiMare=false;
		} else {
			soundUp = true;
			soundRight = true;
			soundLeft = true;
			soundDown = true;
			soundCurba1=true;
			soundButoiMare=true;
		}
  
		createWorld();
		
		// Tag 123 is matched in tick to play the triangle sound under the soundCurba1 flag.
		createBodyWithSprite("corp2",CGPoint.ccp(10*G.scaled_width, winSize.height-146*G.scaled_height),123);
		
		// Tag 104 is matched in tick to play the barrel sound under the soundButoiMare flag.
		createBigStaticBallWithPosition(CGPoint.ccp(275*G.scaled_width, 410*G.scaled_height), "butoimare.png", 104);
		
	createTipInWorld(CGPoint.ccp(60*G.scaled_width, 160*G.scaled_height));	
		createTipInWorld(CGPoint.ccp(260*G.scaled_width, 160*G.scaled_height));
		createTipInWorld(CGPoint.ccp(160*G.scaled_width, 400*G.scaled_height));
			
		// Six poison sensors in a column at x 160, from y 40 to 340 in steps of 60 scaled points.
		createPoisonWithPos(CGPoint.ccp(160*G.scaled_width, 40*G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(160*G.scaled_width, 100*G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(160*G.scaled_width, 160*G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(160*G.scaled_width, 220*G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(160*G.scaled_width, 280*G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(160*G.scaled_width, 340*G.scaled_height));
			
			
			Common commonEllements;
			// Shares this layer's world, so its bodies are stepped and synced by tick here.
			commonEllements = new Common(_world, CGPoint.ccp(50*G.scaled_width, 50*G.scaled_height) , CGPoint.ccp(260*G.scaled_width, 70*G.scaled_height),39);
			addChild(commonEllements,2);
			
		// Calls tick(float) by name every frame.
		schedule("tick");
			
		
	}//end constructor game layer

	
	 /**
	  * Restarts the level by running the level 39 scene again through GameManager.
	  */
	 public void reloadGame() {
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel39Scene);
	}


	 /**
	  * Steps the world with 10 velocity and 10 position iterations, syncs the sprites, then
	  * handles contacts.
	  */
	 @SuppressWarnings("deprecation")
	 public void tick(float dt)
	{
	    // The number of iterations influence the accuracy of the physics simulation. With higher values the
	    // body's velocity and position are more accurately tracked but at the cost of speed.
	     _world.step(dt, 10, 10);
		    //Iterate over the bodies in the physics world
		    Iterator<Body> iter =  _world.getBodies();
		    
		    while(iter.hasNext()){
			    Body body = iter.next();
			    // Only bodies carrying a sprite are synced; the ground body has no user data.
			    if (body.getUserData() != null) {
				        // Synchronize the Sprites position and rotation with the corresponding body
				        CCSprite myActor =  (CCSprite)body.getUserData();
				        myActor.setPosition( CGPoint.ccp( body.getPosition().x * G.PTM_RATIO, body.getPosition().y * G.PTM_RATIO) );
				        // Box2D angles are counter-clockwise radians and cocos2d rotation is
				        // clockwise degrees, hence the negation: an angle of pi/2 gives a rotation
				        // of -90.
				        myActor.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
				              
				      }
			}
	    // Iterate over the contacts to construct a list of bodies that can potential be destroyed
	    // as a result of collisions
	    Vector<Body> toDestroy = new Vector<Body>();
	    
	    //for each contact
	    for(int c=0;c<contactListener._contacts.size();c++){
			MyContactListener.MyContact contact = contactListener._contacts.get(c);
			
			// The contact may list the wall as either fixture, so both sides are checked. A ball
			// sliding along the bottom makes repeated contacts but plays the sound once; hitting
			// left and then bottom plays both.
			if (contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture) {
				if(!soundDown){
					G.effectPlay(G.sunetperetejos);
					soundDown = true;
					soundLeft = false;
					soundRight = false;
					soundUp = false;
					soundCurba1 = false;
					soundButoiMare=false;
				}
			}
			if (contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture) {
				if(!soundLeft){
					G.effectPlay(G.sunetperetestanga);
					soundDown = false;
					soundLeft = true;
					soundRight = false;
					soundUp = false;
					soundCurba1 = false;
					soundButoiMare=false;
				}
			}
			if (contact.fixtureA == _upFixture || contact.fixtureB == _upFixture) {
				if(!soundUp){
					G.effectPlay(G.sunetperetesus);
					soundDown = false;
					soundLeft = false;
					soundRight = false;
					soundUp = true;
					soundCurba1 = false;
					soundButoiMare=false;
				}
			}
			if (contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture) {
				if(!soundRight){
					G.effectPlay(G.sunetperetedreapta);
					soundDown = false;
					soundLeft = false;
					soundRight = true;
					soundUp = false;
					soundCurba1 = false;
					soundButoiMare=false;
				}
			}
		
		
			// Wall contacts involve the ground body, which has no user data, so they skip the tag
			// checks below.
			Body bodyA = contact.fixtureA.getBody();
			Body bodyB = contact.fixtureB.getBody();
			if (bodyA.getUserData() != null && bodyB.getUserData() != null ) {
				
				CCSprite spriteA = (CCSprite) bodyA.getUserData();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();
				// Tip touched by the figure
				if (spriteA.getTag() == 69 && spriteB.getTag() == 11) {
	
					toDestroy.add(bodyA);	
					if (!soundOff) G.effectPlay(G.sunetbanut);
				} else
				if (spriteA.getTag() == 11 && spriteB.getTag() == 69) {
					toDestroy.add(bodyB);
					if (!soundOff) G.effectPlay(G.sunetbanut);
				}
				 
				// Poison tints the tag-11 sprite magenta, sets plateIsPoison and queues the poison
				// body for removal.
				if (spriteA.getTag()==20 && spriteB.getTag() == 11){
					
					spriteB.setColor(ccColor3B.ccMAGENTA);
					GameManager.sharedGameManager().plateIsPoison = true;
					if (!soundOff) G.effectPlay(G.sunetotrava);
					toDestroy.add(bodyA);
					
				} else if(spriteA.getTag() == 11 && spriteB.getTag() == 20){
					spriteA.setColor(ccColor3B.ccMAGENTA);
					if (!soundOff) G.effectPlay(G.sunetotrava);
					GameManager.sharedGameManager().plateIsPoison = true;
					toDestroy.add(bodyB);
				}
				
				if(
					   (spriteA.getTag()==11 && spriteB.getTag() == 123)
					|| (spriteA.getTag()==123 && spriteB.getTag() == 11)){
					if (!soundCurba1){
						 G.effectPlay(G.sunettriunghi);
						 soundDown = false;
						 soundLeft = false;
						 soundRight = false;
						 soundUp = false;
						 soundButoiMare=false;
						 soundCurba1=true;
						}
				}
				if(
					   (spriteA.getTag()==11 && spriteB.getTag() == 104)
					|| (spriteA.getTag()==104 && spriteB.getTag() == 11)){
					if (!soundButoiMare){
						 G.effectPlay(G.sunetbutoimare);
						 soundDown = false;
						 soundLeft = false;
						 soundRight = false;
						 soundUp = false;
						 soundCurba1 = false;
						 soundButoiMare=true;
						}
				}
			}	

		}
	    // Remove and delete all the nodes that have had their associated body collide with the 
	    // Figure
	    for (int i=0;i<toDestroy.size();i++) {
	    	Body body = toDestroy.get(i);
	    	if (body.getUserData() != null) {
	    		CCSprite sprite = (CCSprite) body.getUserData();
	    		if (sprite.getTag() == 69) {		
	    			CCParticleSystem star;
	    			star = CCQuadParticleSystem.particleWithFile("stars.plist");
	    			
	    			// If the particle file fails to load, the effect is skipped but the sprite is
	    			// still removed.
	    			if(star !=null )
	    			{
	    				star.setLife(1.0f);
	    				star.setPosition(sprite.getPosition());
	    				addChild(star,120);
	    				// After one second removeParticle receives the emitter as its sender.
	    				star.runAction( CCSequence.actions(
	    						CCDelayTime.action(1),  
	    						CCCallFuncN.action(this, "removeParticle"))); 
	    			}
	    		
	    		
	    			G.removeSprite(sprite);
	    			starNumber++;
	    			GameManager.sharedGameManager().starsNr=starNumber;
	    			
	    		}
	    		
	    		if(sprite.getTag() == 20){
	    			 CCParticleSystem poison2;
	    			poison2 = CCQuadParticleSystem.particleWithFile("cacatPoison.plist");
	    			
	    		    if(poison2!=null){
	    		        poison2.setLife(1.0f);
	    		        poison2.setPosition(sprite.getPosition());
	    		        addChild(poison2,120);
	    		        poison2.runAction(CCSequence.actions( 
	    		                              CCDelayTime.action(1),  
	    		                              CCCallFuncN.action(this, "removeParticle")));
	    		    	}
	    			G.removeSprite(sprite); 
	    			GameManager.sharedGameManager().plateIsPoison = true;
	    			
	    		}
	    	}
	    	// Runs whether or not the body carries a sprite.
	    	_world.destroyBody(body);
	    }
	    
}

	 /**
	  * Hides the emitter, drops its texture from the texture cache, then removes it from its
	  * parent with cleanup so its actions stop.
	  */
	 public void removeParticle(Object sender) {
	     CCParticleSystem emitter = (CCParticleSystem) sender;
	    
	     emitter.setVisible(false);		
	     CCTextureCache.sharedTextureCache().removeTexture(emitter.getTexture());
	     emitter.removeFromParentAndCleanup(true);
	     
	 };
	 
	/**
	 * Leaves the level for the level select scene.
	 */
	public void play() {
		
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
	}
	 
	@Override
	public void cleanup() {
		super.cleanup();
		// Frees the native world after the node cleanup; no body from it may be used after this.
		_world.dispose();
	}
	 
	public void onExit(){
		_groundBody = null;
		super.onExit();
	}
}
