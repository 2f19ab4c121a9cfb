/*
 * Builds and runs one game level: a static background and overlay, a Box2D world with zero gravity
 * enclosed by four edge walls, three animated tip pickups, a poison puddle and four static
 * obstacles, plus a shared Common node built on the same world. The constructor builds everything
 * and schedules tick, which steps the physics each frame, moves each body's sprite to match it,
 * and reads the contact listener's list to collect tips, apply poison, slow a tag-11 body on the
 * walls and play hit sounds. Bodies are destroyed only after the contact scan finishes, and onExit
 * disposes the world.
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

public class Level19Layer extends CCLayer {

	/**
	 * Declared but not assigned anywhere in this class.
	 */
	CCParticleSystem fire;
	
	World _world;
	Body _groundBody;
	Fixture _bottomFixture, _leftFixture, _upFixture ,_rightFixture;
	PolygonShape groundBox;
	MyContactListener contactListener;
	/**
	 * Set true on the first wall contact and never cleared here, so the sticky sound plays at most
	 * once per layer instance.
	 */
	boolean stickyOn;
	/**
	 * Each obstacle flag blocks a repeat of that obstacle's hit sound until a tag-11 body strikes
	 * a different obstacle.
	 */
	boolean soundOff, soundScarita, soundScarita2, soundCub, soundBata;
	/**
	 * Incremented once per destroyed tip and copied to GameManager.starsNr.
	 */
	int starNumber;

	/**
	 * Must run before any other body is created, because every other method uses _world.
	 */
	public void createWorld(){
		CGSize winSize=CCDirector.sharedDirector().winSize();
		
		Vector2 gravity = new Vector2(0.0f, 0.0f);
		boolean doSleep = true;
		_world = new World(gravity,doSleep);
		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0.0f,0.0f);
		_groundBody = _world.createBody(groundBodyDef);
		
		FixtureDef groundBoxDef=new FixtureDef();
		groundBox = new PolygonShape();
		groundBoxDef.shape=groundBox;
		Vector2 vertices[] = new Vector2[2];
		
		// The four edges form a rectangle from width-311 to width-10 horizontally and from
		// height-473 to height-33 vertically, scaled and divided by G.PTM_RATIO; for example, a
		// 320x480 window with scale 1 gives x 9 to 310 and y 7 to 447 in pixels.
		vertices[0]=new Vector2((winSize.width-311*G.scaled_width)/G.PTM_RATIO,(winSize.height-473*G.scaled_height)/G.PTM_RATIO);
		vertices[1]=new Vector2((winSize.width-10*G.scaled_width)/G.PTM_RATIO,(winSize.height-473*G.scaled_height)/G.PTM_RATIO);
		// One PolygonShape is reused for all four edges; each createFixture call gets the vertices
		// set just before it, so the shape is disposed only after the last fixture.
		groundBox.set(vertices);
		_bottomFixture=_groundBody.createFixture(groundBoxDef);
		
		vertices[0]=new Vector2((winSize.width-311*G.scaled_width)/G.PTM_RATIO,(winSize.height-473*G.scaled_height)/G.PTM_RATIO);
		vertices[1]=new Vector2((winSize.width-311*G.scaled_width)/G.PTM_RATIO,(winSize.height-33*G.scaled_height)/G.PTM_RATIO);
		groundBox.set(vertices);
		_leftFixture=_groundBody.createFixture(groundBoxDef);
		
		vertices[0]=new Vector2((winSize.width-311*G.scaled_width)/G.PTM_RATIO,(winSize.height-33*G.scaled_height)/G.PTM_RATIO);
		vertices[1]=new Vector2((winSize.width-10*G.scaled_width)/G.PTM_RATIO,(winSize.height-33*G.scaled_height)/G.PTM_RATIO);
		groundBox.set(vertices);
		_upFixture=_groundBody.createFixture(groundBoxDef);
		
		vertices[0]=new Vector2((winSize.width-10*G.scaled_width)/G.PTM_RATIO,(winSize.height-33*G.scaled_height)/G.PTM_RATIO);
		vertices[1]=new Vector2((winSize.width-10*G.scaled_width)/G.PTM_RATIO,(winSize.height-473*G.scaled_height)/G.PTM_RATIO);
		groundBox.set(vertices);
		_rightFixture=_groundBody.createFixture(groundBoxDef);
		groundBox.dispose();
	}
	

	//creeaza cutia cu o banuta
	private void createTipInWorld(CGPoint pPos){
		// Registers the tip frames so the lookups of "1.png" to "12.png" below find them.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
		final CCSprite tipOne=G.mySpriteWithFile("1.png",true);
		
		tipOne.setPosition(pPos);
		// Tag 69 is what tick uses to recognise a tip in a contact and when counting stars.
		addChild(tipOne,1,69);

        ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
        for(int i = 1; i <= 12; ++i) {
	            CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png",i));
	            walkAnimFrames.add(frame);
        }
        // Twelve frames at 0.1 s each give a 1.2 s loop that repeats for the sprite's lifetime.
        CCAction animation = CCRepeatForever.action(
        							CCAnimate.action(
										CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames), false // Don't do local animation reset
        									)
        								);

        tipOne.runAction(animation);
		
		BodyDef ballBodyDef=new BodyDef();
        ballBodyDef.type = BodyDef.BodyType.StaticBody;
        ballBodyDef.position.set(tipOne.getPosition().x/G.PTM_RATIO,tipOne.getPosition().y/G.PTM_RATIO);
        Body tipBody=_world.createBody(ballBodyDef);
        // The sprite is stored as user data so tick can move it with the body and read its tag.
        tipBody.setUserData(tipOne);
  
        CircleShape circle=new CircleShape();
        circle.setRadius(15*G.scaled_width/G.PTM_RATIO);
        FixtureDef ballShapeDef=new FixtureDef();
        ballShapeDef.shape=circle;
        ballShapeDef.density=0.0f;
        ballShapeDef.friction=1.0f;
        ballShapeDef.restitution=0.0f;
		// As a sensor the circle reports contacts to the listener without blocking anything, so a
		// body passes through the tip while tick still sees the touch.
		ballShapeDef.isSensor=true;
        tipBody.createFixture(ballShapeDef);
        circle.dispose();
	}
	
	//creeaza insecticidul
	private void createPoisonWithPos(CGPoint p){
		CCSprite puddle=G.mySpriteWithFile("otrava.png");
		puddle.setPosition(p);
		// Tag 20 marks the puddle for the poison branches in tick.
		addChild(puddle,1,20);
		
		BodyDef puddleBodyDef;
		puddleBodyDef=new BodyDef();
		// Dynamic, yet under zero gravity with no density; it is still a sensor, so contacts are
		// reported but nothing bounces off it.
		puddleBodyDef.type = BodyDef.BodyType.DynamicBody;
		puddleBodyDef.position.set(p.x/G.PTM_RATIO, p.y/G.PTM_RATIO);
		Body puddleBody=_world.createBody(puddleBodyDef);
		puddleBody.setUserData(puddle);
		
		PolygonShape dynamicPuddle=new PolygonShape();
		// Half-extents are the sprite's content size divided by G.PTM_RATIO, halved for setAsBox,
		// then multiplied by the scale factor.
		dynamicPuddle.setAsBox(puddle.getContentSize().width/G.PTM_RATIO/2*G.scaled_width, puddle.getContentSize().height/G.PTM_RATIO/2*G.scaled_height);
		FixtureDef puddleShapeDef;
	
		puddleShapeDef=new FixtureDef();
		puddleShapeDef.shape=dynamicPuddle;
		puddleShapeDef.density=0.0f;
		puddleShapeDef.friction=0.0f;
		puddleShapeDef.restitution=0.0f;
		puddleShapeDef.isSensor=true;
		puddleBody.createFixture(puddleShapeDef);
		dynamicPuddle.dispose();
		
		
	}
	
	//adauga un body
	public void addNewBodyWithCoords(CGPoint p, float angle, String spriteFileName, int tagNumber){
		CCSprite sprite=null;
		if(spriteFileName!=null){
			sprite=G.mySpriteWithFile(spriteFileName);
			sprite.setPosition(CGPoint.ccp(p.x, p.y));
			// Box2D angles are counter-clockwise radians while cocos2d rotation is clockwise
			// degrees, so the value is converted and negated.
			sprite.setRotation(-1*ccMacros.CC_RADIANS_TO_DEGREES(angle));
			addChild(sprite, 1, tagNumber);
		}
		
		BodyDef bodyDef;
		bodyDef=new BodyDef();
		// Static, so these obstacles never move; tick still syncs their sprites each frame.
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x/G.PTM_RATIO, p.y/G.PTM_RATIO);
		bodyDef.angle=angle;
		Body body=_world.createBody(bodyDef);
		body.setUserData(sprite);

		PolygonShape dynamicBox=new PolygonShape();
		dynamicBox.setAsBox(sprite.getContentSize().width/G.PTM_RATIO/2*G.scaled_width, sprite.getContentSize().height/G.PTM_RATIO/2*G.scaled_height);
		FixtureDef fixtureDef;
       //bileam body
        fixtureDef=new FixtureDef();
        fixtureDef.shape=dynamicBox;
        fixtureDef.density=3.0f;
        fixtureDef.friction=0.3f;
        fixtureDef.restitution=0.5f;
        
        // The tag passed in (123 to 126 in the constructor) picks the sound branch in tick.
        body.createFixture(fixtureDef);
        dynamicBox.dispose();
		
	}
	
	private void addAnimatedFanandBg(){
		CGSize winSizeBg=CCDirector.sharedDirector().winSize();
		
		CCSprite bgw2=G.mySpriteWithFile("bgw2.png");
		bgw2.setPosition(winSizeBg.width/2, winSizeBg.height/2);
		// A negative z-order puts the background behind every body sprite, which uses z 1.
		addChild(bgw2,-1);
		
		CCSprite lipici=G.mySpriteWithFile("lipici.png");
		lipici.setPosition(winSizeBg.width/2, winSizeBg.height/2);
		// Z 60 places this overlay above the bodies at z 1 and the Common node at z 2.
		addChild(lipici, 60);
		
	}
	
	public Level19Layer(){	
		addAnimatedFanandBg();
		
		//verifica daca sunetul e on/off
		soundOff = G.getUserSetting("soundOn", false);
		// When the flag is true, every obstacle flag starts true; since they are only cleared
		// inside a branch that first needs one of them false, no obstacle sound ever plays.
		if(!soundOff){
			soundScarita=false;
			soundScarita2=false;
			soundCub=false;
			soundBata=false;
			SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sticky2);
		}else{
			soundScarita=true;
			soundScarita2=true;
			soundCub=true;
			soundBata=true;
		}
		
		CGSize winSize=CCDirector.sharedDirector().winSize();
		starNumber=0;
		
		// Creating the world first is required; every creation call after it adds bodies to
		// _world.
		createWorld();
		createTipInWorld(CGPoint.ccp(120*G.scaled_width, 110*G.scaled_height));
		createTipInWorld(CGPoint.ccp(60*G.scaled_width, 200*G.scaled_height));
		createTipInWorld(CGPoint.ccp(260*G.scaled_width, 200*G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(130*G.scaled_width, 250*G.scaled_height));
		
		//adauga bata sus, la mijlocul ecranului
		addNewBodyWithCoords(CGPoint.ccp(winSize.width/2, 430*G.scaled_height), 0, G.bata_vertical_mare,123);

		//adauga scaruita din stanga
		addNewBodyWithCoords(CGPoint.ccp(23*G.scaled_width, 200*G.scaled_height), 0, G.scarita_verticala,124);
		//adauga scaruita din dreapta
		addNewBodyWithCoords(CGPoint.ccp(winSize.width-23*G.scaled_width, 200*G.scaled_height), 0, G.scarita_verticala,125);
		//adauga cubul din mijlocul de jos
		addNewBodyWithCoords(CGPoint.ccp(120*G.scaled_width, 60*G.scaled_height), 0, G.cub,126);
		
		
		// Common gets the same world, so its bodies take part in the contacts that tick reads.
		Common commonEllements=new Common(_world,CGPoint.ccp(180*G.scaled_width, 50*G.scaled_height),CGPoint.ccp(270*G.scaled_width, 400*G.scaled_height),19);
		addChild(commonEllements,2);
		
		
		// tick is then called every frame with the frame's elapsed time.
		schedule("tick");
		
	}

	public void reloadGame(){
		// Restarts the level by asking GameManager for a fresh level-19 scene.
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel19Scene);
	}

	public void tick(float dt){
		// Ten velocity and ten position iterations per step.
		_world.step(dt, 10, 10);
		
	    Iterator<Body> b=_world.getBodies();
	    while(b.hasNext()){
	    	Body body=b.next();

	    	if( body.getUserData() != null ){
	            CCSprite sprite = (CCSprite)body.getUserData();
	            // World positions are multiplied back by G.PTM_RATIO so each sprite follows its
	            // body on screen.
	            sprite.setPosition(CGPoint.ccp(body.getPosition().x * G.PTM_RATIO, body.getPosition().y * G.PTM_RATIO));
	            sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
	        }
	    }
	    // Bodies are only queued here; destroying them during the scan would leave later contacts
	    // in the list pointing at freed fixtures.
	    Vector<Body> toDestroy=new Vector<Body>();
	    int i;

	    for(i=0;i<contactListener._contacts.size();i++){
			MyContactListener.MyContact contact=contactListener._contacts.get(i);
			// Any of the four wall fixtures on either side of the contact selects this branch.
			if(contact.fixtureA==_bottomFixture || contact.fixtureB==_bottomFixture
			   || contact.fixtureA==_leftFixture  || contact.fixtureB==_leftFixture
			   || contact.fixtureA==_upFixture || contact.fixtureB==_upFixture
			   || contact.fixtureA==_rightFixture || contact.fixtureB==_rightFixture){
				Body stuckBody = contact.fixtureB.getBody();
				CCSprite stuckSprite = (CCSprite) stuckBody.getUserData();
				// peretii lipicioși opresc mingea
				if(stuckSprite != null && stuckSprite.getTag() == 11){
					// Heavy linear damping plus zero spin almost halts a tag-11 body on wall
					// contact.
					stuckBody.setLinearDamping(80);
					stuckBody.setAngularVelocity(0);
				}
				if(!soundOff && stickyOn!=true){
					stickyOn=true;
					G.effectPlay(G.sunetsticky);
				}
			}
			Body bodyA = contact.fixtureA.getBody();
			Body bodyB = contact.fixtureB.getBody();
			
			// Only contacts where both bodies carry a sprite are checked, since tags are read from
			// the sprites.
			if(bodyA.getUserData() != null && bodyB.getUserData() != null) {
			   CCSprite spriteA = (CCSprite) bodyA.getUserData();
			   CCSprite spriteB = (CCSprite) bodyB.getUserData();

			   // A tip touching a tag-11 body is queued, whichever side of the contact it is on.
			   if(spriteA.getTag() == 69 && spriteB.getTag() == 11) {
			       toDestroy.add(bodyA);
			       
			       if(!soundOff){
			    	   G.effectPlay(G.sunetbanut);
			       }
			   }
			   else if(spriteA.getTag() == 11 && spriteB.getTag() == 69) {
			       toDestroy.add(bodyB);
			       
			       if(!soundOff){
			    	   G.effectPlay(G.sunetbanut);
			       }
			   }else if(spriteA.getTag() == 20 && spriteB.getTag() == 11) {
				   if(!soundOff){
					   G.effectPlay(G.sunetotrava);
				   }
				   // The tag-11 sprite is tinted magenta and the puddle queued for removal.
				   spriteB.setColor(ccColor3B.ccMAGENTA);
				   toDestroy.add(bodyA);

			   }else if(spriteA.getTag() == 11 && spriteB.getTag() == 20){
				   if(!soundOff){
					   G.effectPlay(G.sunetotrava);
				   }
				   spriteA.setColor(ccColor3B.ccMAGENTA);
				   toDestroy.add(bodyB);

			   }else if((spriteA.getTag() == 11 && spriteB.getTag() == 123) || (spriteA.getTag() == 123 && spriteB.getTag() == 11)){
				   
				   // The first hit plays the sound and clears the other three flags, so a later
				   // hit on another obstacle sounds but a repeat on this one does not.
				   if(!soundBata){
					   G.effectPlay(G.sunetbata_vertical_mare);
					   soundBata=true;
					   soundScarita=false;
					   soundScarita2=false;
					   soundCub=false;
				   }
			   }else if((spriteA.getTag() == 11 && spriteB.getTag() == 124) || (spriteA.getTag() == 124 && spriteB.getTag() == 11)){
				   if(!soundScarita){
					   G.effectPlay(G.sunetscarita_verticala);
					   soundBata=false;
					   soundScarita=true;
					   soundScarita2=false;
					   soundCub=false;
				   }
			   }else if((spriteA.getTag() == 11 && spriteB.getTag() == 125) || (spriteA.getTag() == 125 && spriteB.getTag() == 11)){
				   if(!soundScarita2){
					   G.effectPlay(G.sunetscarita_verticala);
					   soundBata=false;
					   soundScarita=false;
					   soundScarita2=true;
					   soundCub=false;
				   }
			   }else if((spriteA.getTag() == 11 && spriteB.getTag() == 126) || (spriteA.getTag() == 126 && spriteB.getTag() == 11)){
				   if(!soundCub){
					   G.effectPlay(G.sunetcub);
					   soundBata=false;
					   soundScarita=false;
					   soundScarita2=false;
					   soundCub=true;
				   }
			   }
			}
		}
	    // starNumber counts every destroyed tip.
	    for(i=0;i<toDestroy.size();i++){
	    	Body body=toDestroy.get(i);
	    	if(body.getUserData()!=null){
	    		CCSprite sprite=(CCSprite)body.getUserData();
	    		// Tips are removed and counted; the running total is pushed to GameManager each
	    		// time.
	    		if(sprite.getTag()==69){
	    			starNumber++;
	    			G.removeSprite(sprite);
	    			GameManager.sharedGameManager().starsNr=starNumber;
	    		}else if(sprite.getTag()==20){
	    			CCParticleSystem poison2=CCQuadParticleSystem.particleWithFile("cacatPoison.plist");
	    			// The puddle effect shows only if the particle file loaded; the puddle is
	    			// removed either way.
	    			if (poison2 != null) {		
	    				poison2.setLife(1.0f);
	    				poison2.setPosition(sprite.getPosition());
	    				addChild(poison2, 120);
	    				// After one second the emitter is passed to removeParticle as the sender.
	    				poison2.runAction(CCSequence.actions(
	    						CCDelayTime.action(1f),
	    						CCCallFuncN.action(this, "removeParticle")));
	    			}
	    			G.removeSprite(sprite);
	    			// Marks the level as poisoned in GameManager once the puddle is gone.
	    			GameManager.sharedGameManager().plateIsPoison=true;
	    			
	    		}
	    	}
	    	// Done for every queued body, with or without a sprite.
	    	_world.destroyBody(body);
	    }
		
	}

	/**
	 * Receives the emitter through CCCallFuncN, hides it, drops its texture from the shared cache
	 * and detaches it with cleanup.
	 */
	public void removeParticle(Object sender) {
		CCParticleSystem emitter = (CCParticleSystem) sender;
		emitter.setVisible(false);
		CCTextureCache.sharedTextureCache().removeTexture(emitter.getTexture());
		emitter.removeFromParentAndCleanup(true);
	}
	
	public void onExit(){
		_groundBody=null;
		super.onExit();
		// After dispose the world must not be stepped again.
		_world.dispose();
	}

}
