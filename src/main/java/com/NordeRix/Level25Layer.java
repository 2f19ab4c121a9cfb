/*
 * Builds a Box2D level under cocos2d: a zero-gravity world boxed in by four edge fixtures, three
 * animated sensor pickups, five rotated triangles and two boards, each static body carrying its
 * sprite as user data. The constructor assembles these in order, then schedules tick. Each frame,
 * tick steps the world, copies body positions and angles onto sprites, and scans the contact
 * listener's list. Wall contacts damp a tag-11 body. A tag-11 body touching a tag-69 pickup queues
 * the pickup for removal and raises the star count published to GameManager. Obstacle contacts
 * play sounds gated by shared flags.
 */
package com.NordeRix;

import com.AlsaNor.R;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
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

public class Level25Layer extends CCLayer {
	/**
	 * Static body at the origin that owns the four edge fixtures of the play area.
	 */
	Body _groundBody;
	/**
	 * The four wall fixtures are compared by reference in tick to recognise wall contacts.
	 */
	Fixture _bottomFixture;
	Fixture _leftFixture;
	Fixture _rightFixture;
	Fixture _upFixture;
	
	/**
	 * Its _contacts list is read in full on every tick, so it must be registered with _world
	 * before the first step.
	 */
	MyContactListener contactListener;
	World _world;

	PolygonShape groundBox;
	
	CCParticleSystem fire;

	/**
	 * Count of pickups removed so far; copied to GameManager.starsNr after each removal.
	 */
	int starNumber;

	/**
	 * Set on the first wall contact that plays the sticky sound and never cleared in this class,
	 * so that sound plays at most once per layer.
	 */
	boolean stickyOn;
	/**
	 * Holds the "soundOn" user setting, read with default false; while it is false, the sticky and
	 * pickup sounds play.
	 */
	boolean soundOff;
	/**
	 * One flag per obstacle: true mutes that obstacle's sound. A hit sets its own flag and clears
	 * the rest, so repeated contacts with one obstacle sound once until another is hit.
	 */
	boolean soundTriunghi, soundTriunghi2,soundTriunghi3,soundTriunghi4,soundTriunghi5, soundScandura,soundScandura2;
	/**
	 * Builds the world and its walls from winSize insets. Worked example: with a 320x480 window
	 * and scale factors of 1, the walls run from x 9 to 310 px and from y 7 to 447 px before
	 * division by PTM_RATIO converts them to metres.
	 */
	private void createWorld() {
		CGSize winSize = CCDirector.sharedDirector().winSize();

		// With zero gravity, bodies move only by velocities or forces applied to them.
		Vector2 gravity = new Vector2(0.0f, 0.0f);
		boolean doSleep = true;
		_world = new World(gravity, doSleep);
		// One two-vertex array and one shape are reused for all four edges; each createFixture
		// call copies the shape, so resetting it between calls is safe.
		Vector2[] vertices = new Vector2[2];

		// Collision Detection
		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);

		// Define the ground body.
		BodyDef groundBodyDef = new BodyDef();
		// The ground body sits at the origin, so the edge vertices below are effectively world
		// coordinates.
		groundBodyDef.position.set(0, 0); // bottom-left corner
		_groundBody = _world.createBody(groundBodyDef);

		FixtureDef groundBoxDef = new FixtureDef();
		groundBox = new PolygonShape();
		groundBoxDef.shape = groundBox;

