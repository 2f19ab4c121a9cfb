/*
 * Runs one level as a cocos2d layer on top of a zero-gravity Box2D world. The constructor loads
 * shape and sprite-frame data, sets the sound latches, and calls createWorld to build four wall
 * edges. It then adds three animated sensor tips, two shape-cache obstacles, one box obstacle and
 * a Common node that shares the same world. The scheduled tick steps the world, moves each sprite
 * stored as body user data to match its body, and reads the contact listener's list to play sounds
 * and to collect tips to remove. Each removed tip raises starNumber and shows a short particle
 * burst that removeParticle clears; onExit disposes the world.
 */
package com.NordeRix;

import static com.NordeRix.G.PTM_RATIO;
import static com.NordeRix.G.scaled_height;
import static com.NordeRix.G.scaled_width;

import com.AlsaNor.R;
import com.NordeRix.MyContactListener.MyContact;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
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

public class Level35Layer extends CCLayer {

	/**
	 * Zero-gravity world shared by every body in this layer and by the Common node; each body's
	 * user data, when set, is the CCSprite that tick keeps in sync with it.
	 */
	World _world;
	Body _groundBody;
	PolygonShape groundBox;	
	MyContactListener contactListener;
	/**
	 * Counts tips removed so far; tick copies it to GameManager.starsNr after each removal.
	 */
	int starNumber;
	/**
	 * Sound latches: a wall or obstacle sound plays only while its flag is false, and playing it
	 * sets that flag and clears the others, so a sound repeats only after a different surface was
	 * hit. When soundOff is true, every latch starts true and nothing clears them, so no wall or
	 * obstacle sound ever plays.
	 */
	boolean soundOff,soundUp,soundRight,soundLeft,soundDown;
	boolean soundStripes,soundCurba1,soundCurba2;
	/**
	 * Kept so tick can tell which wall a contact touched by comparing fixture identity.
	 */
	Fixture _leftFixture,_rightFixture,_upFixture,_bottomFixture;
	
	CCParticleSystem fire;
	
	private void createWorld()  {
	    
	    CGSize winSize = CCDirector.sharedDirector().winSize();

	    // Create a world
	    Vector2 gravity = new Vector2(0f,0f);
	    // Lets Box2D put resting bodies to sleep so they are skipped in simulation.
	    boolean doSleep = true;
	    _world = new World(gravity, doSleep);
	    
	    // Create Contact Listener
	    contactListener = new MyContactListener();
	    _world.setContactListener(contactListener);
	    
	    // Create the ground body
	    BodyDef groundBodyDef = new BodyDef();
	    groundBodyDef.position.set(0,0);
	    _groundBody = _world.createBody(groundBodyDef);
		// Define the ground box shape.
	    
	    FixtureDef groundBoxDef = new FixtureDef();
		groundBox = new PolygonShape();	
		groundBoxDef.shape = groundBox;
		
		// bottom
		Vector2[] vertices = new Vector2[2];
		// Corners are measured back from the window's top-right by scaled offsets and converted to
		// meters; e.g. with a 320-wide window, scaled_width 1 and PTM_RATIO 32, x is (320-311)/32
		// ≈ 0.28.
		vertices[0] = new Vector2( (winSize.width-G.scaled_width*311)/PTM_RATIO, (winSize.height-G.scaled_height*473)/PTM_RATIO);
		vertices[1] = new Vector2( (winSize.width-G.scaled_width*10)/PTM_RATIO, (winSize.height-G.scaled_height*473)/PTM_RATIO);
		// A two-vertex polygon is an edge segment; the one shape object is reused for all four
		// walls because createFixture copies the shape into the new fixture.
		groundBox.set(vertices);
		_bottomFixture = _groundBody.createFixture(groundBoxDef);

		// left
		vertices[0] = new Vector2( (winSize.width-G.scaled_width*311)/PTM_RATIO, (winSize.height-G.scaled_height*473)/PTM_RATIO);
		vertices[1] = new Vector2( (winSize.width-G.scaled_width*311)/PTM_RATIO, (winSize.height-G.scaled_height*33)/PTM_RATIO);
		groundBox.set(vertices);
		_leftFixture = _groundBody.createFixture(groundBoxDef);

		// up
		vertices[0] = new Vector2( (winSize.width-G.scaled_width*311)/PTM_RATIO, (winSize.height-G.scaled_height*33)/PTM_RATIO);
		vertices[1] = new Vector2( (winSize.width-G.scaled_width*10)/PTM_RATIO, (winSize.height-G.scaled_height*33)/PTM_RATIO);
		groundBox.set(vertices);
		_upFixture = _groundBody.createFixture(groundBoxDef);

		// right
		vertices[0] = new Vector2( (winSize.width-G.scaled_width*10)/PTM_RATIO, (winSize.height-G.scaled_height*33)/PTM_RATIO);
		vertices[1] = new Vector2( (winSize.width-G.scaled_width*10)/PTM_RATIO, (winSize.height-G.scaled_height*473)/PTM_RATIO);
		groundBox.set(vertices);
		_rightFixture = _groundBody.createFixture(groundBoxDef);
		// Freed only after the fourth fixture has been created from it.
		groundBox.dispose();

	    
	    
	}
	
