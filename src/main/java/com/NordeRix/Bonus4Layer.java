/*
 * Runs a bonus level as a zero-gravity Box2D world, with eleven animated collectible sprites and a
 * four-walled boundary. createWorld must run before createTipInWorld and the Common node, because
 * both use _world. Each tick steps the world and moves every sprite to its body. It then reads the
 * contacts gathered by contactListener: it plays a wall sound and removes the collectibles (tag
 * 69) touched by a body whose sprite has tag 11. starNumber counts the removed collectibles and is
 * copied into GameManager.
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

public class Bonus4Layer extends CCLayer {
	
	/**
	 * Its _contacts list is what tick scans after each step to find wall hits and pickups.
	 */
	MyContactListener contactListener;
	int starNumber = 0;
	/**
	 * Static body that carries the four wall fixtures; the fixture fields keep references so tick
	 * can tell which wall a contact touched by identity.
	 */
	Body _groundBody;
	Fixture _leftFixture;
	Fixture _rightFixture;
	Fixture _bottomFixture;
	Fixture _upFixture;
	World _world;
	/**
	 * The four sound flags record which wall sounded last, so touching the same wall again stays
	 * silent until a different wall is hit.
	 */
	boolean soundUp;
	boolean soundDown;
	boolean soundLeft;
	boolean soundRight;
	
	/**
	 * Effects play only when this stored value is false; the constructor uses it to set the wall
	 * flags.
	 */
	boolean soundOff = G.getUserSetting("soundOn", false);
	PolygonShape groundBox;
	
	public void createWorld() {
		CGSize screenSize = CCDirector.sharedDirector().winSize();
		// Zero gravity, so bodies move only through the forces applied to them.
		Vector2 gravity = new Vector2(0.0f, 0.0f);
		boolean doSleep = true;
		_world = new World(gravity, doSleep);
		
		contactListener = new MyContactListener();
	    _world.setContactListener(contactListener);
		
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0.0f, 0.0f);
		_groundBody = _world.createBody(groundBodyDef);
		FixtureDef groundBoxDef = new FixtureDef();
		
		
		groundBox = new PolygonShape();
		groundBoxDef.shape = groundBox;
		// Corners are measured from the right and top screen edges. On a 320x480 screen with scale
		// 1, x runs from 9 to 310 pixels and y from 7 to 447, divided by PTM_RATIO to get metres.
		Vector2 bottomLeft = new Vector2((screenSize.width - 311.0f * G.scaled_width) / G.PTM_RATIO, (screenSize.height - 473.0f * G.scaled_height) / G.PTM_RATIO);
		Vector2 bottomRight = new Vector2((screenSize.width - 10.0f * G.scaled_width) / G.PTM_RATIO, (screenSize.height - 473.0f * G.scaled_height) / G.PTM_RATIO);
		Vector2 topLeft = new Vector2((screenSize.width - 311.0f * G.scaled_width) / G.PTM_RATIO, (screenSize.height - 33.0f * G.scaled_height) / G.PTM_RATIO);
		Vector2 topRight = new Vector2((screenSize.width - 10.0f * G.scaled_width) / G.PTM_RATIO, (screenSize.height - 33.0f * G.scaled_height) / G.PTM_RATIO);

		Vector2[] vec;
		vec = new Vector2[2];
		vec[0] = bottomLeft;
		vec[1] = bottomRight;
		// createFixture uses the shape's current vertices, so one shape object is reset and reused
		// for each side, then disposed after the last fixture.
		groundBox.set(vec);
		_bottomFixture = _groundBody.createFixture(groundBoxDef);
		
		vec[0] = bottomLeft;
		vec[1] = topLeft;
		groundBox.set(vec);
		_leftFixture = _groundBody.createFixture(groundBoxDef);

		vec[0] = topLeft;
		vec[1] = topRight;
		groundBox.set(vec);
		_upFixture = _groundBody.createFixture(groundBoxDef);
		
		vec[0] = topRight;
		vec[1] = bottomRight;
		groundBox.set(vec);
		_rightFixture = _groundBody.createFixture(groundBoxDef);
		groundBox.dispose();
	}
	
	public void createTipInWorld (CGPoint pPos) {
		
		
		// Loads the frames named 1.png to 12.png that the sprite and its animation below look up
		// by name.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
		
		final CCSprite tipOne = G.mySpriteWithFile("1.png", true);
        tipOne.setPosition(pPos);
        // Tag 69 is what tick checks to recognise a collectible in a contact.
        addChild(tipOne, 1, 69);
        
		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
		
		for(int i = 1; i <= 12; ++i) {
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png",i));
			walkAnimFrames.add(frame);
			}
		
		// Twelve frames at 0.1 s each give a loop of 1.2 s that repeats until the sprite is
		// removed.
		CCAction animation = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f,walkAnimFrames),false));
		tipOne.runAction(animation);
		
		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		ballBodyDef.position.set(tipOne.getPosition().x / G.PTM_RATIO,tipOne.getPosition().y / G.PTM_RATIO);
		Body tipBody = _world.createBody(ballBodyDef);
		// The sprite as user data lets tick move it with the body and read its tag during contact
		// handling.
		tipBody.setUserData(tipOne);

		CircleShape circle = new CircleShape();
		circle.setRadius((float) (15.0 * G.scaled_width / G.PTM_RATIO));

		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 0.0f;
		ballShapeDef.friction = 1.0f;
		ballShapeDef.restitution = 0.0f;
		// As a sensor, the circle reports contacts but does not push other bodies, so the
		// collectible never blocks movement.
		ballShapeDef.isSensor = true;

		tipBody.createFixture(ballShapeDef);
		circle.dispose();
		
	}
	
	public Bonus4Layer() {
		
		// When effects are off, all four wall flags start true and no branch in tick ever clears
		// them, so wall sounds never play.
		if (!soundOff)
		{
			soundUp = false;
			soundRight = false;
			soundLeft = false;
			soundDown = false;
			G.effectPlay(R.raw.coin2);
			G.effectPlay(R.raw.perete2);
		}
		else
		{
			soundUp = true;
			soundRight = true;
			soundLeft = true;
			soundDown = true;
		}
		
		
		CCSprite bgw1l =  G.mySpriteWithFile("bkgbonus.png");
        bgw1l.setPosition(CGPoint.ccp(G.camera_width / 2, G.camera_height / 2)); 
        addChild(bgw1l, -1);
        
        createWorld();
        
        createTipInWorld(CGPoint.ccp(110.0f * G.scaled_width, 220.0f * G.scaled_height));
        createTipInWorld(CGPoint.ccp(110.0f * G.scaled_width, 100.0f * G.scaled_height));
        createTipInWorld(CGPoint.ccp(160.0f * G.scaled_width, 140.0f * G.scaled_height));
        createTipInWorld(CGPoint.ccp(210.0f * G.scaled_width, 180.0f * G.scaled_height));
        createTipInWorld(CGPoint.ccp(260.0f * G.scaled_width, 220.0f * G.scaled_height));
        createTipInWorld(CGPoint.ccp(210.0f * G.scaled_width, 260.0f * G.scaled_height));
        createTipInWorld(CGPoint.ccp(160.0f * G.scaled_width, 260.0f * G.scaled_height));
        createTipInWorld(CGPoint.ccp(210.0f * G.scaled_width, 300.0f * G.scaled_height));
        createTipInWorld(CGPoint.ccp(110.0f * G.scaled_width, 340.0f * G.scaled_height));
        createTipInWorld(CGPoint.ccp(160.0f * G.scaled_width, 220.0f * G.scaled_height));
        createTipInWorld(CGPoint.ccp(210.0f * G.scaled_width, 220.0f * G.scaled_height));
        
		// Common is built with this layer's world, so it must come after createWorld.
		Common commonEllements = new Common(_world,CGPoint.ccp(60.0f * G.scaled_width,310.0f * G.scaled_height), CGPoint.ccp(60.0f * G.scaled_width, 410.0f * G.scaled_height),204);
		addChild(commonEllements,2);
		
		this.isTouchEnabled_ = true;
		// Calls tick every frame with the elapsed time.
		this.schedule("tick");
		
	}
	
	
	
