/*
 * Builds one physics level on a cocos2d layer: a Box2D world with no gravity, a rectangular wall
 * frame, three animated sensor pickups and several static obstacles, each body carrying its sprite
 * as user data. The constructor loads sprite frames and shape data, then creates the world and
 * bodies and schedules tick. Each frame tick steps the world, copies body positions onto sprites,
 * and scans the contact list from MyContactListener. Wall and obstacle contacts play sounds gated
 * by shared flags. Pickup contacts destroy the pickup and count it into GameManager.starsNr.
 * cleanup disposes the world once the node is torn down.
 */
package com.NordeRix;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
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
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class Level45Layer extends CCLayer {
	World _world;
	Body _groundBody;
	/**
	 * Wall fixtures kept so tick can recognise a wall hit by comparing contact fixtures by
	 * reference.
	 */
	Fixture _bottomFixture,_upFixture,_leftFixture,_rightFixture;
	MyContactListener contactListener;
	CCParticleSystem fire;
	PolygonShape groundBox;
	/**
	 * Count of pickups removed so far, copied into GameManager each time one is destroyed.
	 */
	int starNumber;
	/**
	 * Each flag is true once its sound has played; tick plays a sound only while its flag is
	 * false, then sets it and clears the rest, so repeated contacts with one surface sound once
	 * until another surface is hit.
	 */
	boolean soundOff,soundUp,soundDown,soundRight,soundLeft, soundStripes,soundCurba1,soundCurba2,soundTriunghi,soundTriunghi1;
	/**
	 * Must run before any other body is created, since every other builder uses _world.
	 */
	private void createWorld() {	
		CGSize winSize = CCDirector.sharedDirector().winSize();
		Vector2 gravity = new Vector2(0.0f, 0.0f);
		boolean doSleep = true;
		_world = new World(gravity, doSleep);
		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0, 0);
		_groundBody = _world.createBody(groundBodyDef);
		FixtureDef groundBoxDef = new FixtureDef();
		groundBox = new PolygonShape();
		groundBoxDef.shape = groundBox;
		// The one FixtureDef and shape are reused for four two-vertex segments; createFixture
		// copies the shape, so resetting it between calls is fine. With width 320, height 480 and
		// scale 1, x runs from 9 to 310 px and y from 7 to 447 px, divided by PTM_RATIO into
		// meters.
		Vector2[] vertices= new Vector2[2];
		// bottom 
		vertices[0]=new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO, (winSize.height-G.scaled_height*473)/G.PTM_RATIO);
		vertices[1]=new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO, (winSize.height-G.scaled_height*473)/G.PTM_RATIO);
		groundBox.set (vertices);
		_bottomFixture = _groundBody.createFixture(groundBoxDef);
		//left
		vertices[0]=new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO, (winSize.height-G.scaled_height*473)/G.PTM_RATIO);
		vertices[1]=new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO, (winSize.height-G.scaled_height*33)/G.PTM_RATIO);
		groundBox.set (vertices);
		_leftFixture = _groundBody.createFixture(groundBoxDef);
		//up
		vertices[0]=new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO, (winSize.height-G.scaled_height*33)/G.PTM_RATIO);
		vertices[1]=new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO, (winSize.height-G.scaled_height*33)/G.PTM_RATIO);
		groundBox.set (vertices);
		_upFixture = _groundBody.createFixture(groundBoxDef);
		//right
		vertices[0]=new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO, (winSize.height-G.scaled_height*33)/G.PTM_RATIO);
		vertices[1]=new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO, (winSize.height-G.scaled_height*473)/G.PTM_RATIO);
		groundBox.set (vertices);
		_rightFixture = _groundBody.createFixture(groundBoxDef);
		// Disposed only after the last fixture has taken its copy.
		groundBox.dispose();
	}
	/**
	 * Adds one animated pickup at pPos with tag 69, the tag tick looks for when deciding what to
	 * destroy.
	 */
	private void createTipInWorld(CGPoint pPos) {
		// Frames 1.png to 12.png must be in the cache before spriteFrameByName runs; reloading the
		// plist on each of the three calls is harmless.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist"); 
		CCSprite tipOne= G.mySpriteWithFile("1.png", true);
		tipOne.setPosition(CGPoint.ccp(pPos.x, pPos.y));
		addChild(tipOne, 1,69);
		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
		for(int i = 1; i <= 12; ++i) {
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png", i));
			walkAnimFrames.add(frame);
		}
		// Twelve frames at 0.1 s each give a 1.2 s loop that repeats forever.
		CCAction walkAction = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames), false));
		tipOne.runAction(walkAction);
		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyType.StaticBody;
		ballBodyDef.position.set(tipOne.getPosition().x/G.PTM_RATIO, tipOne.getPosition().y/G.PTM_RATIO);
		Body tipBody = _world.createBody(ballBodyDef);
		tipBody.setUserData(tipOne);
		CircleShape circle = new CircleShape();
		// Radius is 15 px times the width scale, converted to meters.
		circle.setRadius(15.0f*G.scaled_width / G.PTM_RATIO);
		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 0.0f;
		ballShapeDef.friction = 1f;
		ballShapeDef.restitution = 0.0f;
		// As a sensor the circle reports contacts but never pushes the other body, so the ball
		// passes through the pickup.
		ballShapeDef.isSensor=true;
		tipBody.createFixture(ballShapeDef);
		circle.dispose();
	}
	/**
	 * Builds a static body whose fixtures come from GB2ShapeCache under the same name as the
	 * image, so corpuriBox2d.plist must already be loaded.
	 */
	private void createBodyWithSprite(String name,CGPoint pos,int tag){
		CCSprite launchRamp= G.mySpriteWithFile(String.format("%s.png", name), true);
		addChild(launchRamp, 1,tag);
		launchRamp.setPosition(pos.x, pos.y);
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.StaticBody;
		bodyDef.position.set(pos.x/G.PTM_RATIO, pos.y/G.PTM_RATIO);
		Body floatingHouseBody = _world.createBody(bodyDef);
		floatingHouseBody.setUserData(launchRamp);
		GB2ShapeCache.sharedShapeCache().addFixturesToBody(floatingHouseBody, name);
		// The anchor comes from the shape data so the image lines up with fixtures placed around
		// the body origin.
		launchRamp.setAnchorPoint(GB2ShapeCache.sharedShapeCache().anchorPointForShape(name));
	}
	/**
	 * Makes a static box the size of the sprite, tagged 321.
	 */
	private void addNewBodyWithCoords(CGPoint p,float angle,String spriteFileName) {
		CCSprite sprite = null;
		if(spriteFileName != null){
			sprite = G.mySpriteWithFile(spriteFileName);
			sprite.setPosition(p.x,p.y);
			sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(angle));
			addChild(sprite, 1,321);
		}
		BodyDef bodyDef = new BodyDef();
		bodyDef.angle = angle;
		bodyDef.type = BodyType.StaticBody;
		bodyDef.position.set((p.x)/G.PTM_RATIO, p.y/G.PTM_RATIO);
		Body body = _world.createBody(bodyDef);
		body.setUserData(sprite);	
		PolygonShape dynamicBox = new PolygonShape();
		// Half extents are half the content size in meters times the scale; a 60 x 20 px sprite at
		// scale 1 gives 30/PTM_RATIO by 10/PTM_RATIO.
		dynamicBox.setAsBox((sprite.getContentSize().width/G.PTM_RATIO)/2*G.scaled_width, (sprite.getContentSize().height/G.PTM_RATIO)/2*G.scaled_height);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 3.0f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.5f;
		body.createFixture(fixtureDef);	
		dynamicBox.dispose();
	}
	/**
	 * Static right triangle with the given tag; the sprite's rotation is the body angle converted
	 * to degrees and negated, because cocos2d turns clockwise and Box2D counterclockwise.
	 */
	private void createTriangleWithPos(CGPoint p,float angle,int tag) {
		CCSprite sWall = G.mySpriteWithFile("triunghi.png");
		sWall.setPosition(p.x, p.y);
		sWall.setRotation(-1*ccMacros.CC_RADIANS_TO_DEGREES(angle));
		addChild(sWall,1,tag);
		BodyDef bodyDef = new BodyDef();
		bodyDef.angle=angle;
		bodyDef.type = BodyType.StaticBody;
		bodyDef.position.set(p.x/G.PTM_RATIO, p.y/G.PTM_RATIO);
		Body body =_world.createBody(bodyDef);
		body.setUserData(sWall);
		PolygonShape dynamicBox = new PolygonShape();
		// Legs of 59 px along x and y meet at the lower-left corner (-30, -30); vertices are
		// counterclockwise and are not multiplied by the scale factors.
		Vector2[] verts = new Vector2[]{
				new Vector2(-30.0f/G.PTM_RATIO, -30.0f/G.PTM_RATIO),
				new Vector2(29.0f/G.PTM_RATIO, -30.0f/G.PTM_RATIO),
				new Vector2(-30.0f/G.PTM_RATIO, 29.0f/G.PTM_RATIO), 
		};
		dynamicBox.set(verts);	
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 0.6f;
		fixtureDef.friction = 3f;
		fixtureDef.restitution = 0.5f;
		body.createFixture(fixtureDef);
		dynamicBox.dispose();
	}
	/**
	 * Order matters: shape and frame files are loaded before any body is built from them, and
	 * createWorld runs before every builder.
	 */
	public Level45Layer() {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		starNumber=0;
		GB2ShapeCache.sharedShapeCache().addShapesWithFile("corpuriBox2d.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("corpuriBatch.plist");
		CCSprite bgw3 = G.mySpriteWithFile("bgw3.png");
		bgw3.setPosition(winSize.width/2, winSize.height/2);
		addChild(bgw3,-1);
		CCSprite bw3 = G.mySpriteWithFile("bw3.png");
		bw3.setPosition(winSize.width/2, winSize.height/2);		
		addChild(bw3,0);
		// Reads the "soundOn" setting into soundOff; when it is true every flag starts true, no
		// gated effect can play, and the pickup sound is skipped as well.
		soundOff=G.getUserSetting("soundOn",false);
		if (soundOff==false){
			soundDown=soundUp=soundLeft=soundRight=soundStripes=soundCurba1=soundCurba2=soundTriunghi1=soundTriunghi=false;
		} else {
			soundDown=soundUp=soundLeft=soundRight=soundStripes=soundCurba1=soundCurba2=soundTriunghi1=soundTriunghi=true;
		}
		createWorld();
		createTipInWorld(CGPoint.ccp(160*G.scaled_width, 50*G.scaled_height));
		createTipInWorld(CGPoint.ccp(50*G.scaled_width, 240*G.scaled_height));
		createTipInWorld(CGPoint.ccp(140*G.scaled_width, 240*G.scaled_height));
		createBodyWithSprite("corp4",CGPoint.ccp(197*G.scaled_width, 8*G.scaled_height),124);
		// An angle of 2π is a full turn, so this triangle sits as if unrotated; the one at 3π/2 is
		// turned a quarter turn.
		createTriangleWithPos(CGPoint.ccp(40*G.scaled_width, 37*G.scaled_height), 2*(float)3.1415926535, 104);
		createBodyWithSprite("corp1",CGPoint.ccp(197*G.scaled_width, 120*G.scaled_height),123);
		createTriangleWithPos(CGPoint.ccp(120*G.scaled_width, 200*G.scaled_height), 2*(float)3.1415926535, 105);
		createTriangleWithPos(CGPoint.ccp(120*G.scaled_width, 280*G.scaled_height), 3*(float)3.1415926535/2, 321);
		// Common shares this layer's world and is added above the level sprites.
		Common commonEllements=new Common(_world,CGPoint.ccp(280*G.scaled_width,370*G.scaled_height),CGPoint.ccp(40*G.scaled_width,380*G.scaled_height) ,45);
		addChild(commonEllements,2);
		// From here tick runs every frame with the elapsed time.
		schedule("tick");
	}
	public void reloadGame() {
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel45Scene);
	}
	/**
	 * Steps the world with 10 velocity and 10 position iterations, mirrors every body that carries
	 * a sprite, then reads the contacts MyContactListener recorded during the step.
	 */
	public void tick(float dt) {
		_world.step(dt, 10, 10);
		Iterator<Body> b  = _world.getBodies();
		while (b.hasNext()){
			Body body= b.next();
			// Walls have no user data and are skipped; every other body's user data is cast to
			// CCSprite.
			if(body.getUserData()!=null) {
				CCSprite sprite = (CCSprite) body.getUserData();
				sprite.setPosition(CGPoint.ccp(body.getPosition().x * G.PTM_RATIO, body.getPosition().y * G.PTM_RATIO));
				sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle())); 
			}
		}
		// Bodies to destroy are collected first and destroyed after the scan, so later contacts in
		// the list still refer to live bodies.
		Vector<Body> toDestroy = new Vector<Body>();
		int i=0;
		for (i = 0; i < contactListener._contacts.size(); i++) {
			MyContactListener.MyContact contact = contactListener._contacts.get(i);
			// The four wall checks are separate ifs, so a contact touching two walls can play both
			// sounds.
			if ((contact.fixtureA == _bottomFixture) || (contact.fixtureB == _bottomFixture)){
				if (soundDown==false){
					G.effectPlay(G.sunetperetejos);
					soundDown=true;
					soundLeft=soundRight=soundUp=soundCurba1=soundCurba2=soundStripes=soundTriunghi1=soundTriunghi=false;
				}
			}
			if ((contact.fixtureA == _leftFixture) || (contact.fixtureB == _leftFixture)){
				if (soundLeft==false){
					G.effectPlay(G.sunetperetestanga);
					soundLeft=true;
					soundDown=soundUp=soundRight=soundCurba1=soundCurba2=soundStripes=soundTriunghi1=soundTriunghi=false;
				}
			}
			if ((contact.fixtureA == _upFixture) || (contact.fixtureB == _upFixture)){
				if (soundUp==false){
					G.effectPlay(G.sunetperetesus);
					soundUp=true;
					soundLeft=soundDown=soundRight=soundCurba1=soundCurba2=soundStripes=soundTriunghi1=soundTriunghi=false;}
			}
			if ((contact.fixtureA == _rightFixture) || (contact.fixtureB == _rightFixture)){
				if (soundRight==false){
					G.effectPlay(G.sunetperetedreapta);
					soundRight=true;
					soundLeft=soundDown=soundUp=soundCurba1=soundCurba2=soundStripes=soundTriunghi1=soundTriunghi=false;
				}
			}
			Body bodyA = contact.fixtureA.getBody();
			Body bodyB = contact.fixtureB.getBody();
			// Tag checks need sprites on both sides, so wall contacts never reach them.
			if (bodyA.getUserData() != null && bodyB.getUserData() != null) {
				CCSprite spriteA = (CCSprite) bodyA.getUserData(); 
				CCSprite spriteB = (CCSprite) bodyB.getUserData();
				// A pickup (69) touched by a tag 11 body is queued for removal whichever fixture
				// it is; the pickup sound depends only on soundOff, not on the flags.
				if ((spriteA.getTag() == 69 && spriteB.getTag() == 11)) {
					toDestroy.add(bodyA);
					if (!soundOff)G.effectPlay(G.sunetbanut);
				} else if ((spriteA.getTag() == 11 && spriteB.getTag() == 69)) {
					toDestroy.add(bodyB);
					if (!soundOff)G.effectPlay(G.sunetbanut);
				} else if ((spriteA.getTag() == 11 && spriteB.getTag() == 123)|| (spriteA.getTag() == 123 && spriteB.getTag() == 11)){
					if (soundCurba1==false){
						G.effectPlay(G.sunettriunghi);
						soundLeft=soundDown=soundRight=soundUp=soundCurba2=soundStripes=soundTriunghi1=soundTriunghi=false;
						soundCurba1=true;
					}}else if ((spriteA.getTag() == 11 && spriteB.getTag() == 124)|| (spriteA.getTag() == 124 && spriteB.getTag() == 11)){
						if (soundCurba2==false){
							G.effectPlay(G.sunettriunghi);
							soundLeft=soundDown=soundRight=soundUp=soundCurba1=soundStripes=soundTriunghi1=soundTriunghi=false;
							soundCurba2=true;
						}}
					else if ((spriteA.getTag() == 11 && spriteB.getTag() == 321)|| (spriteA.getTag() == 321 && spriteB.getTag() == 11)){
						if (soundStripes==false){
							G.effectPlay(G.sunettriunghi);
							soundStripes=true;
							soundLeft=soundDown=soundRight=soundUp=soundCurba1=soundCurba2=soundTriunghi1=soundTriunghi=false;
						}}
					else if ((spriteA.getTag() == 11 && spriteB.getTag() == 104)|| (spriteA.getTag() == 104 && spriteB.getTag() == 11)){
						if (soundTriunghi==false){
							G.effectPlay(G.sunettriunghi);
							soundLeft=soundDown=soundRight=soundUp=soundCurba1=soundCurba2=soundStripes=soundTriunghi1=false;
							soundTriunghi=true;
						}}
					else if ((spriteA.getTag() == 11 && spriteB.getTag() == 105)|| (spriteA.getTag() == 105 && spriteB.getTag() == 11)){
						if (soundTriunghi1==false){
							G.effectPlay(G.sunettriunghi);
							soundStripes=false;
							soundLeft=soundDown=soundRight=soundUp=soundCurba1=soundCurba2=soundTriunghi=false;
							soundTriunghi1=true;
						}}}}
		// For each queued body: raise the count, show a star burst at its sprite, remove the
		// sprite, publish the count, then destroy the body.
		for (i = 0; i < toDestroy.size(); i++) {
			Body body =  toDestroy.get(i);
			if (body.getUserData() != null) {
				starNumber++;
				CCSprite sprite = (CCSprite) body.getUserData();
				CCParticleSystem star = CCQuadParticleSystem.particleWithFile("stars.plist");
				if(star != null ){
					star.setLife(1.0f);
					star.setPosition(sprite.getPosition());
					addChild(star,120);
					// After one second removeParticle receives this emitter as its sender.
					star.runAction(CCSequence.actions(CCDelayTime.action(1.0f), CCCallFuncN.action(this, "removeParticle")));
				}
				G.removeSprite(sprite);
				GameManager.sharedGameManager().starsNr=starNumber;	    			
			}
			_world.destroyBody(body);
		}}
	/**
	 * Hides the burst, drops its texture from the shared cache and detaches it with cleanup.
	 */
	public void removeParticle(Object sender){
		CCParticleSystem emitter = (CCParticleSystem) sender;
		emitter.setVisible(false);
		CCTextureCache.sharedTextureCache().removeTexture(emitter.getTexture());
		emitter.removeFromParentAndCleanup(true);
	} 
	public void play(){
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
	}
	/**
	 * Clears the ground body reference on leaving the scene; the world itself is freed in cleanup.
	 */
	public void onExit(){
		_groundBody = null;
		super.onExit();
	}
	/**
	 * super.cleanup runs first, stopping scheduled selectors and actions, so tick cannot step the
	 * world after it is disposed.
	 */
	@Override
	public void cleanup(){
		super.cleanup();
		_world.dispose();
	}
}
