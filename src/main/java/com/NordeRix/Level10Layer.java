/*
 * Builds and runs one physics level: a zero-gravity Box2D world fenced by four wall segments,
 * holding static obstacles, three animated tips, a barrel and a poison sensor. Each body carries
 * its cocos2d sprite as user data, and the sprite's integer tag identifies it. The constructor
 * must call createWorld first, since every create method adds bodies to _world, and it then
 * schedules tick. Each frame, tick steps the world, copies body positions and angles onto sprites,
 * and walks the contact listener's list. Wall and obstacle contacts play one-shot sounds gated by
 * the sound flags; tips and poison touched by a sprite tagged 11 are queued and destroyed,
 * updating the GameManager's star count or poison flag.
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

public class Level10Layer extends CCLayer {

	/**
	 * Every body of the layer lives here; it is created in createWorld and disposed in onExit, so
	 * the create methods only work between those two calls.
	 */
	World _world;
	/**
	 * Installed on _world in createWorld; tick reads its _contacts list each frame.
	 */
	MyContactListener contactListener;
	/**
	 * Number of tips removed so far; tick copies it into the GameManager after each pickup.
	 */
	int starNumber=0;
	/**
	 * Read from the stored user setting under the key "soundOn", defaulting to false; when true,
	 * the constructor sets every sound flag, and the tip and poison sounds test it directly.
	 */
	boolean soundOff = G.getUserSetting("soundOn", false);
	/**
	 * Each flag marks the surface whose sound played last: a sound plays only while its flag is
	 * false, and playing it sets that flag and clears all the others, so repeated contacts with
	 * one surface stay silent until another surface is touched.
	 */
	boolean soundUp,soundRight,soundLeft,soundDown;
	boolean soundCub,soundScandurita,soundScandurita3,soundScandurita2,soundButoi,soundTriunghi,soundBata;
	
	/**
	 * One shape is reused for all four walls, with only its vertices changed between fixtures.
	 */
	PolygonShape groundBox;
	/**
	 * Holds the four wall fixtures and has no user data, so tick's tag checks skip every wall
	 * contact.
	 */
	Body _groundBody;
	/**
	 * The wall fixtures are kept so tick can recognise wall contacts by fixture identity.
	 */
	Fixture _bottomFixture;
	Fixture _leftFixture;
	Fixture _rightFixture;
	Fixture _upFixture;

	public void createWorld(){
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// Zero gravity means bodies move only through forces or velocities applied elsewhere;
		// sleeping bodies are allowed.
		Vector2 gravity = new Vector2(0.0f, 0.0f);
		boolean doSleep = true;
		_world = new World(gravity, doSleep);
		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0.0f, 0.0f);
		_groundBody = _world.createBody(groundBodyDef);
		
		FixtureDef groundBoxDef = new FixtureDef();

		groundBox = new PolygonShape();
		groundBoxDef.shape = groundBox;

		// BOTTOM
		Vector2[] vertices = new Vector2[2];
		// Corners are measured in scaled pixels inward from the top-right of the window, then
		// converted to metres. Example: a 320 by 480 window with both scales 1 gives x from 9 to
		// 310 and y from 7 to 447, so the bottom wall runs along y = 7 from x = 9 to x = 310.
		vertices[0] = new Vector2((winSize.width-(311*G.scaled_width))/G.PTM_RATIO ,
				(winSize.height-(473*G.scaled_height))/G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width-(10*G.scaled_width))/G.PTM_RATIO,
				(winSize.height-(473*G.scaled_height)) / G.PTM_RATIO);
		// createFixture copies the shape, so overwriting groundBox for the next wall leaves the
		// earlier fixtures unchanged.
		groundBox.set(vertices);
		_bottomFixture = _groundBody.createFixture(groundBoxDef);

		// LEFT
		vertices[0] = new Vector2((winSize.width-(311*G.scaled_width)) / G.PTM_RATIO,
				(winSize.height-(473*G.scaled_height))/ G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width-(311*G.scaled_width)) / G.PTM_RATIO ,
				(winSize.height-(33*G.scaled_height)) / G.PTM_RATIO);
		groundBox.set(vertices);
		_leftFixture = _groundBody.createFixture(groundBoxDef);

		// UP
		vertices[0] = new Vector2((winSize.width-(311*G.scaled_width)) / G.PTM_RATIO,
				(winSize.height-(33*G.scaled_height)) / G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width-(10*G.scaled_width)) / G.PTM_RATIO ,
				(winSize.height-(33*G.scaled_height)) / G.PTM_RATIO);
		groundBox.set(vertices);
		_upFixture = _groundBody.createFixture(groundBoxDef);
		// RIGHT
		vertices[0] = new Vector2((winSize.width-(10*G.scaled_width)) / G.PTM_RATIO,
				(winSize.height-(33*G.scaled_height)) / G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width-(10*G.scaled_width)) / G.PTM_RATIO ,
				(winSize.height-(473*G.scaled_height)) / G.PTM_RATIO);
		groundBox.set(vertices);
		_rightFixture = _groundBody.createFixture(groundBoxDef);	
		// Disposed only after the last wall fixture, since every createFixture above reads it.
		groundBox.dispose();
	}
	//create bodyes at Specified position
	public void addNewBodyWithCoords(CGPoint p, float angle,String spriteFileName,int tagNumber)
	{
		//define the body's image
		CCSprite sprite = null;
		if (spriteFileName != null) {
			sprite = G.mySpriteWithFile(spriteFileName);
			sprite.setPosition(p);
			// cocos2d rotation is clockwise degrees while Box2D angles are counterclockwise
			// radians, so the angle is converted and negated; tick uses the same formula every
			// frame.
			sprite.setRotation(-1.0f*ccMacros.CC_RADIANS_TO_DEGREES(angle));
			// The tag given here is what tick matches for obstacle sounds (123 to 127 for the
			// pieces the constructor places).
			addChild(sprite,1, tagNumber);
		}
		// define a static body
		BodyDef bodyDef = new BodyDef();
		// Static, so the simulation never moves it, but its contacts are still reported.
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);
		bodyDef.angle = angle;
		Body body = _world.createBody(bodyDef);
		// tick repositions this sprite each frame and casts it back to read its tag.
		body.setUserData(sprite);
		
		//define rt shape description
		PolygonShape dynamicBox = new PolygonShape();
		// Half-extents come from the sprite's content size: a 60 by 20 pixel image with both
		// scales 1 gives a box 30/PTM_RATIO by 10/PTM_RATIO metres either side of the body centre.
		dynamicBox.setAsBox(sprite.getContentSize().width / G.PTM_RATIO / 2*G.scaled_width,
							sprite.getContentSize().height / G.PTM_RATIO / 2*G.scaled_height);

		// define the body fixture
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 3.0f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.5f;
		body.createFixture(fixtureDef);
		dynamicBox.dispose();
	}
	//create a triangle in the specified position 
	public void createTriangleWithPos(CGPoint p,float angle, int Tag)
	{
		// The caller's tag (101 in the constructor) selects the triangle sound in tick.
		CCSprite sWall = G.mySpriteWithFile("triunghi.png");
		sWall.setPosition(CGPoint.ccp(p.x,p.y));
		sWall.setRotation(-1.0f*ccMacros.CC_RADIANS_TO_DEGREES(angle));
		addChild(sWall, 1,Tag);	
		BodyDef bodyDef = new BodyDef();
		bodyDef.angle=angle;
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.angle=angle;
		bodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);
		Body body = _world.createBody(bodyDef);
		body.setUserData(sWall);
		PolygonShape dynamicBox = new PolygonShape();
		Vector2 [] verts =  new Vector2 [3];
		// The local vertices form a right triangle with the right angle at the lower left and 59
		// scaled pixels along each leg; they run counterclockwise, as Box2D polygons require, and
		// the body angle rotates the whole shape.
		verts[0] = new Vector2((-30*G.scaled_width)/G.PTM_RATIO,(-30*G.scaled_height)/G.PTM_RATIO);
		verts[1] = new Vector2((29*G.scaled_width)/G.PTM_RATIO,(-30*G.scaled_height)/G.PTM_RATIO);
		verts[2] = new Vector2((-30*G.scaled_width)/G.PTM_RATIO,(29*G.scaled_height)/G.PTM_RATIO);
		dynamicBox.set(verts);
	
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 0.6f;
		fixtureDef.friction = 3.0f;
		fixtureDef.restitution = 0.5f;
		body.createFixture(fixtureDef);	
		dynamicBox.dispose();
	}
	//create poison in the specified position
	public void createPoisonWithPos(CGPoint p)
	{
		CCSprite puddle = G.mySpriteWithFile("otrava.png");
		puddle.setPosition(CGPoint.ccp(p.x,p.y));
		// Tag 20 marks poison: tick queues this body when a sprite tagged 11 touches it, and the
		// removal loop then sets the GameManager's poison flag.
		addChild(puddle, 1, 20);
		BodyDef puddleBodyDef = new BodyDef();
		puddleBodyDef.type = BodyDef.BodyType.DynamicBody;
		puddleBodyDef.position.set(puddle.getPosition().x / G.PTM_RATIO, puddle.getPosition().y
				/ G.PTM_RATIO);
		Body puddleBody = _world.createBody(puddleBodyDef);
		puddleBody.setUserData(puddle);
		puddleBodyDef.allowSleep = true;
		//define rt shape description
		PolygonShape dynamicPuddle = new PolygonShape();
		dynamicPuddle.setAsBox(puddle.getContentSize().width / G.PTM_RATIO / 2*G.scaled_width,
				puddle.getContentSize().height / G.PTM_RATIO / 2*G.scaled_height);
		
		FixtureDef puddleShapeDef = new FixtureDef();
		puddleShapeDef.shape = dynamicPuddle;
		puddleShapeDef.density = 0.0f;
		puddleShapeDef.friction = 0.0f;
		puddleShapeDef.restitution = 0.0f;
		// As a sensor it reports contacts to the listener without any collision response, so
		// touching it does not deflect the other body.
		puddleShapeDef.isSensor = true;
		puddleBody.createFixture(puddleShapeDef);	
		dynamicPuddle.dispose();
	}
	/**
	 * Places one collectable tip: a sprite tagged 69 looping through twelve frames, plus a static
	 * circular sensor at the same spot.
	 */
	public void createTipInWorld(CGPoint pPos)
	{
		// The frames must be in the shared cache before spriteFrameByName is called below.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");  //cach suzeta

		CCSprite tipOne = G.mySpriteWithFile("1.png",true);
		tipOne.setPosition(CGPoint.ccp(pPos.x,pPos.y));
		addChild(tipOne, 1, 69);

		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
		// Twelve frames at 0.1 s each make a 1.2 s loop, which CCRepeatForever repeats forever.
		for (int i = 1; i <= 12; ++i) {
		 CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png",i));
		 walkAnimFrames.add(frame);
		}
		CCAction animation3 = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames), false));
	    tipOne.runAction(animation3);
		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		ballBodyDef.position.set(tipOne.getPosition().x / G.PTM_RATIO, tipOne.getPosition().y
				/ G.PTM_RATIO);
		Body tipBody = _world.createBody(ballBodyDef);
		tipBody.setUserData(tipOne);
		//define ballshape description
		CircleShape circle = new CircleShape();
		// A radius of 15 pixels, scaled by the width factor only, then converted to metres.
		circle.setRadius(15*G.scaled_width / G.PTM_RATIO);
		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 0.0f;
		ballShapeDef.friction = 1.0f;
		ballShapeDef.restitution = 0.0f;
		// A sensor, so a tip is collected on contact rather than bounced off.
		ballShapeDef.isSensor = true;
		tipBody.createFixture(ballShapeDef);
		circle.dispose();
	}
	//add static bodyes
	public void createStaticBallWithPosition(CGPoint p,String sprite){
		CCSprite ball = G.mySpriteWithFile(sprite);
		ball.setPosition(CGPoint.ccp(p.x,p.y));
		// Tag 314 marks the barrel for tick's contact sounds.
		addChild(ball, 1, 314);
		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type =
				BodyDef.BodyType.StaticBody;
		ballBodyDef.position.set(ball.getPosition().x / G.PTM_RATIO, ball.getPosition().y
				/ G.PTM_RATIO);
		Body ballBody = _world.createBody(ballBodyDef);
		ballBody.setUserData(ball);
		ballBodyDef.allowSleep = true;
		//define rt shape description
		CircleShape circle = new CircleShape();
		// A radius of 30 pixels scaled by the width factor; unlike the tips this fixture is solid,
		// so bodies bounce off the barrel.
		circle.setRadius((30*G.scaled_width) / G.PTM_RATIO);
		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 1.0f;
		ballShapeDef.friction = 0.3f;
		ballShapeDef.restitution = 0.5f;
		ballBody.createFixture(ballShapeDef);
		circle.dispose();
	}
	
	public void play(){
		//go back to the level selection
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
	}
	
	public Level10Layer() {
		// With sound on, every flag starts false so the first contact with any surface is heard,
		// and each effect is played once here.
		if (!soundOff){
			soundUp=false;
			soundRight=false;
			soundLeft=false;
			soundDown=false;
			soundCub=false;
			soundScandurita=false;
			soundScandurita3=false;
			soundScandurita2=false;
			soundButoi=false;
			soundTriunghi=false;
			soundBata=false;
			G.effectPlay(G.sunetbanut);
			G.effectPlay(G.sunetperetejos);
			G.effectPlay(G.sunetperetesus);
			G.effectPlay(G.sunetperetedreapta);
			G.effectPlay(G.sunetperetestanga);
			G.effectPlay(G.sunetbutoimic);
			G.effectPlay(G.sunetscandurita);
			G.effectPlay(G.sunetbata_vertical_mare);
			G.effectPlay(G.sunettriunghi);
			G.effectPlay(G.sunetcub);
			}
		else {
			// With sound off every flag is true, and since only a branch whose own flag is false
			// can clear flags, none of the flag-gated sounds in tick ever play.
			soundUp=true;
			soundRight=true;
			soundLeft=true;
			soundDown=true;
			soundCub=true;
			soundScandurita=true;
			soundScandurita3=true;
			soundScandurita2=true;
			soundButoi=true;
			soundTriunghi=true;
			soundBata=true;
		}
		// Must run before any create call below, since each one adds a body to _world.
		createWorld();
 				CCSprite bgw1l=G.mySpriteWithFile("bgw1l.png");
 				bgw1l.setPosition(CGPoint.ccp(G.camera_width/2,G.camera_height/2));
 				// Z order -1 keeps the background behind the level sprites added at z 1.
 				addChild(bgw1l, -1);
		createTipInWorld(CGPoint.ccp(50*G.scaled_width,140*G.scaled_height));
		createTipInWorld(CGPoint.ccp(60*G.scaled_width,G.camera_height-80*G.scaled_height));
		createTipInWorld(CGPoint.ccp(G.camera_width-60*G.scaled_width,250*G.scaled_height));
		// Common receives this layer's world, two points and the value 10; it is added at z 2,
		// above the level sprites.
		Common commonEllements = new Common(_world,CGPoint.ccp(40*G.scaled_width,50*G.scaled_height),
				CGPoint.ccp(270*G.scaled_width,40*G.scaled_height),10);
		addChild(commonEllements,2);
		// 4.712389 radians is three quarters of a turn, so the triangle sprite is rotated by -270
		// degrees.
		createTriangleWithPos(CGPoint.ccp(40*G.scaled_width,417*G.scaled_height),(float) (4.712389), 101);
		// 1.5707964 radians is a quarter turn (90 degrees); the tags passed here (123 to 127) are
		// the ones tick matches for obstacle sounds.
		addNewBodyWithCoords(CGPoint.ccp(G.camera_width/2,80*G.scaled_height),1.5707964f ,G.bata_vertical_mare,123);
		addNewBodyWithCoords(CGPoint.ccp((G.camera_width/2)-42*G.scaled_width,35*G.scaled_height), 0.0f ,G.cub,124);
		addNewBodyWithCoords(CGPoint.ccp(G.camera_width/2,231*G.scaled_height), 0.0f, G.scandurita,125);
		addNewBodyWithCoords(CGPoint.ccp(G.camera_width/2,278*G.scaled_height), 0.0f, G.scandurita,126);
		addNewBodyWithCoords(CGPoint.ccp(G.camera_width/2,184*G.scaled_height), 0.0f, G.scandurita,127);
		createStaticBallWithPosition(CGPoint.ccp(278*G.scaled_width,417*G.scaled_height),"butoi.png");
		createPoisonWithPos(CGPoint.ccp(G.camera_width/2,340*G.scaled_height));
		// cocos2d calls tick every frame with the elapsed time in seconds.
		schedule("tick");

	}
	public void tick(float dt){
		// Advances the simulation by the frame time with 10 velocity and 10 position iterations.
		_world.step(dt, 10, 10);
		for (Iterator<Body> it = _world.getBodies(); it.hasNext();) {
			Body body = it.next();
			// The ground body has no user data, so only bodies with sprites are synced; static
			// bodies are simply rewritten with their unchanged positions.
			if (body.getUserData() != null){
			CCSprite sprite = (CCSprite) body.getUserData();
			sprite.setPosition(CGPoint.ccp(body.getPosition().x * G.PTM_RATIO, body.getPosition().y
					* G.PTM_RATIO));
			sprite.setRotation(-1.0f*ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
			}
		}
		// Bodies are only queued during the contact loop and destroyed afterwards, so the fixtures
		// of later contacts in the list are still valid while being compared.
		Vector<Body> toDestroy = new Vector<Body>();
		for (int i=0;i<contactListener._contacts.size();i++){
			MyContactListener.MyContact contact =contactListener._contacts.get(i);
			// The wall checks are separate ifs rather than an else chain; a wall contact still
			// reaches the sprite checks below, which skip it because the ground body has no
			// sprite.
			if (contact.fixtureA==_bottomFixture || contact.fixtureB==_bottomFixture){
				// Example: touching bottom, bottom, left, then bottom plays the bottom sound,
				// nothing, the left sound, then the bottom sound again.
				if (!soundDown){
				G.effectPlay(G.sunetperetejos);
				soundDown = true;
				soundBata=false;
				soundLeft=false;
				soundRight=false;
				soundUp=false;
				soundCub=false;
				soundScandurita=false;
				soundScandurita3=false;
				soundScandurita2=false;
				soundButoi=false;
				soundTriunghi=false;
				}
			}
			if (contact.fixtureA==_leftFixture || contact.fixtureB==_leftFixture){
				if (!soundLeft){
				G.effectPlay(G.sunetperetestanga);
				soundDown =false;
				soundLeft = true;
				soundBata=false;
				soundRight=false;
				soundUp=false;
				soundCub=false;
				soundScandurita=false;
				soundScandurita3=false;
				soundScandurita2=false;
				soundButoi=false;
				soundTriunghi=false;
				}
			}
			if (contact.fixtureA==_upFixture || contact.fixtureB==_upFixture){
				if (!soundUp){
				G.effectPlay(G.sunetperetesus);
				soundDown =false;
				soundLeft = false;
				soundRight=false;
				soundUp=true;
				soundBata=false;
				soundCub=false;
				soundScandurita=false;
				soundScandurita3=false;
				soundScandurita2=false;
				soundButoi=false;
				soundTriunghi=false;
				}
			}
			if (contact.fixtureA==_rightFixture || contact.fixtureB==_rightFixture){
				if (!soundRight){
				G.effectPlay(G.sunetperetedreapta);
				soundDown =false;
				soundLeft = false;
				soundRight=true;
				soundBata=false;
				soundUp=false;
				soundCub=false;
				soundScandurita=false;
				soundScandurita3=false;
				soundScandurita2=false;
				soundButoi=false;
				soundTriunghi=false;
				}
			} 
			//pick up the tips
			Body bodyA = contact.fixtureA.getBody();
			Body bodyB = contact.fixtureB.getBody();
			// Tag checks need a sprite on both bodies, which excludes every wall contact.
			if (bodyA.getUserData() != null && bodyB.getUserData() != null) {
				CCSprite spriteA = (CCSprite) bodyA.getUserData();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();
				//there is collision
				if (spriteA.getTag() == 69 && spriteB.getTag() == 11) {
					toDestroy.add(bodyA);
					if (!soundOff)
						G.effectPlay(G.sunetbanut);
				}
				//pick up the tips
				else if (spriteA.getTag() == 11 && spriteB.getTag() == 69) {
					toDestroy.add(bodyB);
					if (!soundOff)
					G.effectPlay(G.sunetbanut);
				}
				//ala otravita
				else if (spriteA.getTag() == 20 && spriteB.getTag() == 11) {
					if (!soundOff)
					G.effectPlay(G.sunetotrava);
					// Poison tints the sprite tagged 11 magenta and queues the puddle for removal.
					spriteB.setColor(ccColor3B.ccMAGENTA);
					toDestroy.add(bodyA);
				}
				else if (spriteA.getTag() == 11 && spriteB.getTag() == 20) {
					if (!soundOff	)
					G.effectPlay(G.sunetotrava);
					spriteA.setColor(ccColor3B.ccMAGENTA);
					toDestroy.add(bodyB);
				} else if ((spriteA.getTag() == 11 && spriteB.getTag() == 124)||(spriteA.getTag() == 124 && spriteB.getTag() == 11)) {
					// Every obstacle branch follows the wall pattern: play once, set its own flag,
					// clear all the others.
					if (!soundCub){
					G.effectPlay(G.sunetcub);
					soundCub = true;
					soundDown = false;
					soundLeft = false;
					soundRight = false;
					soundUp = false;
					soundScandurita= false;
					soundScandurita3=false;
					soundScandurita2=false;
					soundButoi=false;
					soundTriunghi=false;
					soundBata=false;

				}
				} else if ((spriteA.getTag() == 11 && spriteB.getTag() == 125)||(spriteA.getTag() == 125 && spriteB.getTag() == 11)) {
					if (!soundScandurita){
					G.effectPlay(G.sunetscandurita);
					soundDown = false;
					soundLeft = false;
					soundRight = false;
					soundUp = false;
					soundCub=false;
					soundScandurita = true;
					soundScandurita3=false;
					soundScandurita2=false;
					soundButoi=false;
					soundTriunghi=false;
					soundBata=false;
				}
				} else if ((spriteA.getTag() == 11 && spriteB.getTag() == 126)||(spriteA.getTag() == 126 && spriteB.getTag() == 11)) {
					// Planks 125, 126 and 127 share one sound but have separate flags, so moving
					// from one plank to another replays it.
					if (!soundScandurita3){
					G.effectPlay(G.sunetscandurita);
					soundDown = false;
					soundLeft = false;
					soundRight = false;
					soundUp = false;
					soundCub=false;
					soundScandurita = false;
					soundScandurita3=true;
					soundScandurita2=false;
					soundButoi=false;
					soundTriunghi=false;
					soundBata=false;
					}
				} else if ((spriteA.getTag() == 11 && spriteB.getTag() == 127)||(spriteA.getTag() == 127 && spriteB.getTag() == 11)) {
					if (!soundScandurita2){
					G.effectPlay(G.sunetscandurita);
					soundDown = false;
					soundLeft = false;
					soundRight = false;
					soundUp = false;
					soundCub=false;
					soundScandurita = false;
					soundScandurita3=false;
					soundScandurita2=true;
					soundButoi=false;
					soundTriunghi=false;
					soundBata=false;
					}
				} else if ((spriteA.getTag() == 11 && spriteB.getTag() == 123)||(spriteA.getTag() == 123 && spriteB.getTag() == 11)) {
					if (!soundBata){
					G.effectPlay(G.sunetbata_vertical_mare);
					soundDown = false;
					soundLeft = false;
					soundRight = false;
					soundUp = false;
					soundCub=false;
					soundScandurita = false;
					soundScandurita3=false;
					soundScandurita2=false;
					soundButoi=false;
					soundTriunghi=false;
					soundBata=true;
					}
				} else if ((spriteA.getTag() == 11 && spriteB.getTag() == 101)||(spriteA.getTag() == 101 && spriteB.getTag() == 11)) {
					if (!soundTriunghi){
					G.effectPlay(G.sunettriunghi);
					soundDown = false;	
					soundLeft = false;
					soundRight = false;
					soundUp = false;
					soundCub=false;
					soundScandurita = false;
					soundScandurita3=false;
					soundScandurita2=false;
					soundButoi=false;
					soundTriunghi=true;
					soundBata=false;
					}
				} else if ((spriteA.getTag() == 11 && spriteB.getTag() == 314)||(spriteA.getTag() == 314 && spriteB.getTag() == 11)) {
					// Tag 314 is the barrel placed by createStaticBallWithPosition.
					if (!soundButoi){
					G.effectPlay(G.sunetbutoimic);
					soundDown = false;
					soundLeft = false;
					soundRight = false;
					soundUp = false;
					soundCub=false;
					soundScandurita = false;
					soundScandurita3=false;
					soundScandurita2=false;
					soundButoi=true;
					soundTriunghi=false;
					soundBata=false;
					}
				}
			}
		}
		//remove bodies from the world
		for (int i=0; i< toDestroy.size();i++){
			Body body = toDestroy.get(i);
			if (body.getUserData() != null) {
				CCSprite sprite = (CCSprite) body.getUserData();
				// Only tips and poison are ever queued, and each has its sprite removed from the
				// layer before the body is destroyed.
				if (sprite.getTag() == 69) {
					// Counts each collected tip.
					starNumber++;
					removeChild(sprite, true);
					GameManager.sharedGameManager().starsNr = starNumber;
				}
				else if (sprite.getTag() == 20) {
					removeChild(sprite, true);
					// Records for the GameManager that the poison was touched.
					GameManager.sharedGameManager().plateIsPoison = true;
				}
			}
			// Runs for every queued body, whether or not a sprite was removed above.
			_world.destroyBody(body);
		}
	}
	@Override
	public void onExit() {
		_groundBody = null;
		super.onExit();
		// The world is disposed only after super.onExit has stopped this node's scheduled tick, so
		// no later tick steps a disposed world.
		_world.dispose();
	}
}
