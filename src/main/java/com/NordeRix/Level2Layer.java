/*
 * Runs one level as a zero-gravity Box2D world enclosed by four wall fixtures, with three animated
 * static sensor sprites and a Common node that shares the same world. Each scheduled tick steps
 * the world and copies each body's position and rotation onto the CCSprite held in its user data.
 * It then scans the contacts recorded by the listener: touching a wall plays that wall's sound
 * once until another wall is hit, and tag 11 touching tag 69 or tag 20 queues the other body.
 * Queued bodies are destroyed after the scan, and each removed tip adds a star to GameManager.
 * cleanup disposes the world that createWorld made.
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

public class Level2Layer extends CCLayer {
	/**
	 * Created by createWorld and disposed and nulled in cleanup; tick uses it without a null
	 * check, so tick must not run after cleanup.
	 */
	World _world;
	Body _groundBody;
	PolygonShape groundBox;
	
	/**
	 * tick compares contact fixtures against these by identity to tell which wall was touched.
	 */
	Fixture _bottomFixture;
	Fixture _upFixture;
	Fixture _leftFixture;
	Fixture _rightFixture;

    public void createWorld() {
    	CGSize winSize = CCDirector.sharedDirector().winSize();
    	Vector2 gravity = new Vector2(0.0f, 0.0f);
    	boolean doSleep = true;
    	_world = new World(gravity, doSleep);
    	
    	// The listener is registered before any step, so its _contacts list is what tick reads
    	// after each step.
    	contactListener = new MyContactListener();
    	_world.setContactListener(contactListener);
    	
    	BodyDef groundBodyDef = new BodyDef();
    	groundBodyDef.position.set(0.0f, 0.0f);
    	_groundBody = _world.createBody(groundBodyDef);
    	FixtureDef groundBoxDef = new FixtureDef();
    	groundBox = new PolygonShape();
    	groundBoxDef.shape = groundBox;
    	// One array, shape and fixture def serve all four walls; each createFixture call comes
    	// before the next set, so every wall gets its own vertices.
    	Vector2[] vertices = new Vector2[2];
    	
    	// Walls are placed from the window's top-right corner, in pixels divided by PTM_RATIO to
    	// give meters; for example, a width of 480 with scaled_width 1 puts the left wall at 169
    	// px and the right wall at 470 px.
    	vertices[0] = new Vector2((winSize.width - G.scaled_width*311)/G.PTM_RATIO , (winSize.height - G.scaled_height*473)/G.PTM_RATIO );
        vertices[1] = new Vector2((winSize.width - G.scaled_width*10)/G.PTM_RATIO ,   (winSize.height - G.scaled_height*473)/G.PTM_RATIO);
        groundBox.set(vertices);
        _bottomFixture = _groundBody.createFixture(groundBoxDef);

        vertices[0] = new Vector2((winSize.width - G.scaled_width*311)/G.PTM_RATIO , (winSize.height - G.scaled_height*473)/G.PTM_RATIO );
        vertices[1] = new Vector2((winSize.width - G.scaled_width*311)/G.PTM_RATIO , (winSize.height - G.scaled_height*33)/G.PTM_RATIO );
        groundBox.set(vertices);
        _leftFixture = _groundBody.createFixture(groundBoxDef);
        
        vertices[0] = new Vector2((winSize.width - G.scaled_width*311)/G.PTM_RATIO , (winSize.height - G.scaled_height*33)/G.PTM_RATIO );
        vertices[1] = new Vector2((winSize.width - G.scaled_width*10)/G.PTM_RATIO  ,  (winSize.height - G.scaled_height*33)/G.PTM_RATIO );
        groundBox.set(vertices);
        _upFixture = _groundBody.createFixture(groundBoxDef);
        
        vertices[0] = new Vector2((winSize.width - G.scaled_width*10)/G.PTM_RATIO ,   (winSize.height - G.scaled_height*33)/G.PTM_RATIO) ;
        vertices[1] = new Vector2((winSize.width - G.scaled_width*10)/G.PTM_RATIO ,   (winSize.height - G.scaled_height*473)/G.PTM_RATIO);
    	groundBox.set(vertices);
        _rightFixture = _groundBody.createFixture(groundBoxDef);
        // Creating a fixture copies its shape, so disposing the shared shape here leaves all four
        // walls intact.
        groundBox.dispose();
    }
    
    MyContactListener contactListener;
    
    /**
     * Counts removed tips and is copied into GameManager.starsNr on each removal.
     */
    int starNumber = 0;
	
    public Level2Layer() {
		createWorld(); 
		
		// When the stored setting is true, all four wall flags start true, so no wall branch in
		// tick ever runs and no wall sound plays during the level.
		soundOff 	= G.getUserSetting("soundOn",false);
		if(!soundOff) {
			soundUp = false;
			soundRight = false;
			soundLeft = false;
			soundDown = false;
		} else {
			soundUp = true;
			soundRight = true;
			soundLeft = true;
			soundDown = true;
		}
		
		createTipInWorld(CGPoint.ccp(G.scaled_width*60, 160*G.scaled_height));
		createTipInWorld(CGPoint.ccp(G.scaled_width*260, 290*G.scaled_height));
		createTipInWorld	(CGPoint.ccp(G.scaled_width*60, 360*G.scaled_height));
		
		CCSprite bgw1l = G.mySpriteWithFile("bgw1l.png");
		bgw1l.setPosition(CGPoint.ccp(G.camera_width/2 , G.camera_height/2));
		addChild(bgw1l, -1);
		
		// Common receives the same world, so its bodies can show up in the contacts that tick
		// scans.
		Common commonEllements = new Common(_world, CGPoint.ccp(G.scaled_width*260, 400*G.scaled_height)
				, CGPoint.ccp(G.scaled_width*260, 70*G.scaled_height)
				, 2);
		addChild(commonEllements, 20);
		
		// tick then runs each frame with the elapsed time as dt.
		schedule("tick"); 
	}
	
	public void reloadGame(){
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel2Scene);
	}
	
	boolean soundCub = false;
	boolean soundTriunghi = false;
	boolean soundbutoiMare = false;
	boolean soundbutoiMic = false;
	boolean soundbutoiMic2 = false;
	boolean soundScandura = false;
	boolean soundScandura2 = false;
	boolean soundScandura3 = false;
	boolean soundOff = false;
	/**
	 * After any wall sound, only the flag of the wall just hit is true; hitting bottom, bottom,
	 * then left gives sound, silence, sound.
	 */
	boolean soundUp;
	boolean soundRight;
	boolean soundLeft; 
	boolean soundDown;

	public void  tick(float dt){
		// Instruct the world to perform a single step of simulation. It is generally best to keep the time step and iterations fixed.
        _world.step(dt, 10, 10);
        // Only bodies with user data are synced, and that data is cast to CCSprite; the angle is
        // negated because Box2D measures counterclockwise in radians while cocos2d rotation is
        // clockwise in degrees.
        Iterator i;
        i = _world.getBodies();
        while(i.hasNext()) {
        	Body bd = (Body)i.next();
        	if(bd.getUserData() != null) {
        		CCSprite sprite = (CCSprite)bd.getUserData();
        		sprite.setPosition(CGPoint.ccp(bd.getPosition().x * G.PTM_RATIO, 
										       bd.getPosition().y * G.PTM_RATIO));
        		sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(bd.getAngle()));
        	}
        }
        
        // Bodies are queued and destroyed only after the scan, so the fixtures in the contact list
        // stay valid while it is read.
        Vector<Body> toDestroy = new Vector<Body>();
        Vector<MyContactListener.MyContact> contacts = contactListener._contacts;
        MyContactListener.MyContact contact;
        for(int j = 0; j<contacts.size(); j++) {
        	contact = contacts.get(j);
        	
        	// A contact can match more than one wall branch. Each branch runs only while its own
        	// wall's flag is false.
        	if((contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture)  ) {
        		if(!soundDown) {
        			G.effectPlay(G.sunetperetejos);
        			 soundDown = true;
        			 soundLeft = false;
        			 soundRight = false;
        			 soundUp = false;
        		};
			}
			
			if((contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture)  ) {
				if(!soundLeft) {
        			G.effectPlay(G.sunetperetestanga);
        			 soundDown = false;
        			 soundLeft = true;
        			 soundRight = false;
        			 soundUp = false;
        		};
			}
			if((contact.fixtureA == _upFixture || contact.fixtureB == _upFixture)  ) {
				if(!soundUp) {
        			G.effectPlay(G.sunetperetesus);
        			 soundDown = false;
        			 soundLeft = false;
        			 soundRight = false;
        			 soundUp = true;
        		};
			}
			if((contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture)  ) {
				if(!soundRight) {
        			G.effectPlay(G.sunetperetedreapta);
        			 soundDown = false;
        			 soundLeft = false;
        			 soundRight = true;
        			 soundUp = false;
        		};
			}
        	
        	
        	// The wall fixtures belong to the ground body, which has no user data, so wall
        	// contacts stop here and skip the tag checks.
        	Body bodyA = contact.fixtureA.getBody();
        	Body bodyB = contact.fixtureB.getBody();
        	if(bodyA.getUserData() == null || bodyB.getUserData() == null) continue;
        	
        	CCSprite spriteA = (CCSprite)bodyA.getUserData();
        	CCSprite spriteB = (CCSprite)bodyB.getUserData();
        	
            // Collisions of tag 11 with a tip (tag 69) or a tag 20 sprite
	        if(spriteA.getTag() == 69 && spriteB.getTag() == 11) {
    			toDestroy.add(bodyA);
    		} else if(spriteA.getTag() == 11 && spriteB.getTag() == 69) {
	        	toDestroy.add(bodyB);  
    		} else if(spriteA.getTag() == 20 && spriteB.getTag() == 11) {
    			// The tag 11 sprite is tinted magenta, plateIsPoison is set, and the tag 20 body
    			// is queued.
    			spriteB.setColor(ccColor3B.ccMAGENTA);
    			GameManager.sharedGameManager().plateIsPoison = true;
    			toDestroy.add(bodyA);  
    		} else if(spriteA.getTag() == 11 && spriteB.getTag() == 20) {
    			spriteA.setColor(ccColor3B.ccMAGENTA);
    			GameManager.sharedGameManager().plateIsPoison = true;
    			toDestroy.add(bodyB);  
    		}
        }
        
		for(int k = 0; k<toDestroy.size(); k++ ){
			
            Body bd = toDestroy.get(k);
            // Sprites are removed with cleanup; starsNr is refreshed only when the queued body
            // carries a sprite.
            if(bd.getUserData() !=null ) {
            	CCSprite sprite = (CCSprite)bd.getUserData();
            	// Only a removed tip (tag 69) adds a star.
            	if (sprite.getTag() == 69) starNumber++;
                removeChild(sprite, true);
				GameManager.sharedGameManager().starsNr = starNumber;
            }
            // Every queued body is destroyed, whether or not it had a sprite.
            _world.destroyBody(bd);
		}
	}

	public void play(){
   		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
   	}

	@Override
	public void onExit() {
		// Only the ground body reference is dropped here; the world itself is released later in
		// cleanup.
		_groundBody=null;

		super.onExit();
	}

	@Override
	public void cleanup() {
		// The null guard means a second cleanup call does nothing more.
		super.cleanup();
		if(_world != null) {
			_world.dispose();
			_world = null;
		}
	}

	/**
	 * Builds a tip sprite with tag 69 at pPos, starts its looping animation, and attaches it to a
	 * static sensor circle in the world so contacts can find it through the body's user data.
	 */
	public void createTipInWorld(CGPoint pPos){
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
		CCSprite tipOne = G.mySpriteWithFile("1.png", true);
		tipOne.setPosition(CGPoint.ccp(pPos.x, pPos.y));  
		addChild(tipOne, 1, 69);
		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
	    // Frames are named "1.png" through "12.png"; at 0.1 s each, one loop lasts 1.2 s.
	    for(int i = 1; i <= 12; ++i){
	      CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png",i));
	      walkAnimFrames.add(frame);
	    }
	    CCAction walkAction = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames), false));
	    tipOne.runAction(walkAction);
		
		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		// The body is placed at the sprite's pixel position divided by PTM_RATIO, so tick's sync
		// keeps the sprite where it was set.
		ballBodyDef.position.set(tipOne.getPosition().x / G.PTM_RATIO,tipOne.getPosition().y / G.PTM_RATIO);
		Body _tip = _world.createBody(ballBodyDef);
		_tip.setUserData(tipOne);
								
		CircleShape circle = new CircleShape();
		// The radius is 15 px scaled by width and converted to meters.
		circle.setRadius(15 * G.scaled_width / G.PTM_RATIO);
		
		// Create shape definition and add to body
		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 0.0f;
		ballShapeDef.friction = 1f;
		ballShapeDef.restitution = 0f;
		// As a sensor, the tip reports contacts but does not push bodies away.
		ballShapeDef.isSensor=true;
				 
		_tip.createFixture(ballShapeDef);
		circle.dispose();

	}

}