		vertices[0] = new Vector2((winSize.width - G.scaled_width * 311)
				/ G.PTM_RATIO, (winSize.height - G.scaled_height * 473)
				/ G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width - G.scaled_width * 10)
				/ G.PTM_RATIO, (winSize.height - G.scaled_height * 473)
				/ G.PTM_RATIO);
		groundBox.set(vertices);
		_bottomFixture = _groundBody.createFixture(groundBoxDef);

		vertices[0] = new Vector2((winSize.width - G.scaled_width * 311)
				/ G.PTM_RATIO, (winSize.height - G.scaled_height * 473)
				/ G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width - G.scaled_width * 311)
				/ G.PTM_RATIO, (winSize.height - G.scaled_height * 33)
				/ G.PTM_RATIO);
		groundBox.set(vertices);
		_leftFixture = _groundBody.createFixture(groundBoxDef);

		vertices[0] = new Vector2((winSize.width - G.scaled_width * 311)
				/ G.PTM_RATIO, (winSize.height - G.scaled_height * 33)
				/ G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width - G.scaled_width * 10)
				/ G.PTM_RATIO, (winSize.height - G.scaled_height * 33)
				/ G.PTM_RATIO);
		groundBox.set(vertices);
		_upFixture = _groundBody.createFixture(groundBoxDef);

		vertices[0] = new Vector2((winSize.width - G.scaled_width * 10)
				/ G.PTM_RATIO, (winSize.height - G.scaled_height * 33)
				/ G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width - G.scaled_width * 10)
				/ G.PTM_RATIO, (winSize.height - G.scaled_height * 473)
				/ G.PTM_RATIO);
		groundBox.set(vertices);
		_rightFixture = _groundBody.createFixture(groundBoxDef);
		// The fixtures hold their own copies, so the shared shape can be freed once all four walls
		// exist.
		groundBox.dispose();
	}

	/**
	 * Places one collectible: a sprite tagged 69 looping 12 frames at 0.1 s each (a 1.2 s cycle),
	 * backed by a static circular sensor with a radius of 15 px times scaled_width. As a sensor,
	 * it reports contacts without pushing bodies away.
	 */
	private void createTipInWorld(CGPoint pPos) {
		// The frame names 1.png to 12.png used below must come from this sheet.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");

		CCSprite tipOne = G.mySpriteWithFile("1.png", true);
		tipOne.setPosition(pPos);
		addChild(tipOne, 1, 69);

		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
		for (int i = 1; i <= 12; i++) {
			CCSpriteFrame frame = CCSpriteFrameCache
					.sharedSpriteFrameCache().spriteFrameByName(
							String.format("%d.png", i));
			walkAnimFrames.add(frame);
		}
		CCAction animation = CCRepeatForever.action(CCAnimate.action(
				CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames),
				false));
		tipOne.runAction(animation);

		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyType.StaticBody;
		ballBodyDef.position.set(tipOne.getPosition().x / G.PTM_RATIO,
				tipOne.getPosition().y / G.PTM_RATIO);
		Body tipBody = _world.createBody(ballBodyDef);
		// tick identifies the pickup through this sprite's tag 69.
		tipBody.setUserData(tipOne);

		CircleShape circle = new CircleShape();
		circle.setRadius(15.0f * G.scaled_width / G.PTM_RATIO);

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
	 * Creates a static right-triangle obstacle with its sprite. The angle is in radians for Box2D.
	 * The sprite gets the negated value in degrees, because cocos2d rotation turns the opposite
	 * way.
	 */
	public void createTriangleWithPos(CGPoint p, float angle, int tag) {
		final CCSprite sWall = G.mySpriteWithFile("triunghi.png");
		sWall.setPosition(CGPoint.ccp(p.x, p.y));
		sWall.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(angle));
		addChild(sWall, 1, tag);

		BodyDef bodyDef = new BodyDef();
		bodyDef.angle = angle;
		bodyDef.type = BodyType.StaticBody;
		bodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);
		Body body = _world.createBody(bodyDef);
		body.setUserData(sWall);

		// Define the triangle shape for the static body.
		PolygonShape dynamicBox = new PolygonShape();
		// The right angle sits at the lower-left corner, with legs of about 59 px, scaled per axis
		// and converted to metres.
		Vector2[] verts = new Vector2[3];
		verts[0] = new Vector2(-30.0f * G.scaled_width / G.PTM_RATIO, -30.0f
				* G.scaled_height / G.PTM_RATIO);
		verts[1] = new Vector2(29.0f * G.scaled_width / G.PTM_RATIO, -30.0f
				* G.scaled_height / G.PTM_RATIO);
		verts[2] = new Vector2(-30.0f * G.scaled_width / G.PTM_RATIO, 29.0f
				* G.scaled_height / G.PTM_RATIO);

		dynamicBox.set(verts);

		// Define the body fixture.
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 0.6f;
		fixtureDef.friction = 3.0f;
		fixtureDef.restitution = 0.5f;
		body.createFixture(fixtureDef);
		dynamicBox.dispose();
	}

	/**
	 * Creates a static box whose half-extents come from the sprite's content size. Example: a
	 * 20x100 px sprite with PTM_RATIO 32 and scale 1 gives half-extents of 0.3125 m by 1.5625 m.
	 */
	private void addNewBodyWithCoords(CGPoint p, float angle,
			String spriteFileName, int tag) {
		CCSprite sprite = null;
		if (spriteFileName != null) {
			sprite = G.mySpriteWithFile(spriteFileName);

			sprite.setPosition(p);
			sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(angle));
			addChild(sprite, 1, tag);
		}

		// Define the static body.
		BodyDef bodyDef = new BodyDef();
		bodyDef.angle = angle;
		bodyDef.type = BodyType.StaticBody;
		bodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);
		Body body = _world.createBody(bodyDef);
		body.setUserData(sprite);

		// Define a box shape sized to the sprite.
		PolygonShape dynamicBox = new PolygonShape();
		dynamicBox.setAsBox((sprite.getContentSize().width / G.PTM_RATIO / 2)
				* G.scaled_width, (sprite.getContentSize().height / G.PTM_RATIO / 2)
				* G.scaled_height);

		// Define the body fixture.
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 3.0f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.5f;
		body.createFixture(fixtureDef);
		dynamicBox.dispose();
	}

	/**
	 * The background sits at z -1, behind every body sprite. The lipici overlay sits at z 60,
	 * above the level objects at z 1 and 2.
	 */
	private void addAnimatedFanandBg() {
		CGSize winSizeBg = CCDirector.sharedDirector().winSize();
		CCSprite bgw2 = G.mySpriteWithFile("bgw2.png");
		bgw2.setPosition(winSizeBg.width / 2, winSizeBg.height / 2);
		addChild(bgw2, -1);
		CCSprite lipici = G.mySpriteWithFile("lipici.png");
		lipici.setPosition(winSizeBg.width / 2, winSizeBg.height / 2);
		addChild(lipici, 60);
	}

	/**
	 * Order matters: createWorld must run before any helper that calls _world.createBody, and
	 * before Common receives _world. tick is scheduled last, so it never steps a partly built
	 * world.
	 */
	public Level25Layer() {

		addAnimatedFanandBg();
		
		// When the value is false, the obstacle flags are cleared and the sticky effect is
		// preloaded. Otherwise every flag stays true, so obstacle sounds never play.
		soundOff = G.getUserSetting("soundOn", false);
		if (soundOff == false) {
			soundTriunghi =  false;
		    soundTriunghi2 =  false;
		    soundTriunghi3 =  false;
		    soundTriunghi4 =  false;
		    soundTriunghi5 =  false;
		    soundScandura =  false;
		    soundScandura2 =  false;
			SoundEngine.sharedEngine().preloadEffect(
					CCDirector.sharedDirector().getActivity()
							.getApplicationContext(), R.raw.sticky2);
		}else{
			soundTriunghi =  true;
		    soundTriunghi2 =  true;
		    soundTriunghi3 =  true;
		    soundTriunghi4 =  true;
		    soundTriunghi5 =  true;
		    soundScandura =  true;
		    soundScandura2 =  true;
		}
		CGSize winSize = CCDirector.sharedDirector().winSize();
		starNumber = 0;

		createWorld();

		// adding tip to world
		createTipInWorld(CGPoint.ccp(60.0f * G.scaled_width, 280.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(winSize.width / 2, 240.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(250.0f * G.scaled_width, 390.0f * G.scaled_height));

		// adding triangle
		createTriangleWithPos(CGPoint.ccp(40.0f * G.scaled_width, 210.0f * G.scaled_height),6.28318548f, 101);
		createTriangleWithPos(CGPoint.ccp(40.0f * G.scaled_width, 356.0f * G.scaled_height),4.71238899f, 105);
		createTriangleWithPos(CGPoint.ccp(219.0f * G.scaled_width, 416.0f * G.scaled_height),	4.71238899f, 102);
		createTriangleWithPos(CGPoint.ccp(278.0f * G.scaled_width, 416.0f * G.scaled_height),	3.14159274f, 103);
		createTriangleWithPos(CGPoint.ccp(278.0f * G.scaled_width, 358.0f * G.scaled_height),1.57079637f, 104);
		//adding scandura
		addNewBodyWithCoords(CGPoint.ccp(winSize.width / 2 + 95.0f * G.scaled_width,
				140.0f * G.scaled_height), 90.0f * 3.14159265358979323846f / 180,G.scandura, 123);
		addNewBodyWithCoords(CGPoint.ccp(winSize.width / 2 - 95.0f * G.scaled_width,
				140.0f * G.scaled_height), 90.0f * 3.14159265358979323846f / 180,G.scandura, 124);
		

		// Shares this layer's physics world and is drawn at z 2, above the level sprites.
		Common commonEllements = new Common(_world, CGPoint.ccp(
				270.0f * G.scaled_width, 215.0f * G.scaled_height), CGPoint.ccp(
				130.0f * G.scaled_width, 50.0f * G.scaled_height), 25);
		addChild(commonEllements, 2);

		// Runs tick(float) once per frame with the elapsed time.
		schedule("tick");

	}

	/**
	 * Restarts the level by asking GameManager to run a fresh kLevel25Scene.
	 */
	public void reloadGame() {
		GameManager.sharedGameManager().runSceneWithID(
				G.SceneTypes.kLevel25Scene);
	}

	public void tick(float dt) {

		// int velocityIterations, int positionIterations
		_world.step(dt, 10, 10);

		for (Iterator<Body> i = _world.getBodies(); i.hasNext();) {
			Body body = i.next();

			// Any body with user data is cast to CCSprite, so every body given user data must
			// carry a CCSprite.
			if (body.getUserData() != null) {
				// Synchronize the Sprites position and rotation with the
				// corresponding body
				CCSprite sprite = (CCSprite) body.getUserData();
				sprite.setPosition(CGPoint.ccp(body.getPosition().x
						* G.PTM_RATIO, body.getPosition().y * G.PTM_RATIO));
				sprite.setRotation(-1
						* ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
			}
		}
		// Removals are collected and applied after the contact scan, so no body is destroyed while
		// contacts that reference it are still being read.
		Vector<Body> toDestroy = new Vector<Body>();

		// Sticky Collisions
		for (int i = 0; i < contactListener._contacts.size(); i++) {
			MyContactListener.MyContact contact = contactListener._contacts
					.get(i);

			// Treats fixtureB's body as the moving one. A tag-11 body gets linear damping of 80
			// and loses its spin, which makes it stick to the wall.
			if ((contact.fixtureA == _bottomFixture
					|| contact.fixtureB == _bottomFixture
					|| contact.fixtureA == _leftFixture
					|| contact.fixtureB == _leftFixture
					|| contact.fixtureA == _upFixture
					|| contact.fixtureB == _upFixture
					|| contact.fixtureA == _rightFixture
					|| contact.fixtureB == _rightFixture)) {

				Body bodyB = contact.fixtureB.getBody();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();
				if (spriteB.getTag() == 11) {
					bodyB.setLinearDamping(80.0f);
					bodyB.setAngularVelocity(0.0f);
				}
				if (soundOff == false && stickyOn == false) {
					stickyOn = true;
					G.effectPlay(G.sunetsticky);
				}
			}

			Body bodyA = contact.fixtureA.getBody();
			Body bodyB = contact.fixtureB.getBody();

			// Contacts involving the user-data-free ground body skip this pair matching.
			if (bodyA.getUserData() != null && bodyB.getUserData() != null) {
				CCSprite spriteA = (CCSprite) bodyA.getUserData();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();

				// Tip and tag-11 body in either order queue the tip for removal and play the collect
				// sound.
				if (spriteA.getTag() == 69 && spriteB.getTag() == 11) {
					toDestroy.add(bodyA);
					if (soundOff == false) {
						G.effectPlay(G.sunetbanut);
					}
				} else if (spriteA.getTag() == 11 && spriteB.getTag() == 69) {
					toDestroy.add(bodyB);
					if (soundOff == false) {
						G.effectPlay(G.sunetbanut);
					}
				}else if((spriteA.getTag() == 11  && spriteB.getTag() == 101) || (spriteA.getTag() == 101  && spriteB.getTag() == 11)){
					if (soundTriunghi == false) {
						G.effectPlay(G.sunettriunghi);
						 soundTriunghi =  true;
						    soundTriunghi2 =  false;
						    soundTriunghi3 =  false;
						    soundTriunghi4 =  false;
						    soundTriunghi5 =  false;
						    soundScandura =  false;
						    soundScandura2 =  false;
					}
						
				}else if((spriteA.getTag() == 11  && spriteB.getTag() == 102) || (spriteA.getTag() == 102  && spriteB.getTag() == 11)){
					if (soundTriunghi2 == false) {
						G.effectPlay(G.sunettriunghi);
						 soundTriunghi =  false;
						    soundTriunghi2 =  true;
						    soundTriunghi3 =  false;
						    soundTriunghi4 =  false;
						    soundTriunghi5 =  false;
						    soundScandura =  false;
						    soundScandura2 =  false;
					}
						
				}else if((spriteA.getTag() == 11  && spriteB.getTag() == 103) || (spriteA.getTag() == 103  && spriteB.getTag() == 11)){
					if (soundTriunghi3 == false) {
						G.effectPlay(G.sunettriunghi);
						 soundTriunghi =  false;
						    soundTriunghi2 =  false;
						    soundTriunghi3 =  true;
						    soundTriunghi4 =  false;
						    soundTriunghi5 =  false;
						    soundScandura =  false;
						    soundScandura2 =  false;
					}
						
				}else if((spriteA.getTag() == 11  && spriteB.getTag() == 104) || (spriteA.getTag() == 104  && spriteB.getTag() == 11)){
					if (soundTriunghi4 == false) {
						G.effectPlay(G.sunettriunghi);
						 soundTriunghi =  false;
						    soundTriunghi2 =  false;
						    soundTriunghi3 =  false;
						    soundTriunghi4 =  true;
						    soundTriunghi5 =  false;
						    soundScandura =  false;
						    soundScandura2 =  false;
					}
						
				}else if((spriteA.getTag() == 11  && spriteB.getTag() == 105) || (spriteA.getTag() == 105  && spriteB.getTag() == 11)){
					if (soundTriunghi5 == false) {
						G.effectPlay(G.sunettriunghi);
						 soundTriunghi =  false;
						    soundTriunghi2 =  false;
						    soundTriunghi3 =  false;
						    soundTriunghi4 =  false;
						    soundTriunghi5 =  true;
						    soundScandura =  false;
						    soundScandura2 =  false;
					}
						
				}else if((spriteA.getTag() == 11  && spriteB.getTag() == 123) || (spriteA.getTag() == 123  && spriteB.getTag() == 11)){
					if (soundScandura == false) {
						G.effectPlay(G.sunetscandura);
						 soundTriunghi =  false;
						    soundTriunghi2 =  false;
						    soundTriunghi3 =  false;
						    soundTriunghi4 =  false;
						    soundTriunghi5 =  false;
						    soundScandura =  true;
						    soundScandura2 =  false;
					}
						
				}else if((spriteA.getTag() == 11  && spriteB.getTag() == 124) || (spriteA.getTag() == 124  && spriteB.getTag() == 11)){
					if (soundScandura2 == false) {
						G.effectPlay(G.sunetscandura);
						 soundTriunghi =  false;
						    soundTriunghi2 =  false;
						    soundTriunghi3 =  false;
						    soundTriunghi4 =  false;
						    soundTriunghi5 =  false;
						    soundScandura =  false;
						    soundScandura2 =  true;
					}
						
				}
			}
		}
		// Each queued body that still has a sprite raises starNumber, turns its sprite red and
		// removes it, and then publishes the total. The body is destroyed whether or not it has a
		// sprite.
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
	 * Callback that takes the finished emitter as sender: it hides the emitter, drops its texture
	 * from the shared cache, and detaches it with cleanup.
	 */
	public void removeParticle(Object sender) {
		CCParticleSystem emitter = (CCParticleSystem) sender;
		emitter.setVisible(false);
		CCTextureCache.sharedTextureCache().removeTexture(emitter.getTexture());
		emitter.removeFromParentAndCleanup(true);
	}

	public void onExit() {
		// Drops the reference to the ground body. The world itself is freed later, in cleanup.
		_groundBody = null;

		super.onExit();
	}


	/**
	 * Frees the native Box2D world after the node cleanup. Neither tick nor any body may be used
	 * once this has run.
	 */
	@Override
	public void cleanup() {
		super.cleanup();
		_world.dispose();
	}

}
