/*
 * Builds and runs one physics level: a zero-gravity Box2D world walled in by four line segments,
 * with animated tip sensors, poison sensors, two static barrels and a rotated stripes bar, each
 * paired with a sprite through its body's user data. The constructor builds everything in order
 * and schedules tick. Each frame tick steps the world, copies body positions onto their sprites,
 * and reads the contacts gathered by the listener. From those contacts it makes the walls sticky,
 * plays effect sounds, tints the sprite on poison, and destroys tips and poison bodies afterwards.
 * Stars and poison state are published to the shared game manager.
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

public class Level30Layer extends CCLayer {
	World _world;
	Body _groundBody;
	Fixture _bottomFixture;
	Fixture _leftFixture;
	Fixture _upFixture;
	Fixture _rightFixture;
	/**
	 * Gathers the contacts that tick walks each frame; it is installed on the world before any
	 * body exists.
	 */
	MyContactListener contactListener;
	PolygonShape groundBox;
	CCParticleSystem fire;
	/**
	 * Set on the first wall contact and never cleared here, so the sticky sound plays at most once
	 * per layer.
	 */
	boolean stickyOn;
	/**
	 * Holds the stored "soundOn" setting as read; when true, the guarded effects are skipped.
	 */
	boolean soundOff;
	/**
	 * With soundButoi and soundButoi2, true means the sound for that obstacle was the last to
	 * play, so touching it again stays silent until another obstacle is hit.
	 */
	boolean soundStripes;
	boolean soundButoi;
	boolean soundButoi2;
	/**
	 * Tips destroyed so far; copied to the game manager on each removal.
	 */
	int starNumber;
	
	private void createWorld () {
		CGSize winSize = CCDirector.sharedDirector().winSize();

		// Zero gravity, so bodies move only through contacts and forces from elsewhere; sleeping
		// is allowed.
		Vector2 gravity = new Vector2(0.0f, 0.0f);
		boolean doSleep = true;
		_world = new World(gravity, doSleep);
		
		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0, 0); 
		_groundBody = _world.createBody(groundBodyDef);
		FixtureDef groundBoxDef = new FixtureDef();
		
		// One shape is reused for all four walls; each createFixture copies the shape's current
		// vertices, so it can be reset and then disposed once at the end.
		groundBox = new PolygonShape();
		groundBoxDef.shape = groundBox;
		
		Vector2[] vertices = new Vector2[2];
		// Corners are measured in from the top-right of the window and then converted to meters;
		// for a 320x480 window with scale factors of 1, x runs from 9 to 310 and y from 7 to 447
		// points.
		vertices[0] = new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO, (winSize.height-G.scaled_height*473)/G.PTM_RATIO); // bottom-left
		vertices[1] = new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO, (winSize.height-G.scaled_height*473)/G.PTM_RATIO); // bottom-right
		groundBox.set(vertices);
		_bottomFixture = _groundBody.createFixture(groundBoxDef);
        
		vertices[0] = new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO, (winSize.height-G.scaled_height*473)/G.PTM_RATIO); // bottom-left
        vertices[1] = new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO, (winSize.height-G.scaled_height*33)/G.PTM_RATIO); // top-left
        groundBox.set(vertices);
        _leftFixture = _groundBody.createFixture(groundBoxDef);

        vertices[0] = new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO, (winSize.height-G.scaled_height*33)/G.PTM_RATIO); // top-left
        vertices[1] = new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO, (winSize.height-G.scaled_height*33)/G.PTM_RATIO); // top-right
        groundBox.set(vertices);
        _upFixture = _groundBody.createFixture(groundBoxDef);

        vertices[0] = new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO, (winSize.height-G.scaled_height*33)/G.PTM_RATIO); // top-right
        vertices[1] = new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO, (winSize.height-G.scaled_height*473)/G.PTM_RATIO); // bottom-right
        groundBox.set(vertices);
        _rightFixture = _groundBody.createFixture(groundBoxDef);
        groundBox.dispose();
               
	}
	
	/**
	 * Places an animated tip sprite (tag 69) at pPos with a static sensor circle on the same spot,
	 * so a touching body is reported as a contact but not pushed back.
	 */
	private void createTipInWorld (CGPoint pPos) {	    
	    		
	    // Loads the sheet that the frame names "1.png" through "12.png" are looked up in below.
	    CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
	    
		CCSprite tipOne = G.mySpriteWithFile("1.png", true);
		tipOne.setPosition(pPos);
		addChild(tipOne, 1, 69);
		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
	 	for (int i = 1; i <= 12; ++i) {
	 		CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png", i)); 
	 		walkAnimFrames.add(frame);
	    }
	 	// Twelve frames at 0.1 s each give a 1.2 s loop, repeated forever.
	 	CCAction walkAnimation = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames), false));
		tipOne.runAction(walkAnimation);        
        
		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		ballBodyDef.position.set(tipOne.getPosition().x/G.PTM_RATIO, tipOne.getPosition().y/G.PTM_RATIO);         
		Body tipBody = _world.createBody(ballBodyDef);
		tipBody.setUserData(tipOne);
        
        /* Create  a circle */
		CircleShape circle = new CircleShape();
		// The radius is 15 points times the horizontal scale, divided by PTM_RATIO to get meters.
		circle.setRadius(15.0f*G.scaled_width/G.PTM_RATIO);
        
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
	 * Adds a static box body tagged 123 whose size matches the scaled sprite; initialAngle is in
	 * radians.
	 */
	private void addNewBodyWithCoords(CGPoint p, float initialAngle, String spriteFileName) {
		CCSprite sprite = null;
		if (spriteFileName != null) {
			sprite = G.mySpriteWithFile(spriteFileName);
			sprite.setPosition( p );
			// Box2D angles run counterclockwise and sprite rotation runs clockwise, so the degrees
			// are negated; the π/2 passed from the constructor becomes a rotation of -90.
			sprite.setRotation(-1*ccMacros.CC_RADIANS_TO_DEGREES(initialAngle));
			addChild(sprite, 1, 123);
		}

		BodyDef bodyDef = new BodyDef();
		bodyDef.angle = initialAngle;
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x/G.PTM_RATIO, p.y/G.PTM_RATIO);
		Body body = _world.createBody(bodyDef);
		
		body.setUserData(sprite);
		
		PolygonShape dynamicBox = new PolygonShape();
		// setAsBox takes half-extents, so content size is converted to meters, halved, and scaled.
		dynamicBox.setAsBox(sprite.getContentSize().width/G.PTM_RATIO/2*G.scaled_width, sprite.getContentSize().height/G.PTM_RATIO/2*G.scaled_height);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 3.0f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.5f;
		body.createFixture(fixtureDef);
		dynamicBox.dispose();
	}
	
	private void addAnimatedFanandBg (){
        CGSize winSizeBg = CCDirector.sharedDirector().winSize();
        CCSprite bgw2 = G.mySpriteWithFile("bgw2.png");
        bgw2.setPosition(winSizeBg.width/2.0f, winSizeBg.height/2.0f);
        // The background goes at z -1, below every body sprite at z 1, and the overlay at z 60
        // sits above them.
        addChild(bgw2 , -1);
        CCSprite lipici = G.mySpriteWithFile("lipici.png");
        lipici.setPosition(winSizeBg.width/2.0f , winSizeBg.height/2.0f);
        addChild(lipici, 60);
	}

	 /**
	  * Adds a poison puddle sprite (tag 20) with a sensor box body, so a touch is reported for
	  * tick to handle without a collision response.
	  */
	 private void createPoisonWithPos(CGPoint p) {
			
			CCSprite puddle = G.mySpriteWithFile("otrava.png");
			puddle.setPosition(p);
			addChild(puddle, 1, 20);

			BodyDef puddleBodyDef = new BodyDef();
			puddleBodyDef.type = BodyDef.BodyType.DynamicBody;
			puddleBodyDef.position.set(p.x/G.PTM_RATIO, p.y/G.PTM_RATIO);
			Body puddleBody = _world.createBody(puddleBodyDef);
			
			/* set the body's puddleSprite to the puddleSprite we added earlier */
			puddleBody.setUserData(puddle);
			
			/* Create a box shape and set its boundaries to the object's boundaries */
			PolygonShape dynamicPuddle = new PolygonShape();
			dynamicPuddle.setAsBox(puddle.getContentSize().width/G.PTM_RATIO/2*G.scaled_width, puddle.getContentSize().height/G.PTM_RATIO/2*G.scaled_height);
	        
			/* The fixture holds the physical properties of the object */
			FixtureDef puddleShapeDef = new FixtureDef();
			puddleShapeDef.shape = dynamicPuddle;
			puddleShapeDef.density = 0.0f;
			puddleShapeDef.friction = 0.0f;
			puddleShapeDef.restitution = 0.0f;
			puddleShapeDef.isSensor = true;
			
			/* The body gets the fixture definition by using this create method */
			puddleBody.createFixture(puddleShapeDef);
			dynamicPuddle.dispose();
		}
	/* a function to add a ball in the coordinates of your choice */
	    private void createStaticBallWithPosition(CGPoint p, String sprite, int tag) {
	    /* add a ball sprite at point p with the ccsprite called "sprite" */
		CCSprite ball = G.mySpriteWithFile(sprite);
		ball.setPosition(p);
		addChild(ball, 1, tag);

	    /* create a static ball body */
		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		ballBodyDef.position.set(ball.getPosition().x/G.PTM_RATIO, ball.getPosition().y/G.PTM_RATIO);
	    		
		Body ballBody = _world.createBody(ballBodyDef);
    		
	    /* set the body's ballSprite to the ballSprite we added earlier */
		ballBody.setUserData(ball);
	    		
	    /* Create  a circle */
		CircleShape circle = new CircleShape();
		// Radius is 31 points, scaled horizontally, in meters.
		circle.setRadius(31.0f*G.scaled_width/G.PTM_RATIO);
	    		
	    /* The fixture holds the physical properties of the object */
		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 1.0f;
		ballShapeDef.friction = 0.3f;
		ballShapeDef.restitution = 0.5f;
	        
	        /* The body gets the fixture definition by using this create method */
		ballBody.createFixture(ballShapeDef);
		circle.dispose();
    		}

	/**
	 * The world must exist before the create calls, since each one adds a body to _world.
	 */
	public Level30Layer ()
	{
		addAnimatedFanandBg ();
		
		// When the stored value is false, the sticky effect is preloaded and all three obstacle
		// flags start false so their sounds can play; otherwise they start true.
		soundOff = G.getUserSetting("soundOn", false);
		if (!soundOff) {
			soundStripes = false;
			soundButoi = false;
			soundButoi2 = false;
			SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sticky2);
		} else {
			soundStripes = true;
			soundButoi = true;
			soundButoi2 = true;
		}
		
		CGSize winSize = CCDirector.sharedDirector().winSize();
		
		// Starts the level's star count at zero; tick adds one for each tip removed.
		starNumber = 0;
		
		createWorld();

		/* create the animated tips in the level */
		createTipInWorld(CGPoint.ccp(60*G.scaled_width, 140*G.scaled_height));
		createTipInWorld(CGPoint.ccp(60*G.scaled_width, 300*G.scaled_height));
		createTipInWorld(CGPoint.ccp(160*G.scaled_width, 380*G.scaled_height));
		
		// Five poison puddles in a column at x 160, spaced 50 points apart from y 40 to 240.
		createPoisonWithPos(CGPoint.ccp(160*G.scaled_width, 40*G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(160*G.scaled_width, 90*G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(160*G.scaled_width, 140*G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(160*G.scaled_width, 190*G.scaled_height));
		createPoisonWithPos(CGPoint.ccp(160*G.scaled_width, 240*G.scaled_height));
		
		/* create two static balls in the level */
		/* add the static ball at point p with the ccsprite called "ball" */	
		createStaticBallWithPosition(CGPoint.ccp(278*G.scaled_width, 417*G.scaled_height), "butoi.png", 314);
		createStaticBallWithPosition(CGPoint.ccp(42*G.scaled_width, 417*G.scaled_height), "butoi.png", 315);
		
		/* create a static stripes body at the top middle of the screen, rotated by 90 degrees */
	    addNewBodyWithCoords(CGPoint.ccp(winSize.width/2, 430*G.scaled_height), 1.5707964f, G.stripes);
	    
	    /* add common objects */
	    Common commonEllements = new Common(_world, CGPoint.ccp(50*G.scaled_width, 50*G.scaled_height), CGPoint.ccp(260*G.scaled_width, 60*G.scaled_height), 30);
		addChild(commonEllements, 2);
		
		// Runs tick every frame until the layer exits.
		schedule("tick");
	}
	
	/* Reloads the level */
	    public void reloadGame() {
		// Restarts the level by asking the game manager to run this scene type again.
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel30Scene);
	}
	    
	/**
	 * Steps the world with 10 velocity and 10 position iterations, then handles the new contacts.
	 */
	public void tick(float dt)
	{   _world.step(dt, 10, 10);
		/* Here we update the position and rotation of the ccsprites in the world each frame */
		for(Iterator<Body> i = _world.getBodies(); i.hasNext(); ) {
			Body body = i.next();
			if (body.getUserData()!= null) {
				CCSprite sprite = (CCSprite)body.getUserData();
				// Meters are converted back to points, and the angle is negated into clockwise
				// degrees.
				sprite.setPosition(CGPoint.ccp( body.getPosition().x * G.PTM_RATIO, body.getPosition().y * G.PTM_RATIO));
				sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
			}
		}
		
		// Bodies are gathered and destroyed after the loop, so later entries in the contact list
		// still point at live bodies.
		Vector<Body> toDestroy = new Vector<Body>();
    	for(int i = 0; i < contactListener._contacts.size(); i++) {
    		MyContactListener.MyContact contact = contactListener._contacts.get(i);
    		
    		// Any contact with one of the four wall fixtures counts as a wall hit.
    		if ((contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture) || (contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture)
    		|| (contact.fixtureA == _upFixture || contact.fixtureB == _upFixture) || (contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture)) {
    			Body bodyB = contact.fixtureB.getBody();
    			CCSprite spriteB = (CCSprite)bodyB.getUserData();
    			// A body tagged 11 that reaches a wall is nearly stopped by heavy damping and
    			// loses its spin, which makes the wall act sticky.
    			if (spriteB.getTag() == 11) {
    				bodyB.setLinearDamping(80.0f);
    				bodyB.setAngularVelocity(0);
    			}
    			
    			if (!soundOff) {
    				if (!stickyOn) { // play the sticky sound only once
    					stickyOn = true;
    					G.effectPlay(G.sunetsticky);
    				}
    			}
    		}	
    				
    		Body bodyA = contact.fixtureA.getBody();
    		Body bodyB = contact.fixtureB.getBody();
    		
    		if(bodyA.getUserData() != null && bodyB.getUserData() != null) {
    			CCSprite spriteA = (CCSprite)bodyA.getUserData();
    			CCSprite spriteB = (CCSprite)bodyB.getUserData();
    			
    			/* Check for the sprites' tags to decide if they should be removed */
    			if(spriteA.getTag() == 69 && spriteB.getTag() == 11) {
    				toDestroy.add(bodyA);
    				if (!soundOff) {
    					G.effectPlay(G.sunetbanut);
    				}
    			}
    			else if (spriteA.getTag() == 11 && spriteB.getTag() == 69) {
    				toDestroy.add(bodyB);
    				if (!soundOff) {
    					G.effectPlay(G.sunetbanut);
    				}
    			}
    			/* check poison collision with ball */
    			else if(spriteA.getTag() == 20 && spriteB.getTag() == 11) {
    				if (!soundOff) {
    					G.effectPlay(G.sunetotrava);
    				}
    				spriteB.setColor(ccColor3B.ccRED);
    				toDestroy.add(bodyA);
    			}
    			else if (spriteA.getTag() == 11 && spriteB.getTag() == 20) {
    				if (!soundOff) {
    					G.effectPlay(G.sunetotrava);
    				}
    				spriteA.setColor(ccColor3B.ccRED);
    				toDestroy.add(bodyB);
    			}
    			else if ((spriteA.getTag() == 11 && spriteB.getTag() == 123) || (spriteA.getTag() == 123 && spriteB.getTag() == 11)) {  //play stripes sound
    				if (!soundStripes) {
    					G.effectPlay(G.sunetstripes);
    					soundStripes = true;
						soundButoi = false;
						soundButoi2 = false;
    				}
    			}
    			else if ((spriteA.getTag() == 11 && spriteB.getTag() == 314) || (spriteA.getTag() == 314 && spriteB.getTag() == 11)) { //play butoi sound
    				if (!soundButoi) {
    					G.effectPlay(G.sunetbutoimic);
    					soundStripes = false;
						soundButoi = true;
						soundButoi2 = false;
    				}
    			}
    			else if ((spriteA.getTag() == 11 && spriteB.getTag() == 315) || (spriteA.getTag() == 315 && spriteB.getTag() == 11)) {
    				if (!soundButoi2) {
    					G.effectPlay(G.sunetbutoimic);
    					soundStripes = false;
						soundButoi = false;
						soundButoi2 = true; 
    				}
    			}
    		}
    	}
    	
    	// Only tip and poison bodies are queued; the sprite is removed before the body is
    	// destroyed.
    	for(int i = 0; i < toDestroy.size(); i++) {
    		Body body = toDestroy.get(i);
    		if ( body.getUserData() != null ) {
    			// starNumber counts every destroyed tip.
    			CCSprite sprite = (CCSprite) body.getUserData();
    			if (sprite.getTag() == 69) {    				
    				starNumber++;
    				G.removeSprite(sprite);
    				GameManager.sharedGameManager().starsNr = starNumber;
    			} else if (sprite.getTag() == 20) {    				
    				G.removeSprite(sprite);
    				// Marks the shared game state as poisoned once any puddle is touched.
    				GameManager.sharedGameManager().plateIsPoison = true;
    			}
    		}
    		_world.destroyBody(body);    		
    	}
	}

	/* removes the particle system from the layer */
	public void removeParticle(Object sender)
	{
	    CCParticleSystem emitter = (CCParticleSystem)sender;
	    emitter.setVisible(false);
	    CCTextureCache.sharedTextureCache().removeTexture(emitter.getTexture());
	    emitter.removeFromParentAndCleanup(true);
	}
	
	public void onExit() {
		_groundBody = null;
		// The parent's exit handling stops this node's scheduled callbacks, so tick does not step
		// the world once it is disposed.
		super.onExit();
		_world.dispose();
	}
	
}
