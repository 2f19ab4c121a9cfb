/*
 * Builds and runs one level on a cocos2d layer backed by a zero-gravity Box2D world. The
 * constructor creates four edge walls, three animated sensor pickups tagged 69, four shaped static
 * bodies from a shape cache, and a run of poison sensors tagged 20, then hands the same world to a
 * Common node. Every frame, tick steps the world, moves each sprite to match its body, and reads
 * the contact list collected by MyContactListener. From that list it plays one sound per newly
 * touched surface and queues touched pickups and poison for removal after the scan.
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

public class Level46Layer extends CCLayer
{
	/**
	 * Static body that carries the four wall fixtures; it has no user data, so the sprite sync and
	 * tag checks in tick skip it.
	 */
	Body _groundBody;
	PolygonShape groundBox; 
	World _world;
	/**
	 * Each flag records the surface that played a sound last. A surface sounds only while its flag
	 * is false, and playing it sets that flag and clears the rest. Repeated contacts with the same
	 * surface therefore play once, and touching a different surface re-arms the others.
	 */
	boolean soundOff,soundUp,soundRight, soundLeft,soundDown,soundStripes,soundCurba1,soundCurba2,soundTriunghi,soundTriunghi1;
	/**
	 * The wall fixtures are kept so that tick can tell which wall a contact involves by reference
	 * comparison.
	 */
	Fixture _bottomFixture;
	Fixture _upFixture;
	Fixture _leftFixture;
	Fixture _rightFixture;

	private void createWorld()
	{
		// In this method, all wall coordinates are offsets from the top-right corner of the
		// window. With a 320x480 window and scale 1, the walls run from x=9 to 310 and from y=7 to
		// 447 pixels, and each value is then divided by PTM_RATIO to get metres.
		CGSize winSize = CCDirector.sharedDirector().winSize();
		Vector2 gravity = new Vector2(0,0.0f);
		Vector2 vertices[] = new Vector2[2];
		boolean doSleep = true; // permite ca obiectele inactive sa intre in somn
		// With zero gravity, bodies move only through forces applied elsewhere or through
		// collisions.
		_world = new World(gravity, doSleep);

		// The listener must be attached before any step, because tick reads its _contacts list
		// right after each _world.step.
		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);
 
		// Construim marginile ecranului
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0.0f, 0.0f);
		_groundBody = _world.createBody(groundBodyDef);

		FixtureDef groundBoxDef = new FixtureDef();
		// One shape is reused for all four walls. Box2D copies the shape into each fixture when
		// createFixture runs, so calling set again afterwards does not change walls that already
		// exist.
		groundBox = new PolygonShape();  
		groundBoxDef.shape = groundBox;
		// perete jos
		vertices[0] = new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO,(winSize.height-G.scaled_height*473)/G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO,(winSize.height-G.scaled_height*473)/G.PTM_RATIO);
		groundBox.set(vertices);
		_bottomFixture = _groundBody.createFixture(groundBoxDef);	 
		// perete stanga
		vertices[0] = new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO, (winSize.height-G.scaled_height*473)/G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO,(winSize.height-G.scaled_height*33)/G.PTM_RATIO);
		groundBox.set(vertices); 
		_leftFixture = _groundBody.createFixture(groundBoxDef);
		// perete sus
		vertices[0] = new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO,(winSize.height-G.scaled_height*33)/G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO,(winSize.height-G.scaled_height*33)/G.PTM_RATIO);
		groundBox.set(vertices);		
		_upFixture = _groundBody.createFixture(groundBoxDef); 			
		// perete dreapta
		vertices[0] = new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO, (winSize.height-G.scaled_height*33)/G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO,(winSize.height-G.scaled_height*473)/G.PTM_RATIO);
		groundBox.set(vertices); 
		_rightFixture = _groundBody.createFixture(groundBoxDef);
		// Frees the native shape only after the last fixture has been created from it.
		groundBox.dispose();
	}

	private void createTipInWorld(CGPoint pos)
	{
		// Loads the frames for the 12-frame animation below. It runs on each call, once per
		// pickup.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist"); 
		CCSprite tipOne = G.mySpriteWithFile("1.png", true);
		tipOne.setPosition(CGPoint.ccp(pos.x, pos.y));
		// Tag 69 is how tick recognises a pickup, both when it detects the contact and when it
		// removes the body.
		addChild(tipOne, 1, 69);
		
		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
		for (int i = 1; i <= 12; ++i) 
		{
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png",	i));
			walkAnimFrames.add(frame);
		}
		// Each frame is shown for 0.1 s, so one loop of 1.png through 12.png takes 1.2 s and
		// repeats forever.
		CCAction walkAnimation = CCRepeatForever.action(CCAnimate.action( CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames), false));
		tipOne.runAction(walkAnimation);
		
		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		ballBodyDef.position.set(tipOne.getPosition().x/G.PTM_RATIO, tipOne.getPosition().y/G.PTM_RATIO);
		Body tipBody = _world.createBody(ballBodyDef);
		tipBody.setUserData(tipOne);

		CircleShape circle = new CircleShape();
		// The radius is 15 pixels scaled by the width factor, converted to metres.
		circle.setRadius(15*G.scaled_width/G.PTM_RATIO);

		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 0.0f;
		ballShapeDef.friction = 1.0f;
		ballShapeDef.restitution = 0.0f;
		// As a sensor, the pickup reports contacts without pushing anything, so touching it only
		// triggers the tick logic.
		ballShapeDef.isSensor = true;

		tipBody.createFixture(ballShapeDef);
		circle.dispose();
	}

	/**
	 * Creates a static body whose fixtures come from the shape cache entry called name, with a
	 * sprite from name.png. The cache must already hold shapes loaded from corpuriBox2d.plist.
	 */
	private void createBodyWithSprite(String name, CGPoint pos, int tag) 
	{
		CCSprite launchRamp =  G.mySpriteWithFile(String.format("%s.png", name), true);
		addChild(launchRamp,1,tag);
		launchRamp.setPosition(pos.x, pos.y);

		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(pos.x/G.PTM_RATIO, pos.y/G.PTM_RATIO);
		Body floatingHouseBody = _world.createBody(bodyDef);
		floatingHouseBody.setUserData(launchRamp);

		GB2ShapeCache.sharedShapeCache().addFixturesToBody(floatingHouseBody, name);
		// Uses the anchor point stored with the shape, so the sprite drawn at the body position
		// lines up with the cached fixtures.
		launchRamp.setAnchorPoint( GB2ShapeCache.sharedShapeCache().anchorPointForShape(name));
	}

	/**
	 * The angle is in radians. The body uses it directly, and the sprite gets it in degrees with
	 * the sign flipped, because cocos2d rotates clockwise and Box2D rotates counter-clockwise.
	 */
	private void addNewBodyWithCoords(CGPoint position, float angle, String spriteFileName) 
	{
		CCSprite sprite = null;

		if (spriteFileName!=null) 
		{
			sprite = G.mySpriteWithFile(spriteFileName);
			sprite.setPosition(position.x, position.y);
			sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(angle));
			// Tag 321 is the same tag given to corp1, so tick handles contacts with these boxes in
			// the same soundStripes branch.
			addChild(sprite,1,321); 
		}

		BodyDef bodyDef = new BodyDef();
		bodyDef.angle = angle;
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(position.x/G.PTM_RATIO, position.y/G.PTM_RATIO);	 
		Body body = _world.createBody(bodyDef);
		body.setUserData(sprite);

		PolygonShape dynamicBox = new PolygonShape();
		// Half-extents are half the sprite's content size in metres, scaled separately on each
		// axis.
		dynamicBox.setAsBox(sprite.getContentSize().width/G.PTM_RATIO/2*G.scaled_width, sprite.getContentSize().height/G.PTM_RATIO/2*G.scaled_height);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 3.0f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.5f;
		body.createFixture(fixtureDef);
		dynamicBox.dispose();
	}

	/**
	 * Places a static right triangle with the given radian angle and tag. Note that the sprite's
	 * rotation is not set here.
	 */
	private void createTriangleWithPos(CGPoint position, float angle,int tag)
	{
		CCSprite sWall = G.mySpriteWithFile("triunghi.png"); 
		sWall.setPosition(position.x, position.y);
		addChild(sWall,1,tag);

		BodyDef bodyDef = new BodyDef();
		bodyDef.angle = angle;
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(position.x/G.PTM_RATIO, position.y/G.PTM_RATIO);

		Body body = _world.createBody(bodyDef);
		body.setUserData(sWall);

		PolygonShape dynamicBox = new PolygonShape();
		Vector2[] verts = new Vector2[3];

		// The vertices are in counter-clockwise order, as Box2D polygons require, with the right
		// angle at the lower-left. They use fixed pixel sizes and are not scaled by scaled_width
		// or scaled_height.
		verts[0] = new Vector2(-30.0f/G.PTM_RATIO, -30.0f/G.PTM_RATIO);
		verts[1] = new Vector2(29.0f/G.PTM_RATIO, -30.0f/G.PTM_RATIO);
		verts[2] = new Vector2(-30.0f/G.PTM_RATIO, 29.0f/G.PTM_RATIO);

		dynamicBox.set(verts);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 0.6f;
		fixtureDef.friction = 3.0f;
		fixtureDef.restitution = 0.5f; 
		body.createFixture(fixtureDef);
		dynamicBox.dispose();
	} 
	
	private void createPoisonWithPos(CGPoint position)
	{
		// Tag 20 marks poison for the contact checks in tick and for the clean-up pass at its end.
		CCSprite puddle= G.mySpriteWithFile("otrava.png");
		puddle.setPosition(position.x, position.y);

		addChild(puddle,1,20);

		// creeam body-ul pentru balta, si il adaugam la lume
		BodyDef puddleBodyDef = new BodyDef();
		// The body is dynamic but its fixture is a sensor. Sensors receive no collision response,
		// and with zero gravity the puddle stays where it was placed until tick destroys it.
		puddleBodyDef.type = BodyDef.BodyType.DynamicBody;
		puddleBodyDef.position.set(position.x/G.PTM_RATIO, position.y/G.PTM_RATIO);
		Body puddleBody = _world.createBody(puddleBodyDef);
		puddleBody.setUserData(puddle);

		// creeam forma dinamica pentru balta
		PolygonShape dynamicPuddle = new PolygonShape();
		dynamicPuddle.setAsBox(puddle.getContentSize().width/G.PTM_RATIO/2*G.scaled_width,	puddle.getContentSize().height/G.PTM_RATIO/2*G.scaled_height);

		// cream fixture-ul pentru balta si il adaugam la body-ul ei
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
	 * Counts pickups collected in this level.
	 */
	int starNumber;

	public Level46Layer()
	{
		CGSize winSize = CCDirector.sharedDirector().winSize();
		starNumber = 0;
		// Shapes and sprite frames must be loaded before createBodyWithSprite and the sprite
		// helpers below look them up.
		GB2ShapeCache.sharedShapeCache().addShapesWithFile("corpuriBox2d.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("corpuriBatch.plist");
		CCSprite bgw3 = G.mySpriteWithFile("bgw3.png");
		bgw3.setPosition(winSize.width/2, winSize.height/2);
		addChild(bgw3,-1);
		
		CCSprite bw3 = G.mySpriteWithFile("bw3.png");
		bw3.setPosition(winSize.width/2,winSize.height/2);
		addChild(bw3,0);

		// The stored setting is read into soundOff. When it is true, every surface flag starts
		// true, and each flag is cleared only inside a branch that plays a sound, so no surface
		// sound is ever played. The pickup and poison sounds are checked against soundOff
		// directly.
		soundOff = G.getUserSetting("soundOn", false);
		
		if (!soundOff)
		{
			soundUp=false;
			soundRight = false;	
			soundLeft = false;
			soundDown = false;
			soundStripes = false;
			soundCurba1 = false;
			soundCurba2 = false;
			soundTriunghi  = false;
			soundTriunghi1  = false;
		}
		else
		{
			soundUp=true;
			soundRight = true;	
			soundLeft = true;
			soundDown = true;
			soundStripes = true;
			soundCurba1 = true;
			soundCurba2 = true;
			soundTriunghi  = true;
			soundTriunghi1  = true; 
		}
		
		// Must run first, because every helper after it adds bodies to _world.
		createWorld(); 
		createTipInWorld(CGPoint.ccp(160*G.scaled_width, 50*G.scaled_height)); 
		createTipInWorld(CGPoint.ccp(50*G.scaled_width, 240*G.scaled_height)); 
		createTipInWorld(CGPoint.ccp(140*G.scaled_width, 420*G.scaled_height)); 
		
		// The tags given here (124, 123, 105, 321) select the matching sound branches in tick.
		createBodyWithSprite("corp3", CGPoint.ccp(10*G.scaled_width,8*G.scaled_height), 124);
		createBodyWithSprite("corp2", CGPoint.ccp(10*G.scaled_width, winSize.height-146*G.scaled_height),123);

		createBodyWithSprite("corp4", CGPoint.ccp(197*G.scaled_width, 8*G.scaled_height), 105); 
		createBodyWithSprite("corp1", CGPoint.ccp(197*G.scaled_width,200*G.scaled_height), 321); 

		createPoisonWithPos(CGPoint.ccp(240*G.scaled_width, 370*G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(200*G.scaled_width, 370*G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(160*G.scaled_width, 370*G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(117*G.scaled_width, 347*G.scaled_height));
		
		createPoisonWithPos(CGPoint.ccp(80*G.scaled_width, 310*G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(80*G.scaled_width, 270*G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(80*G.scaled_width, 230*G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(80*G.scaled_width, 190*G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(80*G.scaled_width, 150*G.scaled_height));

		createPoisonWithPos(CGPoint.ccp(110*G.scaled_width, 115*G.scaled_height)); 
		createPoisonWithPos(CGPoint.ccp(150*G.scaled_width, 90*G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(200*G.scaled_width, 90*G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(200*G.scaled_width, 90*G.scaled_height));  

		createPoisonWithPos(CGPoint.ccp(220*G.scaled_width, 120*G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(220*G.scaled_width, 120*G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(230*G.scaled_width, 160*G.scaled_height));

		createPoisonWithPos(CGPoint.ccp(210*G.scaled_width, 200*G.scaled_height));
		
		// Common shares this layer's world, so its bodies are stepped and reported by the same
		// contact listener. It receives two positions and the level number 46.
		Common commonEllements = new Common(_world, CGPoint.ccp(160*G.scaled_width, 250*G.scaled_height), CGPoint.ccp(280*G.scaled_width, 420*G.scaled_height),46);
		addChild(commonEllements,2); 
		// Runs tick on every frame from now on.
		schedule("tick");	  
	}

	public void reloadGame()
	{
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel46Scene);
	}
	/**
	 * Holds the contacts collected during a step. tick only reads its _contacts list and does not
	 * clear it.
	 */
	MyContactListener contactListener;
	public void tick(float dt)
	{
		// Advances the simulation by the frame time, using 10 velocity iterations and 10 position
		// iterations.
		_world.step(dt,10,10);
		Iterator<Body> b = _world.getBodies();
		while(b.hasNext()){
			Body body = b.next();
			if (body.getUserData()!=null){
				CCSprite sprite = (CCSprite)body.getUserData();
				// Converts each body's position from metres back to pixels, and its angle from
				// counter-clockwise radians to clockwise degrees. This keeps every sprite drawn
				// where its body is.
				sprite.setPosition(CGPoint.ccp(body.getPosition().x*G.PTM_RATIO, body.getPosition().y*G.PTM_RATIO));
				sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
			}    
		}

		// Bodies are collected here and destroyed only after the contact loop. Destroying one
		// earlier would leave later contacts in the list pointing at fixtures of a body that no
		// longer exists.
		Vector<Body> toDestroy = new Vector<Body>();    

		for(int i=0;i<contactListener._contacts.size();i++)            
		{            
			MyContactListener.MyContact contact = contactListener._contacts.get(i); 

			// The four wall checks are independent ifs, not else-ifs. A contact that touches a
			// wall still falls through to the tag checks, which skip it because the ground body
			// has no user data.
			if ((contact.fixtureA == _bottomFixture) || (contact.fixtureB == _bottomFixture))            
			{            
				if (!soundDown){
					G.effectPlay(G.sunetperetejos);
					soundDown = true;
					soundStripes = false;
					soundLeft = false;
					soundRight = false;
					soundUp = false;
					soundCurba1 = false;
					soundCurba2 = false;
					soundTriunghi  = false;
					soundTriunghi1  = false;
				}
			}             
			if ((contact.fixtureA == _leftFixture) || (contact.fixtureB == _leftFixture))            
			{            
				if (!soundLeft){
					G.effectPlay(G.sunetperetestanga);
					soundDown = false;
					soundStripes = false;
					soundLeft = true;
					soundRight = false;
					soundUp = false;
					soundCurba1 = false;
					soundCurba2 = false;
					soundTriunghi  = false;
					soundTriunghi1  = false;
				}
			}             
			if ((contact.fixtureA == _upFixture) || (contact.fixtureB == _upFixture))            
			{            
				if (!soundUp){
					G.effectPlay(G.sunetperetesus);
					soundDown = false;
					soundStripes = false;
					soundLeft = false;
					soundRight = false;
					soundUp = true;
					soundCurba1 = false;
					soundCurba2 = false;
					soundTriunghi  = false;
					soundTriunghi1  = false;
				}
			}             

			if ((contact.fixtureA == _rightFixture) || (contact.fixtureB == _rightFixture))            
			{             
				if (!soundRight){
					G.effectPlay(G.sunetperetedreapta);
					soundDown = false;
					soundStripes = false;
					soundLeft = false;
					soundRight = true;
					soundUp = false;
					soundCurba1 = false;
					soundCurba2 = false;
					soundTriunghi  = false;
					soundTriunghi1  = false;
				}
			}             
			
			Body bodyA = contact.fixtureA.getBody();      
			Body bodyB = contact.fixtureB.getBody();      
			// Tag 11 is the only partner tag checked here. A pairing is matched in either fixture
			// order, and only the first matching branch runs for each contact.
			if (bodyA.getUserData() != null && bodyB.getUserData() != null) 
			{
				
				CCSprite spriteA = (CCSprite) bodyA.getUserData(); 
				CCSprite spriteB = (CCSprite) bodyB.getUserData(); 
				// A pickup touching the tag-11 sprite is queued for removal. The pickup sound
				// plays only when soundOff is false.
				if (spriteA.getTag() == 69 && spriteB.getTag() == 11) 
				{
					toDestroy.add(bodyA);
					if (!soundOff) 
					{
						G.effectPlay(G.sunetbanut); 
					}
				} 
				else if (spriteA.getTag() == 11 && spriteB.getTag() == 69) 
				{
					toDestroy.add(bodyB);
					if (!soundOff) 
					{	
						 SoundEngine.sharedEngine().preloadEffect( CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.perete2); 
						G.effectPlay(G.sunetbanut);
					}					
				}
				else	if (spriteA.getTag() == 20 && spriteB.getTag() == 11) 
				{
					// Touching poison tints the tag-11 sprite magenta, sets the level-wide poison
					// flag, and queues the puddle for removal.
					spriteB.setColor(ccColor3B.ccMAGENTA);
					GameManager.sharedGameManager().plateIsPoison = true;
					if (!soundOff)
						G.effectPlay(G.sunetotrava);
					toDestroy.add(bodyA);
				} 
				else if (spriteA.getTag() == 11 && spriteB.getTag() == 20) 
				{
					spriteA.setColor(ccColor3B.ccMAGENTA);
					if (!soundOff)
						G.effectPlay(G.sunetotrava);
					GameManager.sharedGameManager().plateIsPoison=true;
					toDestroy.add(bodyB);
				}
				else	if ((spriteA.getTag() == 11 && spriteB.getTag() == 123) || spriteA.getTag() == 123 && spriteB.getTag() == 11) 
				{
					if (!soundCurba1){
						G.effectPlay(G.sunettriunghi);
						soundDown = false;
						soundLeft = false;
						soundRight = false;
						soundUp = false;
						soundCurba2 = false;
						soundCurba1 = true;
						soundStripes = false;
						soundTriunghi  = false;
						soundTriunghi1  = false;

					}
				}
				else if ((spriteA.getTag() == 11 && spriteB.getTag() == 124) || spriteA.getTag() == 124 && spriteB.getTag() == 11) 
				{
					if (!soundCurba2){
						G.effectPlay(G.sunettriunghi);
						soundDown = false;
						soundLeft = false;
						soundRight = false;
						soundUp = false;
						soundCurba1 = false;
						soundCurba2 = true;
						soundStripes = false;
						soundTriunghi  = false;
						soundTriunghi1  = false;
					}
				}
				else	if ((spriteA.getTag() == 11 && spriteB.getTag() == 321) || spriteA.getTag() == 321 && spriteB.getTag() == 11) 
				{
					if (!soundStripes){
						G.effectPlay(G.sunettriunghi);
						soundStripes = true;
						soundDown = false;
						soundLeft = false;
						soundRight = false;
						soundUp = false;
						soundCurba1 = false;
						soundCurba2 = false;
						soundTriunghi  = false;
						soundTriunghi1  = false;
					}
				}
				else	if ((spriteA.getTag() == 11 && spriteB.getTag() == 104) || spriteA.getTag() == 104 && spriteB.getTag() == 11) 
				{
					if (!soundTriunghi){
						G.effectPlay(G.sunettriunghi);
						soundDown = false;
						soundLeft = false;
						soundRight = false;
						soundUp = false;
						soundCurba1 = false;
						soundCurba2 = false;
						soundStripes = false;
						soundTriunghi  = true;
						soundTriunghi1  = false;
					}
				}
				else	if ((spriteA.getTag() == 11 && spriteB.getTag() == 105) || spriteA.getTag() == 105 && spriteB.getTag() == 11) 
				{    
					if (!soundTriunghi1){
						G.effectPlay(G.sunettriunghi);
						soundStripes = false;
						soundDown = false;
						soundLeft = false;
						soundRight = false;
						soundUp = false;
						soundCurba1 = false;
						soundCurba2 = false;
						soundTriunghi  = false;
						soundTriunghi1  = true;
					}
				}
			}            
		}  

		for(int i=0;i<toDestroy.size();i++)
		{ 
			Body body = toDestroy.get(i);
			// Only bodies with a sprite get particles and sprite removal. Every queued body is
			// destroyed regardless.
			if (body.getUserData() !=null)
			{
				// The count grows only for tip bodies, in the tag-69 branch, where it is copied to
				// starsNr.
				CCSprite sprite = (CCSprite)body.getUserData();            

				if (sprite.getTag()==69)
				{
					// Each removed pickup spawns a one-second star burst. After 1 s,
					// removeParticle detaches it and frees its texture.
					CCParticleSystem star = CCQuadParticleSystem.particleWithFile("stars.plist");  
					if (star!=null)
					{
						star.setLife(1);  
						star.setPosition(sprite.getPosition());
						addChild(star, 120);  
						star.runAction(CCSequence.actions(CCDelayTime.action(1.0f), CCCallFuncN.action(this, "removeParticle"))); 
					}
					G.removeSprite(sprite);
					starNumber+=1;
					GameManager.sharedGameManager().starsNr = starNumber;
				}
				else if (sprite.getTag()==20)
				{
					CCParticleSystem poison2 = CCQuadParticleSystem.particleWithFile("cacatPoison.plist");  
					if (poison2!=null)
					{
						poison2.setLife(1);  
						poison2.setPosition(sprite.getPosition());
						addChild(poison2, 120);  
						poison2.runAction(CCSequence.actions(CCDelayTime.action(1.0f), CCCallFuncN.action(this, "removeParticle"))); 
					}
					G.removeSprite(sprite);
					// The poison flag is set again here, so it also holds for puddles removed this
					// way.
					GameManager.sharedGameManager().plateIsPoison = true;	
				} 
			}           
			_world.destroyBody(body);
		}
	}

	/**
	 * Called through CCCallFuncN with the emitter as sender. It hides the emitter, drops its
	 * texture from the cache, and removes it from the layer with cleanup.
	 */
	public void removeParticle(Object sender)
	{
		CCParticleSystem emitter = (CCParticleSystem)sender;
		emitter.setVisible(false);
		CCTextureCache.sharedTextureCache().removeTexture(emitter.getTexture());        
		emitter.removeFromParentAndCleanup(true);
	}

	public void play()
	{      
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
	}
	
	/**
	 * Disposes the native Box2D world after the parent's exit handling. No body or fixture from
	 * that world may be used afterwards.
	 */
	public void onExit()
	{
		_groundBody = null;
		super.onExit();
		_world.dispose();
	}
	  

	CCParticleSystem fire;
}
