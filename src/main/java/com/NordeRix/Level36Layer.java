/*
 * Runs one physics-driven level: a zero-gravity Box2D world closed in by four edge fixtures, four
 * static shaped bodies, a poison sensor and three animated sensor pickups, plus a Common node that
 * is given the same world. The constructor has to build the world before it creates any body. Each
 * frame, tick steps the world, copies body positions and angles onto their sprites, then walks the
 * listener's contact list to play one-shot sounds and to queue pickup and poison bodies. Queued
 * bodies are destroyed after that walk, and the star count and poison flag are updated on the
 * shared GameManager.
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

public class Level36Layer extends CCLayer{

	
	/**
	 * One shape object serves all four wall edges. It is re-set before each createFixture call and
	 * disposed at the end of createWorld.
	 */
	PolygonShape groundBox ;
	CCParticleSystem fire;
	boolean soundStripes;
	
		
	/**
	 * Holds all four wall fixtures. It has no user data, so tick's sprite sync and tag checks pass
	 * over it.
	 */
	Body _groundBody;	
	/**
	 * The four wall fixtures are kept so tick can tell which wall a contact touched by comparing
	 * references.
	 */
	Fixture _upFixture;
	Fixture _leftFixture;
	Fixture _rightFixture;
	Fixture _bottomFixture;	
	/**
	 * Read from the soundOn setting in the constructor. When true, it mutes the pickup and poison
	 * effects, and through the sound flags it also mutes the wall and shape effects.
	 */
	boolean soundOff;
	
	private void createWorld(){
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// With zero gravity, dynamic bodies never fall; they move only when something pushes them.
		Vector2 gravity = new Vector2(0.0f, 0.0f);
		Vector2[] verts= new Vector2[2];
		boolean doSleep = true;
		_world = new World(gravity, doSleep);
		
		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);

		BodyDef groundBodyDef =new BodyDef();  
		groundBodyDef.position.set(0.0f,0.0f);

		_groundBody = _world.createBody(groundBodyDef);  

		FixtureDef groundBoxDef=new FixtureDef();  
		
		groundBox=new PolygonShape();  
		groundBoxDef.shape=groundBox;  


		// Bottom wall: both ends share y = height - 473 scaled. For example, with a 320x480 window
		// and scale 1, x runs from 9 to 310 at y 7, each value divided by G.PTM_RATIO.
		verts[0] = new Vector2((winSize.width - G.scaled_width * 311 )/ G.PTM_RATIO, (winSize.height  - G.scaled_height * 473)/G.PTM_RATIO);
		verts[1] = new Vector2((winSize.width - G.scaled_width * 10)/ G.PTM_RATIO, (winSize.height - G.scaled_height * 473)/G.PTM_RATIO);
		groundBox.set(verts);
		_bottomFixture = _groundBody.createFixture(groundBoxDef); 
		
		// Left wall at x = width - 311 scaled, running from y = height - 473 to height - 33. With
		// the same numbers that is x 9 and y 7 to 447.
		verts[0] = new Vector2((winSize.width - G.scaled_width * 311)/ G.PTM_RATIO, (winSize.height - G.scaled_height * 473)/G.PTM_RATIO);
		verts[1] = new Vector2((winSize.width - G.scaled_width * 311)/ G.PTM_RATIO, (winSize.height - G.scaled_height * 33)/G.PTM_RATIO);
		groundBox.set(verts);
		_leftFixture = _groundBody.createFixture(groundBoxDef);
		
		
		// Top wall, at y = height - 33 scaled, spanning the same x range as the bottom wall.
		verts[0] = new Vector2((winSize.width - G.scaled_width * 311 )/ G.PTM_RATIO, (winSize.height  - G.scaled_height * 33)/G.PTM_RATIO);
		verts[1] = new Vector2((winSize.width - G.scaled_width * 10)/ G.PTM_RATIO, (winSize.height - G.scaled_height * 33)/G.PTM_RATIO);
		groundBox.set(verts);
		_upFixture = _groundBody.createFixture(groundBoxDef);
		
		

		// Right wall, at x = width - 10 scaled (310 in the example), spanning the same y range as
		// the left wall.
		verts[0] = new Vector2((winSize.width - G.scaled_width * 10)/ G.PTM_RATIO, (winSize.height - G.scaled_height * 33)/G.PTM_RATIO);
		verts[1] = new Vector2((winSize.width - G.scaled_width * 10)/ G.PTM_RATIO, (winSize.height - G.scaled_height * 473)/G.PTM_RATIO);
		groundBox.set(verts);
		_rightFixture = _groundBody.createFixture(groundBoxDef);
		// Disposed only after all four createFixture calls have used it.
		groundBox.dispose();




	}
	
	
	private  void createTipInWorld(CGPoint pPos){

		// The sheet is loaded again on each of the three calls from the constructor. The frames
		// 1.png to 12.png are looked up by name from this cache.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
		CCSprite tipOne = G.mySpriteWithFile("1.png", true);
		tipOne.setPosition(pPos);
		// tick matches tag 69 against tag 11 to collect this pickup and count a star.
		this.addChild(tipOne,1,69);

		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
		// Twelve frames at 0.1 s each give a 1.2 s loop that repeats forever.
		for(int i = 1; i <=12; ++i) {
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().
					spriteFrameByName( String.format("%d.png",i) );
			walkAnimFrames.add(frame);
		}
		CCAction animation=CCRepeatForever.action(CCAnimate.action(
				CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames), false)	
				);
		tipOne.runAction(animation);

		BodyDef ballBodyDef = new BodyDef();
		// The body is static so it stays in place. The sensor fixture below only reports overlap
		// and never pushes the other body.
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		ballBodyDef .position.set(tipOne.getPosition().x / G.PTM_RATIO,tipOne.getPosition().y /  G.PTM_RATIO);
		Body tipBody =_world.createBody(ballBodyDef );
		// tick reads this user data both to move the sprite and to read its tag.
		tipBody.setUserData(tipOne);
		CircleShape circle = new CircleShape();
		// The radius is 15 scaled points; at scale 1 that is 15 / G.PTM_RATIO world units.
		circle.setRadius(15*G.scaled_width /G.PTM_RATIO);
		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 0;
		ballShapeDef .friction = 1;
		ballShapeDef.restitution = 0;
		ballShapeDef.isSensor = true;

		tipBody.createFixture(ballShapeDef);
		circle.dispose();
	}


	
	private void createBodyWithSprite(String name,CGPoint pos,int childName){
		CCSprite floatingHouse = G.mySpriteWithFile(String.format("%s.png",name), true);
		// childName becomes the sprite's tag (123 to 126 in the constructor), which tick matches
		// against tag 11 to pick a sound.
		this.addChild(floatingHouse, 1,childName);
		floatingHouse.setPosition(pos);

		BodyDef floatingHouseBodyDef = new BodyDef();
		floatingHouseBodyDef.type = BodyDef.BodyType.StaticBody;
		floatingHouseBodyDef .position.set(pos.x / G.PTM_RATIO,pos.y /  G.PTM_RATIO);
		Body floatingHouseBody =_world.createBody(floatingHouseBodyDef );
		floatingHouseBody.setUserData(floatingHouse);
		// The outlines come from corpuriBox2d.plist, which the constructor loads before any call
		// here. The same name selects both the image and the shape.
		GB2ShapeCache.sharedShapeCache().addFixturesToBody(floatingHouseBody , name);
		// The anchor is taken from the shape data so the image lines up with the fixtures just
		// attached.
		floatingHouse.setAnchorPoint( GB2ShapeCache.sharedShapeCache().anchorPointForShape(name) );

	}
	private void createPoisonWithPos(CGPoint p){
		CCSprite poison = G.mySpriteWithFile("otrava.png");
		poison.setPosition(p);
		// Tag 20 marks the poison for tick.
		this.addChild(poison,1,20);
		
		
		BodyDef poisonBodyDef = new BodyDef();
		// Unlike the pickups this body is dynamic, but with zero gravity and a sensor fixture it
		// does not fall or push anything.
		poisonBodyDef.type = BodyDef.BodyType.DynamicBody;
		poisonBodyDef .position.set(p.x / G.PTM_RATIO,p.y /  G.PTM_RATIO);
		Body poisonBody =_world.createBody(poisonBodyDef );
		poisonBody.setUserData(poison);
		PolygonShape poisonBody2=new PolygonShape();  
		// Half extents are content size / G.PTM_RATIO / 2, times the scale. For example, a 40x20
		// image at scale 1 gives 20 and 10 points, each divided by G.PTM_RATIO.
		poisonBody2.setAsBox(poison.getContentSize().width/ G.PTM_RATIO /2 * G.scaled_width, poison.getContentSize().height/ G.PTM_RATIO /2 * G.scaled_height);
		FixtureDef poisonShapeDef = new FixtureDef();
		poisonShapeDef.shape = poisonBody2;
		poisonShapeDef.density = 0;
		poisonShapeDef .friction = 0;
		poisonShapeDef.restitution = 0;
		poisonShapeDef.isSensor = true;
		poisonBody.createFixture(poisonShapeDef);
		poisonBody2.dispose();
		
	}
	
	
	
	
	public Level36Layer(){

		CGSize winSize = CCDirector.sharedDirector().winSize();


		// Stars collected in this run. tick copies the total to GameManager each time a pickup is
		// removed.
		starNumber= 0;
	
		// Shape and frame data must be loaded before createBodyWithSprite looks up shapes by name.
		GB2ShapeCache.sharedShapeCache().addShapesWithFile("corpuriBox2d.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("corpuriBatch.plist");
		
		CCSprite bgw3 =G.mySpriteWithFile("bgw3.png");
		bgw3.setPosition(winSize.width/2, winSize.height/2);
		// Z orders -1 and 0 keep both backgrounds beneath the bodies at 1 and the Common node at
		// 2.
		this.addChild(bgw3,-1);
		CCSprite bw3 =G.mySpriteWithFile("bw3.png");
		bw3.setPosition(winSize.width/2, winSize.height/2);
		this.addChild(bw3,0);
		
	
		soundOff = G.getUserSetting("soundOn", false);
		// A true sound flag means that surface's effect will not play on the next contact. When
		// soundOff is true every flag starts true, and flags are only cleared inside a branch that
		// has just played. So these effects stay silent for the whole level.
		if(soundOff == false){
		soundUp =false;
		soundRight = false;
		soundLeft=false;
		soundDown= false;
		soundCurba1 = false;
		soundCurba2 = false;
		soundCurba3 = false;
		soundCurba4 = false;	
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.triunghi2);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sticky2);
		}else{
			soundUp =true;
			soundRight = true;
			soundLeft=true;
			soundDown= true;
			soundCurba1 = true;
			soundCurba2 = true;
			soundCurba3 = true;
			soundCurba4 = true;	
			
		}
		// Must run before the body creation below, because every call there uses _world.
		createWorld();

		createBodyWithSprite("corp1", CGPoint.ccp(197 * G.scaled_width,winSize.height-146*G.scaled_height),123);
		createBodyWithSprite("corp2",CGPoint.ccp(10* G.scaled_width,winSize.height-146*G.scaled_height),124);
		createBodyWithSprite("corp4",CGPoint.ccp(120* G.scaled_width,winSize.height-320*G.scaled_height),125);
		createBodyWithSprite("corp3",CGPoint.ccp(10* G.scaled_width,winSize.height-320*G.scaled_height),126);
		createPoisonWithPos(CGPoint.ccp(100* G.scaled_width,320 * G.scaled_height));
		
		createTipInWorld(CGPoint.ccp(120* G.scaled_width,190 * G.scaled_height));
		createTipInWorld(CGPoint.ccp(280* G.scaled_width,250 * G.scaled_height));
		createTipInWorld(CGPoint.ccp(160* G.scaled_width,420 * G.scaled_height));
		
		
		// Receives the same world that tick steps.
		Common commonEllements  = new Common(_world, CGPoint.ccp(210* G.scaled_width,320 * G.scaled_height)
				,CGPoint.ccp(280 * G.scaled_width,70 * G.scaled_height), 36);
		this.addChild(commonEllements,2);
		

		// From here on, tick runs every frame with the elapsed time.
		schedule("tick");	

	}

	public void reloadGame(){
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel36Scene);
	}
	
	/**
	 * Once any effect has played, at most one flag is true. Each branch that plays sets its own
	 * flag and clears the rest, so hitting the same surface again stays silent until a different
	 * one is hit.
	 */
	boolean soundUp;
	boolean soundRight;
	boolean soundLeft;
	boolean soundDown;
	boolean soundCurba1;
	boolean soundCurba2;
	boolean soundCurba3;	
	boolean soundCurba4;
	
	World _world;

	MyContactListener contactListener;

	
	int starNumber;
	public void tick(float dt){
		// Each step uses ten velocity and ten position iterations, with dt as the step size.
		_world.step(dt, 10, 10);
		Iterator<Body> it;
		for(it=_world.getBodies(); it.hasNext();) {
			Body b=it.next();
			if (b.getUserData() != null) {
				// All user data on this world is cast to CCSprite, so any user data set on it has
				// to be a sprite.
				CCSprite myActor=(CCSprite)b.getUserData();
				myActor.setPosition(CGPoint.ccp(b.getPosition().x*G.PTM_RATIO,b.getPosition().y*G.PTM_RATIO));
				// Box2D angles are counterclockwise radians, while cocos2d rotation is clockwise
				// degrees, hence the negated conversion.
				myActor.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(b.getAngle()));
			}
		
			
		}

		// Bodies are gathered here and destroyed only after the contact loop. This keeps the
		// bodies and fixtures that later contacts refer to still valid while the loop runs.
		Vector<Body>toDestroy=new Vector<Body>();
		
		
		for(int i=0;i<contactListener._contacts.size();i++){
			MyContactListener.MyContact contact = contactListener._contacts.get(i);
			// The wall checks are separate ifs, so a wall contact still falls through to the
			// sprite checks below. Those checks skip it because the ground body has no user data.
			if(contact.fixtureA==_bottomFixture || contact.fixtureB==_bottomFixture)
			{
				
				if(soundDown==false){
					G.effectPlay(G.sunetperetejos);
					soundDown =true;
					soundLeft=false;
					soundRight = false;
					soundUp = false;
					soundCurba1 = false;
					soundCurba2 = false;
					soundCurba3 = false;
					soundCurba4 = false;

					
				}

			}
			if(contact.fixtureA==_leftFixture || contact.fixtureB==_leftFixture)
			{

				
				if(soundLeft==false){
					G.effectPlay(G.sunetperetestanga);
					soundDown =false;
					soundLeft=true;
					soundRight = false;
					soundUp = false;
					soundCurba1 = false;
					soundCurba2 = false;
					soundCurba3 = false;
					soundCurba4 = false;
					
				}



			}
			if(contact.fixtureA==_upFixture || contact.fixtureB==_upFixture)
			{

				
				if(soundUp==false){
					G.effectPlay(G.sunetperetesus);
					soundDown =false;
					soundLeft=false;
					soundRight = false;
					soundUp = true;
					soundCurba1 = false;
					soundCurba2 = false;
					soundCurba3 = false;
					soundCurba4 = false;

				}

			}
			if(contact.fixtureA==_rightFixture || contact.fixtureB==_rightFixture)
			{

				
				if(soundRight==false){
					G.effectPlay(G.sunetperetedreapta);
					soundDown =false;
					soundLeft=false;
					soundRight = true;
					soundUp = false;
					soundCurba1 = false;
					soundCurba2 = false;
					soundCurba3 = false;
					soundCurba4 = false;

					
				}
				
			}
			Body bodyA = contact.fixtureA.getBody();
			Body bodyB = contact.fixtureB.getBody();
			// Only pairs in which both bodies carry a sprite reach the tag checks. The else-if
			// chain acts on the first pair of tags that matches.
			if (bodyA.getUserData() != null && bodyB.getUserData() != null) {
				CCSprite spriteA = (CCSprite) bodyA.getUserData();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();


				//Check banut
				if ((spriteA.getTag() == 69) && (spriteB.getTag() == 11)) {
					toDestroy.add(bodyA);
					if(soundOff==false){
					G.effectPlay(G.sunetbanut);}
				}
				else if ((spriteA.getTag() == 11) && (spriteB.getTag() == 69)) {
					toDestroy.add(bodyB);
					if(soundOff==false){
					G.effectPlay(G.sunetbanut);}
				}
				//Treaba cu otrava
				else if ((((spriteA.getTag() == 20) && (spriteB.getTag() == 11)))) {
					spriteB.setColor(ccColor3B.ccMAGENTA);
					GameManager.sharedGameManager().plateIsPoison = true;
					if(soundOff==false){
					G.effectPlay(G.sunetotrava);}
					toDestroy.add(bodyA);		
				}
				else if ((((spriteA.getTag() == 11) && (spriteB.getTag() == 20)))) {
					spriteA.setColor(ccColor3B.ccMAGENTA);
					if(soundOff==false){
					G.effectPlay(G.sunetotrava);}
					GameManager.sharedGameManager().plateIsPoison = true;
					toDestroy.add(bodyB);				
				}
				//Curbe
				else if( (spriteA.getTag() == 11 ) && (spriteB.getTag() == 123)
						|| (spriteA.getTag() == 123) && (spriteB.getTag() == 11) )
				{
					if(soundCurba1 == false){
						G.effectPlay(G.sunettriunghi);
						soundDown =false;
						soundLeft=false;
						soundRight = false;
						soundUp = false;
						soundCurba2 = false;
						soundCurba1 = true;
						soundCurba3 = false;
						soundCurba4 = false;
						
					}
				}
				else if( (spriteA.getTag() == 11 ) && (spriteB.getTag() == 124) 
						|| (spriteA.getTag() == 124) && (spriteB.getTag() == 11) )
				{
					if(soundCurba2 == false){
						G.effectPlay(G.sunettriunghi);
						soundDown =false;
						soundLeft=false;
						soundRight = false;
						soundUp = false;
						soundCurba1 = false;
						soundCurba2 = true;
						soundCurba3 = false;
						soundCurba4 = false;
						
					}

				}
				else if(((spriteA.getTag() == 11) && (spriteB.getTag() == 125)) 
						|| (spriteA.getTag() == 125) && (spriteB.getTag() == 11))
				{
					if(soundCurba3 == false){
						G.effectPlay(G.sunettriunghi);
						soundDown =false;
						soundLeft=false;
						soundRight = false;
						soundUp = false;
						soundCurba2 = false;
						soundCurba1 = false;
						soundCurba3 = true;
						soundCurba4 = false;
						
					}

				}
				else if( ((spriteA.getTag() == 11) && (spriteB.getTag() == 126) ) 
						|| ( (spriteA.getTag() == 126) && (spriteB.getTag() == 11) )) {
					if(soundCurba4 == false){
						G.effectPlay(G.sunettriunghi);
						soundDown =false;
						soundLeft=false;
						soundRight = false;
						soundUp = false;
						soundCurba1 = false;
						soundCurba2 = false;
						soundCurba4 = true;
						soundCurba3 = false;
					}

				}
			}
		}

		// The per-tag handling runs before destroyBody, while the sprite can still be reached
		// through the body's user data.
		for(int i=0;i<toDestroy.size();i++){
			Body b=toDestroy.get(i);
			if (b.getUserData() != null) {
				CCSprite sprite=(CCSprite)b.getUserData();
				if(sprite.getTag()==69){
					starNumber = starNumber + 1;
					// A burst is added at the pickup and handed to removeParticle one second
					// later. If the file fails to load, no burst appears, but the star still
					// counts and the sprite is removed.
					CCParticleSystem stateSystem =CCQuadParticleSystem.particleWithFile("stars.plist");
					if (stateSystem != null) {

						stateSystem.setLife(1); // pastreaza particula 1s
						stateSystem.setPosition(sprite.getPosition());
						this.addChild(stateSystem,120);
						stateSystem.runAction(
								CCSequence.actions(
										CCDelayTime.action(1),
										CCCallFuncN.action(this, "removeParticle"))
								);
					}

					G.removeSprite(sprite);
					// This overwrites the shared count with the run's total rather than adding to
					// it.
					GameManager.sharedGameManager().starsNr = starNumber;
				}else if(sprite.getTag()==20){
					CCParticleSystem poison =CCQuadParticleSystem.particleWithFile("cacatPoison.plist");
					if (poison != null) {
					
						poison.setLife(1); // pastreaza particula 1s
						poison.setPosition(sprite.getPosition());
						this.addChild(poison,120);
						poison.runAction(
								CCSequence.actions(
										CCDelayTime.action(1),
										CCCallFuncN.action(this, "removeParticle"))
								);
					}

					G.removeSprite(sprite);
					// The flag was already set when the contact was seen; setting it again here
					// changes nothing.
					GameManager.sharedGameManager().plateIsPoison = true;
				}

		    }
			// Every queued body is destroyed, whatever its tag.
			_world.destroyBody(b);

		}


	}

	/**
	 * This is the target of the CCCallFuncN queued in tick; sender is the emitter that ran that
	 * sequence.
	 */
	public void removeParticle(Object sender) {

		// sender e de tipul Node, convertit in particle system
		CCParticleSystem emitter = (CCParticleSystem) sender;

		// il face invizibil pe ecran
		emitter.setVisible(false);

		// distruge textura din cache daca ne dam seama ca va fi necesara
		// numai o data in intreg programul
		CCTextureCache.sharedTextureCache().removeTexture(emitter.getTexture());

		// automat o distrugem si daca nu o mai folosim atunci o sa scada
		// cu o unitate numarul de referinte la ea si o sa ramana 0 daca am
		// distrus-o si din cache, de asta stergem din cache
		emitter.removeFromParentAndCleanup(true);
	}

	/**
	 * Leaves this level for the level select scene.
	 */
	public void play(){
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
	}

	public void onExit()
	{     

		_groundBody = null;
		

		super.onExit();
		// Frees the world and every body in it after the layer has left the scene.
		_world.dispose();
	}

}
