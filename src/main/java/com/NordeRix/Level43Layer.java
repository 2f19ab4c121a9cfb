/*
 * Builds and runs one level inside a zero-gravity Box2D world. The constructor loads shape and
 * sprite-frame data, walls the play area with four edge fixtures, places static shapes, sensor
 * poison puddles and animated sensor tips, adds a Common node, then schedules tick. Each frame,
 * tick steps the world and copies each body's position and angle onto the CCSprite stored as its
 * user data. It then reads the contact listener's list to play wall and shape sounds and to
 * collect tip and poison bodies, and destroys those bodies only after the contact loop. Star count
 * and poison state are reported to the shared GameManager.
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

public class Level43Layer extends CCLayer{
	/**
	 * Static body at the origin that carries the four wall fixtures; it has no user data, so the
	 * sprite sync in tick skips it.
	 */
	Body _groundBody;
	
	/**
	 * Its _contacts list is read every tick to find which fixtures are touching.
	 */
	MyContactListener contactListener;
	
	/**
	 * Holds the value of the "soundOn" setting; when false, tip and poison sounds play and the
	 * wall and shape flags start cleared.
	 */
	boolean soundOff;
	/**
	 * Flags for the last surface hit. A surface plays its sound only while its flag is false; the
	 * hit then sets that flag and clears the others, so a body resting on one wall is heard once,
	 * not every frame.
	 */
	boolean soundDown;
	boolean soundUp;
	boolean soundRight;
	boolean soundLeft; 
	boolean soundCurba1;
	boolean soundCurba2;
	boolean soundCurba3;
	boolean soundCurba4;
	boolean soundCurba5;
	boolean soundStripes;
	boolean soundTriunghi;
	boolean soundTriunghi1;
	// pentru stele
	int starNumber;
	
	/**
	 * One shape reused for all four walls: each set() replaces its vertices before the next
	 * createFixture call, and the shape is disposed once all four exist.
	 */
	PolygonShape groundBox;
	
	/**
	 * Kept so tick can match contact fixtures by reference and tell which wall was hit.
	 */
	Fixture _bottomFixture;
	Fixture _leftFixture;
	Fixture _rightFixture;
	Fixture _upFixture;
	
	CCParticleSystem fire;
	
	World _world;
	
	/**
	 * Must run before any other body is created, since every create method uses _world.
	 */
	private void createWorld()
	{
		CGSize winSize = CCDirector.sharedDirector().winSize();
		
		// Zero gravity, so bodies move only from forces applied elsewhere; doSleep lets resting
		// bodies stop being simulated.
		Vector2 gravity = new Vector2(0.0f, 0.0f);
		Vector2[] vertice = new Vector2[2];
		boolean doSleep = true;
		_world = new World(gravity, doSleep);
		
		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);
		
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0.0f, 0.0f);
		_groundBody = _world.createBody(groundBodyDef);	
		
		FixtureDef shapeDef = new FixtureDef();
		
		groundBox = new PolygonShape();
		
		shapeDef.shape = groundBox;
	
		// Corners are measured inward from the top-right of the window and converted to meters;
		// for a 320x480 window at scale 1 the rectangle spans x 9 to 310 and y 7 to 447 pixels.
		vertice[0] = new Vector2(((winSize.width - G.scaled_width * 311) / G.PTM_RATIO), (winSize.height - G.scaled_height * 473) / G.PTM_RATIO);
		vertice[1] = new Vector2(((winSize.width - G.scaled_width * 10) / G.PTM_RATIO), (winSize.height - G.scaled_height * 473) / G.PTM_RATIO);
		groundBox.set(vertice);
		_bottomFixture = _groundBody.createFixture(shapeDef);
		
		vertice[0] = new Vector2(((winSize.width - G.scaled_width * 311) / G.PTM_RATIO), (winSize.height - G.scaled_height * 473) / G.PTM_RATIO);
		vertice[1] = new Vector2(((winSize.width - G.scaled_width * 311) / G.PTM_RATIO), (winSize.height - G.scaled_height * 33) / G.PTM_RATIO);
		groundBox.set(vertice);
		_leftFixture = _groundBody.createFixture(shapeDef);
		
		vertice[0] = new Vector2(((winSize.width - G.scaled_width * 311) / G.PTM_RATIO), (winSize.height - G.scaled_height * 33) / G.PTM_RATIO);
		vertice[1] = new Vector2(((winSize.width - G.scaled_width * 10) / G.PTM_RATIO), (winSize.height - G.scaled_height * 33) / G.PTM_RATIO);
		groundBox.set(vertice);
		_upFixture = _groundBody.createFixture(shapeDef);
		
		vertice[0] = new Vector2(((winSize.width - G.scaled_width * 10) / G.PTM_RATIO), (winSize.height - G.scaled_height * 33) / G.PTM_RATIO);
		vertice[1] = new Vector2(((winSize.width - G.scaled_width * 10) / G.PTM_RATIO), (winSize.height - G.scaled_height * 473) / G.PTM_RATIO);
		groundBox.set(vertice);
		_rightFixture = _groundBody.createFixture(shapeDef);
		// Fixtures keep their own copy of the shape, so the native shape can be freed here.
		groundBox.dispose();
		
	}
	
	/**
	 * Places one animated collectible at a pixel position, backed by a static sensor circle that
	 * reports contacts without pushing anything.
	 */
	private void createTipInWorld(CGPoint pPos)
	{
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
		
		CCSprite tipOne = G.mySpriteWithFile("1.png",true);
		tipOne.setPosition(CGPoint.ccp(pPos.x, pPos.y));
		// Tag 69 is what tick checks to count a star and destroy the body.
		addChild(tipOne, 1, 69);// tag 69
	
		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
		
		// Frames "1.png" through "12.png" at 0.1 s each give a 1.2 s loop, repeated forever.
		for (int i = 1; i <= 12; ++i) {
			
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png", i));// images names
			walkAnimFrames.add(frame);
			
		}
		
		CCAction walkAnimation = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames), false));
		tipOne.runAction(walkAnimation);
		
		// tipOne
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(tipOne.getPosition().x / G.PTM_RATIO, tipOne.getPosition().y / G.PTM_RATIO);
		Body tipOneBody = _world.createBody(bodyDef);
		tipOneBody.setUserData(tipOne);
		
		CircleShape circle = new CircleShape();
		// Radius is 15 pixels scaled by width, then converted to meters.
		circle.setRadius(15.0f * G.scaled_width / G.PTM_RATIO);
		
		FixtureDef myFixtureDef = new FixtureDef();
		myFixtureDef.shape = circle;
		myFixtureDef.density = 0.0f;
		myFixtureDef.friction = 1.0f;
		myFixtureDef.restitution = 0.0f;
		myFixtureDef.isSensor = true;
		tipOneBody.createFixture(myFixtureDef);
		circle.dispose();
	}
	
	/**
	 * Creates a static body whose fixtures come from the shape cache under the same name as the
	 * image, so the name must exist in the loaded shape file.
	 */
	private void createBodyWithSprite(String name, CGPoint pos, int tag){

		CCSprite launchRamp = G.mySpriteWithFile(String.format("%s.png", name), true);
        addChild(launchRamp, 1, tag);
        launchRamp.setPosition(pos.x, pos.y);        
        
        // Create  Body
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.position.set(pos.x / G.PTM_RATIO, pos.y / G.PTM_RATIO);
        
        Body floatingHouseBody = _world.createBody(bodyDef);
        floatingHouseBody.setUserData(launchRamp);
        
        GB2ShapeCache.sharedShapeCache().addFixturesToBody(floatingHouseBody, name);
        // Using the shape's anchor makes the image line up with the fixture outline, since the
        // body sits exactly at pos.
        launchRamp.setAnchorPoint(GB2ShapeCache.sharedShapeCache().anchorPointForShape(name));
	}
	
	// poison
	private void createPoisonWithPos(CGPoint p)
	{
		CCSprite puddle = G.mySpriteWithFile("otrava.png");
		puddle.setPosition(p.x, p.y);
		addChild(puddle, 1, 20);
		
		BodyDef puddleBodyDef = new BodyDef();
		puddleBodyDef.type = BodyDef.BodyType.DynamicBody;
		puddleBodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);
		Body puddleBody = _world.createBody(puddleBodyDef);
		puddleBody.setUserData(puddle);
		
		PolygonShape dynamicPuddle = new PolygonShape();
		// Half-extents come from the sprite's content size divided by PTM_RATIO and halved, then
		// multiplied by the screen scale.
		dynamicPuddle.setAsBox(puddle.getContentSize().width / G.PTM_RATIO / 2.0f * G.scaled_width,
		puddle.getContentSize().height / G.PTM_RATIO / 2.0f * G.scaled_height);
		
		FixtureDef puddleShapeDef = new FixtureDef();
		puddleShapeDef.shape = dynamicPuddle;
		puddleShapeDef.density = 0.0f;
		puddleShapeDef.friction = 0.0f;
		puddleShapeDef.restitution = 0.0f;
		puddleShapeDef.isSensor = true;
		puddleBody.createFixture(puddleShapeDef);
		dynamicPuddle.dispose();
	}
	
	public Level43Layer() {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		
		starNumber = 0;
		
		// Both plist files must load before createBodyWithSprite, which looks shapes and frames up
		// by name.
		GB2ShapeCache.sharedShapeCache().addShapesWithFile("corpuriBox2d.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("corpuriBatch.plist");
		
		
		CCSprite bgw3 = G.mySpriteWithFile("bgw3.png");
		bgw3.setPosition(winSize.width / 2, winSize.height / 2);
		addChild(bgw3, -1);
		
		CCSprite bw3 = G.mySpriteWithFile("bw3.png");
		bw3.setPosition(winSize.width / 2, winSize.height / 2);
		addChild(bw3, 0);
		
		soundOff = G.getUserSetting("soundOn", false);
		// With soundOff true every flag starts set, so the first hit on any wall or shape is
		// silent until a different surface is touched.
		if (soundOff == false) {
			soundUp = false;
			soundRight = false;
			soundLeft = false;
			soundDown = false;
			soundCurba1 = false;
			soundCurba2 = false;
			soundCurba3 = false;
			soundCurba4 = false;
			soundCurba5 = false;
		} else {
			soundUp = true;
			soundRight = true;
			soundLeft = true;
			soundDown = true;
			soundCurba1 = true;
			soundCurba2 = true;
			soundCurba3 = true;
			soundCurba4 = true;
			soundCurba5 = true;
		}
		
		// Create Our world. 
		createWorld();
		
		//corpuri
		createBodyWithSprite("corp4", CGPoint.ccp(197 * G.scaled_width, G.scaled_height * 8), 123);// tag 123
      	createBodyWithSprite("corp2", CGPoint.ccp(10 * G.scaled_width, winSize.height -  146 * G.scaled_height), 124);
      	createBodyWithSprite("corp1", CGPoint.ccp(197 * G.scaled_width, G.scaled_height * 170), 125);
      	createBodyWithSprite("corp2", CGPoint.ccp( 90 * G.scaled_width, G.scaled_height * 170), 126);
      	createBodyWithSprite("corp3", CGPoint.ccp(10 * G.scaled_width, G.scaled_height * 8), 127);
      	
      	createPoisonWithPos(CGPoint.ccp(G.scaled_width * 170, 320 * G.scaled_height));
        createPoisonWithPos(CGPoint.ccp(G.scaled_width * 170, 370 * G.scaled_height));
        createPoisonWithPos(CGPoint.ccp(120 * G.scaled_width, 320 * G.scaled_height));
        createPoisonWithPos(CGPoint.ccp(120 * G.scaled_width, 370 * G.scaled_height));
      	
        //create Tip
        createTipInWorld(CGPoint.ccp(40 * G.scaled_width, 240 *G.scaled_height));
        createTipInWorld(CGPoint.ccp(290 * G.scaled_width, 150 *G.scaled_height));
        createTipInWorld(CGPoint.ccp(160 * G.scaled_width, 420 *G.scaled_height));
        
        // The shared level node gets this world, two positions and the level number 43.
        Common commonEllements = new Common(_world, CGPoint.ccp(270 * G.scaled_width, 380 * G.scaled_height), CGPoint.ccp(140 * G.scaled_width, 50 * G.scaled_height), 43);// level number
		addChild(commonEllements, 2);//depth 2
		
		// Runs tick every frame until the layer leaves the scene.
		schedule("tick");
	}
	
	public void reloadGame()
	{
		// Restarts this level by running a fresh scene of the same type.
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel43Scene);
	}
	
	public void tick(float dt) {
		// Advances the simulation with 10 velocity and 10 position iterations.
		_world.step(dt, 10, 10);
		
		for (Iterator<Body> iter = _world.getBodies(); iter.hasNext(); ) {
			//loop 1 
			Body body = iter.next();
			
			if (body.getUserData() != null) {
				CCSprite sprite = (CCSprite)body.getUserData();
				sprite.setPosition(CGPoint.ccp(body.getPosition().x * G.PTM_RATIO, body.getPosition().y * G.PTM_RATIO));
				// Box2D angles are counter-clockwise radians, cocos2d rotation is clockwise
				// degrees, hence the negation after conversion.
				sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
			}
		}
		
		// Bodies are only queued here, because destroying them while contacts are still being read
		// would remove fixtures that later contacts refer to.
		Vector<Body> toDestroy = new Vector<Body>();
		
		 //loop 2
		for (int i = 0; i < contactListener._contacts.size(); ++i) {
			MyContactListener.MyContact contact = contactListener._contacts.get(i);
			
			if ((contact.fixtureA == _bottomFixture
			|| contact.fixtureB == _bottomFixture) && soundDown != true) {
				G.effectPlay(G.sunetperetejos);
				soundDown = true;
				soundLeft = false;
				soundRight = false;
				soundUp = false;
				soundCurba1 = false;
				soundCurba2 = false;
				soundCurba3 = false;
				soundCurba4 = false;
				soundCurba5 = false;
			}
			if ((contact.fixtureA == _leftFixture
			|| contact.fixtureB == _leftFixture) && soundLeft != true) {
				G.effectPlay(G.sunetperetestanga);
				soundDown = false;
				soundLeft = true;
				soundRight = false;
				soundUp = false;
				soundCurba1 = false;
				soundCurba2 = false;
				soundCurba3 = false;
				soundCurba4 = false;
				soundCurba5 = false;
			}
			if ((contact.fixtureA == _upFixture
			|| contact.fixtureB == _upFixture) && soundUp != true) {
				G.effectPlay(G.sunetperetesus);
				soundDown = false;
				soundLeft = false;
				soundRight = false;
				soundUp = true;
				soundCurba1 = false;
				soundCurba2 = false;
				soundCurba3 = false;
				soundCurba4 = false;
				soundCurba5 = false;
			}
			// Wall sounds are gated by their flags alone and do not check soundOff.
			if ((contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture) && soundRight != true) {
				G.effectPlay(G.sunetperetedreapta);
				soundDown = false;
				soundLeft = false;
				soundRight = true;
				soundUp = false;
				soundCurba1 = false;
				soundCurba2 = false;
				soundCurba3 = false;
				soundCurba4 = false;
				soundCurba5 = false;
			}
		
			Body bodyA = contact.fixtureA.getBody();
			Body bodyB = contact.fixtureB.getBody();
	
			// Only pairs where both bodies carry sprites are matched by tag; the else-if chain
			// handles at most one case per contact.
			if (bodyA.getUserData() != null && bodyB.getUserData() != null) {
				CCSprite spriteA = (CCSprite) bodyA.getUserData();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();
				
				if (spriteA.getTag() == 69 && spriteB.getTag() == 11) {
					toDestroy.add(bodyA);
					if (soundOff == false) {
						G.effectPlay(G.sunetbanut);
					}
				}
				
				else if (spriteA.getTag() == 11 && spriteB.getTag() == 69) {
					toDestroy.add(bodyB);
					if (soundOff == false) {
						G.effectPlay(G.sunetbanut);
					}
				}
				
				else if (spriteA.getTag() == 20 && spriteB.getTag() == 11) {
					// The body tagged 11 turns magenta and the poison state is recorded before the
					// puddle is queued.
					spriteB.setColor(ccColor3B.ccMAGENTA);
					GameManager.sharedGameManager().plateIsPoison = true;
					if (soundOff == false) {
						G.effectPlay(G.sunetotrava);
					}
					toDestroy.add(bodyA);
				}
				
				else if(spriteA.getTag() == 11 && spriteB.getTag() == 20){
					spriteA.setColor(ccColor3B.ccMAGENTA);
					if (soundOff == false) {
						G.effectPlay(G.sunetotrava);
					}
					GameManager.sharedGameManager().plateIsPoison = true;
					toDestroy.add(bodyB);
				} 
				
				else if ((spriteA.getTag() == 11 && spriteB.getTag() == 123) 
				||(spriteA.getTag() == 123 && spriteB.getTag() == 11)) {
					// The five shapes all play the same sound but keep separate flags, so moving
					// from one shape to another plays it again.
					if (soundCurba1 != true) {
						G.effectPlay(G.sunettriunghi);
						soundDown = false;
						soundLeft = false;
						soundRight = false;
						soundUp = false;
						soundCurba2 = false;
						soundCurba1 = true;
						soundCurba3 = false;
						soundCurba4 = false;
						soundCurba5 = false;
					}
				} 
				
				else if ((spriteA.getTag() == 11 && spriteB.getTag() == 124) 
				||(spriteA.getTag() == 124 && spriteB.getTag() == 11)) {
					if (soundCurba2 != true) {
						G.effectPlay(G.sunettriunghi);
						soundDown = false;
						soundLeft = false;
						soundRight = false;
						soundUp = false;
						soundCurba1 = false;
						soundCurba2 = true;
						soundCurba3 = false;
						soundCurba4 = false;
						soundCurba5 = false;
					}
				} 
				
				else if ((spriteA.getTag() == 11 && spriteB.getTag() == 125) 
				||(spriteA.getTag() == 125 && spriteB.getTag() == 11)) {
					if (soundCurba3 != true) {
						G.effectPlay(G.sunettriunghi);
						soundDown = false;
						soundLeft = false;
						soundRight = false;
						soundUp = false;
						soundCurba2 = false;
						soundCurba1 = false;
						soundCurba3 = true;
						soundCurba4 = false;
						soundCurba5 = false;
					}
				}
				
				else if ((spriteA.getTag() == 11 && spriteB.getTag() == 126) 
				||(spriteA.getTag() == 126 && spriteB.getTag() == 11)) {
					if (soundCurba4 != true) {
						G.effectPlay(G.sunettriunghi);
						soundDown = false;
						soundLeft = false;
						soundRight = false;
						soundUp = false;
						soundCurba1 = false;
						soundCurba2 = false;
						soundCurba4 = true;
						soundCurba3 = false;
						soundCurba5 = false;
					}
				} 
				
				else if ((spriteA.getTag() == 11 && spriteB.getTag() == 127) 
				||(spriteA.getTag() == 127 && spriteB.getTag() == 11)) {
					if (soundCurba5 != true) {
						G.effectPlay(G.sunettriunghi);
						soundDown = false;
						soundLeft = false;
						soundRight = false;
						soundUp = false;
						soundCurba1 = false;
						soundCurba2 = false;
						soundCurba5 = true;
						soundCurba3 = false;
						soundCurba4 = false;
					}
				} 
			}
		}
			
		// Runs after the contact loop, so each queued body is destroyed outside contact iteration.
		for (int i = 0; i < toDestroy.size(); ++i) {
			//loop 3
			Body body = toDestroy.get(i);
			
			if (body.getUserData() != null) {
				CCSprite sprite = (CCSprite)body.getUserData();
	
				if (sprite.getTag() == 69) {
					//tip is chosen, number of stars increases
					starNumber += 1;
					CCParticleSystem star = CCQuadParticleSystem.particleWithFile("stars.plist");
					
					if (star != null) {
						star.setLife(1);
						star.setPosition(sprite.getPosition());
						addChild(star, 120);
						// After one second removeParticle receives this emitter as its sender and
						// removes it.
						star.runAction(CCSequence.actions(
							CCDelayTime.action(1),
							CCCallFuncN.action(this, "removeParticle")
						));
					}
					
					G.removeSprite(sprite);
					GameManager.sharedGameManager().starsNr = starNumber;
				}
				
				else if (sprite.getTag() == 20){
					CCParticleSystem poison2 = CCQuadParticleSystem.particleWithFile("cacatPoison.plist");
					if (poison2!= null) {
						poison2.setLife(1);
						poison2.setPosition(sprite.getPosition());
						addChild(poison2, 120);
						poison2.runAction(CCSequence.actions(
							CCDelayTime.action(1),
							CCCallFuncN.action(this, "removeParticle")
						));
					}
					
					G.removeSprite(sprite);
					GameManager.sharedGameManager().plateIsPoison = true;
				}
			}
			
			// The body is destroyed whatever its tag, after its sprite has been handled.
			_world.destroyBody(body);
		}
	}
	
	/**
	 * Callback for the delayed action; hides the emitter, drops its texture from the cache and
	 * removes it with cleanup.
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
		// Leaves the level for level selection.
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
	}
	
	public void onExit()
	{
		_groundBody = null;
		super.onExit();
		// Frees the native world after the node has exited; _world must not be stepped again after
		// this.
		_world.dispose();
	}
}
