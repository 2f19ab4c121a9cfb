/*
 * Builds and runs one game level: a zero-gravity Box2D world bounded by four edge fixtures, three
 * animated static sensor targets (tag 69), four static boards (tags 101 to 104) and the elements
 * from Common, each body drawn by a cocos2d sprite. The constructor creates the world before any
 * body, then schedules tick, which steps physics each frame, copies body poses onto sprites and
 * walks the contacts recorded by MyContactListener. A tag 11 body touching a border is damped,
 * touching a target removes it and raises the star count, and touching a board plays a sound gated
 * by four flags.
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

public class Level28Layer extends CCLayer {

	/**
	 * Created in createWorld and shared by every body-creating method and by Common, so
	 * createWorld must run first.
	 */
	World _world;
	/**
	 * Its _contacts list is read, not cleared, by tick on every frame.
	 */
	MyContactListener contactListener;
	Body _groundBody;
	/**
	 * Kept so tick can recognise a border contact by comparing fixture references.
	 */
	Fixture _bottomFixture, _leftFixture, _upFixture, _rightFixture;
	PolygonShape groundBox;

	CCParticleSystem fire;
	/**
	 * Only ever set to true in this class, so the border sound plays at most once per layer
	 * instance.
	 */
	boolean stickyOn;

	/**
	 * One flag per board, in the order 104, 103, 101, 102; true means that board's sound is
	 * currently suppressed.
	 */
	boolean soundOff, soundScandurita,soundScandurita2,soundScandurita3,soundScandurita4;

	@SuppressWarnings("unused")
	private void createWorld() 
	{
		CGSize _winSize = CCDirector.sharedDirector().winSize();

		// Zero gravity, so bodies move only from impulses or contacts, not by falling.
		Vector2 gravity = new Vector2(0.0f, 0.0f);
		boolean doSleep = true;
		_world = new World(gravity, doSleep);

		// custom contact listener
		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);



		//Borders
		// Define the ground body.		
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0.0f, 0.0f); // bottom-left corner

		// The body is also added to the world.
		_groundBody = _world.createBody(groundBodyDef);

		// Define the ground box shape.
		FixtureDef groundBoxDef = new FixtureDef();

		// One shape is reused for all four edges; createFixture copies the shape, so calling set
		// again does not alter earlier fixtures.
		groundBox = new PolygonShape();
		groundBoxDef.shape  = groundBox;

		// bottom
		Vector2[] verts = new Vector2[2];				
		// Edge vertices are window pixels turned into metres by dividing by PTM_RATIO; for
		// example, with width 480, scaled_width 1 and PTM_RATIO 32, this x is (480-311)/32 ≈ 5.28.
		verts[0] = new Vector2((_winSize.width - G.scaled_width*311) / G.PTM_RATIO, (_winSize.height - G.scaled_height*473) / G.PTM_RATIO);
		verts[1] = new Vector2((_winSize.width - G.scaled_width*10) / G.PTM_RATIO,  (_winSize.height - G.scaled_height*473) / G.PTM_RATIO);			
		groundBox.set(verts);			
		_bottomFixture = _groundBody.createFixture(groundBoxDef);	

		// left
		verts[0] = new Vector2((_winSize.width - G.scaled_width*311) / G.PTM_RATIO, (_winSize.height - G.scaled_height*473) / G.PTM_RATIO);
		verts[1] = new Vector2((_winSize.width - G.scaled_width*311) / G.PTM_RATIO, (_winSize.height - G.scaled_height*33) / G.PTM_RATIO);
		groundBox.set(verts);			
		_leftFixture = _groundBody.createFixture(groundBoxDef);	


		// top
		verts[0] = new Vector2((_winSize.width - G.scaled_width*311) / G.PTM_RATIO, (_winSize.height - G.scaled_height*33) / G.PTM_RATIO);
		verts[1] = new Vector2((_winSize.width - G.scaled_width*10) / G.PTM_RATIO,  (_winSize.height - G.scaled_height*33) / G.PTM_RATIO);
		groundBox.set(verts);
		_upFixture = _groundBody.createFixture(groundBoxDef);	

		// right			
		verts[0] = new Vector2((_winSize.width - G.scaled_width*10) / G.PTM_RATIO, (_winSize.height - G.scaled_height*33) / G.PTM_RATIO);
		verts[1] = new Vector2((_winSize.width - G.scaled_width*10) / G.PTM_RATIO, (_winSize.height - G.scaled_height*473) / G.PTM_RATIO);
		groundBox.set(verts);			
		_rightFixture = _groundBody.createFixture(groundBoxDef);	
		// Freed only after the last fixture is made, since every edge is built from this shape.
		groundBox.dispose();
	}


	private void createTipInWorld(CGPoint pPos)
	{
		CCSpriteFrameCache cache = CCSpriteFrameCache.sharedSpriteFrameCache();
		// Must precede the frame lookups below, which read frames by name from the shared cache.
		cache.addSpriteFrames("tip.plist");
		CCSprite _tip1 = G.mySpriteWithFile("1.png", true);		
		_tip1.setPosition(pPos);
		// Tag 69 marks a target; tick uses it to detect a hit and queue the body for removal.
		addChild(_tip1, 1, 69);

		//walk	
		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();	
		// Frames "1.png" to "12.png" at 0.1 s each give a 1.2 s loop, repeated forever.
		for (int i = 1; i <= 12; ++i) 
		{
			CCSpriteFrame spriteFrame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png", (i)));			
			walkAnimFrames.add(spriteFrame);
		}
		CCAction walkAnimation = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames), false));
		_tip1.runAction(walkAnimation);



		BodyDef ballBodyDef = new BodyDef();
		// Static so the target never moves; tick still copies its pose to the sprite each frame.
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		ballBodyDef.position.set(_tip1.getPosition().x/G.PTM_RATIO, _tip1.getPosition().y/G.PTM_RATIO);
		Body _ball = _world.createBody(ballBodyDef);
		_ball.setUserData(_tip1);				

		CircleShape circle = new CircleShape();
		// Radius is 15 scaled pixels converted to metres.
		circle.setRadius(15*G.scaled_width/G.PTM_RATIO);

		FixtureDef ballShapeDef = new FixtureDef();		
		ballShapeDef.shape = circle;
		ballShapeDef.density = 0.0f;
		ballShapeDef.friction = 1.0f;	
		ballShapeDef.restitution = 0.0f;
		// As a sensor the circle reports contacts to the listener but exerts no collision
		// response.
		ballShapeDef.isSensor = true;
		_ball.createFixture(ballShapeDef);
		circle.dispose();
	}


	/**
	 * Places a static box body at p (pixels) with angle pAngle (radians) and a matching sprite
	 * tagged for contact checks; the box size comes from the sprite's content size.
	 */
	private void addNewBodyWithCoords(CGPoint p, float pAngle, String spriteFileName, int tag) 
	{		
		CCSprite sprite = null;
		if(spriteFileName != null)
		{
			sprite = G.mySpriteWithFile(spriteFileName);
			sprite.setPosition(p);
			// Box2D angles are counter-clockwise radians while cocos2d rotation is clockwise
			// degrees, hence the negated conversion.
			sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(pAngle));
			addChild(sprite,1, tag);
		}

		// Define the static body for the board.
		BodyDef bodyDef = new BodyDef();
		bodyDef.angle = pAngle;
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x/G.PTM_RATIO, p.y/G.PTM_RATIO);

		Body body = _world.createBody(bodyDef);
		body.setUserData(sprite);

		// Define the body fixture.
		PolygonShape dynamicBox = new PolygonShape();
		// setAsBox takes half-widths, hence the 0.5 factor, scaled and converted to metres.
		dynamicBox.setAsBox(0.5f*sprite.getContentSize().width / G.PTM_RATIO*G.scaled_width, 
				0.5f*sprite.getContentSize().height / G.PTM_RATIO*G.scaled_height);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;	
		fixtureDef.density = 3.0f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.5f;
		body.createFixture(fixtureDef);
		dynamicBox.dispose();
	}

	private void addAnimatedFanandBg()
	{
		CGSize winSizeBg = CCDirector.sharedDirector().winSize();
		CCSprite _bgw2 = G.mySpriteWithFile("bgw2.png");
		_bgw2.setPosition(winSizeBg.width/2,winSizeBg.height/2);
		// Z order -1 puts the background behind everything; the overlay at 60 sits above targets
		// (1) and Common (2).
		addChild(_bgw2,-1);

		CCSprite _lipici = G.mySpriteWithFile("lipici.png");
		_lipici.setPosition(winSizeBg.width/2,winSizeBg.height/2);
		addChild(_lipici, 60);

	}

	public Level28Layer()
	{	
		addAnimatedFanandBg();

		// soundOff 
		soundOff = G.getUserSetting("soundOn", false);

		if (!soundOff)
		{
			soundScandurita=false;
			soundScandurita2=false;
			soundScandurita3=false;
			soundScandurita4=false;

			SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sticky2);
		}
		else
		{
			// With sound off every board flag starts true, so no board branch in tick ever plays a
			// sound.
			soundScandurita=true;
			soundScandurita2=true;
			soundScandurita3=true;
			soundScandurita4=true;
		}

		// variables
		CGSize winSize = CCDirector.sharedDirector().winSize();
		starNumber = 0;

		// Must come first: every later call here uses _world.
		createWorld();		

		createTipInWorld(CGPoint.ccp(winSize.width/2-50*G.scaled_width, 360*G.scaled_height));
		createTipInWorld(CGPoint.ccp(160*G.scaled_width, 120*G.scaled_height));
		createTipInWorld(CGPoint.ccp(160*G.scaled_width, 300*G.scaled_height));

		addNewBodyWithCoords(CGPoint.ccp(winSize.width/2+130*G.scaled_width, 330*G.scaled_height), 0, G.scandurita, 101);
		addNewBodyWithCoords(CGPoint.ccp(winSize.width/2-130*G.scaled_width, 120*G.scaled_height), 0, G.scandurita, 102);
		// PI/2 turns the board upright.
		addNewBodyWithCoords(CGPoint.ccp(winSize.width/2+70*G.scaled_width, 430*G.scaled_height), (float) Math.PI/2, G.scandurita, 103);
		addNewBodyWithCoords(CGPoint.ccp(winSize.width/2-40*G.scaled_width, 20*G.scaled_height), (float) Math.PI/2, G.scandurita, 104);

		// add common ellements
		Common commonEllements = new Common(_world, CGPoint.ccp(50*G.scaled_width, 400*G.scaled_height), CGPoint.ccp(50*G.scaled_width, 50*G.scaled_height), 28);		
		addChild(commonEllements,2);		


		// Calls tick once per frame with the elapsed time.
		schedule("tick");
	}

	/**
	 * Restarts this level by running its scene again through the game manager.
	 */
	public void reloadGame()
	{
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel28Scene);
	}


	/**
	 * Count of targets removed so far; reset in the constructor and copied to the game manager on
	 * each removal.
	 */
	int starNumber;
	public void tick (float dt) 
	{
		// Steps with the frame time, using 10 velocity and 10 position iterations.
		_world.step(dt, 10, 10);
		Iterator<Body> bodyIt = _world.getBodies();

		while(bodyIt.hasNext())
		{
			Body body = bodyIt.next();
			
			if (body.getUserData() != null)
			{
				CCSprite sprite = (CCSprite) body.getUserData();
				sprite.setPosition(CGPoint.ccp(body.getPosition().x*G.PTM_RATIO , body.getPosition().y*G.PTM_RATIO));
				sprite.setRotation(-1*ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));	
			}
		}

		Vector<Body> toDestroy = new Vector<Body>();
		for(int i=0; i<contactListener._contacts.size(); i++)
		{
			MyContactListener.MyContact contact = contactListener._contacts.get(i);

			// On a border contact the other body is taken to be fixture B.
			if (contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture||
					contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture ||
					contact.fixtureA == _upFixture || contact.fixtureB == _upFixture ||
					contact.fixtureA == _rightFixture || contact.fixtureB== _rightFixture )
			{			
				Body bodyB = contact.fixtureB.getBody();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();

				if (spriteB.getTag() == 11)
				{
					// Heavy damping plus zeroed spin nearly stops the tag 11 body where it touched
					// the wall.
					bodyB.setLinearDamping(80.0f);
					bodyB.setAngularVelocity(0);										
				}

				if (!soundOff && !stickyOn)
				{
					stickyOn = true;
					G.effectPlay(G.sunetsticky);
				}
			}

			Body bodyA = contact.fixtureA.getBody();
			Body bodyB = contact.fixtureB.getBody();
			if (bodyA.getUserData() != null && bodyB.getUserData() != null)
			{
				CCSprite spriteA = (CCSprite) bodyA.getUserData();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();

				//Sprite A = tip one - Sprite B = STICKY and vice-versa
				if (spriteA.getTag() == 69 && spriteB.getTag() == 11 ) 
				{
					// Only queued: bodies cannot be destroyed while contacts are being walked, so
					// removal happens after this loop.
					toDestroy.add(bodyA);
					if (!soundOff)
						G.effectPlay(G.sunetbanut);
				} 
				else if (spriteA.getTag() == 11  && spriteB.getTag() == 69) 
				{
					toDestroy.add(bodyB);
					if (!soundOff)
						G.effectPlay(G.sunetbanut);
				}
				else if (spriteA.getTag() == 11  && spriteB.getTag() == 104 ||
						spriteA.getTag() == 104  && spriteB.getTag() == 11  ) 
				{

					// Each board plays only when it differs from the board last sounded; for
					// example, hitting 104 plays and sets its flag, touching 104 again is silent,
					// then hitting 101 plays and clears 104's flag so 104 can sound again.
					if (!soundScandurita){
						G.effectPlay(G.sunetscandurita);
						soundScandurita = true;
						soundScandurita2=false;
						soundScandurita3=false;
						soundScandurita4=false;
					}

				}
				else if (spriteA.getTag() == 11  && spriteB.getTag() == 103 ||
						spriteA.getTag() == 103  && spriteB.getTag() == 11  ) 
				{
					if (!soundScandurita2){
						// Board 103 uses a different effect than the other three.
						G.effectPlay(G.sunetcub);

						soundScandurita = false;
						soundScandurita2=true;
						soundScandurita3=false;
						soundScandurita4=false;
					}

				}
				else if (spriteA.getTag() == 11  && spriteB.getTag() == 101 ||
						spriteA.getTag() == 101 && spriteB.getTag() == 11  ) 
				{

					if (!soundScandurita3){
						G.effectPlay(G.sunetscandurita);

						soundScandurita = false;
						soundScandurita2=false;
						soundScandurita3=true;
						soundScandurita4=false;
					}

				}
				else if (spriteA.getTag() == 11  && spriteB.getTag() == 102 ||
						spriteA.getTag() == 102 && spriteB.getTag() == 11  ) 
				{
					if (!soundScandurita4){
						G.effectPlay(G.sunetscandurita);

						soundScandurita = false;
						soundScandurita2=false;
						soundScandurita3=false;
						soundScandurita4=true;
					}
				}				
			}	
		}

		// Destroys queued bodies after the contact loop; each one with a sprite counts as one
		// star, published to the game manager before its sprite is removed.
		for (int i = 0; i < toDestroy.size(); i++) 
		{
			Body body = toDestroy.get(i);
			if (body.getUserData() != null) 
			{
				starNumber++;
				CCSprite sprite = (CCSprite) body.getUserData();
				sprite.setColor(ccColor3B.ccRED);
				G.removeSprite(sprite);
				GameManager.sharedGameManager().starsNr = starNumber;
			}
			_world.destroyBody(body);
		}
	}

	/**
	 * Callback for a finished particle system: hides it, evicts its texture from the shared cache
	 * and detaches it with cleanup.
	 */
	public void removeParticle(Object sender) 
	{
		CCParticleSystem particle = (CCParticleSystem)sender;
		particle.setVisible(false);
		CCTextureCache.sharedTextureCache().removeTexture(particle.getTexture());
		particle.removeFromParentAndCleanup(true);
	}

	public void onExit() 
	{
		_groundBody = null;
		super.onExit();
	}

	@Override
	public void cleanup()
	{
		super.cleanup();
		// super.cleanup stops scheduled selectors first, so tick cannot step the world after its
		// native memory is freed here.
		_world.dispose();
	}

}