public void tick(float dt) {
		
		// Advances physics by dt with 10 velocity and 10 position iterations before sprites are
		// synced.
		_world.step(dt, 10, 10);
		for (Iterator<Body> b = _world.getBodies();b.hasNext();) {
			
			Body body = b.next();		
			if (body.getUserData() != null) {
				CCSprite sprite = (CCSprite) body.getUserData();
				sprite.setPosition(CGPoint.ccp(	body.getPosition().x * G.PTM_RATIO,body.getPosition().y * G.PTM_RATIO));
                // The angle is negated because Box2D measures radians counter-clockwise, while
                // cocos2d rotation is degrees clockwise.
                sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
				}
		}

		
		// Bodies are only collected here and destroyed after the loop, so the loop never reads a
		// fixture whose body has already been removed.
		Vector<Body> toDestroy = new Vector<Body>();
		for (int i = 0; i < contactListener._contacts.size(); ++i) {
			MyContactListener.MyContact contact = contactListener._contacts.get(i);
			
			// Each wall branch sets only its own flag and clears the others, so the next different
			// wall sounds once.
			if ((contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture) && !soundDown)
				{
					G.effectPlay(R.raw.perete2);
					soundDown = true;
					soundLeft = false;
					soundRight = false;
					soundUp = false;
				}
			
			if ((contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture) && !soundLeft)
			{
				G.effectPlay(R.raw.perete2);
				soundDown = false;
				soundLeft = true;
				soundRight = false;
				soundUp = false;
			}
			
			if ((contact.fixtureA == _upFixture || contact.fixtureB == _upFixture) && !soundUp)
			{
				G.effectPlay(R.raw.perete2);
				soundDown = false;
				soundLeft = false;
				soundRight = false;
				soundUp = true;
			}
			
			if ((contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture) && !soundRight)
			{
				G.effectPlay(R.raw.perete2);
				soundDown = false;
				soundLeft = false;
				soundRight = true;
				soundUp = false;
			}
			
			Body bodyA = contact.fixtureA.getBody();
			Body bodyB = contact.fixtureB.getBody();
			if (bodyA.getUserData() != null && bodyB.getUserData() != null) {
				CCSprite spriteA = (CCSprite) bodyA.getUserData();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();
				
				// Only pairs of a collectible and a tag-11 sprite count, in either order of
				// fixtures; the collectible's body is the one queued.
				if (spriteA.getTag() == 69 && spriteB.getTag() == 11) {
					toDestroy.add(bodyA);
					if (!soundOff)
					G.effectPlay(R.raw.coin2);
				}
				else if (spriteA.getTag() == 11 && spriteB.getTag() == 69) {
					toDestroy.add(bodyB);
					if (!soundOff)
					G.effectPlay(R.raw.coin2);
				}
			}
		}
		
		for (int i = 0; i < toDestroy.size(); ++i) {
            Body body = toDestroy.get(i);
            if (body.getUserData() != null) {
            	
            	// Each removed collectible adds one, and the running total is written to
            	// GameManager each time.
            	starNumber ++; 
            	
                CCSprite sprite = (CCSprite) body.getUserData();
                removeChild(sprite, true);
                
                GameManager.sharedGameManager().starsNr = starNumber;
                
                
            }
           _world.destroyBody(body);
        }
	}

	@Override
	public void onExit() {
	    _groundBody = null;
	    super.onExit();
	}

	@Override
	public void cleanup() {
	    super.cleanup();
	    // The null check makes a second cleanup call do nothing after the world is disposed.
	    if (_world != null) {
	        _world.dispose();
	        _world = null;
	    }
	}
}
