/*
 * Runs one level on a zero-gravity Box2D world. The constructor builds a walled rectangle, three
 * animated sensor tips, two triangles, one box obstacle and a Common element, then schedules tick.
 * Each body keeps its sprite as user data. tick steps the world, copies body positions and angles
 * onto those sprites, and reads the contacts collected by the contact listener. Those contacts
 * trigger one-shot sounds gated by shared boolean latches, queue bodies for removal, and update
 * star and poison state in the GameManager.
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

import javax.microedition.khronos.opengles.GL10;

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

public class Level3Layer extends CCLayer{
	World _world;
	Body _groundBody;
	MyContactListener contactListener;
	int starNumber=0;
	PolygonShape groundBox;
	/**
	 * Read once at construction. When the stored value is true, the constructor sets every sound
	 * latch to true, so no wall, triangle or box sound can play, and the tip pickup sound is
	 * skipped too.
	 */
	boolean soundOff = G.getUserSetting("soundOn", false);
	Fixture _upFixture,_rightFixture,_leftFixture,_bottomFixture;
	/**
	 * Latches for one-shot sounds. Each is set when its sound plays, and every other latch is
	 * cleared at the same time. A contact that stays listed over several ticks therefore plays its
	 * sound once, and can play again only after a different sound has fired.
	 */
	boolean soundUp,soundDown,soundLeft,soundRight,soundTriunghi,soundTriunghi2,soundBata;
	
	public void createWorld() {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		Vector2 gravity = new Vector2(0, 0);
		boolean doSleep = true;
		// Zero gravity means bodies move only from impulses or collisions; the second argument
		// lets resting bodies sleep.
		_world = new World(gravity, doSleep);
		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0,0);
		_groundBody = _world.createBody(groundBodyDef);
		// One PolygonShape is reused for all four walls. set replaces its two vertices each time
		// and createFixture copies the shape, so disposing it once at the end is enough.
		FixtureDef groundBoxDef = new FixtureDef();
		groundBox = new PolygonShape();
		groundBoxDef.shape = groundBox;
		Vector2[] vertices = new Vector2[2];
		// Wall coordinates are offsets from the window's top-right corner, scaled, then divided by
		// G.PTM_RATIO. For example, with a 320x480 window and scale 1 the box spans x 9 to 310 and
		// y 7 to 447 before division.
		vertices[0] = new Vector2((winSize.width - G.scaled_width*311)/G.PTM_RATIO,
		(winSize.height - G.scaled_height*473)/G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width - G.scaled_width*10)/G.PTM_RATIO,
		(winSize.height - G.scaled_height*473)/G.PTM_RATIO);
		groundBox.set(vertices);
		// The fixture references are kept so tick can tell which wall a contact touched.
		_bottomFixture = _groundBody.createFixture(groundBoxDef);
		
		vertices[0] = new Vector2((winSize.width - G.scaled_width*311)/G.PTM_RATIO,
		(winSize.height - G.scaled_height*473)/G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width - G.scaled_width*311)/G.PTM_RATIO,
		(winSize.height - G.scaled_height* 33)/G.PTM_RATIO);
		groundBox.set(vertices);
		_leftFixture = _groundBody.createFixture(groundBoxDef);
		
		vertices[0] = new Vector2((winSize.width - G.scaled_width*311)/G.PTM_RATIO,
		(winSize.height - G.scaled_height* 33)/G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width - G.scaled_width* 10)/G.PTM_RATIO,
		(winSize.height - G.scaled_height* 33)/G.PTM_RATIO);
		groundBox.set(vertices);
		_upFixture = _groundBody.createFixture(groundBoxDef);
		
		vertices[0] = new Vector2((winSize.width - G.scaled_width* 10)/G.PTM_RATIO,
		(winSize.height - G.scaled_height* 33)/G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width - G.scaled_width* 10)/G.PTM_RATIO,
		(winSize.height - G.scaled_height*473)/G.PTM_RATIO);
		groundBox.set(vertices);
		_rightFixture = _groundBody.createFixture(groundBoxDef);
		groundBox.dispose();
	}
	
	public void createTipInWorld(CGPoint pPos){
		// Loads the frames from tip.plist into the shared cache; frames named 1.png to 12.png must
		// exist there for the loop below.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
		CCSprite tipOne = G.mySpriteWithFile("1.png",true);
		tipOne.setPosition(CGPoint.ccp(pPos.x,pPos.y));
		// Tag 69 marks the sprite as a tip in tick's contact checks.
		addChild(tipOne,1,69);
		
		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
		for (int i=1; i<=12; ++i) {
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png", i));
			walkAnimFrames.add(frame);
		}
		// Twelve frames at 0.1 s each give a 1.2 s loop, repeated forever.
		CCAction runAction = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames), false));
		
		tipOne.runAction(runAction);
		
		BodyDef ballBodyDef = new BodyDef();
		// Static and a sensor: the tip reports contacts but never pushes anything, and tick
		// removes it when a tag-11 sprite touches it.
		ballBodyDef.type = BodyDef.BodyType.StaticBody;

		ballBodyDef.position.set(tipOne.getPosition().x/G.PTM_RATIO,tipOne.getPosition().y/G.PTM_RATIO);
		Body tipBody = _world.createBody(ballBodyDef);
		tipBody.setUserData(tipOne);
		
		CircleShape circle = new CircleShape();
		// The radius is 15 scaled-width units, converted the same way as positions.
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
	 * Creates a static box whose half extents are half the sprite's content size, converted and
	 * scaled per axis. The body is linked to the sprite so tick keeps them aligned, and the sprite
	 * is added with the given tag, which tick compares against 123.
	 */
	public void addNewBodyWithCoords(CGPoint p, float angle, String spriteFileName, int tagNumber) {
		CCSprite sprite = null;
		if (spriteFileName != null) {
			sprite = G.mySpriteWithFile(spriteFileName);
			sprite.setPosition(CGPoint.ccp(p.x, p.y));
			addChild(sprite,1,tagNumber);
		}
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);
		Body body = _world.createBody(bodyDef);
		body.setUserData(sprite);
		PolygonShape dynamicBox = new PolygonShape();
		dynamicBox.setAsBox(sprite.getContentSize().width / G.PTM_RATIO/2f* G.scaled_width,
		sprite.getContentSize().height / G.PTM_RATIO/2f* G.scaled_height);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 3f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.5f;
		body.createFixture(fixtureDef);
		dynamicBox.dispose();
	}
	
	/**
	 * Builds a static right triangle whose sprite uses the negated angle in degrees, because the
	 * sprite's rotation runs opposite to the body's. An angle of 2π places it like no rotation,
	 * while 1.5π gives the sprite a rotation of -270.
	 */
	public void createTriangleWithPos(CGPoint p, float angle, int Tag) {
		CCSprite sWall = G.mySpriteWithFile("triunghi.png");
		sWall.setPosition(CGPoint.ccp(p.x, p.y));
		sWall.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(angle));
		addChild(sWall,1,Tag);
		BodyDef bodyDef = new BodyDef();
		bodyDef.angle = angle;
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);
		Body body = _world.createBody(bodyDef);
		body.setUserData(sWall);
		
		PolygonShape dynamicBox = new PolygonShape();
		
		// The right-angle corner sits at (-30,-30) with legs 59 units long, scaled per axis; the
		// vertices run counterclockwise.
		Vector2[] verts = {
				new Vector2(-30*G.scaled_width/G.PTM_RATIO,-30*G.scaled_height/G.PTM_RATIO),
				new Vector2(29*G.scaled_width/G.PTM_RATIO,-30*G.scaled_height/G.PTM_RATIO),
				new Vector2(-30*G.scaled_width/G.PTM_RATIO,29*G.scaled_height/G.PTM_RATIO)};
		
		dynamicBox.set(verts);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 0.6f;
		fixtureDef.friction = 3f;
		fixtureDef.restitution = 0.5f;
		body.createFixture(fixtureDef);
		dynamicBox.dispose();
	}
	

	public void draw(GL10 gl){}
	
	public Level3Layer() {
		// With the stored setting false, all latches start cleared so the first contact of each
		// kind sounds; otherwise they all start set and stay set.
		if (!soundOff){
			soundUp=false;
			soundRight=false;
			soundLeft=false;
			soundDown=false;
			soundTriunghi=false;
			soundTriunghi2=false;
			soundBata=false;
		}
		else {
    		soundUp=true;
			soundRight=true;
			soundLeft=true;
			soundDown=true;
			soundBata=true;
			soundTriunghi=true;
			soundTriunghi2=true;
    	}
		CCSprite bgw1l = G.mySpriteWithFile("bgw1l.png");
		bgw1l.setPosition(CGPoint.ccp(G.camera_width/2,G.camera_height/2));
		addChild(bgw1l,-1);	
		// createWorld must run before the tips, triangles, box and Common are built, since each of
		// them creates bodies in _world.
		createWorld();
		
		createTipInWorld(CGPoint.ccp(50*G.scaled_width,180*G.scaled_height));
		createTipInWorld(CGPoint.ccp(70*G.scaled_width,400*G.scaled_height));
		createTipInWorld(CGPoint.ccp(G.camera_width-150*G.scaled_width,300*G.scaled_height));
		
		this.createTriangleWithPos(CGPoint.ccp(40*G.scaled_width,37*G.scaled_height),(float)(Math.PI*2), 101);
		this.createTriangleWithPos(CGPoint.ccp(40*G.scaled_width, 417*G.scaled_height),(float)(Math.PI*1.5), 102);		
		
		// Common receives this world, so its bodies are stepped in the same world as the rest.
		Common commonEllements = new Common(_world, CGPoint.ccp(270*G.scaled_width,400*G.scaled_height), CGPoint.ccp(260*G.scaled_width,40*G.scaled_height), 3);
		addChild(commonEllements,20);
		
		addNewBodyWithCoords(CGPoint.ccp(G.camera_width/2+67*G.scaled_width,G.camera_height/2 + 108*G.scaled_height),0,G.bata_vertical_mare,123);
		
		// From here tick runs every frame with the elapsed time.
		schedule("tick");
	}
	
	public void reloadGame(){
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel3Scene);
	}
	
	public void tick(float dt) {
		
		// Each step uses 10 velocity and 10 position iterations.
		_world.step(dt, 10, 10);
		Iterator<Body> bodies = _world.getBodies();
		while(bodies.hasNext()) {
			Body body = bodies.next();

			// Bodies without a sprite, such as the wall body, are skipped. The rest have their
			// sprites moved back from world units by multiplying with G.PTM_RATIO, and rotated by
			// the negated angle in degrees.
			if (body.getUserData() != null) {
				CCSprite sprite = (CCSprite) body.getUserData();
				sprite.setPosition(CGPoint.ccp(body.getPosition().x * G.PTM_RATIO,
				body.getPosition().y * G.PTM_RATIO));
				sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
			}
		}
		// Bodies are only collected during the contact loop and destroyed afterwards, so no body
		// disappears while contacts that refer to it are still being read.
		Vector<Body> toDestroy = new Vector<Body>();
		for(int i = 0; i < contactListener._contacts.size(); i++) {
			MyContactListener.MyContact contact = contactListener._contacts.get(i);
			
			// Each wall check compares fixture identity, so the order of A and B does not matter.
			// A hit plays that wall's sound only if its latch is clear, then sets that latch and
			// clears all the others.
			if ((contact.fixtureA == _bottomFixture||contact.fixtureB == _bottomFixture)&&soundDown==false){
				G.effectPlay(G.sunetperetejos);
				soundDown=true;
				soundLeft=false;
				soundRight=false;
				soundUp=false;
				soundTriunghi=false;
				soundTriunghi2=false;
				soundBata=false;
			}
			if ((contact.fixtureA == _leftFixture||contact.fixtureB == _leftFixture)&&soundLeft==false){
				G.effectPlay(G.sunetperetestanga);
				soundDown=false;
				soundLeft=true;
				soundRight=false;
				soundUp=false;
				soundTriunghi=false;
				soundTriunghi2=false;
				soundBata=false;
			}
			if ((contact.fixtureA == _upFixture||contact.fixtureB == _upFixture)&&soundUp==false){
				G.effectPlay(G.sunetperetesus);
				soundDown=false;
				soundLeft=false;
				soundRight=false;
				soundUp=true;
				soundTriunghi=false;
				soundTriunghi2=false;
				soundBata=false;
			}
			if ((contact.fixtureA == _rightFixture||contact.fixtureB == _rightFixture) && soundRight==false){
				G.effectPlay(G.sunetperetedreapta);
				soundDown=false;
				soundLeft=false;
				soundRight=true;
				soundUp=false;
				soundTriunghi=false;
				soundTriunghi2=false;
				soundBata=false;
			}
			
			Body bodyA = contact.fixtureA.getBody();
			Body bodyB = contact.fixtureB.getBody();
			
			// Only contacts between two sprite-backed bodies are matched by tag below; wall
			// contacts fall through because the wall body has no user data.
			if (bodyA.getUserData() != null && bodyB.getUserData() != null) {
				CCSprite spriteA = (CCSprite) bodyA.getUserData();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();
				
				// A tip touched by the tag-11 sprite is queued for removal, whichever side of the
				// contact it is on. Its sound depends only on the stored setting, not on a latch.
				if(spriteA.getTag() == 69 && spriteB.getTag() == 11) {
					toDestroy.add(bodyA);
					if (!soundOff){G.effectPlay(G.sunetbanut);}
				} else if(spriteA.getTag() == 11 && spriteB.getTag() == 69) {
					toDestroy.add(bodyB);
					if (!soundOff){G.effectPlay(G.sunetbanut);}
				} else if(spriteA.getTag() == 20 && spriteB.getTag() == 11)	{ 
					spriteB.setColor(ccColor3B.ccMAGENTA);
					GameManager.sharedGameManager().plateIsPoison = true;
					toDestroy.add(bodyA);
				} else if(spriteA.getTag() == 11 && spriteB.getTag() == 20)	{ 
					spriteA.setColor(ccColor3B.ccMAGENTA);
					GameManager.sharedGameManager().plateIsPoison = true;
					
					toDestroy.add(bodyB);
				} else if((spriteA.getTag() == 11 && spriteB.getTag() == 101)||(spriteA.getTag() == 101 && spriteB.getTag() == 11)){
					if (soundTriunghi==false){
						G.effectPlay(G.sunettriunghi);
						soundTriunghi=true;
						soundBata=false;
						soundDown=false;
						soundLeft=false;
						soundRight=false;
						soundUp=false;
						soundTriunghi2=false;
					}
				}	else if((spriteA.getTag() == 11 && spriteB.getTag() == 102)||(spriteA.getTag() == 102 && spriteB.getTag() == 11)){
					if (soundTriunghi2==false){
						G.effectPlay(G.sunettriunghi);
						soundTriunghi2=true;
						soundBata=false;
						soundDown=false;
						soundLeft=false;
						soundRight=false;
						soundUp=false;
						soundTriunghi=false;
					}
				}
				else if((spriteA.getTag() == 11 && spriteB.getTag() == 123)||(spriteA.getTag() == 123 && spriteB.getTag() == 11)){
					if (soundBata==false){
						G.effectPlay(G.sunetbata_vertical_mare);
						soundTriunghi=false;
						soundBata=true;
						soundDown=false;
						soundLeft=false;
						soundRight=false;
						soundUp=false;
						soundTriunghi2=false;
					}
				}
			}			
		}
		// Every destroyed tip adds one to starNumber, which is mirrored into the GameManager.
		for(int i = 0; i < toDestroy.size(); i++) {
			Body body = toDestroy.get(i);
			// Removing the sprite with cleanup and then destroying the body leaves neither the
			// node nor the body in the layer.
			if (body.getUserData() != null) {
				CCSprite sprite = (CCSprite) body.getUserData();
				if (sprite.getTag() == 69) starNumber ++;
				removeChild(sprite, true);
				GameManager.sharedGameManager().starsNr = starNumber;
			}
			_world.destroyBody(body);
		}	
	}
	
	
	/**
	 * Leaves the level for the level-select scene, whereas reloadGame runs this level's scene
	 * again.
	 */
	public void play(){	
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
	}
	
	public void onExit(){
		// Only the ground body reference is dropped here; the world itself is released in cleanup.
		_groundBody = null;
		super.onExit();
	} 
	
	@Override
	public void cleanup(){
		// The world is disposed after the parent cleanup and then set to null. The null check
		// keeps a second cleanup call from disposing it twice.
		super.cleanup();
		if (_world != null) {
			_world.dispose();
			_world = null;
		}
	}
	
}
