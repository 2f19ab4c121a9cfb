/*
 * Builds and runs one physics level on a cocos2d layer: a Box2D world with zero gravity, four wall
 * edges, three animated sensor pickups tagged 69, a sensor puddle tagged 20 and three static
 * obstacles tagged 123 to 125. The constructor must run createWorld before any body is added,
 * because every creator method writes into _world. Each frame, tick steps the world, moves every
 * sprite onto its body and walks the contacts that the listener has gathered. It plays sounds,
 * then removes pickups and the puddle and writes the results to the shared GameManager.
 */
package com.NordeRix;

import static org.cocos2d.types.CGPoint.ccp;

import android.view.MotionEvent;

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

public class Level7Layer extends CCLayer {
	World _world;
	Body _groundBody;
	PolygonShape groundBox;
	/**
	 * Count of pickups touched so far in this layer.
	 */
	int starNumber=0; 
	/**
	 * True until the first touch ends, which removes the tutorial sprite.
	 */
	boolean tutorialOn=true;
	/**
	 * Tutorial overlay sprite. It has no physics body, so tick never moves or removes it.
	 */
	CCSprite poison;

	MyContactListener contactListener;

	/**
	 * Wall fixtures kept so tick can tell which wall a contact touched by comparing references.
	 */
	Fixture _bottomFixture,_leftFixture,_rightFixture,_upFixture;; 

	/**
	 * One flag per sounding surface: true means that surface played last, so touching it again
	 * stays silent until another surface plays and clears it.
	 */
	boolean soundOff,soundDown,soundLeft,soundRight,soundUp,soundLadita,soundScandurita,soundStripes;

	public Level7Layer() {
		// When the stored setting is true, soundOff is true and every flag below starts true. No
		// flag is ever cleared except in a branch that plays a sound, so wall and obstacle sounds
		// then never play.
		soundOff = G.getUserSetting("soundOn", false);
		if(!soundOff)
		{
		soundUp=false;
		soundRight=false;
		soundLeft=false;
		soundDown=false;
		soundLadita=false;
		soundScandurita=false;
		soundStripes=false;
		}
		else
		{
			soundUp=true;
			soundRight=true;
			soundLeft=true;
			soundDown=true;
			soundLadita=true;
			soundScandurita=true;
			soundStripes=true;	
		}
		tutorial();
		// Must come before the pickups, bodies and Common below, which all need _world.
		createWorld();
		CCSprite bgw1l=G.mySpriteWithFile("bgw1l.png");
		bgw1l.setPosition(ccp(G.camera_width/2,G.camera_height/2));
		// z order -1 keeps the background behind every other child.
		addChild(bgw1l,-1);
		createTipInWorld(ccp(50*G.scaled_width,140*G.scaled_height));
		createTipInWorld(ccp(60*G.scaled_width,G.camera_height-80*G.scaled_height));
		createTipInWorld(ccp(G.camera_width-60*G.scaled_width,250*G.scaled_height));

		Common commonEllements=new Common(_world,ccp(41*G.scaled_width, 290*G.scaled_height),ccp(280*G.scaled_width,70*G.scaled_height),7);
		addChild(commonEllements,2);
		// The angle of PI/2 turns each obstacle a quarter turn; its sprite gets the matching -90
		// degrees in addNewBodyWithCoords.
		addNewBodyWithCoords(ccp(G.camera_width/2-67*G.scaled_width,G.camera_height/2),(float) (Math.PI/2), G.stripes, 123);
		addNewBodyWithCoords(ccp(100*G.scaled_width,G.camera_height/2+21*G.scaled_height),(float) (Math.PI/2), G.scandurita, 124);
		addNewBodyWithCoords(ccp(100*G.scaled_width,G.camera_height/2+59*G.scaled_height),(float) (Math.PI/2), G.ladita, 125);
		createPoisonWithPos(ccp(235*G.scaled_width, 330*G.scaled_height));

		isTouchEnabled_ = true;
		
		// cocos2d calls tick by name every frame with the elapsed time.
		schedule("tick");
	}
	
