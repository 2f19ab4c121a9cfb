/*
 * Runs one level as a cocos2d layer backed by a zero-gravity Box2D world. The constructor builds a
 * walled rectangle, three animated sensor pickups, a triangle and three boards, adds a Common node
 * on the same world, then schedules tick. Each body stores its sprite as user data, which tick
 * uses both to copy physics positions onto sprites and to read sprite tags in the contacts
 * gathered by MyContactListener. Pickups touched by the tag-11 body are collected during the
 * contact scan and destroyed only afterwards, raising the star count.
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

@SuppressWarnings("serial")
public class Level22Layer extends CCLayer {

	/**
	 * Created in createWorld, stepped in tick and disposed in onExit.
	 */
	World _world;
	Body _groundBody;
	/**
	 * The four wall fixtures are kept so tick can recognise wall contacts by identity.
	 */
	Fixture _bottomFixture;
	Fixture _leftFixture;
	Fixture _rightFixture;
	Fixture _upFixture;
	PolygonShape groundBox;
	CCParticleSystem fire;
	/**
	 * Its _contacts list is read every tick after the world step.
	 */
	MyContactListener contactListener;
    int starNumber;
    /**
     * Set on the first wall contact and never cleared here, so the sticky sound plays at most once
     * per layer.
     */
    boolean stickyOn;
    boolean soundOff;
	/**
	 * One flag per obstacle; a true flag blocks that obstacle's sound in tick.
	 */
	boolean soundTriunghi;
	boolean soundScandura;
    boolean soundScandura2;
	boolean soundScandura3;
	
	private void createWorld() {
		CGSize winSize = CCDirector.sharedDirector().winSize();

		// create physics world
		Vector2 gravity = new Vector2(0.0f, 0.0f);
		boolean doSleep = true;
		// With zero gravity, bodies move only through the velocities or forces they are given;
		// doSleep lets resting bodies sleep.
		_world = new World(gravity, doSleep);

		// add contact listener
		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);

		// create border
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0.0f, 0.0f); // bottom-left corner

		_groundBody = _world.createBody(groundBodyDef);

		FixtureDef groundBoxDef = new FixtureDef();

		groundBox = new PolygonShape();
		// The same shape is reset for each wall; createFixture copies the shape into the fixture,
		// so one shape serves all four edges.
		groundBoxDef.shape = groundBox;

		Vector2[] verticesBottom = new Vector2[2];
		// Walls are measured inward from the top-right corner: for a 320×480 window at scale 1, x
		// runs from 9 to 310 and y from 7 to 447, each divided by PTM_RATIO to get metres.
		verticesBottom[0] = new Vector2((winSize.width - G.scaled_width * 311)
				/ G.PTM_RATIO, (winSize.height - G.scaled_height * 473)
				/ G.PTM_RATIO);
		verticesBottom[1] = new Vector2((winSize.width - G.scaled_width * 10)
				/ G.PTM_RATIO, (winSize.height - G.scaled_height * 473)
				/ G.PTM_RATIO);

		groundBox.set(verticesBottom);

		_bottomFixture = _groundBody.createFixture(groundBoxDef);

		Vector2[] verticesLeft = new Vector2[2];

		verticesLeft[0] = new Vector2((winSize.width - G.scaled_width * 311)
				/ G.PTM_RATIO, (winSize.height - G.scaled_height * 473)
				/ G.PTM_RATIO);

		verticesLeft[1] = new Vector2((winSize.width - G.scaled_width * 311)
				/ G.PTM_RATIO, (winSize.height - G.scaled_height * 33)
				/ G.PTM_RATIO);

		groundBox.set(verticesLeft);

		_leftFixture = _groundBody.createFixture(groundBoxDef);

		Vector2[] verticesUp = new Vector2[2];

		verticesUp[0] = new Vector2((winSize.width - G.scaled_width * 311)
				/ G.PTM_RATIO, (winSize.height - G.scaled_height * 33)
				/ G.PTM_RATIO);

		verticesUp[1] = new Vector2((winSize.width - G.scaled_width * 10)
				/ G.PTM_RATIO, (winSize.height - G.scaled_height * 33)
				/ G.PTM_RATIO);

		groundBox.set(verticesUp);

		_upFixture = _groundBody.createFixture(groundBoxDef);

		Vector2[] verticesRight = new Vector2[2];

		verticesRight[0] = new Vector2((winSize.width - G.scaled_width * 10)
				/ G.PTM_RATIO, (winSize.height - G.scaled_height * 33)
				/ G.PTM_RATIO);

		verticesRight[1] = new Vector2((winSize.width - G.scaled_width * 10)
				/ G.PTM_RATIO, (winSize.height - G.scaled_height * 473)
				/ G.PTM_RATIO);

		groundBox.set(verticesRight);

		_rightFixture = _groundBody.createFixture(groundBoxDef);
		// Disposed only after all four fixtures exist, since every set call above reuses it.
		groundBox.dispose();
	}

	private void createTipInWorld(CGPoint pPos) {

		// load sprite plist
	    CCSpriteFrameCache cache = CCSpriteFrameCache.sharedSpriteFrameCache(); 
        // Adds the tip.plist frames to the shared cache, where the loop below finds them as 1.png
        // to 12.png.
        cache.addSpriteFrames("tip.plist");
    
		CCSprite tipOne = G.mySpriteWithFile("1.png", true);
		tipOne.setPosition(pPos);
		// Tag 69 is how tick recognises this sprite as a pickup.
		addChild(tipOne, 1, 69);

		ArrayList<CCSpriteFrame> walkAnimFrames3 = new ArrayList<CCSpriteFrame>();
      
		for (int i = 1; i <= 12; i++) {
			CCSpriteFrame frame = cache
					.spriteFrameByName(String.format("%d.png", i));
			walkAnimFrames3.add(frame);
		}
        
		// Twelve frames at 0.1 s each give a 1.2 s loop, repeated forever.
		CCAction animation3 = CCRepeatForever.action(CCAnimate.action(
				CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames3),
				false));
		tipOne.runAction(animation3);
		
		// static sensor body for the tip
		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		ballBodyDef.position.set(tipOne.getPosition().x / G.PTM_RATIO, tipOne
				.getPosition().y / G.PTM_RATIO);
		Body tipBody = _world.createBody(ballBodyDef);
		// User data links body to sprite; tick uses it to move the sprite and to read its tag.
		tipBody.setUserData(tipOne);
        
		CircleShape circle = new CircleShape();
		circle.setRadius(15.0f * G.scaled_width / G.PTM_RATIO);
        
		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 0.0f;
		ballShapeDef.friction = 1.0f;
		ballShapeDef.restitution = 0.0f;
		// As a sensor the tip reports contacts but never pushes the body touching it.
		ballShapeDef.isSensor = true;
		tipBody.createFixture(ballShapeDef);
		circle.dispose();
	}

	// newBody
	public void createTriangleWithPos(CGPoint p, float angle, int tag) {

		// Define the sprite.
		CCSprite sWall = G.mySpriteWithFile("triunghi.png");
		sWall.setPosition(CGPoint.ccp(p.x, p.y));
		// Box2D angles are counter-clockwise radians while cocos2d rotation is clockwise degrees,
		// hence the negation; π/2 becomes −90.
		sWall.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(angle));
		addChild(sWall, 1, tag);

		// Define the static body.
		BodyDef bodyDef = new BodyDef();
		bodyDef.angle = angle;
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);

		Body body = _world.createBody(bodyDef);
		body.setUserData(sWall);

		// Define a triangle shape for the body.

		PolygonShape dynamicBox = new PolygonShape();

		Vector2 verticesTri[] = new Vector2[3];

		// A right triangle with its right angle at the lower left and legs of 59 scaled units,
		// vertices in counter-clockwise order.
		verticesTri[0] = new Vector2(-30.0f * G.scaled_width / G.PTM_RATIO,
				-30.0f * G.scaled_height / G.PTM_RATIO);
		verticesTri[1] = new Vector2(29.0f * G.scaled_width / G.PTM_RATIO,
				-30.0f * G.scaled_height / G.PTM_RATIO);
		verticesTri[2] = new Vector2(-30.0f * G.scaled_width / G.PTM_RATIO,
				29.0f * G.scaled_height / G.PTM_RATIO);

		dynamicBox.set(verticesTri);

		// Define the body fixture.
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		// Density has no effect on a static body; friction and restitution decide how bodies that
		// hit it slide and bounce.
		fixtureDef.density = 0.6f;
		fixtureDef.friction = 3.0f;
		fixtureDef.restitution = 0.5f;
		body.createFixture(fixtureDef);
		dynamicBox.dispose();

	}

	// newBody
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
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);

		Body body = _world.createBody(bodyDef);
		body.setUserData(sprite);

		// Define a box shape for the body.

		PolygonShape dynamicBox = new PolygonShape();
		// Half-extents come from the sprite's content size: a 20×100 image at scale 1 with a
		// PTM_RATIO of 32 gives a 0.3125 × 1.5625 m half box, turned with the body by
		// bodyDef.angle.
		dynamicBox.setAsBox(
				sprite.getContentSize().width / G.PTM_RATIO / 2
						* G.scaled_width,
				sprite.getContentSize().height / G.PTM_RATIO / 2
						* G.scaled_height);

		// Define the body fixture.
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 3f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.5f;
		body.createFixture(fixtureDef);
		dynamicBox.dispose();

	}
	
	private void addAnimatedFanandBg() {
		CGSize winSizeBg = CCDirector.sharedDirector().winSize();
		
		CCSprite bgw2 = G.mySpriteWithFile("bgw2.png");
		bgw2.setPosition(winSizeBg.width / 2, winSizeBg.height / 2);
		// z −1 keeps the background behind the body sprites added at z 1.
		addChild(bgw2, -1);
		
		CCSprite lipici = G.mySpriteWithFile("lipici.png");
		lipici.setPosition(winSizeBg.width / 2, winSizeBg.height / 2);
		// z 60 draws this overlay above the body sprites and the Common node at z 2.
		addChild(lipici, 60);

	}

	public Level22Layer() {
        addAnimatedFanandBg();
        // ============sound check===========
        soundOff = G.getUserSetting("soundOn", false);
        
        // only the sticky sound is preloaded here
        if(!soundOff) {
            // With sound enabled, the obstacle flags start false so the first hit on each can
            // play.
            soundTriunghi = false;
            soundScandura = false;
            soundScandura2 = false;
            soundScandura3 = false;
            
            SoundEngine.sharedEngine().preloadEffect(
					CCDirector.sharedDirector().getActivity()
					.getApplicationContext(), R.raw.sticky2);
            
        } else {
        	// The obstacle sounds in tick test only these flags, not soundOff, so setting them
        	// true keeps them silent for the whole level.
        	soundTriunghi = true;
            soundScandura = true;
            soundScandura2 = true;
            soundScandura3 = true;
        }
        //====== endSound check=========
        
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// Counts the pickups taken in this level and is copied into GameManager.starsNr.
		starNumber = 0;
		createWorld();
		// Three pickups: one 80 units right of centre at height 360, two at height 210, centred
		// and 80 units left.
		createTipInWorld(CGPoint.ccp(winSize.width / 2 + G.scaled_width * 80,
				 360 * G.scaled_height));
		createTipInWorld(CGPoint.ccp(winSize.width / 2 ,
				 210 * G.scaled_height));
		createTipInWorld(CGPoint.ccp(winSize.width / 2 - G.scaled_width * 80,
				 210 * G.scaled_height));
		
		// Angle π/2 radians shows as −90 degrees on screen; tag 101 lets tick match contacts with
		// the triangle.
		createTriangleWithPos(
				CGPoint.ccp(280 * G.scaled_width, 37 * G.scaled_height),
				1.57079632679f, 101);
		
		// Boards tagged 123, 124 and 125 stand upright at π/2; each tag has its own sound flag in
		// tick.
		addNewBodyWithCoords(CGPoint.ccp(winSize.width / 2 + G.scaled_width * 80,
				400 * G.scaled_height), 1.57079632679f, G.scandura, 123);
		addNewBodyWithCoords(CGPoint.ccp(winSize.width / 2 + 20 * G.scaled_width,
				150 * G.scaled_height), 1.57079632679f, G.scandura, 124);
		
		addNewBodyWithCoords(CGPoint.ccp(winSize.width / 2 - G.scaled_width * 80,
				300 * G.scaled_height), 1.57079632679f, G.scandura, 125);
				
		// Common shares _world, so its bodies are stepped and their sprites updated by tick too.
		Common commonEllements = new Common(_world, CGPoint.ccp(
				50 * G.scaled_width, 50 * G.scaled_height),
				CGPoint.ccp(280 * G.scaled_width, 150 * G.scaled_height), 22);

		this.addChild(commonEllements, 2);

		// Schedules tick every frame; the world and bodies must already exist.
		this.schedule("tick");
	}
	
	public void reloadGame() {
		// Restarts by running a fresh kLevel22Scene through GameManager.
		GameManager.sharedGameManager().runSceneWithID(
				G.SceneTypes.kLevel22Scene);
	}

	public void tick(float dt) {
		// Ten velocity and ten position iterations per step, with dt the frame time.
		_world.step(dt, 10, 10);

		// Bodies without user data, such as the walls' ground body, are skipped.
		Iterator<Body> b = _world.getBodies();
		while (b.hasNext()) {
			Body body = b.next();

			if (body.getUserData() != null) {
				CCSprite sprite = (CCSprite) body.getUserData();
				sprite.setPosition(CGPoint.ccp(body.getPosition().x
						* G.PTM_RATIO, body.getPosition().y * G.PTM_RATIO));
				sprite.setRotation(-1
						* ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
			}

		}

		Vector<Body> toDestroy = new Vector<Body>();

		// Pickup bodies are only collected here; destroying them waits for the loop after the
		// scan.
		for (int i = 0; i < contactListener._contacts.size(); i++) {
			MyContactListener.MyContact contact = contactListener._contacts.get(i);
			if (contact.fixtureA == _bottomFixture
					|| contact.fixtureB == _bottomFixture
					|| contact.fixtureA == _leftFixture
					|| contact.fixtureB == _leftFixture
					|| contact.fixtureA == _upFixture
					|| contact.fixtureB == _upFixture
					|| contact.fixtureA == _rightFixture
					|| contact.fixtureB == _rightFixture) {

				Body bodyB = contact.fixtureB.getBody();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();

				// Damping 80 nearly stops the tag-11 body's motion and its spin is zeroed, so it
				// sticks to the wall it touches.
				if (spriteB.getTag() == 11) {
					bodyB.setLinearDamping(80.0f);
					bodyB.setAngularVelocity(0);

				}
                
				//play sticky sound
				if (!soundOff && stickyOn == false){
					stickyOn = true;
					G.effectPlay(G.sunetsticky);
				}
				
				}

			Body bodyA = contact.fixtureA.getBody();
			Body bodyB = contact.fixtureB.getBody();
			
			// Both sides need sprites for the tag checks, so contacts with walls are skipped here.
			if (bodyA.getUserData() != null && bodyB.getUserData() != null) {
				CCSprite spriteA = (CCSprite) bodyA.getUserData();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();
				
				// Both fixture orders are handled, and only the pickup body (tag 69) is queued.
				if (spriteA.getTag() == 69 && spriteB.getTag() == 11) {
					toDestroy.add(bodyA);
					//play eat banane
					if (!soundOff){
					G.effectPlay(G.sunetbanut);
					}

				} else if (spriteA.getTag() == 11 && spriteB.getTag() == 69) {
					toDestroy.add(bodyB);
					//play eat banane
					if (!soundOff){
					G.effectPlay(G.sunetbanut);
					}
				}else if (spriteA.getTag() == 11 && spriteB.getTag() == 101
						|| spriteA.getTag() == 101 && spriteB.getTag() == 11) {
					// Each hit sets its obstacle's flag and clears the others, so repeated touches
					// of one obstacle play once while switching obstacles replays: 123 then 123
					// plays once, 123 then 124 plays twice.
					if (!soundTriunghi){
						G.effectPlay(G.sunettriunghi);
						soundTriunghi = true;
		    			soundScandura = false;
		    			soundScandura2 = false;
		    			soundScandura3 = false;
					}
				} else if (spriteA.getTag() == 11 && spriteB.getTag() == 123
						|| spriteA.getTag() == 123 && spriteB.getTag() == 11){
					if (!soundScandura){
						G.effectPlay(G.sunetscandura);
						soundTriunghi = false;
		    			soundScandura = true;
		    			soundScandura2 = false;
		    			soundScandura3 = false;
					}
				}  else if (spriteA.getTag() == 11 && spriteB.getTag() == 124
						|| spriteA.getTag() == 124 && spriteB.getTag() == 11){
					if (!soundScandura2){
						G.effectPlay(G.sunetscandura);
						soundTriunghi = false;
		    			soundScandura = false;
		    			soundScandura2 = true;
		    			soundScandura3 = false;
					}
				}else if (spriteA.getTag() == 11 && spriteB.getTag() == 125
						|| spriteA.getTag() == 125 && spriteB.getTag() == 11){
					if (!soundScandura3){
						G.effectPlay(G.sunetscandura);
						soundTriunghi = false;
		    			soundScandura = false;
		    			soundScandura2 = false;
		    			soundScandura3 = true;
					}
				}
		}		
	}
	
		// Runs after the step and the contact scan, when Box2D lets bodies be destroyed.
		for (int i = 0; i < toDestroy.size(); i++) {
			Body body = toDestroy.get(i);
			if (body.getUserData() != null) {
				// Each removed pickup adds one star, and the new total is pushed to GameManager at
				// once.
				starNumber = starNumber + 1;
				CCSprite sprite = (CCSprite) body.getUserData();
				sprite.setColor(ccColor3B.ccRED);
				G.removeSprite(sprite);
				GameManager.sharedGameManager().starsNr = starNumber;
			}
			_world.destroyBody(body);
			
		}
	}

	
	public void removeParticle(Object sender) {
		CCParticleSystem emitter = (CCParticleSystem) sender;
		emitter.setVisible(false);
		// Drops the emitter's texture from the shared cache before detaching the emitter with
		// cleanup.
		CCTextureCache.sharedTextureCache().removeTexture(emitter.getTexture());
		emitter.removeFromParentAndCleanup(true);
	}
	
	public void onExit() {
		_groundBody = null;
		super.onExit();
		// super.onExit runs before the world is disposed; tick steps _world, so it must not run
		// after this.
		_world.dispose();
	}
}
