/*
 * Builds and runs level 9. It sets up a zero-gravity Box2D world walled by four edge fixtures,
 * with three animated sensor pickups, two static boxes, a static ball, and a Common node that
 * shares the same world. Every body carries its cocos2d sprite as user data, so tick can copy
 * physics positions onto sprites and identify contacts by sprite tag. Each frame, tick steps the
 * world and then scans the contacts gathered by the listener. Wall and obstacle hits play one
 * sound per change of surface, and pickups touched by a tag-11 sprite are destroyed and counted
 * into the game manager's star total.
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

public class Level9Layer extends CCLayer{
	
	/**
	 * Created in createWorld, which must run before any method that creates bodies; disposed in
	 * onExit.
	 */
	World _world;
	/**
	 * The four wall fixtures are kept so tick can tell which wall a contact touched by comparing
	 * references.
	 */
	Fixture _bottomFixture;
	Fixture _leftFixture;
	Fixture _rightFixture;
	Fixture _upFixture;
	/**
	 * Collects contacts during each world step; tick reads its _contacts list after the step.
	 */
	MyContactListener contactListener;
	/**
	 * Count of pickups destroyed so far, copied to the game manager each time one is removed.
	 */
	int starNumber = 0;
	/**
	 * Read from the user setting stored under "soundOn", defaulting to false; when true, the
	 * constructor presets every surface flag so collision sounds are suppressed.
	 */
	boolean soundOff = G.getUserSetting("soundOn",false);
	/**
	 * One flag per surface: true means that surface's sound was the last one played, so repeated
	 * contacts with it stay silent until another surface sounds.
	 */
	boolean soundUp;
	boolean soundRight;
	boolean soundLeft;
	boolean soundDown;
	boolean soundScandurita;
	boolean soundLadita;
	boolean soundbutoiMare;
	
	Body _groundBody;
	
	PolygonShape groundBox;
	
	/**
	 * Walls form a rectangle measured from the window's top-right. Horizontally it runs from width
	 * minus 311 to width minus 10 scaled units, and vertically from height minus 473 to height
	 * minus 33, all divided by PTM_RATIO into metres. For a 320x480 window with scale 1, the
	 * corners are (9,7) and (310,447) pixels.
	 */
	public void createWorld(){
		CGSize winSize = CCDirector.sharedDirector().winSize();	
		Vector2 gravity = new Vector2(0,0);
		// Zero gravity means bodies move only from impulses or contacts; sleeping lets resting
		// bodies skip simulation.
		boolean doSleep = true;
		_world = new World(gravity, doSleep);
		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);
    BodyDef groundBodyDef = new BodyDef();
    groundBodyDef.position.set(0,0);
    
    _groundBody = _world.createBody(groundBodyDef);
    
    FixtureDef groundBoxDef = new FixtureDef();
    
    groundBox = new PolygonShape();
    
    groundBoxDef.shape = groundBox;
    
    Vector2[] vertices = new Vector2[2];
    
    //bottom
    vertices[0] = new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO, (winSize.height-G.scaled_height*473)/G.PTM_RATIO);
    vertices[1] = new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO, (winSize.height-G.scaled_height*473)/G.PTM_RATIO);
    
    // Box2D copies the shape into each fixture, so one PolygonShape can be reset for every wall
    // and disposed once at the end.
    groundBox.set(vertices);
    
    _bottomFixture = _groundBody.createFixture(groundBoxDef);
   //left
    vertices[0] = new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO, (winSize.height-G.scaled_height*473)/G.PTM_RATIO);
    vertices[1] = new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO, (winSize.height-G.scaled_height*33)/G.PTM_RATIO);
    groundBox.set(vertices);
    
    _leftFixture = _groundBody.createFixture(groundBoxDef);
    
    //top
    vertices[0] = new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO, (winSize.height-G.scaled_height*33)/G.PTM_RATIO);
    vertices[1] = new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO, (winSize.height-G.scaled_height*33)/G.PTM_RATIO);
    groundBox.set(vertices);

    _upFixture = _groundBody.createFixture(groundBoxDef);
    
    //right
    vertices[0] = new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO, (winSize.height-G.scaled_height*33)/G.PTM_RATIO);
    vertices[1] = new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO, (winSize.height-G.scaled_height*473)/G.PTM_RATIO);
    groundBox.set(vertices);

    _rightFixture = _groundBody.createFixture(groundBoxDef);  
    groundBox.dispose();
	}
	
	/**
	 * Adds one pickup: an animated sprite tagged 69 and a static sensor body at the same spot, so
	 * tick can find and remove it when a tag-11 sprite overlaps it.
	 */
	public void createTipInWorld(CGPoint pPos){	
		//creaza un tip in world //type se folosesc la pixeli
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");

		CCSprite tipOne =  G.mySpriteWithFile("1.png",true);
		tipOne.setPosition(CGPoint.ccp(pPos.x,pPos.y));
		addChild(tipOne,1,69);
		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
      
		// Frames 1.png to 12.png from tip.plist at 0.1 s each give a 1.2 s loop that repeats
		// forever.
		int nr = 12;
		for(int i=1 ;i<=nr;i++){
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().
					spriteFrameByName(String.format("%d.png", i));
			walkAnimFrames.add(frame);
		}	
		CCAction animation = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames),false));
		tipOne.runAction(animation);
		
	
		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		ballBodyDef.position.set(tipOne.getPosition().x/G.PTM_RATIO, tipOne.getPosition().y/G.PTM_RATIO);
		Body tipBody = _world.createBody(ballBodyDef);
		// Storing the sprite as user data lets tick move it with the body and read its tag in
		// contacts.
		tipBody.setUserData(tipOne);
			    
			    //create circle shape in Box2D
		 CircleShape circle = new CircleShape();
		 // The radius is 15 scaled pixels converted to metres.
		 circle.setRadius(15*G.scaled_width/G.PTM_RATIO);
		 
		 FixtureDef ballShapeDef = new FixtureDef();
		 ballShapeDef.shape = circle;
		 ballShapeDef.density = 0.0f;
		 ballShapeDef.friction = 1.0f;
		 ballShapeDef.restitution = 0.0f;
			    
		 //give the Shape to Body and add it to the world
		ballShapeDef.isSensor = true;
	    tipBody.createFixture(ballShapeDef);		
	    circle.dispose();
	
	}
	
	
	/**
	 * Creates a static box body and a matching sprite at p in pixels, rotated by angle in radians;
	 * the tag lets tick recognise contacts with this obstacle.
	 */
	public void addNewBodyWithCoords(CGPoint p,float angle,String spriteFileName,int tagNumber) {
		
		CCSprite sprite = null;

		if (spriteFileName != null) {
			sprite = G.mySpriteWithFile(spriteFileName);
			sprite.setPosition(CGPoint.ccp(p.x, p.y));	
			// cocos2d rotates clockwise in degrees while Box2D uses counter-clockwise radians,
			// hence the sign flip; pi/2 (1.5707964) becomes -90 degrees.
			sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(angle));
			addChild(sprite, 1, tagNumber);
		}

		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);
		bodyDef.angle = angle;
		Body body = _world.createBody(bodyDef);
		body.setUserData(sprite);
		// Define a box shape for the body.
		PolygonShape dynamicBox = new PolygonShape();	
		// setAsBox takes half extents, so the sprite's content size is halved, converted to metres
		// and scaled per axis.
		dynamicBox.setAsBox(
				(sprite.getContentSize().width / G.PTM_RATIO / 2) * G.scaled_width,
				(sprite.getContentSize().height / G.PTM_RATIO / 2) * G.scaled_height);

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
	 * Static ball obstacle tagged 314 with a 35.5 scaled-pixel radius; tick plays its sound when a
	 * tag-11 sprite hits it.
	 */
	public void createBigStaticBallWithPosition(CGPoint p,String sprite){
		CCSprite ball = G.mySpriteWithFile(sprite);
		ball.setPosition(CGPoint.ccp(p.x, p.y));
		addChild(ball,1,314);
				
		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		ballBodyDef.position.set(ball.getPosition().x/G.PTM_RATIO, ball.getPosition().y/G.PTM_RATIO);
		Body ballBody = _world.createBody(ballBodyDef);
		ballBody.setUserData(ball);
			    
			    //create circle shape in Box2D
		 CircleShape circle = new CircleShape();
		 circle.setRadius(35.5f*G.scaled_width/G.PTM_RATIO);
		 
		 FixtureDef ballShapeDef = new FixtureDef();
		 ballShapeDef.shape = circle;
		 ballShapeDef.density = 1.0f;
		 ballShapeDef.friction = 0.3f;
		 ballShapeDef.restitution = 0.5f;
			    
		 
	     ballBody.createFixture(ballShapeDef);		
	     circle.dispose();
	}
	
	
	/**
	 * Order matters: the sound flags are set first, the world is created before anything adds
	 * bodies, and tick is scheduled last so it never runs on a partly built level.
	 */
	public Level9Layer(){
		// With sound allowed, all flags start false, so the first hit on any surface plays.
		// Otherwise all start true, and since each flag is only cleared when another surface's
		// sound plays, none of those sounds ever play.
		if (soundOff == false){
			soundUp = false;
			soundRight = false;
			soundLeft = false;
			soundDown = false;
			soundScandurita = false;
			soundLadita = false;
			soundbutoiMare = false;
		} else{
			soundUp = true;
			soundRight = true;
			soundLeft = true;
			soundDown = true;
			soundScandurita = true;
			soundLadita = true;
			soundbutoiMare = true;	
		}
		createWorld();
		CCSprite bgw1l =  G.mySpriteWithFile("bgw1l.png");
		bgw1l.setPosition(CGPoint.ccp(G.camera_width/2,G.camera_height/2));
		addChild(bgw1l,-1);
		createTipInWorld(CGPoint.ccp(150*G.scaled_width, 140*G.scaled_height));
		createTipInWorld(CGPoint.ccp(G.scaled_width*60, G.camera_height - 80*G.scaled_height));
		createTipInWorld(CGPoint.ccp(G.camera_width - G.scaled_width*60, G.scaled_height*250));	
		// Common receives this layer's world, so its bodies share the same simulation and contact
		// listener.
		Common commonEllements = new Common(_world,CGPoint.ccp(270*G.scaled_width, 60*G.scaled_height),
				CGPoint.ccp(G.scaled_width*250,400*G.scaled_height),9);
		addChild(commonEllements,2);
		addNewBodyWithCoords(CGPoint.ccp(G.camera_width-37*G.scaled_width, G.camera_height / 2+100*G.scaled_height), 
				1.5707964f,G.scandurita,124);
		addNewBodyWithCoords(CGPoint.ccp(G.camera_width / 2 - 30*G.scaled_width, 260*G.scaled_height), 0, G.cub, 123);
		createBigStaticBallWithPosition(CGPoint.ccp(45*G.scaled_width, 43*G.scaled_height), "butoimare.png");
		// Calls tick every frame with the elapsed seconds.
		this.schedule("tick");
	}
	
	/**
	 * Steps physics by the frame time with 10 velocity and 10 position iterations, then syncs
	 * sprites and handles contacts.
	 */
	public void tick(float dt){
		_world.step(dt, 10, 10);
		Iterator<Body> iterator = _world.getBodies();		
		while(iterator.hasNext()){
			Body elem = iterator.next();
			// Bodies without user data, such as the ground body, have no sprite to move.
			if (elem.getUserData() != null){
				CCSprite myActor = (CCSprite)elem.getUserData();
				myActor.setPosition(CGPoint.ccp(elem.getPosition().x*G.PTM_RATIO,
						elem.getPosition().y * G.PTM_RATIO));
				myActor.setRotation(-1*ccMacros.CC_RADIANS_TO_DEGREES(elem.getAngle()));
			}
		}
		 //Loop through all of the box2d bodies that are currently colliding, 
		 //that we have gathered with our custom contact listener...
		Vector<Body> toDestroy = new Vector<Body>();
	    for(int i = 0;i < contactListener._contacts.size();i++){
	            MyContactListener.MyContact contact = contactListener._contacts.get(i);
	            //Does this contact include a wall?
	            if(contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture ){
	            	if (!soundDown){
	            		G.effectPlay(G.sunetperetejos); 
	            	    soundDown = true;
	            	    soundLeft = false;
	            	    soundRight = false;
	            	    soundUp = false;
	            	    soundScandurita = false;
	            	    soundLadita = false;
	            	    soundbutoiMare = false;
		            	
	            	}
	            	}
	            if(contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture ){
	            	if (!soundLeft){
		            	G.effectPlay(G.sunetperetestanga);
	            	    soundDown = false;
	            	    soundLeft = true;
	            	    soundRight = false;
	            	    soundUp = false;
	            	    soundScandurita = false;
	            	    soundLadita = false;
	            	    soundbutoiMare = false;
	            	}
	                
	            	 	}
	            if(contact.fixtureA == _upFixture || contact.fixtureB == _upFixture ){
	            	if (!soundUp){
		            	G.effectPlay(G.sunetperetesus);
	            	    soundDown = false;
	            	    soundLeft = false;
	            	    soundRight = false;
	            	    soundUp = true;
	            	    soundScandurita = false;
	            	    soundLadita = false;
	            	    soundbutoiMare = false;
	            	}
	            }
	            if(contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture ){
	            	if (!soundRight){
	            		G.effectPlay(G.sunetperetedreapta);
	            	    soundDown = false;
	            	    soundLeft = false;
	            	    soundRight = true;
	            	    soundUp = false;
	            	    soundScandurita = false;
	            	    soundLadita = false;
	            	    soundbutoiMare = false;
	            	}
	            }
	            Body bodyA = contact.fixtureA.getBody();
	            Body bodyB = contact.fixtureB.getBody();
	            
	            // Only pairs where both bodies carry sprites are matched by tag: 69 is a pickup,
	            // 123 the unrotated box, 124 the box turned by pi/2, and 314 the big ball.
	            if (bodyA.getUserData() != null && bodyB.getUserData() != null){
	            	CCSprite spriteA = (CCSprite) bodyA.getUserData();    	
	            	CCSprite spriteB = (CCSprite) bodyB.getUserData();
	            	// A pickup touched by a tag-11 sprite is queued for removal; the star sound
	            	// checks soundOff directly instead of a surface flag, so it plays for every
	            	// pickup.
	            	if (spriteA.getTag() == 69 && spriteB.getTag() == 11){
	            		toDestroy.add(bodyA);
	            		if (soundOff == false){
	            			G.effectPlay(G.sunetbanut);
	            		}
	            		
	            	} else
	            		if (spriteA.getTag() == 11 && spriteB.getTag() == 69){	            			
	            			toDestroy.add(bodyB);
	            			if (soundOff == false){
	            				G.effectPlay(G.sunetbanut);
	            			}
	                	
	            		} else
	            			if ((spriteA.getTag() == 11 && spriteB.getTag() == 123) ||
	            			 (spriteA.getTag() == 123 && spriteB.getTag() == 11)){            			
	            				if (!soundLadita){
	            					G.effectPlay(G.sunetcub);
	            					soundScandurita = false;
		            	            soundLadita = true;
		            	            soundbutoiMare = false;
		            	            soundDown = false;
		            	            soundLeft = false;
		            	            soundRight = false;
		            	            soundUp = false;
	            				}
	            		} else
	            			if ((spriteA.getTag() == 11 && spriteB.getTag() == 124) ||
	            			 (spriteA.getTag() == 124 && spriteB.getTag() == 11)){
	            				if (!soundScandurita){
	            					G.effectPlay(G.sunetscandura);
	            					soundScandurita = true;
	            					soundLadita = false;
	            					soundbutoiMare = false;
	            					soundDown = false;
	            					soundLeft = false;
	            					soundRight = false;
	            					soundUp = false;
	            				}
	            				 
	            			  } else
	            				if ((spriteA.getTag() == 11 && spriteB.getTag() == 314) ||
	            		               (spriteA.getTag() == 314 && spriteB.getTag() == 11)){
	            					if (!soundbutoiMare){
	            					G.effectPlay(G.sunetstripes);
		            	            soundScandurita = false;
		            	            soundLadita = false;
		            	            soundbutoiMare = true;
		            	            soundDown = false;
		            	            soundLeft = false;
		            	            soundRight = false;
		            	            soundUp = false;
	            					}
	            		 }
	            		}
	            
	            }
	    for(int i = 0;i < toDestroy.size();i++ ){
	    	Body body= toDestroy.get(i);
	    	// Each queued body with a sprite adds one star, removes its sprite from the layer and
	    	// publishes the new count to the game manager.
	    	if (body.getUserData() != null){
	    		starNumber++;
	            CCSprite sprite = (CCSprite) body.getUserData();
	            sprite.setColor(ccColor3B.ccRED);
	            removeChild(sprite,true);
	            GameManager.sharedGameManager().starsNr = starNumber;
	        }
	        // Destroying the body removes it from the world, so later ticks no longer iterate over
	        // it or report its contacts.
	        _world.destroyBody(body);
	    }
		
	}
	
	/**
	 * Leaves the level by switching to the level-select scene through the game manager.
	 */
	public void play(){
	       	GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
	        }
	
	/**
	 * The world is disposed after the base exit handling, freeing its native Box2D memory; it
	 * cannot be stepped afterwards.
	 */
	@Override
	public void onExit(){
	    _groundBody = null;
	    super.onExit();
	    _world.dispose();
	}

}
