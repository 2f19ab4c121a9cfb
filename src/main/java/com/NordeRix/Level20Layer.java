/*
 * Builds and runs one level as a cocos2d layer backed by a zero-gravity Box2D world: the
 * constructor draws the background, builds the world with four boundary edges, places three
 * animated sensor tips and static obstacles, adds a Common node that shares the world, and then
 * schedules tick. Each tick steps the world, copies every body's position and angle onto the
 * sprite stored as its user data, and then scans the contact listener's list. Contacts between a
 * tag-11 body and a tip remove the tip and count a star; contacts with obstacles play one sound
 * per obstacle change. Obstacle sprites carry distinct tags because tick tells obstacles apart
 * only by tag.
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
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class Level20Layer extends CCLayer
{
	/**
	 * Created in createWorld and shared with every body factory and with Common, so createWorld
	 * must run before any of them.
	 */
	World _world;
	Body _groundBody;
	Fixture _bottomFixture;
	Fixture _leftFixture;
	Fixture _upFixture;
	Fixture _rightFixture;
	PolygonShape groundBox;
	/**
	 * Count of tips collected so far; it is copied into GameManager after each removal.
	 */
	int starNumber;
	MyContactListener contactListener;

	

	CCParticleSystem fire;
	/**
	 * The per-obstacle flags latch: a sound plays only while its flag is false, and playing one
	 * sets its own flag and clears the others. stickyOn turns true after the first wall sound, and
	 * nothing in this class clears it.
	 */
	boolean stickyOn, soundOff, soundStripes, soundTriunghi, soundScandura, soundScandurita, soundScandurita2;

 	// Constructor	
	public Level20Layer()
	{			
		addAnimatedFanandBg();
		
		// The flags below start false only when this setting reads false. When it reads true,
		// every obstacle flag starts true, and no obstacle branch in tick can then ever clear
		// them.
		soundOff = G.getUserSetting("soundOn", false);
		
		if(soundOff==false){
			soundStripes = false;	
			soundTriunghi = false;			
			soundScandura = false;			
			soundScandurita = false;
			soundScandurita2 = false;
			
			// Loads the sticky effect ahead of time so the first wall contact does not wait on
			// loading.
			SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sticky2);
		
		}else{
			soundStripes = true;	
			soundTriunghi = true;			
			soundScandura = true;			
			soundScandurita = true;
			soundScandurita2 = true;
		}
		
		CGSize winSize = CCDirector.sharedDirector().winSize();

		starNumber = 0;

	
		// create Box2D space
		createWorld();
		
		// create 3 tips
		createTipInWorld(CGPoint.ccp(160*G.scaled_width, 400*G.scaled_height));	
		createTipInWorld(CGPoint.ccp(240*G.scaled_width, 50*G.scaled_height));
		// Each tip gets tag 69, which tick checks to recognise tip contacts.
		createTipInWorld(CGPoint.ccp(winSize.width/2 + 80*G.scaled_width, 270*G.scaled_height));
		
		
		
		
