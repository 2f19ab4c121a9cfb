/*
 * Builds one level as a Box2D world with zero gravity, drawn with cocos2d sprites. Four edge
 * fixtures on one ground body enclose a rectangle. Inside it sit three animated sensors tagged 69
 * and seven static obstacles tagged 101 to 107, and a Common node gets the same world. The
 * constructor must call createWorld before any helper, because each helper uses _world. Each
 * frame, tick steps the world, syncs sprites to bodies and scans the listener's contacts: a body
 * tagged 11 is slowed at walls, collects touched tag-69 sensors as stars, and plays obstacle
 * sounds gated by shared flags.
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

public class Level29Layer extends CCLayer{
	
	
	/**
	 * World shared by every helper and by the Common node; null until createWorld runs, and
	 * disposed in cleanup.
	 */
	World _world;
	Body _groundBody;
	/**
	 * The four edge fixtures are kept so tick can recognise a wall contact by comparing fixture
	 * references.
	 */
	Fixture _bottomFixture;
	Fixture _leftFixture;
	Fixture _upFixture;
	Fixture _rightFixture;
	PolygonShape groundBox;
	CCParticleSystem fire;
	MyContactListener contactListener;
	/**
	 * Count of tag-69 sensors removed so far; it is copied to GameManager.starsNr after each
	 * removal.
	 */
	int starNumber;
	/**
	 * Starts false and is only ever set to true, so the wall sound plays at most once for this
	 * layer.
	 */
	boolean stickyOn;
	boolean soundOff;
	/**
	 * Obstacle sound flags: true means that obstacle's sound was the last one played, or that all
	 * are true because of the sound setting; a branch in tick plays only while its flag is false.
	 */
	boolean soundBata;
	boolean soundStripes;
	boolean soundScandurita;
	boolean soundScandurita2;
	boolean soundTriunghi;
	boolean soundTriunghi2;
	boolean soundScandura;
	
	private void createWorld(){
		
		//platforme
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// Zero gravity, so bodies move only from forces or velocities applied elsewhere; doSleep
		// lets resting bodies sleep.
		Vector2 gravity = new Vector2(0.0f, 0.0f);
		boolean doSleep = true;
		_world = new World(gravity, doSleep);
		
		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);
		//Create ground (static body)
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0.0f, 0.0f);
		_groundBody = _world.createBody(groundBodyDef);
		//Define the ground box shape. (bottom of the screen)
		FixtureDef groundBoxDef = new FixtureDef();
		groundBox = new PolygonShape();
		groundBoxDef.shape = groundBox;
		// Each side is a two-vertex shape; the rectangle spans x from winSize.width minus 311
		// scaled units to winSize.width minus 10, and y from winSize.height minus 473 to
		// winSize.height minus 33, all divided by G.PTM_RATIO.
		Vector2[] vertices = new Vector2[2];
		
		vertices[0] = new Vector2((winSize.width - G.scaled_width*311)/ G.PTM_RATIO, (winSize.height - G.scaled_height*473) / G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width - G.scaled_width*10)/ G.PTM_RATIO, (winSize.height - G.scaled_height*473) / G.PTM_RATIO);
		// One shape object is reused for all four sides; Box2D copies the shape into each fixture,
		// so it is disposed only once, after the last side.
		groundBox.set(vertices);
		_bottomFixture = _groundBody.createFixture(groundBoxDef);

		vertices[0] = new Vector2((winSize.width - G.scaled_width*311) / G.PTM_RATIO,(winSize.height - G.scaled_height*473) / G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width - G.scaled_width*311) / G.PTM_RATIO,(winSize.height - G.scaled_height*33) / G.PTM_RATIO);
		groundBox.set(vertices);
		_leftFixture = _groundBody.createFixture(groundBoxDef);

		vertices[0] = new Vector2((winSize.width - G.scaled_width*311) / G.PTM_RATIO, (winSize.height - G.scaled_height*33) / G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width - G.scaled_width*10) / G.PTM_RATIO, (winSize.height - G.scaled_height*33) / G.PTM_RATIO);
		groundBox.set(vertices);
		_upFixture = _groundBody.createFixture(groundBoxDef);

		vertices[0] = new Vector2((winSize.width - G.scaled_width*10)/ G.PTM_RATIO, (winSize.height - G.scaled_height*33) / G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width - G.scaled_width*10)/ G.PTM_RATIO, (winSize.height - G.scaled_height*473) / G.PTM_RATIO);
		groundBox.set(vertices);
		_rightFixture = _groundBody.createFixture(groundBoxDef);
		groundBox.dispose();

		
	}
	
	private void createTipInWorld(CGPoint pPos){
		// Loaded on every call; the twelve frames "1.png" to "12.png" looked up below must come
		// from this sheet.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
		// Create tip sprite, body and shape
		CCSprite tipOne = G.mySpriteWithFile("1.png", true);
		tipOne.setPosition(pPos);
		addChild(tipOne, 1, 69);//tileTag =69 pt tip
		
		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
		// Twelve frames at 0.1 seconds each give a 1.2 second loop that repeats forever.
		for (int i=1;i<=12; ++i) {
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName( String.format( "%d.png",i ) );
			walkAnimFrames.add(frame);
		}
		CCAction  animation = CCRepeatForever.action( CCAnimate.action( CCAnimation.animation("walkAnim3",0.1f, walkAnimFrames) , false) );
		tipOne.runAction(animation);
		
		//declare sprite in world
		BodyDef ballBodyDef = new BodyDef();
		// Static, so the sensor does not move on its own; its body position is the sprite position
		// divided by G.PTM_RATIO.
		ballBodyDef.type = BodyDef.BodyType.StaticBody;;
		ballBodyDef.position.set(tipOne.getPosition().x/G.PTM_RATIO, tipOne.getPosition().y/G.PTM_RATIO);
		Body tipBody=_world.createBody(ballBodyDef);
		// The sprite is stored as user data so tick can sync it and read its tag 69 during
		// contacts.
		tipBody.setUserData(tipOne);
		//shape
		CircleShape circle = new CircleShape();
		circle.setRadius(15*G.scaled_width/G.PTM_RATIO);
		//fixture def
		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 0.0f;
		ballShapeDef.friction = 1f;
		ballShapeDef.restitution = 0.0f;
		// As a sensor it reports contacts without pushing the other body, so touching it only
		// triggers star collection in tick.
		ballShapeDef.isSensor=true;
		tipBody.createFixture(ballShapeDef);
		circle.dispose();

		
	}
	private void createTriangleWithPos(CGPoint p,float angle,int tag){
		//declare sprite in layer
		CCSprite sWall = G.mySpriteWithFile("triunghi.png");
		sWall.setPosition(p);
		// Cocos2d rotates clockwise in degrees while Box2D angles are counterclockwise radians,
		// hence the negated conversion; an angle of 3π/2 gives the sprite -270 degrees.
		sWall.setRotation(-1*ccMacros.CC_RADIANS_TO_DEGREES(angle));

		addChild(sWall, 1, tag);
		//declare sprite in world
		
        BodyDef bodyDef = new BodyDef();
        bodyDef.angle=angle;
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.position.set(p.x / G.PTM_RATIO ,p.y / G.PTM_RATIO );
        Body body = _world.createBody(bodyDef);
        body.setUserData(sWall);
        
        PolygonShape dynamicBox = new PolygonShape();
        // A right triangle with its right angle at (-30,-30) and legs reaching 29 along x and y,
        // scaled by G.scaled_width or G.scaled_height and divided by G.PTM_RATIO.
        Vector2[] verts = {new Vector2(-30 * G.scaled_width / G.PTM_RATIO, -30 * G.scaled_height / G.PTM_RATIO),new Vector2(29 * G.scaled_width / G.PTM_RATIO, -30 * G.scaled_height / G.PTM_RATIO),new Vector2(-30 * G.scaled_width / G.PTM_RATIO, 29 * G.scaled_height / G.PTM_RATIO)};
        dynamicBox.set(verts);
        
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = dynamicBox;
        // Density does not move a static body; friction and restitution shape how a moving body
        // bounces off the triangle.
        fixtureDef.density = 0.6f;
        fixtureDef.friction = 3;
        fixtureDef.restitution = 0.5f;
        body.createFixture(fixtureDef);
        dynamicBox.dispose();
		
	}
	
	private void addNewBodyWithCoords(CGPoint p,float angle,String spriteFileName,int tag) {
		CCSprite sprite =null;
		if(spriteFileName!=null){
		//declare sprite in layer
		sprite = G.mySpriteWithFile(spriteFileName);
		sprite.setPosition(p);
		sprite.setRotation(-1*ccMacros.CC_RADIANS_TO_DEGREES(angle));
		addChild(sprite, 1, tag);
		}
		//declare sprite in world
		
        BodyDef bodyDef = new BodyDef();
        bodyDef.angle=angle;
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.position.set(p.x / G.PTM_RATIO ,p.y / G.PTM_RATIO );
        Body body = _world.createBody(bodyDef);
        body.setUserData(sprite);
        
        PolygonShape dynamicBox = new PolygonShape();
        // Half-extents are half the sprite's content width and height, divided by G.PTM_RATIO and
        // multiplied by the scale factors, so the box matches the scaled image.
        dynamicBox.setAsBox(sprite.getContentSize().width/G.PTM_RATIO/2f*G.scaled_width,sprite.getContentSize().height/G.PTM_RATIO/2f*G.scaled_height);
        
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = dynamicBox;
        fixtureDef.density = 3;
        fixtureDef.friction = 0.3f;
        fixtureDef.restitution = 0.5f;
        body.createFixture(fixtureDef);
        dynamicBox.dispose();
        
    }
	
	private void addAnimatedFanandBg(){
		//bg 
		CGSize winSizeBg = CCDirector.sharedDirector().winSize();
		CCSprite bgw2 = G.mySpriteWithFile("bgw2.png");
		bgw2.setPosition(winSizeBg.width/2,winSizeBg.height/2);
		// The background at z -1 sits below the bodies at z 1 and Common at z 2, while lipici at z
		// 60 is drawn above them all.
		addChild(bgw2,-1);
		CCSprite lipici = G.mySpriteWithFile("lipici.png");
		lipici.setPosition(winSizeBg.width/2,winSizeBg.height/2);
		addChild(lipici,60);
	}
	
	public Level29Layer() {
		
		addAnimatedFanandBg();
		//sound
	    soundOff=G.getUserSetting("soundOn", false);
	    if(soundOff==false){
	    	soundBata=false;
	    	soundStripes=false;
		    soundScandurita=false;
		    soundScandurita2=false;
		    soundTriunghi=false;
		    soundTriunghi2=false;
		    soundScandura=false;
		    SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sticky2); 
	    }else{
	        soundBata=true;
	    	soundStripes=true;
		    soundScandurita=true;
		    soundScandurita2=true;
		    soundTriunghi=true;
		    soundTriunghi2=true;
		    soundScandura=true;
	    }
	    
		CGSize winSize = CCDirector.sharedDirector().winSize();
		starNumber=0;
		// create world
		createWorld();
		
		createTipInWorld(CGPoint.ccp(160*G.scaled_width,90*G.scaled_height));
		createTipInWorld(CGPoint.ccp(60*G.scaled_width,300*G.scaled_height));
		createTipInWorld(CGPoint.ccp(190*G.scaled_width,230*G.scaled_height));
		
		// The angle 3π/2 is 270 degrees, and 3π/3 reduces to π, or 180 degrees; tags 101 to 107
		// give each obstacle its own sound branch in tick.
		createTriangleWithPos(CGPoint.ccp(170*G.scaled_width,417*G.scaled_height),(float) (3*Math.PI/2),101);
		createTriangleWithPos(CGPoint.ccp(252*G.scaled_width,417*G.scaled_height),(float) (3*Math.PI/3),102);
		addNewBodyWithCoords(CGPoint.ccp(winSize.width-23*G.scaled_width,360*G.scaled_height),0.0f,G.stripes,103);
		addNewBodyWithCoords(CGPoint.ccp(winSize.width-125*G.scaled_width,267*G.scaled_height),(float)(Math.PI/2f),G.scandurita,104);
		addNewBodyWithCoords(CGPoint.ccp(winSize.width-173*G.scaled_width,267*G.scaled_height),(float)(Math.PI/2f),G.scandurita,105);
		addNewBodyWithCoords(CGPoint.ccp(winSize.width-183*G.scaled_width,330*G.scaled_height),0.0f,G.scandura,106);
		addNewBodyWithCoords(CGPoint.ccp(winSize.width*0.5f,25*G.scaled_height),0.0f,G.bata_vertical_mare,107);
		
		// Receives the world, two scaled positions and the value 29; added at z 2, above the
		// obstacles.
		Common commonEllements = new Common(_world,CGPoint.ccp(180*G.scaled_width,330*G.scaled_height),CGPoint.ccp(40*G.scaled_width,415*G.scaled_height),29);
		addChild(commonEllements,2);
		// Calls tick every frame from here on.
		schedule("tick");
	}
	public void reloadGame(){
		// Asks GameManager to run the scene with ID kLevel29Scene.
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel29Scene);
	}
	
	public  void tick(float dt){
		
		// Ten velocity and ten position iterations per step.
		_world.step(dt, 10 ,10);
		
		// Bodies without user data, such as the ground body, are skipped; each other sprite gets
		// its body's pose converted back by multiplying by G.PTM_RATIO and negating the angle in
		// degrees.
		Iterator<Body> itb = _world.getBodies();
		while(itb.hasNext()){
			Body body = itb.next();
			if(body.getUserData()!=null){
				CCSprite sprite = (CCSprite) body.getUserData();
				sprite.setPosition(CGPoint.ccp(body.getPosition().x*G.PTM_RATIO, body.getPosition().y *G.PTM_RATIO));
				sprite.setRotation(-1*ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
			}
		}
		
		// Bodies are collected here and destroyed only after the contact scan, so no fixture named
		// by a later contact in the list disappears mid-loop.
		Vector<Body> toDestroy = new Vector<Body>();
		for(int i=0; i<contactListener._contacts.size();++i) {
			MyContactListener.MyContact contact = contactListener._contacts.get(i);
			
			
			 //opresc tipul de lipici
			if(contact.fixtureA==_bottomFixture||contact.fixtureB==_bottomFixture||
			   contact.fixtureA==_leftFixture||contact.fixtureB==_leftFixture||
			   contact.fixtureA==_upFixture||contact.fixtureB==_upFixture||
			   contact.fixtureA==_rightFixture||contact.fixtureB==_rightFixture){
				
				 // A wall contact is matched on either fixture, and fixtureB's body is then
				 // checked; a tag-11 body gets linear damping 80 and zero spin, so it nearly stops
				 // at the wall.
				 Body bodyB = contact.fixtureB.getBody();
				 CCSprite spriteB = (CCSprite) bodyB.getUserData();
				 if(spriteB.getTag()==11){
        			 bodyB.setLinearDamping(80f);
        			 bodyB.setAngularVelocity(0);
					}
				 // stickyOn stays true afterwards, so this sound plays once for the layer's life.
				 if(soundOff==false){
					if(stickyOn==false){
						stickyOn=true;
						G.effectPlay(G.sunetsticky);
					}
				 }
			}
            
			
			Body bodyA = contact.fixtureA.getBody();
            Body bodyB = contact.fixtureB.getBody();
			// Tags are compared only when both bodies carry sprites; the ground body has none.
			if(bodyA.getUserData() != null && bodyB.getUserData() != null) {
				
				CCSprite spriteA = (CCSprite) bodyA.getUserData();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();
				//find body to destroy
              if((spriteA.getTag()==69&&spriteB.getTag()==11)){
            	  // The tag-69 sensor is queued whichever side of the pair it is on; the tag-11
            	  // body is kept.
            	  toDestroy.add(bodyA);
            	  //sunet
            	  if(soundOff==false){
  						G.effectPlay(G.sunetbanut);
  					}
			  }else if((spriteA.getTag()==11&&spriteB.getTag()==69)){
            	  toDestroy.add(bodyB);
            	  //sunet
            	  if(soundOff==false){
          				G.effectPlay(G.sunetbanut);
          			}
			  }
              //play the sound of the body that was hit
              else if((spriteA.getTag()==11&&spriteB.getTag()==101)||(spriteA.getTag()==101&&spriteB.getTag()==11)){
        		  // Example: hits on 103, 103, 104 and 103 play three sounds, since repeating the
        		  // last obstacle finds its flag already true and hitting another clears it; 101
        		  // and 102 share one sound but keep separate flags.
        		  if(soundTriunghi==false){
    				  //play sound corresponding
      				  G.effectPlay(G.sunettriunghi);
      				  soundBata=false;soundStripes=false;
      				  soundScandurita=false;soundScandurita2=false;soundTriunghi=true;soundTriunghi2=false;
      				  soundScandura=false;
      			  }
              }
              else if((spriteA.getTag()==11&&spriteB.getTag()==102)||(spriteA.getTag()==102&&spriteB.getTag()==11)){
        		  if(soundTriunghi2==false){
    				  //play sound corresponding
      				  G.effectPlay(G.sunettriunghi);
      				  soundBata=false;soundStripes=false;
      				  soundScandurita=false;soundScandurita2=false;soundTriunghi=false;soundTriunghi2=true;
      				  soundScandura=false;
      			  }
              }
              else if((spriteA.getTag()==11&&spriteB.getTag()==103)||(spriteA.getTag()==103&&spriteB.getTag()==11)){
        		  if(soundStripes==false){
    				  //play sound corresponding
      				  G.effectPlay(G.sunetstripes);
      				  soundBata=false;soundStripes=true;
      				  soundScandurita=false;soundScandurita2=false;soundTriunghi=false;soundTriunghi2=false;
      				  soundScandura=false;
      			  }
              }
              else if((spriteA.getTag()==11&&spriteB.getTag()==104)||(spriteA.getTag()==104&&spriteB.getTag()==11)){
        		  if(soundScandurita==false){
    				  //play sound corresponding
      				  G.effectPlay(G.sunetscandurita);
      				  soundBata=false;soundStripes=false;
      				  soundScandurita=true;soundScandurita2=false;soundTriunghi=false;soundTriunghi2=false;
      				  soundScandura=false;
      			  }
              }
              else if((spriteA.getTag()==11&&spriteB.getTag()==105)||(spriteA.getTag()==105&&spriteB.getTag()==11)){
        		  if(soundScandurita2==false){
    				  //play sound corresponding
      				  G.effectPlay(G.sunetscandurita);
      				  soundBata=false;soundStripes=false;
      				  soundScandurita=false;soundScandurita2=true;soundTriunghi=false;soundTriunghi2=false;
      				  soundScandura=false;
      			  }
              }
              else if((spriteA.getTag()==11&&spriteB.getTag()==106)||(spriteA.getTag()==106&&spriteB.getTag()==11)){
        		  if(soundScandura==false){
    				  //play sound corresponding
      				  G.effectPlay(G.sunetscandura);
      				  soundBata=false;soundStripes=false;
      				  soundScandurita=false;soundScandurita2=false;soundTriunghi=false;soundTriunghi2=false;
      				  soundScandura=true;
      			  }
              }
              else if((spriteA.getTag()==11&&spriteB.getTag()==107)||(spriteA.getTag()==107&&spriteB.getTag()==11)){
        		  // Like each branch above, this sets only its own flag true and clears the other
        		  // six.
        		  if(soundBata==false){
    				  //play sound corresponding
      				  G.effectPlay(G.sunetbata_vertical_mare);
      				  soundBata=true;soundStripes=false;
      				  soundScandurita=false;soundScandurita2=false;soundTriunghi=false;soundTriunghi2=false;
      				  soundScandura=false;
      			  }
              }
              
			}
		}
		
		
		// Each queued body raises starNumber, turns its sprite red, passes it to G.removeSprite
		// and publishes the running count to GameManager.
		for(int i = 0; i < toDestroy.size(); i++) {
			Body body = toDestroy.get(i);
			
			//Check if CCSprite is associated with the body
			if(body.getUserData() != null) {
				
				starNumber+=1;
				CCSprite sprite = (CCSprite) body.getUserData();
				sprite.setColor(ccColor3B.ccRED);
				G.removeSprite(sprite);
				GameManager.sharedGameManager().starsNr=starNumber;
			}
			
			// Destroyed after its sprite is handled, whether or not it had user data.
			_world.destroyBody(body);
		}
		
	}
			
		
	public void removeParticle(Object sender){
		CCParticleSystem emitter = (CCParticleSystem)sender;
		emitter.setVisible(false);
		CCTextureCache.sharedTextureCache().removeTexture(emitter.getTexture());
		emitter.removeFromParentAndCleanup(true);    
	}
	
	public void onExit(){
	         
		// Drops the ground body reference before the base class handles the exit.
		_groundBody=null;
	            
		super.onExit();
	}	            
	
	
	@Override
	public void cleanup(){
		// super.cleanup runs first, and in cocos2d that unschedules selectors, so tick no longer
		// steps the world once it is disposed.
		super.cleanup();
		_world.dispose();
	}
	
}