	public void tick(float dt) {

		// Advances the simulation by dt, with 10 velocity and 10 position iterations.
		_world.step(dt,10,10);

		for (Iterator<Body> iterator = _world.getBodies(); iterator.hasNext(); ) {
			Body body = iterator.next();
			if ( body.getUserData() != null) {
				CCSprite sprite = (CCSprite) body.getUserData();
				// Box2D works in meters, so positions are multiplied by PTM_RATIO to get pixels.
				sprite.setPosition(ccp(body.getPosition().x * G.PTM_RATIO,
                body.getPosition().y * G.PTM_RATIO));
				// Radians become degrees and are negated, since cocos2d rotation runs the opposite
				// way to Box2D angles.
				sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
			}
		} 

		// Bodies are only collected here and destroyed after the contact loop, so no contact still
		// read in this loop points at a body that is already gone.
		Vector<Body> toDestroy = new Vector<Body>();

		for(int i=0; i< contactListener._contacts.size() ;i++){
			MyContactListener.MyContact contact;
			contact = contactListener._contacts.get(i);
			// Either fixture of a contact may be the wall, so both sides are checked.
			if ((contact.fixtureA == _bottomFixture) || (contact.fixtureB == _bottomFixture))
			{
				if(!soundDown)
				{
					// Playing one surface sets its own flag and clears all the others. For
					// example: bottom plays, left plays, bottom plays again; but bottom, bottom
					// gives one sound only.
					G.effectPlay(G.sunetperetejos);
					soundDown = true;
					soundLeft=false;
					soundRight=false;
					soundUp=false;
					soundLadita=false;
					soundScandurita=false;
					soundStripes=false;
				}
			}
			if ((contact.fixtureA == _leftFixture) || (contact.fixtureB == _leftFixture))
			{
				if(!soundLeft){
					G.effectPlay(G.sunetperetestanga);
					soundDown = false;
					soundLeft=true;
					soundRight=false;
					soundUp=false;
					soundLadita=false;
					soundScandurita=false;
					soundStripes=false;
				}

			}	
			if ((contact.fixtureA == _upFixture) || (contact.fixtureB == _upFixture))
			{
				if(!soundUp)
				{
					G.effectPlay(G.sunetperetesus);
					soundDown = false;
					soundLeft=false;
					soundRight=false;
					soundUp=true;
					soundLadita=false;
					soundScandurita=false;
					soundStripes=false;
				}
			}
			if ((contact.fixtureA == _rightFixture) || (contact.fixtureB == _rightFixture))
			{
				if(!soundRight)
				{
					G.effectPlay(G.sunetperetedreapta);
					soundDown = false;
					soundLeft=false;
					soundRight=true;
					soundUp=false;
					soundLadita=false;
					soundScandurita=false;
					soundStripes=false;
				}
			}
			
			Body bodyA = contact.fixtureA.getBody();
			Body bodyB = contact.fixtureB.getBody();
			// Wall fixtures belong to _groundBody, which has no user data, so wall contacts skip
			// the tag checks.
			if ( bodyA.getUserData() != null && bodyB.getUserData() != null) {
				CCSprite spriteA = (CCSprite) bodyA.getUserData();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();
				// Tag 69 is a pickup. Either order of the pair is handled, and only the pickup
				// body is queued.
				if (spriteA.getTag() == 69 && spriteB.getTag() == 11) {
					toDestroy.add(bodyA);
					if (!soundOff)
						G.effectPlay(G.sunetbanut);
				} else if (spriteA.getTag() == 11 && spriteB.getTag() == 69) {
					toDestroy.add(bodyB);
					if (!soundOff)
						G.effectPlay(G.sunetbanut);
				} else if ((spriteA.getTag() == 20) && spriteB.getTag() == 11) {
					if (!soundOff)
						G.effectPlay(G.sunetotrava);
					// The tag-11 sprite is tinted magenta and the puddle body is queued for
					// removal.
					spriteB.setColor(ccColor3B.ccMAGENTA);
					toDestroy.add(bodyA);
				} else if (spriteA.getTag() == 11 && (spriteB.getTag() == 20)) {
					if (!soundOff)
						G.effectPlay(G.sunetotrava);
					spriteA.setColor(ccColor3B.ccMAGENTA);
					toDestroy.add(bodyB);
				} else if (((spriteA.getTag() == 11) && (spriteB.getTag() == 125)) || ((spriteA.getTag() == 125) && (spriteB.getTag() == 11))) {
					if(!soundLadita)
					{
						G.effectPlay(G.sunetladita);
						soundLadita=true;
						soundScandurita=false;
						soundStripes=false;
						soundDown = false;
						soundLeft=false;
						soundRight=false;
						soundUp=false;
					}

				} else if (((spriteA.getTag() == 11) && (spriteB.getTag() == 124)) || ((spriteA.getTag() == 124) && (spriteB.getTag() == 11))) {
					if(!soundScandurita)
					{
						G.effectPlay(G.sunetscandurita);
						soundLadita=false;
						soundScandurita=true;
						soundStripes=false;
						soundDown = false;
						soundLeft=false;
						soundRight=false;
						soundUp=false;
					}

				}else if (((spriteA.getTag() == 11) && (spriteB.getTag() == 123)) || ((spriteA.getTag() == 123) && (spriteB.getTag() == 11))) {
					if(!soundStripes)
					{
						G.effectPlay(G.sunetstripes);
						soundLadita=false;
						soundScandurita=false;
						soundStripes=true;
						soundDown = false;
						soundLeft=false;
						soundRight=false;
						soundUp=false;
					}

				}
			}
		}
		
		// starNumber grows for every collected tip, and only a tip copies it to
		// the game manager. Touching the poison sets plateIsPoison.
		for (int i = 0; i < toDestroy.size(); i++) {
			 Body body = toDestroy.get(i);
			 CCSprite sprite = (CCSprite)body.getUserData();
			 if (body.getUserData() != null) {	
			 if(sprite.getTag()==69)
			 {
			    starNumber++;
			    removeChild(sprite, true);
			    GameManager.sharedGameManager().starsNr = starNumber;
			 }
			 else if (sprite.getTag()==20)
			 {
				 removeChild(sprite,true);
				 GameManager.sharedGameManager().plateIsPoison = true;
			 }
		     }
			 
			 // Runs for every queued body, after its sprite is removed from the layer.
			 _world.destroyBody(body);
		}
			
	}

