/*
 * Builds and runs one level: a zero-gravity Box2D world fenced by four wall edges, holding
 * animated tip sensors, four rotated triangles, a poison sensor and a stripes block, each body
 * carrying its CCSprite as user data. The constructor creates the world first, because every
 * create method adds bodies to _world, then adds a Common node sharing that world and schedules
 * tick. Each frame tick steps the world and copies body positions onto sprites. It then walks the
 * listener's contact list to play sounds, damp the tag 11 body at walls and queue touched tips and
 * poison for removal. Queued bodies are destroyed only after the contact loop ends.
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
import org.cocos2d.types.ccColor3B;

public class Level23Layer extends CCLayer {		
    Body _groundBody; 
    World _world;
    MyContactListener contactListener;
    Fixture _bottomFixture;
    Fixture _upFixture;
    Fixture _leftFixture;
    Fixture _rightFixture;
    /**
     * Set on the first wall contact so the sticky sound plays once; nothing in this class clears
     * it.
     */
    boolean stickyOn;
    /**
     * These five flags remember which obstacle last played its sound: tick sets one true and the
     * rest false, so repeated contacts with the same obstacle stay silent until a different one is
     * hit.
     */
    boolean soundStripes;
    boolean soundTriunghi;
    boolean soundTriunghi2;
    boolean soundTriunghi3;
    boolean soundTriunghi4;
    /**
     * Read from the soundOn user setting in the constructor; the effect calls in tick run only
     * while it is false.
     */
    boolean soundOff;
    /**
     * Incremented in tick for each destroyed tip and copied to GameManager.starsNr after every
     * increment.
     */
    int starNumber;
    PolygonShape groundBox;
    CCParticleSystem fire;
    
    /**
     * The four edge fixtures are kept in fields so tick can recognise wall contacts by comparing
     * fixture references.
     */
    private void createWorld() {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// Create the world	
		Vector2 gravity = new Vector2(0.0f, 0.0f);		
		// Lets bodies at rest sleep; with zero gravity they keep their velocity until contacts or
		// damping change it.
		boolean doSleep = true;		
		_world = new World(gravity, doSleep);
		
		// Create the contact listener		
		contactListener = new MyContactListener();		
		// tick reads this listener's _contacts list after each step instead of reacting inside
		// callbacks.
		_world.setContactListener(contactListener);
		
		// Create the ground body		
		BodyDef groundBodyDef = new BodyDef();		
		groundBodyDef.position.set(0,0); // bottom-left corner		
		_groundBody = _world.createBody(groundBodyDef);
		// Define the ground fixture
        FixtureDef groundBoxDef = new FixtureDef();
        // One shape serves all four edges: createFixture copies the shape's current geometry into
        // the fixture, so it can be reset between calls and disposed once at the end.
        groundBox = new PolygonShape();
        groundBoxDef.shape = groundBox;
       
		
		// Define the ground box shape.   
        Vector2[] edgeVerts = new Vector2[2];
        // bottom line      
        edgeVerts[0] = new Vector2((winSize.width-G.scaled_width*311.0f)/G.PTM_RATIO, (winSize.height-G.scaled_height*473.0f)/G.PTM_RATIO);
        edgeVerts[1] = new Vector2((winSize.width-G.scaled_width*10.0f)/G.PTM_RATIO, (winSize.height-G.scaled_height*473.0f)/G.PTM_RATIO);
        groundBox.set(edgeVerts);
        _bottomFixture = _groundBody.createFixture(groundBoxDef);
        // left line               
         edgeVerts[0] = new Vector2((winSize.width-G.scaled_width*311.0f)/G.PTM_RATIO, (winSize.height-G.scaled_height*473.0f)/G.PTM_RATIO);
         edgeVerts[1] = new Vector2((winSize.width-G.scaled_width*311.0f)/G.PTM_RATIO, (winSize.height-G.scaled_height*33.0f)/G.PTM_RATIO);
         groundBox.set(edgeVerts);
         _leftFixture = _groundBody .createFixture(groundBoxDef);
        // up line       
         edgeVerts[0] = new Vector2((winSize.width-G.scaled_width*311.0f)/G.PTM_RATIO, (winSize.height-G.scaled_height*33.0f)/G.PTM_RATIO);
         edgeVerts[1] = new Vector2((winSize.width-G.scaled_width*10.0f)/G.PTM_RATIO, (winSize.height-G.scaled_height*33.0f)/G.PTM_RATIO);
         groundBox.set(edgeVerts);
         _upFixture = _groundBody.createFixture(groundBoxDef);
  
        // right line      
        edgeVerts[0] = new Vector2((winSize.width-G.scaled_width*10.0f)/G.PTM_RATIO, (winSize.height-G.scaled_height*33.0f)/G.PTM_RATIO);
        edgeVerts[1] = new Vector2((winSize.width-G.scaled_width*10.0f)/G.PTM_RATIO, (winSize.height-G.scaled_height*473.0f)/G.PTM_RATIO);
        groundBox.set(edgeVerts);
        _rightFixture = _groundBody.createFixture(groundBoxDef);
        // Native shape memory is released here; the fixtures already hold their own copies.
        groundBox.dispose();
	}
    
	/**
	 * Tag 69 is what tick matches against tag 11 to remove the tip and count a star.
	 */
	private void createTipInWorld(CGPoint pPos) {
    	// add the sprite into world
        // define tip static body    	
        CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");          
        CCSprite tipOne = G.mySpriteWithFile("1.png", true);
        tipOne.setPosition(pPos);     
        addChild(tipOne, 1, 69);       
         // animation
        ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
        // Twelve frames at 0.1 s each give a 1.2 s loop repeated forever.
        for(int i = 1; i <=12 ; ++i) {	
        	CCSpriteFrame frame2 = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png", i));
        	walkAnimFrames.add(frame2);
        }
        CCAction animation3 = CCRepeatForever.action((CCAnimate.action(CCAnimation.animation("walkAnim3" , 0.1f, walkAnimFrames), false)));
        tipOne.runAction(animation3);
        
        // define tip body        
          BodyDef ballBodyDef = new BodyDef();        
          ballBodyDef.type = BodyDef.BodyType.StaticBody;        
          ballBodyDef.position.set(tipOne.getPosition().x/G.PTM_RATIO, tipOne.getPosition().y/G.PTM_RATIO);        
          Body tipBody = _world.createBody(ballBodyDef);
          // define userData of the body
          tipBody.setUserData(tipOne);          
          // define tip shape        
          CircleShape circle = new CircleShape();        
          // A radius of 15 scaled pixels, converted the same way as positions.
          circle.setRadius(15.0f*G.scaled_width/G.PTM_RATIO);
          // define tip shape definition      
          FixtureDef ballShapeDef = new FixtureDef();        
          ballShapeDef.shape = circle;        
          ballShapeDef.density = 0.0f;        
          ballShapeDef.friction = 1.0f;        
          ballShapeDef.restitution = 0.0f;        
          // As a sensor the circle reports contacts but produces no collision response, so the
          // touching body passes through it.
          ballShapeDef.isSensor = true;
          tipBody.createFixture(ballShapeDef);
          circle.dispose();
    }    

    /**
     * The tag passed in (101 to 104 here) selects which sound flag tick toggles on contact.
     */
    public void  createTriangleWithPos(CGPoint p, float angle, int tag) {
         CCSprite sWall = G.mySpriteWithFile("triunghi.png");
         sWall.setPosition(CGPoint.ccp(p.x, p.y));
         // Box2D angles are counterclockwise radians and cocos2d rotation is clockwise degrees,
         // hence the negation: angle 4.712389 becomes -270 degrees.
         sWall.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(angle));
    	
         addChild(sWall, 1, tag);
         		
    	BodyDef bodyDef = new BodyDef();
        bodyDef.angle=angle;	
    	bodyDef.type = BodyDef.BodyType.StaticBody;
    	bodyDef.position.set(p.x/G.PTM_RATIO, p.y/G.PTM_RATIO);	
    	Body body = _world.createBody(bodyDef);
        body.setUserData(sWall); 
    	PolygonShape dynamicBox = new PolygonShape();
        Vector2[] verts = new Vector2[3];
        // A right triangle with its square corner at (-30, -30) scaled pixels and legs of 59 along
        // +x and +y, turned by bodyDef.angle.
        verts[0] = new Vector2(-30.0f*G.scaled_width/G.PTM_RATIO, -30.0f*G.scaled_height/G.PTM_RATIO);
        verts[1] = new Vector2( 29.0f*G.scaled_width/G.PTM_RATIO,-30.0f*G.scaled_height/G.PTM_RATIO);
        verts[2] = new Vector2( -30.0f*G.scaled_width/G.PTM_RATIO, 29.0f*G.scaled_height/G.PTM_RATIO);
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
     * The poison body uses tag 20; tick colours the tag 11 sprite magenta and queues this body for
     * removal when they touch.
     */
    private void createPoisonWithPos(CGPoint p) {
    /************************************* Create Poison ************************************ */  
        
        CCSprite puddle = G.mySpriteWithFile("otrava.png");
        puddle.setPosition(p);
           
        addChild(puddle, 1, 20);
        	
    	BodyDef puddleBodyDef = new BodyDef();
    	puddleBodyDef.type = BodyDef.BodyType.DynamicBody;
    	puddleBodyDef.position.set(p.x/G.PTM_RATIO, p.y/G.PTM_RATIO);	
    	Body puddleBody = _world.createBody(puddleBodyDef);
        
        
        puddleBody.setUserData(puddle); 
    	PolygonShape dynamicPuddle = new PolygonShape();
        // setAsBox takes half-widths, so the sprite's content size is halved, converted and then
        // scaled.
        dynamicPuddle.setAsBox((puddle.getContentSize().width/G.PTM_RATIO/2)*G.scaled_width,(puddle.getContentSize().height/G.PTM_RATIO/2)*G.scaled_height);
        
    	
    	FixtureDef puddleShapeDef = new FixtureDef();
    	puddleShapeDef.shape = dynamicPuddle;	
    	puddleShapeDef.density = 0.0f;
    	puddleShapeDef.friction = 0.0f;
    	puddleShapeDef.restitution = 0.0f;
    	puddleShapeDef.isSensor=true;
    	puddleBody.createFixture(puddleShapeDef);
    	dynamicPuddle.dispose();
    	
    	
    }
    
    /**
     * Every sprite made here uses tag 123, which tick treats as the stripes obstacle.
     */
    private void addNewBodyWithCoords(CGPoint p, float angle, String spriteFileName) {
    	CCSprite sprite = null;   
    	 // add the sprite of wall into the world
    	if (null != spriteFileName) {   
	        sprite = G.mySpriteWithFile(spriteFileName);
	        sprite.setPosition(p);
	        sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(angle));
	        addChild(sprite, 1, 123);   
    	}
    	
    	BodyDef bodyDef = new BodyDef();
        bodyDef.angle=angle;
    	
    	bodyDef.type = BodyDef.BodyType.StaticBody;
    	bodyDef.position.set(p.x/G.PTM_RATIO, p.y/G.PTM_RATIO);	
    	Body body = _world.createBody(bodyDef);
        body.setUserData(sprite); 
    	PolygonShape dynamicBox = new PolygonShape();
        // The box is sized from the sprite, so its half-extents follow the image dimensions scaled
        // like the other bodies.
        dynamicBox.setAsBox((sprite.getContentSize().width/G.PTM_RATIO/2)*G.scaled_width,(sprite.getContentSize().height/G.PTM_RATIO/2)*G.scaled_height);
       
    	
    	FixtureDef fixtureDef = new FixtureDef();
    	fixtureDef.shape = dynamicBox;	
    	fixtureDef.density = 3.0f;
    	fixtureDef.friction = 0.3f;
    	fixtureDef.restitution = 0.5f;
    	body.createFixture(fixtureDef);
    	dynamicBox.dispose();
    }
    
    private void addAnimatedFanandBg(){   

    /**************** BackGround ******************/    
        CGSize winSizeBg = CCDirector.sharedDirector().winSize(); 
                         
        CCSprite bgw2 = G.mySpriteWithFile("bgw2.png"); 
        bgw2.setPosition(winSizeBg.width/2, winSizeBg.height/2); 
        // The background sits at z -1 behind the level objects at z 1 and the Common node at z 2.
        addChild(bgw2,-1);
        
     /****************** LIPICI **************************/
       
        CCSprite lipici = G.mySpriteWithFile("lipici.png");
        lipici.setPosition(winSizeBg.width/2, winSizeBg.height/2);
      
        // z 60 draws this overlay above the level objects but below the particle effects added at
        // z 120.
        addChild(lipici, 60); 
        
    }

    public Level23Layer() {
    	      
        // add background and sticky overlay    	
        addAnimatedFanandBg();

    	soundOff=G.getUserSetting("soundOn", false);
    	// With sound enabled all five flags start false, so the first contact with any obstacle
    	// plays its sound.
    	if(soundOff==false) {
    		soundStripes=false;
    		soundTriunghi=false;
    		soundTriunghi2=false;
      		soundTriunghi3=false;
       		soundTriunghi4=false;    
               		 		
    		// Only sticky2 is preloaded here; the other effects are played through G.effectPlay in
    		// tick.
    		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sticky2);
    	}else {
    		// All flags start true; since only a branch that has just played a sound clears the
    		// others, none of these obstacle sounds ever plays.
    		soundStripes=true;
    		soundTriunghi=true;
    		soundTriunghi2=true;
      		soundTriunghi3=true;
       		soundTriunghi4=true;
    	}

        CCDirector.sharedDirector().winSize();
        starNumber=0;
    	// Must run before the create calls below, which all add bodies to _world.
    	createWorld(); 
    	    	
    	createTipInWorld(CGPoint.ccp(G.scaled_width*160, 170*G.scaled_height));
    	createTipInWorld(CGPoint.ccp(G.scaled_width*160, 300*G.scaled_height));
    	createTipInWorld(CGPoint.ccp(50*G.scaled_width, 120*G.scaled_height));
    	
    	// Angles are 3π/2, π, π/2 and 2π, giving sprite rotations of -270, -180, -90 and -360
    	// degrees; each triangle has its own tag so each has its own sound flag.
    	createTriangleWithPos(CGPoint.ccp(40*G.scaled_width, 300*G.scaled_height),4.712389f,101);
    	createTriangleWithPos(CGPoint.ccp(278*G.scaled_width, 300*G.scaled_height),3.1415927f,102);
    	createTriangleWithPos(CGPoint.ccp(280*G.scaled_width, 37*G.scaled_height),1.5707964f,103);
    	createTriangleWithPos(CGPoint.ccp(160*G.scaled_width, 37*G.scaled_height),6.2831855f,104);

    	createPoisonWithPos(CGPoint.ccp(220*G.scaled_width, 200*G.scaled_height));
    	addNewBodyWithCoords(CGPoint.ccp(95*G.scaled_width, 90*G.scaled_height), 0,G.stripes);
    	// Common receives the same world, so its bodies are stepped and reported by the same
    	// contact listener; it also takes two points and 23.
    	Common commonEllements = new Common(_world,  CGPoint.ccp(50*G.scaled_width, 50*G.scaled_height),CGPoint.ccp(160*G.scaled_width, 400*G.scaled_height), 23);
    	addChild(commonEllements,2);
      	// Calls tick every frame with the elapsed time.
      	schedule("tick");      	
        
    }     
    
    public void reloadGame() {
    	// Asks GameManager to run the scene registered as kLevel23Scene.
    	GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel23Scene);
    }

    public void tick(float dt) {   
    	

		// Advances physics by dt with 10 velocity and 10 position iterations before any sprite is
		// synced.
		_world.step(dt, 10, 10);	
		Iterator<Body> bodies = _world.getBodies();
      
    // Update the sprite's position to where their physics bodies are
		
    	while(bodies.hasNext()) { 
    		Body body = bodies.next();    	
    		// Bodies without a sprite, such as the wall body, are skipped; all others get position
    		// and negated degree rotation from their body.
    		if (body.getUserData() != null) {
    			CCSprite sprite = (CCSprite)body.getUserData();    			
    			sprite.setPosition(CGPoint.ccp(body.getPosition().x * G.PTM_RATIO, body.getPosition().y * G.PTM_RATIO));        
    			sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));        	
    		}
    	} 
    	
     	// Check for collisions    	
    	
    	Vector<Body> toDestroy = new Vector<Body>();
    	  	
    	// Bodies are only collected here and destroyed after the loop, so fixtures referenced by
    	// later contacts in the list are still valid while it runs.
    	for(int i = 0; i < contactListener._contacts.size(); i++) {    		
    		MyContactListener.MyContact contact = contactListener._contacts.get(i);
    		// A contact involving any of the four wall fixtures counts as a wall hit.
    		if (contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture || 
    			contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture ||
    			contact.fixtureA == _upFixture || contact.fixtureB == _upFixture ||
    		    contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture) {    		
    			
    			Body bodyB = contact.fixtureB.getBody();   			
    			CCSprite spriteB = (CCSprite)bodyB.getUserData();
    			// Heavy linear damping and zero spin make the tag 11 body come to rest against the
    			// wall.
    			if(spriteB.getTag()==11) {
           		 bodyB.setLinearDamping(80);
           		 bodyB.setAngularVelocity(0); 	   			 
    			}
           		 if(soundOff==false)
           		 {
           			 if(stickyOn==false)
           			 {
           				 stickyOn=true;
           				 G.effectPlay(G.sunetsticky);	
           			 }
           		 }
	     		}
        	
    		// Check for collision with a tip, poison, stripes or triangle    		
    		Body bodyA = contact.fixtureA.getBody();
    		Body bodyB = contact.fixtureB.getBody();
    		
    		// Contacts without a sprite on both sides, such as wall contacts, stop here and reach
    		// none of the tag checks below.
    		if (bodyA.getUserData() == null || bodyB.getUserData() == null)
    			continue;
 		
    		CCSprite spriteA = (CCSprite) bodyA.getUserData();
    		CCSprite spriteB = (CCSprite) bodyB.getUserData();   		
 		
    		// A tip touched in either fixture order is queued; the star count happens in the
    		// removal loop.
    		if (spriteA.getTag() == 69  && spriteB.getTag() == 11) {    			
    			toDestroy.add(bodyA); 
	          	 if(soundOff==false)
	          		G.effectPlay(G.sunetbanut);     
            }
    		
    		else if (spriteA.getTag() == 11 && spriteB.getTag() == 69) {    			
    			toDestroy.add(bodyB);   
	          	 if(soundOff==false)
	          		G.effectPlay(G.sunetbanut);     			
    		}
    		//--------------------------------------------------------    		
    		else if (spriteA.getTag() == 20 && spriteB.getTag() == 11) {
    			if(soundOff==false)
    				G.effectPlay(G.sunetotrava);  
            	// The tag 11 sprite is tinted magenta and the poison body is queued for removal.
            	spriteB.setColor(ccColor3B.ccMAGENTA);
            	toDestroy.add(bodyA);    			
    		}
    		
            else if (spriteA.getTag() == 11 && spriteB.getTag() == 20) {    			
            	if(soundOff==false)
            		G.effectPlay(G.sunetotrava);  
            	spriteA.setColor(ccColor3B.ccMAGENTA);
            	toDestroy.add(bodyB); 
    		}    		
    		//----------------------------------------------------------
            else if((spriteA.getTag() == 11 && spriteB.getTag() == 123)
            		||(spriteA.getTag() == 123 && spriteB.getTag() == 11)){
            	// Example: touching triangle 101 plays the sound and sets soundTriunghi; touching
            	// 101 again is silent; touching the stripes plays theirs and clears soundTriunghi,
            	// so 101 sounds again next time.
            	if(soundStripes==false)
            	{
            		G.effectPlay(G.sunetstripes); 
            		soundStripes=true;
            		soundTriunghi=false;
            		soundTriunghi2=false;
              		soundTriunghi3=false;
               		soundTriunghi4=false;         		
            	}
            }
            
            else if((spriteA.getTag() == 11 && spriteB.getTag() == 101)
            		||(spriteA.getTag() == 101 && spriteB.getTag() == 11)){
            	if(soundTriunghi==false)
            	{
            		G.effectPlay(G.sunettriunghi);
            		soundStripes=false;
            		soundTriunghi=true;
            		soundTriunghi2=false;
              		soundTriunghi3=false;
               		soundTriunghi4=false;
            	}
            }
            else if((spriteA.getTag() == 11 && spriteB.getTag() == 102)
            		||(spriteA.getTag() == 102 && spriteB.getTag() == 11)){
            	if(soundTriunghi2==false)
            	{
            		G.effectPlay(G.sunettriunghi);
            		soundStripes=false;
            		soundTriunghi=false;
            		soundTriunghi2=true;
              		soundTriunghi3=false;
               		soundTriunghi4=false;
            	}
            }
            else if((spriteA.getTag() == 11 && spriteB.getTag() == 103)
            		||(spriteA.getTag() == 103 && spriteB.getTag() == 11)){
            	if(soundTriunghi3==false)
            	{
            		G.effectPlay(G.sunettriunghi);
            		soundStripes=false;
            		soundTriunghi=false;
            		soundTriunghi2=false;
              		soundTriunghi3=true;
               		soundTriunghi4=false;
            	}
            }
            else if((spriteA.getTag() == 11 && spriteB.getTag() == 104)
            		||(spriteA.getTag() == 104 && spriteB.getTag() == 11)){
            	if(soundTriunghi4==false)
            	{
            		G.effectPlay(G.sunettriunghi);
            		soundStripes=false;
            		soundTriunghi=false;
            		soundTriunghi2=false;
              		soundTriunghi3=false;
               		soundTriunghi4=true;
            	}
            }
    		//---------------------------------------------------------------------
    	}
    	
    	// destroy the collision bodies and sprites

    	for(int i = 0; i < toDestroy.size(); i++) {
    		Body body = toDestroy.get(i);
    		
    		if (body.getUserData() != null) {
    			// Only a tip removal increments this count and copies it into starsNr.
     		   
    			CCSprite sprite = (CCSprite) body.getUserData();    			
    			// Only tip bodies raise starNumber; the new total is written to
    			// GameManager.starsNr each time.
    			if (sprite.getTag() == 69) {
    			  starNumber++;
     				    				
    			  G.removeSprite(sprite);	
    			  //set a global var
    			  GameManager.sharedGameManager().starsNr=starNumber;
    				   			
    			}
    			else if(sprite.getTag() == 20) {
 				   // poison removed
  			   CCParticleSystem poison2 = CCQuadParticleSystem.particleWithFile("cacatPoison.plist");
 			   // The one-second particle effect is shown only if the file loaded; a delayed
 			   // callback to removeParticle removes it after one second.
 			   if (poison2!=null){
 				  poison2.setLife(1.0f);
 				  poison2.setPosition(sprite.getPosition());
  				  addChild(poison2, 120);
  				poison2.runAction(CCSequence.actions(CCDelayTime.action(1.0f), CCCallFuncN.action(this, "removeParticle")));
 			   }
 						    				
    				G.removeSprite(sprite);
    				 // Tells GameManager the poison was reached.
    				 GameManager.sharedGameManager().plateIsPoison=true;
    			  		    				
    			}
    		
    		}
    		// Destroyed for every queued body, whether or not it still has a sprite.
    		_world.destroyBody(body);
    	}    	
	}	 
    
    /**
     * Hides the emitter, drops its texture from the shared cache and detaches it with cleanup so
     * its actions stop.
     */
    public void removeParticle(Object sender) {		 
         CCParticleSystem emitter = (CCParticleSystem)sender;		
 		 emitter.setVisible(false);		
         CCTextureCache.sharedTextureCache().removeTexture(emitter.getTexture());
         emitter.removeFromParentAndCleanup(true);
 	}
 	
	public void onExit() { 
		_groundBody = null;
	  	super.onExit();
	  	// The native world is disposed after the base exit handling runs.
	  	_world.dispose();
	 }
}
