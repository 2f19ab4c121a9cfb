/*
 * Builds and runs a Box2D puzzle level drawn with cocos2d sprites. The constructor places the
 * background and a zero-gravity world walled in by four edge fixtures. It then adds three animated
 * sensor tips, a triangle, a static ball and two boxes, plus a Common node that shares the same
 * world, and schedules tick. Each tick steps the world, moves every sprite to its body, and reads
 * the contacts gathered by MyContactListener. From those contacts it plays sounds, damps tag-11
 * bodies that touch a wall, and removes tips touched by a tag-11 body, counting each one into
 * starNumber.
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

public class Level21Layer extends CCLayer {
	World _world;
	Body _groundBody;
	PolygonShape groundBox;
	/**
	 * The four wall fixtures are kept so tick can recognise a wall contact by comparing fixture
	 * references.
	 */
	Fixture _bottomFixture;
	Fixture _leftFixture;
	Fixture _upFixture;
	Fixture _rightFixture;
	/**
	 * Filled by the world during each step; tick reads its _contacts list right after stepping.
	 */
	MyContactListener contactListener;
	CCParticleSystem fire;
	//Numrul stelutelor scor
	int starNumber;
	//sticky sunet cand se lipeste banuta de sticla
	boolean stickyOn;
	
	//vezi bulele daca sunetul e pusa pe Sound On sau Sound Off
	boolean soundOff;
	// alegi sunetul pe care il vrei sa auzi
	boolean soundBata;
	/**
	 * A true flag silences its obstacle's sound. A hit on one obstacle sets its flag and clears
	 * the others, so the same obstacle is heard again only after a different one has been hit.
	 */
	boolean soundBata2;
	boolean soundTriunghi;
	boolean soundButoiMic;
	/**
	 * Must run before any body is created, since every helper and tick use _world. With zero
	 * gravity, bodies move only from the velocities and forces applied to them.
	 */
	private void createWorld() {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		
		Vector2 gravity = new Vector2(0, 0);
		boolean doSleep = true;
		Vector2[] vertices = new Vector2[2];
		
		_world = new World(gravity, doSleep);
		
		//create contact listener
		contactListener  = new MyContactListener();
		_world.setContactListener(contactListener);
		
		//create ground body
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0, 0);

		_groundBody = _world.createBody(groundBodyDef);
		
	
		
		//create ground fixture
		FixtureDef groundBoxDef = new FixtureDef();
		// One shape is reset for each edge, and each fixture takes the vertices current at
		// createFixture, so the shape is disposed only after the fourth edge.
		groundBox = new PolygonShape();
		groundBoxDef.shape = groundBox;
		//bottom
		vertices[0] = new Vector2((winSize.width - G.scaled_width*311) / G.PTM_RATIO, (winSize.height- G.scaled_height*473) / G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width - G.scaled_width*10) / G.PTM_RATIO, (winSize.height - G.scaled_height*473) / G.PTM_RATIO);
		groundBox.set(vertices);
		_bottomFixture = _groundBody.createFixture(groundBoxDef);
		//left
		vertices[0] = new Vector2((winSize.width - G.scaled_width*311) / G.PTM_RATIO, (winSize.height- G.scaled_height*473) / G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width - G.scaled_width*311) / G.PTM_RATIO, (winSize.height- G.scaled_height*33) / G.PTM_RATIO);
		groundBox.set(vertices);
		_leftFixture = _groundBody.createFixture(groundBoxDef);
		//up
		vertices[0] = new Vector2((winSize.width - G.scaled_width*311) / G.PTM_RATIO, (winSize.height- G.scaled_height*33) / G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width - G.scaled_width*10) / G.PTM_RATIO, (winSize.height- G.scaled_height*33) / G.PTM_RATIO);
		groundBox.set(vertices);
		_upFixture = _groundBody.createFixture(groundBoxDef);
		//right
		vertices[0] = new Vector2((winSize.width - G.scaled_width*10) / G.PTM_RATIO, (winSize.height- G.scaled_height*33) / G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width - G.scaled_width*10) / G.PTM_RATIO, (winSize.height- G.scaled_height*473) / G.PTM_RATIO);
		groundBox.set(vertices);
		_rightFixture = _groundBody.createFixture(groundBoxDef);
		groundBox.dispose();

		
	}
	/**
	 * Tips are static sensors, so contacts are reported to the listener but nothing bounces off
	 * them. Tag 69 lets tick find a tip hit by a tag-11 body and remove it.
	 */
	private void createTipInWorld(CGPoint pPos)
	{
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
		CCSprite tipOne = G.mySpriteWithFile("1.png", true);
		
		tipOne.setPosition(pPos);
		addChild(tipOne, 1, 69);
		
		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();	
		// Frames 1.png to 12.png at 0.1 s each make a 1.2 s loop, repeated forever.
		for (int i=1;i<=12;i++)
		{
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png", i));
			walkAnimFrames.add(frame);
		}
 
		CCAction animation =  CCRepeatForever.action(CCAnimate.action( CCAnimation.animation("walkAnim3",0.1f, walkAnimFrames),false));
					
        tipOne.runAction(animation);
        
		BodyDef ballBodyDef = new BodyDef();
		
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
	
		ballBodyDef.position.set(tipOne.getPosition().x/G.PTM_RATIO,tipOne.getPosition().y/G.PTM_RATIO);
	
		Body tipBody = _world.createBody(ballBodyDef);
		tipBody.setUserData(tipOne);
		CircleShape circle = new CircleShape();
		circle.setRadius(15*G.scaled_width/G.PTM_RATIO);
		//put fixture on ball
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
	 * triungi
	 * @param p
	 * @param angle
	 * @param tag
	 */
	public void createTriangleWithPos(CGPoint p,float angle,int tag)
	   {
		
		CCSprite sWall = G.mySpriteWithFile("triunghi.png");
	
		sWall.setPosition(CGPoint.ccp(p.x, p.y));
	
		// Box2D angles are counterclockwise radians while cocos2d rotation is clockwise degrees,
		// hence the negation. The pi passed by the constructor turns the sprite by -180 degrees.
		sWall.setRotation(-1*ccMacros.CC_RADIANS_TO_DEGREES(angle));
	
		addChild(sWall, 1, tag);
		
	
		BodyDef bodyDef = new BodyDef();
		
		bodyDef.angle = angle;
		
		bodyDef.type = BodyDef.BodyType.StaticBody;
	
		bodyDef.position.set(p.x/G.PTM_RATIO,p.y/G.PTM_RATIO);
		
		
		Body body = _world.createBody(bodyDef);
		
		body.setUserData(sWall);
	
		PolygonShape dynamicBox = new PolygonShape();
		// A right triangle with its corner at (-30,-30) scaled pixels and legs of 59 along each
		// axis, listed counterclockwise as Box2D polygons need.
		Vector2[] vertices  = {
                
		new Vector2(-30*G.scaled_width/G.PTM_RATIO,
				-30*G.scaled_height/G.PTM_RATIO),
		new Vector2(29*G.scaled_width/G.PTM_RATIO,
				-30*G.scaled_height/G.PTM_RATIO),
		new Vector2(-30*G.scaled_width/G.PTM_RATIO,
				29*G.scaled_height/G.PTM_RATIO),
		};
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
	 * Creates a static box at p, sized from its sprite. The tag lets tick identify contacts with
	 * the box, as 123 and 124 do for the two boxes built in the constructor.
	 */
	private void addNewBodyWithCoords(CGPoint p,float angle,String spriteFileName,int tag)
	{
		CCSprite sprite = null;
		if(spriteFileName!=null)
		{
	 sprite = G.mySpriteWithFile(spriteFileName);
		sprite.setPosition(p);
		addChild(sprite, 1,tag);
		}
		
		// Create a body definition and set it to be a static body
				BodyDef bodyDef = new BodyDef();
				bodyDef.angle = angle;
				bodyDef.type = BodyDef.BodyType.StaticBody;
				
				
				bodyDef.position.set(p.x/G.PTM_RATIO,
						p.y/G.PTM_RATIO);
				
				
				Body body = _world.createBody(bodyDef);
				body.setUserData(sprite);
				
				// Define a box shape sized to the sprite
				PolygonShape dynamicBox = new PolygonShape();
				// setAsBox takes half extents: a 20-pixel-wide sprite at scale 1 gives a
				// half-width of 10/PTM_RATIO meters.
				dynamicBox.setAsBox(((sprite.getContentSize().width)/G.PTM_RATIO)/2*G.scaled_width,
						(sprite.getContentSize().height/G.PTM_RATIO)/2*G.scaled_height);
				FixtureDef fixtureDef = new FixtureDef();
				fixtureDef.shape = dynamicBox;
				fixtureDef.density = 3.0f;
				fixtureDef.friction = 0.3f;
				fixtureDef.restitution = 0.5f;
				body.createFixture(fixtureDef); 
				dynamicBox.dispose();
	}
 
	/**
	 * The background sits at z -1 behind all bodies, and lipici at z 60 above them.
	 */
	private void addAnimatedFanandBg()
	{

		CGSize winSizeBg = CCDirector.sharedDirector().winSize();

		CCSprite bgw2 = G.mySpriteWithFile("bgw2.png");
		bgw2.setPosition(winSizeBg.width /2, winSizeBg.height /2);	
		addChild(bgw2, -1);
		
		CCSprite lipici = G.mySpriteWithFile("lipici.png");
		lipici.setPosition(winSizeBg.width /2, winSizeBg.height /2);	
		addChild(lipici, 60);
		
	}
	
	/**
	 * Static circle of radius 31 scaled pixels. Its sprite gets no tag, so none of tick's tag
	 * checks match it.
	 */
	private void createStaticBallWithPosition(CGPoint p,String sprite)
	{
		CCSprite ball = G.mySpriteWithFile(sprite);
		
		ball.setPosition(p);
		addChild(ball, 1);
		
		
		BodyDef ballBodyDef = new BodyDef();
		
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		
	
		ballBodyDef.position.set(ball.getPosition().x/G.PTM_RATIO,ball.getPosition().y/G.PTM_RATIO);
		
	
		Body ballBody = _world.createBody(ballBodyDef);
		ballBody.setUserData(ball);
		CircleShape circle = new CircleShape();
		circle.setRadius(31*G.scaled_width/G.PTM_RATIO);
		//put fixture on ball
		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
	
		ballShapeDef.density = 1.0f;
	
		ballShapeDef.friction = 0.3f;
		
		ballShapeDef.restitution = 0.5f;
	
		ballBody.createFixture(ballShapeDef);
		circle.dispose();
		
		
	}

	public Level21Layer() {
		
		addAnimatedFanandBg();
		
		
		/**
		 * repeta mesajul de sunet cand se da pe bata sau jos de attunci cand butoiul se misca
		 */
		soundOff = G.getUserSetting("soundOn", false);
		// When the stored soundOn setting is false, all four flags start false and the sticky
		// effect is preloaded. Otherwise they start true, and since they are only cleared after a
		// sound plays, those sounds stay off.
		if(soundOff == false)
		{
			 soundBata = false;
			 soundBata2 = false;
			 soundTriunghi = false;
			 soundButoiMic = false;
			 SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sticky2);	
			
		}
		else {
			 soundBata = true;
			 soundBata2 = true;
			 soundTriunghi = true;
			 soundButoiMic = true;
			
		}
		
		
	
		
		CGSize winSize = CCDirector.sharedDirector().winSize();
		
		starNumber = 0;

		// The world must exist before the tips, triangle, ball, boxes and Common node are built on
		// it, and tick is scheduled last.
		createWorld();
		
		
        //adaugam tip-ul in stem A
		createTipInWorld(CGPoint.ccp(115 * G.scaled_width, 260 * G.scaled_height));
		//adaugam tip-ul in stem B
		createTipInWorld(CGPoint.ccp(160 * G.scaled_width, 350 * G.scaled_height));
		//adaugam tip-ul in stem C
		createTipInWorld(CGPoint.ccp(winSize.width - G.scaled_width * 50, 150 * G.scaled_height));
		
		createTriangleWithPos(CGPoint.ccp(278*G.scaled_width,
				220*G.scaled_height), 3.1415927f, 101);
		
		createStaticBallWithPosition(CGPoint.ccp(42*G.scaled_width,
				190*G.scaled_height), "butoi.png");
		
		addNewBodyWithCoords(CGPoint.ccp(winSize.width/2,
				430*G.scaled_height), 0, G.bata_vertical_mare, 123);
		addNewBodyWithCoords(CGPoint.ccp(winSize.width/2+90*G.scaled_width,
				265*G.scaled_height), 0, G.bata_vertical_mare, 124);

		
		
		Common commonEllements = new Common(_world , CGPoint.ccp(270 * G.scaled_width, 320 * G.scaled_height),
				CGPoint.ccp(270 * G.scaled_width, 50 * G.scaled_height),21);
		addChild(commonEllements,2);

		


		this.schedule( "tick" );
	}
	
	public void reloadGame() {
		// Restarts the level by asking GameManager to run this level's scene again.
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel21Scene);	
	}

	public void tick(float dt) {
		
		// Steps with 10 velocity and 10 position iterations. It then copies each body's position
		// (meters times PTM_RATIO) and negated angle in degrees onto its sprite, skipping bodies
		// without user data such as the ground.
		_world.step(dt, 10, 10);
		//loop prin toate corpurile(bodiesurile) lumii
		Iterator<Body> bi = _world.getBodies();
		while(bi.hasNext())
		{
			Body body = bi.next();
			if(body.getUserData()!=null)
			{
				CCSprite oneSprite = (CCSprite)body.getUserData();
				oneSprite.setPosition(CGPoint.ccp(body.getPosition().x*G.PTM_RATIO,body.getPosition().y*G.PTM_RATIO));
				oneSprite.setRotation(-1*ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
				
			}
		}
		
		//after CollisionHandling
		Vector<Body> toDestroy = new Vector<Body>();
		
		for(int i=0;i<contactListener._contacts.size();i++){
			MyContactListener.MyContact contact= contactListener._contacts.get(i);
			
			// For a contact with a wall, fixtureB's body is taken as the other object. A tag-11
			// body gets linear damping 80 and no spin, so it nearly halts at the wall. The sticky
			// sound plays once, because stickyOn is never cleared here.
			if ((contact.fixtureA == _bottomFixture)||(contact.fixtureB == _bottomFixture)||
					(contact.fixtureA == _leftFixture)||(contact.fixtureB == _leftFixture)||
					(contact.fixtureA == _upFixture)||(contact.fixtureB == _upFixture)||
					(contact.fixtureA == _rightFixture)||(contact.fixtureB == _rightFixture)) {
				
				Body bodyB = contact.fixtureB.getBody();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();
				if(spriteB.getTag()==11){
				bodyB.setLinearDamping(80f);
				bodyB.setAngularVelocity(0);
				}
				
				
				/**
				 * sunet
				 */
				if(soundOff == false)
				{
					if(stickyOn == false)
					{
						stickyOn = true;	
						G.effectPlay(G.sunetsticky);
								
					}
				}
			}
			
			
			Body bodyA = contact.fixtureA.getBody();
			Body bodyB = contact.fixtureB.getBody();
			if(bodyA.getUserData() !=null && bodyB.getUserData() !=null) {
				CCSprite spriteA = (CCSprite) bodyA.getUserData();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();
			
			
			// A tip (tag 69) touched by tag 11 is queued for removal, in either fixture order.
			if ((spriteA.getTag() == 69) && (spriteB.getTag() == 11)) {
				toDestroy.add(bodyA);
				if(soundOff == false)
				{
					G.effectPlay(G.sunetbanut);
							
				}
			} else if ((spriteA.getTag() == 11) && (spriteB.getTag() == 69)) {
				toDestroy.add(bodyB);
				if(soundOff == false)
				{
					G.effectPlay(G.sunetbanut);
							
				}
			}else if(((spriteA.getTag() == 11) && (spriteB.getTag() == 101))
					
					|| ((spriteA.getTag() == 101) && (spriteB.getTag() == 11))) {
				
				// Tag 101 is the triangle, 123 and 124 are the boxes, and 314 has its own sound.
				if(soundTriunghi == false)
				{
					G.effectPlay(G.sunettriunghi);
					 soundBata = false;
					 soundBata2 = false;
					 soundTriunghi = true;
					 soundButoiMic = false;
				}
			
			} else if(((spriteA.getTag() == 11) && (spriteB.getTag() == 123))
					
					|| ((spriteA.getTag() == 123) && (spriteB.getTag() == 11))) {
				
				if(soundBata == false)
				{
					G.effectPlay(G.sunetbata_vertical_mare);
					 soundBata = true;
					 soundBata2 = false;
					 soundTriunghi = false;
					 soundButoiMic = false;
				}
				
			} else if(((spriteA.getTag() == 11) && (spriteB.getTag() == 124))
					
					|| ((spriteA.getTag() == 124) && (spriteB.getTag() == 11))) {
				
				if(soundBata2 == false)
				{
					G.effectPlay(G.sunetbata_vertical_mare);
					 soundBata = false;
					 soundBata2 = true;
					 soundTriunghi = false;
					 soundButoiMic = false;
				}
				
			} else if(((spriteA.getTag() == 11) && (spriteB.getTag() == 314))
					
					|| ((spriteA.getTag() == 314) && (spriteB.getTag() == 11))) {
				
				if(soundButoiMic == false)
				{
					G.effectPlay(G.sunetbutoimic);
					 soundBata = false;
					 soundBata2 = false;
					 soundTriunghi = false;
					 soundButoiMic = true;
				}
				
			} 
			
			}
			
			
		}
		
		// Each removed tip adds one star and turns red before its sprite is removed. The running
		// total is written to GameManager.starsNr.
		for (int i = 0 ; i < toDestroy.size() ; i++){
			Body bodyToDestroy = toDestroy.get(i);
			if(bodyToDestroy.getUserData() != null){
				starNumber ++;

				CCSprite bodySprite = (CCSprite)bodyToDestroy.getUserData();
				bodySprite.setColor(ccColor3B.ccRED);
				
				G.removeSprite(bodySprite);
				
				GameManager.sharedGameManager().starsNr = starNumber;
				
			}
			
			_world.destroyBody(bodyToDestroy);
		}
		

	}
	
	/**
	 * Callback for a finished particle emitter: hides it, drops its texture from the shared cache
	 * and detaches it with cleanup.
	 */
	public void removeParticle(Object sender) {
		CCParticleSystem emitter = (CCParticleSystem) sender;
		emitter.setVisible(false);
		CCTextureCache textureCache = CCTextureCache.sharedTextureCache();
		textureCache.removeTexture(emitter.getTexture());
		emitter.removeFromParentAndCleanup(true);
	}
	
	 /**
	  * The world is disposed after the node's own exit work, freeing its native memory.
	  */
	 public void onExit() {
		 
		 
	 _groundBody = null;

	 super.onExit();
	 _world.dispose();
	 
	}

}
