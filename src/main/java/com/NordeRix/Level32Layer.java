/*
 * Builds and runs one physics level: a zero-gravity Box2D world closed by four wall edges, with
 * three static circles (tags 103, 105, 106), one static box (tag 104), three animated sensor
 * targets (tag 69) and a Common node that shares the same world. The constructor builds everything
 * and then schedules tick. Each tick steps the world, copies each body's position and angle onto
 * its sprite, and then reads the contacts held by the shared MyContactListener. When a tag 11
 * sprite touches a target, the target is destroyed and the star count rises; touching walls or
 * obstacles adds damping or plays sounds. cleanup disposes the world.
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

public class Level32Layer extends CCLayer {

	PolygonShape groundBox;
	World _world;
	/**
	 * tick reads its _contacts list after each world step.
	 */
	MyContactListener contactListener;
	Body _groundBody;
	/**
	 * Kept so tick can tell, by fixture identity, whether a contact touches the wall.
	 */
	Fixture _bottomFixture, _leftFixture, _upFixture, _rightFixture;
	CCParticleSystem fire;
	/**
	 * Set on the first wall contact while sound is on and never cleared in this class, so the
	 * sticky sound plays at most once per layer.
	 */
	boolean stickyOn;
	boolean soundOff;
	/**
	 * One flag per obstacle; true means that obstacle's sound stays silent until a different
	 * obstacle is hit.
	 */
	boolean soundButoiMare, soundButoiMare2, soundButoiMare3, soundButoiMare4;
	int starNumber;

	/**
	 * Must run before any body is created, because every other builder adds to _world. The single
	 * groundBox shape is reused for four fixtures, which works because Box2D copies the shape into
	 * each fixture, and it is disposed only after the last one. With scale factors 1 and an
	 * 800x480 window, the wall spans x 489 to 790 and y 7 to 447 points, each divided by
	 * G.PTM_RATIO.
	 */
	private void createWorld() {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// Zero gravity: nothing falls, and bodies move only from their own velocities and
		// contacts.
		Vector2 gravity = new Vector2(0.0f, 0.0f);
		Vector2[]vec= new Vector2[2];
		boolean doSleep = true;
		_world = new World(gravity, doSleep);
		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);

		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0, 0);
		_groundBody = _world.createBody(groundBodyDef);

		FixtureDef grBoxDef = new FixtureDef();
		groundBox = new PolygonShape();
		grBoxDef.shape = groundBox;
		
		vec[0] = new Vector2((winSize.width - G.scaled_width * (311)) / G.PTM_RATIO,
				(winSize.height - G.scaled_height * (473)) / G.PTM_RATIO);
		vec[1] = new Vector2((winSize.width - G.scaled_width * (10)) / G.PTM_RATIO,
				(winSize.height - G.scaled_height * (473)) / G.PTM_RATIO);
		groundBox.set(vec);
		_bottomFixture = _groundBody.createFixture(grBoxDef);
		
		// Each edge starts where the previous one ended, so the four segments close the rectangle.
		vec[0] = new Vector2((winSize.width - G.scaled_width * (311)) / G.PTM_RATIO,
				(winSize.height - G.scaled_height * (473)) / G.PTM_RATIO);
		vec[1] = new Vector2((winSize.width - G.scaled_width * (311)) / G.PTM_RATIO,
				(winSize.height - G.scaled_height * (33)) / G.PTM_RATIO);
		groundBox.set(vec);
		_leftFixture = _groundBody.createFixture(grBoxDef);
		
		
		vec[0] = new Vector2((winSize.width - G.scaled_width * (311)) / G.PTM_RATIO,
				(winSize.height - G.scaled_height * (33)) / G.PTM_RATIO);
		vec[1] = new Vector2((winSize.width - G.scaled_width * (10)) / G.PTM_RATIO,
				(winSize.height - G.scaled_height * (33)) / G.PTM_RATIO);
		groundBox.set(vec);
		_upFixture = _groundBody.createFixture(grBoxDef);
		
		vec[0] = new Vector2((winSize.width - G.scaled_width * (10)) / G.PTM_RATIO,
				(winSize.height - G.scaled_height * (33)) / G.PTM_RATIO);
		vec[1] = new Vector2((winSize.width - G.scaled_width * (10)) / G.PTM_RATIO,
				(winSize.height - G.scaled_height * (473)) / G.PTM_RATIO);
		groundBox.set(vec);
		_rightFixture = _groundBody.createFixture(grBoxDef);
		groundBox.dispose();
		
	}

	/**
	 * Adds one target: a sprite tagged 69 that loops frames 1.png to 12.png at 0.1 s each (1.2 s
	 * per cycle), backed by a static circular sensor of radius 15 scaled points. Because it is a
	 * sensor, it reports contacts to tick but never pushes other bodies. The frame file is loaded
	 * again on each call, and the constructor calls this three times.
	 */
	private void createTipInWorld(CGPoint pPos) {
		

		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
		CCSprite tipOne = G.mySpriteWithFile("1.png", true);
		tipOne.setPosition(pPos);
		addChild(tipOne, 1, 69);
		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();

		for (int i = 1; i <= 12; ++i) {
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(
					String.format("%d.png", i));
			walkAnimFrames.add(frame);
		}

		CCAction animation = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f,
				walkAnimFrames), false));
		tipOne.runAction(animation);

		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		ballBodyDef.position.set(tipOne.getPosition().x / G.PTM_RATIO,
				(tipOne.getPosition().y) / G.PTM_RATIO);
		Body tipBody = _world.createBody(ballBodyDef);
		// tick uses this user data both to sync the sprite and to find tag 69 in contacts.
		tipBody.setUserData(tipOne);

		CircleShape circle = new CircleShape();
		circle.setRadius(15 * G.scaled_width / G.PTM_RATIO);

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
	 * Creates a static box body whose half-extents come from the sprite's content size. For
	 * example, a 64 by 32 sprite with scale factors 1 gives half-extents of 32 and 16 points, each
	 * divided by G.PTM_RATIO. The box size is read from the sprite, so name must not be null. The
	 * rotation is negated and converted to degrees because cocos2d rotates clockwise while Box2D
	 * angles run counterclockwise.
	 */
	private void addNewBodyWithCoords(CGPoint p, float radians, String name, int tag) {

		CCSprite sprite = null;
		if (name != null) {
			sprite = G.mySpriteWithFile(name);
			sprite.setPosition(p);
			sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(radians));
			addChild(sprite, 1, tag);
		}

		BodyDef bodyDef = new BodyDef();
		bodyDef.angle = radians;
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);
		Body body = _world.createBody(bodyDef);
		body.setUserData(sprite);

		// Box shape sized from the sprite.
		PolygonShape dynamicBox = new PolygonShape();
		dynamicBox.setAsBox((sprite.getContentSize().width / G.PTM_RATIO / 2) * G.scaled_width,
				(sprite.getContentSize().height / G.PTM_RATIO / 2) * G.scaled_height);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 3.0f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.5f;
		body.createFixture(fixtureDef);
		dynamicBox.dispose();
	}

	/**
	 * Centers two full-window sprites: bgw2 at z -1 behind every body and lipici at z 60 above
	 * them.
	 */
	private void addAnimatedFanandBg() {
		CGSize winSizeBg = CCDirector.sharedDirector().winSize();
		CCSprite bgw2 = G.mySpriteWithFile("bgw2.png");
		bgw2.setPosition(winSizeBg.width / 2,winSizeBg.height / 2);
		addChild(bgw2, -1);
		
		CCSprite lipici = G.mySpriteWithFile("lipici.png");
		lipici.setPosition(winSizeBg.width / 2,winSizeBg.height / 2);
		addChild(lipici, 60);
	}
	/**
	 * Static circle of radius 35.5 scaled points under the given sprite and tag. tick matches tags
	 * 103, 105 and 106 to choose a contact sound. Density has no effect on a static body.
	 */
	private void createBigStaticBallWithPosition(CGPoint p, String sprite, int tag) {
		CCSprite ball = G.mySpriteWithFile(sprite);
		ball.setPosition(p);
		addChild(ball, 1, tag);

		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		ballBodyDef.position.set(ball.getPosition().x / G.PTM_RATIO,
				(ball.getPosition().y) / G.PTM_RATIO);

		Body ballBody = _world.createBody(ballBodyDef);
		ballBody.setUserData(ball);

		CircleShape circle = new CircleShape();
		circle.setRadius(35.5f * G.scaled_width / G.PTM_RATIO);

		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 1.0f;
		ballShapeDef.friction = 0.3f;
		ballShapeDef.restitution = 0.5f;

		ballBody.createFixture(ballShapeDef);
		circle.dispose();
	}
	
	/**
	 * If soundOff is false, the four sound flags start false so each obstacle sound can play.
	 * Otherwise they start true, and because tick clears them only inside branches that first need
	 * one to be false, no obstacle sound ever plays. createWorld must come before every builder,
	 * and schedule comes last, after all bodies exist.
	 */
	public Level32Layer() {
		addAnimatedFanandBg();
		soundOff = G.getUserSetting("soundOn", false);
		if (!soundOff) {
			soundButoiMare = false;
			soundButoiMare2 = false;
			soundButoiMare3 = false;
			soundButoiMare4 = false;
			SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(),
					R.raw.sticky2);
		} else {
			soundButoiMare = true;
			soundButoiMare2 = true;
			soundButoiMare3 = true;
			soundButoiMare4 = true;
		}
		CGSize winSize = CCDirector.sharedDirector().winSize();
		starNumber=0;
		createWorld();
		createBigStaticBallWithPosition(CGPoint.ccp(270 * G.scaled_width, 100 * G.scaled_height), "butoimare.png", 103);
		createBigStaticBallWithPosition(CGPoint.ccp(270 * G.scaled_width, 250 * G.scaled_height), "butoimare.png", 105);
		createBigStaticBallWithPosition(CGPoint.ccp(270 * G.scaled_width, 400 * G.scaled_height), "butoimare.png", 106);
		
		addNewBodyWithCoords(CGPoint.ccp(50 * G.scaled_width, 250 * G.scaled_height), 0.0f,
				G.cub, 104);
		// Targets sit at the window's horizontal center, at the same three heights as the circles
		// at x 270.
		createTipInWorld(CGPoint.ccp(winSize.width / 2, 100 * G.scaled_height));
		createTipInWorld(CGPoint.ccp(winSize.width / 2, 250 * G.scaled_height));
		createTipInWorld(CGPoint.ccp(winSize.width / 2, 400 * G.scaled_height));
		
		// Common receives the same _world, so tick steps any body it adds there and syncs it too
		// if it carries a sprite as user data.
		Common commonEllements = new Common(_world, CGPoint.ccp(50 * G.scaled_width, 390 * G.scaled_height),CGPoint.ccp(50 * G.scaled_width, 50 * G.scaled_height), 32);
		addChild(commonEllements, 2);
		schedule("tick");
	}

	/**
	 * Restarts the level by asking the game manager to run the level 32 scene again.
	 */
	public void reloadGame() {//Reload game
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel32Scene);
	}

	/**
	 * Runs every frame in this order: step, sync sprites, scan contacts, then destroy the
	 * collected bodies. Destruction is deferred to the end so that no body is removed while later
	 * contacts that refer to it are still being read.
	 */
	public void tick(float dt) {

		// It is recommended that a fixed time step is used with Box2D for
		// stability
		// of the simulation, however, we are using a variable time step here.

		int velocityIterations = 10;
		int positionIterations = 10;

		// Instruct the world to perform a single step of simulation. It is
		// generally best to keep the time step and iterations fixed.
		_world.step(dt, velocityIterations, positionIterations);

		// Iterate over the bodies in the physics world
		Iterator<Body> itr = _world.getBodies();
		while (itr.hasNext()) {
			Body body = itr.next();
			// Only bodies that carry a sprite are synced; the ground body has no user data.
			if (body.getUserData() != null) {
				// Synchronize the Cocos2d Sprites position and rotation with
				// the corresponding
				// body
				CCSprite myActor = (CCSprite) body.getUserData();
				myActor.setPosition(CGPoint.ccp(body.getPosition().x * G.PTM_RATIO, body.getPosition().y
						* G.PTM_RATIO));
				myActor.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
				
			}
		}

		// Targets hit in this frame, destroyed after the scan.
		Vector<Body> toDestroy = new Vector<Body>();
		for (int i = 0; i < contactListener._contacts.size(); i++) {
			MyContactListener.MyContact contact = contactListener._contacts.get(i);
			
			// True for any contact that involves one of the four wall fixtures.
			if (contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture
					|| contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture
					|| contact.fixtureA == _upFixture || contact.fixtureB == _upFixture
					|| contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture) {
				Body bodyB = contact.fixtureB.getBody();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();
				// Only fixtureB's body is checked. A tag 11 body touching the wall gets linear
				// damping 80 and zero spin, so it nearly stops where it hits.
				if(spriteB.getTag()==11){
					bodyB.setLinearDamping(80f);
					bodyB.setAngularVelocity(0);
				}
				if (!soundOff && !stickyOn) {
					stickyOn = true;
					G.effectPlay(G.sunetsticky);
				}
			}
			
			Body bodyA = contact.fixtureA.getBody();
			Body bodyB = contact.fixtureB.getBody();
			
			// Both sprites are needed to compare tags, so contacts with the ground body stop here.
			if (bodyA.getUserData() != null && bodyB.getUserData() != null) {
				CCSprite spriteA = (CCSprite) bodyA.getUserData();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();

				// Tag 11 touching a target (69), in either order, queues the target for removal,
				// never the tag 11 body.
				if (spriteA.getTag() == 69 && spriteB.getTag() == 11) {
					
					toDestroy.add(bodyA);
					if (!soundOff) {
						G.effectPlay(G.sunetbanut);
					}
				} else if (spriteA.getTag() == 11 && spriteB.getTag() == 69) {
					
					toDestroy.add(bodyB);
					if (!soundOff) {
						G.effectPlay(G.sunetbanut);
					}
				} else if((spriteA.getTag() == 11 && spriteB.getTag() == 103)||
						(spriteA.getTag() == 103 && spriteB.getTag()==11)){
					// Plays this obstacle's sound once and re-arms the other three. Repeated
					// contacts with the same obstacle stay quiet until another is hit: 103 then
					// 103 plays once, while 103, 105, 103 plays three times.
					if(!soundButoiMare){
						G.effectPlay(G.sunetbutoimare);
						soundButoiMare=true;soundButoiMare2=false;soundButoiMare3=false;soundButoiMare4=false;
					}
				} else if((spriteA.getTag() == 11 && spriteB.getTag() == 104)||
						(spriteA.getTag() == 104 && spriteB.getTag()==11)){
					// Same pattern for the box (104), which uses its own sound.
					if(!soundButoiMare2){
						G.effectPlay(G.sunetcub);
						soundButoiMare2=true;soundButoiMare=false;soundButoiMare3=false;soundButoiMare4=false;
					}
				} else if((spriteA.getTag() == 11 && spriteB.getTag() == 105)||
						(spriteA.getTag() == 105 && spriteB.getTag()==11)){
					if(!soundButoiMare3){
						G.effectPlay(G.sunetbutoimare);
						soundButoiMare3=true;soundButoiMare=false;soundButoiMare2=false;soundButoiMare4=false;
					}
				}else if((spriteA.getTag() == 11 && spriteB.getTag() == 106)||
						(spriteA.getTag() == 106 && spriteB.getTag()==11)){
					if(!soundButoiMare4){
						G.effectPlay(G.sunetbutoimare);
						soundButoiMare4=true;soundButoiMare3=false;soundButoiMare2=false;soundButoiMare=false;
					}
				}

			}
		}

		// Each removed target that has a sprite adds one star, and the running count is copied to
		// GameManager.starsNr right away.
		for (int i = 0; i < toDestroy.size(); i++) {
			Body body = toDestroy.get(i);
			if (body.getUserData() != null) {
				starNumber++;
				CCSprite sprite = (CCSprite) body.getUserData();
				sprite.setColor(ccColor3B.ccRED);
				G.removeSprite(sprite);	
				GameManager.sharedGameManager().starsNr=starNumber;
			}
			// Safe to call here because the step has finished and the world is no longer locked.
			_world.destroyBody(body);
		}
	}
	
	/**
	 * Takes the emitter as sender: hides it, drops its texture from the shared cache, and removes
	 * it from its parent with cleanup.
	 */
	public void removeParticle(Object sender) {
		
		CCParticleSystem emitter = (CCParticleSystem) sender;
		emitter.setVisible(false);
		CCTextureCache.sharedTextureCache().removeTexture(emitter.getTexture());
		emitter.removeFromParentAndCleanup(true);
		
	}
	
	public void onExit() {

		// Only drops the ground body reference; the world itself is disposed in cleanup.
		_groundBody = null;
		
		super.onExit();
	}

	@Override
	public void cleanup() {
		super.cleanup();
		// The null check and reset let cleanup run more than once without disposing the world
		// twice; tick must not run after this.
		if (_world != null) {
			_world.dispose();
			_world = null;
		}
	}
}
