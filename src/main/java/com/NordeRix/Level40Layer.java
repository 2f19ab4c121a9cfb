/*
 * Builds and runs one physics level: a zero-gravity Box2D world walled by four edge fixtures,
 * static bodies whose fixtures come from a shape cache, animated sensor bodies tagged 69, and a
 * Common node that shares the same world. The constructor loads assets, creates all of these and
 * schedules tick. Each frame, tick steps the world, copies body positions onto their sprites, and
 * scans the contact listener's list for walls, tags and tag pairs. One-shot sound flags, shared by
 * the constructor and tick, keep a wall or shaped body from replaying its sound until something
 * else is touched. Bodies to remove are gathered during the scan and destroyed afterwards, and the
 * star count is published to GameManager.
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
import org.cocos2d.types.ccColor3B;

public class Level40Layer extends CCLayer {

	/**
	 * Counts destroyed bodies tagged 69 over the layer's lifetime; it starts at 0 in the
	 * constructor.
	 */
	int starNumber;
	/**
	 * Read from the stored "soundOn" setting. When true, the pickup and poison sounds are skipped,
	 * and the one-shot flags start true, so the wall and shape sounds never play either.
	 */
	boolean soundOff;
	/**
	 * One-shot guards: a flag turns true after its sound plays and is cleared when a different
	 * wall or shape is touched, so a contact that lasts many frames plays its effect once.
	 */
	boolean soundLeft, soundRight, soundUp, soundDown,soundTriunghi,soundTriunghi1,soundStripes,soundCurba1,soundCurba2,soundCurba3,soundCurba4,soundCurba5;


	World _world;
	Body _groundBody;
	/**
	 * Kept so tick can recognise wall contacts by comparing fixture identity against these
	 * references.
	 */
	Fixture _bottomFixture, _leftFixture, _rightFixture,  _upFixture;
	/**
	 * Collects current contacts into _contacts, which tick reads after each step.
	 */
	MyContactListener contactListener;	
	PolygonShape groundBox;
	CCParticleSystem fire;






	//PRIND COSTURILE DE PE TABLA

	private void createWorld() {
		// Wall corners are measured from the window's top-right in scaled points, then divided by
		// PTM_RATIO to get metres. For example, the walls span x from winSize.width -
		// 311*scaled_width to winSize.width - 10*scaled_width, and y from winSize.height -
		// 473*scaled_height to winSize.height - 33*scaled_height.
		CGSize winSize = CCDirector.sharedDirector().winSize();

		// Zero gravity, so bodies do not fall on their own.
		Vector2 _gravity = new Vector2(0.0f,0.0f);
		boolean doSleep = true;
		_world = new World(_gravity, doSleep);


		contactListener = new MyContactListener();
		// Registered before any body is created, so contacts involving every body later added to
		// this world reach the listener.
		_world.setContactListener(contactListener);


		{
			// Define the ground body.
			BodyDef groundBodyDef = new BodyDef();
			// Origin at (0,0), so the edge vertices below are plain world coordinates.
			groundBodyDef.position.set(0.0f, 0.0f);

			_groundBody = _world.createBody(groundBodyDef);

			// Define the ground box shape.
			FixtureDef groundBoxDef = new FixtureDef();


			// bottom

			groundBox = new PolygonShape();
			// One shape object is reused for all four edges. Each set call replaces its two
			// vertices before the next createFixture, and it is disposed only after the last
			// fixture.
			groundBoxDef.shape = groundBox;


			Vector2[] vertices = new Vector2[2];

			vertices[0] = new Vector2((winSize.width - G.scaled_width * 311.0f)/G.PTM_RATIO ,(winSize.height - G.scaled_height * 473.0f)/G.PTM_RATIO);
			vertices[1] = new Vector2((winSize.width - G.scaled_width * 10)/G.PTM_RATIO,(winSize.height - G.scaled_height * 473.0f)/G.PTM_RATIO);


			groundBox.set(vertices);


			// Bottom edge at window height minus 473 scaled points.
			_bottomFixture = _groundBody.createFixture(groundBoxDef);



			// stanga 

			vertices[0] = new Vector2((winSize.width - G.scaled_width * 311.0f)/G.PTM_RATIO,(winSize.height - G.scaled_height * 473.0f)/G.PTM_RATIO);
			vertices[1] = new Vector2((winSize.width - G.scaled_width * 311.0f)/G.PTM_RATIO, (winSize.height - G.scaled_height * 33)/G.PTM_RATIO);

			groundBox.set(vertices);
			_leftFixture = _groundBody.createFixture(groundBoxDef);



			// sus 

			vertices[0] = new Vector2((winSize.width - G.scaled_width * 311.0f)/G.PTM_RATIO,(winSize.height - G.scaled_height * 33)/G.PTM_RATIO);
			vertices[1] = new Vector2((winSize.width - G.scaled_width * 10)/G.PTM_RATIO,(winSize.height - G.scaled_height * 33)/G.PTM_RATIO);

			groundBox.set(vertices);


			_upFixture = _groundBody.createFixture(groundBoxDef);



			// dreapta

			vertices[0] = new Vector2((winSize.width - G.scaled_width * 10)/G.PTM_RATIO,(winSize.height - G.scaled_height * 33)/G.PTM_RATIO);
			vertices[1] = new Vector2((winSize.width - G.scaled_width * 10)/G.PTM_RATIO,(winSize.height - G.scaled_height * 473.0f)/G.PTM_RATIO);
			groundBox.set(vertices);


			_rightFixture = _groundBody.createFixture(groundBoxDef);
			// Disposed only after all four fixtures have been created from it.
			groundBox.dispose();


		}


	}
	
	
	
	
	//TRIUNGHIURILE *****************************************************************************************************************************

	private void createTipInWorld(CGPoint pPos) {


		// Frames named 1.png to 12.png must be in the cache before the sprite and the animation
		// below look them up.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
		CCSprite tipOne = G.mySpriteWithFile("1.png",true);
		tipOne.setPosition(pPos);
		// Tag 69 is what tick matches against tag 11 to queue and count this body.
		addChild(tipOne, 1, 69);





		ArrayList<CCSpriteFrame> 	walkAnimFrames = new ArrayList<CCSpriteFrame>();
		for (int i = 1; i <= 12; i++) {
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png",i));	
			walkAnimFrames.add(frame);
		}		
		// 12 frames at 0.1 s each give a 1.2 s cycle, looped forever.
		CCAction animation = CCRepeatForever.action((CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames),false)));				
		tipOne.runAction(animation);



		BodyDef ballBodyDef = new BodyDef();

		ballBodyDef.type = BodyDef.BodyType.StaticBody;

		// The body sits at the sprite's centre, converted from points to metres.
		ballBodyDef.position.set(tipOne.getPosition().x / G.PTM_RATIO, tipOne.getPosition().y / G.PTM_RATIO);

		Body tipBody = _world.createBody(ballBodyDef);
		// User data links the body to its sprite. Tick casts any non-null user data to CCSprite,
		// so only sprites may be stored here.
		tipBody.setUserData(tipOne);



		CircleShape circle = new CircleShape();				
		// The radius is 15 scaled points, expressed in metres.
		circle.setRadius(15 * G.scaled_width / G.PTM_RATIO);



		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 0.0f;
		ballShapeDef.friction = 1.0f;
		ballShapeDef.restitution =0.0f;
		// As a sensor it reports contacts but does not push other bodies, so touching it triggers
		// collection without a bounce.
		ballShapeDef.isSensor = true;

		tipBody.createFixture(ballShapeDef);
		circle.dispose();



	}
	
	
	
	
	//CORP ****************************************************************************************************************************************
	
	
	
	private void createBodyWithSprite(String name, CGPoint pos,int tag) {

		// One name picks both the image file and the shape-cache entry, so both must exist under
		// that name.
		CCSprite launchRamp = G.mySpriteWithFile(String.format("%s.png",name),true);	
		addChild(launchRamp, 1, tag);	

		launchRamp.setPosition(pos);



		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(pos.x/ G.PTM_RATIO, pos.y / G.PTM_RATIO);
		Body floatingHouseBody = _world.createBody(bodyDef);
		floatingHouseBody.setUserData(launchRamp);





		// Needs corpuriBox2d.plist to be loaded already, which the constructor does before calling
		// this.
		GB2ShapeCache.sharedShapeCache().addFixturesToBody(floatingHouseBody, name);
		// The anchor comes from the shape data, so the image lines up with fixtures placed
		// relative to the body origin.
		launchRamp.setAnchorPoint(GB2ShapeCache.sharedShapeCache().anchorPointForShape(name));
	}

	
	
	
	//OTRAV ******************************************************************************************************************************************
	
	
	
	private void createPoisonWithPos(CGPoint p) {


		// Create poison and add it to the layer
		CCSprite puddle =  G.mySpriteWithFile("otrava.png");
		puddle.setPosition(p);
		// Tag 20 marks poison for tick's tag-pair checks.
		addChild(puddle, 1, 20);



		// Create a dynamic body
		BodyDef puddleBodyDef = new BodyDef();

		puddleBodyDef.type = BodyDef.BodyType.DynamicBody;

		puddleBodyDef.position.set(p.x/G.PTM_RATIO,p.y/G.PTM_RATIO);


		Body puddleBody = _world.createBody(puddleBodyDef);
		puddleBody.setUserData(puddle);



		PolygonShape dynamicPuddle = new PolygonShape();	
		// setAsBox takes half-extents: half the image size in metres, scaled by the device
		// factors. For example, a 40-point-wide image gives (40/PTM_RATIO/2)*scaled_width.
		dynamicPuddle.setAsBox((puddle.getContentSize().width / G.PTM_RATIO /2)*G.scaled_width, (puddle.getContentSize().height/G.PTM_RATIO /2)*G.scaled_height);

		FixtureDef puddleShapeDef = new FixtureDef();
		puddleShapeDef.shape = dynamicPuddle;
		puddleShapeDef.density = 0.0f;
		puddleShapeDef.friction = 0.0f;

		puddleShapeDef.restitution =0.0f;
		// A sensor, so it is detected on touch but never blocks movement.
		puddleShapeDef.isSensor = true;

		puddleBody.createFixture(puddleShapeDef);
		dynamicPuddle.dispose();



	}

	public Level40Layer() {
		CGSize winSize = CCDirector.sharedDirector().winSize();


		starNumber=0;


		// Shape and frame data are loaded before createBodyWithSprite needs them.
		GB2ShapeCache.sharedShapeCache().addShapesWithFile("corpuriBox2d.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("corpuriBatch.plist");


		CCSprite bgw3 =  G.mySpriteWithFile("bgw3.png");
		bgw3.setPosition(winSize.width / 2, winSize.height / 2);
		// The background sits at z -1 behind the overlay at z 0. Level bodies use z 1 and the
		// Common node z 2.
		addChild(bgw3,-1);

		CCSprite bw3 =  G.mySpriteWithFile("bw3.png");
		bw3.setPosition(winSize.width / 2, winSize.height / 2);
		addChild(bw3,0);
		
		
		soundOff = G.getUserSetting("soundOn", false);
		// If the setting is false, all flags start false, so the first touch of each wall or shape
		// plays. Otherwise they start true, and since every such sound branch in tick needs its
		// flag false, those sounds stay silent.
		if(soundOff==false){
			soundUp = false;
			soundRight = false;
			soundLeft = false;
			soundDown = false;
			soundCurba1 = false;
			soundCurba2 = false;;
			soundCurba3 = false;
			soundCurba4= false;;
			soundCurba5= false;;
		}
		else{
			soundUp = true;
			soundRight = true;
			soundLeft = true;
			soundDown = true;
			soundCurba1 = true;
			soundCurba2 = true;;
			soundCurba3 = true;
			soundCurba4= true;;
			soundCurba5= true;;
		}



		// The world must exist before any body below is created.
		createWorld();

		// Tags 123 to 127 are the ones tick matches in its shape-contact branches, one flag per
		// tag.
		createBodyWithSprite("corp1", CGPoint.ccp(197*G.scaled_width,winSize.height-(146*G.scaled_height)),123);
		createBodyWithSprite("corp2", CGPoint.ccp(10*G.scaled_width, winSize.height-146*G.scaled_height),124);
		createBodyWithSprite("corp4", CGPoint.ccp(197*G.scaled_width, 223*G.scaled_height),125);
		createBodyWithSprite("corp2", CGPoint.ccp(90*G.scaled_width, 170*G.scaled_height),126);
		createBodyWithSprite("corp3", CGPoint.ccp(90*G.scaled_width, 10*G.scaled_height),127);



		createTipInWorld(CGPoint.ccp(150*G.scaled_width, 150*G.scaled_height));
		createTipInWorld(CGPoint.ccp(280*G.scaled_width, 330*G.scaled_height));
		createTipInWorld(CGPoint.ccp(160*G.scaled_width, 410*G.scaled_height));

		
		
		
		// comune

		Common commonEllements = new Common(_world, CGPoint.ccp(260*G.scaled_width,50*G.scaled_height), CGPoint.ccp(40*G.scaled_width,150*G.scaled_height), 40);
		// Common receives the same world, so its bodies take part in the step and contact scan in
		// tick.
		addChild(commonEllements,2);
		
		
		
		

		// Calls tick every frame with the elapsed seconds.
		schedule("tick");
	}
	
	

	public void reloadGame(){
		// Restarts the level by asking GameManager to run the Level40 scene again.
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel40Scene);
	}

	public void tick(float dt) {

		// Steps with 10 velocity and 10 position iterations.
		_world.step(dt, 10, 10);

		// Each body with user data has its sprite moved to the body's position in points. The
		// angle's sign is flipped because Box2D angles run counter-clockwise while cocos2d
		// rotation runs clockwise.
		Iterator<Body> b = _world.getBodies();

		while (b.hasNext()) {
			Body body = b.next();

			if (body.getUserData() != null) {

				CCSprite sprite = (CCSprite) body.getUserData();


				sprite.setPosition(CGPoint.ccp(body.getPosition().x * G.PTM_RATIO,
						body.getPosition().y * G.PTM_RATIO));

				sprite.setRotation(-1 *ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
			}



		}
		

		// Bodies are gathered here and destroyed only after the scan, so fixtures referenced by
		// later entries of _contacts stay valid throughout it.
		Vector <Body> toDestroy= new Vector<Body>();


		for(int i=0;i<contactListener._contacts.size();i++) {
			MyContactListener.MyContact contact = contactListener._contacts.get(i);



			// Worked case: touching the bottom twice plays one sound. Touching the left then plays
			// its sound and clears soundDown, so the next bottom touch plays again.
			if(contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture)
			{
				
				if(soundDown==false){
					G.effectPlay(G.sunetperetejos);
				soundDown = true;
				soundLeft = false;
				soundRight = false;
				soundUp = false;
				soundCurba1 = false;
				soundCurba2 = false;;
				soundCurba3 = false;
				soundCurba4= false;;
				soundCurba5= false;;
				}
				

			}

			// left


			if(contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture)
			{
				if(soundLeft==false){
					G.effectPlay(G.sunetperetestanga);
				soundDown = false;
				soundLeft = true;
				soundRight = false;
				soundUp = false;
				soundCurba1 = false;
				soundCurba2 = false;;
				soundCurba3 = false;
				soundCurba4= false;;
				soundCurba5= false;;
				}

			}

			// sus

			if(contact.fixtureA == _upFixture || contact.fixtureB == _upFixture)
			{

				if(soundUp==false){
					G.effectPlay(G.sunetperetesus);
				soundDown = false;
				soundLeft = false;
				soundRight = false;
				soundUp = true;
				soundCurba1 = false;
				soundCurba2 = false;;
				soundCurba3 = false;
				soundCurba4= false;;
				soundCurba5= false;;
				}

			}



			if(contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture)
			{

				if(soundRight==false){
					G.effectPlay(G.sunetperetedreapta);
				soundDown = false;
				soundLeft = false;
				soundRight = true;
				soundUp = false;
				soundCurba1 = false;
				soundCurba2 = false;;
				soundCurba3 = false;
				soundCurba4= false;;
				soundCurba5= false;;
				
				
				}
				

			}




			// Get both bodies

			Body bodyA = contact.fixtureA.getBody();
			Body bodyB = contact.fixtureB.getBody();        

			// Tag checks run only when both bodies carry sprites, so contacts with the ground
			// body's walls are left out here.
			if (bodyA.getUserData() != null && bodyB.getUserData() != null) {


				CCSprite spriteA = (CCSprite) bodyA.getUserData();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();
				// Check if fixture A was the tip - Triunghi 
				if (spriteA.getTag() == 69 && spriteB.getTag() == 11) {
					toDestroy.add(bodyA);
					if(!soundOff){
						G.effectPlay((G.sunetbanut));}
				}
				// Check if fixture B was the tip - Triunghi
				else if (spriteA.getTag() == 11 && spriteB.getTag() == 69) {
					toDestroy.add(bodyB);
					if(!soundOff){
					G.effectPlay((G.sunetbanut));}
				}

				// Check if fixture A was the poison - OTRAVA
				else if (spriteA.getTag() == 20 && spriteB.getTag() == 11) {
					// The tag 11 sprite is tinted magenta and GameManager's plateIsPoison flag is
					// set before the poison body is queued.
					spriteB.setColor(ccColor3B.ccMAGENTA);
					GameManager.sharedGameManager().plateIsPoison = true;
					if(!soundOff){
						G.effectPlay(G.sunetotrava);}
					toDestroy.add(bodyA);
				}
				// Check if fixture B was the poison - OTRAVA
				else if (spriteA.getTag() == 11 && spriteB.getTag() == 20) {
					spriteA.setColor(ccColor3B.ccMAGENTA);
					if(!soundOff){
						G.effectPlay(G.sunetotrava);}
					GameManager.sharedGameManager().plateIsPoison = true;
					toDestroy.add(bodyB);
				}

				
				//CURBE ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
				
				
				else if ((spriteA.getTag() == 11 && spriteB.getTag() == 123)||(spriteA.getTag() == 123 && spriteB.getTag() == 11)){
					if(soundCurba1==false){
						G.effectPlay(G.sunettriunghi);
						soundDown = false;
						soundLeft = false;
						soundRight = false;
						soundUp = false;
						soundCurba2 = false;
						soundCurba1 = true;
						soundCurba3 = false;
						soundCurba4 = false;
						soundCurba5 = false;

					}
				}
				else if ((spriteA.getTag() == 11 && spriteB.getTag() == 124)||(spriteA.getTag() == 124 && spriteB.getTag() == 11)){
					if(soundCurba2==false){
						G.effectPlay(G.sunettriunghi);
						soundDown = false;
						soundLeft = false;
						soundRight = false;
						soundUp = false;
						soundCurba1 = false;
						soundCurba2 = true;
						soundCurba3 = false;
						soundCurba4 = false;
						soundCurba5 = false;

					}
				}

				else if ((spriteA.getTag() == 11 && spriteB.getTag() == 125)||(spriteA.getTag() == 125 && spriteB.getTag() == 11)){
					if(soundCurba3==false){
						G.effectPlay(G.sunettriunghi);
						soundDown = false;
						soundLeft = false;
						soundRight = false;
						soundUp = false;
						soundCurba2 = false;
						soundCurba1 = false;
						soundCurba3 = true;
						soundCurba4 = false;
						soundCurba5 = false;

					}
				}
				else if ((spriteA.getTag() == 11 && spriteB.getTag() == 126)||(spriteA.getTag() == 126 && spriteB.getTag() == 11)){
					if(soundCurba4==false){
						G.effectPlay(G.sunettriunghi);
						soundDown = false;
						soundLeft = false;
						soundRight = false;
						soundUp = false;
						soundCurba1 = false;
						soundCurba2 = false;
						soundCurba4 = true;
						soundCurba3 = false;
						soundCurba5 = false;

					}
				}
				else if ((spriteA.getTag() == 11 && spriteB.getTag() == 127)||(spriteA.getTag() == 127 && spriteB.getTag() == 11)){
					if(soundCurba5==false){
						G.effectPlay(G.sunettriunghi);
						soundDown = false;
						soundLeft = false;
						soundRight = false;
						soundUp = false;
						soundCurba1 = false;
						soundCurba2 = false;
						soundCurba5 = true;
						soundCurba3 = false;
						soundCurba4 = false;

					}
				}


			}
		} 

		// Each queued body with a sprite gets a particle burst at its position and loses its
		// sprite before the body itself is destroyed.
		for (int i = 0; i < toDestroy.size(); i++) {

			Body body = toDestroy.get(i);
			if (body.getUserData() != null) {

				// Every destroyed tip adds to the count, which is then published to GameManager.
				CCSprite sprite = (CCSprite) body.getUserData();
				if (sprite.getTag() == 69) starNumber++;



				final	CCParticleSystem	star = CCQuadParticleSystem.particleWithFile("stars.plist");



				// If the particle file fails to load, the body is still removed, just without the
				// effect.
				if (star != null) {

					star.setLife(1.0f);
					star.setPosition(sprite.getPosition());
					// At z 120, the burst draws above every other child added in this file.
					addChild(star, 120);

					// remove the system after 1 second          
					star.runAction(CCSequence.actions(CCDelayTime.action(1),CCCallFuncN.action(this,"removeParticle")));

				}



				G.removeSprite(sprite);



				GameManager.sharedGameManager().starsNr = starNumber;

			}

			_world.destroyBody(body);

		}


	}

	/**
	 * Runs one second after a burst starts. It hides the emitter, drops its texture from the
	 * shared cache, then detaches it and cleans up its actions.
	 */
	public void removeParticle(Object sender) {
		CCParticleSystem emitter = (CCParticleSystem)sender;
		emitter.setVisible(false);
		CCTextureCache.sharedTextureCache().removeTexture(emitter.getTexture());
		emitter.removeFromParentAndCleanup(true);
	}


	public void play(){		
		// Leaves the level for the level-select scene.
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);}




	public void onExit() {
		_groundBody = null;


		super.onExit();
		// The world is disposed last, after the layer's own exit handling.
		_world.dispose();
	}










}
