/*
 * Builds and runs one physics level: a zero-gravity Box2D world enclosed by four edge fixtures,
 * three animated sensor pickups tagged 69, five static circles tagged 101 to 105, and a Common
 * node that shares the same world. The constructor builds all of these, then schedules tick to run
 * every frame. Each tick steps the world, moves every body's sprite to match its body, and walks
 * the contact list that MyContactListener fills. Contacts involving the tag-11 sprite damp that
 * body, queue touched pickups for removal and counting, and play sound effects gated by the sound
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

public class Level27Layer extends CCLayer{
	
	/**
	 * Created in createWorld and shared with the Common node; every body-creating method and tick
	 * depend on it, so createWorld must run first.
	 */
	World _world;
	CCParticleSystem fire;
	Body _groundBody;
	/**
	 * The four wall fixtures are kept so tick can recognise a wall contact by reference identity.
	 */
	Fixture _bottomFixture;
	Fixture _leftFixture;
	Fixture _rightFixture;	
	Fixture _upFixture;	
	/**
	 * Its _contacts list is read in tick after each step; this layer never clears it.
	 */
	MyContactListener contactListener;
	PolygonShape groundBox;
	/**
	 * Assigned only true here, so the sticky effect plays at most once for the life of this layer.
	 */
	boolean stickyOn;
	boolean soundOff;
	/**
	 * Count of pickups removed so far, copied to GameManager.starsNr after each removal.
	 */
	int starNumber;
	/**
	 * One flag per static circle (tags 101 to 105). When a sound plays, its own flag is set and
	 * the other four are cleared, so the same effect does not repeat until the tag-11 body touches
	 * a different circle.
	 */
	boolean soundButoiMic;
	boolean soundButoiMic2;
	boolean soundButoiMare;
	boolean soundButoiMare2;
	boolean soundButoiMare3;
	
	private void createWorld()
	{
		CGSize winSize = CCDirector.sharedDirector().winSize();
		
		// Define the gravity vector.
		Vector2 gravity = new Vector2(0.0f, 0.0f);
		
		// Do we want to let bodies sleep?
		boolean doSleep = true;
		
		// Construct a world object, which will hold and simulate the rigid bodies.
		_world = new World(gravity, doSleep);
		
		// Setup a contact listener
		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);
		
		// Define the ground body.
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0.0f, 0.0f); // bottom-left corner
		
		// The body is also added to the world.
		_groundBody = _world.createBody(groundBodyDef);
		
		// Define the ground box shape.
		FixtureDef groundBoxDef = new FixtureDef();			
		groundBox = new PolygonShape();
		groundBoxDef.shape = groundBox;
		// A two-vertex PolygonShape is used as an edge; the same array and shape are refilled for
		// each wall, because createFixture copies the current shape.
		Vector2 [] vertices = new Vector2[2]; 
		//bottom
		vertices[0] = new Vector2((winSize.width -G.scaled_width*311)/ G.PTM_RATIO, (winSize.height -G.scaled_height*473)/ G.PTM_RATIO); // bottom-left corner
		vertices[1] = new Vector2((winSize.width -G.scaled_width*10)/ G.PTM_RATIO, (winSize.height -G.scaled_height*473)/ G.PTM_RATIO);
		groundBox.set(vertices);
		_bottomFixture = this._groundBody.createFixture(groundBoxDef);

		//left
		vertices[0] = new Vector2((winSize.width -G.scaled_width*311)/ G.PTM_RATIO, (winSize.height -G.scaled_height*473)/ G.PTM_RATIO); // bottom-left corner
		vertices[1] = new Vector2((winSize.width -G.scaled_width*311)/ G.PTM_RATIO, (winSize.height -G.scaled_height*33)/ G.PTM_RATIO);
		groundBox.set(vertices);
		_leftFixture = this._groundBody.createFixture(groundBoxDef);

		//up
		vertices[0] = new Vector2((winSize.width -G.scaled_width*311)/ G.PTM_RATIO, (winSize.height -G.scaled_height*33)/ G.PTM_RATIO); // top-left corner
		vertices[1] = new Vector2((winSize.width -G.scaled_width*10)/ G.PTM_RATIO, (winSize.height -G.scaled_height*33)/ G.PTM_RATIO);
		groundBox.set(vertices);
		_upFixture = this._groundBody.createFixture(groundBoxDef);

		//right
		vertices[0] = new Vector2((winSize.width -G.scaled_width*10)/ G.PTM_RATIO, (winSize.height -G.scaled_height*33)/ G.PTM_RATIO); // top-right corner
		vertices[1] = new Vector2((winSize.width -G.scaled_width*10)/ G.PTM_RATIO, (winSize.height -G.scaled_height*473)/ G.PTM_RATIO);
		groundBox.set(vertices);
		_rightFixture = this._groundBody.createFixture(groundBoxDef);
		// Disposed only after all four fixtures have taken their copies.
		groundBox.dispose();
	}
	
	private void createTipInWorld(CGPoint pPos)
	{
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
		CCSprite tipOne = G.mySpriteWithFile("1.png" ,true);
		tipOne.setPosition(pPos);
		
		// Tag 69 is what tick uses to pick out pickups.
		this.addChild(tipOne,1,69);
		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
		CCSpriteFrame frame;
		// Frames 1.png to 12.png from tip.plist at 0.1 s each give a 1.2 s loop that repeats
		// forever.
		for (int i = 1; i <= 12; i++) {					
			frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png",i));
			walkAnimFrames.add(frame);
		}
		CCAction walkAnimation = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames), false));							
		tipOne.runAction(walkAnimation);
		
		// Create box2d rep
		BodyDef ballBodyDef = new BodyDef();
		// A static sensor body reports contacts to the listener without pushing the tag-11 body
		// away, so a pickup can be passed through and collected.
		ballBodyDef.type = BodyDef.BodyType.StaticBody ;
		ballBodyDef.position.set(tipOne.getPosition().x  / G.PTM_RATIO, tipOne.getPosition().y / G.PTM_RATIO);
		Body tipBody = _world.createBody(ballBodyDef);
		tipBody.setUserData(tipOne);
		
		CircleShape circle = new CircleShape();
		// A radius of 15 scaled pixels, converted to world units.
		circle.setRadius(15*G.scaled_width /G.PTM_RATIO);
		
		
		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 0.0f;
		ballShapeDef.friction = 1f;
		ballShapeDef.restitution = 0.0f;
		ballShapeDef.isSensor = true;
		tipBody.createFixture(ballShapeDef);
		circle.dispose();
		
	}
	
	private void addAnimatedFanandBg()
	{
		CGSize winSizeBg = CCDirector.sharedDirector().winSize();
		CCSprite bgw2  =  G.mySpriteWithFile("bgw2.png");
		bgw2.setPosition(winSizeBg.width/2, winSizeBg.height/2);
		
		// z -1 keeps the background behind the game sprites at z 1, and lipici at z 60 draws over
		// everything.
		this.addChild(bgw2,-1);
		
		CCSprite lipici = G.mySpriteWithFile("lipici.png");
		lipici.setPosition(winSizeBg.width/2, winSizeBg.height/2);
		this.addChild(lipici,60);
	}
	/**
	 * Creates a static, non-sensor circle 31 scaled pixels in radius; the tag is used to choose
	 * its contact sound in tick.
	 */
	private void createStaticBallWithPosition(CGPoint p, String sprite,int tag) { 
		CCSprite ball = G.mySpriteWithFile(sprite); 
		ball.setPosition(p); 
		this.addChild(ball, 1,tag);
		// Create ball body
		BodyDef ballBodyDef = new BodyDef(); 
		ballBodyDef.type = BodyDef.BodyType.StaticBody; 
		ballBodyDef.position.set(ball.getPosition().x/G.PTM_RATIO, ball.getPosition().y/G.PTM_RATIO);
		Body ballBody = _world.createBody(ballBodyDef); 
		ballBody.setUserData(ball);
		CircleShape circle = new CircleShape(); 
		circle.setRadius(31*G.scaled_width/G.PTM_RATIO);
		// Create shape 
		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 1.0f;
		ballShapeDef.friction = 0.3f;
		ballShapeDef.restitution = 0.5f; 
		ballBody.createFixture(ballShapeDef);
		circle.dispose();
	} 
	/**
	 * Same as createStaticBallWithPosition, but with a radius of 35.5 scaled pixels.
	 */
	private void createBigStaticBallWithPosition(CGPoint p, String sprite,int tag) { 
		CCSprite ball = G.mySpriteWithFile(sprite); 
		ball.setPosition(p); 
		this.addChild(ball, 1,tag);
		// Create ball body
		BodyDef ballBodyDef = new BodyDef(); 
		ballBodyDef.type = BodyDef.BodyType.StaticBody; 
		ballBodyDef.position.set(ball.getPosition().x/G.PTM_RATIO, ball.getPosition().y/G.PTM_RATIO);
		Body ballBody = _world.createBody(ballBodyDef); 
		ballBody.setUserData(ball);
		CircleShape circle = new CircleShape(); 
		circle.setRadius(35.5f*G.scaled_width/G.PTM_RATIO);
		// Create shape 
		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 1.0f;
		ballShapeDef.friction = 0.3f;
		ballShapeDef.restitution = 0.5f; 
		ballBody.createFixture(ballShapeDef);
		circle.dispose();
	} 
	public Level27Layer()
	{
		this.addAnimatedFanandBg();	
		
		
		// The setting is read with a default of false. When it is true, all five flags start true,
		// so no circle sound can ever play: each branch in tick checks its own flag, and only
		// those branches clear the flags.
		soundOff=G.getUserSetting("soundOn",false);
		

		if(!soundOff)
		{
			soundButoiMic=false;
			soundButoiMic2=false;
			soundButoiMare=false;
			soundButoiMare2=false;
			soundButoiMare3=false;
			
			SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(),
					R.raw.sticky2);			
		}
		else
		{
			soundButoiMic=true;
			soundButoiMic2=true;
			
			soundButoiMare=true;
			soundButoiMare2=true;
			soundButoiMare3=true;
		}
		
		CGSize winSize = CCDirector.sharedDirector().winSize();
		starNumber=0;
		
		// The world must exist before the pickups, circles and Common are created, since they all
		// add bodies to it.
		this.createWorld();
		this.createTipInWorld(CGPoint.ccp(270*G.scaled_width, G.scaled_height*200));
		this.createTipInWorld(CGPoint.ccp(G.scaled_width*50, G.scaled_height*200));
		this.createTipInWorld(CGPoint.ccp(winSize.width/2, G.scaled_height*370));
		
		this.createStaticBallWithPosition(CGPoint.ccp(G.scaled_width*278, G.scaled_height*417),"butoi.png",101);
		this.createStaticBallWithPosition(CGPoint.ccp(G.scaled_width*42, G.scaled_height*417),"butoi.png",102);
		
		this.createBigStaticBallWithPosition(CGPoint.ccp(G.scaled_width*160, G.scaled_height*50), "butoimare.png",103);
		this.createBigStaticBallWithPosition(CGPoint.ccp(G.scaled_width*160, G.scaled_height*210), "butoimare.png",104);
		this.createBigStaticBallWithPosition(CGPoint.ccp(G.scaled_width*160, G.scaled_height*290), "butoimare.png",105);
		
		Common commonEllements = new Common(_world,CGPoint.ccp(G.scaled_width*50,G.scaled_height*50),CGPoint.ccp(G.scaled_width*270,G.scaled_height*50),27);
		this.addChild(commonEllements, 2);
		
		// Calls tick every frame with the elapsed time.
		this.schedule("tick");
	}
	 public void reloadGame()
	 {
		 GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel27Scene);
	 }

	public void tick(float dt)
	{
		// Uses 10 velocity and 10 position iterations per step.
		_world.step(dt, 10, 10);
		
				
		Iterator<Body> bodyIterator = _world.getBodies();
		while(bodyIterator.hasNext())
		{
			Body body = bodyIterator.next();
			if (body.getUserData()!=null)
			{
				CCSprite sprite = (CCSprite)body.getUserData();
				sprite.setPosition(CGPoint.ccp(body.getPosition().x * G.PTM_RATIO, 
						body.getPosition().y * G.PTM_RATIO));
				// Box2D angles are counter-clockwise radians, while sprite rotation is in
				// clockwise degrees, hence the negation.
				sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
			}
		}
		
		// Bodies are only queued here and destroyed after the loop, so no fixture in the contact
		// list points to a destroyed body while it is still being read.
		Vector<Body> toDestroy = new Vector<Body>();
		for (int i=0;i<contactListener._contacts.size();i++)
	    {
			MyContactListener.MyContact contact = contactListener._contacts.get(i);
			if (contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture ||
					contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture ||
					contact.fixtureA == _upFixture || contact.fixtureB == _upFixture ||
					contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture) {
				Body bodyB = contact.fixtureB.getBody();
				CCSprite spriteB = (CCSprite)bodyB.getUserData();
				if (spriteB.getTag() == 11)
				{
		    		// A linear damping of 80 plus zero spin brings the tag-11 body almost to a
		    		// stop against a wall.
		    		bodyB.setLinearDamping(80f);
		    		bodyB.setAngularVelocity(0);
				}
				
				if(!soundOff)
				{
					if(!stickyOn)
					{
						stickyOn=true;
						G.effectPlay(G.sunetsticky);	
					}
				}
				
			}		
			Body bodyA = contact.fixtureA.getBody();
			Body bodyB = contact.fixtureB.getBody();

			if (bodyA.getUserData() != null && bodyB.getUserData() != null) {
				CCSprite spriteA = (CCSprite) bodyA.getUserData();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();

				// A pickup touching tag 11 is queued in either fixture order, and the sunetbanut
				// effect plays.
				if (spriteA.getTag() == 69 && spriteB.getTag() == 11) {
					toDestroy.add(bodyA);
					if(!soundOff)
					{
						G.effectPlay(G.sunetbanut);
					}
				} else if (spriteA.getTag() == 11 && spriteB.getTag() == 69) {
					toDestroy.add(bodyB);
					if(!soundOff)
					{
						G.effectPlay(G.sunetbanut);
					}
				} 
				else if ((spriteA.getTag() == 11 && spriteB.getTag() == 101)
						|| (spriteA.getTag() == 101 && spriteB.getTag() == 11)) {
				
					// For example, the first touch on tag 101 plays the effect and sets
					// soundButoiMic. Later touches on 101 stay silent until a touch on any of 102
					// to 105 clears that flag.
					if (!soundButoiMic)
					{
						G.effectPlay(G.sunetbutoimic);
						soundButoiMic=true;
						soundButoiMic2=false;
						soundButoiMare=false;
						soundButoiMare2=false;
						soundButoiMare3=false;
					}
				} 
				else if ((spriteA.getTag() == 11 && spriteB.getTag() == 102)
						|| (spriteA.getTag() == 102 && spriteB.getTag() == 11)) {
				
					if (!soundButoiMic2)
					{
						G.effectPlay(G.sunetbutoimic);
						soundButoiMic=false;
						soundButoiMic2=true;
						soundButoiMare=false;
						soundButoiMare2=false;
						soundButoiMare3=false;
					}
				} 
				else if ((spriteA.getTag() == 11 && spriteB.getTag() == 103)
						|| (spriteA.getTag() == 103 && spriteB.getTag() == 11)) {
				
					if (!soundButoiMare)
					{
						G.effectPlay(G.sunetbutoimare);
						soundButoiMic=false;
						soundButoiMic2=false;
						soundButoiMare=true;
						soundButoiMare2=false;
						soundButoiMare3=false;
					}
				} 
				else if ((spriteA.getTag() == 11 && spriteB.getTag() == 104)
						|| (spriteA.getTag() == 104 && spriteB.getTag() == 11)) {
				
					if (!soundButoiMare2)
					{
						G.effectPlay(G.sunetbutoimare);
						soundButoiMic=false;
						soundButoiMic2=false;
						soundButoiMare=false;
						soundButoiMare2=true;
						soundButoiMare3=false;
					}
				} 
				else if ((spriteA.getTag() == 11 && spriteB.getTag() == 105)
						|| (spriteA.getTag() == 105 && spriteB.getTag() == 11)) {
				
					if (!soundButoiMare3)
					{
						G.effectPlay(G.sunetbutoimare);
						soundButoiMic=false;
						soundButoiMic2=false;
						soundButoiMare=false;
						soundButoiMare2=false;
						soundButoiMare3=true;
					}
				} 
			}
	    }
		// For each queued body that still has a sprite, the count goes up, the sprite is tinted
		// and removed, and starsNr is updated. The body is then removed from the world.
		for (int i=0; i<toDestroy.size(); i++) {
			Body body = toDestroy.get(i);
			if (body.getUserData() != null) {
				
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
	 * Hides the emitter, removes its texture from the shared cache, and then detaches it with
	 * cleanup.
	 */
	public void removeParticle(Object sender)
	{
		CCParticleSystem emitter = (CCParticleSystem) sender;
		emitter.setVisible(false);	
		CCTextureCache.sharedTextureCache().removeTexture(emitter.getTexture());
		emitter.removeFromParentAndCleanup(true);
	}
	public void onExit()
	{
		_groundBody = null;
		super.onExit();
		// The world is disposed after super.onExit, so no body or fixture of this layer may be
		// used afterwards.
		_world.dispose();
	}



}
