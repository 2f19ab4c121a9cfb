/*
 * Runs a second bonus round with the same flow as the first. A zero-gravity Box2D world gets four
 * wall edges and eleven animated sensor tips, plus a Common node built on the same world. tick
 * then steps physics, syncs sprites to bodies, plays a wall sound when a different wall is
 * touched, and removes tips that touch a sprite tagged 11. Each removed tip raises starNumber,
 * which is copied into GameManager's starsNr. The world must exist before the tips and Common are
 * created, and it is disposed when the layer exits.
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

public class Bonus2Layer extends CCLayer {

	/**
	 * Shared by the tips and the Common node; disposed in onExit.
	 */
	World _world;
	Body _groundBody;

	MyContactListener contactListener;

	PolygonShape groundBox;

	/**
	 * Kept so tick can match contact fixtures against each wall by reference.
	 */
	Fixture _bottomFixture;
	Fixture _leftFixture;
	Fixture _upFixture;
	Fixture _rightFixture;

	int starNumber = 0;

	/**
	 * Read once at construction; when true, the coin sound is skipped and all wall flags start
	 * true, so no wall sound can play.
	 */
	boolean soundOff = G.getUserSetting("soundOn", false);
	/**
	 * A wall sounds only while its flag is false; playing sets its own flag and clears the other
	 * three.
	 */
	boolean soundUp;
	boolean soundRight;
	boolean soundLeft;
	boolean soundDown;

	/**
	 * Builds the zero-gravity world, sets the contact listener, and adds four edges to one ground
	 * body. Edge positions are pixel insets from the window's top-right, divided by PTM_RATIO:
	 * with a 320×480 window, scale 1 and a PTM_RATIO of 32, the bottom edge lies at y =
	 * (480-473)/32 ≈ 0.22.
	 */
	public void createWorld() {
		CGSize screenSize = CCDirector.sharedDirector().winSize();

		Vector2 gravity = new Vector2(0.0f, 0.0f);
		boolean doSleep = true;
		_world = new World(gravity, doSleep);

		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);

		// Create edges around the play area
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0.0f, 0.0f);

		_groundBody = _world.createBody(groundBodyDef);

		FixtureDef groundBoxDef = new FixtureDef();

		// Stored in the field and reused for all four edges; each fixture keeps its own copy, so
		// it is disposed once after the last one.
		groundBox = new PolygonShape();

		groundBoxDef.shape = groundBox;

		Vector2[] vertices = new Vector2[2];
		vertices[0] = new Vector2((screenSize.width - 311f * G.scaled_width) / G.PTM_RATIO,
				(screenSize.height - 473f * G.scaled_height) / G.PTM_RATIO);
		vertices[1] = new Vector2((screenSize.width - 10f * G.scaled_width) / G.PTM_RATIO,
				(screenSize.height - 473f * G.scaled_height) / G.PTM_RATIO);
		groundBox.set(vertices);
		this._bottomFixture = _groundBody.createFixture(groundBoxDef);

		vertices[0] = new Vector2((screenSize.width - 311f * G.scaled_width) / G.PTM_RATIO,
				(screenSize.height - 473f * G.scaled_height) / G.PTM_RATIO);
		vertices[1] = new Vector2((screenSize.width - 311f * G.scaled_width) / G.PTM_RATIO,
				(screenSize.height - 33f * G.scaled_height) / G.PTM_RATIO);
		groundBox.set(vertices);
		this._leftFixture = _groundBody.createFixture(groundBoxDef);

		vertices[0] = new Vector2((screenSize.width - 311f * G.scaled_width) / G.PTM_RATIO,
				(screenSize.height - 33f * G.scaled_height) / G.PTM_RATIO);
		vertices[1] = new Vector2((screenSize.width - 10f * G.scaled_width) / G.PTM_RATIO,
				(screenSize.height - 33f * G.scaled_height) / G.PTM_RATIO);
		groundBox.set(vertices);
		this._upFixture = _groundBody.createFixture(groundBoxDef);

		vertices[0] = new Vector2((screenSize.width - 10f * G.scaled_width) / G.PTM_RATIO,
				(screenSize.height - 33f * G.scaled_height) / G.PTM_RATIO);
		vertices[1] = new Vector2((screenSize.width - 10f * G.scaled_width) / G.PTM_RATIO,
				(screenSize.height - 473f * G.scaled_height) / G.PTM_RATIO);
		groundBox.set(vertices);
		this._rightFixture = _groundBody.createFixture(groundBoxDef);
		groundBox.dispose();
	}

	/**
	 * Creates one tip: a looping sprite tagged 69 at pPos, and a static sensor circle at the same
	 * point in metres. The sprite is stored as the body's user data so tick can sync and remove
	 * it.
	 */
	public void createTipInWorld(CGPoint pPos) {

		// load sheet into SpriteFrames
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");

		// create Sprite with first frame
		CCSprite tipOne = G.mySpriteWithFile("1.png", true);
		tipOne.setPosition(pPos);
		this.addChild(tipOne, 1, 69);

		// load frames into Animation
		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
		// Twelve frames at 0.1 s each make a 1.2 s cycle.
		for (int i = 1; i <= 12; i++) {
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(
					String.format("%d.png", i));
			walkAnimFrames.add(frame);
		}

		CCAction animation = CCRepeatForever.action(CCAnimate.action(
				CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames), false));

		tipOne.runAction(animation);

		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		ballBodyDef.position.set(tipOne.getPosition().x / G.PTM_RATIO, tipOne.getPosition().y / G.PTM_RATIO);

		Body tipBody = _world.createBody(ballBodyDef);
		tipBody.setUserData(tipOne);

		CircleShape circle = new CircleShape();
		// Radius is 15 scaled pixels in metres, 0.46875 with scale 1 and a PTM_RATIO of 32.
		circle.setRadius((float) (15.0 * G.scaled_width / G.PTM_RATIO));

		// Sensor fixture for the tip
		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 0.0f;
		ballShapeDef.friction = 1f;
		ballShapeDef.restitution = 0f; // the smaller the number, the less
										// bouncy it will be
		ballShapeDef.isSensor = true;

		// Create our body in the world using our body definition
		tipBody.createFixture(ballShapeDef);
		circle.dispose();
	}

	/**
	 * Sets the wall flags, then adds the background, walls, tips and Common, and finally schedules
	 * tick; the world must be built before the tips.
	 */
	public Bonus2Layer() {

		if (soundOff == false) {
			soundUp = false;
			soundRight = false;
			soundLeft = false;
			soundDown = false;
			G.effectPlay(R.raw.coin2);
			G.effectPlay(R.raw.perete2);
		} else {
			soundUp = true;
			soundRight = true;
			soundLeft = true;
			soundDown = true;
		}

		// add sprite background
		CCSprite bgw1l = G.mySpriteWithFile("bkgbonus.png");
		bgw1l.setPosition(CGPoint.ccp(G.camera_width / 2, G.camera_height / 2));
		this.addChild(bgw1l, -1);

		this.createWorld();

		// Eleven tips: y falls from 330 to 50, climbs back to 260, drops to 120, then the last two
		// both sit at x 250, at 330 and 400.
		createTipInWorld(CGPoint.ccp(70f * G.scaled_width, 330f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(90f * G.scaled_width, 260f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(110f * G.scaled_width, 190f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(130f * G.scaled_width, 120f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(150f * G.scaled_width, 50f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(170f * G.scaled_width, 120f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(190f * G.scaled_width, 190f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(210f * G.scaled_width, 260f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(230f * G.scaled_width, 120f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(250f * G.scaled_width, 330f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(250f * G.scaled_width, 400f * G.scaled_height));

		// Common shares the world, so contacts with its bodies reach tick.
		Common commonEllements = new Common(_world, CGPoint.ccp(60f * G.scaled_width, 310f * G.scaled_height),
				CGPoint.ccp(50f * G.scaled_width, 400f * G.scaled_height), 202);
		this.addChild(commonEllements, 2);

		this.isTouchEnabled_ = true;

		// tick then runs every frame with the elapsed time.
		this.schedule("tick");
	}

	public void tick(float dt) {
		// One step with 10 velocity and 10 position iterations.
		_world.step(dt, 10, 10);

		Iterator<Body> b = _world.getBodies();

		while (b.hasNext()) {
			Body body = b.next();
			if (body.getUserData() != null) {

				CCSprite sprite = (CCSprite) body.getUserData();
				sprite.setPosition(CGPoint.ccp(body.getPosition().x * G.PTM_RATIO, body.getPosition().y * G.PTM_RATIO));
				// The angle is negated because Box2D turns counter-clockwise in radians and
				// cocos2d clockwise in degrees.
				sprite.setRotation(-1f * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
			}
		}

		// Vector destroy
		Vector<Body> toDestroy = new Vector<Body>();

		for (int i = 0; i < contactListener._contacts.size(); i++) {
			MyContactListener.MyContact contact = contactListener._contacts.get(i);

			// After the bottom sounds, further bottom contacts stay silent until another wall has
			// played.
			if ((contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture) && soundDown == false) {
				G.effectPlay(R.raw.perete2);
				soundDown = true;
				soundLeft = false;
				soundRight = false;
				soundUp = false;
			}
			if ((contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture) && soundLeft == false) {
				G.effectPlay(R.raw.perete2);
				soundDown = false;
				soundLeft = true;
				soundRight = false;
				soundUp = false;
			}
			if ((contact.fixtureA == _upFixture || contact.fixtureB == _upFixture) && soundUp == false) {
				G.effectPlay(R.raw.perete2);
				soundDown = false;
				soundLeft = false;
				soundRight = false;
				soundUp = true;
			}
			if ((contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture) && soundRight == false) {
				G.effectPlay(R.raw.perete2);
				soundDown = false;
				soundLeft = false;
				soundRight = true;
				soundUp = false;
			}

			Body bodyA = contact.fixtureA.getBody();
			Body bodyB = contact.fixtureB.getBody();
			// Wall contacts fall out here, because the ground body carries no sprite.
			if (bodyA.getUserData() != null && bodyB.getUserData() != null) {

				CCSprite spriteA = (CCSprite) bodyA.getUserData();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();

				// Either fixture order is possible, so both tag orders are checked and only the
				// tag-69 body is queued.
				if (spriteA.getTag() == 69 && spriteB.getTag() == 11) {
					toDestroy.add(bodyA);
					if (soundOff == false) {
						G.effectPlay(R.raw.coin2);
					}
				} else if (spriteA.getTag() == 11 && spriteB.getTag() == 69) {
					toDestroy.add(bodyB);
					if (soundOff == false) {
						G.effectPlay(R.raw.coin2);
					}
				}
			}
		}

		// Tip - destroy
		for (int i = 0; i < toDestroy.size(); i++) {
			Body body = toDestroy.get(i);

			// Stars are counted only for sprite-backed bodies; every queued body is still
			// destroyed.
			if (body.getUserData() != null) {

				starNumber++;

				CCSprite sprite = (CCSprite) body.getUserData();
				this.removeChild(sprite, true);
				// Copies the running count into the shared GameManager after each removal.
				GameManager.sharedGameManager().starsNr = this.starNumber;
			}

			_world.destroyBody(body);
		}
	}

	@Override
	public void onExit() {

		_groundBody = null;
		super.onExit();
		// The world is released here, after the parent's exit handling.
		_world.dispose();
	}
}
