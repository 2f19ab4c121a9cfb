/*
 * Builds and runs one physics level: a zero-gravity Box2D world bounded by four edge fixtures,
 * with animated collectible sensors, shaped obstacles and two triangles. Each body is a static
 * body that keeps its sprite as user data. The constructor loads shape and frame data, creates the
 * world, places the bodies and then schedules tick. Each frame, tick steps the world, moves every
 * sprite to its body and reads the contacts that MyContactListener collects. Wall contacts slow
 * the body tagged 11. Its contact with a tag-69 sensor queues that collectible for removal and
 * counts a star, while contacts with obstacles play a sound through a set of shared one-shot
 * flags.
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

public class Level44Layer extends CCLayer {
	/**
	 * Owned by this layer and disposed in onExit, so no body or fixture may be used after the
	 * layer exits.
	 */
	World _world;
	Body _groundBody;
	/**
	 * The four edge fixtures are kept so that tick can find wall contacts by comparing fixtures by
	 * identity.
	 */
	Fixture _bottomFixture;
	Fixture _leftFixture;
	Fixture _rightFixture;
	Fixture _upFixture;
	
	
	
	/**
	 * One shape is reused for all four edges and disposed once they exist.
	 */
	PolygonShape groundBox;
	
	
	MyContactListener contactListener;
	
	CCParticleSystem fire;
	/**
	 * Becomes true on the first wall contact while sound is on, so the sticky effect is preloaded
	 * at most once for this layer.
	 */
	boolean stickyOn;
	/**
	 * Counts the collectibles removed so far and is copied to GameManager.starsNr after each
	 * removal.
	 */
	int starNumber;
	
	/**
	 * Holds the stored "soundOn" setting as read. When it is true, every obstacle flag starts
	 * true, and tick never clears them, so obstacle sounds never play.
	 */
	boolean soundOff;
	/**
	 * The obstacle flags are shared by tick: a sound plays only while its flag is false. After any
	 * obstacle sound, exactly one of these flags is true.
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
	
	/**
	 * The edges sit at fixed offsets from the top-right of the window, scaled and converted to
	 * meters. For example, a 480-point-wide window at scale 1 gives a left edge at x 169 and a
	 * right edge at x 470, both before division by PTM_RATIO.
	 */
	private void createWorld(){
		
		CGSize winSize = CCDirector.sharedDirector().winSize();
		
		// Create a world
		Vector2 gravity = new Vector2(0.0f, 0.0f);
		// Bodies at rest may sleep, which saves work while nothing moves.
		boolean doSleep = true;
		_world = new World(gravity, doSleep);
		
		// Create contact listener
		contactListener = new MyContactListener();
		// The listener gathers contacts during step, and tick reads them afterwards.
		_world.setContactListener(contactListener);
		
		// Create edges around the play area
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0,0);
		_groundBody = _world.createBody(groundBodyDef);
		FixtureDef groundBoxDef = new FixtureDef();
		
        groundBox = new PolygonShape();
        groundBoxDef.shape = groundBox;
        
        
        // Bottom
        Vector2[] vertices = new Vector2[2];
        vertices[0] = new Vector2((winSize.width-311 * G.scaled_width)/G.PTM_RATIO, (winSize.height-473 * G.scaled_height)/G.PTM_RATIO);
        vertices[1] = new Vector2((winSize.width-10 * G.scaled_width)/G.PTM_RATIO, (winSize.height-473 * G.scaled_height)/G.PTM_RATIO);
        // Box2D copies the shape into the fixture, so the same vertices array and shape can be
        // reset for the next edge.
        groundBox.set(vertices);
		_bottomFixture = _groundBody.createFixture(groundBoxDef);   
        
	     // Left
	     
	     vertices[0] = new Vector2((winSize.width-311 * G.scaled_width)/G.PTM_RATIO, (winSize.height-473 * G.scaled_height)/G.PTM_RATIO);
	     vertices[1] = new Vector2((winSize.width-311 * G.scaled_width)/G.PTM_RATIO, (winSize.height-33 * G.scaled_height)/G.PTM_RATIO);
	     groundBox.set(vertices);
	     _leftFixture = _groundBody.createFixture(groundBoxDef);
        
	     // Up
	     
	     vertices[0] = new Vector2((winSize.width-311 * G.scaled_width)/G.PTM_RATIO, (winSize.height-33 * G.scaled_height)/G.PTM_RATIO);
	     vertices[1] = new Vector2((winSize.width-10 * G.scaled_width)/G.PTM_RATIO, (winSize.height-33 * G.scaled_height)/G.PTM_RATIO);
	     groundBox.set(vertices);
	     _upFixture = _groundBody.createFixture(groundBoxDef);

	     // Right
	     vertices[0] = new Vector2((winSize.width-10 * G.scaled_width)/G.PTM_RATIO, (winSize.height-33 * G.scaled_height)/G.PTM_RATIO);
	     vertices[1] = new Vector2((winSize.width-10 * G.scaled_width)/G.PTM_RATIO, (winSize.height-473 * G.scaled_height)/G.PTM_RATIO);
	     groundBox.set(vertices);
	     _rightFixture = _groundBody.createFixture(groundBoxDef);
	     // Frees the native shape only after all four fixtures have copied it.
	     groundBox.dispose();
	}
	
	
	
	
	/**
	 * Adds one collectible: an animated sprite tagged 69 on a static circular sensor. A sensor
	 * reports contacts without pushing the other body, so tick can detect a pickup.
	 */
	private void createTipInWorld(CGPoint pPos) {
		
		
		// Create tip sprite and add it to the layer
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
		
		CCSprite tipOne = G.mySpriteWithFile("1.png", true);
		tipOne.setPosition(CGPoint.ccp(pPos.x, pPos.y));
		addChild(tipOne,1,69);
		
		
		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
		// Twelve frames at 0.1 s each give a 1.2 s loop that repeats forever.
		for(int i=1; i<=12; ++i) {
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png",i));
			walkAnimFrames.add(frame);
		}

		CCAction animation = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames),false));
        
		tipOne.runAction(animation);
		
		
				
		 // Static circular sensor body for the tip
			BodyDef ballBodyDef = new BodyDef();
	    	ballBodyDef.type = BodyDef.BodyType.StaticBody;
			ballBodyDef.position.set(tipOne.getPosition().x/G.PTM_RATIO, tipOne.getPosition().y/G.PTM_RATIO);

			Body tipBody = _world.createBody(ballBodyDef);
			
			// Links the body to its sprite, which tick uses both to sync position and to read the
			// tag.
			tipBody.setUserData(tipOne);
			CircleShape circle = new CircleShape();
			// A radius of 15 points, scaled by width and converted to meters.
			circle.setRadius(15*G.scaled_width/G.PTM_RATIO);
			FixtureDef ballShapeDef = new FixtureDef();
			ballShapeDef.shape = circle;
			ballShapeDef.density = 0.0f;
			ballShapeDef.friction = 1.0f;
			ballShapeDef.restitution = 0.0f;
			ballShapeDef.isSensor = true;
			tipBody.createFixture(ballShapeDef);
			circle.dispose();
			
	}
	
	/**
	 * Creates a static body whose fixtures come from GB2ShapeCache under the same name as the
	 * image. The anchor point from the cache lines the sprite up with those fixtures. The tag
	 * chosen here selects the sound branch in tick.
	 */
	private void createBodyWithSprite(String name, CGPoint pos, int tag) {		
		CCSprite launchRamp = G.mySpriteWithFile(String.format("%s.png", name),true);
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
	 * Creates a static box sized to half the sprite's content size on each axis, scaled, with tag
	 * 321, which matches the stripes sound branch in tick.
	 */
	private void addNewBodyWithCoords(CGPoint p, float angle, String spriteFileName) {
		CCSprite sprite = null;
		if (spriteFileName != null) {
			sprite = G.mySpriteWithFile(spriteFileName);
			sprite.setPosition(p.x, p.y);
			// Box2D angles are counterclockwise radians and cocos2d rotation is clockwise degrees,
			// hence the conversion and negation.
			sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(angle));
			addChild(sprite, 1,321);
		}
		
		BodyDef bodyDef = new BodyDef();
		bodyDef.angle = angle;
    	bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x/G.PTM_RATIO, p.y/G.PTM_RATIO);
		Body body = _world.createBody(bodyDef);
		body.setUserData(sprite);

		PolygonShape dynamicBox = new PolygonShape();
		dynamicBox.setAsBox(sprite.getContentSize().width/G.PTM_RATIO/2*G.scaled_width,
				sprite.getContentSize().height/G.PTM_RATIO/2*G.scaled_height);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 3.0f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.5f;
		body.createFixture(fixtureDef);
		dynamicBox.dispose();
	}
	
	/**
	 * Creates a static right triangle with the given tag, rotated by angle. Tags 104 and 105 pick
	 * the two triangle sound flags in tick.
	 */
	private void createTriangleWithPos(CGPoint p, float angle,int tag) {		
		CCSprite sWall = G.mySpriteWithFile("triunghi.png");
		sWall.setPosition(p.x, p.y);
		sWall.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(angle));
		addChild(sWall, 1,tag);
		
		// create the body and bind to the sprite
		BodyDef bodyDef = new BodyDef();
		bodyDef.angle = angle;
    	bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x/G.PTM_RATIO, p.y/G.PTM_RATIO);
		Body body = _world.createBody(bodyDef);
		body.setUserData(sWall);

		PolygonShape dynamicBox = new PolygonShape();
		// Vertices go counterclockwise, as Box2D requires. Each leg spans 59 points, given in
		// unscaled points before division by PTM_RATIO.
		Vector2[] verts = new Vector2[]{
	        new Vector2( -30.0f/G.PTM_RATIO,-30.0f/G.PTM_RATIO),
	        new Vector2( 29.0f/G.PTM_RATIO,-30.0f/G.PTM_RATIO),
	        new Vector2(-30.0f/G.PTM_RATIO, 29.0f/G.PTM_RATIO)
	    };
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
	 * The order matters: shape and frame data load before the bodies that use them, createWorld
	 * runs before any create call needs _world, and tick is scheduled last.
	 */
	public Level44Layer() {
				
		CGSize winSize = CCDirector.sharedDirector().winSize();
		starNumber = 0;	
           
		GB2ShapeCache.sharedShapeCache().addShapesWithFile("corpuriBox2d.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("corpuriBatch.plist");		
		
		CCSprite bgw3 = G.mySpriteWithFile("bgw3.png");		
		bgw3.setPosition(winSize.width/2,winSize.height/2);
		addChild(bgw3, -1);
		
		
		CCSprite bw3 = G.mySpriteWithFile("bw3.png");
		bw3.setPosition(winSize.width/2,winSize.height/2);
		addChild(bw3, 0);
		
		
		
		CCSprite lipici = G.mySpriteWithFile("lipici.png");		
		lipici.setPosition(winSize.width/2,winSize.height/2);
		addChild(lipici, 60);
          
	      
	    // All obstacle flags start false, so first hits are audible, or all start true, depending
	    // on the stored setting.
	    soundOff=G.getUserSetting("soundOn",false);
		if(soundOff==false)
		{
			soundUp=false;
			soundRight=false;
			soundLeft=false;
			soundDown=false;
			soundStripes=false;
			soundCurba1=false;
			soundCurba2=false;
			soundTriunghi=false;
			soundTriunghi1=false;
		}
		else
		{
			soundUp=true;
			soundRight=true;
			soundLeft=true;
			soundDown=true;
			soundStripes=true;
			soundCurba1=true;
			soundCurba2=true;
			soundTriunghi=true;
			soundTriunghi1=true;
		}
		createWorld();
		
		
		// Three collectibles, whose positions are given in points scaled to the screen.
		createTipInWorld(CGPoint.ccp(120*G.scaled_width, 50*G.scaled_height));
		createTipInWorld(CGPoint.ccp(50*G.scaled_width, 320*G.scaled_height));
		createTipInWorld(CGPoint.ccp(230*G.scaled_width, 380*G.scaled_height));
		createBodyWithSprite("corp3", CGPoint.ccp(10*G.scaled_width, 8*G.scaled_height), 124);
		createTriangleWithPos(CGPoint.ccp(170*G.scaled_width, 40*G.scaled_height), (float)Math.PI/2, 104);
		createBodyWithSprite("corp2", CGPoint.ccp(130*G.scaled_width, winSize.height-146*G.scaled_height), 123);
		createTriangleWithPos(CGPoint.ccp(278*G.scaled_width, 417*G.scaled_height), (float)Math.PI, 105);
		
		// Common shares this layer's world, so its bodies are stepped and drawn by tick as well.
		Common commonEllements=new Common(_world, CGPoint.ccp(40*G.scaled_width, 380*G.scaled_height), CGPoint.ccp(270*G.scaled_width, 40*G.scaled_height), 44);
		addChild(commonEllements,2);
		
		// Runs tick every frame with the elapsed seconds.
		schedule("tick");
		
			
	        
	}
	
	/**
	 * Restarts this level by asking GameManager to run its scene again.
	 */
	public void reloadGame() {
		  GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel44Scene);
	 }	
	
	public void tick(float dt) {
		// Uses 10 velocity and 10 position iterations per step.
		_world.step(dt, 10, 10);

		// Meters go back to points and radians to negated degrees, the reverse of the conversion
		// used at creation.
		for (Iterator<Body> bi=_world.getBodies(); bi.hasNext(); ) {
			Body body = bi.next();

			if (body.getUserData() != null) {
				CCSprite sprite = (CCSprite)body.getUserData();
				sprite.setPosition(CGPoint.ccp(body.getPosition().x * G.PTM_RATIO,
									body.getPosition().y * G.PTM_RATIO));
				sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
			}
		}
		
		// Bodies are collected here and destroyed only after the contact loop, so the fixtures in
		// the contact list stay valid while it is walked.
		Vector<Body> toDestroy = new Vector<Body>();
		for( int i=0; i < contactListener._contacts.size(); i++) {
			MyContactListener.MyContact contact = contactListener._contacts.get(i);
			
			// A wall contact damps the body tagged 11 hard: linear damping 80 and zero spin bring
			// it almost to a stop.
			if (contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture) {
				

				Body bodyB = contact.fixtureB.getBody();
				CCSprite spriteB = (CCSprite)bodyB.getUserData();
				if (spriteB.getTag() == 11) {
					bodyB.setLinearDamping(80);
					bodyB.setAngularVelocity(0);

				}
				// The sticky effect is only preloaded here, once, guarded by stickyOn.
				if (soundOff==false&&stickyOn==false) {
					       stickyOn=true;
					       SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sticky2);

					   }
			}
			
			if (contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture) {
				

				Body bodyB = contact.fixtureB.getBody();
				CCSprite spriteB = (CCSprite)bodyB.getUserData();
				if (spriteB.getTag() == 11) {
					bodyB.setLinearDamping(80);
					bodyB.setAngularVelocity(0);
					
									
				}
				if (soundOff==false&&stickyOn==false) {
				       stickyOn=true;
				       SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sticky2);

				   }
			}	
			
			if (contact.fixtureA == _upFixture || contact.fixtureB == _upFixture) {
				

				Body bodyB = contact.fixtureB.getBody();
				CCSprite spriteB = (CCSprite)bodyB.getUserData();
				if (spriteB.getTag() == 11) {
					bodyB.setLinearDamping(80);
					bodyB.setAngularVelocity(0);
					
				}
				if (soundOff==false&&stickyOn==false) {
				       stickyOn=true;
				       SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sticky2);

				   }
			}
			
			if (contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture) {
				

				Body bodyB = contact.fixtureB.getBody();
				CCSprite spriteB = (CCSprite)bodyB.getUserData();
				if (spriteB.getTag() == 11) {
					bodyB.setLinearDamping(80);
					bodyB.setAngularVelocity(0);
					
					
				}
				if (soundOff==false&&stickyOn==false) {
				       stickyOn=true;
				       SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sticky2);

				   }
			}	
				       
			
			
			// Tags decide each pair's outcome, and either fixture order matches, since && binds
			// tighter than ||.
			Body bodyA = contact.fixtureA.getBody();
			Body bodyB = contact.fixtureB.getBody();
			if(bodyA.getUserData() != null && bodyB.getUserData() != null) {
				CCSprite spriteA = (CCSprite) bodyA.getUserData();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();
				
				
				
				// Touching a collectible queues it for removal and plays its sound if sound is on.
				if (spriteA.getTag() == 69 && spriteB.getTag() == 11) { 
					toDestroy.add(bodyA);
					if(soundOff==false) G.effectPlay(G.sunetbanut);
				} else if (spriteA.getTag() == 11 && spriteB.getTag() == 69) {
					toDestroy.add(bodyB);
					if(soundOff==false) G.effectPlay(G.sunetbanut);	
				} else if (spriteA.getTag() == 11 && spriteB.getTag() == 123 || spriteA.getTag() == 123 && spriteB.getTag() == 11) {
					if(soundCurba1==false){
						G.effectPlay(G.sunettriunghi);
						soundDown=false;
						soundLeft=false;
						soundRight=false;
						soundUp=false;
						soundCurba2=false;
	                    soundCurba1=true; 
						soundStripes=false;
						soundTriunghi=false;
						soundTriunghi1=false;
					}
				} else if (spriteA.getTag() == 11 && spriteB.getTag() == 124 || spriteA.getTag() == 124 && spriteB.getTag() == 11) {
					if(soundCurba2==false) {
						G.effectPlay(G.sunettriunghi);
						soundDown=false;
						soundLeft=false;
						soundRight=false;
						soundUp=false;
						soundCurba1=false;
	                    soundCurba2=true; 
						soundStripes=false;
						soundTriunghi=false;
						soundTriunghi1=false;
					}
				} else if (spriteA.getTag() == 11 && spriteB.getTag() == 321 || spriteA.getTag() == 321 && spriteB.getTag() == 11) {
					if(soundStripes==false)	{
						
						G.effectPlay(G.sunetstripes);
	                    soundStripes=true;
	                    soundDown=false;
						soundLeft=false;
						soundRight=false;
						soundUp=false;
						soundCurba1=false;
	                    soundCurba2=false; 
						soundTriunghi=false;
						soundTriunghi1=false;
					}
				} else if (spriteA.getTag() == 11 && spriteB.getTag() == 104 || spriteA.getTag() == 104 && spriteB.getTag() == 11) {
					if(soundTriunghi==false) {
						G.effectPlay(G.sunettriunghi);
	                    soundDown=false;
						soundLeft=false;
						soundRight=false;
						soundUp=false;
						soundCurba1=false;
						soundCurba2=false;
						soundStripes=false;
	                    soundTriunghi=true;  
						soundTriunghi1=false;
					}
				} else if (spriteA.getTag() == 11 && spriteB.getTag() == 105 || spriteA.getTag() == 105 && spriteB.getTag() == 11) {
					if(soundTriunghi1==false) {
						G.effectPlay(G.sunettriunghi);
	                    soundStripes=false;
	                    soundDown=false;
						soundLeft=false;
						soundRight=false;
						soundUp=false;
						soundCurba1=false;
						soundCurba2=false;
						soundTriunghi=false;
	                    soundTriunghi1=true;
					}     
	             }
			}

		}
		// Each removed collectible adds a star, spawns a particle burst at its place for one
		// second and drops its sprite before the body is destroyed.
		for( int i=0; i < toDestroy.size(); i++) {
			Body body = toDestroy.get(i);
			if (body.getUserData() != null) {
				
				starNumber++;
				
				CCSprite sprite = (CCSprite)body.getUserData();
				CCParticleSystem star = CCQuadParticleSystem.particleWithFile("stars.plist");
	            if( star != null )
	            {
	                star.setLife(1.0f);
	               star.setPosition( sprite.getPosition() );
	                addChild(star, 120);
	                star.runAction(CCSequence.actions(
		                    CCDelayTime.action(1.0f),
		                    CCCallFuncN.action(this, "removeParticle")));
		                }
		            G.removeSprite(sprite);
		           
		            // Publishes the running count so that GameManager can read the stars collected
		            // in this level.
		            GameManager.sharedGameManager().starsNr=starNumber;
				   
	    
			}
			_world.destroyBody(body);
		}
	}
	
	/**
	 * Called by CCCallFuncN with the emitter as sender.
	 */
	public void removeParticle(Object sender) {
        // Hides the emitter, drops its texture from the shared cache and removes it with cleanup,
        // which also stops its actions.
        CCParticleSystem emitter = (CCParticleSystem) sender;
        emitter.setVisible(false);
        CCTextureCache.sharedTextureCache().removeTexture(emitter.getTexture());
        emitter.removeFromParentAndCleanup(true);

    }
	
	
	 /**
	  * Leaves for the level selection scene.
	  */
	 public void play() {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
			
		   }	
	  
	 public void onExit() {
		       _groundBody=null;
		       super.onExit();
		       // Disposes the native world after the node has exited, so tick must not run after
		       // this point.
		       _world.dispose();
		   }
}
