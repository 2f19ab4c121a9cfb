/*
 * Runs a bonus round on a zero-gravity Box2D world. The constructor plays two effects if sound is
 * allowed, adds the background, and builds four static wall edges with createWorld. It then places
 * ten animated sensor tips with createTipInWorld, adds a Common node that shares the same world,
 * and schedules tick. Each frame, tick steps the world and moves each sprite-backed body's sprite
 * to match. It also plays a wall sound when a new wall is touched, and removes each tip that
 * contacts a sprite tagged 11, counting it into GameManager's starsNr. createWorld must run before
 * the tips and Common are created, because both use _world.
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
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class Bonus1Layer extends CCLayer {
	
	   /**
	    * Physics world created in createWorld; the tips and the Common node all add their bodies
	    * here, and cleanup disposes it.
	    */
	   World _world;
	   Body _groundBody;   
	   
	   /**
	    * Collects the contacts that tick reads each frame; its _contacts list is the only path
	    * from collisions to sounds and tip removal.
	    */
	   MyContactListener contactListener;
		
		PolygonShape groundBox;
		
		/**
		 * The four wall fixtures are kept so tick can tell which wall a contact touches by
		 * comparing fixture references.
		 */
		Fixture _bottomFixture;
		Fixture _leftFixture;
		Fixture _upFixture;
		Fixture _rightFixture;
		
		/**
		 * Count of tips removed so far, copied into GameManager after each removal.
		 */
		int starNumber = 0;

		/**
		 * Read once when the layer is built; when true, no coin sound plays, and through the flags
		 * below no wall sound plays either.
		 */
		boolean soundOff = G.getUserSetting("soundOn", false);
		/**
		 * Per-wall flags: a wall plays its sound only while its flag is false, and playing sets
		 * its own flag and clears the other three. When all four start true, none is ever cleared,
		 * so wall sounds stay silent.
		 */
		boolean soundUp;
		boolean soundRight;
		boolean soundLeft;
		boolean soundDown;

	   /**
	    * Builds the world with zero gravity and sleeping enabled, hooks up the contact listener,
	    * and attaches four edges to one ground body at the origin. Edges are inset from the
	    * window's top-right: x runs from width-311·scaled_width to width-10·scaled_width, and y
	    * from height-473·scaled_height to height-33·scaled_height. Everything is divided by
	    * PTM_RATIO to turn pixels into metres. For a 320×480 window with scale 1 and a PTM_RATIO
	    * of 32, the box spans x 0.28 to 9.69 and y 0.22 to 13.97.
	    */
	   public void createWorld(){
	 	  CGSize screenSize = CCDirector.sharedDirector().winSize();
	 	  
			Vector2 gravity = new Vector2(0.0f, 0.0f);
			boolean doSleep = true;
			_world = new World(gravity, doSleep);  
		
			contactListener = new MyContactListener();
			_world.setContactListener(contactListener);

			// Create edges around the play area
			BodyDef groundBodyDef =new BodyDef();  
			groundBodyDef.position.set(0.0f, 0.0f);
			
			_groundBody = _world.createBody(groundBodyDef);  
			
			FixtureDef groundBoxDef = new FixtureDef();  
			
			// Box2D copies the shape into each fixture, so this one shape is reset for every edge
			// and disposed only once, after the last fixture.
			PolygonShape groundBox = new PolygonShape();  
			
			groundBoxDef.shape = groundBox;
			 
			Vector2[] vertices = new Vector2[2];			
			vertices[0] = new Vector2((screenSize.width - 311f*G.scaled_width)/G.PTM_RATIO,
										(screenSize.height - 473f*G.scaled_height)/G.PTM_RATIO);
			vertices[1] = new Vector2((screenSize.width - 10f*G.scaled_width)/G.PTM_RATIO,
										(screenSize.height - 473f*G.scaled_height)/G.PTM_RATIO);
			groundBox.set(vertices);                    		
			this._bottomFixture = _groundBody.createFixture(groundBoxDef);
			
			vertices[0] = new Vector2((screenSize.width - 311f*G.scaled_width)/G.PTM_RATIO, 
										(screenSize.height - 473f*G.scaled_height)/G.PTM_RATIO);
			vertices[1] = new Vector2((screenSize.width - 311f*G.scaled_width)/G.PTM_RATIO, 
										(screenSize.height - 33f*G.scaled_height)/G.PTM_RATIO);
			groundBox.set(vertices);                    
			 this._leftFixture = _groundBody.createFixture(groundBoxDef);
			
			vertices[0] = new Vector2((screenSize.width - 311f*G.scaled_width)/G.PTM_RATIO, 
										(screenSize.height - 33f*G.scaled_height)/G.PTM_RATIO);
			vertices[1] = new Vector2((screenSize.width - 10f*G.scaled_width)/G.PTM_RATIO, 
										(screenSize.height - 33f*G.scaled_height)/G.PTM_RATIO);
			groundBox.set(vertices);                    
			 this._upFixture = _groundBody.createFixture(groundBoxDef);
			
			vertices[0] = new Vector2((screenSize.width - 10f*G.scaled_width)/G.PTM_RATIO, 
										(screenSize.height - 33f*G.scaled_height)/G.PTM_RATIO);
			vertices[1] = new Vector2((screenSize.width - 10f*G.scaled_width)/G.PTM_RATIO, 
										(screenSize.height - 473f*G.scaled_height)/G.PTM_RATIO);
			groundBox.set(vertices);                    
			 this._rightFixture = _groundBody.createFixture(groundBoxDef);
			groundBox.dispose();
	   }
	     
	   /**
	    * Adds one collectable tip at pPos in pixels: an animated sprite tagged 69 at z-order 1,
	    * plus a static circular sensor body at the same spot in metres. The sprite is stored as
	    * the body's user data so tick can sync and remove it.
	    */
	   public void createTipInWorld(CGPoint pPos){
		   
		// load sheet into SpriteFrames
			CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");

			// create Sprite with first frame
			CCSprite tipOne = G.mySpriteWithFile("1.png",true);
			tipOne.setPosition(pPos);
			this.addChild(tipOne, 1, 69);

			// load frames into Animation
			ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
			// Frames 1.png to 12.png at 0.1 s each give a 1.2 s loop, repeated forever.
			for (int i = 1; i <= 12; i++) {
				CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(
						String.format("%d.png", i));
				walkAnimFrames.add(frame);
			}

			CCAction animation = CCRepeatForever.action(CCAnimate.action(
						CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames),false));			        						                                
						
					
			tipOne.runAction(animation);
			
			BodyDef ballBodyDef = new BodyDef();  
			// Static, so the physics step never moves it, though it stays in the body list that
			// tick walks.
			ballBodyDef.type = BodyDef.BodyType.StaticBody;            
			ballBodyDef.position.set(tipOne.getPosition().x/G.PTM_RATIO,
									tipOne.getPosition().y/G.PTM_RATIO);
			  
			Body tipBody = _world.createBody(ballBodyDef);
			tipBody.setUserData(tipOne);
			  
			CircleShape circle = new CircleShape();  
			// 15 pixels scaled by width, in metres: with scale 1 and a PTM_RATIO of 32 the radius
			// is 0.46875.
			circle.setRadius((float)(15.0 * G.scaled_width/G.PTM_RATIO));        

			// Sensor fixture for the tip
			FixtureDef ballShapeDef = new FixtureDef();  
			ballShapeDef.shape = circle;     
			ballShapeDef.density = 0.0f;  
            ballShapeDef.friction = 1f;
			ballShapeDef.restitution = 0f; // the smaller the number, the less bouncy it will be  
			// As a sensor the tip reports contacts without pushing anything, so a touching body
			// passes through while tick removes the tip.
			ballShapeDef.isSensor = true;
			   
			// Create our body in the world using our body definition  
			tipBody.createFixture(ballShapeDef);	   
			circle.dispose();
		}
	   
	   /**
	    * Sets the wall flags from soundOff, then builds the scene in the order the world requires:
	    * background, walls, tips, then Common, and finally enables touch and starts tick.
	    */
	   public Bonus1Layer() {   
		   
		   if(soundOff == false){
				soundUp = false;
				soundRight = false;
				soundLeft = false;
				soundDown = false;
				// Both effects play once at start, and only when sound is allowed.
				G.effectPlay(R.raw.coin2);
				G.effectPlay(R.raw.perete2);
			}else{
				soundUp = true;
				soundRight = true;
				soundLeft = true;
				soundDown = true;
			}
				
			// add sprite background
			CCSprite bgw1l = G.mySpriteWithFile("bkgbonus.png");
			// Centred on the camera size; z-order -1 keeps it behind the tips (1) and Common (2).
			bgw1l.setPosition(CGPoint.ccp(G.camera_width/2, G.camera_height/2));
			this.addChild(bgw1l, -1);
		   
		   this.createWorld();
		   
		   // Ten tips, each 20 pixels right of the last, climbing 70 pixels per step from 120 to
		   // 400 and then falling back to 50, all scaled.
		   createTipInWorld(CGPoint.ccp(70f*G.scaled_width ,120f*G.scaled_height));
		   createTipInWorld(CGPoint.ccp(90f*G.scaled_width ,190f*G.scaled_height));
		   createTipInWorld(CGPoint.ccp(110f*G.scaled_width ,260f*G.scaled_height));
		   createTipInWorld(CGPoint.ccp(130f*G.scaled_width ,330f*G.scaled_height));
		   createTipInWorld(CGPoint.ccp(150f*G.scaled_width ,400f*G.scaled_height));
		   createTipInWorld(CGPoint.ccp(170f*G.scaled_width ,330f*G.scaled_height));
		   createTipInWorld(CGPoint.ccp(190f*G.scaled_width ,260f*G.scaled_height));
		   createTipInWorld(CGPoint.ccp(210f*G.scaled_width ,190f*G.scaled_height));
		   createTipInWorld(CGPoint.ccp(230f*G.scaled_width ,120f*G.scaled_height));
		   createTipInWorld(CGPoint.ccp(250f*G.scaled_width ,50f*G.scaled_height));
		   
		   // Common receives the same world, so its bodies take part in the contacts tick reads.
		   Common commonEllements = new Common(_world, 
					CGPoint.ccp(160f*G.scaled_width,310f*G.scaled_height), 
					CGPoint.ccp(50f*G.scaled_width,50f*G.scaled_height), 
					201);
			this.addChild(commonEllements, 2);

		   this.isTouchEnabled_ = true;
			
		   // Registers tick to be called every frame with the elapsed time.
		   this.schedule("tick");
	   }
	   
	   /**
	    * Advances physics, syncs sprites, handles contacts, then destroys the collected tips, in
	    * that order.
	    */
	   public void tick(float dt) {     
		   // 10 velocity and 10 position iterations per step.
		   _world.step( dt, 10, 10 );  
		   
		   Iterator<Body> b = _world.getBodies();
		   
		    while(b.hasNext()) {
               Body body = b.next();
               // Only bodies carrying a sprite are synced; the ground body has none and is
               // skipped.
               if (body.getUserData() != null) {
                  
            	   CCSprite sprite = (CCSprite) body.getUserData();                           
                  // Multiplying by PTM_RATIO converts metres back to pixels.
                  sprite.setPosition(CGPoint.ccp(body.getPosition().x * G.PTM_RATIO, body.getPosition().y * G.PTM_RATIO) );
                  // Box2D angles are counter-clockwise radians while cocos2d rotation is clockwise
                  // degrees, hence the negated conversion.
                  sprite.setRotation(-1f * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));                   
               }        
            }
		   
		    // Vector destroy
		    Vector <Body> toDestroy = new Vector<Body>();
		    
		    for (int i = 0; i < contactListener._contacts.size(); i++) {
	            MyContactListener.MyContact contact = contactListener._contacts.get(i);
	            
	            // Example: bottom, bottom plays once; bottom, left, bottom plays three times,
	            // because each wall clears the others' flags.
	            if ((contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture) && soundDown == false) {
	            	G.effectPlay(R.raw.perete2);
	            	soundDown = true;
	            	soundLeft = false;
	            	soundRight = false;
	            	soundUp = false;
		         }
	            if ((contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture) && soundLeft == false) {
	            	G.effectPlay(R.raw.perete2);
	            	soundDown = false;
	            	soundLeft = true;
	            	soundRight = false;
	            	soundUp = false;
		         }
	            if ((contact.fixtureA == _upFixture || contact.fixtureB == _upFixture) && soundUp == false) {
	            	G.effectPlay(R.raw.perete2);
	            	soundDown = false;
	            	soundLeft = false;
	            	soundRight = false;
	            	soundUp = true;
		         }
	            if ((contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture)&& soundRight == false) {
	            	G.effectPlay(R.raw.perete2);
	            	soundDown = false;
	            	soundLeft = false;
	            	soundRight = true;
	            	soundUp = false;
		         }
	            
	            Body bodyA = contact.fixtureA.getBody();
	            Body bodyB = contact.fixtureB.getBody();
	            // Both bodies need a sprite; wall contacts fail this because the ground body has
	            // no user data.
	            if (bodyA.getUserData() != null && bodyB.getUserData() != null) {
	            	
				   CCSprite spriteA = (CCSprite) bodyA.getUserData();				   
				   CCSprite spriteB = (CCSprite) bodyB.getUserData();
				   
				   // The order of a contact's fixtures is not fixed, so both tag orders are tested
				   // and only the tag-69 body is queued.
				   if (spriteA.getTag() == 69 && spriteB.getTag() == 11) {					   
					   toDestroy.add(bodyA);
					   if(soundOff == false){
		            	   G.effectPlay(R.raw.coin2);
		               }
				   }
				   else if (spriteA.getTag() == 11 && spriteB.getTag() == 69){
					   toDestroy.add(bodyB);
					   if(soundOff == false){
		            	   G.effectPlay(R.raw.coin2);
		               }
				   }
	            }
	         }
	         
           //Tip - destroy
           for(int i = 0; i < toDestroy.size(); i++){  
        	 Body body = toDestroy.get(i);
        	   
        	 // Only sprite-backed bodies count as stars, but every queued body is destroyed below.
        	 if (body.getUserData() != null) {
        		 
        		starNumber++;        		
        		
        	    CCSprite sprite = (CCSprite) body.getUserData();
        		this.removeChild(sprite, true);
        		// Publishes the running total to the shared GameManager.
        		GameManager.sharedGameManager().starsNr = this.starNumber;
			}	
        	 
			_world.destroyBody(body);
           }        
	   }

		@Override
		public void onExit() {
		
			// Only the ground reference is dropped here; the world is disposed later in cleanup.
			_groundBody = null;
			super.onExit();
		}

		@Override
		public void cleanup() {
			super.cleanup();
			// Disposed after super.cleanup, so node teardown runs before the world's native memory
			// is released.
			_world.dispose();
		}
	}
