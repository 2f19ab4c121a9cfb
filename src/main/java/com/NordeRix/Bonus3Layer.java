/*
 * Builds a bonus round inside a zero-gravity Box2D world walled by four edges, with a 6-column
 * grid of 42 animated tip sprites, each backed by a static sensor circle. The constructor creates
 * the world, places the tips and a shared Common node, and then schedules tick for every frame.
 * Each tick steps the physics and copies body positions onto their sprites. It then reads the
 * contact listener's list, playing a wall sound or collecting any tip touched by a sprite tagged
 * 11. Collected tips are removed and counted into GameManager. The world and the edge shape are
 * released in cleanup.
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
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class Bonus3Layer extends CCLayer{
	
	/**
	 * Created in createWorld before any tip is placed, because createTipInWorld adds its bodies to
	 * this world.
	 */
	World _world;
	
	/**
	 * The four wall fixtures are kept so that tick can tell which wall a contact involves by
	 * comparing references.
	 */
	Fixture _bottomFixture;
	
	Fixture _leftFixture;
	
	Fixture _rightFixture;
	
	Fixture _upFixture;
	
	Body _groundBody;
	
	PolygonShape groundBox;
	
	MyContactListener contactListener;
	
	/**
	 * Counts the tips removed so far; each removal copies this count into GameManager.starsNr.
	 */
	int starNumber = 0;
	
	/**
	 * Read once when the layer is built; when true, the coin sound is skipped and the wall-sound
	 * flags below start as true.
	 */
	boolean soundOff = G.getUserSetting("soundOn", false);
	
	/**
	 * The four flags let a wall sound play once per wall in a row: hitting one wall sets its own
	 * flag and clears the others. Flags are only cleared inside a branch that has just played a
	 * sound, so if all four start true, no wall sound ever plays.
	 */
	boolean soundUp;
	
	boolean soundRight;
	
	boolean soundLeft;
	
	boolean soundDown;
	
	/**
	 * Sets up the physics world, registers the contact listener, and adds four edge fixtures on
	 * one ground body that form a closed rectangle.
	 */
	public void createWorld(){
		CGSize s = CCDirector.sharedDirector().winSize();
		
		// Zero gravity means bodies move only from the forces and velocities given to them;
		// doSleep lets resting bodies sleep.
		Vector2 gravity = new Vector2(0.0f, 0.0f);
	    boolean doSleep = true;
	    _world = new World(gravity, doSleep);
	    
	    contactListener = new MyContactListener();
	    // The listener is registered before any fixture exists, so no contact is missed; tick
	    // later reads its _contacts list.
	    _world.setContactListener(contactListener);
	    
	    // Define the ground body.
	    BodyDef groundBodyDef = new BodyDef();
	    groundBodyDef.position.set(0.0f, 0.0f); // bottom-left corner
	 
	    // The body is also added to the world.
	    _groundBody = _world.createBody(groundBodyDef);
	  
	    // Define the ground box
	    FixtureDef groundBoxDef = new FixtureDef();
	    groundBox = new PolygonShape();
	    groundBoxDef.shape = groundBox;
	    // createFixture copies the shape, so one PolygonShape and one two-entry vertex array are
	    // reset for each wall in turn.
	    Vector2[] vertices = new Vector2[2];
	    
	    //bottom
	    vertices[0] = new Vector2((s.width - G.scaled_width * 311)/G.PTM_RATIO, (s.height - 473 * G.scaled_height)/G.PTM_RATIO);
	    vertices[1] = new Vector2((s.width - G.scaled_width * 10)/G.PTM_RATIO, (s.height - 473 * G.scaled_height)/G.PTM_RATIO);
	    // Example: on a 320x480 window with both scales 1, the bottom edge runs from x 9 to x 310
	    // pixels at y 7, and is divided by PTM_RATIO to get metres.
	    groundBox.set(vertices);
	    _bottomFixture = _groundBody.createFixture(groundBoxDef);
	    
	    //left
	    vertices[0] = new Vector2((s.width - G.scaled_width * 311)/G.PTM_RATIO, (s.height - 473 * G.scaled_height)/G.PTM_RATIO);
	    vertices[1] = new Vector2((s.width - G.scaled_width * 311)/G.PTM_RATIO, (s.height - 33 * G.scaled_height)/G.PTM_RATIO);
	    groundBox.set(vertices);
	    _leftFixture = _groundBody.createFixture(groundBoxDef);
	    
	    //up
	    vertices[0] = new Vector2((s.width - G.scaled_width * 311)/G.PTM_RATIO, (s.height - 33 * G.scaled_height)/G.PTM_RATIO);
	    vertices[1] = new Vector2((s.width - G.scaled_width * 10)/G.PTM_RATIO, (s.height - 33 * G.scaled_height)/G.PTM_RATIO);
	    groundBox.set(vertices);
	    _upFixture = _groundBody.createFixture(groundBoxDef);
	    
	    //right
	    vertices[0] = new Vector2((s.width - G.scaled_width * 10)/G.PTM_RATIO, (s.height - 33 * G.scaled_height)/G.PTM_RATIO);
	    vertices[1] = new Vector2((s.width - G.scaled_width * 10)/G.PTM_RATIO, (s.height - 473 * G.scaled_height)/G.PTM_RATIO);
	    groundBox.set(vertices);
	    _rightFixture = _groundBody.createFixture(groundBoxDef);
	}
	
	/**
	 * Adds one tip at a pixel position: an animated sprite tagged 69 plus a static sensor body
	 * whose user data is that sprite, so tick can move it and detect it.
	 */
	public void createTipInWorld(CGPoint pPos){
		// Loads the tip sheet into the shared frame cache on every call, before the frames 1.png
		// to 12.png are looked up by name.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
		
		// tip in layer
		CCSprite tipOne = G.mySpriteWithFile("1.png", true);
		tipOne.setPosition(pPos);
		// Tag 69 is what tick checks to recognise a tip in a contact.
		addChild(tipOne, 1, 69);
		
		// scicagul tipului
		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
		for (int i = 1; i <= 12; i++){       
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png", i));
			walkAnimFrames.add(frame);
		}
		
		// Twelve frames at 0.1 s each give a 1.2 s loop, repeated forever.
		CCAction animation = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames), false));
		tipOne.runAction(animation);
		
		//Body Definition
		BodyDef ballBodyDef = new BodyDef();
		// Static, so the tip never moves; the position is the sprite's pixel position divided by
		// PTM_RATIO.
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		ballBodyDef.position.set(tipOne.getPosition().x/G.PTM_RATIO, tipOne.getPosition().y/G.PTM_RATIO);
		Body tipBody = _world.createBody(ballBodyDef);
		
		//Adding sprite to it
		tipBody.setUserData(tipOne);
		
		//Circle Definition
		CircleShape circle = new CircleShape();
		// The radius is 15 pixels scaled by width and then converted to metres.
		circle.setRadius((float)(15.0 * G.scaled_width/G.PTM_RATIO));
		
		//Fixture Definition
		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 0.0f;
		ballShapeDef.friction = 1.0f;
		ballShapeDef.restitution = 0.0f;
		// As a sensor, the tip reports contacts but does not push back, so a body passes through
		// it while tick collects it.
		ballShapeDef.isSensor = true;
		
		//Adding to body
		tipBody.createFixture(ballShapeDef);
		// The fixture holds its own copy of the circle, so the shape can be freed at once.
		circle.dispose();
	}
	
	/**
	 * Plays the two effects once at start only when soundOff is false; otherwise it sets every
	 * wall flag so that wall sounds stay silent.
	 */
	public Bonus3Layer(){
		if(!soundOff){
			soundUp = false;
			soundRight = false;
			soundLeft = false;
			soundDown = false;
			G.effectPlay(R.raw.coin2);
			G.effectPlay(R.raw.perete2);
		}
		else{
			soundUp = true;
			soundRight = true;
			soundLeft = true;
			soundDown = true;
		}
		
		
		CCSprite bkgSprite = G.mySpriteWithFile("bkgbonus.png");
		bkgSprite.setPosition(CGPoint.ccp(G.camera_width/2, G.camera_height/2));
		// The background sits at z -1, behind the tips at z 1 and the Common node at z 2.
		this.addChild(bkgSprite, -1);
		
		//create
		createWorld();
		
		//scicagul de tipsuri
		createTipInWorld(CGPoint.ccp(35.0f * G.scaled_width, 150.0f * G.scaled_height));
		// Together, these calls place 42 tips in columns 50 px apart, from x 35 to 285, with 6, 7,
		// 8, 8, 7 and 6 rows from the y values listed.
		createTipInWorld(CGPoint.ccp(35.0f * G.scaled_width, 200.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(35.0f * G.scaled_width, 250.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(35.0f * G.scaled_width, 300.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(35.0f * G.scaled_width, 350.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(35.0f * G.scaled_width, 400.0f * G.scaled_height));
		
		createTipInWorld(CGPoint.ccp(85.0f * G.scaled_width, 100.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(85.0f * G.scaled_width, 150.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(85.0f * G.scaled_width, 200.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(85.0f * G.scaled_width, 250.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(85.0f * G.scaled_width, 300.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(85.0f * G.scaled_width, 350.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(85.0f * G.scaled_width, 400.0f * G.scaled_height));
		
		createTipInWorld(CGPoint.ccp(135.0f * G.scaled_width, 50.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(135.0f * G.scaled_width, 100.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(135.0f * G.scaled_width, 150.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(135.0f * G.scaled_width, 200.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(135.0f * G.scaled_width, 250.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(135.0f * G.scaled_width, 300.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(135.0f * G.scaled_width, 350.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(135.0f * G.scaled_width, 400.0f * G.scaled_height));
		
		createTipInWorld(CGPoint.ccp(185.0f * G.scaled_width, 50.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(185.0f * G.scaled_width, 100.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(185.0f * G.scaled_width, 150.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(185.0f * G.scaled_width, 200.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(185.0f * G.scaled_width, 250.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(185.0f * G.scaled_width, 300.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(185.0f * G.scaled_width, 350.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(185.0f * G.scaled_width, 400.0f * G.scaled_height));
		
		createTipInWorld(CGPoint.ccp(235.0f * G.scaled_width, 100.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(235.0f * G.scaled_width, 150.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(235.0f * G.scaled_width, 200.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(235.0f * G.scaled_width, 250.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(235.0f * G.scaled_width, 300.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(235.0f * G.scaled_width, 350.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(235.0f * G.scaled_width, 400.0f * G.scaled_height));
		
		createTipInWorld(CGPoint.ccp(285.0f * G.scaled_width, 150.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(285.0f * G.scaled_width, 200.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(285.0f * G.scaled_width, 250.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(285.0f * G.scaled_width, 300.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(285.0f * G.scaled_width, 350.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(285.0f * G.scaled_width, 400.0f * G.scaled_height));
		
		
		
		//elementele comune
		Common commonEllements = new Common(_world, CGPoint.ccp(60.0f * G.scaled_width, 400.0f * G.scaled_height), CGPoint.ccp(50.0f * G.scaled_width, 50.0f * G.scaled_height), 203);
		// The Common node gets this layer's world, so it works in the same physics space that tick
		// steps.
		this.addChild(commonEllements, 2);
		 
		this.isTouchEnabled_ = true;
		// Calls tick every frame with the elapsed time in seconds.
		this.schedule("tick");
		
	}
	
	/**
	 * Each frame runs three steps in order: it steps the physics, syncs the sprites, and then
	 * handles contacts, so contacts reflect this step's positions.
	 */
	public void tick(float dt) {
		// Ten velocity and ten position iterations per step.
		_world.step(dt, 10, 10);
		Iterator<Body> bodies = _world.getBodies();
		while (bodies.hasNext()) {
			Body b = bodies.next();
			if (b.getUserData() != null) {
				CCSprite ballData = (CCSprite)b.getUserData();
				ballData.setPosition(CGPoint.ccp(b.getPosition().x * G.PTM_RATIO, b.getPosition().y * G.PTM_RATIO));
				// Box2D angles are counter-clockwise radians, and cocos2d rotation is clockwise
				// degrees, hence the conversion and the negation.
				ballData.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(b.getAngle()));
			}
		}
		
		// Bodies are gathered first and destroyed after the loop, because destroying a body ends
		// its contacts, which reaches the contact listener while its list is still being read.
		Vector<Body> toDestroy = new Vector<Body>(); 
		
		for (int i = 0; i < contactListener._contacts.size(); i++) {
			MyContactListener.MyContact contact = contactListener._contacts.get(i);
			// For each wall, the sound plays only if that wall was not the last one hit; the flag
			// updates then mark it as the current wall.
			if((contact.fixtureA == _bottomFixture) || (contact.fixtureB == _bottomFixture)){
				if(!soundDown){
					G.effectPlay(R.raw.perete2);
					soundDown = true;
					soundLeft = false;
					soundRight = false;
					soundUp = false;
				}
			}
			if((contact.fixtureA == _leftFixture) || (contact.fixtureB == _leftFixture)){
				if(!soundLeft){
					G.effectPlay(R.raw.perete2);
					soundDown = false;
					soundLeft = true;
					soundRight = false;
					soundUp = false;
				}
			}
			if((contact.fixtureA == _upFixture) || (contact.fixtureB == _upFixture)){
				if(!soundUp){
					G.effectPlay(R.raw.perete2);
					soundDown = false;
					soundLeft = false;
					soundRight = false;
					soundUp = true;
				}
			}
			if((contact.fixtureA == _rightFixture) || (contact.fixtureB == _rightFixture)){
				if(!soundRight){
					G.effectPlay(R.raw.perete2);
					soundDown = false;
					soundLeft = false;
					soundRight = true;
					soundUp = false;
				}
			}
			Body bodyA = contact.fixtureA.getBody();
	        Body bodyB = contact.fixtureB.getBody();
	        
	        // Only contacts between two bodies that both carry sprites are checked; the ground
	        // body has no user data.
	        if (bodyA.getUserData() != null && bodyB.getUserData() != null) {
	        	CCSprite spriteA = (CCSprite) bodyA.getUserData();
	        	CCSprite spriteB = (CCSprite) bodyB.getUserData();
	        	
	        	// Sprite A = tip AND Sprite B = ball
	        	if (spriteA.getTag() == 69 && spriteB.getTag() == 11) {
	        		// The tip is the body queued for removal; the body tagged 11 stays, and the
	        		// coin sound obeys soundOff.
	        		toDestroy.add(bodyA);
	        		if(!soundOff)
	        			G.effectPlay(R.raw.coin2);
	        	} 
	        	
	        	// Sprite A = ball AND Sprite B = tip
	        	else if (spriteA.getTag() == 11 && spriteB.getTag() == 69) {
	        		toDestroy.add(bodyB);
	        		if(!soundOff)
	        			G.effectPlay(R.raw.coin2);
	        	}
	        
	        }
		}
		
		// Removes each queued tip's sprite, bumps the count, and then destroys the body, so the
		// physics and the display stay in step.
		for(int i = 0; i < toDestroy.size();i++){
			Body b = toDestroy.get(i);
			if (b.getUserData() != null) {
				starNumber++;
				CCSprite mySprite = (CCSprite)b.getUserData();
				removeChild(mySprite, true);
				
				// The shared manager always holds the latest total.
				GameManager.sharedGameManager().starsNr = starNumber;
			}
			_world.destroyBody(b);
		}
	}
	
	/**
	 * Drops the ground body reference when the layer leaves the stage; the world itself is freed
	 * in cleanup.
	 */
	@Override
	public void onExit() {
		_groundBody = null;
		super.onExit();
	}
	
	@Override
	public void cleanup() {
		// super.cleanup runs first and unschedules tick, so the world is not stepped after it is
		// disposed.
		super.cleanup();
		groundBox.dispose();
		_world.dispose();
	}

}
