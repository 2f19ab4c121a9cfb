/*
 * Builds a level as a cocos2d layer backed by a Box2D world with no gravity. The constructor adds
 * the background, sets the sound flags, creates the world with a rectangular border of four edge
 * fixtures, three animated sensor tips (tag 69), five static boxes (tags 101–105) and a Common
 * node, then schedules tick. Each tick steps the world, moves every sprite to its body, and scans
 * the contacts gathered by the listener. A body whose sprite has tag 11 is damped on wall contact,
 * and it collects any tip it touches. Box contacts play a sound unless that same box was the last
 * one to play.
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

public class Level31Layer extends CCLayer {
	/**
	 * Created in createWorld, stepped and read in tick, and disposed in onExit.
	 */
	World _world;
	MyContactListener contactListener;
	Body _groundBody;
	/**
	 * tick detects wall contacts by comparing contact fixtures by reference with these four edges.
	 */
	Fixture _bottomFixture;
	Fixture _upFixture;
	Fixture _rightFixture;
	Fixture _leftFixture;
	PolygonShape groundBox;
	/**
	 * Number of tips destroyed so far, copied into GameManager's starsNr after each destruction.
	 */
	int starNumber;
	/**
	 * Holds the stored "soundOn" setting as read, defaulting to false; while it is false, effects
	 * play and the sticky sound is preloaded.
	 */
	boolean soundOff;
	/**
	 * One flag per box (tags 104, 105, 101, 102, 103 in that order); the flag set true marks the
	 * box that last played, so repeated contact with it stays silent until another box is hit.
	 */
	boolean soundScandurita;
	boolean soundScandurita2;
	boolean soundScandurita3;
	boolean soundScandurita4;
	boolean soundScandurita5;
	/**
	 * Set on the first wall contact, so the sticky sound plays at most once per layer.
	 */
	boolean stickyOn;
	CCParticleSystem fire;
	
	/**
	 * Corners are measured inward from the window's top-right, in scaled design units divided by
	 * PTM_RATIO: x runs from width-311 to width-10 and y from height-473 to height-33. For
	 * example, on a 320x480 window at scale 1 the border spans x 9–310 and y 7–447 pixels.
	 */
	private void createWorld(){
		CGSize winSize = CCDirector.sharedDirector().winSize();
		 
		// Define the gravity vector
		Vector2 gravity = new Vector2(0.0f, 0.0f);
		boolean doSleep = true;
		_world = new World(gravity, doSleep);
		
		// Create contact listener
		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);
		
		// Create ground body
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0, 0); // bottom-left corner
		_groundBody = _world.createBody(groundBodyDef);
		
		// Build the four walls of the play area as edges
		FixtureDef groundBoxDef = new FixtureDef();
		groundBox = new PolygonShape();
		groundBoxDef.shape = groundBox;
		// One array and one shape serve all four edges; Box2D copies the shape into each fixture
		// on createFixture, so resetting it afterwards leaves earlier edges intact.
		Vector2[] vertices = new Vector2[2];
		
		vertices[0] = new Vector2((winSize.width-(311*G.scaled_width)) / G.PTM_RATIO
				                  , (winSize.height-(473*G.scaled_height)) / G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width-(10*G.scaled_width)) / G.PTM_RATIO, (winSize.height-(473*G.scaled_height)) / G.PTM_RATIO);
		
		groundBox.set(vertices);
		_bottomFixture = _groundBody.createFixture(groundBoxDef);

		vertices[0] = new Vector2((winSize.width-(311*G.scaled_width)) / G.PTM_RATIO
				                  , (winSize.height-(473*G.scaled_height)) / G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width-(311*G.scaled_width)) / G.PTM_RATIO
				                  , (winSize.height-(33*G.scaled_height)) / G.PTM_RATIO);
		groundBox.set(vertices);
		_leftFixture = _groundBody.createFixture(groundBoxDef);

		vertices[0] = new Vector2((winSize.width-(311*G.scaled_width)) / G.PTM_RATIO
				                  , (winSize.height-(33*G.scaled_height)) / G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width-(10*G.scaled_width)) / G.PTM_RATIO
				                  , (winSize.height-(33*G.scaled_height)) / G.PTM_RATIO);
		groundBox.set(vertices);
		_upFixture = _groundBody.createFixture(groundBoxDef);

		vertices[0] = new Vector2((winSize.width-(10*G.scaled_width)) / G.PTM_RATIO
				                  , (winSize.height-(33*G.scaled_height)) / G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width-(10*G.scaled_width)) / G.PTM_RATIO
				                  , (winSize.height -(473*G.scaled_height)) / G.PTM_RATIO);
		groundBox.set(vertices);
		_rightFixture = _groundBody.createFixture(groundBoxDef);
		// Disposed only after the last createFixture, because the native shape is needed until
		// then.
		groundBox.dispose();
	}
	
	/**
	 * Adds a looping animated sprite tagged 69 at pPos and a static sensor circle whose user data
	 * is that sprite; tick recognises tips by this tag.
	 */
	private void createTipInWorld(CGPoint pPos ){
		
			CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
			CCSprite tipOne = G.mySpriteWithFile("1.png",true); 
			tipOne.setPosition(pPos);
			addChild(tipOne, 1, 69);
			
			// ADD TIP ANIMATION FRAMES
			ArrayList<CCSpriteFrame> walkAnimFrames=new ArrayList<CCSpriteFrame>();
			// Twelve frames at 0.1 s each give a 1.2 s cycle, repeated forever.
			for(int i = 1; i <= 12; ++i) {
				CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName( String.format("%d.png", i));
				walkAnimFrames.add(frame);	
			}
			// Create an animation object from all the sprite animation frames
			CCAction walkAnimation =CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3",0.1f, walkAnimFrames),false));
			tipOne.runAction(walkAnimation);
			
			// Create tip body 
			BodyDef ballBodyDef = new BodyDef();
			ballBodyDef.type = BodyDef.BodyType.StaticBody;
			// Body position is the sprite's pixel position divided by PTM_RATIO.
			ballBodyDef.position.set(tipOne.getPosition().x / G.PTM_RATIO, tipOne.getPosition().y / G.PTM_RATIO);
			Body tipBody = _world.createBody(ballBodyDef);
			tipBody.setUserData(tipOne);
					
			// Construir solida
			CircleShape circle = new CircleShape();
			circle.setRadius(15*G.scaled_width / G.PTM_RATIO);
			
			// Create shape definition and add to body
			FixtureDef ballShapeDef = new FixtureDef();
			ballShapeDef.shape = circle;
			ballShapeDef.density = 0.0f;
			ballShapeDef.friction = 1f;
			ballShapeDef.restitution = 0f;
			// As a sensor the tip reports contacts without pushing back, so the tag-11 body passes
			// through while tick collects it.
			ballShapeDef.isSensor = true;
			tipBody.createFixture(ballShapeDef);
			circle.dispose();
			
	}
	
	/**
	 * Places a static box at p, rotated by angle in radians, sized from the sprite's content size;
	 * the sprite carries the tag that tick uses to tell the boxes apart.
	 */
	private void addNewBodyWithCoords(CGPoint p, float angle, String spriteFileName,int tag ){
		
		// Create the sprite for the static body.
		CCSprite sprite = null;
		
		if(spriteFileName!=null){

		sprite = G.mySpriteWithFile(spriteFileName);
		sprite.setPosition(p);
		// cocos2d rotates clockwise in degrees while Box2D angles run counter-clockwise in
		// radians, so angle PI/2 becomes a rotation of -90.
		sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(angle));
		addChild(sprite,1,tag);
		
		}
		
		 // Create scandurita body
		 BodyDef bodyDef = new BodyDef();
		 bodyDef.angle = angle;
		 bodyDef.type = BodyDef.BodyType.StaticBody;
		 bodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO );
		 Body body = _world.createBody(bodyDef);
		 body.setUserData(sprite);


		PolygonShape dynamicBox = new PolygonShape();
		// Half-extents are half the content size in metres, times the scale factor; a sprite 100
		// units wide gives 50/PTM_RATIO times scaled_width.
		dynamicBox.setAsBox((sprite.getContentSize().width / G.PTM_RATIO)/2 * G.scaled_width, (sprite.getContentSize().height/ G.PTM_RATIO)/2 * G.scaled_height );
		
		// Define the body fixture.
		FixtureDef fixtureDef = new FixtureDef();
	    fixtureDef.shape = dynamicBox;

	    fixtureDef.density = 3.0f;

		// Override the default friction.
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.5f;
		
		// Add the fixture to the body.
		body.createFixture(fixtureDef);
		dynamicBox.dispose();
}
	
	/**
	 * Background goes at z -1, behind everything; the lipici overlay goes at z 60, above the play
	 * objects; both are centred.
	 */
	private void addAnimatedFanandBg(){
		
		CGSize winSizeBg = CCDirector.sharedDirector().winSize();
		CCSprite bgw2 = G.mySpriteWithFile("bgw2.png");
		bgw2.setPosition(winSizeBg.width/2, winSizeBg.height/2);
		addChild(bgw2, -1);
        
		CCSprite lipici = G.mySpriteWithFile("lipici.png");
		lipici.setPosition(winSizeBg.width/2, winSizeBg.height/2);
		addChild(lipici, 60);
		
	}
	
	public Level31Layer()
	{
	
		// When soundOff is false, the box flags start false so the first hit on any box plays;
		// otherwise all start true, so box sounds never play.
		addAnimatedFanandBg();
		
		// INITIALIZING SOUND
		soundOff = G.getUserSetting("soundOn", false);
		
		if(soundOff == false){
		
		soundScandurita = false;
		soundScandurita2 = false;
		soundScandurita3 = false;
		soundScandurita4 = false;
		soundScandurita5 = false;
		
		// Preload sounds
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(),R.raw.sticky2);
		
		}
		
		else {
			soundScandurita = true;
			soundScandurita2 = true;
			soundScandurita3 = true;
			soundScandurita4 = true;
			soundScandurita5 = true;
		}
		
		
		CGSize winSize=CCDirector.sharedDirector().winSize();
		
		starNumber = 0;
		
		// Must run before the tips and boxes below, which call _world.createBody.
		createWorld();
		
		
		// Add tips to world
		
		createTipInWorld(CGPoint.ccp(160*G.scaled_width, 100*G.scaled_height));
		// These two tips sit 60 units either side of centre at height 390, just under the upright
		// boxes 102 and 103 placed at 420.
		createTipInWorld(CGPoint.ccp(winSize.width/2-60*G.scaled_width, 390*G.scaled_height));
		createTipInWorld(CGPoint.ccp(winSize.width/2+60*G.scaled_width, 390*G.scaled_height));
		
		
		
		//----------------------------------------SCANDURITE----------------------------------------------------------------
		
		addNewBodyWithCoords(CGPoint.ccp(winSize.width/2, 70*G.scaled_height), (float)Math.PI/2, G.scandurita, 101);
		
		addNewBodyWithCoords(CGPoint.ccp(winSize.width/2+60*G.scaled_width, 420*G.scaled_height), (float)Math.PI/2, G.scandurita, 102);
		
		addNewBodyWithCoords(CGPoint.ccp(winSize.width/2-60*G.scaled_width, 420*G.scaled_height), (float)Math.PI/2, G.scandurita, 103);
		
		// Boxes 104 and 105 lie flat (angle 0) right of centre at heights 30 and 75; the other
		// three are turned upright by PI/2.
		addNewBodyWithCoords(CGPoint.ccp(winSize.width/2+60*G.scaled_width, 30*G.scaled_height), 0, G.scandurita, 104);
		
		addNewBodyWithCoords(CGPoint.ccp(winSize.width/2+60*G.scaled_width, 75*G.scaled_height), 0, G.scandurita, 105);

		
		// Common receives this world, two points and the level number 31, and is drawn at z 2.
		Common commonEllements = new Common(_world, CGPoint.ccp(270*G.scaled_width,50*G.scaled_height), CGPoint.ccp(40*G.scaled_width,50*G.scaled_height),31);
		addChild(commonEllements,2);
		// UPDATE METHOD
		
		schedule("tick");
	}
	
	/**
	 * Restarts the level by asking GameManager to run the level 31 scene again.
	 */
	public void reloadGame(){
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel31Scene);
	}
	
	
	    /**
	     * Scheduled every frame; steps the world with 10 velocity and 10 position iterations.
	     */
	    public void tick(float dt) {
    	
    	_world.step(dt, 10, 10);
		
		for(Iterator<Body> it = _world.getBodies(); it.hasNext();) {
			Body body = it.next();

			// Any body with user data is cast to CCSprite, so only sprites may be stored there.
			if (body.getUserData() != null) {
				CCSprite sprite = (CCSprite) body.getUserData();
				
				sprite.setPosition(CGPoint.ccp(body.getPosition().x * G.PTM_RATIO, body.getPosition().y * G.PTM_RATIO));
				sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
				
			}
		}

		// Tips are queued and destroyed after the contact loop, so no body is removed while the
		// list still refers to its fixtures.
		Vector<Body> toDestroy = new Vector<Body>();
		
		for (int i = 0; i < contactListener._contacts.size(); i++) {
			MyContactListener.MyContact contact = contactListener._contacts.get(i);
			
			if (contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture ||
				contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture ||
				contact.fixtureA == _upFixture || contact.fixtureB == _upFixture ||
				contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture
				) {
				
				// Only fixtureB's body is damped and cast; the ground body has no user data, so
				// this path expects the wall to be fixture A.
				Body bodyB = contact.fixtureB.getBody();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();

				if(spriteB.getTag() == 11){
					// Linear damping of 80 and zero spin bring the tag-11 body to a near stop
					// against the wall.
					bodyB.setLinearDamping(80);
					bodyB.setAngularVelocity(0);
				}
				if(soundOff == false){
					if(stickyOn == false){
						stickyOn = true;
						G.effectPlay(G.sunetsticky);
						}
				}
			}
			
			Body bodyA = contact.fixtureA.getBody();
			Body bodyB = contact.fixtureB.getBody();
			
			// Any contact involving the ground body stops here, since its body has no sprite.
			if (bodyA.getUserData() == null || bodyB.getUserData() == null) {
				continue;
			}

			CCSprite spriteA = (CCSprite) bodyA.getUserData();
			CCSprite spriteB = (CCSprite) bodyB.getUserData();
			
			// The else-if chain lets each contact take at most one branch; a tip touched by the
			// tag-11 body is queued whichever fixture it is.
			if (spriteA.getTag() == 69 && (spriteB.getTag() == 11)) {
				toDestroy.add(bodyA);
				if(soundOff == false)
				{G.effectPlay(G.sunetbanut);}
				
			}
			
			else
			 if (spriteA.getTag() == 11 && (spriteB.getTag() == 69)) {
				toDestroy.add(bodyB);
				if(soundOff == false)
				{G.effectPlay(G.sunetbanut);}
				
			}
			 
		else	
			 if((spriteA.getTag()==11 && (spriteB.getTag() == 104)) || (spriteA.getTag()==104 && (spriteB.getTag() == 11)))
			   {
					
					// Plays only if box 104 was not the last box to sound, then marks it as last
					// and clears the other four flags.
					if (soundScandurita == false) {
				    G.effectPlay(G.sunetscandurita);
					soundScandurita = true;
					soundScandurita2 = false;
					soundScandurita3 = false;
					soundScandurita4 = false;
					soundScandurita5 = false;
					}}
		else
			if((spriteA.getTag()==11 && (spriteB.getTag() == 105)) || (spriteA.getTag()==105 && (spriteB.getTag() == 11)))
			   {
					
					// Box 105 plays a different effect but follows the same last-hit rule.
					if (soundScandurita2 == false) {
				    G.effectPlay(G.sunetcub);
					soundScandurita = false;
					soundScandurita2 = true;
					soundScandurita3 = false;
					soundScandurita4 = false;
					soundScandurita5 = false;
					}}
		else
			if((spriteA.getTag()==11 && (spriteB.getTag() == 101)) || (spriteA.getTag()==101 && (spriteB.getTag() == 11)))
			   {
					
					if (soundScandurita3 == false) {
				    G.effectPlay(G.sunetscandurita);
					soundScandurita = false;
					soundScandurita2 = false;
					soundScandurita3 = true;
					soundScandurita4 = false;
					soundScandurita5 = false;
					}}
		else
			if((spriteA.getTag()==11 && (spriteB.getTag() == 102)) || (spriteA.getTag()==102 && (spriteB.getTag() == 11)))
			   {
					
					if (soundScandurita4 == false) {
				    G.effectPlay(G.sunetscandurita);
					soundScandurita = false;
					soundScandurita2 = false;
					soundScandurita3 = false;
					soundScandurita4 = true;
					soundScandurita5 = false;
					}}
		else
			if((spriteA.getTag()==11 && (spriteB.getTag() == 103)) || (spriteA.getTag()==103 && (spriteB.getTag() == 11)))
			   {
					
					if (soundScandurita5 == false) {
				    G.effectPlay(G.sunetscandurita);
					soundScandurita = false;
					soundScandurita2 = false;
					soundScandurita3 = false;
					soundScandurita4 = false;
					soundScandurita5 = true;
					}}
		
		}
		
		// Each queued tip adds one to starNumber, turns red, is removed through G.removeSprite and
		// updates starsNr before its body is destroyed.
		for (int i = 0; i < toDestroy.size(); i++) {
			Body body = toDestroy.get(i);
			if (body.getUserData() != null) {
				starNumber++;
				
				CCSprite sprite = (CCSprite) body.getUserData();
				sprite.setColor(ccColor3B.ccRED);
				
				G.removeSprite(sprite);
				
				GameManager.sharedGameManager().starsNr = starNumber;
				
			}
			_world.destroyBody(body);	
		}
    }
    
	
	/**
	 * Particle callback: hides the emitter, drops its texture from the cache and removes it with
	 * cleanup.
	 */
	public void removeParticle(Object sender ){ 
		CCParticleSystem emitter = ((CCParticleSystem) sender );
		emitter.setVisible(false);
		CCTextureCache.sharedTextureCache().removeTexture(emitter.getTexture());
		emitter.removeFromParentAndCleanup(true);	
		}

/**
 * The world is disposed last, after the layer's own exit handling has run.
 */
public void onExit(){
		
	    _groundBody = null;
		super.onExit();
		_world.dispose();
	}
	}
