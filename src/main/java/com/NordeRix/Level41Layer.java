/*
 * Builds one level as a layer: a zero-gravity Box2D world walled by four edge fixtures, three
 * animated sensor pickups, two shapes loaded from a shape cache, a striped box and a Common node
 * sharing the same world. The constructor builds everything in order, and tick then steps the
 * world every frame and copies each body's position and angle onto its sprite. Tick also scans the
 * contacts gathered by MyContactListener to play wall or shape sounds and to destroy pickups
 * touched by a sprite tagged 11. Each removed pickup raises starNumber and copies it into
 * GameManager.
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

public class Level41Layer extends CCLayer {
	World _world;
	Body _groundBody;
	PolygonShape groundBox;
	MyContactListener contactListener;
	Fixture _bottomFixture;
	Fixture _leftFixture;
	Fixture _upFixture;
	Fixture _rightFixture;
	/**
	 * Not read or written anywhere in this class.
	 */
	boolean soundTriunghi;
	boolean soundTriunghi1;
	boolean soundTriunghi2;
	
	/**
	 * Counts pickups removed in tick and is copied to GameManager's starsNr after each removal.
	 */
	int starNumber;
	/**
	 * Read from the "soundOn" setting; when false, the pickup sound plays in tick.
	 */
	boolean soundOff;
	/**
	 * These seven flags remember which surface was hit last, so a sound plays only on the first
	 * contact with a surface and not again until another surface sets this flag back to false.
	 */
	boolean soundUp;
	boolean soundRight;
	boolean soundLeft;
	boolean soundDown;
	boolean soundStripes;
	boolean soundCurba1;
	boolean soundCurba2;

	CCParticleSystem fire;

	/**
	 * Must run before any create method, because each of them adds bodies to _world.
	 */
	private void createWorld() {
		// Defines the world.
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// Zero gravity in both axes, so bodies move only when something else moves them.
		Vector2 gravity = new Vector2(0.0f, 0.0f);

		boolean doSleep = true;
		_world = new World(gravity, doSleep);

		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);

		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0, 0);
		_groundBody = _world.createBody(groundBodyDef);

		FixtureDef groundBoxDef;

		groundBoxDef = new FixtureDef();

		// Box2D copies the shape into each fixture when the fixture is created, so this one shape
		// is reset and reused for all four walls and disposed only after the last.
		groundBox = new PolygonShape();
		groundBoxDef.shape = groundBox;

		// bottom
		Vector2[] vertices = new Vector2[2];

		// The walls outline a rectangle measured back from the top-right of the window: x from
		// width-311 to width-10 and y from height-473 to height-33, scaled. For example, a 320x480
		// window at scale 1 gives x 9 to 310 and y 7 to 447, then each is divided by G.PTM_RATIO.
		vertices[0] = new Vector2((winSize.width - G.scaled_width * 311)
				/ G.PTM_RATIO, (winSize.height - G.scaled_height * 473)
				/ G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width - G.scaled_width * 10)
				/ G.PTM_RATIO, (winSize.height - G.scaled_height * 473)
				/ G.PTM_RATIO);

		groundBox.set(vertices);
		// Kept in a field so tick can tell which wall a contact touched by comparing fixture
		// references.
		_bottomFixture = _groundBody.createFixture(groundBoxDef);

		// left
		vertices[0] = new Vector2((winSize.width - G.scaled_width * 311)
				/ G.PTM_RATIO, (winSize.height - G.scaled_height * 473)
				/ G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width - G.scaled_width * 311)
				/ G.PTM_RATIO, (winSize.height - G.scaled_height * 33)
				/ G.PTM_RATIO);

		groundBox.set(vertices);
		_leftFixture = _groundBody.createFixture(groundBoxDef);

		// up
		vertices[0] = new Vector2((winSize.width - G.scaled_width * 311)
				/ G.PTM_RATIO, (winSize.height - G.scaled_height * 33)
				/ G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width - G.scaled_width * 10)
				/ G.PTM_RATIO, (winSize.height - G.scaled_height * 33)
				/ G.PTM_RATIO);

		groundBox.set(vertices);
		_upFixture = _groundBody.createFixture(groundBoxDef);

		// right
		vertices[0] = new Vector2((winSize.width - G.scaled_width * 10)
				/ G.PTM_RATIO, (winSize.height - G.scaled_height * 33)
				/ G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width - G.scaled_width * 10)
				/ G.PTM_RATIO, (winSize.height - G.scaled_height * 473)
				/ G.PTM_RATIO);

		groundBox.set(vertices);
		_rightFixture = _groundBody.createFixture(groundBoxDef);
		groundBox.dispose();
	}

	/**
	 * Creates one pickup at pPos. Tick finds it by tag 69 and removes it when it touches a sprite
	 * tagged 11.
	 */
	private void createTipInWorld(CGPoint pPos) {
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");

		CCSprite tipOne = G.mySpriteWithFile("1.png", true);
		tipOne.setPosition(CGPoint.ccp(pPos.x, pPos.y));
		addChild(tipOne, 1, 69);

		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
		// Frames "1.png" to "12.png" come from tip.plist; at 0.1 s each, one loop of the animation
		// lasts 1.2 s.
		for (int i = 1; i <= 12; i++) {
			CCSpriteFrame frame = CCSpriteFrameCache
					.sharedSpriteFrameCache().spriteFrameByName(
							String.format("%d.png", i));
			walkAnimFrames.add(frame);
		}

		CCAction walkAnimAction = CCRepeatForever.action(CCAnimate.action(
				CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames),
				false));
		tipOne.runAction(walkAnimAction);

		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		// Positions are divided by G.PTM_RATIO here and multiplied by it in tick, so a static body
		// keeps its sprite where it was placed.
		ballBodyDef.position.set(tipOne.getPosition().x / G.PTM_RATIO,
				tipOne.getPosition().y / G.PTM_RATIO);
		Body tipBody = _world.createBody(ballBodyDef);
		tipBody.setUserData(tipOne);

		CircleShape circle = new CircleShape();
		// A 15-pixel radius scaled by width, in world units.
		circle.setRadius(15f * G.scaled_width / G.PTM_RATIO);

		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 0.0f;
		ballShapeDef.friction = 1;
		ballShapeDef.restitution = 0;
		// As a sensor, the circle reports contacts without pushing anything away.
		ballShapeDef.isSensor = true;

		tipBody.createFixture(ballShapeDef);
		circle.dispose();
	}

	/**
	 * The same name picks the image, the fixtures and the anchor point, so all three must exist in
	 * the loaded plists under that name.
	 */
	private void createBodyWithSprite(String name, CGPoint pos, int tag) {
		CCSprite launchRamp = G.mySpriteWithFile(
				String.format("%s.png", name), true);

		addChild(launchRamp, 1, tag);

		launchRamp.setPosition(pos.x, pos.y);

		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(pos.x / G.PTM_RATIO, pos.y / G.PTM_RATIO);

		Body floatingHouseBody = _world.createBody(bodyDef);
		floatingHouseBody.setUserData(launchRamp);

		GB2ShapeCache.sharedShapeCache().addFixturesToBody(floatingHouseBody,
				name);

		// Moves the sprite's anchor to the one stored for the shape, so the image lines up with
		// the fixtures placed around the body origin.
		launchRamp.setAnchorPoint(GB2ShapeCache.sharedShapeCache()
				.anchorPointForShape(name));
	}

	/**
	 * Adds a static box sized from its sprite's content size and tagged 321, which tick matches to
	 * play the stripes sound.
	 */
	private void addNewBodyWithCoords(CGPoint p, float angle, String spriteName) {
		CCSprite sprite = null;

		if (spriteName != null) {
			sprite = G.mySpriteWithFile(spriteName);
			sprite.setPosition(p.x, p.y);
			// Box2D angles are counterclockwise radians and cocos2d rotation is clockwise degrees,
			// hence the conversion and the sign flip.
			sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(angle));
			addChild(sprite, 1, 321);
		}

		// create static box body and shape
		BodyDef bodyDef = new BodyDef();
		bodyDef.angle = angle;
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);

		Body body = _world.createBody(bodyDef);
		body.setUserData(sprite);

		PolygonShape dynamicBox = new PolygonShape();
		// setAsBox takes half-sizes: content size in world units, halved, then scaled per axis.
		dynamicBox.setAsBox(sprite.getContentSize().width / G.PTM_RATIO / 2
				* G.scaled_width,
				sprite.getContentSize().height / G.PTM_RATIO / 2
						* G.scaled_height);
		FixtureDef fixtureDef = new FixtureDef();

		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 3f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.5f;
		body.createFixture(fixtureDef);
		dynamicBox.dispose();
	}

	public Level41Layer() {
		CGSize winSize = CCDirector.sharedDirector().winSize();

		starNumber = 0;
		// Shape and frame plists load first because createBodyWithSprite and the sprites below
		// look up entries in them.
		GB2ShapeCache.sharedShapeCache().addShapesWithFile("corpuriBox2d.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("corpuriBatch.plist");
	
		CCSprite bgw3 = G.mySpriteWithFile("bgw3.png");
		bgw3.setPosition(winSize.width / 2, winSize.height / 2);
		addChild(bgw3,-1);
		
		CCSprite bw3 = G.mySpriteWithFile("bw3.png");
		bw3.setPosition(winSize.width / 2, winSize.height / 2);
		addChild(bw3,0);

		// If the setting is false, every sound flag starts false, so the first contact with each
		// surface plays its sound. If it is true, every flag starts true; each sound branch in
		// tick only runs while its flag is false and only it can clear the others, so none of
		// those sounds ever play.
		soundOff = G.getUserSetting("soundOn", false);	
		if (soundOff == false) {
	        soundUp = false;
	    	soundRight = false;
	    	soundLeft = false;
	    	soundDown = false;
	    	soundStripes = false;
	    	soundCurba1 = false;
	    	soundCurba2 = false;
	    } else {
	    	soundUp = true;
	    	soundRight = true;
	    	soundLeft = true;
	    	soundDown = true;
	    	soundStripes = true;
	    	soundCurba1 = true;
	    	soundCurba2 = true;
	    }

		// The world must exist before the pickups, shapes, box and Common below add bodies to it.
		createWorld();

		createTipInWorld(CGPoint.ccp(120f * G.scaled_width,  350f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(280f * G.scaled_width, 250f * G.scaled_height));
		createTipInWorld(CGPoint.ccp(280f * G.scaled_width, 200f * G.scaled_height));
		
		// Tags 123 and 124 are what tick matches to play the sound for each shape.
		createBodyWithSprite("corp3", CGPoint.ccp(80f * G.scaled_width, 8 * G.scaled_height), 123);
		createBodyWithSprite("corp4", CGPoint.ccp(197f * G.scaled_width, 8 * G.scaled_height), 124);
		addNewBodyWithCoords(CGPoint.ccp(240f * G.scaled_width, 240f * G.scaled_height), 0.0f, G.stripes);
		
		// Receives the same world, so its bodies are stepped and scanned by tick along with this
		// layer's.
		Common commonEllements = new Common(_world,CGPoint.ccp(280f * G.scaled_width, 400f * G.scaled_height), CGPoint.ccp(35f * G.scaled_width, 90f * G.scaled_height), 41);
		addChild(commonEllements, 2);
		
		// Update
		schedule("tick");
	}

	public void reloadGame()
	{
		// Restarts this level by running its scene again through GameManager.
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel41Scene);
	}

	public void tick(float dt) {
		// Advances the world by the frame time, with 10 velocity and 10 position iterations.
		_world.step(dt, 10, 10);

		for (Iterator<Body> iter = _world.getBodies(); iter.hasNext();) {

			Body b = iter.next();

			// The ground body has no user data, so only bodies carrying a sprite are synced.
			if (b.getUserData() != null) {
				// Update the sprite's position/rotation with the
				// body's position/rotation
				CCSprite sprite = (CCSprite) b.getUserData();
				sprite.setPosition(CGPoint.ccp(
						b.getPosition().x * G.PTM_RATIO, b.getPosition().y
								* G.PTM_RATIO));
				sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(b.getAngle()));
			}
		}

		// Bodies to remove are gathered first and destroyed after the contact loop, so no later
		// contact in the same loop reads a fixture whose body is already gone.
		Vector<Body> toDestroy = new Vector<Body>();

		for (int i = 0; i < contactListener._contacts.size(); i++) {
			MyContactListener.MyContact contact = contactListener._contacts.get(i);
			
			// Each wall branch plays its sound only while its own flag is false, then sets that
			// flag and clears the rest, so touching the same wall again stays silent until another
			// surface is hit.
			if (contact.fixtureA == _bottomFixture
					|| contact.fixtureB == _bottomFixture) {
				if (soundDown == false) {
					G.effectPlay(G.sunetperetejos);
					soundDown = true;
					soundLeft = false;
					soundRight = false;
					soundUp = false;
					soundStripes = false;
					soundCurba1 = false;
					soundCurba2 = false;
				}
			}

			if (contact.fixtureA == _leftFixture
					|| contact.fixtureB == _leftFixture) {
				if (soundLeft == false) {
					G.effectPlay(G.sunetperetestanga);
					soundDown = false;
					soundLeft = true;
					soundRight = false;
					soundUp = false;
					soundCurba1 = false;
					soundCurba2 = false;
					soundStripes = false;
				}
			}

			if (contact.fixtureA == _upFixture
					|| contact.fixtureB == _upFixture) {
				if (soundUp == false) {
					G.effectPlay(G.sunetperetesus);
					soundDown = false;
					soundLeft = false;
					soundRight = false;
					soundUp = true;
					soundCurba1 = false;
					soundCurba2 = false;
					soundStripes = false;
				}
			}

			if (contact.fixtureA == _rightFixture
					|| contact.fixtureB == _rightFixture) {
				if (soundRight == false) {
					G.effectPlay(G.sunetperetedreapta);
					soundDown = false;
					soundLeft = false;
					soundRight = true;
					soundUp = false;
					soundCurba1 = false;
					soundCurba2 = false;
					soundStripes = false;
				}
			}

			Body bodyA = contact.fixtureA.getBody();
			Body bodyB = contact.fixtureB.getBody();

			if (bodyA.getUserData() != null && bodyB.getUserData() != null) {

				CCSprite spriteA = (CCSprite) bodyA.getUserData();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();
	
				// A pickup (69) touching a sprite tagged 11 is queued for removal whichever
				// fixture order the contact reports.
				if (spriteA.getTag() == 69 && spriteB.getTag() == 11) {
					toDestroy.add(bodyA);
					if (soundOff == false) {
						G.effectPlay(G.sunetbanut);
					}
				}	else if (spriteA.getTag() == 11 && spriteB.getTag() == 69) {
					toDestroy.add(bodyB);
					if (soundOff == false) {
						G.effectPlay(G.sunetbanut);
					}
				} else if (spriteA.getTag() == 11 && spriteB.getTag() == 123
						|| spriteA.getTag() == 123 && spriteB.getTag() == 11) {
					if (soundCurba1 == false) {
						G.effectPlay(G.sunettriunghi);
						soundDown = false;
						soundLeft = false;
						soundRight = false;
						soundUp = false;
						soundCurba1 = true;
						soundCurba2 = false;
						soundStripes = false;
					}
				} else if (spriteA.getTag() == 11 && spriteB.getTag() == 124
						|| spriteA.getTag() == 124 && spriteB.getTag() == 11) {
					if (soundCurba2 == false) {
						G.effectPlay(G.sunettriunghi);
						soundDown = false;
						soundLeft = false;
						soundRight = false;
						soundUp = false;
						soundCurba1 = false;
						soundCurba2 = true;
						soundStripes = false;
					}
				} else if (spriteA.getTag() == 11 && spriteB.getTag() == 321
						|| spriteA.getTag() == 321 && spriteB.getTag() == 11) {
					if (soundStripes == false) {
						G.effectPlay(G.sunetstripes);
						soundStripes = true;
						soundDown = false;
						soundLeft = false;
						soundRight = false;
						soundUp = false;
						soundCurba1 = false;
						soundCurba2 = false;
					}
				}
			}
		}

		// For each queued body that still carries a sprite, a star effect is shown at the sprite's
		// position, the sprite is removed and the count is stored. The body itself is destroyed
		// either way.
		for (int i = 0; i < toDestroy.size(); i++) {
			Body body = toDestroy.get(i);
			if (body.getUserData() != null) {
				starNumber = starNumber +1;
				CCSprite sprite = (CCSprite) body.getUserData();
								
				// here we create particles
				CCParticleSystem star = CCQuadParticleSystem
						.particleWithFile("stars.plist");
				
				if (star != null)
				{
					star.setLife(1);
					star.setPosition(sprite.getPosition());

					addChild(star, 120);
					// After one second the effect is handed to removeParticle, matching the
					// one-second life set above.
					star.runAction(CCSequence.actions(CCDelayTime.action(1),
							CCCallFuncN.action(this, "removeParticle")));			
				}
				G.removeSprite(sprite);		
				GameManager.sharedGameManager().starsNr = starNumber;
			}
			
			_world.destroyBody(body);
		}
	}
	
	/**
	 * Called by CCCallFuncN with the particle system as sender. It frees the system's texture from
	 * the shared cache and then detaches the system.
	 */
	public void removeParticle(Object sender)
	{
		((CCParticleSystem)sender).setVisible(false);	
		CCTextureCache.sharedTextureCache().removeTexture(((CCParticleSystem)sender).getTexture());			
		((CCParticleSystem)sender).removeFromParentAndCleanup(true);
	}

	public void play() {
		// Leaves the level for the level select scene.
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
	}

	public void onExit() {
		// _world is disposed only after the layer's own exit handling has run.
		_groundBody = null;
		
		super.onExit();
		_world.dispose();
	}
}
