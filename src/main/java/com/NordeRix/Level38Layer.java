/*
 * Runs one physics puzzle level: a zero-gravity Box2D world bounded by four edge walls holds
 * static curb shapes, animated tips and a Common node, and a scheduled tick steps the world and
 * mirrors each body onto its sprite. Sprites are attached to bodies as user data, and their tags
 * (69 for tips, 20 for poison, 123 to 126 for curbs, and 11 for the sprite they interact with)
 * drive collision handling in tick. Contacts recorded by the listener are scanned after each step.
 * Bodies to remove are collected first and destroyed afterwards, which updates the star count in
 * the game manager. The world must exist before any body is created, and onExit disposes it.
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

public class Level38Layer extends CCLayer{
	/**
	 * Owned by this layer: created in createWorld and disposed in onExit.
	 */
	World _world;
	/**
	 * Static body carrying the four wall fixtures; it has no user data, so tick's sprite sync
	 * skips it.
	 */
	Body _groundBody;
	/**
	 * Wall fixtures are kept so tick can recognise a wall contact by comparing fixture references.
	 */
	Fixture _bottomFixture;
	PolygonShape groundBox;
	Fixture _leftFixture;
	Fixture _upFixture;
	Fixture _rightFixture;
	/**
	 * Count of tips destroyed so far; tick copies it to the game manager's starsNr.
	 */
	int starNumber;
	/**
	 * Gathers contacts during each world step; tick reads its _contacts list after stepping.
	 */
	MyContactListener contactListener;
	CCParticleSystem fire;
	boolean soundOff;
	boolean soundUp;
	boolean soundRight;
	boolean soundLeft;
	boolean soundDown;
	/**
	 * One flag per curb tag (123 to 126): the curb that sounded last is true and the others false,
	 * so touching the same curb again stays silent until a different curb is hit.
	 */
	boolean soundCurba1;
	boolean soundCurba2;
	boolean soundCurba3;
	boolean soundCurba4;
	/**
	 * Set on the first wall contact so the sticky sound plays once; it is never cleared in this
	 * class.
	 */
	boolean stickyOn;
	/**
	 * Builds the world with sleeping enabled and one static body whose four edges form a rectangle
	 * measured from the window's top-right corner, divided by PTM_RATIO to get metres. For
	 * example, on a 320×480 window with scale 1, the walls span x 9 to 310 and y 7 to 447 pixels.
	 */
	private void createWorld()
	{
		CGSize winSize = CCDirector.sharedDirector().winSize();
		Vector2 gravity = new Vector2(0.0f,0.0f);
		boolean doSleep = true;
		_world = new World(gravity, doSleep);
		
		// Create contact listener
		contactListener = new MyContactListener();
		// The listener is attached before any step so tick finds contacts in _contacts.
		_world.setContactListener(contactListener);
		// We create 4 walls
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0, 0); // bottom-left corner
		_groundBody = _world.createBody(groundBodyDef);
		FixtureDef groundBoxDef=new FixtureDef();
		groundBox = new PolygonShape();
		// Add one wall with creation of the first fixture
		groundBoxDef.shape = groundBox;
		Vector2[]v=new Vector2[2];
		
		v[0]=new Vector2((winSize.width - G.scaled_width * 311)/G.PTM_RATIO,
				(winSize.height - G.scaled_height * 473) / G.PTM_RATIO);
		v[1]=new Vector2((winSize.width - G.scaled_width * 10)/G.PTM_RATIO,
				(winSize.height - G.scaled_height * 473) / G.PTM_RATIO);
		// The same PolygonShape serves all four walls; set overwrites its two vertices, so each
		// createFixture must follow its own set call.
		groundBox.set(v);
		_bottomFixture = _groundBody.createFixture(groundBoxDef);
		
		// left
		v[0]=new Vector2((winSize.width - G.scaled_width * 311)/G.PTM_RATIO,
				(winSize.height - G.scaled_height * 473) / G.PTM_RATIO);
		v[1]=new Vector2((winSize.width - G.scaled_width * 311)/G.PTM_RATIO,
				(winSize.height - G.scaled_height * 33) / G.PTM_RATIO);
		groundBox.set(v);
		
		_leftFixture = _groundBody.createFixture(groundBoxDef);
		
		// top
		v[0]=new Vector2((winSize.width - G.scaled_width * 311)/G.PTM_RATIO,
				(winSize.height - G.scaled_height * 33) / G.PTM_RATIO);
		v[1]=new Vector2((winSize.width - G.scaled_width * 10)/G.PTM_RATIO,
				(winSize.height - G.scaled_height * 33) / G.PTM_RATIO);
		groundBox.set(v);
		
		_upFixture =_groundBody.createFixture(groundBoxDef);
		
		// right
		v[0]=new Vector2((winSize.width - G.scaled_width * 10)/G.PTM_RATIO,
				(winSize.height - G.scaled_height * 33) / G.PTM_RATIO);
		v[1]=new Vector2((winSize.width - G.scaled_width * 10)/G.PTM_RATIO,
				(winSize.height - G.scaled_height * 473) / G.PTM_RATIO);
		groundBox.set(v);
		
		_rightFixture = _groundBody.createFixture(groundBoxDef);
		// Disposed only after the last fixture is made; each fixture keeps Box2D's own copy of the
		// shape.
		groundBox.dispose();
		
	}
	/**
	 * Adds one tip: an animated sprite tagged 69 that loops frames 1.png to 12.png at 0.1 s each
	 * (1.2 s per cycle), plus a static sensor circle at the same spot, so contacts are reported
	 * but nothing bounces off it.
	 */
	private void createTipInWorld (CGPoint pos)
	{
		//Create sprite and add it to the layer
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
		CCSprite tipOne = G.mySpriteWithFile("1.png", true);
		tipOne.setPosition(CGPoint.ccp(pos.x, pos.y));
		addChild(tipOne, 1,69);
		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
		for(int i=1;i<=12;++i){
			// All twelve frame names must exist in tip.plist, loaded into the shared cache above.
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png", i));
			walkAnimFrames.add(frame);
		}
		CCAction walkAnimAction = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames), false));
		tipOne.runAction(walkAnimAction);
		// Create box2D body, assign it to the sprite
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(tipOne.getPosition().x / G.PTM_RATIO, tipOne.getPosition().y / G.PTM_RATIO);
		Body tipBody = _world.createBody(bodyDef);
		// User data links the body to its sprite; tick relies on it to move sprites and read tags.
		tipBody.setUserData(tipOne);
		// Create tip shape
		CircleShape circle = new CircleShape();
		
		// Radius in metres: 15 pixels scaled by width, divided by PTM_RATIO.
		circle.setRadius(15 * G.scaled_width / G.PTM_RATIO);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = circle;
		fixtureDef.density = 0.0f;		 	// <- set density
		fixtureDef.friction = 1.0f;			// <- prieta cu bolile
		fixtureDef.restitution = 0.0f;   	// <- arunca afara
		fixtureDef.isSensor = true;		 	// <- nu se ciocneste cu tine
		// Create fixture
		tipBody.createFixture(fixtureDef);
		circle.dispose();
	}
	/**
	 * Creates a static body whose fixtures come from the shape cache entry named str, with sprite
	 * str.png tagged tag. The anchor point from the same entry lines the image up with the body
	 * origin at pos, so the shape file must already be loaded.
	 */
	private void createBodyWithSprite (String str,CGPoint pos,int tag)
	{
		//Create sprite and add it to the layer
		CCSprite launchRamp = G.mySpriteWithFile (String.format("%s.png", str), true);
		addChild(launchRamp, 1,tag);
		launchRamp.setPosition(pos.x, pos.y);
		// Create static body with the shape loaded for this sprite
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(pos.x / G.PTM_RATIO, pos.y / G.PTM_RATIO);
		Body FloatingHouseBody = _world.createBody(bodyDef);
		FloatingHouseBody.setUserData(launchRamp);
		GB2ShapeCache.sharedShapeCache().addFixturesToBody(FloatingHouseBody, str);
		launchRamp.setAnchorPoint(GB2ShapeCache.sharedShapeCache().anchorPointForShape(str));
		
		
	}
	/**
	 * Adds a poison puddle: a sprite tagged 20 and a dynamic sensor box. Tick reacts when this box
	 * touches a sprite tagged 11.
	 */
	private void createPoisonWithPos (CGPoint pos)
	{
		CCSprite puddle = G.mySpriteWithFile("otrava.png");
		puddle.setPosition(pos.x, pos.y);
		addChild(puddle,1,20);

		// Create dynamic body
		BodyDef puddleBodyDef =new BodyDef();
		puddleBodyDef.type = BodyDef.BodyType.DynamicBody;	
		puddleBodyDef.position.set(pos.x / G.PTM_RATIO, pos.y / G.PTM_RATIO);

		Body puddleBody = _world.createBody(puddleBodyDef);
		puddleBody.setUserData(puddle);
		// Create shape
		PolygonShape dynamicPuddle = new PolygonShape();
		// Each half-extent is size / PTM_RATIO / 2 × scale; for example, width 40 at scale 1 gives
		// 20 / PTM_RATIO metres.
		dynamicPuddle.setAsBox(puddle.getContentSize().width / G.PTM_RATIO / 2 * G.scaled_width, 
				puddle.getContentSize().height / G.PTM_RATIO / 2 * G.scaled_height);
		// Create fixture definition
		FixtureDef puddleShapeDef = new FixtureDef();
		puddleShapeDef.shape = dynamicPuddle;
		puddleShapeDef.density = 0;
		puddleShapeDef.friction = 0f;
		puddleShapeDef.restitution = 0f;
		// If a fixture is setup as a sensor then it should report contacts but the
		// contact shouldn't actually affect other collisions
		puddleShapeDef.isSensor = true;
		// Add fixture to body
		puddleBody.createFixture(puddleShapeDef);
		dynamicPuddle.dispose();
	}
	
	/**
	 * Builds the level in order: shape and frame data load first because createBodyWithSprite
	 * reads the shape cache. Backgrounds sit at z −1 and 0, the world is created before any body,
	 * and tick is scheduled last.
	 */
	public Level38Layer (){
		CGSize winSize = CCDirector.sharedDirector().winSize();
		starNumber=0;
		// load the shapes
		GB2ShapeCache.sharedShapeCache().
		addShapesWithFile("corpuriBox2d.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("corpuriBatch.plist");
		
		// add background
		CCSprite bgw3 = G.mySpriteWithFile("bgw3.png");
		bgw3.setPosition(winSize.width/2, winSize.height/2);
		this.addChild(bgw3,-1);
		
		// add background
		CCSprite bw3 = G.mySpriteWithFile("bw3.png");
		bw3.setPosition(winSize.width/2, winSize.height/2);
		this.addChild(bw3,0);

		
		// the stored "soundOn" setting is used as the mute flag
		soundOff = G.getUserSetting("soundOn", false);
		
		// init sound boolean values
		if (!soundOff)
		{
			soundUp = false;
			soundRight = false;
			soundLeft = false;
			soundDown = false;
			soundCurba1 = false;
			soundCurba2 = false;
			soundCurba3 = false;
			soundCurba4 = false;
		}
		else
		{
			soundUp = true;
			soundRight = true;
			soundLeft = true;
			soundDown = true;
			soundCurba1 = true;
			soundCurba2 = true;
			soundCurba3 = true;
			soundCurba4 = true;
		}
		// Create Box2D world
		createWorld();
				
		// Tick matches curb tags 123 to 126 to decide which curb flag to set.
		createBodyWithSprite ("corp1",CGPoint.ccp(197*G.scaled_width,330*G.scaled_height),123);
		createBodyWithSprite ("corp2",CGPoint.ccp(10*G.scaled_width,170*G.scaled_height),124);
		createBodyWithSprite ("corp4",CGPoint.ccp(197*G.scaled_width,220*G.scaled_height),125);
		createBodyWithSprite ("corp3",CGPoint.ccp(10*G.scaled_width,60*G.scaled_height),126);
		// Overlay drawn above the bodies at z 60, centred like the backgrounds.
		CCSprite lipici = G.mySpriteWithFile("lipici.png");
		lipici.setPosition(winSize.width/2, winSize.height/2);
		this.addChild(lipici,60);
		
		// Three tips; each one destroyed adds a star.
		createTipInWorld (CGPoint.ccp(30*G.scaled_width,170*G.scaled_height));
		createTipInWorld (CGPoint.ccp(280*G.scaled_width,320*G.scaled_height));
		createTipInWorld (CGPoint.ccp(160*G.scaled_width,390*G.scaled_height));
		
		// Shared level elements receive the world, two positions and level number 38, and sit at z
		// 2.
		Common commonEllements = new Common(_world,CGPoint.ccp(260*G.scaled_width,380*G.scaled_height),
				CGPoint.ccp(280*G.scaled_width,80*G.scaled_height),38);
		addChild(commonEllements, 2);
		// schedule a repeating method
		schedule("tick");
	}
	/**
	 * Restarts this level by running its scene again through the game manager.
	 */
	public void reloadGame()
	{
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel38Scene);
	}
	
	/**
	 * Steps the world by dt with 10 velocity and 10 position iterations. It then copies each
	 * sprite-carrying body's position and angle to its sprite, handles the contacts gathered
	 * during the step, and finally destroys the bodies it marked.
	 */
	public void tick (float dt) {
		_world.step(dt, 10, 10);
		for(Iterator<Body> itBodies = _world.getBodies();itBodies.hasNext();)
		{	Body body =itBodies.next();
			if (body.getUserData()!=null)
			{
				
				CCSprite sprite = (CCSprite)body.getUserData();
				
				// translate box2d position to pixel position and update sprite position
					sprite.setPosition(CGPoint.ccp(body.getPosition().x * G.PTM_RATIO, body.getPosition().y * G.PTM_RATIO));
					// Box2D angles are counterclockwise radians, while cocos2d rotation is
					// clockwise degrees, so the converted angle is negated; 0.5 rad becomes about
					// −28.6°.
					sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
			}
		}
		// Vector with bodies to be destroyed
		Vector<Body> toDestroy = new Vector<Body>();
		int i = 0;
		while ( i < contactListener._contacts.size())
		{
			MyContactListener.MyContact contact = contactListener._contacts.get(i);
			// If one of the contact's fixtures is a wall, as it can be fixtureA or fixtureB we check both
			if ((contact.fixtureA == _bottomFixture)||
					(contact.fixtureB == _bottomFixture) ||
					(contact.fixtureA == _leftFixture) ||
					(contact.fixtureB == _leftFixture) ||
					(contact.fixtureA == _upFixture) ||
					(contact.fixtureB == _upFixture) ||
					(contact.fixtureA == _rightFixture) ||
					(contact.fixtureB == _rightFixture) )
			{
				Body leftDownLeft = contact.fixtureB.getBody();
				CCSprite leftSideSprite = (CCSprite)leftDownLeft.getUserData();
				// A sprite tagged 11 touching a wall gets linear damping 80 and zero spin, which
				// nearly stops it there.
				if (leftSideSprite.getTag()==11){
					
					leftDownLeft.setLinearDamping(80);
					leftDownLeft.setAngularVelocity(0);
				}
				// The sticky sound plays on the first wall contact only, and the second sticky
				// sound is preloaded at that moment.
				if (!soundOff&&!stickyOn)
				{
					 stickyOn = true;
					 G.effectPlay(G.sunetsticky);
					 SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sticky2);
				 }
			}
			Body leftDown = contact.fixtureA.getBody();
			Body leftDownLeft = contact.fixtureB.getBody();
			// Check if body A and B have sprites
			if ((leftDown.getUserData()!=null) && (leftDownLeft.getUserData()!=null))
			{
				// Get two sprites
				CCSprite leftSideSprite = (CCSprite)leftDown.getUserData();
				CCSprite bottomCircleSprite =(CCSprite)leftDownLeft.getUserData();
				// Add to destroy list the tip (tag 69) when it collides with the sprite with tag 11
				if ((leftSideSprite.getTag() == 69) && (bottomCircleSprite.getTag()==11))
				{
					toDestroy.add(leftDown);
					if (!soundOff){
					 G.effectPlay(G.sunetbanut);
				}
				}
				else if ((leftSideSprite.getTag() == 11) && (bottomCircleSprite.getTag() ==69))
				{
					toDestroy.add(leftDownLeft);
					if (!soundOff){
					 G.effectPlay(G.sunetbanut);
				}
				}
				
				else if (leftSideSprite.getTag() == 20 && bottomCircleSprite.getTag()==11)
				{
					bottomCircleSprite.setColor(ccColor3B.ccMAGENTA);
					GameManager.sharedGameManager().plateIsPoison = true;
					if (!soundOff)
						G.effectPlay(G.sunetotrava);
					toDestroy.add(leftDown);
				}
				else if ((leftSideSprite.getTag() == 11) && (bottomCircleSprite.getTag() ==20))
				{
					
					leftSideSprite.setColor(ccColor3B.ccMAGENTA);
					if (!soundOff)
						G.effectPlay(G.sunetotrava);
					GameManager.sharedGameManager().plateIsPoison = true;
					toDestroy.add(leftDownLeft);
					
				}
				else if (((leftSideSprite.getTag() == 11 &&  
						bottomCircleSprite.getTag() == 123))||
						(leftSideSprite.getTag() == 123 && 
								bottomCircleSprite.getTag() == 11)
						)
				{	if (!soundCurba1 )
					{
					G.effectPlay(G.sunettriunghi);
					 soundDown = false;
					 soundLeft = false;
					 soundRight = false;
					 soundUp = false;
					 soundCurba1 = true;
					 soundCurba2 = false;
					 soundCurba3 = false;
					 soundCurba4 = false;
					}
				}
				else if (((leftSideSprite.getTag() == 11 &&  
						bottomCircleSprite.getTag() == 124))||
						(leftSideSprite.getTag() == 124 && 
								bottomCircleSprite.getTag() == 11))
				{	if (!soundCurba2 )
				{	
					G.effectPlay(G.sunettriunghi);
					 soundDown = false;
					 soundLeft = false;
					 soundRight = false;
					 soundUp = false;
					 soundCurba1 = false;
					 soundCurba2 = true;
					 soundCurba3 = false;
					 soundCurba4 = false;
				}
				}
				else if (((leftSideSprite.getTag() == 11 &&  
						bottomCircleSprite.getTag() == 125)
							)||
						(leftSideSprite.getTag() == 125 && 
									bottomCircleSprite.getTag() == 11))
				{	if (!soundCurba3 )
					{
					G.effectPlay(G.sunettriunghi);
					 soundDown = false;
					 soundLeft = false;
					 soundRight = false;
					 soundUp = false;
					 soundCurba1 = false;
					 soundCurba2 = false;
					 soundCurba3 = true;
					 soundCurba4 = false;
					}
				}
				else if (((leftSideSprite.getTag() == 11 &&  
						bottomCircleSprite.getTag() == 126)
						)||
						(leftSideSprite.getTag() == 126 && 
								bottomCircleSprite.getTag() == 11))
				{	if (!soundCurba4)
					{
					G.effectPlay(G.sunettriunghi);
					 soundDown = false;
					 soundLeft = false;
					 soundRight = false;
					 soundUp = false;
					 soundCurba1 = false;
					 soundCurba2 = false;
					 soundCurba3 = false;
					 soundCurba4 = true;
					}
				}
			}
			i++;
		}
		// Loop throw the toDestroy array
		for (i = 0; i< toDestroy.size(); i++)
		{
			Body bodyToDestroy = toDestroy.get(i);
			// Remove sprite
			if (bodyToDestroy.getUserData() != null)
			{
				// Every destroyed tip raises starNumber by one, and the total is copied to starsNr.
				CCSprite sprite = (CCSprite)bodyToDestroy.getUserData();	
				// Only tips count as stars; poison bodies are removed without scoring.
				if (sprite.getTag() == 69) starNumber++;
				// The star burst lasts one second, then removeParticle deletes it.
				CCParticleSystem star = CCQuadParticleSystem.particleWithFile("stars.plist");
				if (star != null) {
					star.setLife(1);  
					star.setPosition(sprite.getPosition()); 
					addChild(star, 120);
					star.runAction(CCSequence.actions(CCDelayTime.action(1f),CCCallFuncN.action(this, "removeParticle")));
				}
				
				G.removeSprite(sprite);
				// update the collected stars count
				GameManager.sharedGameManager().starsNr = starNumber;
			}
			// Delete the body
			_world.destroyBody(bodyToDestroy);
		}
	}
	/**
	 * Called through CCCallFuncN with the particle system as sender. It hides the system, drops
	 * its texture from the shared cache and removes it from the layer with cleanup so its actions
	 * stop.
	 */
	public void removeParticle(Object sender){
		CCParticleSystem sys = (CCParticleSystem)sender;
		sys.setVisible(false);
		CCTextureCache.sharedTextureCache().removeTexture(sys.getTexture());
		sys.removeFromParentAndCleanup(true);
	}
	/**
	 * Leaves the level for the level-select scene.
	 */
	public void play()
	{
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
	}
	/**
	 * The parent's onExit runs before the world is disposed; after dispose, the world and its
	 * bodies must not be used again.
	 */
	public void onExit(){
		_groundBody=null;
		super.onExit();
		_world.dispose();
	}
}