	public void createWorld() {
		CGSize winSize = CCDirector.sharedDirector().winSize();

		// Zero gravity, so dynamic bodies move only when something pushes them.
		Vector2 gravity = new Vector2(0.0f, 0.0f);
		boolean doSleep = true;
		_world = new World(gravity, doSleep);
		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);

		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0.0f, 0.0f);
		_groundBody = _world.createBody(groundBodyDef);

		FixtureDef groundBoxDef = new FixtureDef();
		// Define the ground box shape.
		groundBox = new PolygonShape();

		// bottom
		Vector2[] v=new Vector2[2];
		groundBoxDef.shape = groundBox;
		// Each wall is a two-point segment measured in from the top-right corner of the window: x
		// runs from width-311 to width-10 and y from height-473 to height-33, in scaled pixels,
		// then divided by PTM_RATIO.
		v[0]=new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO,(winSize.height-G.scaled_height*473)/G.PTM_RATIO);
		v[1]=new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO,(winSize.height-G.scaled_height*473)/G.PTM_RATIO);
		groundBox.set(v);
		// One FixtureDef and one shape serve all four walls; createFixture copies the shape's
		// current points, so the later set calls don't change earlier walls.
		_bottomFixture=_groundBody.createFixture(groundBoxDef);

		// left
		v[0]=new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO,(winSize.height-G.scaled_height*473)/G.PTM_RATIO);
		v[1]=new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO,(winSize.height-G.scaled_height*33)/G.PTM_RATIO);
		groundBox.set(v);
		_leftFixture=_groundBody.createFixture(groundBoxDef);

		// top
		v[0]=new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO,(winSize.height-G.scaled_height*33)/G.PTM_RATIO);
		v[1]=new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO,(winSize.height-G.scaled_height*33)/G.PTM_RATIO);
		groundBox.set(v);
		_upFixture=_groundBody.createFixture(groundBoxDef);

		// right
		v[0]=new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO,(winSize.height-G.scaled_height*33)/G.PTM_RATIO);
		v[1]=new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO,(winSize.height-G.scaled_height*473)/G.PTM_RATIO);
		groundBox.set(v);
		_rightFixture=_groundBody.createFixture(groundBoxDef);
		// Native shape memory is freed once all four fixtures hold their own copies.
		groundBox.dispose();
		
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// The guard makes the removal happen once, on the first touch that ends.
		if(tutorialOn)
	    {
	    removeChild(poison,true);
		tutorialOn=false;
	    }
		return super.ccTouchesEnded(event);
	}
	
	public void tutorial()
	{
		poison=G.mySpriteWithFile("poison.png");
		poison.setPosition(ccp(233*G.scaled_width,333*G.scaled_height));
		addChild(poison);
	}
	
	/**
	 * Adds the puddle sprite with tag 20 and a sensor box body that carries it as user data.
	 */
	public void createPoisonWithPos(CGPoint p)
	{
		CCSprite puddle=G.mySpriteWithFile("otrava.png");
		puddle.setPosition(ccp(p.x,p.y));
		addChild(puddle,1,20);
		BodyDef puddleBodyDef=new BodyDef();
		puddleBodyDef.type = BodyDef.BodyType.DynamicBody;
		// Body position is the sprite's pixel position divided by PTM_RATIO.
		puddleBodyDef.position.set(puddle.getPosition().x/G.PTM_RATIO, puddle.getPosition().y/G.PTM_RATIO);
		Body puddleBody=_world.createBody(puddleBodyDef);
		puddleBody.setUserData(puddle);
		PolygonShape dynamicPuddle=new PolygonShape();
		// Half-extents are half the sprite's content size in meters, scaled per axis by the screen
		// factors.
		dynamicPuddle.setAsBox(puddle.getContentSize().width/G.PTM_RATIO/2*G.scaled_width, puddle.getContentSize().height/G.PTM_RATIO/2*G.scaled_height);
		FixtureDef puddleShapeDef=new FixtureDef();
		puddleShapeDef.shape=dynamicPuddle;
		puddleShapeDef.density=0.0f;
		puddleShapeDef.friction=0.0f;
		puddleShapeDef.restitution=0.0f;
		// A sensor reports contacts to the listener but does not push or block other bodies.
		puddleShapeDef.isSensor=true;
		puddleBody.createFixture(puddleShapeDef);
		dynamicPuddle.dispose();
		
	}
	
	public void createTipInWorld(CGPoint pPos) {
		// Reloads the frame list on every call, before frames are looked up by name.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
		CCSprite tipOne=G.mySpriteWithFile("1.png", true);
		tipOne.setPosition(ccp(pPos.x, pPos.y));
		// Tag 69 is what tick checks to count and remove this pickup.
		addChild(tipOne,1,69);

		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
		// Frames named 1.png to 12.png at 0.1 s each give a 1.2 s loop that repeats forever.
		for (int i = 1; i <= 12; i++) {
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(
					String.format("%d.png", i));
			walkAnimFrames.add(frame);
		}
		CCAction animation3 = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f,
				walkAnimFrames), false));
		tipOne.runAction(animation3);

		BodyDef ballBodyDef = new BodyDef(); 
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		ballBodyDef.position.set(tipOne.getPosition().x/G.PTM_RATIO, tipOne.getPosition().y/G.PTM_RATIO);
		Body tipBody = _world.createBody(ballBodyDef);
		tipBody.setUserData(tipOne);

		CircleShape circle = new CircleShape();
		// The radius is 15 pixels times scaled_width, turned into meters.
		circle.setRadius((float) (15.0*G.scaled_width/G.PTM_RATIO)); 

		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 0.0f;
		ballShapeDef.friction = 1f; 
		ballShapeDef.restitution = 0.0f; 
		ballShapeDef.isSensor=true;
		tipBody.createFixture(ballShapeDef);
		circle.dispose();


	}

	/**
	 * Adds a static box body at p, rotated to angleInRadians, with a sprite whose tag lets tick
	 * pick the sound for it.
	 */
	public void addNewBodyWithCoords(CGPoint p, float angleInRadians, String spriteFileName, int tagNumber) {
		CCSprite sprite = null;
		if (spriteFileName != null) {
		sprite = G.mySpriteWithFile(spriteFileName);
		sprite.setPosition(ccp(p.x, p.y));
		sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(angleInRadians));
		addChild(sprite, 1, tagNumber);
		}
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x/G.PTM_RATIO, p.y/G.PTM_RATIO);
		bodyDef.angle = angleInRadians;
		
		

		Body body = _world.createBody(bodyDef);
		// The sprite as user data is how tick finds it, to move it and read its tag.
		body.setUserData(sprite);
		PolygonShape dynamicBox = new PolygonShape();
		// Box size comes from the sprite's content size, halved and scaled as in
		// createPoisonWithPos.
		dynamicBox.setAsBox(sprite.getContentSize().width/G.PTM_RATIO/2*G.scaled_width, sprite.getContentSize().height/G.PTM_RATIO/2*G.scaled_height);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 3.0f;
		fixtureDef.friction = 0.3f;
		// Restitution 0.5 makes a body that hits this obstacle bounce back with half its speed.
		fixtureDef.restitution = 0.5f; 
		body.createFixture(fixtureDef);
		dynamicBox.dispose();
	}

	@Override
	public void onExit() {
		_groundBody = null;
		super.onExit();
	}

	@Override
	public void cleanup() {
		super.cleanup();
		// The null check lets cleanup run more than once without disposing the world twice.
		if (_world != null) {
			_world.dispose();
			_world = null;
		}
	}

}
