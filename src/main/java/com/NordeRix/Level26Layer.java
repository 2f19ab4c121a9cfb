/*
 * Builds and runs one physics level: a zero-gravity Box2D world bounded by a four-edge rectangle,
 * holding static triangles, bars, a round body and three animated sensor pickups, each built here
 * with a cocos2d sprite stored as its body's user data. The constructor calls createWorld before
 * any other builder, since they all add bodies to _world. Every frame, tick steps the world,
 * copies body positions and angles onto their sprites, then walks the contacts gathered by the
 * contact listener. From those contacts it damps the tag 11 body on the walls, plays impact sounds
 * and queues touched pickups. Queued pickups are counted and destroyed only after the contact loop
 * ends.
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

public class Level26Layer extends CCLayer{
	
	/**
	 * Zero-gravity world shared by every builder and by tick; cleanup disposes it and sets it to
	 * null.
	 */
	World 			    _world;
	Body					   _groundBody;
	Fixture 			   _bottomFixture;
	Fixture 			     _leftFixture;
	Fixture 			       _upFixture;
	Fixture 			    _rightFixture;
	PolygonShape               groundBox;
	/**
	 * Gathers contacts during each step; tick reads its _contacts list right after stepping.
	 */
	MyContactListener      contactListener;
	/**
	 * When soundOff is false, sounds play. Once stickyOn is set it is never cleared in this class.
	 * The other flags mark which obstacle made the last impact sound, so repeated hits on the same
	 * one stay silent until a different one is hit.
	 */
	boolean stickyOn, soundOff, soundBata, soundBata2, soundTriunghi, soundTriunghi2, soundTriunghi3, soundTriunghi4, soundButoiMic;
	CCParticleSystem fire;
	/**
	 * Running count of destroyed pickups, copied into GameManager after each one.
	 */
	int starNumber;	
	
	
	private void createWorld() {
		CGSize winSize = CCDirector.sharedDirector().winSize();
				
		// With zero gravity, bodies move only from impulses or contacts; doSleep lets resting
		// bodies sleep.
		Vector2 gravity= new Vector2(0.0f, 0.0f);
		Vector2[] vertices = new Vector2[2];
		boolean doSleep = true;
		_world = new World(gravity, doSleep);
				
		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);
		
		BodyDef groundBodyDef= new BodyDef();
        groundBodyDef.position.set(0.0f, 0.0f);
        _groundBody = _world.createBody(groundBodyDef);
        FixtureDef groundBoxDef = new FixtureDef();
        groundBox = new PolygonShape();
        groundBoxDef.shape = groundBox;
		
        // Each vertex pair is a two-point edge in metres. x runs from 311 to 10 scaled pixels left
        // of the right screen edge, and y from 473 to 33 scaled pixels below the top edge.
        vertices[0] = new Vector2((winSize.width - 311*G.scaled_width )/G.PTM_RATIO, (winSize.height - 473*G.scaled_height )/G.PTM_RATIO);
        vertices[1] = new Vector2((winSize.width - 10*G.scaled_width )/G.PTM_RATIO, (winSize.height - 473*G.scaled_height )/G.PTM_RATIO);
        groundBox.set(vertices);
        _bottomFixture = _groundBody.createFixture(groundBoxDef);
        
        vertices[0] = new Vector2((winSize.width - 311*G.scaled_width )/G.PTM_RATIO, (winSize.height - 473*G.scaled_height )/G.PTM_RATIO);
        vertices[1] = new Vector2((winSize.width - 311*G.scaled_width )/G.PTM_RATIO, (winSize.height - 33*G.scaled_height )/G.PTM_RATIO);
        groundBox.set(vertices);
        _leftFixture = _groundBody.createFixture(groundBoxDef);
        
        vertices[0] = new Vector2((winSize.width - 311*G.scaled_width )/G.PTM_RATIO, (winSize.height - 33*G.scaled_height )/G.PTM_RATIO);
        vertices[1] = new Vector2((winSize.width - 10*G.scaled_width )/G.PTM_RATIO , (winSize.height - 33*G.scaled_height )/G.PTM_RATIO);
        groundBox.set(vertices);
        _upFixture = _groundBody.createFixture(groundBoxDef);
        
        vertices[0] = new Vector2((winSize.width - 10*G.scaled_width )/G.PTM_RATIO , (winSize.height - 33*G.scaled_height )/G.PTM_RATIO);
        vertices[1] = new Vector2((winSize.width - 10*G.scaled_width )/G.PTM_RATIO , (winSize.height - 473*G.scaled_height )/G.PTM_RATIO);
        groundBox.set(vertices);
        _rightFixture = _groundBody.createFixture(groundBoxDef);
        // Box2D copies the shape into each fixture, so one shape serves all four walls and can be
        // disposed after the last createFixture.
        groundBox.dispose();
		}
	
	
	/**
	 * Adds one pickup: a looping sprite tagged 69 and a static sensor circle at the same spot. As
	 * a sensor, the circle reports contacts to tick without blocking the tag 11 body, and that
	 * contact is how tick detects and removes the pickup.
	 */
	private void createTipInWorld(CGPoint pPos) {
		
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");	
		
		
		CCSprite tipOne = G.mySpriteWithFile("1.png",true);
		tipOne.setPosition(pPos);
	    addChild(tipOne,1 , 69)	;
	    
	    
	    ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
		// Frames 1.png to 12.png from tip.plist at 0.1 s each give a 1.2 s loop.
		for (int i = 1; i <= 12; i++) {
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png", i));
			walkAnimFrames.add(frame);
		}

		CCAction walkAction = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames), false));
		tipOne.runAction(walkAction);
		
	    BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
	    ballBodyDef.position.set(tipOne.getPosition().x / G.PTM_RATIO, tipOne.getPosition().y / G.PTM_RATIO);
	           
	   
	    
	    Body tipBody =_world.createBody(ballBodyDef);
	    tipBody.setUserData(tipOne);
	    CircleShape circle = new CircleShape();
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
	 * Places a static triangle obstacle; sprite and body share one position and angle. The sprite
	 * gets the angle negated and in degrees because cocos2d rotates clockwise and Box2D
	 * counterclockwise, e.g. π/2 gives a sprite rotation of -90.
	 */
	public void createTriangleWithPos(CGPoint p, float angle, int tag){
		
		CCSprite sWall = G.mySpriteWithFile("triunghi.png");
		sWall.setPosition(CGPoint.ccp(p.x ,p.y));
		sWall.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(angle));
		addChild(sWall, 1, tag);
		BodyDef bodyDef = new BodyDef();
		bodyDef.angle = angle;
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x/G.PTM_RATIO,p.y/G.PTM_RATIO);
		
		
		Body body=_world.createBody(bodyDef);
		body.setUserData(sWall);
		
		PolygonShape dynamicBox = new PolygonShape();
		// Right triangle with 59-pixel legs around the body origin, listed counterclockwise as
		// Box2D polygons require.
		Vector2[]vertices=
		{
				new Vector2(-30*G.scaled_width/G.PTM_RATIO,-30*G.scaled_height/G.PTM_RATIO),
				new Vector2(29*G.scaled_width/G.PTM_RATIO,-30*G.scaled_height/G.PTM_RATIO),
				new Vector2(-30*G.scaled_width/G.PTM_RATIO,29*G.scaled_height/G.PTM_RATIO)};
		dynamicBox.set(vertices);
		
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 0.6f;
		fixtureDef.friction = 3.0f;
		fixtureDef.restitution = 0.5f;
		body.createFixture(fixtureDef);
		dynamicBox.dispose();
	}
	/**
	 * Adds a static rectangle whose collision box comes from its sprite. Each half-extent is the
	 * sprite's content size in metres, halved and multiplied by the matching screen scale factor.
	 */
	private void addNewBodyWithCoords(CGPoint p,float angle,String spriteFileName, int tag) {
		
		CCSprite sprite = null;
        if (spriteFileName != null) {
            sprite = G.mySpriteWithFile(spriteFileName);
            sprite.setPosition(p);
            sprite.setRotation(-1.0f * ccMacros.CC_RADIANS_TO_DEGREES(angle));
            addChild(sprite, 1, tag);

        }
        
        
        BodyDef bodyDef = new BodyDef();
		bodyDef.angle = angle;
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x/G.PTM_RATIO,p.y/G.PTM_RATIO);
		
		
		Body body=_world.createBody(bodyDef);
		body.setUserData(sprite);
		
		PolygonShape dynamicBox = new PolygonShape();
        dynamicBox.setAsBox((sprite.getContentSize().width/G.PTM_RATIO )/2 *G.scaled_width, 
        		(sprite.getContentSize().height/G.PTM_RATIO)/2  * G.scaled_height);
        
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 3.0f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.5f;
		body.createFixture(fixtureDef);
		dynamicBox.dispose();

	}
	/**
	 * Adds the centred background at z -1, below the bodies at z 1, and the lipici overlay at z
	 * 60, above both the bodies and the Common node at z 2.
	 */
	private void addAnimatedFanandBg() {
		CGSize winSizeBg = CCDirector.sharedDirector().winSize();

		CCSprite bgw2 = G.mySpriteWithFile("bgw2.png");
		bgw2.setPosition(winSizeBg.width / 2, winSizeBg.height / 2);
		addChild(bgw2,-1);
		

		CCSprite lipici = G.mySpriteWithFile("lipici.png");
		lipici.setPosition(winSizeBg.width / 2, winSizeBg.height / 2);
		addChild(lipici,60);
		
	}	
	/**
	 * Static circle of radius 31 scaled pixels, paired with its sprite like the other builders.
	 */
	private void createStaticBallWithPosition(CGPoint p, String sprite) {
		CCSprite ball = G.mySpriteWithFile(sprite);
		ball.setPosition(p);
		addChild(ball, 1);

		// Create ball body
		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		ballBodyDef.position.set(ball.getPosition().x / G.PTM_RATIO, ball.getPosition().y / G.PTM_RATIO);
		Body ballBody = _world.createBody(ballBodyDef);
		ballBody.setUserData(ball);

		// Create circle shape
		CircleShape circle = new CircleShape();
		circle.setRadius(31 * G.scaled_width/ G.PTM_RATIO);

		// Create shape definition and add to body
		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density =1.0f;
		ballShapeDef.friction = 0.3f;
		ballShapeDef.restitution =0.5f;
		ballBody.createFixture(ballShapeDef);
		circle.dispose();
	}
	
	public Level26Layer() {
		addAnimatedFanandBg();
		// When the stored value is false the level plays sound: all flags start cleared and the
		// sticky effect is preloaded.
		soundOff = G.getUserSetting("soundOn", false);
    	if(soundOff == false){
    		soundBata = false;
    		soundBata2 = false;
    		soundTriunghi = false;
    		soundTriunghi2 = false;
    		soundTriunghi3 = false;
    		soundTriunghi4 = false;
    		soundButoiMic = false;
    		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sticky2);
    	}
    	else{
    		// tick only plays a sound and clears flags inside branches that need a false flag.
    		// With every flag starting true, they stay true and obstacle sounds never play.
    		soundBata = true;
    		soundBata2 = true;
    		soundTriunghi = true;
    		soundTriunghi2 = true;
    		soundTriunghi3 = true;
    		soundTriunghi4 = true;
    		soundButoiMic = true; 
    	}
		CGSize winSize = CCDirector.sharedDirector().winSize();
		starNumber=0;
		
		// Must run before the builders below, which all add bodies to _world.
		createWorld();
		
	
		
		// Three pickups; the third is centred horizontally.
		createTipInWorld(CGPoint.ccp(100 * G.scaled_width, 70*G.scaled_height));
		createTipInWorld(CGPoint.ccp(50 * G.scaled_width, 300*G.scaled_height));
		createTipInWorld(CGPoint.ccp(winSize.width/2, 370*G.scaled_height));
		
		// Angles are in radians: 3π/2, π, 3π/2 and π/2. Tags 101 to 104 let tick pick each
		// triangle's sound flag.
		createTriangleWithPos(CGPoint.ccp(40*G.scaled_width, 417*G.scaled_height), 4.712389f, 101);
		
		createTriangleWithPos(CGPoint.ccp(278*G.scaled_width, 417*G.scaled_height), 3.1415927f, 102);
		
		createTriangleWithPos(CGPoint.ccp(175*G.scaled_width, 295*G.scaled_height), 4.712389f, 103);
		
		createTriangleWithPos(CGPoint.ccp(278*G.scaled_width, 270*G.scaled_height), 1.5707964f, 104);
		
		
		
		createStaticBallWithPosition(CGPoint.ccp((42)*G.scaled_width, (50) * G.scaled_height), "butoi.png");
		
		
		// Two bars share one sprite, one turned by π/2 and one unrotated. Tags 123 and 124 select
		// their sound flags in tick.
		addNewBodyWithCoords(CGPoint.ccp(winSize.width/2 - 37*G.scaled_width, 249*G.scaled_height), 1.5707964f, G.bata_vertical_mare, 123);
		addNewBodyWithCoords(CGPoint.ccp(winSize.width/2 + 60*G.scaled_width, 160*G.scaled_height), 0f, G.bata_vertical_mare, 124);
		


		// Common gets the same world, two scaled points and the value 26.
		Common commonEllements = new Common(_world, CGPoint.ccp(170*G.scaled_width, 215*G.scaled_height), CGPoint.ccp(270*G.scaled_width, 50*G.scaled_height), 26);

		addChild(commonEllements, 2);
		
		// With no interval given, tick runs every frame.
		schedule("tick");
	}
	/**
	 * Restarts the level by asking GameManager to run a fresh kLevel26Scene.
	 */
	public void reloadGame() {
		
		
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel26Scene);
	}
	public void tick(float dt) {

		// 10 velocity and 10 position iterations per step.
		_world.step(dt, 10, 10);
		Iterator<Body> bodies = _world.getBodies();
		while (bodies.hasNext()) {
			Body body =   bodies.next();
			// The ground body has no user data, so only sprite-backed bodies are synced; positions
			// are scaled back to pixels by PTM_RATIO.
			if (body.getUserData() != null) {

				CCSprite sprite = (CCSprite) body.getUserData();

				sprite.setPosition(CGPoint.ccp(body.getPosition().x * G.PTM_RATIO, body.getPosition().y * G.PTM_RATIO));
				float rotDegrees = -1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle());
				sprite.setRotation(rotDegrees);
			}

		}
		// Bodies are queued, not destroyed, so none disappears while later contacts still refer to
		// its fixtures.
		Vector<Body> toDestroy=new Vector<Body>(); 

		int i;
		for (i = 0; i < contactListener._contacts.size(); i++) 
		{
			MyContactListener.MyContact contact = contactListener._contacts.get(i);

			// the sticky walls stop the ball (tag 11)
			if (contact.fixtureA == _bottomFixture|| contact.fixtureB ==_bottomFixture
					|| contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture ||
					contact.fixtureA == _upFixture || contact.fixtureB == _upFixture ||
					contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture) {
				// Only fixture B's body is checked for tag 11. A linear damping of 80 and zero
				// spin bring it to rest almost at once.
				Body bodyB = contact.fixtureB.getBody();

				CCSprite spriteB = (CCSprite) bodyB.getUserData();

				if (spriteB.getTag() == 11) {
					
					
					bodyB.setLinearDamping(80.0f);
					bodyB.setAngularVelocity(0);	
				
				}
				
				
				// stickyOn is set before the sound plays, so the sticky sound plays at most once.
				if(soundOff== false && stickyOn == false){
                	
                	
                
					stickyOn = true;
                	G.effectPlay(G.sunetsticky);         	
	        }
			}
			

			Body bodyA = contact.fixtureA.getBody();
			Body bodyB = contact.fixtureB.getBody();
			// Wall contacts fail this check because the ground body has no user data.
			if (bodyA.getUserData() != null && bodyB.getUserData() != null) {
				CCSprite spriteA = (CCSprite) bodyA.getUserData();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();

				// A pickup touched by the tag 11 body, in either fixture order, is queued; its
				// sound depends only on soundOff.
				if (spriteA.getTag() == 69 && spriteB.getTag() == 11) {
					
					
					
					toDestroy.add(bodyA);
					 if (soundOff == false) {	
							
						 
						 
						 G.effectPlay(G.sunetbanut);
						 
							
					}
					
				}
				else if (spriteA.getTag() == 11 && spriteB.getTag() == 69) {
					
					
					toDestroy.add(bodyB);
					if (soundOff == false) {	
						 G.effectPlay(G.sunetbanut);
					}
				}
				else if(spriteA.getTag() == 11 && spriteB.getTag() == 101 || spriteA.getTag() == 101 && spriteB.getTag() == 11){
					if(soundTriunghi == false){
	                	 G.effectPlay(G.sunettriunghi);
	                	
	                	 soundBata   = false;
	             		soundBata2   = false;
	             		soundTriunghi = true;
	             		soundTriunghi2 = false;
	             		soundTriunghi3 = false;
	             		soundTriunghi4 = false;
	             		soundButoiMic = false;
	                }
				
				}
				else if(spriteA.getTag() == 11 && spriteB.getTag() == 102 || spriteA.getTag() == 102 && spriteB.getTag() == 11){
					if(soundTriunghi2 == false){
	                	G.effectPlay(G.sunettriunghi);
	                	
	                	soundBata   = false;
	             		soundBata2   = false;
	             		soundTriunghi = false;
	             		soundTriunghi2 = true;
	             		soundTriunghi3 = false;
	             		soundTriunghi4 = false;
	             		soundButoiMic = false;
	                }
				
				}
				else if(spriteA.getTag() == 11 && spriteB.getTag() == 103 || spriteA.getTag() == 103 && spriteB.getTag() == 11){
					if(soundTriunghi3 == false){
	                	 G.effectPlay(G.sunettriunghi);
	                	
	                	 soundBata   = false;
	              		 soundBata2   = false;
	              		 soundTriunghi = false;
	              		 soundTriunghi2 = false;
	              		 soundTriunghi3 = true;
	              		 soundTriunghi4 = false;
	              		 soundButoiMic = false;
	                }
				
				}
				else if(spriteA.getTag() == 11 && spriteB.getTag() == 104 || spriteA.getTag() == 104 && spriteB.getTag() == 11){
					if(soundTriunghi4 == false){
	                	G.effectPlay(G.sunettriunghi);
	                	
	                	soundBata   = false;
	              		soundBata2   = false;
	              		soundTriunghi = false;
	              		soundTriunghi2 = false;
	              		soundTriunghi3 = false;
	              		soundTriunghi4 = true;
	              		soundButoiMic = false;
	                }
				
				}
				else if(spriteA.getTag() == 11 && spriteB.getTag() == 123 || spriteA.getTag() == 123 && spriteB.getTag() == 11){
					if(soundBata == false){
	                	 G.effectPlay(G.sunetbata_vertical_mare);
				   	        
				   	       
				   	        	
	                	soundBata = true;
	                	soundBata2 = false;
	                	soundTriunghi = false;
	                	soundTriunghi2 = false;
	                	soundTriunghi3 = false;
	                	soundTriunghi4 = false;
	                	soundButoiMic = false;
	                }
				
				}
				else if(spriteA.getTag() == 11 && spriteB.getTag() == 124 || spriteA.getTag() == 124 && spriteB.getTag() == 11){
					if(soundBata2 == false){
	                	G.effectPlay(G.sunetbata_vertical_mare);
				   	        
				   	       
				   	        	
	                	soundBata = false;
	                	soundBata2 = true;
	                	soundTriunghi = false;
	                	soundTriunghi2 = false;
	                	soundTriunghi3 = false;
	                	soundTriunghi4 = false;
	                	soundButoiMic = false;
	                }
				
				}
				else if(spriteA.getTag() == 11 && spriteB.getTag() == 314 || spriteA.getTag() == 314 && spriteB.getTag() == 11){

					
					if(soundButoiMic == false){
	                     G.effectPlay(G.sunetbutoimic);
	                	
	                	soundBata = false;
	                	soundBata2 = false;
	                	soundTriunghi = false;
	                	soundTriunghi2 = false;
	                	soundTriunghi3 = false;
	                	soundTriunghi4 = false;
	                	soundButoiMic = true;
	                }
				
				}
				
				
				
			}
						
		}
		// For each queued body with a sprite, starNumber goes up by one. The sprite is tinted red,
		// removed through G.removeSprite, and the new count goes to GameManager before the body is
		// destroyed.
		for(i = 0; i< toDestroy.size(); i++ )
		{
			Body body = toDestroy.get(i);
			if(body.getUserData()!= null){
				starNumber++;
				
				CCSprite sprite = (CCSprite)body.getUserData();
				sprite.setColor(ccColor3B.ccRED);
				G.removeSprite(sprite);
				
				GameManager.sharedGameManager().starsNr=starNumber;	
				
			}
			_world.destroyBody(body);
		}
	
	}
	/**
	 * Callback for a particle emitter passed as sender: hides it, drops its texture from the
	 * shared cache and removes it from its parent with cleanup.
	 */
	public void removeParticle(Object sender){
		CCParticleSystem emitter = (CCParticleSystem)sender;
		emitter.setVisible(false);
		CCTextureCache.sharedTextureCache().removeTexture(emitter.getTexture());
		emitter.removeFromParentAndCleanup(true);
		
	}
	
	
	/**
	 * Clears the ground body reference before normal exit handling; the world itself is released
	 * in cleanup.
	 */
	public void onExit(){
		_groundBody = null;
		super.onExit();
	}
	
	@Override
	public void cleanup(){
		super.cleanup();
		// The null check keeps a second cleanup from disposing the native world twice.
		if (_world != null) {
			_world.dispose();
			_world = null;
		}
	}
}
