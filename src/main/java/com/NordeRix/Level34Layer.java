/*
 * Runs a zero-gravity Box2D level. The constructor loads shape and sprite data, sets the sound
 * flags and walls in the play area through createWorld. It then places three animated sensor tips
 * and two shaped static bodies, adds a Common node built on the same world, and schedules tick.
 * Each tick steps the world and copies body positions and angles onto the sprites kept as user
 * data. It then walks the contact listener's list to damp bodies, play sounds, set the poison flag
 * and queue bodies, which are destroyed after the loop while tag-69 tips are counted as stars.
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

public class Level34Layer extends CCLayer {

	int starNumber;
	World _world;
	Body _groundBody;
	/**
	 * When soundOff is true, soundCurba1 and soundCurba2 start true, so the curb checks in tick
	 * never play their sound.
	 */
	boolean soundUp, soundRight, soundLeft, soundDown, soundCurba1, soundCurba2;
	Fixture _rightFixture, _leftFixture, _upFixture, _bottomFixture;
	MyContactListener contactListener;
	PolygonShape groundBox;

	CCParticleSystem fire;
	boolean stickyOn, soundStripes, soundOff;

	/**
	 * Walls are placed by offsets from the window's top-right corner, for example left x = (width
	 * - 311*scaled_width)/PTM_RATIO and top y = (height - 33*scaled_height)/PTM_RATIO. Pixels are
	 * divided by PTM_RATIO to get metres.
	 */
	private void createWorld() {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		Vector2 gravity;

		gravity = new Vector2(0.0f, 0.0f);
		boolean doSleep = true;
		// doSleep lets bodies at rest stop being simulated until something touches them.
		_world = new World(gravity, doSleep);

		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);

		// Create edges around the play area
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0, 0);

		_groundBody = _world.createBody(groundBodyDef);
		FixtureDef groundBoxDef = new FixtureDef();

		groundBox = new PolygonShape();
		groundBoxDef.shape = groundBox;

		Vector2[] vertices = new Vector2[2];

		vertices[0] = new Vector2(
				(winSize.width - G.scaled_width * 311.0f) / G.PTM_RATIO,
				(winSize.height - G.scaled_height * 473.0f) / G.PTM_RATIO);
		vertices[1] = new Vector2(
				(winSize.width - G.scaled_width * 10.0f) / G.PTM_RATIO,
				(winSize.height - G.scaled_height * 473.0f) / G.PTM_RATIO);
		// Each set replaces the shared shape's two vertices, and createFixture copies the shape,
		// so reusing groundBox for the next wall leaves earlier fixtures unchanged.
		groundBox.set(vertices);

		// The four wall fixtures are kept in fields so tick can tell wall contacts apart by
		// identity.
		_bottomFixture = _groundBody.createFixture(groundBoxDef);

		vertices[0] = new Vector2(
				(winSize.width - G.scaled_width * 311.0f) / G.PTM_RATIO,
				(winSize.height - G.scaled_height * 473.0f) / G.PTM_RATIO);
		vertices[1] = new Vector2(
				(winSize.width - G.scaled_width * 311.0f) / G.PTM_RATIO,
				(winSize.height - G.scaled_height * 33.0f) / G.PTM_RATIO);
		groundBox.set(vertices);

		_leftFixture = _groundBody.createFixture(groundBoxDef);

		vertices[0] = new Vector2(
				(winSize.width - G.scaled_width * 311.0f) / G.PTM_RATIO,
				(winSize.height - G.scaled_height * 33.0f) / G.PTM_RATIO);
		vertices[1] = new Vector2(
				(winSize.width - G.scaled_width * 10.0f) / G.PTM_RATIO,
				(winSize.height - G.scaled_height * 33.0f) / G.PTM_RATIO);
		groundBox.set(vertices);

		_upFixture = _groundBody.createFixture(groundBoxDef);

		vertices[0] = new Vector2(
				(winSize.width - G.scaled_width * 10.0f) / G.PTM_RATIO,
				(winSize.height - G.scaled_height * 33.0f) / G.PTM_RATIO);
		vertices[1] = new Vector2(
				(winSize.width - G.scaled_width * 10.0f) / G.PTM_RATIO,
				(winSize.height - G.scaled_height * 473.0f) / G.PTM_RATIO);
		groundBox.set(vertices);

		_rightFixture = _groundBody.createFixture(groundBoxDef);
		// The shape is disposed only after the last fixture has been created from it.
		groundBox.dispose();
	}

	/**
	 * Each tip is a sprite tagged 69 that loops 12 frames at 0.1 s, a 1.2 s cycle, on a static
	 * sensor circle. The sensor reports contacts without pushing other bodies.
	 */
	private void createTipInWorld(CGPoint pPos) {
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
		CCSprite tipOne;

		tipOne = G.mySpriteWithFile("1.png", true);
		tipOne.setPosition(pPos);
		addChild(tipOne, 1, 69);

		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();

		for (int i = 1; i <= 12; ++i) {
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache()
					.spriteFrameByName(String.format("%d.png", i));
			walkAnimFrames.add(frame);
		}

		CCAction animation = CCRepeatForever.action(CCAnimate.action(
				CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames), false));
		tipOne.runAction(animation);

		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		ballBodyDef.position.set(tipOne.getPosition().x / G.PTM_RATIO,
				tipOne.getPosition().y / G.PTM_RATIO);
		Body tipBody;
		tipBody = _world.createBody(ballBodyDef);

		// tick reads this sprite both to place it and to recognise the tip by its tag.
		tipBody.setUserData(tipOne);

		CircleShape circle = new CircleShape();
		// The 15-pixel radius is scaled like the sprite, then converted to metres.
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
	 * Builds a static body whose fixtures come from the shape cache under the same name as the
	 * image. It uses that shape's anchor point so the drawn sprite lines up with the fixtures.
	 */
	private void createBodyWithSprite(String name, CGPoint pos, int tag) {
		CCSprite launchRamp;
		launchRamp = G.mySpriteWithFile(String.format("%s.png", name), true);
		addChild(launchRamp, 1, tag);
		launchRamp.setPosition(pos);

		BodyDef bodyDef = new BodyDef();

		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(pos.x / G.PTM_RATIO, pos.y / G.PTM_RATIO);
		Body floatingHouseBody;
		floatingHouseBody = _world.createBody(bodyDef);
		floatingHouseBody.setUserData(launchRamp);

		GB2ShapeCache.sharedShapeCache().addFixturesToBody(floatingHouseBody,
				name);
		launchRamp.setAnchorPoint(GB2ShapeCache.sharedShapeCache()
				.anchorPointForShape(name));
	}

	/**
	 * corpuriBox2d.plist must be loaded before createBodyWithSprite looks up shapes by name.
	 * createWorld must run before the tips, bodies and Common, which all use _world.
	 */
	public Level34Layer() {
		CGSize winSize = CCDirector.sharedDirector().winSize();

		starNumber = 0;

		GB2ShapeCache.sharedShapeCache().addShapesWithFile("corpuriBox2d.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("corpuriBatch.plist");
		CCSprite bgw3, bw3, lipici;

		bgw3 = G.mySpriteWithFile("bgw3.png");
		bgw3.setPosition(winSize.width / 2, winSize.height / 2);
		addChild(bgw3, -1);

		bw3 = G.mySpriteWithFile("bw3.png");
		bw3.setPosition(winSize.width / 2, winSize.height / 2);
		addChild(bw3, 0);

		lipici = G.mySpriteWithFile("lipici.png");
		lipici.setPosition(winSize.width / 2, winSize.height / 2);
		addChild(lipici, 60);

		soundOff = G.getUserSetting("soundOn", false);
		if (!soundOff) {
			soundUp = false;
			soundRight = false;
			soundLeft = false;
			soundDown = false;
			soundCurba1 = false;
			soundCurba2 = false;
			SoundEngine.sharedEngine().preloadEffect(
					CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sticky2);
		} else {
			soundUp = true;
			soundRight = true;
			soundLeft = true;
			soundDown = true;
			soundCurba1 = true;
			soundCurba2 = true;
		}

		createWorld();

		createTipInWorld(CGPoint.ccp(160.f * G.scaled_width, 240.0f
				* G.scaled_height));
		createTipInWorld(CGPoint.ccp(G.scaled_width * 260.0f,
				180.0f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(G.scaled_width * 60.0f,
				300.0f * G.scaled_height));

		// Tags 123 and 124 mark the two curbs whose contacts with tag 11 play the curb sound in
		// tick.
		createBodyWithSprite("corp1", CGPoint.ccp(197 * G.scaled_width,
				winSize.height - 330 * G.scaled_height), 123);

		createBodyWithSprite("corp3", CGPoint.ccp(10 * G.scaled_width,
				winSize.height - G.scaled_height * 260.0f), 124);

		// Common shares _world, so any bodies it adds are stepped, synced and contact-checked by
		// this layer's tick.
		Common commonEllements = new Common(_world, CGPoint.ccp(
				G.scaled_width * 60.0f, 400.0f * G.scaled_height), CGPoint.ccp(
				280 * G.scaled_width, 50 * G.scaled_height), 34);

		addChild(commonEllements, 2);

		// The scheduler calls tick every frame with the elapsed seconds.
		schedule("tick");
	}

	public void reloadGame() {
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel34Scene);
	}

	public void tick(float dt) {
		// Uses 10 velocity and 10 position iterations per step.
		_world.step(dt, 10, 10);

		Iterator<Body> b = _world.getBodies();

		while (b.hasNext()) {
			Body body = b.next();
			if (body.getUserData() != null) {
				CCSprite sprite = (CCSprite) body.getUserData();

				sprite.setPosition(CGPoint.ccp(body.getPosition().x
						* G.PTM_RATIO, body.getPosition().y
						* G.PTM_RATIO));
				sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body
						.getAngle()));
			}
		}

		// Bodies are only queued while the contact list is read and are destroyed afterwards, so
		// no contact refers to a body already gone.
		Vector<Body> toDestroy = new Vector<Body>();

		for (int i = 0; i < contactListener._contacts.size(); i++) {
			MyContactListener.MyContact contact = contactListener._contacts
					.get(i);

			// A wall contact assumes fixture B's body carries a sprite. A tag-11 body gets damping
			// 80 and zero spin, which stops it against the wall.
			if ((contact.fixtureA == _bottomFixture)
					|| (contact.fixtureB == _bottomFixture)
					|| (contact.fixtureA == _leftFixture)
					|| (contact.fixtureB == _leftFixture)
					|| (contact.fixtureA == _upFixture)
					|| (contact.fixtureB == _upFixture)
					|| (contact.fixtureA == _rightFixture)
					|| (contact.fixtureB == _rightFixture)) {
				Body bodyB = contact.fixtureB.getBody();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();
				if (spriteB.getTag() == 11) {
					bodyB.setLinearDamping(80.0f);
					bodyB.setAngularVelocity(0.0f);
				}
				if (!soundOff && !stickyOn) {
					// stickyOn is never cleared here, so the sticky sound plays at most once for
					// this layer.
					stickyOn = true;
					G.effectPlay(G.sunetsticky);
				}
			}
			
			Body bodyA = contact.fixtureA.getBody();
			Body bodyB = contact.fixtureB.getBody();

			if (bodyA.getUserData() != null && bodyB.getUserData() != null) {
				CCSprite spriteA = (CCSprite) bodyA.getUserData();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();

				// A tag-11 body touching a tip (tag 69) queues the tip for removal, whichever
				// fixture comes first.
				if (spriteA.getTag() == 69 && spriteB.getTag() == 11) {
					toDestroy.add(bodyA);
					if (!soundOff) {
						G.effectPlay(G.sunetbanut);
					}
				}

				else if (spriteA.getTag() == 11 && spriteB.getTag() == 69) {
					toDestroy.add(bodyB);
					if (!soundOff) {
						G.effectPlay(G.sunetbanut);
					}
				}
				else if (spriteA.getTag() == 20 && spriteB.getTag() == 11) {
					// Touching tag 20 tints the tag-11 sprite magenta, sets the shared poison flag
					// and queues the tag-20 body.
					spriteB.setColor(ccColor3B.ccMAGENTA);
					GameManager.sharedGameManager().plateIsPoison = true;
					toDestroy.add(bodyA);
				} else if (spriteA.getTag() == 11 && spriteB.getTag() == 20) {
					spriteA.setColor(ccColor3B.ccMAGENTA);
					GameManager.sharedGameManager().plateIsPoison = true;
					toDestroy.add(bodyB);
				}
				else if (spriteA.getTag() == 11 && spriteB.getTag() == 123 ||
						spriteA.getTag() == 123 && spriteB.getTag() == 11) {
					// The two curb flags alternate. Hitting 123 plays once and re-arms 124, so
					// touching 123 repeatedly sounds once, and 123 sounds again only after 124 has
					// been touched.
					if (!soundCurba1) {
						G.effectPlay(G.sunettriunghi);
						soundCurba2 = false;
						soundCurba1 = true;
					}
				}
				else if (spriteA.getTag() == 11 && spriteB.getTag() == 124 ||
						spriteA.getTag() == 124 && spriteB.getTag() == 11) {
					if (!soundCurba2) {
						G.effectPlay(G.sunettriunghi);
						soundCurba1 = false;
						soundCurba2 = true;
					}
				}
			}
		}

		// Each queued body with a sprite has the sprite removed before the body is destroyed.
		for (int i = 0; i < toDestroy.size(); i++) {
			Body body = toDestroy.get(i);

			if (body.getUserData() != null) {
				CCSprite sprite = (CCSprite) body.getUserData();
				// Updates the shared star count on every tip removal.
				if (sprite.getTag() == 69) {
				// A tip raises starNumber, shows a star burst that removeParticle deletes after a
				// 1 s delay, and copies the running count into GameManager.starsNr.
				starNumber++;
				CCParticleSystem star = CCQuadParticleSystem
						.particleWithFile("stars.plist");
				if (star != null) {
					star.setLife(1);
					star.setPosition(sprite.getPosition());
					addChild(star, 120);
					star.runAction(CCSequence.actions(CCDelayTime.action(1),
							CCCallFuncN.action(this, "removeParticle")));
				}
				GameManager.sharedGameManager().starsNr = starNumber;
				}
				G.removeSprite(sprite);
			}

			_world.destroyBody(body);
		}

	}

	/**
	 * Hides the emitter, drops its texture from the shared cache, then detaches it with cleanup so
	 * its actions stop.
	 */
	public void removeParticle(Object sender) {

		CCParticleSystem emitter = (CCParticleSystem) sender;

		emitter.setVisible(false);

		CCTextureCache.sharedTextureCache().removeTexture(emitter.getTexture());

		emitter.removeFromParentAndCleanup(true);

	}

	public void play() {
		GameManager.sharedGameManager().runSceneWithID(
				G.SceneTypes.KLevelSelectScene);
	}

	/**
	 * The world is disposed after super.onExit, which pauses this node's scheduled selectors, so
	 * tick does not step a disposed world.
	 */
	public void onExit() {
		_groundBody = null;

		super.onExit();
		_world.dispose();
	}

}
