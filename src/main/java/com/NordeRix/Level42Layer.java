/*
 * Builds one level as a cocos2d layer backed by a Box2D world with zero gravity. The constructor
 * loads the shape and sprite-frame caches, adds the backgrounds, walls the play area with four
 * edge fixtures, places three animated sensor pickups, static obstacles and two triangles, hands
 * the world to a Common node and schedules tick. Each tick steps the physics, copies every body's
 * pose onto its sprite, plays a sound for each surface the tag-11 sprite touches, and destroys
 * pickups it reaches, counting them into starNumber. createWorld must run before any body helper
 * because they all use _world.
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

public class Level42Layer extends CCLayer{
	/**
	 * Read from the "soundOn" setting; when true, every surface flag starts true and the pickup
	 * sound is skipped.
	 */
	boolean soundOff;

	/**
	 * Number of pickups destroyed in this level; copied to GameManager.starsNr after each
	 * destruction.
	 */
	int starNumber;
	CCParticleSystem fire;

	/**
	 * A flag is true while its surface's sound is the last one played; a contact with a surface
	 * whose flag is true plays nothing, so one surface can't repeat its sound until another plays.
	 */
	boolean soundUp;
	boolean soundDown;
	boolean soundRight;
	boolean soundLeft;
	boolean soundCurba1;
	boolean soundCurba2;
	boolean soundStripes;
	boolean soundTriunghi;
	boolean soundTriunghi1;
	boolean soundTriunghi2;
	
	/**
	 * Creates the world, attaches the listener whose _contacts tick reads, and builds a static
	 * ground body at the origin carrying four edge fixtures that form a rectangle.
	 */
	private void createWorld () {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// Do we want to let bodies sleep?
		boolean doSleep = true;
		final Vector2 gravity = new Vector2(0,0);
		_world = new World(gravity, doSleep);
		
		// Contacts are only recorded through this listener, so it must be set before the first
		// step.
		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);
		BodyDef groundBodyDef =new BodyDef();
		groundBodyDef.position.set(0, 0); // bottom-left corner
		
		_groundBody = _world.createBody(groundBodyDef);

		// bottom
		FixtureDef groundBoxDef = new FixtureDef();;
		groundBox = new PolygonShape();
		groundBoxDef.shape = groundBox;
		Vector2 worldSize[] = new Vector2[2];
		// Edges are measured back from the top-right corner: x runs from width-311 to width-10 and
		// y from height-473 to height-33, all scaled and divided by PTM_RATIO. With width 320,
		// scale 1 and a ratio of 32, the left x is (320-311)/32 ≈ 0.28 m.
		worldSize[0] = new Vector2 ((winSize.width-311 * G.scaled_width) / G.PTM_RATIO, (winSize.height-473 * G.scaled_height) / G.PTM_RATIO);
		worldSize[1] = new Vector2 ((winSize.width-10 *G.scaled_width) / G.PTM_RATIO, (winSize.height-473 * G.scaled_height) / G.PTM_RATIO);
		groundBox.set(worldSize);
		// Each wall fixture is kept so tick can identify it in a contact by reference.
		_bottomFixture = _groundBody.createFixture(groundBoxDef);
		
		
		worldSize[0] = new Vector2 ((winSize.width-311 * G.scaled_width) / G.PTM_RATIO, (winSize.height-473 * G.scaled_height) / G.PTM_RATIO);
		worldSize[1] = new Vector2 ((winSize.width-311 * G.scaled_width) / G.PTM_RATIO, (winSize.height-33 * G.scaled_height) / G.PTM_RATIO);
		groundBox.set(worldSize);
		_leftFixture = _groundBody.createFixture(groundBoxDef);

		worldSize[0] = new Vector2 ((winSize.width-311 * G.scaled_width) / G.PTM_RATIO, (winSize.height-33 * G.scaled_height) / G.PTM_RATIO);
		worldSize[1] = new Vector2 ((winSize.width-10 *G.scaled_width) / G.PTM_RATIO, (winSize.height-33 * G.scaled_height) / G.PTM_RATIO);
		groundBox.set(worldSize);
		_upFixture = _groundBody.createFixture(groundBoxDef);

		worldSize[0] = new Vector2 ((winSize.width-10 *G.scaled_width) / G.PTM_RATIO, (winSize.height-33 * G.scaled_height) / G.PTM_RATIO);
		worldSize[1] = new Vector2 ((winSize.width-10 *G.scaled_width) / G.PTM_RATIO, (winSize.height-473 * G.scaled_height) / G.PTM_RATIO);
		groundBox.set(worldSize);
		_rightFixture = _groundBody.createFixture(groundBoxDef);
		groundBox.dispose();
	}
	
	/**
	 * Order matters: caches load before sprites and shapes are looked up, the world exists before
	 * any body, and Common is built after the level bodies.
	 */
	public Level42Layer() {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		starNumber = 0;
		
		
		// Supplies the fixtures and anchor points that createBodyWithSprite looks up by name.
		GB2ShapeCache.sharedShapeCache().addShapesWithFile("corpuriBox2d.plist");

		
		// create cache
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("corpuriBatch.plist");

		
		CCSprite bgw3 = G.mySpriteWithFile ("bgw3.png");
		bgw3.setPosition(winSize.width/2, winSize.height/2);
		addChild (bgw3, -1);
		
		CCSprite bw3 = G.mySpriteWithFile ("bw3.png");
		bw3.setPosition(winSize.width/2, winSize.height/2);
		addChild (bw3, 0);
		
		        
        soundOff = G.getUserSetting("soundOn", false);
        // With soundOff false every flag starts false, so the first contact with each surface
        // plays; with it true every flag starts true, so no surface branch in tick can ever play.
        if(!soundOff)
        {
        	soundUp = false; soundRight = false; soundLeft = false; soundDown = false;
        	soundStripes = false; soundCurba1 = false; soundCurba2 = false; soundTriunghi = false; soundTriunghi1 = false;
        }
        else
        {
        	soundUp = true; soundRight = true; soundLeft = true; soundDown = true;
        	soundStripes = true; soundCurba1 = true; soundCurba2 = true; soundTriunghi = true; soundTriunghi1 = true;
        }		
		        		
		// Box2d
		createWorld();
		
		// tipInWorld
		createTipInWorld (CGPoint.ccp (120*G.scaled_width, 350*G.scaled_height));
		// Three pickups, each a tag-69 sprite on a static sensor body.
		createTipInWorld (CGPoint.ccp (280*G.scaled_width, 250*G.scaled_height));
		createTipInWorld (CGPoint.ccp (200*G.scaled_width, 30*G.scaled_height));
		
		// Obstacles
		
		createBodyWithSprite ("corp3", CGPoint.ccp (80*G.scaled_width, 8*G.scaled_height), 123);
		// Tags 123 and 124 are the values tick matches for the two curba sounds.
		createBodyWithSprite ("corp4", CGPoint.ccp (197*G.scaled_width, 8*G.scaled_height), 124);
		
		// Lemn Vertical
		addNewBodyWithCoords (CGPoint.ccp (240*G.scaled_width, 240*G.scaled_height), 0, G.scarita_verticala);
		
		//Triunghiuri
		createTriangleWithPos (CGPoint.ccp (40*G.scaled_width, 417*G.scaled_height), (float)Math.PI*3/2, 104);
		// Tags 104 and 105 select the two triangle branches in tick; the angles are in radians.
		createTriangleWithPos (CGPoint.ccp (278*G.scaled_width, 417*G.scaled_height), (float)Math.PI, 105);
		

    	// add common elements to scene
        Common commonEllements = new Common(_world, CGPoint.ccp(155*G.scaled_width, 240*G.scaled_height), CGPoint.ccp(40*G.scaled_width, 90*G.scaled_height), 42);
		addChild(commonEllements, 2);

		// Box2d life-cycle
		schedule ("tick");
		
	}
	
	public void reloadGame() {
		// Asks GameManager to run the kLevel42Scene scene id again.
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel42Scene);
	}

	
	// Physics collision detection

	public void tick(float dt) {
		// Steps with 10 velocity and 10 position iterations before syncing, so sprites show the
		// pose after this step.
		_world.step(dt, 10,10);

		// Any body with user data is treated as holding a CCSprite; the ground body has none and
		// is skipped.
		Iterator <Body> pos = _world.getBodies();
		
		while (pos.hasNext()) {
			Body body = pos.next ();
			
			if (body.getUserData() != null) {
				CCSprite sprite = (CCSprite)body.getUserData();
				sprite.setPosition(
					CGPoint.ccp(body.getPosition().x * G.PTM_RATIO,
								body.getPosition().y * G.PTM_RATIO));
				// Box2D angles are counterclockwise radians while cocos2d rotation is clockwise
				// degrees, hence the negation: an angle of π/2 becomes -90.
				sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
			}
		}
		
		// Removal waits until every contact is read, because later entries may reference the same
		// bodies; a body named in several contacts is added more than once.
		Vector<Body> toDestroy = new Vector<Body> ();
		
		int i = 0;
		// The list is filled by the listener during step and read here by index.
		while (i < contactListener._contacts.size()) {
			MyContactListener.MyContact contact = contactListener._contacts.get(i);
			
			// Check bottomBorder intersection
			if (contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture) {
				if(!soundDown)
				{
					G.effectPlay(G.sunetperetejos);
					soundDown = true; soundLeft = false; soundRight = false; soundUp = false; soundStripes = false; 
					soundCurba1 = false; soundCurba2 = false; soundTriunghi = false; soundTriunghi1 = false;
				}
			}

			if (contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture) {
				if(!soundLeft)
				{
					G.effectPlay(G.sunetperetestanga);
					soundDown = false; soundLeft = true; soundRight = false; soundUp = false; 
					soundCurba1 = false; soundCurba2 = false; soundTriunghi = false; soundTriunghi1 = false; soundStripes = false;
				}
			}

			if (contact.fixtureA == _upFixture || contact.fixtureB == _upFixture) {
				if(!soundUp)
				{
					G.effectPlay(G.sunetperetesus);
					soundDown = false; soundLeft = false; soundRight = false; soundUp = true; 
					soundCurba1 = false; soundCurba2 = false; soundTriunghi = false; soundTriunghi1 = false; soundStripes = false;
				}
			}

			if (contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture) {
				if(!soundRight)
				{
					G.effectPlay(G.sunetperetedreapta);
					soundDown = false; soundLeft = false; soundRight = true; soundUp = false; 
					soundCurba1 = false; soundCurba2 = false; soundTriunghi = false; soundTriunghi1 = false; soundStripes = false;
				}
			}

					
			// Only contacts where both bodies carry sprites are matched by tag; walls belong to
			// the ground body, which has no user data.
			Body bodyA = contact.fixtureA.getBody();
			Body bodyB = contact.fixtureB.getBody();
			if (bodyA.getUserData () != null && bodyB.getUserData() != null) {
			
				CCSprite spriteA = (CCSprite)bodyA.getUserData();
				CCSprite spriteB = (CCSprite)bodyB.getUserData();
					
				 // Tag 69 marks a pickup and tag 11 is the sprite that collects it; only the
				 // pickup's body is queued, and its sound honours soundOff.
				 if (spriteA.getTag() == 69 && spriteB.getTag() == 11) {
					toDestroy.add (bodyA);
					if(!soundOff)
						G.effectPlay(G.sunetbanut);
				} else if (spriteA.getTag() == 11 && spriteB.getTag() == 69) {
					toDestroy.add (bodyB);
					if(!soundOff)
						G.effectPlay(G.sunetbanut);
				}
				 else if ((spriteA.getTag() == 11 && spriteB.getTag() == 123) || (spriteA.getTag() == 123 && spriteB.getTag() == 11)) { //curba1
					if(!soundCurba1)
					{
						G.effectPlay(G.sunettriunghi);
						soundDown = false; soundLeft = false; soundRight = false; soundUp = false; 
						soundCurba2 = false; soundCurba1 = true; soundStripes = false; 
						soundTriunghi = false; soundTriunghi1 = false;
					}
				}
				 else if ((spriteA.getTag() == 11 && spriteB.getTag() == 124) || (spriteA.getTag() == 124 && spriteB.getTag() == 11)) { //curba2
						if(!soundCurba2)
						{
							G.effectPlay(G.sunettriunghi);
							soundDown = false; soundLeft = false; soundRight = false; soundUp = false; 
							soundCurba1 = false; soundCurba2 = true; soundStripes = false; 
							soundTriunghi = false; soundTriunghi1 = false;
						}
					}
				 else if ((spriteA.getTag() == 11 && spriteB.getTag() == 321) || (spriteA.getTag() == 321 && spriteB.getTag() == 11)) { //stripes
						if(!soundStripes)
						{
							G.effectPlay(G.sunetstripes);
							soundStripes = true;
							soundDown = false; soundLeft = false; soundRight = false; soundUp = false; 
							soundCurba1 = false; soundCurba2 = false;
							soundTriunghi = false; soundTriunghi1 = false;
						}
					}
				 
				 else if ((spriteA.getTag() == 11 && spriteB.getTag() == 104) || (spriteA.getTag() == 104 && spriteB.getTag() == 11)) { //triunghi
						if(!soundTriunghi)
						{
							G.effectPlay(G.sunettriunghi);
							soundDown = false; soundLeft = false; soundRight = false; soundUp = false; 
							soundCurba1 = false; soundCurba2 = false; soundStripes = false; 
							soundTriunghi = true; soundTriunghi1 = false; 
						}
					}
				 else if ((spriteA.getTag() == 11 && spriteB.getTag() == 105) || (spriteA.getTag() == 105 && spriteB.getTag() == 11)) { //triunghi
					 if(!soundTriunghi1)
					 {
						 G.effectPlay(G.sunettriunghi);
						 soundStripes = false;
						 soundDown = false; soundLeft = false; soundRight = false; soundUp = false; 
						 soundCurba1 = false; soundCurba2 = false; soundTriunghi = false; 
						 soundTriunghi1 = true;
					 }
				}
			}
		
			i++;
		}
		
		// For each queued body that still has a sprite: count it, spawn a star burst at its
		// position, remove the sprite and publish the count; the body itself is destroyed even
		// when user data is null.
		for (i = 0; i < toDestroy.size(); i++) {
			Body body = toDestroy.get(i);
			if (body.getUserData() != null) {
				starNumber++;
				
				CCSprite sprite = (CCSprite)body.getUserData();
				
				CCParticleSystem star = CCQuadParticleSystem.particleWithFile("stars.plist");
				// If the particle file fails to load, the effect is skipped but the pickup is
				// still counted and removed.
				if(star != null)
				{
					star.setLife(1);
					star.setPosition(sprite.getPosition());
					addChild(star, 120);

					   // CCCallFuncN passes the emitter itself as sender, so removeParticle knows
					   // which node to remove after one second.
					   star.runAction( CCSequence.actions(
			    				CCDelayTime.action(1.0f),
			    				CCCallFuncN.action(this, "removeParticle")));

					
				}
				
				G.removeSprite(sprite);
				
				GameManager.sharedGameManager().starsNr = starNumber;
				
				    
			}
			_world.destroyBody (body);
		}
		
		
	}
	

	/**
	 * Hides the emitter, drops its texture from the shared cache and removes it with cleanup so
	 * its actions stop.
	 */
	public void removeParticle(Object sender) {
	    CCParticleSystem emitter = (CCParticleSystem) sender;
	    emitter.setVisible(false);
	    CCTextureCache.sharedTextureCache().removeTexture(emitter.getTexture());
	    emitter.removeFromParentAndCleanup(true);
	  }

	// Box2D

	World _world;
	/**
	 * Static body at the origin that owns the four wall fixtures.
	 */
	Body _groundBody;	
	PolygonShape groundBox;
	MyContactListener contactListener;
	/**
	 * Compared by reference against contact fixtures in tick.
	 */
	Fixture _upFixture; 
	Fixture _leftFixture; 
	Fixture _rightFixture;
	Fixture _bottomFixture; 
	
	/**
	 * Adds a tag-69 sprite that loops frames "1.png" to "12.png" at 0.1 s each (1.2 s per cycle),
	 * on a static circle sensor so contacts are reported without a collision response.
	 */
	private void createTipInWorld(CGPoint pPos) {
		
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
		CCSprite tipOne;
		tipOne = G.mySpriteWithFile("1.png", true);
		tipOne.setPosition(CGPoint.ccp(pPos.x, pPos.y));
		addChild(tipOne, 1, 69);
		
		 ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
		 for (int i = 1; i <= 12; i++) {
		 CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png", i));
		 walkAnimFrames.add(frame);
		 }
		
		 CCAnimation walkAnim= CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames);
		 CCAction walkAnimationAction = CCRepeatForever.action(CCAnimate.action(walkAnim, false));
		 tipOne.runAction(walkAnimationAction);

		// bodyDef
		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		ballBodyDef.position.set(tipOne.getPosition().x/G.PTM_RATIO,tipOne.getPosition().y/G.PTM_RATIO);
		Body ballBody =_world.createBody(ballBodyDef);
		ballBody.setUserData(tipOne);

		CircleShape circle = new CircleShape();
		// 15 design pixels scaled by width, in meters.
		circle.setRadius(15 * G.scaled_width /G.PTM_RATIO);

		// fixtureDef
		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 0.0f;
		ballShapeDef.friction = 1.0f;
		ballShapeDef.restitution = 0.0f;
		ballShapeDef.isSensor = true;
		ballBody.createFixture(ballShapeDef);
		circle.dispose();
	}

	/**
	 * Loads name.png as a sprite with the given tag and gives it a static body whose fixtures come
	 * from the shape cache under the same name; the sprite's anchor comes from the cache so the
	 * art lines up with the fixture origin.
	 */
	private void createBodyWithSprite (String name, CGPoint pos, int tag) {
		CCSprite floatingHouse = G.mySpriteWithFile (String.format ("%s.png", name), true);
		addChild (floatingHouse, 1, tag);
		floatingHouse.setPosition (pos.x, pos.y);
		
		BodyDef bodyDef = new BodyDef ();

		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set (pos.x / G.PTM_RATIO, pos.y / G.PTM_RATIO);
		Body floatingHouseBody = _world.createBody (bodyDef);
		floatingHouseBody.setUserData (floatingHouse);
		
		GB2ShapeCache.sharedShapeCache().addFixturesToBody(floatingHouseBody, name);
		floatingHouse.setAnchorPoint(
				GB2ShapeCache.sharedShapeCache().anchorPointForShape(name));
	}
	
	/**
	 * Adds a static box under a tag-321 sprite, rotated by direction (radians) with the sprite
	 * turned to match.
	 */
	private void addNewBodyWithCoords(CGPoint p, float direction, String str) {
		
		CCSprite sprite = null;
	
		if (str != null) {
			sprite = G.mySpriteWithFile(str);
			sprite.setPosition(p.x, p.y);
	
			sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(direction));
			addChild(sprite, 1, 321);
		}
	
		BodyDef bodyDef = new BodyDef();
		bodyDef.angle = direction;
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);
		Body body = _world.createBody(bodyDef);
		body.setUserData(sprite);
	
		PolygonShape dynamicBox = new PolygonShape();
		// setAsBox takes half extents: a 20×200 sprite at scale 1 and a ratio of 32 gives 0.3125 ×
		// 3.125 m.
		dynamicBox.setAsBox(sprite.getContentSize().width/ G.PTM_RATIO / 2 * G.scaled_width, sprite.getContentSize().height/ G.PTM_RATIO / 2 * G.scaled_height);
	
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 3.0f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.5f;
		body.createFixture(fixtureDef);
		dynamicBox.dispose();
	
	}

	/**
	 * Adds a static right triangle sprite with the given tag, body and sprite rotated by
	 * direction.
	 */
	private void createTriangleWithPos(CGPoint p, float direction, int tag) {
		CCSprite sWall = G.mySpriteWithFile("triunghi.png");
		sWall.setPosition(p.x, p.y);

		sWall.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(direction));
		addChild(sWall, 1, tag); 

		BodyDef bodyDef = new BodyDef();
		bodyDef.angle = direction;
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);
		Body body = _world.createBody(bodyDef);
		body.setUserData(sWall);

		PolygonShape dynamicBox = new PolygonShape();
		// Vertices are in pixels converted to meters but not scaled by screen size, listed
		// counterclockwise with the right angle at (-30,-30).
		Vector2[] verts = new Vector2[] { new Vector2(-30.0f / G.PTM_RATIO , -30.0f / G.PTM_RATIO) ,
										 new Vector2(29.0f / G.PTM_RATIO, -30.0f / G.PTM_RATIO),
										 new Vector2(-30.0f / G.PTM_RATIO, 29.0f / G.PTM_RATIO)};

		dynamicBox.set(verts);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 0.6f;
		fixtureDef.friction = 3f;
		fixtureDef.restitution = 0.5f;
		body.createFixture(fixtureDef);
		dynamicBox.dispose();

	}
	
	public void play() {
		// Switches to the level-select scene.
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
    }   	
	
	/**
	 * The world is disposed after the parent's exit; it is built only in the constructor, so an
	 * exited layer can't be re-entered.
	 */
	public void onExit () {
		_groundBody = null;
		super.onExit ();
		_world.dispose();
		
	}
	

}
