/*
 * Builds and runs one puzzle level: a zero-gravity Box2D world walled by four edge fixtures, with
 * animated sensor stars, sensor poison tiles, static channel and triangle bodies, and shared
 * elements from Common. The constructor loads the shape and frame files, sets the sound flags, and
 * calls createWorld before any other builder, because each builder adds bodies to _world; it then
 * places the pieces and schedules tick. Each frame, tick steps the world, moves every linked
 * sprite to its body, and reads the contact list of MyContactListener to play surface sounds and
 * queue star or poison bodies. It then destroys the queued bodies. Sprites and bodies are linked
 * through body user data and told apart by sprite tag.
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

public class Level48Layer extends CCLayer {
	/**
	 * The single physics world for the layer; every create method and tick use it, so createWorld
	 * must run before any of them, and onExit disposes it.
	 */
	World _world;
	Body _groundBody;
	/**
	 * The four edge fixtures are kept so tick can spot a wall contact by comparing them by
	 * identity with the two fixtures of each contact.
	 */
	Fixture _bottomFixture;
	Fixture _leftFixture;
	Fixture _upFixture;
	Fixture _rightFixture;
	PolygonShape groundBox;
	MyContactListener contactListener;
	CCParticleSystem fire;
	/**
	 * Count of stars collected in this layer, copied to GameManager.starsNr each time one is
	 * taken.
	 */
	int starNumber;
	/**
	 * Holds the stored "soundOn" setting as read; star and poison sounds play only while it is
	 * false.
	 */
	boolean soundOff;
	/**
	 * One flag per surface: true means its sound has just played and must not repeat until contact
	 * with another surface clears it.
	 */
	boolean soundUp;
	boolean soundRight;
	boolean soundLeft;
	boolean soundDown;

	boolean soundStripes;
	boolean soundCurba1;
	boolean soundCurba2;
	boolean soundTriunghi;
	boolean soundTriunghi1;
	

	private void createWorld() {
		CGSize winSize = CCDirector.sharedDirector().winSize();

		// Create new world object
		Vector2 gravity = new Vector2(0.0f, 0.0f);
		// Reused for all four edges; each edge is a two-vertex polygon set into groundBox before
		// its fixture is made.
		Vector2[] vex = new Vector2[2];
		boolean doSleep = true;

		// With zero gravity the dynamic poison tiles stay where they are placed unless a contact
		// moves them; doSleep lets resting bodies sleep.
		_world = new World(gravity, doSleep);

		// add the contact listener for collision
		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);

		// Create edges around the play area
		BodyDef groundBodyDef = new BodyDef();
		// The ground body sits at the origin, so the edge vertices are world coordinates in
		// metres.
		groundBodyDef.position.set(0.0f, 0.0f);

		_groundBody = _world.createBody(groundBodyDef);
		FixtureDef groundBoxDef = new FixtureDef();
		groundBox = new PolygonShape();
		groundBoxDef.shape = groundBox;

		// bottom
		vex[0] = new Vector2((winSize.width - G.scaled_width * 311.0f)/ G.PTM_RATIO, (winSize.height - G.scaled_height * 473.0f)/ G.PTM_RATIO);
		// Edges are measured back from the top-right of the window: with a 320x480 window and
		// scale 1, the bottom is at y 7, the top at y 447, the left at x 9 and the right at x 310
		// in points, each then divided by PTM_RATIO to get metres.
		vex[1] = new Vector2((winSize.width - G.scaled_width * 10.0f) / G.PTM_RATIO, (winSize.height - G.scaled_height * 473.0f)/ G.PTM_RATIO);
		groundBox.set(vex);
		// createFixture copies the shape, so groundBox can be overwritten for the next edge; the
		// same holds for the three edges below.
		_bottomFixture = _groundBody.createFixture(groundBoxDef);

		// left
		vex[0] = new Vector2((winSize.width - G.scaled_width * 311.0f) / G.PTM_RATIO, (winSize.height - G.scaled_height * 473.0f) / G.PTM_RATIO);
		vex[1] = new Vector2((winSize.width - G.scaled_width * 311.0f) / G.PTM_RATIO, (winSize.height - G.scaled_height * 33.0f) / G.PTM_RATIO);
		groundBox.set(vex);
		_leftFixture = _groundBody.createFixture(groundBoxDef);

		// up
		vex[0] = new Vector2((winSize.width - G.scaled_width * 311.0f)/ G.PTM_RATIO, (winSize.height - G.scaled_height * 33.0f) / G.PTM_RATIO);
		vex[1] = new Vector2((winSize.width - G.scaled_width * 10.0f) / G.PTM_RATIO, (winSize.height - G.scaled_height * 33.0f)/ G.PTM_RATIO);
		groundBox.set(vex);
		_upFixture = _groundBody.createFixture(groundBoxDef);

		// right
		vex[0] = new Vector2((winSize.width - G.scaled_width * 10.0f) / G.PTM_RATIO, (winSize.height - G.scaled_height * 33.0f)/ G.PTM_RATIO);
		vex[1] = new Vector2((winSize.width - G.scaled_width * 10.0f) / G.PTM_RATIO, (winSize.height - G.scaled_height * 473.0f)/ G.PTM_RATIO);
		groundBox.set(vex);
		_rightFixture = _groundBody.createFixture(groundBoxDef);
		// The shape holds native memory and is freed once, after the last fixture has copied it.
		groundBox.dispose();
		
	}

	/**
	 * Adds one collectable star: a sprite tagged 69 that loops an animation, tied to a static
	 * sensor circle at the same spot so tick can match its contacts.
	 */
	private void createTipInWorld(CGPoint pPos) {
		// add stars from sprite sheet
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");

		CCSprite tipOne = G.mySpriteWithFile("1.png", true);
		tipOne.setPosition(CGPoint.ccp(pPos.x, pPos.y));
		// Tag 69 is what tick uses to spot a star in a contact and to queue it for removal.
		addChild(tipOne, 1, 69);

		// Animate star
		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();

		// Frames 1.png to 12.png come from tip.plist; at 0.1 s per frame the loop lasts 1.2 s.
		for (int i = 1; i <= 12; i++) {
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png", i));
			walkAnimFrames.add(frame);
		}
		CCAction anim = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames),false));
		tipOne.runAction(anim);

		// Create body
		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		// The body position is the sprite position divided by PTM_RATIO; for example, 160 points
		// with a ratio of 32 would give 5 metres.
		ballBodyDef.position.set(tipOne.getPosition().x / G.PTM_RATIO,tipOne.getPosition().y / G.PTM_RATIO);

		Body tipBody = _world.createBody(ballBodyDef);
		tipBody.setUserData(tipOne);

		// Specify as circle
		CircleShape circle = new CircleShape();
		// The radius is 15 points times scaled_width, converted to metres.
		circle.setRadius(15.0f * G.scaled_width / G.PTM_RATIO);

		// Create shape definition and add to body
		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 0.0f;
		ballShapeDef.friction = 1.0f;
		ballShapeDef.restitution = 0.0f;
		// As a sensor, the star reports contacts to the listener but never pushes anything.
		ballShapeDef.isSensor = true;
		tipBody.createFixture(ballShapeDef);
		circle.dispose();
	}

	/**
	 * Places a static body whose fixtures come by name from the shapes loaded out of
	 * corpuriBox2d.plist, with a sprite of the same name; the constructor loads that file before
	 * calling this.
	 */
	private void createBodyWithSprite(String name, CGPoint pos, int tag) {
		// Create sprite
		CCSprite launchRamp = G.mySpriteWithFile(String.format("%s.png", name), true);
		addChild(launchRamp, 1, tag);
		launchRamp.setPosition(pos.x,pos.y);

		// Create static body
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(pos.x / G.PTM_RATIO, pos.y / G.PTM_RATIO);

		Body floatingHouseBody = _world.createBody(bodyDef);
		// The user data links the body to its sprite, and tick reads it to move the sprite and to
		// read its tag. The anchor point is then taken from the shape file so the sprite lines up
		// with the fixtures, which are placed relative to the body origin.
		floatingHouseBody.setUserData(launchRamp);

		// assign fixture
		GB2ShapeCache.sharedShapeCache().addFixturesToBody(floatingHouseBody, name);

		// calculate anchor
		launchRamp.setAnchorPoint(GB2ShapeCache.sharedShapeCache().anchorPointForShape(name));
	}

	/**
	 * Creates a static box body with a sprite tagged 321, rotated to match angle; the box
	 * half-extents are read from the sprite's content size.
	 */
	private void addNewBodyWithCoords(CGPoint p, float angle,String spriteFileName) {
		CCSprite sprite = null;
		if (spriteFileName != null) {
			sprite = G.mySpriteWithFile(spriteFileName);
			sprite.setPosition(p.x, p.y);
			// Box2D angles are counterclockwise radians while cocos2d rotation is in clockwise
			// degrees, so the angle is converted and negated.
			sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(angle));
			addChild(sprite, 1, 321);
		}

		BodyDef bodyDef = new BodyDef();
		bodyDef.angle = angle;
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);

		Body body = _world.createBody(bodyDef);
		body.setUserData(sprite);

		PolygonShape dynamicBox = new PolygonShape();
		// setAsBox takes half-sizes: a 40x20-point sprite at scale 1 gives half-extents of 20 and
		// 10 points, each divided by PTM_RATIO.
		dynamicBox.setAsBox(((sprite.getContentSize().width / G.PTM_RATIO) / 2.0f) * G.scaled_width,((sprite.getContentSize().height / G.PTM_RATIO) / 2.0f) * G.scaled_height);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 3.0f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.5f;
		body.createFixture(fixtureDef);
		dynamicBox.dispose();
	}

	/**
	 * Builds a static right-triangle body with the triunghi.png sprite; tick matches the tag
	 * against 104 or 105 to play the triangle sound.
	 */
	private void createTriangleWithPos(CGPoint p, float angle, int tag) {
		CCSprite sWall = G.mySpriteWithFile("triunghi.png");
		sWall.setPosition(p.x, p.y);
		sWall.setRotation(-1.0f * ccMacros.CC_RADIANS_TO_DEGREES(angle));
		addChild(sWall, 1, tag);

		BodyDef bodyDef = new BodyDef();
		bodyDef.angle = angle;
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);

		Body body = _world.createBody(bodyDef);
		body.setUserData(sWall);

		PolygonShape dynamicBox = new PolygonShape();

		Vector2[] verts = new Vector2[3];
		// The vertices are in body-local points converted to metres and listed counterclockwise,
		// forming a right triangle with 59-point legs that meet at (-30, -30); unlike the sprite,
		// they are not multiplied by scaled_width or scaled_height.
		verts[0] = new Vector2(-30.0f / G.PTM_RATIO, -30.0f / G.PTM_RATIO);
		verts[1] = new Vector2(29.0f / G.PTM_RATIO, -30.0f / G.PTM_RATIO);
		verts[2] = new Vector2(-30.0f / G.PTM_RATIO, 29.0f / G.PTM_RATIO);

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
	 * Adds one poison tile tagged 20 on a dynamic body with a sensor box fixture; as a sensor it
	 * only reports contacts, and tick removes it when it touches tag 11.
	 */
	private void createPoisonWithPos(CGPoint p) {
		CCSprite puddle = G.mySpriteWithFile("otrava.png");
		puddle.setPosition(p.x, p.y);
		addChild(puddle, 1, 20);
		
		BodyDef puddleBodyDef = new BodyDef();
		puddleBodyDef.type = BodyDef.BodyType.DynamicBody;
		puddleBodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);

		Body puddleBody = _world.createBody(puddleBodyDef);
		puddleBody.setUserData(puddle);

		PolygonShape dynamicPuddle = new PolygonShape();
		dynamicPuddle.setAsBox(((puddle.getContentSize().width / G.PTM_RATIO) / 2.0f) * G.scaled_width,((puddle.getContentSize().height / G.PTM_RATIO) / 2.0f) * G.scaled_height);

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
	 * Order matters here: the shape and frame files load before any piece uses them, and
	 * createWorld runs before the pieces because each one adds a body to _world.
	 */
	public Level48Layer() {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		starNumber = 0;

		// Load physics shapes and sprite frames
		GB2ShapeCache.sharedShapeCache().addShapesWithFile("corpuriBox2d.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("corpuriBatch.plist");

		// initialize the background
		CCSprite bgw3 = G.mySpriteWithFile("bgw3.png");
		bgw3.setPosition(winSize.width / 2.0f, winSize.height / 2.0f);
		// The background at z -1 and the overlay at z 0 stay under the level pieces, which use z
		// 1.
		addChild(bgw3, -1);
		CCSprite bw3 = G.mySpriteWithFile("bw3.png");
		bw3.setPosition(winSize.width / 2.0f, winSize.height / 2.0f);
		addChild(bw3, 0);

		// Get stored sound setting
		soundOff = G.getUserSetting("soundOn", false);
		// When the setting is false, every surface flag starts false, so the first contact with
		// any surface plays its sound. When it is true, every flag starts true, and since only a
		// played surface sound clears the other flags, no surface sound plays at all.
		if (soundOff == false) {			
			soundUp = false;
			soundRight = false;
			soundLeft = false;
			soundDown = false;
			
			soundStripes = false;
			soundCurba1 = false;
			soundCurba2 = false;
			soundTriunghi = false;
			soundTriunghi1 = false;
			
		} else {			
			soundUp = true;
			soundRight = true;
			soundLeft = true;
			soundDown = true;
			
			soundStripes = true;
			soundCurba1 = true;
			soundCurba2 = true;
			soundTriunghi = true;
			soundTriunghi1 = true;
		}

		// Initialize the world
		createWorld();

		// Add stars
		createTipInWorld(CGPoint.ccp(160.0f * G.scaled_width, (100.0f) * G.scaled_height));
		// Star positions are design coordinates multiplied by the screen scale factors.
		createTipInWorld(CGPoint.ccp(50.0f * G.scaled_width, 240.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(140.0f * G.scaled_width, 420.0f * G.scaled_height));

		// add channels
		createBodyWithSprite("corp2", CGPoint.ccp(10.0f * G.scaled_width, winSize.height - 146.0f * G.scaled_height), 124);
		// corp2 and corp1 are placed 146 points below the top edge; tags 124, 123 and 321 are
		// matched in tick to pick each channel's sound flag.
		createBodyWithSprite("corp3", CGPoint.ccp(10.0f * G.scaled_width, 6.0f * G.scaled_height), 123);
		createBodyWithSprite("corp1", CGPoint.ccp(197.0f * G.scaled_width, winSize.height - 146.0f * G.scaled_height), 321);

		// Poison
		createPoisonWithPos(CGPoint.ccp(G.scaled_width * 100.0f, 340.0f* G.scaled_height));
		// The tiles form a U: a row at y 340 from x 100 to x 220, then columns at x 100 and x 220
		// stepping down by 40 to y 100, 16 tiles in all.
		createPoisonWithPos(CGPoint.ccp(140.0f * G.scaled_width, 340.0f* G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(180.0f * G.scaled_width, 340.0f* G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(G.scaled_width * 220.0f, 340.0f* G.scaled_height));
		
		createPoisonWithPos(CGPoint.ccp(G.scaled_width * 220.0f, 300.0f* G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(G.scaled_width * 220.0f, 260.0f* G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(G.scaled_width * 220.0f, 220.0f* G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(G.scaled_width * 220.0f, 180.0f* G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(G.scaled_width * 220.0f, 140.0f* G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(G.scaled_width * 220.0f, 100.0f* G.scaled_height));
		
		createPoisonWithPos(CGPoint.ccp(G.scaled_width * 100.0f, 300.0f* G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(G.scaled_width * 100.0f, 260.0f* G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(G.scaled_width * 100.0f, 220.0f* G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(G.scaled_width * 100.0f, 180.0f* G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(G.scaled_width * 100.0f, 140.0f* G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(G.scaled_width * 100.0f, 100.0f* G.scaled_height));

		// add triangle
		createTriangleWithPos(CGPoint.ccp(175.0f * G.scaled_width, 40.0f * G.scaled_height), (float) (Math.PI / 2), 104);


		// Add the common level elements
		Common commonEllements = new Common(_world,CGPoint.ccp(160.0f* G.scaled_width,240.0f * G.scaled_height), CGPoint.ccp(280.0f* G.scaled_width, 50.0f * G.scaled_height),48);
		// Common receives the same world and is added at z 2, above the pieces at z 1.
		addChild(commonEllements, 2);
		

		// Kick off update method
		schedule("tick");
	}

	/**
	 * Restarts the level by asking GameManager to run the scene with this level's ID.
	 */
	public void reloadGame() {
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel48Scene);
	}

	// Main update method
	public void tick(float dt) {
		// Update physics engine
		_world.step(dt, 10, 10);

		// Track objects and update sprites accordingly
		Iterator<Body> b = _world.getBodies();

		// Every body with user data has its sprite moved to the body, converting metres to points
		// and radians to clockwise degrees; the ground body has no user data and is skipped.
		while (b.hasNext()) {
			Body body = b.next();
			if (body.getUserData() != null) {
				// Tie sprites and collision objects
				CCSprite sprite = (CCSprite) body.getUserData();
				sprite.setPosition(CGPoint.ccp(body.getPosition().x * G.PTM_RATIO,body.getPosition().y * G.PTM_RATIO));
				sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
			}
		}

		// Perform collision actions
		Vector<Body> toDestroy = new Vector<Body>();

		// Bodies are only queued here and destroyed after the loop, so the fixtures in later
		// contacts of the list still belong to live bodies.
		for (int i = 0; i < contactListener._contacts.size(); i++) {
			MyContactListener.MyContact contact = contactListener._contacts.get(i);

			// start screen edge collision
			if (contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture) {
				// The flags stop a surface sound from repeating: touching the bottom twice plays
				// it once, but bottom, left, bottom plays three sounds, because each played sound
				// clears every other flag.
				if (soundDown == false) {
					G.effectPlay(G.sunetperetejos);
					soundDown = true;
					soundStripes = false;
					soundLeft = false;
					soundRight = false;
					soundUp = false;
					
					soundCurba1 = false;
					soundCurba2 = false;
					soundTriunghi = false;
					soundTriunghi1 = false;					
				}
			}
			if (contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture) {
				if (soundLeft == false) {
					G.effectPlay(G.sunetperetestanga);
					soundDown = false;
					soundStripes = false;
					soundLeft = true;
					soundRight = false;
					soundUp = false;
					
					soundCurba1 = false;
					soundCurba2 = false;
					soundTriunghi = false;
					soundTriunghi1 = false;					
				}
			}
			if (contact.fixtureA == _upFixture || contact.fixtureB == _upFixture) {
				if (soundUp == false) {
					G.effectPlay(G.sunetperetesus);
					soundDown = false;
					soundStripes = false;
					soundLeft = false;
					soundRight = false;
					soundUp = true;
					
					soundCurba1 = false;
					soundCurba2 = false;
					soundTriunghi = false;
					soundTriunghi1 = false;					
				}
			}
			if (contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture) {
				if (soundRight == false) {
					G.effectPlay(G.sunetperetedreapta);
					soundDown = false;
					soundStripes = false;
					soundLeft = false;
					soundRight = true;
					soundUp = false;

					soundCurba1 = false;
					soundCurba2 = false;
					soundTriunghi = false;
					soundTriunghi1 = false;					
				}
			}
			// end screen edge collision
			
			Body bodyA = contact.fixtureA.getBody();
			// Sprite tags decide the reaction, and each check runs in both orders because either
			// fixture of a contact may hold tag 11.
			Body bodyB = contact.fixtureB.getBody();

			if (bodyA.getUserData() != null && bodyB.getUserData() != null) {
				CCSprite spriteA = (CCSprite) bodyA.getUserData();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();

				// star on rice
				if (spriteA.getTag() == 69 && spriteB.getTag() == 11) {
					// A star touched by tag 11 is queued for removal, and its sound plays only
					// when soundOff is false.
					toDestroy.add(bodyA);
					if (soundOff == false) {
						G.effectPlay(G.sunetbanut);
					}
				} else if (spriteA.getTag() == 11 && spriteB.getTag() == 69) {
					toDestroy.add(bodyB);
					if (soundOff == false) {
						G.effectPlay(G.sunetbanut);
					}
				}

				// poison plates
				else if (spriteA.getTag() == 20 && spriteB.getTag() == 11) {
					// Poison turns the tag 11 sprite magenta, sets plateIsPoison in GameManager
					// and queues the tile for removal.
					spriteB.setColor(ccColor3B.ccMAGENTA);
					GameManager.sharedGameManager().plateIsPoison = true;
					if (soundOff == false) {
						G.effectPlay(G.sunetotrava);
					}
					toDestroy.add(bodyA);
				} else if (spriteA.getTag() == 11 && spriteB.getTag() == 20) {
					spriteA.setColor(ccColor3B.ccMAGENTA);
					if (soundOff == false) {
						G.effectPlay(G.sunetotrava);
					}
					GameManager.sharedGameManager().plateIsPoison = true;
					toDestroy.add(bodyB);
				}

				// ** CHANNELS **//
				
					if ((spriteA.getTag() == 11 && spriteB.getTag() == 123)	|| (spriteA.getTag() == 123 && spriteB.getTag() == 11)) {
					// Channels and the triangle share one sound but each has its own flag, so
					// moving from one channel to another plays it again.
					if (!soundCurba1) {
						// change only if its not already this sound playing
							soundCurba1 = true;
							
							G.effectPlay(G.sunettriunghi);
							
							// stop all sounds till its playing
							soundDown = false;
							soundLeft = false;
							soundRight = false;							
							soundUp = false;							
							soundCurba2 = false;
							soundStripes = false;
							soundTriunghi = false;
							soundTriunghi1 = false;							
						}
					} 
					else if ((spriteA.getTag() == 11 && spriteB.getTag() == 124)	|| (spriteA.getTag() == 124 && spriteB.getTag() == 11)) {
					if (!soundCurba2) {	
							soundCurba2 = true;							
							G.effectPlay(G.sunettriunghi);
							
							// stop all sounds till its playing
							soundDown = false;
							soundLeft = false;
							soundRight = false;							
							soundUp = false;
							soundCurba1 = false;
							soundStripes = false;
							soundTriunghi = false;
							soundTriunghi1 = false;							
						}
					}
					else if ((spriteA.getTag() == 11 && spriteB.getTag() == 321)|| (spriteA.getTag() == 321 && spriteB.getTag() == 11)) {
					if (!soundStripes) {	
							soundStripes = true;							
							G.effectPlay(G.sunettriunghi);
							
							// stop all sounds till its playing
							soundDown = false;
							soundLeft = false;
							soundRight = false;							
							soundUp = false;
							soundCurba1 = false;
							soundCurba2 = false;
							soundTriunghi = false;
							soundTriunghi1 = false;							
						}
					}
					
					// ** TRIANGLE **//
					else if ((spriteA.getTag() == 11 && spriteB.getTag() == 104)
							|| (spriteA.getTag() == 104 && spriteB.getTag() == 11)) {
					if (!soundTriunghi) {
						// change only if its not already this sound playing

							soundTriunghi = true;							
							G.effectPlay(G.sunettriunghi);
							
							// stop all sounds till its playing
							soundDown = false;
							soundLeft = false;
							soundRight = false;							
							soundUp = false;							
							soundCurba1 = false;
							soundCurba2 = false;							
							soundStripes = false;
							soundTriunghi1 = false;							
						}
					}
					else if ((spriteA.getTag() == 11 && spriteB.getTag() == 105)||
							(spriteA.getTag() == 105 && spriteB.getTag() == 11)) {
					if (!soundTriunghi1) {
						// change only if its not already this sound playing							
							soundTriunghi1 = true;
							G.effectPlay(G.sunettriunghi);							
							// stop all sounds till its playing
							soundDown = false;
							soundLeft = false;
							soundRight = false;							
							soundUp = false;							
							soundCurba1 = false;
							soundCurba2 = false;
							soundStripes = false;
							soundTriunghi = false;							
						}
					}
				}
		}
			// Remove objects that must be removed
			for (int i = 0; i < toDestroy.size(); i++) {
				// Each queued body's sprite is handled by tag before the body is destroyed: a star
				// raises the count and shows a burst, and a poison tile shows a burst and sets
				// plateIsPoison.
				Body body = toDestroy.get(i);
				if (body.getUserData() != null) {
					CCSprite sprite = (CCSprite) body.getUserData();
					// add star particle
					if (sprite.getTag() == 69) {
						// starNumber is pushed to GameManager after every star, so GameManager
						// always holds the running count.
						starNumber++;
						CCParticleSystem star = CCQuadParticleSystem.particleWithFile("stars.plist");
						if (star != null) {
							// add the particle effect
							star.setLife(1);
							// The burst's life is set to one second, and a sequence calls
							// removeParticle after a one-second delay to take it away.
							star.setPosition(sprite.getPosition());
							addChild(star, 120);
							star.runAction(CCSequence.actions(CCDelayTime.action(1f),CCCallFuncN.action(this, "removeParticle")));
						}

						G.removeSprite(sprite);
						GameManager.sharedGameManager().starsNr = starNumber;
					}

					else if (sprite.getTag() == 20) {
						// add the poison particle
						CCParticleSystem poison = CCQuadParticleSystem.particleWithFile("cacatPoison.plist");
						if (poison != null) {
							// add the particle effect
							poison.setLife(1);
							poison.setPosition(sprite.getPosition());
							addChild(poison, 120);
							poison.runAction(CCSequence.actions(CCDelayTime.action(1f),CCCallFuncN.action(this, "removeParticle")));
						}
						
						G.removeSprite(sprite);
						GameManager.sharedGameManager().plateIsPoison = true;
					}
				}
				// The body is destroyed only after its sprite is handled, since the sprite is
				// reached through the body's user data.
				_world.destroyBody(body);
			}		
	}

	/**
	 * Called by CCCallFuncN with the emitter as sender. It drops the emitter's texture from the
	 * shared cache and detaches the node, stopping its actions.
	 */
	public void removeParticle(Object sender) {
		CCParticleSystem emitter = (CCParticleSystem) sender;
		emitter.setVisible(false);
		CCTextureCache.sharedTextureCache().removeTexture(
				emitter.getTexture());
		emitter.removeFromParentAndCleanup(true);
	}

	/**
	 * Leaves the level by running the level-select scene.
	 */
	public void play() {
		GameManager.sharedGameManager().runSceneWithID(
				G.SceneTypes.KLevelSelectScene);
	}

	/**
	 * _world is disposed after super.onExit, so it must not be stepped or given new bodies after
	 * this call.
	 */
	public void onExit() {
		_groundBody = null;
		super.onExit();
		_world.dispose();
	}
}