// create obstacles
		
		createTriangleWithPos(CGPoint.ccp(280*G.scaled_width, 37*G.scaled_height), 1.5707964f, 101);
		
		// Tags 123 to 126 each select their own sound branch in tick, so every obstacle needs a
		// distinct tag.
		addNewBodyWithCoords(CGPoint.ccp(winSize.width/2 -15*G.scaled_width, 430*G.scaled_height), 1.5707964f, G.stripes, 123);
		
		addNewBodyWithCoords(CGPoint.ccp(winSize.width/2 -10*G.scaled_width, G.scaled_height*140), 1.5707964f, G.scandura, 124);
		
		addNewBodyWithCoords(CGPoint.ccp(45*G.scaled_width, 100*G.scaled_height), 1.5707964f, G.scandurita, 125);
		
		addNewBodyWithCoords(CGPoint.ccp(winSize.width/2 -75*G.scaled_width, 128*G.scaled_height), 0f, G.scandurita, 126);
   
		
		// add the common level elements
		
		Common commonEllements = new Common(_world, CGPoint.ccp(110*G.scaled_width, 60*G.scaled_height), CGPoint.ccp(40*G.scaled_width, G.scaled_height*140), 20);
		
		// Put at z 2 so Common draws above the obstacles and tips at z 1.
		addChild(commonEllements, 2);

		// schedule tick method
		this.schedule("tick");
			
	}	
	

	

	/**
	 * With zero gravity, bodies move only through forces and contacts. The four walls are edges on
	 * one static ground body. Their fixtures are kept so tick can recognise wall contacts.
	 * Example: on a 320x480 screen with scale 1, the walls run from x 9 to 310 and from y 7 to 447
	 * in points.
	 */
	private void createWorld()
	{
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// Create a world
		Vector2 gravity = new Vector2(0.0f, 0.0f);
		boolean doSleep = true;
		_world = new World(gravity, doSleep);

		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);

		// Create edges around the play area
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0f, 0f);
		_groundBody = _world.createBody(groundBodyDef);

		FixtureDef groundBoxDef = new FixtureDef();

		// Box2D copies the shape into each fixture. That is why one shape is reset for each wall
		// and disposed once after the last wall.
		groundBox = new PolygonShape();
		groundBoxDef.shape = groundBox;

		Vector2[] vs = new Vector2[2];
		vs[0] = new Vector2((winSize.width - 311.0f * G.scaled_width) / G.PTM_RATIO, (winSize.height - 473.0f * G.scaled_height)/ G.PTM_RATIO);
		vs[1] = new Vector2((winSize.width - 10.0f * G.scaled_width)/ G.PTM_RATIO, (winSize.height - 473.0f * G.scaled_height)/ G.PTM_RATIO);
		groundBox.set(vs);
		_bottomFixture = _groundBody.createFixture(groundBoxDef);

		vs[0] = new Vector2((winSize.width - 311.0f * G.scaled_width)/ G.PTM_RATIO, (winSize.height - 473.0f * G.scaled_height)/ G.PTM_RATIO);
		vs[1] = new Vector2((winSize.width - 311.0f * G.scaled_width)/ G.PTM_RATIO,	(winSize.height - 33.0f * G.scaled_height)/ G.PTM_RATIO);
		groundBox.set(vs);
		_leftFixture = _groundBody.createFixture(groundBoxDef);

		vs[0] = new Vector2((winSize.width - 311.0f * G.scaled_width)/ G.PTM_RATIO, (winSize.height - 33.0f * G.scaled_height)/ G.PTM_RATIO);
		vs[1] = new Vector2((winSize.width - 10.0f * G.scaled_width)/ G.PTM_RATIO, (winSize.height - 33.0f * G.scaled_height)/ G.PTM_RATIO);
		groundBox.set(vs);
		_upFixture = _groundBody.createFixture(groundBoxDef);

		vs[0] = new Vector2((winSize.width - 10.0f * G.scaled_width)/ G.PTM_RATIO, (winSize.height - 33.0f * G.scaled_height)/ G.PTM_RATIO);
		vs[1] = new Vector2((winSize.width - 10.0f * G.scaled_width)/ G.PTM_RATIO, (winSize.height - 473.0f * G.scaled_height) / G.PTM_RATIO);
		groundBox.set(vs);
		_rightFixture = _groundBody.createFixture(groundBoxDef);
		groundBox.dispose();
		
	}

	/**
	 * Each tip is a static sensor circle 15 points in radius, scaled by width. As a sensor it
	 * reports contacts without pushing other bodies, which lets tick collect tips by contact.
	 */
	private void createTipInWorld(CGPoint pPos)
	{
//		add tip to layer
		
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
		CCSprite tipOne  = G.mySpriteWithFile("1.png", true);
		tipOne.setPosition(pPos);
		addChild(tipOne,1, 69);
		
//	Create tip animation	
		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
		// Frames 1.png to 12.png at 0.1 s each give a 1.2 s loop, repeated forever.
		for(int i = 1; i <= 12; ++i) {
						CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png", i));
						walkAnimFrames.add(frame);
				  }
		
		CCAction animation = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames), false));
				tipOne.runAction(animation);
						  
		// Define box2D body
		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		ballBodyDef.position.set(tipOne.getPosition().x / G.PTM_RATIO,	tipOne.getPosition().y / G.PTM_RATIO);
		Body tipBody = _world.createBody(ballBodyDef);
		// tick relies on this user data both to sync the sprite and to read its tag.
		tipBody.setUserData(tipOne); // this line is critical for attach the sprite to the box2D body
		
		// Define body parts shape for the box (one in this case)
		CircleShape circle = new CircleShape();
		circle.setRadius(15 * G.scaled_width /  G.PTM_RATIO);
		
		// Define fixture parameters
		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 0.0f;
		ballShapeDef.friction = 1f;
		ballShapeDef.restitution = 0.0f;
		ballShapeDef.isSensor = true;				
		tipBody.createFixture(ballShapeDef);
		circle.dispose();
	}
	
	// create triangle
	
	public void createTriangleWithPos(CGPoint p, float angle, int tag) {
		
		CCSprite sWall = G.mySpriteWithFile("triunghi.png");
		sWall.setPosition(CGPoint.ccp(p.x, p.y));
		sWall.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(angle));
		addChild(sWall, 1, tag);
		// Define box2D body
				BodyDef bodyDef = new BodyDef();
				bodyDef.angle = angle;
				bodyDef.type = BodyDef.BodyType.StaticBody; 
				bodyDef.position.set(p.x / G.PTM_RATIO,	p.y / G.PTM_RATIO);
				Body body = _world.createBody(bodyDef);
				body.setUserData(sWall); // this line is critical for attach the sprite to the box2D body
				
				// Define body parts shape for the box (one in this case)
				PolygonShape dynamicBox = new PolygonShape();
				// A right angle at (-30,-30) with 59-point legs, in points scaled and divided by
				// the ratio. The vertices are listed counterclockwise, the winding that Box2D
				// polygons expect.
				Vector2[] vertices =  { new Vector2(-30 * G.scaled_width / G.PTM_RATIO, -30 * G.scaled_height / G.PTM_RATIO), new Vector2(29 * G.scaled_width / G.PTM_RATIO, -30 * G.scaled_height / G.PTM_RATIO), new Vector2(-30 * G.scaled_width / G.PTM_RATIO, 29 * G.scaled_height / G.PTM_RATIO)}; 
				dynamicBox.set(vertices);
				
				// Define fixture parameters
				FixtureDef fixtureDef = new FixtureDef();
				fixtureDef.shape = dynamicBox;
				fixtureDef.density = 0.6f;
				fixtureDef.friction = 3f;
				fixtureDef.restitution = 0.5f;
				body.createFixture(fixtureDef);					
				dynamicBox.dispose();
	}
	
	/**
	 * Creates a static box sized from the sprite's content size. The body is placed at the same
	 * point and angle as the sprite, so tick leaves static sprites where they were drawn.
	 */
	private void addNewBodyWithCoords(CGPoint p, float angle,
			String spriteFileName, int tag)
	{

		CCSprite sprite = null;
		if (spriteFileName != null)
		{
			sprite = G.mySpriteWithFile(spriteFileName);
			sprite.setPosition(p);
			sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(angle));
			addChild(sprite, 1, tag);
		}
	
		// Define box2D body
		BodyDef bodyDef = new BodyDef();
		bodyDef.angle = angle;
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);

		Body body = _world.createBody(bodyDef);
		body.setUserData(sprite); // this line is critical for attach the sprite
									// to the box2D body

		// Define body parts shape for the box (one in this case)
		PolygonShape dynamicBox = new PolygonShape();
		// setAsBox takes half extents, hence the division by 2.
		dynamicBox.setAsBox(sprite.getContentSize().width / G.PTM_RATIO / 2.0f * G.scaled_width,
				sprite.getContentSize().height / G.PTM_RATIO / 2.0f * G.scaled_height);
		// Define fixture parameters
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 3.0f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.5f;
		body.createFixture(fixtureDef);
		dynamicBox.dispose();
	}
	

