/*
 * Builds and runs one level as a cocos2d layer backed by a Box2D world with no gravity. The
 * constructor loads the shape and sprite-frame data, builds the walled world, places the static
 * shapes, the tagged pickups and the poison sensors, adds a Common node that shares the same
 * world, and then schedules tick. Each tick steps the world, moves every sprite to match its body,
 * and scans the contacts recorded by the contact listener. Those contacts play a surface sound,
 * mark bodies to remove, update the shared GameManager star count, or set its poison flag. Queued
 * bodies are destroyed only after the scan.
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

public class Level47Layer extends CCLayer {
    /**
     * Counts pickups removed so far and is copied into GameManager's starsNr each time one is
     * removed.
     */
    int starNumber;
	CCParticleSystem fire;
	/**
	 * Holds the stored "soundOn" setting as read. It gates only the pickup and poison sounds;
	 * surface sounds ignore it.
	 */
	boolean soundOff;

    /**
     * One flag per surface. Playing a surface's sound sets its flag and clears all the others, so
     * touching the same surface again stays silent until a different one has played.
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
    boolean soundTriunghi2;
    /**
     * Its recorded contacts are read in tick; the listener is registered on the world in
     * createWorld.
     */
    MyContactListener contactListener;


	/**
	 * Static body that owns the four wall fixtures. tick compares contact fixtures against these
	 * references to pick a wall sound.
	 */
	Body _groundBody;
	Fixture _bottomFixture;
	Fixture _leftFixture;
	Fixture _upFixture;
	Fixture _rightFixture;
	PolygonShape groundBox;

    /**
     * Must exist before any create method runs, and it is disposed in onExit.
     */
    World _world;
    /**
     * Builds the world and a closed rectangle of four wall fixtures inset from the window edges.
     * Each wall is a segment between two scaled points, converted to world units by dividing by
     * PTM_RATIO. For example, in a 320x480 window with scale 1, the walls run from x = 320-311 = 9
     * to 320-10 = 310 and from y = 480-473 = 7 to 480-33 = 447, before that division.
     */
    private void createWorld() {
        CGSize winSize = CCDirector.sharedDirector().winSize();

        // Define a bounding box.

		Vector2 gravity = new Vector2(0.0f, 0.0f);
        // This two-point array is reused for all four walls; createFixture copies the shape, so
        // one PolygonShape can be reset per edge and disposed once at the end.
        Vector2[] vertices = new Vector2[2];
		// Lets bodies at rest sleep so stepping skips them.
		boolean doSleep = true;
        _world = new World(gravity, doSleep);

		// Must be registered before any bodies touch, otherwise early contacts would not reach
		// tick.
		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);

		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0,0);
		_groundBody = _world.createBody(groundBodyDef);


		FixtureDef groundBoxDef = new FixtureDef();
		groundBox = new PolygonShape();
		groundBoxDef.shape = groundBox;

		// bottom
		vertices[0] = new Vector2((winSize.width - G.scaled_width * 311) / G.PTM_RATIO, (winSize.height - G.scaled_height * 473) / G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width - G.scaled_width * 10) / G.PTM_RATIO, (winSize.height - G.scaled_height * 473) / G.PTM_RATIO);
		groundBox.set(vertices);
		_bottomFixture = _groundBody.createFixture(groundBoxDef);

		// per pete stanga
		vertices[0] = new Vector2( ( winSize.width - G.scaled_width * 311) / G.PTM_RATIO, ( winSize.height - G.scaled_height * 473) / G.PTM_RATIO);
		vertices[1] = new Vector2( ( winSize.width - G.scaled_width * 311) / G.PTM_RATIO, ( winSize.height - G.scaled_height * 33) / G.PTM_RATIO);
		groundBox.set(vertices);
		_leftFixture = _groundBody.createFixture(groundBoxDef);

		// top
		vertices[0] = new Vector2((winSize.width - G.scaled_width * 311) / G.PTM_RATIO, (winSize.height - G.scaled_height * 33) / G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width - G.scaled_width * 10) / G.PTM_RATIO, (winSize.height - G.scaled_height * 33) / G.PTM_RATIO);
		groundBox.set(vertices);
		_upFixture = _groundBody.createFixture(groundBoxDef);


		// right
		vertices[0] = new Vector2((winSize.width - G.scaled_width * 10) / G.PTM_RATIO, (winSize.height - G.scaled_height * 33) / G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width - G.scaled_width * 10) / G.PTM_RATIO, (winSize.height - G.scaled_height * 473) / G.PTM_RATIO);
		groundBox.set(vertices);
		_rightFixture = _groundBody.createFixture(groundBoxDef);		
		groundBox.dispose();
    }

    //////////////////////////
    // animation
    private void createTipInWorld(CGPoint pPos) 
    {
    	// The 12 frames named "1.png" to "12.png" must be in the cache before the sprite and the
    	// loop below look them up.
    	CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");

        CCSprite tipOne = G.mySpriteWithFile("1.png", true);
		tipOne.setPosition(CGPoint.ccp(pPos.x, pPos.y));
		// Tag 69 is what tick checks to treat a contact as this pickup and to count it as a star.
		addChild(tipOne, 1, 69);



        ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
        
        for(int i = 1; i<=12; i++) 
        {
        	CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(
                    String.format("%d.png", i));
        	walkAnimFrames.add(frame);
		}
    
		// 12 frames at 0.1 s each give a 1.2 s loop that repeats forever.
		CCAction animation = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames),false));
        
		tipOne.runAction(animation);

    	// collision 

		BodyDef ballBodyDef = new BodyDef();
    	// A static body keeps the pickup fixed; the fixture is a sensor, so it reports contacts
    	// without pushing anything.
    	ballBodyDef.type = BodyDef.BodyType.StaticBody;
    	ballBodyDef.position.set(tipOne.getPosition().x/G.PTM_RATIO, tipOne.getPosition().y/G.PTM_RATIO);
    	Body  tipBody = _world.createBody(ballBodyDef);
    	tipBody.setUserData(tipOne);

    	CircleShape circle = new CircleShape();
    	// The radius is 15 points times the width scale, then converted to world units.
    	circle.setRadius(15 * G.scaled_width/G.PTM_RATIO);

    	FixtureDef ballShapeDef = new FixtureDef();
    	ballShapeDef.shape = circle;
		ballShapeDef.density = 0.0f;
		ballShapeDef.friction = 1.0f;
		ballShapeDef.restitution = 0.0f;
		ballShapeDef.isSensor = true;
    	tipBody.createFixture(ballShapeDef);
    	circle.dispose();
    }