	/**
	 * Adds a tip at pPos: a sprite tagged 69 that loops a 12-frame animation (0.1 s each, 1.2 s
	 * per cycle) and a static circular sensor body carrying that sprite. Tag 69 is what tick looks
	 * for to decide which body to remove.
	 */
	private void createTipInWorld( CGPoint pPos ){
		// add the animated tip sprite
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
		final CCSprite tipOne = G.mySpriteWithFile("1.png",true);
		tipOne.setPosition(pPos);
		addChild(tipOne,1,69);
		
		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
		
		// Loads frames "1.png" through "12.png" inclusive from the cache filled just above.
		for (int i=1;i<=12;i++) {
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName( String.format("%d.png",i) );
			walkAnimFrames.add(frame);
		}
		
		CCAction animation = CCRepeatForever.action(CCAnimate.action( CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames), false));
		tipOne.runAction(animation);
		
		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyType.StaticBody;
		ballBodyDef.position.set(tipOne.getPosition().x/PTM_RATIO,tipOne.getPosition().y/PTM_RATIO);
		Body tipBody = _world.createBody(ballBodyDef);
		tipBody.setUserData(tipOne);
		
		
		// create circle shape
		CircleShape circle = new CircleShape();
		// Radius of 15 scaled pixels, converted to meters.
		circle.setRadius( 15*scaled_width/PTM_RATIO);
		