// reload current level	

	public void reloadGame(){
		// Restarting runs the level 20 scene again, which builds a fresh layer and world.
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel20Scene);
	}

	// add background
	
	private void addAnimatedFanandBg(){
		//Level background

			CGSize winSize = CCDirector.sharedDirector().winSize();

			
			CCSprite bgw2 = G.mySpriteWithFile("bgw2.png");	
			bgw2.setPosition(winSize.width / 2, winSize.height / 2);
			
		// At z -1 it draws behind everything. The overlay below, at z 60, draws above the
		// obstacles but below the star effects at z 120.
		addChild(bgw2,-1);
		
		CCSprite lipici = G.mySpriteWithFile("lipici.png");	
		lipici.setPosition(winSize.width / 2, winSize.height / 2);
		addChild(lipici,60);
		
		
	}
	
	
	/**
	 * Called by the scheduler each frame with the elapsed time dt.
	 */
	public void tick(float dt) 
	{
		// step() box2d world with delta time
		_world.step(dt, 10, 10);	
		// we get reference of all box2D bodies using an Iterator, and do the update on sprites 
		Iterator<Body> bit = _world.getBodies();
		while (bit.hasNext())
		{
			Body body = bit.next();
			CCSprite tipTripleac;
			// when we created the body, we set the UserData property as the sprite,
			// now we can retrieve it
			if (body.getUserData()!= null)
			{
				tipTripleac = (CCSprite) body.getUserData();
				// update sprite position and rotation only
				tipTripleac.setPosition(CGPoint.ccp(body.getPosition().x * G.PTM_RATIO, body.getPosition().y * G.PTM_RATIO));
				tipTripleac.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
				
			}
		}
		
		
		

		// step the _contacts list
		Vector<Body> toDestroy = new Vector<Body>();
		
	
		for (int i = 0; i < contactListener._contacts.size(); i++)
		{
			MyContactListener.MyContact contact = contactListener._contacts.get(i);
			
			
			if (contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture || contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture ||
			contact.fixtureA == _upFixture || contact.fixtureB == _upFixture ||
			contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture)
			{
				// hit a wall
				
				Body bodyB = contact.fixtureB.getBody();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();
				
					
				// For a tag-11 body touching a wall, heavy damping and zero spin make it stop
				// against the wall.
				if(spriteB.getTag() == 11){ // stop body from sliding
					bodyB.setLinearDamping(80);
					bodyB.setAngularVelocity(0);
				}
				
				if((soundOff==false)&&(stickyOn==false))
				{
				
					stickyOn = true;
					G.effectPlay(G.sunetsticky);
				}
				
			}	
		

			
			Body bodyA = contact.fixtureA.getBody();
			Body bodyB = contact.fixtureB.getBody();
			
			
			if ((bodyA.getUserData() != null) && (bodyB.getUserData() != null)){
				
				CCSprite spriteA = (CCSprite) bodyA.getUserData();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();

			
				// The tip can be either fixture, so both orders are checked; only the tip's body
				// is queued.
				if (spriteA.getTag() == 69 && spriteB.getTag() == 11)
				{
					// SpriteA = tip
					
					toDestroy.add(bodyA);	// remove tip from screen		
					
					if(soundOff==false){
						
						G.effectPlay(G.sunetbanut);
						
					}
									
				}
				else if (spriteA.getTag() == 11 && spriteB.getTag() == 69)
				{
					// SpriteB = tip
				    toDestroy.add(bodyB);	// remove tip from screen	
		            
					if(soundOff==false){
						
						G.effectPlay(G.sunetbanut);
						
						}
				
				}
				
				else if ((spriteA.getTag() == 11 && spriteB.getTag() == 101)|| (spriteA.getTag() == 101 && spriteB.getTag() == 11))
				{
					if(soundTriunghi==false){
						
						G.effectPlay(G.sunettriunghi);
						soundTriunghi = true;
						
						soundStripes = false;
						soundScandura = false;
						soundScandurita = false;
						soundScandurita2 = false;
					}
					
				}
				
				
				else if ((spriteA.getTag() == 11 && spriteB.getTag() == 123)|| (spriteA.getTag() == 123 && spriteB.getTag() == 11))
				{
					if(soundStripes==false){
						
						G.effectPlay(G.sunetstripes);
						soundTriunghi = false;
						soundStripes = true;
						
						soundScandura = false;
						soundScandurita = false;
						soundScandurita2 = false;
					}
					
				}
				
				else if ((spriteA.getTag() == 11 && spriteB.getTag() == 124)|| (spriteA.getTag() == 124 && spriteB.getTag() == 11))
				{
					if(soundScandura==false){
						
						G.effectPlay(G.sunetscandura);
						soundTriunghi = false;
						soundStripes = false;
						
						soundScandura = true;
						
						soundScandurita = false;
						soundScandurita2 = false;
					}
					
				}
				
				else if ((spriteA.getTag() == 11 && spriteB.getTag() == 125)|| (spriteA.getTag() == 125 && spriteB.getTag() == 11))
				{
					if(soundScandurita==false){
						
						G.effectPlay(G.sunetscandurita);
						soundTriunghi = false;
						soundStripes = false;
						soundScandura = false;
						
						soundScandurita = true;
						soundScandurita2 = false;
					}
					
				}
				
				else if ((spriteA.getTag() == 11 && spriteB.getTag() == 126)|| (spriteA.getTag() == 126 && spriteB.getTag() == 11))
				{
					if(soundScandurita2==false){
						
						// Tags 125 and 126 share one sound but have separate flags. Touching one
						// and then the other therefore plays it twice.
						G.effectPlay(G.sunetscandurita);
						soundTriunghi = false;
						soundStripes = false;
						soundScandura = false;
						soundScandurita = false;
						
						soundScandurita2 = true;
					}
					
				}
								
			}
			
		}

		
		
		
		
		// For each queued tip: count a star, tint it red, show a one-second star burst, remove the
		// sprite, publish the count, and destroy the body.
		for (int p = 0; p < toDestroy.size(); p++) {
			Body body = toDestroy.get(p);
			if (body.getUserData() != null) {
				
				starNumber++;

				CCSprite sprite = (CCSprite) body.getUserData();

				// Remove Tip from the simulation
				sprite.setColor(ccColor3B.ccRED);
				CCParticleSystem star = CCQuadParticleSystem.particleWithFile("stars.plist");

				if (star != null) {
					star.setLife(1.0f);
					star.setPosition(sprite.getPosition());
					this.addChild(star, 120);

					// After one second the burst is handed to removeParticle as the sender.
					star.runAction(CCSequence.actions(CCDelayTime.action(1.0f),
							CCCallFuncN.action(this, "removeParticle")));

				}
				
				G.removeSprite(sprite);
				
				GameManager.sharedGameManager().starsNr = starNumber;
					}
			
			_world.destroyBody(body);
			
		}
		
		
	}
	

	
	/**
	 * Invoked by the CCCallFuncN above, with the emitter passed as sender.
	 */
	public void removeParticle(Object sender) {
		// The sender is always the star emitter passed by CCCallFuncN in tick.
		CCParticleSystem emitter = (CCParticleSystem) sender;

		emitter.setVisible(false);
		// Drops the emitter's texture from the shared cache before the node is removed and its
		// actions stopped.
		CCTextureCache.sharedTextureCache().removeTexture(emitter.getTexture());
		emitter.removeFromParentAndCleanup(true);

	}
	
	public void onExit()
	{
		_groundBody = null;

		// don't forget to call "super" at the end
		super.onExit();
		// The world is disposed after super.onExit; nothing scheduled on this layer may step it
		// after this.
		_world.dispose();
	}
	

}
