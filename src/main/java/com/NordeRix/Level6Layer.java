/*
 * Builds a zero-gravity Box2D level on a cocos2d layer and plays sounds or removes pickups as
 * contacts arrive. The constructor calls createWorld first, because every helper that adds bodies
 * needs _world and tick needs contactListener. Each sprite is stored as its body's user data, and
 * that link is what tick uses to position sprites and to match contacts by sprite tag. Each frame,
 * tick steps the world and walks the listener's contact list. Bodies to remove are queued during
 * that walk and destroyed only after it, because destroying them earlier would leave fixtures in
 * contacts still to be checked.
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
import org.cocos2d.types.ccColor3B;

public class Level6Layer extends CCLayer {
	
	/**
	 * Created in createWorld and disposed in onExit, so no body helper can run before the first or
	 * after the second.
	 */
	World _world;
	Body _groundBody;
	MyContactListener contactListener;
	/**
	 * Counts destroyed tip bodies, one per queued body that still has user data, and is copied
	 * into GameManager after each one.
	 */
	int starNumber = 0;
	
	/**
	 * Kept so tick can recognise a wall contact by comparing fixture identity.
	 */
	Fixture _bottomFixture;
	Fixture _upFixture;
	Fixture _rightFixture;
	Fixture _leftFixture;
	/**
	 * Used only inside createWorld, which disposes it once the four wall fixtures exist.
	 */
	PolygonShape groundBox;
	
	/**
	 * Read from the "soundOn" setting, default false; a tip pickup plays its sound only when this
	 * is false.
	 */
	boolean soundOff = G.getUserSetting("soundOn", false);
    /**
     * One flag per sound source: set true when its sound plays and cleared when another source
     * plays. Repeated contacts with the same object stay silent until something else is hit.
     */
    boolean soundUp;
    boolean soundRight;
    boolean soundLeft;
    boolean soundDown;
    boolean soundTriunghi;
    boolean soundTriunghi2;
    boolean soundTriunghi3;
    boolean soundTriunghi4;
    boolean soundTriunghi5;
    boolean soundBata2;
    boolean soundBata;
	
	/**
	 * Encloses the play area with four two-point edge fixtures on one body at the origin. With a
	 * 320x480 window and scale 1, the box spans x 9 to 310 and y 7 to 447 before division by
	 * G.PTM_RATIO.
	 */
	public void createWorld() {
		CGSize screenSize = CCDirector.sharedDirector().winSize();
		Vector2 gravity = new Vector2(0.0f, 0.0f);
		Vector2[] vertices = new Vector2[2];

		// Lets resting bodies sleep so the solver can skip them.
		boolean doSleep = true;

		_world = new World(gravity, doSleep);

		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);

		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0, 0);
		_groundBody = _world.createBody(groundBodyDef);
		// One FixtureDef and one shape are reused for all four walls. Each createFixture call
		// copies the shape's current vertices, so resetting the vertices afterwards does not alter
		// walls already made.
		FixtureDef groundBoxDef = new FixtureDef();
		
		groundBox = new PolygonShape();
		groundBoxDef.shape = groundBox;

		vertices[0] = new Vector2(
				(screenSize.width - (G.scaled_width * 311.0f)) / G.PTM_RATIO,
				(screenSize.height - (G.scaled_height * 473.0f)) / G.PTM_RATIO);
		vertices[1] = new Vector2(
				(screenSize.width - (G.scaled_width * 10.0f)) / G.PTM_RATIO,
				(screenSize.height - (G.scaled_height * 473.0f)) / G.PTM_RATIO);
		groundBox.set(vertices);
		_bottomFixture = _groundBody.createFixture(groundBoxDef);

		vertices[0] = new Vector2(
				(screenSize.width - (G.scaled_width * 311.0f)) / G.PTM_RATIO,
				(screenSize.height - (G.scaled_height * 473.0f)) / G.PTM_RATIO);
		vertices[1] = new Vector2(
				(screenSize.width - (G.scaled_width * 311.0f)) / G.PTM_RATIO,
				(screenSize.height - (G.scaled_height * 33.0f)) / G.PTM_RATIO);
		groundBox.set(vertices);
		_leftFixture = _groundBody.createFixture(groundBoxDef);

		vertices[0] = new Vector2(
				(screenSize.width - (G.scaled_width * 311.0f)) / G.PTM_RATIO,
				(screenSize.height - (G.scaled_height * 33.0f)) / G.PTM_RATIO);
		vertices[1] = new Vector2(
				(screenSize.width - (G.scaled_width * 10.0f)) / G.PTM_RATIO,
				(screenSize.height - (G.scaled_height * 33.0f)) / G.PTM_RATIO);
		groundBox.set(vertices);
		_upFixture = _groundBody.createFixture(groundBoxDef);

		vertices[0] = new Vector2(
				(screenSize.width - (G.scaled_width * 10.0f)) / G.PTM_RATIO,
				(screenSize.height - (G.scaled_height * 33.0f)) / G.PTM_RATIO);
		vertices[1] = new Vector2(
				(screenSize.width - (G.scaled_width * 10.0f)) / G.PTM_RATIO,
				(screenSize.height - (G.scaled_height * 473.0f)) / G.PTM_RATIO);
		groundBox.set(vertices);
		_rightFixture = _groundBody.createFixture(groundBoxDef);
		groundBox.dispose();

	}
	/**
	 * Adds an animated tip sprite with tag 69 plus a static sensor circle at the same point. The
	 * sensor reports overlaps to the contact listener without pushing anything, which is how tick
	 * detects the tip being touched.
	 */
	public void createTipInWorld(CGPoint pPos) {

		// Loads the frame atlas on every call, since each tip needs frames "1.png" to "12.png" to
		// be resolvable.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");

		
		
		CCSprite tipOne = G.mySpriteWithFile("1.png", true);
		tipOne.setPosition(CGPoint.ccp(pPos.x, pPos.y));
		// Tag 69 is the value tick looks for when deciding which body of a contact to destroy.
		addChild(tipOne, 1, 69);
		
		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
		for(int i = 1; i <= 12; i++){
			CCSpriteFrame frame2 = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(
					String.format("%d.png", i));
			walkAnimFrames.add(frame2);
		}
		

		// Twelve frames at 0.1 s each give a 1.2 s loop, repeated forever.
		CCAction animation3 =  CCRepeatForever.action(CCAnimate.action(
			    CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames), false));

		tipOne.runAction(animation3);
		
		
		//Create a static sensor body for the tip in the physics world
		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		ballBodyDef.position.set(tipOne.getPosition().x / G.PTM_RATIO,
				tipOne.getPosition().y / G.PTM_RATIO);

		//Link between physics body and sprite
		Body tipBody = _world.createBody(ballBodyDef);
		tipBody.setUserData(tipOne);

		CircleShape circle = new CircleShape();
		// The radius scales with screen width only; at scale 1 it is 15 screen units.
		circle.setRadius((float) (15.0 * G.scaled_width / G.PTM_RATIO));

		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 0.0f;
		ballShapeDef.friction = 1.0f;
		ballShapeDef.restitution = 0.0f;
		ballShapeDef.isSensor = true;

		tipBody.createFixture(ballShapeDef);
		circle.dispose();
	
		
	}
	/**
	 * Places a sprite and a static box body of matching size at p, with the sprite tagged
	 * tagNumber so tick can recognise it. The box is sized from the sprite, so spriteFileName must
	 * name an image.
	 */
	public void addNewBodyWithCoords(CGPoint p, float angle,
			String spriteFileName, int tagNumber) {

		CCSprite sprite = null;
		if (spriteFileName != null ) {

			// Create the sprite and add it to the layer
			sprite = G.mySpriteWithFile(spriteFileName);
			sprite.setPosition(CGPoint.ccp(p.x, p.y));

			addChild(sprite, 1, tagNumber);
		}

		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);

		Body body = _world.createBody(bodyDef);
		body.setUserData(sprite);

		PolygonShape dynamicBox = new PolygonShape();

		// setAsBox takes half-extents: a 40x200 image at scale 1 gives 20 by 100 screen units,
		// each divided by G.PTM_RATIO.
		dynamicBox.setAsBox(sprite.getContentSize().width / G.PTM_RATIO / 2.0f * G.scaled_width,sprite.getContentSize().height/ G.PTM_RATIO/2.0f  * G.scaled_height);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 3.0f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.5f;

		body.createFixture(fixtureDef);
		dynamicBox.dispose();
	}
	/**
	 * Adds a static right-triangle body with a matching sprite, both rotated by angle in radians.
	 * The tag (101 to 105 in the constructor) lets tick pick the sound flag for each triangle.
	 */
	public void createTriangleWithPos(CGPoint p, float angle,
			int tagNumber) {
		CCSprite sWall = G.mySpriteWithFile("triunghi.png");
		sWall.setPosition(CGPoint.ccp(p.x, p.y));
		// Box2D angles run counter-clockwise and cocos2d rotation runs clockwise in degrees, so
		// the angle is converted and negated. For example, π/2 becomes -90.
		sWall.setRotation(-1.0f * ccMacros.CC_RADIANS_TO_DEGREES(angle));
		addChild(sWall, 1, tagNumber);
		BodyDef bodyDef = new BodyDef();
		bodyDef.angle = angle;
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x / G.PTM_RATIO,
				p.y / G.PTM_RATIO);
		
		Body body = _world.createBody(bodyDef);
		body.setUserData(sWall);

		PolygonShape dynamicBox = new PolygonShape();
		//Right angle triangle
		Vector2[] verts = {
		new Vector2((-30.0f * G.scaled_width) / G.PTM_RATIO, (-30.0f * G.scaled_height) / G.PTM_RATIO),
		new Vector2((29.0f * G.scaled_width) / G.PTM_RATIO, (-30.0f * G.scaled_height) / G.PTM_RATIO),
		new Vector2((-30.0f * G.scaled_width) / G.PTM_RATIO, (29.0f * G.scaled_height) / G.PTM_RATIO)};
	
		dynamicBox.set(verts);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 0.6f;
		fixtureDef.friction =3.0f;
		fixtureDef.restitution = 0.5f;

		body.createFixture(fixtureDef);
		dynamicBox.dispose();
	}
	/**
	 * Adds a static circle body of radius 30 scaled units under a sprite from the given file. The
	 * sprite gets no tag of its own, so no tag-based branch in tick uses it.
	 */
	public void createStaticBallWithPosition(CGPoint p, String sprite ) {

		
		//Create ball sprite and add it to the layer
		CCSprite ball = G.mySpriteWithFile(sprite);
		ball.setPosition(CGPoint.ccp(p.x, p.y));
		addChild(ball, 1);

		//Create static body for the ball in physics world

		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		ballBodyDef.position.set(ball.getPosition().x / G.PTM_RATIO,
				ball.getPosition().y / G.PTM_RATIO);

		Body ballBody = _world.createBody(ballBodyDef);
		ballBody.setUserData(ball);

		CircleShape circle = new CircleShape();
		circle.setRadius((30.0f * G.scaled_width) / G.PTM_RATIO);

		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 1.0f;
		ballShapeDef.friction = 0.3f;

		 /** Bounce (restitution) defined here **/
		ballShapeDef.restitution = 0.5f;
		ballBody.createFixture(ballShapeDef);
		circle.dispose();
		
	}

	/**
	 * Resets the sound flags, builds the world, then places the background, three tips, the Common
	 * node, one bar and five triangles before starting the per-frame tick.
	 */
	public Level6Layer() {
		
		//Sounds
		if(soundOff==false){
			soundUp = false;
			soundRight=false;
			soundLeft=false;
			soundDown=false;
			soundTriunghi=false;
			soundTriunghi2=false;
			soundTriunghi3=false;
			soundTriunghi4=false;
			soundTriunghi5=false;
			soundBata=false;
		}
		else{
			soundUp = true;
			soundRight=true;
			soundLeft=true;
			soundDown=true;
			soundBata=true;
			soundTriunghi=true;
			soundTriunghi2=true;
			soundTriunghi3=true;
			soundTriunghi4=true;
			soundTriunghi5=true;
		}
		// Must run before any body helper, since they all create bodies in _world.
		createWorld();
		CCSprite bgw1l = G.mySpriteWithFile("bgw1l.png");
		bgw1l.setPosition(CGPoint.ccp(G.camera_width / 2, G.camera_height / 2));
		// Z-order -1 keeps the background behind the z-1 and z-2 children added below.
		addChild(bgw1l, -1);
		createTipInWorld(CGPoint.ccp(50f * G.scaled_width, 140f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(60f * G.scaled_width, G.camera_height - 80f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(G.camera_width - 60f * G.scaled_width, 250f * G.scaled_height));
		
		Common commonEllements = new Common(
				_world, CGPoint.ccp(270f*G.scaled_width, 400f*G.scaled_height), CGPoint.ccp(270f*G.scaled_width, G.scaled_height*40f),6);
		addChild(commonEllements,2);
		// Tag 123 is the value tick matches for the bar sound.
		addNewBodyWithCoords(CGPoint.ccp(G.camera_width / 2+67*G.scaled_width , G.camera_height / 2 + 108 * G.scaled_height), 0.0f, G.bata_vertical_mare, 123);
		// Angles are π, 3π/2, 2π, π/2 and 3π/2, so the sprites turn by -180, -270, -360, -90 and
		// -270 degrees.
		createTriangleWithPos(CGPoint.ccp(278 * G.scaled_width, G.camera_height / 2 + 63 * G.scaled_height), 3.14159265f, 101);
		createTriangleWithPos(CGPoint.ccp(176 * G.scaled_width, G.camera_height / 2+ 63 * G.scaled_height), 4.712389f, 102);
		createTriangleWithPos(CGPoint.ccp(G.scaled_width*40, G.scaled_height*37),  6.28318548f, 103);
		createTriangleWithPos(CGPoint.ccp(G.scaled_width*180,G.scaled_height*37),  1.57079637f, 104);
		createTriangleWithPos(CGPoint.ccp(G.scaled_width*40, G.scaled_height*417), 4.712389f, 105);
		// From here on, tick runs every frame with that frame's elapsed time.
		schedule("tick");
	
	}
	
	public void tick(float dt) {

		//It is recommended that a fixed time step is used with Box2D for stability
		//of the simulation, however, we are using a variable time step here.

		int velocityIterations = 10;
		int positionIterations = 10;

		// Instruct the world to perform a single step of simulation. It is
		// generally best to keep the time step and iterations fixed.
		_world.step(dt, velocityIterations, positionIterations);

		//Iterate over the bodies in the physics world
		for (Iterator<Body> it = _world.getBodies(); it.hasNext(); ) {
			Body body = it.next();

			// Only bodies carrying a sprite are synchronised; the wall body has none.
			if (body.getUserData() != null) {
				//Synchronize the Sprites position and rotation with the corresponding body
				CCSprite sprite = (CCSprite)body.getUserData();
				// The inverse of the division in the helpers: world units times G.PTM_RATIO give
				// layer coordinates.
				sprite.setPosition(CGPoint.ccp(body.getPosition().x * G.PTM_RATIO, body.getPosition().y * G.PTM_RATIO));
				sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
			}
		}

		// Bodies are collected here and destroyed after the contact loop, so no fixture in a
		// contact still to be checked belongs to a freed body.
		Vector<Body> toDestroy = new Vector<Body>();
		
		
		for (int i = 0; i < contactListener._contacts.size(); i++) {
			MyContactListener.MyContact contact = contactListener._contacts.get(i);

			//Check if the bottom wall is touched
			if ((contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture) && !soundDown) {
				G.effectPlay(G.sunetperetejos);
				soundDown = true;
				soundLeft=false;
				soundRight=false;
				soundUp=false;
				soundTriunghi=false;
				soundTriunghi2=false;
				soundTriunghi3=false;
				soundTriunghi4=false;
				soundTriunghi5=false;
				soundBata=false;

			}
			//Check if the left wall is touched
			if ((contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture) && !soundLeft) {
				G.effectPlay(G.sunetperetestanga);
				soundDown = false;
				soundLeft=true;
				soundRight=false;
				soundUp=false;
				soundTriunghi=false;
				soundTriunghi2=false;
				soundTriunghi3=false;
				soundTriunghi4=false;
				soundTriunghi5=false;
				soundBata=false;

			}

			//Check if the top wall is touched
			if ((contact.fixtureA == _upFixture || contact.fixtureB == _upFixture) && !soundUp) {
				G.effectPlay(G.sunetperetesus);
				soundDown = false;
				soundLeft=false;
				soundRight=false;
				soundUp=true;
				soundTriunghi=false;
				soundTriunghi2=false;
				soundTriunghi3=false;
				soundTriunghi4=false;
				soundTriunghi5=false;
				soundBata=false;

			}

			//Check if the right wall is touched
			if ((contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture) && !soundRight) {
				G.effectPlay(G.sunetperetedreapta);
				soundDown = false;
				soundLeft=false;
				soundRight=true;
				soundUp=false;
				soundTriunghi=false;
				soundTriunghi2=false;
				soundTriunghi3=false;
				soundTriunghi4=false;
				soundTriunghi5=false;
				soundBata=false;

			}
			
			// The remaining checks match bodies by the tags of their sprites, so both bodies must
			// carry user data.
			Body bodyA = contact.fixtureA.getBody();
			Body bodyB = contact.fixtureB.getBody();
			if (bodyA.getUserData() != null && bodyB.getUserData() != null) {
				CCSprite spriteA = (CCSprite) bodyA.getUserData();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();

				//Sprite A = Tip (tag 69), Sprite B = tag 11
				//destroy the tip
				if (spriteA.getTag() == 69 && spriteB.getTag() == 11) {
					toDestroy.add(bodyA);
					if(soundOff==false){
						G.effectPlay(G.sunetbanut);
					}
				}
			}
			// Handles the same pairing with the fixture order reversed, since the listener may
			// report either body first.
			if (bodyA.getUserData() != null && bodyB.getUserData() != null) {
				CCSprite spriteA = (CCSprite) bodyA.getUserData();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();

				//Sprite A = tag 11, Sprite B = Tip (tag 69)
				//destroy the tip
				if (spriteA.getTag() == 11 && spriteB.getTag() == 69) {
					toDestroy.add(bodyB);
					if(soundOff==false){
						G.effectPlay(G.sunetbanut);
					}
				}
			}
			if (bodyA.getUserData() != null && bodyB.getUserData() != null) {
				CCSprite spriteA = (CCSprite) bodyA.getUserData();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();
				// Each triangle pairing plays the same sound; the per-triangle flag stops a
				// lingering contact from replaying it.
				if ((spriteA.getTag() == 11 && spriteB.getTag() == 101) || (spriteA.getTag() == 101 && spriteB.getTag() == 11)) {
					
					if (!soundTriunghi) {
						G.effectPlay(G.sunettriunghi);
						soundTriunghi = true;
						soundBata=false;
						soundDown = false;
						soundLeft=false;
						soundRight=false;
						soundUp=false;
						soundTriunghi2=false;
						soundTriunghi3=false;
						soundTriunghi4=false;
						soundTriunghi5=false;
						
					}

				}
				if ((spriteA.getTag() == 11 && spriteB.getTag() == 102) || (spriteA.getTag() == 102 && spriteB.getTag() == 11)) {
				
					if (!soundTriunghi2) {
						G.effectPlay(G.sunettriunghi);
						soundTriunghi2 = true;
						soundBata=false;
						soundDown = false;
						soundLeft=false;
						soundRight=false;
						soundUp=false;
						soundTriunghi=false;
						soundTriunghi3=false;
						soundTriunghi4=false;
						soundTriunghi5=false;
					}

				}
				if ((spriteA.getTag() == 11 && spriteB.getTag() == 103) || (spriteA.getTag() == 103 && spriteB.getTag() == 11)) {
					if (!soundTriunghi3) {
						G.effectPlay(G.sunettriunghi);
						soundTriunghi3 = true;
						soundBata=false;
						soundDown = false;
						soundLeft=false;
						soundRight=false;
						soundUp=false;
						soundTriunghi=false;
						soundTriunghi2=false;
						soundTriunghi4=false;
						soundTriunghi5=false;
					}
				}
				if ((spriteA.getTag() == 11 && spriteB.getTag() == 104) || (spriteA.getTag() == 104 && spriteB.getTag() == 11)) {
					
					if (!soundTriunghi4) {
						G.effectPlay(G.sunettriunghi);
						soundTriunghi3 = false;
						soundBata=false;
						soundDown = false;
						soundLeft=false;
						soundRight=false;
						soundUp=false;
						soundTriunghi=false;
						soundTriunghi2=false;
						soundTriunghi4=true;
						soundTriunghi5=false;
					}

				}
				if ((spriteA.getTag() == 11 && spriteB.getTag() == 105) || (spriteA.getTag() == 105 && spriteB.getTag() == 11)) {
					
					if (!soundTriunghi5) {
						G.effectPlay(G.sunettriunghi);
						soundTriunghi3 = false;
						soundBata=false;
						soundDown = false;
						soundLeft=false;
						soundRight=false;
						soundUp=false;
						soundTriunghi=false;
						soundTriunghi2=false;
						soundTriunghi4=false;
						soundTriunghi5=true;
					}

				}
				// Tag 123 is the bar added in the constructor; it has its own sound and flag.
				if ((spriteA.getTag() == 11 && spriteB.getTag() == 123) || (spriteA.getTag() == 123 && spriteB.getTag() == 11)) {
				if(!soundBata){
						G.effectPlay(G.sunetbata_vertical_mare);
						soundTriunghi = false;
						soundTriunghi4=false;
						soundTriunghi5=false;
						soundBata=true;
						soundDown = false;
						soundLeft=false;
						soundRight=false;
						soundUp=false;
						soundTriunghi2=false;
						soundTriunghi3=false;
				}

				}
			}
		
			
		}
		

		//destroy bodies scheduled for destruction
		for (int i = 0; i < toDestroy.size(); i++) {
			Body body = toDestroy.get(i);
			// The user data is checked again because only bodies holding a sprite have one to
			// remove and a star to count.
			if (body.getUserData() != null) {
				starNumber++;
				CCSprite sprite = (CCSprite)body.getUserData();
				sprite.setColor(ccColor3B.ccRED);

				removeChild(sprite, true);
				// Stores the running total. For example, after the second tip is taken, starsNr
				// becomes 2.
				GameManager.sharedGameManager().starsNr = starNumber;
			}
			// Removes the body and its sensor fixture from the simulation, so the tip can't
			// trigger again.
			_world.destroyBody(body);
		}

	}
	 /**
	  * Hands control to GameManager to switch to the level-select scene.
	  */
	 public void play(){
		    GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
	 }
	 @Override
	    public void onExit() {
	        _groundBody = null;
	        super.onExit();
	        // Frees the world's native Box2D memory, so the bodies and fixtures held in fields
	        // can't be used after this.
	        _world.dispose();
	    }
	
}