		// create shape definition and add to body
		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 0.0f;
		ballShapeDef.friction = 1f;
		ballShapeDef.restitution = 0.0f;
		// Sensor, so the tip reports contacts to the listener but never pushes the ball away.
		ballShapeDef.isSensor = true;
		tipBody.createFixture(ballShapeDef);
		circle.dispose();

		
		
		
		
	}
	
	/**
	 * Adds a static obstacle whose fixtures come from the shape cache entry called name, with the
	 * sprite "name.png" as user data. The tag is how tick recognizes it (123 and 124 in this
	 * level).
	 */
	private void createBodyWithSprite(String name, CGPoint pos, int tag) {
		CCSprite launchRamp = G.mySpriteWithFile(String.format("%s.png",name) , true );
		addChild(launchRamp,1,tag);
		launchRamp.setPosition(pos);
		
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.StaticBody;
		
		bodyDef.position.set(pos.x/PTM_RATIO, pos.y/PTM_RATIO);
		Body floatingHouseBody = _world.createBody(bodyDef);
		floatingHouseBody.setUserData(launchRamp);
		
		GB2ShapeCache.sharedShapeCache().addFixturesToBody(floatingHouseBody, name );
		
       // Uses the shape's own anchor point so the sprite image lines up with the cached fixtures.
       launchRamp.setAnchorPoint( GB2ShapeCache.sharedShapeCache().anchorPointForShape(name));
	}
	
	// Add Polygon into the world
	private void addNewBodyWithCoords(CGPoint p, float angle ,String spriteFileName) {
		
		CCSprite sprite = null;
		if (spriteFileName != null) {
			sprite = G.mySpriteWithFile(spriteFileName);
			sprite.setPosition( p);
			// Negated because cocos2d rotates clockwise in degrees while Box2D angles are
			// counter-clockwise radians.
			sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(angle));
			// Tag 321 makes tick play the stripes sound on contact with this body.
			addChild(sprite, 1, 321);
		}
		
		// first we create a body definition and set a few properties		
		BodyDef bodyDef = new BodyDef();
		bodyDef.angle = angle;
		// tell the body where to start, which can be different than the position of the CCSprite
		bodyDef.type = BodyType.StaticBody;
		bodyDef.position.set(p.x/PTM_RATIO,p.y/PTM_RATIO);
		Body body = _world.createBody(bodyDef);
		body.setUserData(sprite);
		
		PolygonShape dynamicBox = new PolygonShape();
	
		// setAsBox takes half-extents, so the sprite's content size is halved, converted to meters
		// and scaled.
		dynamicBox.setAsBox(sprite.getContentSize().width/PTM_RATIO/2*scaled_width, sprite.getContentSize().height/PTM_RATIO/2*scaled_height);
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 3.0f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.5f;
			
		body.createFixture(fixtureDef);	
		dynamicBox.dispose();
	}

	
	public Level35Layer() {
		
		
		CGSize winSize = CCDirector.sharedDirector().winSize();
		starNumber = 0;
		// Must be loaded before createBodyWithSprite looks up "corp1" and "corp2".
		GB2ShapeCache.sharedShapeCache().addShapesWithFile("corpuriBox2d.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("corpuriBatch.plist");
    
   	    CCSprite bgw3 = G.mySpriteWithFile("bgw3.png");
	    bgw3.setPosition(winSize.width/2, winSize.height/2);
	    addChild(bgw3, -1);
	    
	    CCSprite bw3 = G.mySpriteWithFile("bw3.png");
	    bw3.setPosition(winSize.width/2, winSize.height/2);
	    addChild(bw3, 0);
		
		// Read from the "soundOn" setting with default false; a true value sets every latch below
		// to true.
		soundOff = G.getUserSetting("soundOn", false);
		if (!soundOff) {
			soundUp = false;
			soundRight = false;
			soundLeft = false;
			soundDown = false;
			soundStripes = false;
			soundCurba1 = false;
			soundCurba2 = false;
				
			SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.triunghi2);
		} else {
			soundUp = true;
			soundRight = true;
			soundLeft = true;
			soundDown = true;
			soundStripes = true;
			soundCurba1 = true;
			soundCurba2 = true;
		}
		
		// Create Physic World
		createWorld();		

		
		// add tip to the Physic World
		createTipInWorld(CGPoint.ccp(70*scaled_width, 150*scaled_height));
		createTipInWorld(CGPoint.ccp(160*scaled_width, 320*scaled_height));
		createTipInWorld(CGPoint.ccp(250*scaled_width, 150*scaled_height));
        
		// add the obstacles
		createBodyWithSprite("corp1", CGPoint.ccp(160*scaled_width , winSize.height-240*scaled_height ) , 123 );
		createBodyWithSprite("corp2", CGPoint.ccp(50*scaled_width , winSize.height-240*scaled_height ) , 124 );
		addNewBodyWithCoords(CGPoint.ccp(160*scaled_width, 120*scaled_height), 0.0f, G.stripes);
		// Gets the same world so its bodies interact with the walls, tips and obstacles of this
		// layer.
		Common commonEllements = new Common(_world, CGPoint.ccp(70*scaled_width, 50*scaled_height), CGPoint.ccp(250*scaled_width, 70*scaled_height),35);
		addChild(commonEllements,2);
		
		// Schedules tick by name, so cocos2d calls it every frame with the elapsed time.
		schedule( "tick" );
	}
	
	/**
	 * Restarts the level by running its scene ID again.
	 */
	public void reloadGame() {	
		
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel35Scene);
		
	}

	public void tick(float dt) {

        // Advances the world by the frame time with 10 velocity and 10 position iterations.
        _world.step(dt, 10, 10);
        
		// update physics to cocos2d
        for (Iterator<Body> i =_world.getBodies(); i.hasNext();){
        	Body b = i.next();
        	
            if (b.getUserData() != null) {
                CCSprite sprite = (CCSprite) b.getUserData();
				
                sprite.setPosition(CGPoint.ccp(b.getPosition().x * PTM_RATIO,
                                			   b.getPosition().y * PTM_RATIO));
                sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(b.getAngle()));
            }
        }
		
        // Bodies are collected here and destroyed only after the contact loop, so no later contact
        // entry refers to a body that was already destroyed.
        Vector<Body> toDestroy = new Vector<Body>();	
		
        
    	// A single contact is checked against every wall and every tag pair, so one entry can
    	// trigger a wall sound and an obstacle sound in the same frame.
    	for(int i = 0; i < contactListener._contacts.size(); ++i)
    	{
    		MyContact contact = contactListener._contacts.get(i);
    	
    		if ( contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture)
    		{
    			if (!soundDown) {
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
    		if ( contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture)
    		{
    			if (!soundLeft) {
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
    		
    		if ( contact.fixtureA == _upFixture || contact.fixtureB == _upFixture)
    		{
    			if (!soundUp) {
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
    		
    		if ( contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture)
    		{
    			if (!soundRight) {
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
            // Tag checks need a sprite on both bodies; walls live on the ground body, which has no
            // user data, so they are handled only by the fixture checks above.
            if (bodyA.getUserData() != null && bodyB.getUserData() != null ) {
                CCSprite spriteA = (CCSprite) bodyA.getUserData();
                CCSprite spriteB = (CCSprite) bodyB.getUserData();        
                
                // A tip (69) touching a body tagged 11 is queued for removal in either order of A
                // and B, and the pickup sound ignores the latches, depending only on soundOff.
                if (spriteA.getTag() == 69 && spriteB.getTag() == 11) {
                    toDestroy.add(bodyA);
                    if(!soundOff)
                    	G.effectPlay(G.sunetbanut);
                }
                else
                if (spriteA.getTag() == 11 && spriteB.getTag() == 69) {
                    toDestroy.add(bodyB);
                    if (!soundOff)
                    	G.effectPlay(G.sunetbanut);
                }
                else
                if ( (spriteA.getTag() == 11 && spriteB.getTag() == 123)  ||
                		(spriteA.getTag() == 123 && spriteB.getTag() == 11) ) {
                		if(!soundCurba1 ) {
                			G.effectPlay(G.sunettriunghi);
                			soundDown = false;
            				soundLeft = false;
            				soundRight = false;
            				soundUp = false;
            				soundCurba1 = true;
            				soundCurba2 = false;
            				soundStripes = false;
                		}
                }
                else
                if ( (spriteA.getTag() == 11 && spriteB.getTag() == 124)  ||
                		(spriteA.getTag() == 124 && spriteB.getTag() == 11) ) {
                		if(!soundCurba2) {
                			G.effectPlay(G.sunettriunghi);                			
                			soundDown = false;
            				soundLeft = false;
            				soundRight = false;
            				soundUp = false;
            				soundCurba1 = false;
            				soundCurba2 = true;
            				soundStripes = false;
                		}
                }
                else
                	if ( (spriteA.getTag() == 11 && spriteB.getTag() == 321)  ||
                   		(spriteA.getTag() == 321 && spriteB.getTag() == 11) ) {
                   		if(!soundStripes) {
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
        
        // Removes each queued tip: its sprite goes, a star burst appears where it was, and the
        // body is destroyed.
        for(int i=0;i<toDestroy.size();i++)
        {
        		Body body = toDestroy.get(i);
        		
        		if (body.getUserData() != null) {
        			// Counted only for bodies that still have a sprite.
        			starNumber++;
        			
        			// get the sprite of the Body    
        			CCSprite sprite = (CCSprite) body.getUserData();
        			        			
        			// Create Particle System
        			CCParticleSystem star = CCQuadParticleSystem.particleWithFile("stars.plist");
                
        			if (star != null) {
        				// Particles live 1 s, matching the delay before removeParticle runs.
        				star.setLife(1.0f);
        				star.setPosition(sprite.getPosition());
        				addChild(star,120);
        				
        		    	CCSequence seq = CCSequence.actions(CCDelayTime.action(1.0f),
        		                CCCallFuncN.action(this, "removeParticle"));
        		    	star.runAction(seq);	
        			}	        			
                
        			// remove sprite
        			G.removeSprite(sprite);      
        			GameManager.sharedGameManager().starsNr = starNumber;
			}
    		
        		// destroy the object
            _world.destroyBody(body);
        }	
	}
	
	/**
	 * Called through CCCallFuncN with the emitter as sender once its delay has finished.
	 */
	public void removeParticle(Object sender) {
		// Hides the emitter, drops its texture from the shared cache, then detaches it with
		// cleanup so its actions stop.
		CCParticleSystem emitter = (CCParticleSystem)sender;
		emitter.setVisible(false);
        CCTextureCache.sharedTextureCache().removeTexture(emitter.getTexture());
        emitter.removeFromParentAndCleanup(true);
	}
	
	/**
	 * Leaves the level for the level-select scene.
	 */
	public void play() {
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
	}
	
	public void onExit(){
		_groundBody = null;
		
		// Runs the parent exit first; the world is disposed afterwards, once the layer's own
		// teardown has run.
		super.onExit();
		_world.dispose();
	}
	

}