///////////////////////////////////////////////////////////////
private void createBodyWithSprite(String name, CGPoint pos, int tag) 
 {
	CCSprite launchRamp = G.mySpriteWithFile(String.format("%s.png", name), true);
    addChild(launchRamp, 1, tag);
    launchRamp.setPosition(pos.x, pos.y); 

	BodyDef bodyDef = new BodyDef();
	bodyDef.type = BodyDef.BodyType.StaticBody;
	bodyDef.position.set(pos.x/G.PTM_RATIO, pos.y/G.PTM_RATIO);

	Body floatingHouseBody = _world.createBody(bodyDef);
	floatingHouseBody.setUserData(launchRamp);

	GB2ShapeCache.sharedShapeCache().addFixturesToBody(floatingHouseBody, name);
	launchRamp.setAnchorPoint(GB2ShapeCache.sharedShapeCache().anchorPointForShape(name));		
 }

/**
 * Creates a static box body at p, rotated by angle in radians, with a matching sprite tagged 321
 * when a file name is given. The half extents are half the content size in world units times the
 * scale. For example, a 60x20 sprite at scale 1 gives half sizes of 30 and 10 points, divided by
 * PTM_RATIO.
 */
private void addNewBodyWithCoords(CGPoint p, float angle, String spriteFileName) 
 {
 	
 	CCSprite sprite = null;
 	
    if(spriteFileName!=null)
    {
    	sprite = G.mySpriteWithFile(spriteFileName);

    	sprite.setPosition(p.x, p.y);
    	// Box2D angles are counter-clockwise radians, while cocos2d rotation is clockwise degrees,
    	// so the value is converted and negated.
    	sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(angle));
    	addChild(sprite,1,321);    				 		
    }
    
	BodyDef bodyDef = new BodyDef();
	bodyDef.angle = angle;

	bodyDef.type = BodyDef.BodyType.StaticBody;
	bodyDef.position.set(p.x/G.PTM_RATIO, p.y/G.PTM_RATIO);
	
	Body body = _world.createBody(bodyDef);
	body.setUserData(sprite);
	
	PolygonShape dynamicBox = new PolygonShape();
	dynamicBox.setAsBox((sprite.getContentSize().width/G.PTM_RATIO)/2*G.scaled_width, 
						(sprite.getContentSize().height/G.PTM_RATIO)/2*G.scaled_height);
	FixtureDef fixtureDef = new FixtureDef();
	fixtureDef.shape = dynamicBox;
	fixtureDef.density = 3.0f;
	fixtureDef.friction = 0.3f;
	fixtureDef.restitution = 0.5f;

	body.createFixture(fixtureDef);
	dynamicBox.dispose();
  		    					
 }
  	//////////////////////////
 private void createTriangleWithPos(CGPoint p, float angle, int tag) 
 {
	    CCSprite sWall = G.mySpriteWithFile("triunghi.png");
	    // typical sprite setup
	    sWall.setPosition(p.x, p.y);
	    addChild(sWall,1,tag);

	   	BodyDef bodyDef = new BodyDef();
	   	bodyDef.angle = angle;
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x/G.PTM_RATIO, p.y/G.PTM_RATIO);

		Body  body = _world.createBody(bodyDef);
		body.setUserData(sWall);
		
		PolygonShape dynamicBox = new PolygonShape();
		Vector2[] verts = new Vector2[3];

	   	// The vertices are listed counter-clockwise, the winding Box2D expects for a polygon. They
	   	// are divided by PTM_RATIO but not scaled by G.scaled_width.
	   	verts[0] = new Vector2(-30.0f/G.PTM_RATIO, -30.0f/G.PTM_RATIO);
	   	verts[1] = new Vector2(29.0f/G.PTM_RATIO, -30.0f/G.PTM_RATIO);
	   	verts[2] = new Vector2(-30.0f/G.PTM_RATIO, 29.0f/G.PTM_RATIO);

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
 * Places a poison sprite with tag 20 and a sensor box the size of its scaled image. Tick turns a
 * contact between tag 20 and tag 11 into a poison hit.
 */
