/*
 * Builds and runs one physics level: a zero-gravity Box2D world walled by four edges, holding
 * static rectangles, right triangles, a circle and three animated sensor pickups, each body
 * carrying its sprite as user data. The constructor creates the world first, then every piece, and
 * schedules tick last. Each frame, tick steps the world, copies every body's position and angle
 * back to its sprite, and scans the contact listener's list. Wall and piece contacts play a sound
 * once per newly touched surface through a shared set of flags. A pickup touching a tag-11 sprite
 * is queued, then destroyed after the scan, and the count is published to GameManager.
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

public class Level13Layer extends CCLayer{
	
	/**
	 * Number of pickups removed so far; tick increments it once per destroyed body and copies it
	 * into GameManager's starsNr.
	 */
	int starNumber = 0; 
	
	/**
	 * Read once when the layer is built. When true, the constructor starts every sound flag at
	 * true, and because the handlers in tick fire only on a false flag and are the only place
	 * flags get cleared, no wall or piece sound then ever plays; the pickup sound checks this
	 * field directly.
	 */
	boolean soundOff = G.getUserSetting("soundOn", false);
	/**
	 * One latch per wall or piece: a handler plays its sound only while its own flag is false,
	 * then sets that flag true and all others false, so repeated contacts with the same surface
	 * stay silent until a different surface is touched.
	 */
	boolean soundUp,soundRight,soundLeft,soundDown,soundScandura,soundScandura2,soundScandura3,soundScandura4,soundScandura5,soundButoiMic,soundTriunghi,soundTriunghi2,soundTriunghi3;
	
	/**
	 * Static body at the origin that owns the four wall fixtures; it has no user data, so tick
	 * skips it when syncing sprites.
	 */
	Body _groundBody;
	PolygonShape groundBox;
	World _world;
	
	/**
	 * Kept so tick can recognise wall contacts by comparing fixture references directly.
	 */
	Fixture _bottomFixture;
	Fixture _leftFixture;
	Fixture _rightFixture;
	Fixture _upFixture;

	/**
	 * Registered on the world in createWorld; tick reads its _contacts list every frame.
	 */
	MyContactListener contactListener;
	
	
	/**
	 * Must run before any other creator, since they all add bodies to _world. The walls form a
	 * rectangle measured in from the top-right corner of the window: x from width-311*scaled_width
	 * to width-10*scaled_width, y from height-473*scaled_height to height-33*scaled_height. For
	 * example, a 320x480 window with both scale factors 1 puts walls at x 9 and 310 and y 7 and
	 * 447 pixels, before division by G.PTM_RATIO.
	 */
	public void createWorld() {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		 
		Vector2 gravity = new Vector2(0.0f, 0.0f);
		 
		boolean doSleep = true;
		// With sleeping allowed, bodies that come to rest stop being simulated until something
		// touches them.
		_world = new World(gravity, doSleep);
		 
		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);
		 
	   
		BodyDef groundBodyDef =new BodyDef();
		 
		groundBodyDef.position.set(0.0f, 0.0f);
		_groundBody = _world.createBody(groundBodyDef);
		
		FixtureDef groundBoxDef =new FixtureDef();
		
		groundBox= new PolygonShape();
		// The one shape is reused: each groundBox.set followed by createFixture makes a separate
		// fixture from the current vertices, so the four set/create pairs must stay in this order,
		// and the shape is disposed only after the last one.
		groundBoxDef.shape = groundBox;
		
		Vector2[] edge = new Vector2[2];
		
		// Bottom wall, running from the left x to the right x at the lower y.
		edge[0] = new Vector2((winSize.width - G.scaled_width * 311) / G.PTM_RATIO, (winSize.height - G.scaled_height * 473) / G.PTM_RATIO);
		edge[1] = new Vector2((winSize.width - G.scaled_width * 10) /  G.PTM_RATIO, (winSize.height - G.scaled_height * 473) / G.PTM_RATIO);
		
		groundBox.set(edge);
		_bottomFixture = _groundBody.createFixture(groundBoxDef);
		
		// Left wall, from the lower y up to the upper y.
		edge[0] = new Vector2((winSize.width - G.scaled_width * 311) / G.PTM_RATIO, (winSize.height - G.scaled_height * 473) / G.PTM_RATIO);
		edge[1] = new Vector2((winSize.width - G.scaled_width * 311) /  G.PTM_RATIO, (winSize.height - G.scaled_height * 33) / G.PTM_RATIO);
		
		groundBox.set(edge);
		_leftFixture = _groundBody.createFixture(groundBoxDef);

		// Top wall at the upper y.
		edge[0] = new Vector2((winSize.width - G.scaled_width * 311) / G.PTM_RATIO, (winSize.height - G.scaled_height * 33) / G.PTM_RATIO);
		edge[1] = new Vector2((winSize.width - G.scaled_width * 10) /  G.PTM_RATIO, (winSize.height - G.scaled_height * 33) / G.PTM_RATIO);
		
		groundBox.set(edge);
		_upFixture = _groundBody.createFixture(groundBoxDef);
		
		// Right wall, from the top back down to the bottom, closing the rectangle.
		edge[0] = new Vector2((winSize.width - G.scaled_width * 10) / G.PTM_RATIO, (winSize.height - G.scaled_height * 33) / G.PTM_RATIO);
		edge[1] = new Vector2((winSize.width - G.scaled_width * 10) /  G.PTM_RATIO, (winSize.height - G.scaled_height * 473) / G.PTM_RATIO);
		
		groundBox.set(edge);
		_rightFixture = _groundBody.createFixture(groundBoxDef);
		groundBox.dispose();
		
	}
	
	//SCANDURA
	public void addNewBodyWithCoords(CGPoint p,float angle, String spriteFileName,int Tag) {
		
		// Creates a static rectangle whose sprite, drawn at z 1 under the given tag, is also the
		// body's user data; tick matches that tag against 123 to 127. The half-extents come from
		// the sprite's content size, width/G.PTM_RATIO/2*scaled_width: a sprite 120 pixels wide
		// with a ratio of 32 and a scale of 1 gives a half-width of 1.875.
		CCSprite sWall = null;

		if (spriteFileName != null) {

			sWall = G.mySpriteWithFile(spriteFileName);
			
			sWall.setPosition(CGPoint.ccp(p.x, p.y));
			// Radians are converted to degrees and negated, the same conversion tick applies every
			// frame.
			sWall.setRotation(-1.0f * ccMacros.CC_RADIANS_TO_DEGREES(angle));
			addChild(sWall, 1, Tag);

		}
		
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		// Pixel position divided by G.PTM_RATIO gives the body position; tick multiplies back to
		// place the sprite.
		bodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);
		
		Body body = _world.createBody(bodyDef);
		
		body.setUserData(sWall);

		// create shape
		PolygonShape dynamicBox = new PolygonShape();
		dynamicBox.setAsBox((((sWall.getContentSize().width / G.PTM_RATIO) / 2)) * G.scaled_width, ((sWall.getContentSize().height/G.PTM_RATIO) / 2) * G.scaled_height);
		
		// create fixture 
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 3.0f;
		fixtureDef.friction = 0.3f;//coef de frecare
		fixtureDef.restitution = 0.5f;
		
		body.createFixture(fixtureDef);
		dynamicBox.dispose();
		

	}
	
	//TRIUNGHI
		public void createTriangleWithPos(CGPoint p,float angle,int Tag) {

			// Creates a static right triangle under the given tag; here bodyDef.angle is also set,
			// so the rotation tick copies back each frame keeps the sprite turned by that angle.
			CCSprite sWall = G.mySpriteWithFile("triunghi.png");

			sWall.setPosition(CGPoint.ccp(p.x, p.y));
			sWall.setRotation(-1.0f * ccMacros.CC_RADIANS_TO_DEGREES(angle));
			addChild(sWall, 1, Tag);
			
			BodyDef bodyDef = new BodyDef();
			bodyDef.angle = angle;
			bodyDef.type = BodyDef.BodyType.StaticBody;
			bodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);
			Body body = _world.createBody(bodyDef);
			body.setUserData(sWall);

			// create shape	
			PolygonShape dynamicBox = new PolygonShape();

			// Counter-clockwise order, as Box2D expects: the right angle sits at (-30,-30) scaled
			// pixels, with both legs 59 pixels long, before division by G.PTM_RATIO.
			Vector2[] verts = new Vector2[] {
				new Vector2( (-30 * G.scaled_width)  /  G.PTM_RATIO, (-30 * G.scaled_height) / G.PTM_RATIO),
				new Vector2( ( 29 * G.scaled_width) /  G.PTM_RATIO, (-30 * G.scaled_height) / G.PTM_RATIO),
				new Vector2( (-30 * G.scaled_width)  /  G.PTM_RATIO,  ( 29 * G.scaled_height) / G.PTM_RATIO),

			};

			dynamicBox.set(verts);

			// create fixture 
			FixtureDef fixtureDef = new FixtureDef();
			fixtureDef.shape = dynamicBox;
			fixtureDef.density = 0.6f;
			fixtureDef.friction = 3.0f;
			fixtureDef.restitution = 0.5f;
			
			body.createFixture(fixtureDef);
			dynamicBox.dispose();
			

		}
		
		//BALTA
			public void createPuddle() {

			// Creates a dynamic box at the scaled position (100,280) with tag 20. Its sensor
			// fixture reports contacts but never pushes other bodies.
			CCSprite puddle = G.mySpriteWithFile("balta.png");

			puddle.setPosition(CGPoint.ccp(100 * G.scaled_width, 280 * G.scaled_height));
			addChild(puddle, 1,20);
			
			BodyDef puddleBodyDef =new BodyDef();
			puddleBodyDef.type = BodyDef.BodyType.DynamicBody;
			
			puddleBodyDef.position.set(puddle.getPosition().x / G.PTM_RATIO, puddle.getPosition().y / G.PTM_RATIO);
			Body puddleBody = _world.createBody(puddleBodyDef);
			
			puddleBody.setUserData(puddle);
			
			PolygonShape dynamicPuddle = new PolygonShape();
			dynamicPuddle.setAsBox((((puddle.getContentSize().width / G.PTM_RATIO) / 2))* G.scaled_width, ((puddle.getContentSize().height/G.PTM_RATIO) / 2)* G.scaled_height);
			
			FixtureDef puddleShapeDef = new FixtureDef();
			puddleShapeDef.shape = dynamicPuddle;
			puddleShapeDef.density = 0.0f;
			puddleShapeDef.friction = 0.0f;
			puddleShapeDef.restitution = 0.0f;
			puddleShapeDef.isSensor = true;
			puddleBody.createFixture(puddleShapeDef);
			dynamicPuddle.dispose();
			
		}
		
			//BANANA
			
			/* Tag-ul e mereu 69
			 */
				public void createTipInWorld(CGPoint pPos) {
					
					// Adds the frames listed in "tip.plist" to the shared cache on every call,
					// then loops frames "1.png" to "12.png" at 0.1 s each, so one cycle lasts 1.2
					// s. The body is a static sensor circle of radius 15*scaled_width pixels, so a
					// moving body passes through it while the contact still reaches tick. Every
					// pickup shares tag 69.
					CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
					
					CCSprite tipOne = G.mySpriteWithFile("1.png", true);
					
					tipOne.setPosition(CGPoint.ccp(pPos.x, pPos.y));
					addChild(tipOne,1,69);
					
					ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
				    
			        for(int i = 1; i <= 12; i++) {
			            CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png", i));
			            walkAnimFrames.add(frame);
			        }

			        CCAction animation = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames), false)); 
			        
			        
			        tipOne.runAction(animation);
			        
			        BodyDef ballBodyDef =new BodyDef();
					ballBodyDef.type = BodyDef.BodyType.StaticBody;
					
					ballBodyDef.position.set(tipOne.getPosition().x / G.PTM_RATIO, tipOne.getPosition().y / G.PTM_RATIO);
					Body tipBody = _world.createBody(ballBodyDef);
					
					tipBody.setUserData(tipOne);
					
					CircleShape circle = new CircleShape();
					circle.setRadius((15 * G.scaled_width) / G.PTM_RATIO);
					
					FixtureDef ballShapeDef = new FixtureDef();
					ballShapeDef.shape = circle;
					ballShapeDef.density = 0.0f;
					ballShapeDef.friction = 1f;
					ballShapeDef.restitution = 0f;
					// As a sensor, the circle only yields contacts; Box2D reports contacts only
					// against a non-static body, so the tag-11 body must be able to move for a
					// pickup to register.
					ballShapeDef.isSensor = true;
					
					tipBody.createFixture(ballShapeDef);
					circle.dispose();
							
			
		}
		
			//BUTOI
		 /* TAG de butoi e 314
		  */
			
			public void createStaticBallWithPosition(CGPoint p, String sprite) {
				
				// Static circle of radius 30*scaled_width pixels using the given sprite file,
				// always under tag 314, which tick matches to play its sound.
				CCSprite ball = G.mySpriteWithFile(sprite);
				
				ball.setPosition(CGPoint.ccp(p.x, p.y));
				addChild(ball,1,314);
				
				BodyDef ballBodyDef =new BodyDef();
				ballBodyDef.type = BodyDef.BodyType.StaticBody;
				
				ballBodyDef.position.set(ball.getPosition().x / G.PTM_RATIO, ball.getPosition().y / G.PTM_RATIO);
				Body ballBody = _world.createBody(ballBodyDef);
				
				ballBody.setUserData(ball);
				
				CircleShape circle = new CircleShape();
				circle.setRadius(30 * G.scaled_width / G.PTM_RATIO);
				
				FixtureDef ballShapeDef = new FixtureDef();
				ballShapeDef.shape = circle;
				ballShapeDef.density = 1.0f;
				ballShapeDef.friction = 0.3f;
				ballShapeDef.restitution = 0.5f;
				
				ballBody.createFixture(ballShapeDef);
				circle.dispose();
				
		}
			
			
		 
			/**
			 * Order matters: the flags are set from soundOff, createWorld runs before any body is
			 * created, and schedule("tick") comes last, so the first step already sees every
			 * piece.
			 */
			public Level13Layer() {

				// Starting every flag at false lets the first contact with any wall or piece play
				// its sound.
				if(soundOff==false) {
					soundUp = false;
					soundRight = false;
					soundLeft = false;
					soundDown = false;
					soundScandura = false;
					soundScandura2 = false;
					soundScandura3 = false;
					soundScandura4 = false;
					soundScandura5 = false;
					soundButoiMic = false;
					soundTriunghi = false;
					soundTriunghi2 = false;
					soundTriunghi3 = false;
				}
				else {
					soundUp = true;
					soundRight = true;
					soundLeft = true;
					soundDown = true;
					soundScandura = true;
					soundScandura2 = true;
					soundScandura3 = true;
					soundScandura4 = true;
					soundScandura5 = true;
					soundButoiMic = true;
					soundTriunghi = true;
					soundTriunghi2 = true;
					soundTriunghi3 = true;
				}

				createWorld();
				
				///BACKGROUND LEVEL
				
				
				CCSprite bgw1l = G.mySpriteWithFile("bgw1l.png");
				// The background is centred in the camera at z -1, behind the pieces at z 1 and
				// the Common node at z 2.
				bgw1l.setPosition(CGPoint.ccp(G.camera_width / 2, G.camera_height / 2));
				addChild(bgw1l,-1);
				
				// Banane
				createTipInWorld(CGPoint.ccp(160 * G.scaled_width, 200 * G.scaled_height));
				createTipInWorld(CGPoint.ccp(50 * G.scaled_width, G.camera_height - 180 * G.scaled_height));
				createTipInWorld(CGPoint.ccp(G.camera_width - 50 * G.scaled_width, 250 * G.scaled_height));
				
				//LEGATURI
				
				Common commonEllements = new Common(_world,CGPoint.ccp(50 * G.scaled_width, 400 * G.scaled_height),CGPoint.ccp(280 * G.scaled_width, 40 * G.scaled_height),13);
				// Common is given _world, so anything it adds to that world is stepped and synced
				// by tick.
				addChild(commonEllements,2);
				
				//TRIUNGHI
				createTriangleWithPos(CGPoint.ccp(140 * G.scaled_width, 417 * G.scaled_height), 4.712389f,101);
				// The three triangles are turned by 3π/2, π and 2π radians, which places the right
				// angle of the same shape in a different corner for each.
				createTriangleWithPos(CGPoint.ccp(278 * G.scaled_width, 417 * G.scaled_height), 3.1415927f,102);
				createTriangleWithPos(CGPoint.ccp(48 * G.scaled_width, 48 * G.scaled_height), 6.2831855f,103);
				
				//SCANDURI
				addNewBodyWithCoords(CGPoint.ccp((G.camera_width/2) + (65) * G.scaled_width , 137 * G.scaled_height), 0.0f,G.scandura,123);	
				// Five rectangles under tags 123 to 127, each with its own flag in tick, placed 65
				// pixels right or 63 pixels left of the centre.
				addNewBodyWithCoords(CGPoint.ccp((G.camera_width/2) + (65) * G.scaled_width , 244 * G.scaled_height), 0.0f,G.scandura,124);	
				addNewBodyWithCoords(CGPoint.ccp((G.camera_width/2) - (63) * G.scaled_width , 394 * G.scaled_height), 0.0f,G.scandura,125);	
				addNewBodyWithCoords(CGPoint.ccp((G.camera_width/2) - (63) * G.scaled_width , 287 * G.scaled_height), 0.0f,G.scandura,126);	
				addNewBodyWithCoords(CGPoint.ccp((G.camera_width/2) - (63) * G.scaled_width , 180 * G.scaled_height), 0.0f,G.scandura,127);
				
				//BUTOI
				createStaticBallWithPosition(CGPoint.ccp(220 * G.scaled_width, 38 * G.scaled_height), "butoi.png");
					
				 // Makes the scheduler call tick every frame with the elapsed seconds.
				 this.schedule( "tick");
			}
				
			
			
			/**
			 * Each frame this advances the physics, syncs the sprites, handles the contacts, and
			 * then destroys the queued bodies.
			 */
			public void tick(float dt) {
				// Uses 10 velocity and 10 position iterations; dt is the frame time, so the step
				// length varies with the frame rate.
				_world.step(dt, 10, 10);
				Iterator<Body> bodies = _world.getBodies();
				while(bodies.hasNext()) {
					
					final Body body = bodies.next();
					// The cast requires that any body holding user data holds a CCSprite.
					if (body.getUserData() != null) {
	   
						CCSprite sprite = (CCSprite) body.getUserData();
						// Body coordinates times G.PTM_RATIO give pixels, the inverse of the
						// division used when the bodies were created.
						sprite.setPosition(CGPoint.ccp(body.getPosition().x
								* G.PTM_RATIO, body.getPosition().y * G.PTM_RATIO));
						sprite.setRotation(-1.0f
								* ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
					}

				}
					// Bodies are collected here and destroyed only after the contact loop, so
					// later entries in the list never refer to a body that has already been
					// destroyed.
					final Vector<Body> toDestroy = new Vector<Body>();
					
					int i;
					for (i = 0; i < contactListener._contacts.size(); i++) {
					
						final MyContactListener.MyContact contact = contactListener._contacts.get(i);
						
							// The wall checks compare fixture references and must stay above the
							// user-data check below, because the wall fixtures belong to the
							// ground body, which has no user data. For example, touching the
							// bottom twice in a row plays one sound, while bottom, left, bottom
							// plays three.
							if ((contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture) && soundDown==false ) {
							
							G.effectPlay(G.sunetperetejos);
							
							soundDown = true;
							soundLeft = false;
							soundRight = false;
							soundUp = false;
							soundScandura = false;
							soundScandura2 = false;
							soundScandura3 = false;
							soundScandura4 = false;
							soundScandura5 = false;
							soundTriunghi = false;
							soundTriunghi2 = false;
							soundTriunghi3 = false;
							soundButoiMic = false;
							
							}
							if ((contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture) && soundLeft==false) {
								
								G.effectPlay(G.sunetperetestanga);
								
								soundDown = false;
								soundLeft = true;
								soundRight = false;
								soundUp = false;
								soundScandura = false;
								soundScandura2 = false;
								soundScandura3 = false;
								soundScandura4 = false;
								soundScandura5 = false;
								soundTriunghi = false;
								soundTriunghi2 = false;
								soundTriunghi3 = false;
								soundButoiMic = false;
								
							}
							if ((contact.fixtureA == _upFixture || contact.fixtureB == _upFixture) && soundUp==false) {
								
								G.effectPlay(G.sunetperetesus);
								
								soundDown = false;
								soundLeft = false;
								soundRight = false;
								soundUp = true;
								soundScandura = false;
								soundScandura2 = false;
								soundScandura3 = false;
								soundScandura4 = false;
								soundScandura5 = false;
								soundTriunghi = false;
								soundTriunghi2 = false;
								soundTriunghi3 = false;
								soundButoiMic = false;
								
							}
							if ((contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture) && soundRight==false) {
								
								G.effectPlay(G.sunetperetedreapta);
								
								soundDown = false;
								soundLeft = false;
								soundRight = true;
								soundUp = false;
								soundScandura = false;
								soundScandura2 = false;
								soundScandura3 = false;
								soundScandura4 = false;
								soundScandura5 = false;
								soundTriunghi = false;
								soundTriunghi2 = false;
								soundTriunghi3 = false;
								soundButoiMic = false;
								
							}
							
							// BANANA
							Body bodyA = contact.fixtureA.getBody();
							Body bodyB = contact.fixtureB.getBody();
							// Contacts involving the ground body, or any other body without user
							// data, stop here.
							if (bodyA.getUserData() == null || bodyB.getUserData() == null) {
								continue;
							}
							CCSprite spriteA = (CCSprite)bodyA.getUserData();
							CCSprite spriteB = (CCSprite)bodyB.getUserData();
							
							// A tag-69 pickup touching the tag-11 sprite is queued whichever side
							// of the contact it is on; its sound is gated only by soundOff, not by
							// a latch.
							if (spriteA.getTag() == 69 && (spriteB.getTag() == 11)) {
								toDestroy.add(bodyA);
								
								if(soundOff==false) {
									G.effectPlay(G.sunetbanut);
								}
								
							} else if (spriteA.getTag() == 11 && spriteB.getTag() == 69) {
								toDestroy.add(bodyB);
								
								if(soundOff==false) {
									G.effectPlay(G.sunetbanut);
								}
								
							}
							
							//TRIUNGHI

							if ((spriteA.getTag() == 11 && (spriteB.getTag() == 101)) ||
									(spriteA.getTag() == 101 && (spriteB.getTag() == 11))) {
								
								// The triangle sound is matched here only for tag 101, through its
								// own flag.
								if (soundTriunghi==false) {
									
									G.effectPlay(G.sunettriunghi);

									soundDown = false;
									soundLeft = false;
									soundRight = false;
									soundUp = false;
									soundScandura = false;
									soundScandura2 = false;
									soundScandura3 = false;
									soundScandura4 = false;
									soundScandura5 = false;
									soundTriunghi = true;
									soundTriunghi2 = false;
									soundTriunghi3 = false;
									soundButoiMic = false;
								
								}	
								
							}
							
							//SCANDURI
							if ((spriteA.getTag() == 11 && (spriteB.getTag() == 123)) ||
									(spriteA.getTag() == 123 && (spriteB.getTag() == 11))) {
								
								// Each rectangle tag has its own flag, so moving from tag 123 to
								// 124 plays the shared sound again.
								if (soundScandura==false) {
									
									G.effectPlay(G.sunetscandura);

									soundDown = false;
									soundLeft = false;
									soundRight = false;
									soundUp = false;
									soundScandura = true;
									soundScandura2 = false;
									soundScandura3 = false;
									soundScandura4 = false;
									soundScandura5 = false;
									soundTriunghi = false;
									soundTriunghi2 = false;
									soundTriunghi3 = false;
									soundButoiMic = false;
								
								}
								
							}
							
							if ((spriteA.getTag() == 11 && (spriteB.getTag() == 124)) ||
									(spriteA.getTag() == 124 && (spriteB.getTag() == 11))) {
								
								if (soundScandura2==false) {
									G.effectPlay(G.sunetscandura);

									soundDown = false;
									soundLeft = false;
									soundRight = false;
									soundUp = false;
									soundScandura = false;
									soundScandura2 = true;
									soundScandura3 = false;
									soundScandura4 = false;
									soundScandura5 = false;
									soundTriunghi = false;
									soundTriunghi2 = false;
									soundTriunghi3 = false;
									soundButoiMic = false;
								
								}	
								
							}
							
							if ((spriteA.getTag() == 11 && (spriteB.getTag() == 125)) ||
									(spriteA.getTag() == 125 && (spriteB.getTag() == 11))) {
								
								if (soundScandura3==false) {
									G.effectPlay(G.sunetscandura);

									soundDown = false;
									soundLeft = false;
									soundRight = false;
									soundUp = false;
									soundScandura = false;
									soundScandura2 = false;
									soundScandura3 = true;
									soundScandura4 = false;
									soundScandura5 = false;
									soundTriunghi = false;
									soundTriunghi2 = false;
									soundTriunghi3 = false;
									soundButoiMic = false;
								
								}	
								
							}
							
							if ((spriteA.getTag() == 11 && (spriteB.getTag() == 126)) ||
									(spriteA.getTag() == 126 && (spriteB.getTag() == 11))) {
								
								if (soundScandura4==false) {
									G.effectPlay(G.sunetscandura);

									soundDown = false;
									soundLeft = false;
									soundRight = false;
									soundUp = false;
									soundScandura = false;
									soundScandura2 = false;
									soundScandura3 = false;
									soundScandura4 = true;
									soundScandura5 = false;
									soundTriunghi = false;
									soundTriunghi2 = false;
									soundTriunghi3 = false;
									soundButoiMic = false;
								
								}	
								
							}
							
							if ((spriteA.getTag() == 11 && (spriteB.getTag() == 127)) ||
									(spriteA.getTag() == 127 && (spriteB.getTag() == 11))) {
								
								if (soundScandura5==false) {
									G.effectPlay(G.sunetscandura);

									soundDown = false;
									soundLeft = false;
									soundRight = false;
									soundUp = false;
									soundScandura = false;
									soundScandura2 = false;
									soundScandura3 = false;
									soundScandura4 = false;
									soundScandura5 = true;
									soundTriunghi = false;
									soundTriunghi2 = false;
									soundTriunghi3 = false;
									soundButoiMic = false;
								
								}	
								
							}
							
							// BUTOI
							
							
							if ((spriteA.getTag() == 11 && (spriteB.getTag() == 314)) ||
									(spriteA.getTag() == 314 && (spriteB.getTag() == 11))) {
								
								// The tag-314 circle follows the same latch pattern through
								// soundButoiMic.
								if (soundButoiMic==false) {
									G.effectPlay(G.sunetbutoimic);
									
									soundDown = false;
									soundLeft = false;
									soundRight = false;
									soundUp = false;
									soundScandura = false;
									soundScandura2 = false;
									soundScandura3 = false;
									soundScandura4 = false;
									soundScandura5 = false;
									soundTriunghi = false;
									soundTriunghi2 = false;
									soundTriunghi3 = false;
									soundButoiMic = true;
								
								}	
								
							}
			
					}
		 
				// For each queued body, this counts it, removes its sprite from the layer with
				// cleanup (stopping its animation), publishes the count, and then destroys the
				// body. Collecting all three pickups leaves starNumber and starsNr at 3.
				for (i = 0; i < toDestroy.size(); i++) {
							Body body = toDestroy.get(i);
							if (body.getUserData() != null) {
								starNumber++;
								CCSprite sprite = (CCSprite)body.getUserData();
								sprite.setColor(ccColor3B.ccRED);
								removeChild(sprite, true);
								GameManager.sharedGameManager().starsNr = starNumber;
								
							}
		 
							_world.destroyBody(body);
					}
				}
			
			 /**
			  * Switches to the level-select scene through GameManager.
			  */
			 public void play() {
					GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
			}
			 
			@Override public void onExit() { 
				// Clears the layer's reference to the wall body before the normal exit, then frees the physics world.
				_groundBody = null; super.onExit(); 
				// Runs after super.onExit and frees the native world with all its bodies and
				// fixtures, so the fixture fields, and any Body held elsewhere, are invalid
				// afterwards.
				_world.dispose();
			}

}
