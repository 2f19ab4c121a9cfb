/*
 * Builds and runs one level as a zero-gravity Box2D world mirrored by cocos2d sprites. The
 * constructor walls off a rectangle of the screen, places three animated sensor coins, three
 * triangles, two sticks and a Common node that share the same world, then schedules tick. Each
 * tick steps the physics, copies each body's position and angle onto the sprite stored as its user
 * data, and reads the contact listener's list. Hits on walls, triangles and sticks play a sound
 * once per surface, while a sprite tagged 11 touching a coin removes it and raises the star count
 * held in GameManager.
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

public class Level5Layer extends CCLayer {

	// punctaj
	int starNumber = 0;

	// variabile pt sunete
	boolean soundOff = G.getUserSetting("soundOn", false);
	/**
	 * One flag per surface: true means its sound has played and stays muted until another
	 * surface's sound fires and clears it. If soundOff starts them all true, no branch that clears
	 * them can fire, so these effects never play.
	 */
	boolean soundUp, soundRight, soundLeft, soundDown, soundTriunghi,
			soundTriunghi2, soundTriunghi3, soundBata, soundBata2;

	// creez world-ul de fizica si tot ce tine de fizica
	World _world;
	/**
	 * Static body that owns the four side fixtures built in createWorld.
	 */
	Body _groundBody;
	/**
	 * Shared shape reset for each side; disposed once all four fixtures exist.
	 */
	PolygonShape groundBox;
	// cele 4 laturi ale fereastrei
	Fixture _bottomFixture;
	Fixture _upFixture;
	Fixture _leftFixture;
	Fixture _rightFixture;
	/**
	 * Registered on _world; tick reads its _contacts list each frame.
	 */
	MyContactListener contactListener;

	public void createWorld() {
		// Creates the world with zero gravity and sleeping allowed, then adds four two-point sides
		// to one ground body. Corners are measured inward from the top-right of the window: x at
		// width minus 311 or 10 scaled pixels, y at height minus 473 or 33, each divided by
		// PTM_RATIO to turn pixels into meters. With a 320×480 window and scale 1 that gives x
		// from 9 to 310 pixels and y from 7 to 447.
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// creez world-ul
		Vector2 gravity = new Vector2(0.0f, 0.0f);
		Vector2[] produs = new Vector2[2];
		boolean doSleep = true;
		_world = new World(gravity, doSleep);

		contactListener = new MyContactListener();
		// Set before any body is created, so every contact from the first step reaches the
		// listener.
		_world.setContactListener(contactListener);

		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0.0f, 0.0f);
		_groundBody = _world.createBody(groundBodyDef);
		FixtureDef groundBoxDef = new FixtureDef();

		groundBox = new PolygonShape();

		// createFixture copies the shape, so the same groundBox can be reset with set() for each
		// side below.
		groundBoxDef.shape = groundBox;
		produs[0] = new Vector2(
				(winSize.width - G.scaled_width * 311) / G.PTM_RATIO,
				(winSize.height - G.scaled_height * 473) / G.PTM_RATIO);

		produs[1] = new Vector2(
				(winSize.width - G.scaled_width * 10) / G.PTM_RATIO,
				(winSize.height - G.scaled_height * 473) / G.PTM_RATIO);

		groundBox.set(produs);
		// Bottom side; each fixture must be created before groundBox is reset for the next side.
		_bottomFixture = _groundBody.createFixture(groundBoxDef);

		produs[0] = new Vector2(
				(winSize.width - G.scaled_width * 311) / G.PTM_RATIO,
				(winSize.height - G.scaled_height * 473) / G.PTM_RATIO);
		produs[1] = new Vector2(
				(winSize.width - G.scaled_width * 311) / G.PTM_RATIO,
				(winSize.height - G.scaled_height * 33) / G.PTM_RATIO);
		groundBox.set(produs);
		_leftFixture = _groundBody.createFixture(groundBoxDef);

		produs[0] = new Vector2(
				(winSize.width - G.scaled_width * 311) / G.PTM_RATIO,
				(winSize.height - G.scaled_height * 33) / G.PTM_RATIO);
		produs[1] = new Vector2(
				(winSize.width - G.scaled_width * 10) / G.PTM_RATIO,
				(winSize.height - G.scaled_height * 33) / G.PTM_RATIO);
		groundBox.set(produs);
		_upFixture = _groundBody.createFixture(groundBoxDef);

		produs[0] = new Vector2(
				(winSize.width - G.scaled_width * 10) / G.PTM_RATIO,
				(winSize.height - G.scaled_height * 33) / G.PTM_RATIO);
		produs[1] = new Vector2(
				(winSize.width - G.scaled_width * 10) / G.PTM_RATIO,
				(winSize.height - G.scaled_height * 473) / G.PTM_RATIO);
		groundBox.set(produs);
		_rightFixture = _groundBody.createFixture(groundBoxDef);
		// The fixtures keep their own copies, so the native shape is freed here; groundBox must
		// not be used after this.
		groundBox.dispose();
	}

	// banuta cu actiune
	public void createTipInWorld(CGPoint pPos) {
		/* actiune sprite */
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
		// Places one coin at pPos: the sprite loops frames "1.png" to "12.png" from tip.plist at
		// 0.1 s each, a 1.2 s cycle. Tag 69 is what tick uses to recognise a coin.
		CCSprite tipOne = G.mySpriteWithFile("1.png", true);
		tipOne.setPosition( CGPoint.ccp( pPos.x, pPos.y));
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

		/*corp pt banuta*/
		BodyDef ballBodyDef = new BodyDef();
		// Static sensor: the circle reports contacts to the listener but pushes nothing, so a
		// touching object passes through while the coin is queued for removal.
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		ballBodyDef.position.set(
				tipOne.getPosition().x / G.PTM_RATIO,
				tipOne.getPosition().y / G.PTM_RATIO);
		Body tipBody = _world.createBody(ballBodyDef);
		tipBody.setUserData(tipOne);
		/*shape pt banuta*/
		CircleShape circle = new CircleShape();
		// Radius of 15 scaled pixels in meters; at scale 1 the coin's touch zone is 30 pixels
		// across.
		circle.setRadius((float) (15.0 * G.scaled_width / G.PTM_RATIO));
		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 0.0f;
		ballShapeDef.friction = 1f;
		ballShapeDef.restitution = 0.0f;
		/*senzor*/
		ballShapeDef.isSensor = true;
		tipBody.createFixture(ballShapeDef);
		circle.dispose();
	}

	/*adaug bata/obiect nou*/
	public void addNewBodyWithCoords(CGPoint p, float angle,
			String spriteFileName, int tagNumber) {
		// Adds a static box body at p under a sprite tagged tagNumber; the sprite is set as user
		// data so tick can match contacts by its tag. Half-extents are half the sprite's content
		// size in meters times the scale, so a 20×200 sprite at scale 1 gives a box 20 by 200
		// pixels.
		CCSprite sprite = null;

		if (spriteFileName != null) {
			sprite = G.mySpriteWithFile(spriteFileName);
			sprite.setPosition(CGPoint.ccp(p.x, p.y));
			addChild(sprite, 1, tagNumber);
		}

		BodyDef bodyDef = new BodyDef();
		// Static, so density, friction and restitution below only affect how other bodies bounce
		// off it.
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);

		Body body = _world.createBody(bodyDef);
		body.setUserData(sprite);

		PolygonShape dynamicBox = new PolygonShape();
		dynamicBox.setAsBox((sprite.getContentSize().width / G.PTM_RATIO) / 2
				* G.scaled_width, (sprite.getContentSize().height / G.PTM_RATIO)
				/ 2 * G.scaled_height);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 3.0f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.5f;
		body.createFixture(fixtureDef);
		dynamicBox.dispose();
	}

	/*adaug triunghi pozitionat*/
	public void createTriangleWithPos(CGPoint p, float angle, int tagNumber) {
		// The sprite is turned to match the body: Box2D angles are counter-clockwise radians while
		// cocos2d rotation is clockwise degrees, hence the negation.
		CCSprite sWall = G.mySpriteWithFile("triunghi.png");
		sWall.setPosition(CGPoint.ccp(p.x, p.y));
		sWall.setRotation(-1f * ccMacros.CC_RADIANS_TO_DEGREES(angle));
		addChild(sWall, 1, tagNumber);
		/*corp*/
		BodyDef bodyDef = new BodyDef();
		bodyDef.angle = angle;
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);

		Body body = _world.createBody(bodyDef);
		body.setUserData(sWall);

		/*shape*/
		PolygonShape dynamicBox = new PolygonShape();

		// Right triangle with its corner at (-30, -30) and legs to (29, -30) and (-30, 29) scaled
		// pixels around the body origin, listed counter-clockwise as Box2D expects.
		Vector2[] verts = { new Vector2(-30f * G.scaled_width / G.PTM_RATIO,
				-30f * G.scaled_height / G.PTM_RATIO), new Vector2(
				29f * G.scaled_width / G.PTM_RATIO,
				-30f * G.scaled_height / G.PTM_RATIO), new Vector2(
				-30f * G.scaled_width / G.PTM_RATIO,
				29f * G.scaled_height / G.PTM_RATIO) };

		dynamicBox.set(verts);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 0.6f;
		fixtureDef.friction = 3.0f;
		fixtureDef.restitution = 0.5f;
		body.createFixture(fixtureDef);
		dynamicBox.dispose();
	}

	/*adaug un cerc pozitionat*/
	public void createStaticBallWithPosition(CGPoint p, String sprite) {
		// Create ball body and shape
		CCSprite ball = G.mySpriteWithFile(sprite);
		// Places a static circle of radius 30 scaled pixels under the given sprite; the sprite
		// gets the default tag, so none of tick's tag checks match it.
		ball.setPosition(CGPoint.ccp(p.x, p.y));
		addChild(ball, 1);

		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		ballBodyDef.position.set(
				ball.getPosition().x / G.PTM_RATIO,
				ball.getPosition().y / G.PTM_RATIO);
		Body ballBody = _world.createBody(ballBodyDef);
		ballBody.setUserData(ball);

		CircleShape circle = new CircleShape();
		circle.setRadius(30f * G.scaled_width / G.PTM_RATIO);

		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 1.0f;
		ballShapeDef.friction = 0.3f;
		ballShapeDef.restitution = 0.5f;
		ballBody.createFixture(ballShapeDef);
		circle.dispose();
	}

	/**
	 * Order matters: the sound flags are set first, then createWorld, since every later helper
	 * creates bodies in _world; tick is scheduled last, once all bodies exist.
	 */
	public Level5Layer() {

		if (!soundOff) {
			// din contact Listener
			soundUp = false;
			soundRight = false;
			soundLeft = false;
			soundDown = false;
			soundTriunghi = false;
			soundTriunghi2 = false;
			soundTriunghi3 = false;
			soundBata = false;
			soundBata2 = false;
		} else {
			// din contact Listener
			soundUp = true;
			soundRight = true;
			soundLeft = true;
			soundDown = true;
			soundBata = true;
			soundBata2 = true;
			soundTriunghi = true;
			soundTriunghi2 = true;
			soundTriunghi3 = true;

		}

		createWorld();
		/*background*/
		CCSprite bgw1l = G.mySpriteWithFile("bgw1l.png");
		// Background centred in the camera area at z -1, behind the level pieces at z 1.
		bgw1l.setPosition(CGPoint.ccp(G.camera_width / 2, G.camera_height / 2));
		addChild(bgw1l, -1);

		/* tipuri */
		createTipInWorld(CGPoint.ccp(G.scaled_width * 100, 280 * G.scaled_height));

		// Three coins: two at x 100 scaled, one at y 280 and one 80 below the top, and a third 60
		// in from the right edge at y 250.
		createTipInWorld(CGPoint.ccp(G.scaled_width * 100, G.camera_height - 80
				* G.scaled_height));
		createTipInWorld(CGPoint.ccp(G.camera_width - G.scaled_width * 60,
				250 * G.scaled_height));

		/* cioocanul cu actiuni */
		Common commonEllements = new Common(_world, CGPoint.ccp(
				270 *G.scaled_width,
				400 * G.scaled_height) , CGPoint.ccp(270 * G.scaled_width,
							G.scaled_height * 40), 5);
		// Common receives the same world, two points and 5; it is drawn at z 20, above the level
		// pieces.
		addChild( commonEllements, 20 );
		
        isTouchEnabled_ = true;
        
        /*triunghiuri cu poz fixa*/
        createTriangleWithPos(CGPoint.ccp(G.scaled_width * 40, G.camera_height / 2 + G.scaled_height * 45), (float)(2* Math.PI),101);
		// Triangle tags 101, 102 and 103 each have their own sound flag in tick; an angle of 2π
		// points the same way as 0, π turns it half way round and 3π/2 three quarters.
		createTriangleWithPos(CGPoint.ccp(G.scaled_width * 278, G.camera_height / 2 + G.scaled_height * 63),(float) (Math.PI),102);
		createTriangleWithPos(CGPoint.ccp(G.scaled_width * 40, 417 * G.scaled_height),(float) (3*Math.PI / 2),103);
		/*bete*/
		addNewBodyWithCoords(CGPoint.ccp(G.camera_width / 2 + G.scaled_width * 67 , G.camera_height / 2 + G.scaled_height * 108), 0,
				G.bata_vertical_mare, 123);
		// Two sticks, tags 123 and 124, each with its own sound flag.
		addNewBodyWithCoords( CGPoint.ccp(G.scaled_width * 91, G.camera_height /2), 0,
				G.bata_vertical_mare, 124);
		// Calls tick every frame.
		schedule("tick");
	}

	public void tick(float dt) {

		// Advances the world by the frame time with 10 velocity and 10 position iterations.
		_world.step(dt, 10, 10);

        // Each body with user data is assumed to carry a CCSprite; its meter position is scaled
        // back to pixels and its angle turned into clockwise degrees.
        Iterator<Body> b=_world.getBodies();
          while (b.hasNext()) {

              Body body=b.next();
              if (body.getUserData() != null) {                                                        
            	  CCSprite sprite = (CCSprite)body.getUserData();      
            	  sprite.setPosition( CGPoint.ccp(body.getPosition().x * G.PTM_RATIO,body.getPosition().y * G.PTM_RATIO) );                    
            	  sprite.setRotation( -1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()) );
              }        
          }

        // Coin bodies are only queued here and destroyed after the scan, so no contact entry still
        // being read refers to a destroyed body.
        Vector<Body> toDestroy= new Vector<Body>();  
        for(int i=0;i<contactListener._contacts.size();i++)
        {
              
            MyContactListener.MyContact contact = contactListener._contacts.get(i);
            // Each wall sound sets its own flag and clears the rest: hitting the bottom twice in a
            // row plays once, but bottom, left, bottom plays three times.
            if (((contact.fixtureA==_bottomFixture )|| (contact.fixtureB==_bottomFixture))&& soundDown==false )
            {
            	G.effectPlay(G.sunetperetejos);
            	soundDown=true;
            	soundBata2=false;
            	soundLeft=false;
            	soundRight=false;
            	soundUp=false;
            	soundTriunghi=false;
				soundTriunghi2=false;
				soundTriunghi3=false;
            	soundBata=false;
            }
            if (((contact.fixtureA==_leftFixture )|| (contact.fixtureB==_leftFixture))&& soundLeft==false)
            {
            	G.effectPlay(G.sunetperetestanga);
            	soundDown=false;
            	soundLeft=true;
            	soundBata2=false;
            	soundRight=false;
            	soundUp=false;
            	soundTriunghi=false;
				soundTriunghi2=false;
				soundTriunghi3=false;
            	soundBata=false;
            }
            if (((contact.fixtureA==_upFixture )|| (contact.fixtureB==_upFixture))&& soundUp==false)
            {
            	G.effectPlay(G.sunetperetesus);
            	soundDown=false;
            	soundLeft=false;
            	soundRight=false;
            	soundUp=true;
            	soundBata2=false;
            	soundTriunghi=false;
				soundTriunghi2=false;
				soundTriunghi3=false;
            	soundBata=false;
            }
            if (((contact.fixtureA==_rightFixture )|| (contact.fixtureB==_rightFixture))&& soundRight==false)
            {
            	G.effectPlay(G.sunetperetedreapta);
            	soundDown=false;
            	soundLeft=false;
            	soundRight=true;
            	soundBata2=false;
            	soundUp=false;
            	soundTriunghi=false;
				soundTriunghi2=false;
				soundTriunghi3=false;
            	soundBata=false;
            }
             Body bodyA = contact.fixtureA.getBody();
             Body bodyB = contact.fixtureB.getBody();
            
             // Only contacts where both bodies carry sprites can match a tag; the ground body has
             // no user data, so wall contacts stop here.
             if (bodyA.getUserData() != null && bodyB.getUserData() != null) {
            
                   CCSprite spriteA = (CCSprite) bodyA.getUserData();
                   CCSprite spriteB = (CCSprite) bodyB.getUserData();
                   // A sprite tagged 11 touching a coin (tag 69) queues the coin, whichever side
                   // of the contact it is on; the coin sound depends only on soundOff, not on the
                   // flags.
                   if (spriteA.getTag()==69 && spriteB.getTag()==11) 
                   {
                   	toDestroy.add(bodyA);  
                       
                       if (!soundOff)
                   	{
                       	G.effectPlay(G.sunetbanut);
                   	}
                   }
                   else if (spriteA.getTag()==11 && spriteB.getTag()==69)  
                   {
                          toDestroy.add(bodyB);  
                          if (!soundOff)
                       	{
                       	G.effectPlay(G.sunetbanut);
                       	}
                   }
                   else if ((spriteA.getTag()==11 && spriteB.getTag()==101) || (spriteA.getTag()==101 && spriteB.getTag()==11))
                   {
                	   if (soundTriunghi==false)
                	   {
                		   G.effectPlay(G.sunettriunghi);
                		   soundTriunghi=true;
                		   soundBata=false;
                   		   soundDown=false;
                   		   soundLeft=false;
                   		   soundRight=false;
                   		   soundUp=false;
                   		   soundTriunghi2=false;
                   		   soundTriunghi3=false;
                   		   soundBata2=false;
                	   }
                   }
                   else if ((spriteA.getTag()==11 && spriteB.getTag()==102) || (spriteA.getTag()==102 && spriteB.getTag()==11))
                   {
                	   if (soundTriunghi2==false)
                	   {
                		   G.effectPlay(G.sunettriunghi);
                		   soundTriunghi2=true;
                		   soundBata=false;
                   		   soundDown=false;
                   		   soundLeft=false;
                   		   soundRight=false;
                   		   soundUp=false;
                   		   soundTriunghi=false;
                   		   soundTriunghi3=false;
                   		   soundBata2=false;
                	   }
                   }
                   else if ((spriteA.getTag()==11 && spriteB.getTag()==103) || (spriteA.getTag()==103 && spriteB.getTag()==11))
                   {
                	   if (soundTriunghi3==false)
                	   {
                		   G.effectPlay(G.sunettriunghi);
                		   soundTriunghi3=true;
                		   soundBata=false;
                   		   soundDown=false;
                   		   soundLeft=false;
                   		   soundRight=false;
                   		   soundUp=false;
                   		   soundTriunghi=false;
                   		   soundTriunghi2 =false;
                   		   soundBata2=false;
                	   }
                   }
                   else if ((spriteA.getTag()==11 && spriteB.getTag()==123) || (spriteA.getTag()==123 && spriteB.getTag()==11))
                   {
                	   if (soundBata == false) {
                		  
                    	   G.effectPlay(G.sunetbata_vertical_mare);
               		   	soundTriunghi=false;
                   		   soundBata=true;
                   		   soundBata2=false;
                   		   soundDown=false;
                   		   soundLeft=false;
                   		   soundRight=false;
                   		   soundUp=false;
                   		   soundTriunghi2=false;
                   		   soundTriunghi3=false;
                   		  
                       } 
                   }
                   else if (((spriteA.getTag()==11 && spriteB.getTag()==124) || (spriteA.getTag()==124 && spriteB.getTag()==11)) && soundBata2==false)
                   {
                	   G.effectPlay(G.sunetbata_vertical_mare);
                	   soundTriunghi=false;
                	   soundBata=false;
                	   soundBata2=true;
                	   soundDown=false;
                	   soundLeft=false;
                	   soundRight=false;
                	   soundUp=false;
                	   soundTriunghi2=false;
                	   soundTriunghi3=false;
                   }
           }
                   
        }
        // For each queued body that still has a sprite: count the star, publish the running total
        // to GameManager and remove the sprite with cleanup; collecting two coins leaves starsNr
        // at 2.
        for(int i=0;i<toDestroy.size();i++)
        {
              Body body= toDestroy.get(i);
              if (body.getUserData() != null) 
              {
                   /* bonus dispare*/
            	  starNumber++;
            	  CCSprite sprite = (CCSprite) body.getUserData();
                    
                  sprite.setColor(ccColor3B.ccRED);
            	  removeChild(sprite, true);
            	  GameManager.sharedGameManager().starsNr = starNumber;
              }
              // The body leaves the world whether or not it had a sprite.
              _world.destroyBody(body);
        }
	}
	public void play()
	{
		// Leaves the level for the level-select scene.
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
	}
	@Override
	public void onExit() 
	{
		// Drops the ground body reference before the node leaves the stage.
		_groundBody = null;
		super.onExit();
	}
	@Override
	public void cleanup()
	{
		super.cleanup();
		// super.cleanup() runs first and in cocos2d unschedules selectors, so tick cannot step the
		// world after its native memory is freed here.
		_world.dispose();
	}

}