private void createPoisonWithPos(CGPoint p)
{
	CCSprite puddle = G.mySpriteWithFile("otrava.png");
    puddle.setPosition(p.x, p.y);
    addChild(puddle,1,20);
    
    
    BodyDef puddleBodyDef = new BodyDef();
	// The body is dynamic, but its only fixture is a sensor with no collision response, and
	// gravity is zero, so nothing pushes it from its place.
	puddleBodyDef.type = BodyDef.BodyType.DynamicBody;
	puddleBodyDef.position.set(p.x/G.PTM_RATIO, p.y/G.PTM_RATIO);
	Body puddleBody = _world.createBody(puddleBodyDef);
	puddleBody.setUserData(puddle);
	   	
	PolygonShape dynamicPuddle = new PolygonShape();
	dynamicPuddle.setAsBox((puddle.getContentSize().width/G.PTM_RATIO)/2*G.scaled_width, 
				(puddle.getContentSize().height/G.PTM_RATIO)/2*G.scaled_height);     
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
     * The order is fixed: shape and frame data load first, the world is created before any body,
     * and tick is scheduled last, once the world and its listener exist.
     */
    public Level47Layer() {
        
    	CGSize winSize = CCDirector.sharedDirector().winSize();
    	
        starNumber = 0;
        
        //Set up sprite

		GB2ShapeCache.sharedShapeCache().addShapesWithFile("corpuriBox2d.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("corpuriBatch.plist");
        CCSprite bgw3 = G.mySpriteWithFile("bgw3.png");
        bgw3.setPosition(winSize.width/2,winSize.height/2);
        addChild(bgw3, -1);
        CCSprite bw3 = G.mySpriteWithFile("bw3.png");
        bw3.setPosition(winSize.width/2,winSize.height/2);
        addChild(bw3, 0);

		// When the stored value is false, every surface flag starts false and the first touch on
		// each surface plays its sound. When it is true, every flag starts true, and because a
		// flag is only cleared after another surface's sound plays, no surface sound ever fires.
		soundOff = G.getUserSetting("soundOn",false);
		if (!soundOff)
		{
			soundUp = false;
			soundRight = false;
			soundLeft = false;
			soundDown = false;
			soundStripes = false;
			soundCurba1 = false;
			soundCurba2 = false;
			soundTriunghi = false;
			soundTriunghi1 = false;
			soundTriunghi2 = false;
		}
		else
			{
				soundUp = true;
				soundRight = true;
				soundLeft = true;
				soundDown = true;
				soundStripes = true;
				soundCurba1 = true;
				soundCurba2 = true;
				soundTriunghi = true;
				soundTriunghi1 = true;
				soundTriunghi2 = true;
			}

       // Add the world. NU STERGE CEVA!!!!!!!!!!
		createWorld();


		//bunele sprites
		createTipInWorld(CGPoint.ccp(160 * G.scaled_width, 50 * G.scaled_height));
		createTipInWorld(CGPoint.ccp(50 * G.scaled_width, 240 * G.scaled_height));
		createTipInWorld(CGPoint.ccp(140 * G.scaled_width, 420 * G.scaled_height));

		//houses
		createBodyWithSprite("corp3", CGPoint.ccp(10 * G.scaled_width, 120 * G.scaled_height), 124);
		createBodyWithSprite("corp2", CGPoint.ccp(10 * G.scaled_width, 230 * G.scaled_height), 123);
		createBodyWithSprite("corp4", CGPoint.ccp(197 * G.scaled_width, 6 * G.scaled_height), 105);
		createBodyWithSprite("corp1", CGPoint.ccp(197 * G.scaled_width, 105 * G.scaled_height), 321);
		createBodyWithSprite("corp4", CGPoint.ccp(197 * G.scaled_width, 220 * G.scaled_height), 104);
		createBodyWithSprite("corp1", CGPoint.ccp(197 * G.scaled_width, 335 * G.scaled_height), 128);

		//otrava
		createPoisonWithPos(CGPoint.ccp(140 * G.scaled_width, 120 * G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(180 * G.scaled_width, 120 * G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(220 * G.scaled_width, 120 * G.scaled_height));

		createPoisonWithPos(CGPoint.ccp(140 * G.scaled_width, 342 * G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(180 * G.scaled_width, 342 * G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(220 * G.scaled_width, 342 * G.scaled_height));

	
		//jucator

		   //Initialize the player
	    Common commonEllements = new Common(_world,CGPoint.ccp(50 * G.scaled_width,410 * G.scaled_height), 
	    		CGPoint.ccp(50 * G.scaled_width,  50 * G.scaled_height), 47);    
	    addChild(commonEllements,2);
    	schedule("tick");
    }
    
 /**
  * Restarts this level by asking GameManager to run the kLevel47Scene scene.
  */
 public void reloadGame()
 {
    	GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel47Scene);
 }

 /**
  * Runs once per frame. It steps the physics, copies every body's position and angle to its
  * sprite, then handles contacts. Bodies to remove are only collected during the scan and
  * destroyed afterwards, so the contact list is never read after its bodies are gone.
  */
 public void tick(float dt) 
        {                    
     // The two 10s are the velocity and position iteration counts per step.
     _world.step(dt, 10, 10);   
     Iterator<Body> bodies = _world.getBodies();
     while (bodies.hasNext()) 
     {
    	 Body b = bodies.next();
    	 if (b.getUserData() != null) 
         {
    		 // Every body created with user data here carries a CCSprite; bodies with null user
    		 // data, such as the ground body, are skipped.
    		 CCSprite sprite = (CCSprite) b.getUserData();                 
    		 sprite.setPosition(CGPoint.ccp(b.getPosition().x * G.PTM_RATIO, b.getPosition().y * G.PTM_RATIO));                
    		 sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(b.getAngle()));                 
         }
     }

      Vector<Body> toDestroy;
      toDestroy = new Vector<Body>();

	  for(int i=0;i <contactListener._contacts.size();i++)
	  {
		  MyContactListener.MyContact contact = contactListener._contacts.get(i);

          // Each wall case plays only when that wall's flag is clear, then makes it the only set
          // flag. For example, a ball resting on the bottom wall produces contacts every frame but
          // plays the bottom sound once, until another surface sound has played.
          if ((contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture)&&
			  soundDown == false )
		  {
			  G.effectPlay(G.sunetperetejos);
              soundDown = true;
              soundLeft = false;
              soundRight = false;
              soundUp = false;
              soundStripes = false;
              soundCurba1 = false;
              soundCurba2 = false;
              soundTriunghi = false;
              soundTriunghi1 = false;
              soundTriunghi2 = false;
		  }
		  if ((contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture)&&
			  soundLeft == false) 
		  {
			  G.effectPlay(G.sunetperetestanga);
              soundDown = false;
              soundLeft = true;
              soundRight = false;
              soundUp = false;
              soundCurba1 = false;
              soundCurba2 = false;
              soundTriunghi = false;
              soundTriunghi1 = false;
              soundTriunghi2 = false;
              soundStripes = false;
          }
		  if ((contact.fixtureA == _upFixture || contact.fixtureB == _upFixture)&&
			  soundUp == false) 
		  {
			  G.effectPlay(G.sunetperetesus);
              soundDown = false;
              soundLeft = false;
              soundRight = false;
              soundUp = true;
              soundCurba1 = false;
              soundCurba2 = false;
              soundTriunghi = false;
              soundTriunghi1 = false;
              soundTriunghi2 = false;
              soundStripes = false;
          }
		  if ((contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture)
			  && soundRight == false) 
		  {
			  G.effectPlay(G.sunetperetedreapta);
              soundDown = false;
              soundLeft = false;
              soundRight = true;
              soundUp = false;
              soundCurba1 = false;
              soundCurba2 = false;
              soundTriunghi = false;
              soundTriunghi1 = false;
              soundTriunghi2 = false;
              soundStripes = false;
          }

          // Sprite checks need a sprite on both bodies, so contacts with the wall fixtures never
          // reach the tag cases below.
          Body bodyA = contact.fixtureA.getBody();
		  Body bodyB = contact.fixtureB.getBody();
		  if (bodyA.getUserData() != null && bodyB.getUserData() != null)
		  {
			  CCSprite spriteA = (CCSprite) bodyA.getUserData();
		      CCSprite spriteB = (CCSprite) bodyB.getUserData();

		      // Tag pairs are tested in both orders because the listener does not fix which
		      // fixture is A and which is B.
		      if (spriteA.getTag() == 69 && spriteB.getTag() == 11) 
		      {
		           toDestroy.add(bodyA);
	           	   if (soundOff == false)G.effectPlay(G.sunetbanut);

		      }
		      else if (spriteA.getTag() == 11 && spriteB.getTag() == 69) 
		      {
		           toDestroy.add(bodyB);
	           	   if (soundOff == false)G.effectPlay(G.sunetbanut);
		      }
			  else if (spriteA.getTag() == 20 && spriteB.getTag() == 11)
		      {
				  // The sprite tagged 11 is tinted magenta and the shared poison flag is set
				  // before the poison body is queued for removal.
				  spriteB.setColor(ccColor3B.ccMAGENTA);
			     GameManager.sharedGameManager().plateIsPoison = true;
			     if (soundOff == false)G.effectPlay(G.sunetotrava);
				   toDestroy.add(bodyA);
              }
			  else if (spriteA.getTag() == 11 && spriteB.getTag() == 20)
              {
				  spriteA.setColor(ccColor3B.ccMAGENTA);
                  if (soundOff == false)G.effectPlay(G.sunetotrava);
			     GameManager.sharedGameManager().plateIsPoison = true;
			     toDestroy.add(bodyB);
              }
			  else if ((spriteA.getTag() == 11 && spriteB.getTag() == 123)||
				  (spriteA.getTag() == 123 && spriteB.getTag() == 11))
			  {
				  // Each shape case below plays the same sound but keeps its own flag, so moving
				  // from one shape to another plays it again, while staying on one shape does not.
				  if ( soundCurba1 == false)
				  {
                      G.effectPlay(G.sunettriunghi);
                       soundDown = false;
                       soundLeft = false;
                       soundRight = false;
                       soundUp = false;
                       soundCurba2 = false;
                       soundCurba1 = true;
                       soundStripes = false;
                       soundTriunghi = false;
                       soundTriunghi1 = false;
                       soundTriunghi2 = false;
                  }

			  }
			  else if((spriteA.getTag() == 11 && spriteB.getTag() == 124)||
               (spriteA.getTag() == 124 && spriteB.getTag() == 11))
			 {
           	    if ( soundCurba2 == false)
           	    {
                   G.effectPlay(G.sunettriunghi);
                     soundDown = false;
                     soundLeft = false;
                     soundRight = false;
                     soundUp = false;
                     soundCurba1 = false;
                     soundCurba2 = true;
                     soundStripes = false;
                     soundTriunghi = false;
                     soundTriunghi1 = false;
                     soundTriunghi2 = false;
       	        }
        	 }
			  else if((spriteA.getTag() == 11 && spriteB.getTag() == 321)
				  ||(spriteA.getTag() == 321 && spriteB.getTag() == 11))
			 {
                  if (soundStripes == false)
                  {
                	  G.effectPlay(G.sunettriunghi);
                       soundStripes = true;
                       soundDown = false;
                       soundLeft = false;
                       soundRight = false;
                       soundUp = false;
                       soundCurba1 = false;
                       soundCurba2 = false;
                       soundTriunghi = false;
                       soundTriunghi1 = false;
                       soundTriunghi2 = false;
                  }
       	     }
			  else if((spriteA.getTag() == 11 && spriteB.getTag() == 104)||
               (spriteA.getTag() == 104 && spriteB.getTag() == 11))
			  {
                  if ( soundTriunghi == false)
                  {
                	  G.effectPlay(G.sunettriunghi);
                     soundDown = false;
                     soundLeft = false;
                     soundRight = false;
                     soundUp = false;
                     soundCurba1 = false;
                     soundCurba2 = false;
                     soundStripes = false;
                     soundTriunghi = true;
                     soundTriunghi1 = false;
                     soundTriunghi2 = false;
     	            }
      	      }
			  else if((spriteA.getTag() == 11 && spriteB.getTag() == 105)||
               (spriteA.getTag() == 105 && spriteB.getTag() == 11))
			 {
                  if (soundTriunghi1 == false)
                  {
                	  G.effectPlay(G.sunettriunghi);
                      soundStripes = false;
                       soundDown = false;
                       soundLeft = false;
                       soundRight = false;
                       soundUp = false;
                       soundCurba1 = false;
                       soundCurba2 = false;
                       soundTriunghi = false;
                       soundTriunghi1 = true;
                       soundTriunghi2 = false;
                  }
       		 }
			  else if((spriteA.getTag() == 11 && spriteB.getTag() == 128)||
               (spriteA.getTag() == 128 && spriteB.getTag() == 11))
     	     {
                if ( soundTriunghi2 == false)
                {
                	G.effectPlay(G.sunettriunghi);
                    soundStripes = false;
                     soundDown = false;
                     soundLeft = false;
                     soundRight = false;
                     soundUp = false;
                     soundCurba1 = false;
                     soundCurba2 = false;
                     soundTriunghi = false;
                     soundTriunghi1 = false;
                     soundTriunghi2 = true;
                 }
        	  }

		  }
	  }


      // starNumber counts every queued pickup. It is written to
      // starsNr only when a pickup is removed.
      for(int i=0;i<toDestroy.size();i++)
      {
    	  Body b = toDestroy.get(i);
    	  if (b.getUserData() != null)
    	  {
    		  CCSprite sprite = (CCSprite) b.getUserData();
    		  // Only tags 69 and 20 get an effect and have their sprite removed; any other queued
    		  // body just has its body destroyed.
    		  if(sprite.getTag() == 69)
    		  {
    			  starNumber++;

    			  // The particle effect is optional: if the file fails to load, the star is still
    			  // counted and its sprite removed.
    			  CCParticleSystem star = CCQuadParticleSystem.particleWithFile("stars.plist");

    			  if (star!= null)
    			  {
    				  star.setLife(1.0f);
    				  star.setPosition(sprite.getPosition());
    				  addChild(star,120);
    				  // After one second removeParticle receives this emitter as its sender and
    				  // removes it.
    				  star.runAction(CCSequence.actions(CCDelayTime.action(1.0f),CCCallFuncN.action(this, "removeParticle")));

    			  }
    			  G.removeSprite(sprite);
    			  GameManager.sharedGameManager().starsNr = starNumber;



    		  }
    		  else if(sprite.getTag() == 20)
    		  {
    			  CCParticleSystem poison2 = CCQuadParticleSystem.particleWithFile("cacatPoison.plist");
    			  if (poison2!= null)
    			  {

    				  poison2.setLife(1.0f);
    				  poison2.setPosition(sprite.getPosition());
    				  addChild(poison2,120);
    				  poison2.runAction(CCSequence.actions(CCDelayTime.action(1.0f),CCCallFuncN.action(this, "removeParticle")));
    			  }
    			  G.removeSprite(sprite);
    			  GameManager.sharedGameManager().plateIsPoison = true;

    		  }

    	  }
    	  // Runs outside the contact loop, after the listener's contacts have been read for this
    	  // tick.
    	  _world.destroyBody(b);

      }
 }
 /**
  * Callback target for the delayed actions in tick. It hides the emitter, drops its texture from
  * the shared cache and removes it from its parent with cleanup, which also stops its actions.
  */
 public void removeParticle(Object sender)
 {
	    CCParticleSystem emitter = (CCParticleSystem) sender;
	    emitter.setVisible(false);
	    CCTextureCache.sharedTextureCache().removeTexture(emitter.getTexture());
	    emitter.removeFromParentAndCleanup(true);
 }

 /**
  * Leaves the level by asking GameManager to run the level select scene.
  */
 public void play()
 {
	 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
 }

 /**
  * super.onExit runs before the world is disposed; once disposed, _world and every Body and
  * Fixture held here must not be used again.
  */
 public void onExit()
 {
	    _groundBody = null;
	    super.onExit();
	    _world.dispose();
 }

}
