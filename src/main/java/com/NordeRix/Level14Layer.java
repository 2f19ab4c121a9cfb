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

public class Level14Layer extends CCLayer{
	
	int starNumber = 0;
	boolean soundOff = G.getUserSetting("soundOn", false);//if soundOn is equals with false the music is ON. Because of this inversion...
	/**
	 * Each flag is a one-shot latch: an effect plays only while its flag is false, and playing it
	 * sets that flag and clears the others, so repeated contacts with the same surface stay silent
	 * until something else is hit.
	 */
	boolean soundUp, soundRight, soundLeft, soundDown, soundbutoiMare , soundbutoiMare2, soundbutoiMic, soundbutoiMic2, soundBata;
	
	World _world;
	MyContactListener contactListener;
    Body _groundBody;
    PolygonShape groundBox;
    Fixture _bottomFixture;
    Fixture _leftFixture;
    Fixture _rightFixture;
    Fixture _upFixture;
    
    public void createWorld() {
    	CGSize winSize = CCDirector.sharedDirector().winSize();
    	// Gravity vector
    	Vector2 gravity = new Vector2(0.0f, 0.0f);
    	// 	Do we want to let bodies sleep?
    	boolean doSleep = true;
    	// Construct a world object, which will hold and simulate the rigid bodies.
    	_world = new World(gravity, doSleep);
    	// Set the contact listener
    	contactListener = new MyContactListener();
    	// Registered before any body exists so no contact is missed.
    	_world.setContactListener(contactListener);
    	// Create edges around the entire world
    	//First step: Create a body definition and set _its position.
    	BodyDef groundBodyDef = new BodyDef();
    	groundBodyDef.position.set(0.0f, 0.0f);
    	//Next we create a body in the _world using this definition.
    	_groundBody = _world.createBody(groundBodyDef);
    	//Next we Create a fixture definition. This is where we place things like density, friction and restitution.
    	//Shapes are not stored in body definitions, instead we must create fixtures to attach shapes to bodies.
    	FixtureDef groundBoxDef = new FixtureDef();
    	
    	//The Fixture definition needs a Shape definition. In this case we have created a polygon shapedefinition.
    	groundBox = new PolygonShape();
    	groundBoxDef.shape = groundBox;
    	//Now Create a fixture using the fixture definition. Creating a fixture attaches it to the body and adds it to the broad-phase.
    	// Set the definition to create bottom of screen.
    	Vector2[] vertices =  new Vector2[2];
    	//bottom of screen
    	vertices[0] = new Vector2((winSize.width - G.scaled_width*311)/G.PTM_RATIO, (winSize.height - G.scaled_height*473)/G.PTM_RATIO);
    	// With winSize 320x480 and scale 1 the walls span x 9 to 310 and y 7 to 447 points before
    	// division by PTM_RATIO.
    	vertices[1] = new Vector2((winSize.width - G.scaled_width*10)/G.PTM_RATIO, (winSize.height - G.scaled_height*473)/G.PTM_RATIO);
    	// Box2D copies the shape into the fixture, so reusing groundBox for each wall is fine as
    	// long as set comes before each createFixture.
    	groundBox.set(vertices);
    	//we attach it to a body, by creating a fixture
    	_bottomFixture = _groundBody.createFixture(groundBoxDef);
    	// Set the definition to create left of screen.
    	vertices[0] = new Vector2((winSize.width - G.scaled_width*311)/G.PTM_RATIO, (winSize.height - G.scaled_height*473)/G.PTM_RATIO);
    	vertices[1] = new Vector2((winSize.width - G.scaled_width*311)/G.PTM_RATIO, (winSize.height - G.scaled_height*33)/G.PTM_RATIO);
    	groundBox.set(vertices);
    	//we attach it to a body, by creating a fixture
    	_leftFixture = _groundBody.createFixture(groundBoxDef);
    	//up of screen
    	vertices[0] = new Vector2((winSize.width - G.scaled_width*311)/G.PTM_RATIO, (winSize.height - G.scaled_height*33)/G.PTM_RATIO);
    	vertices[1] = new Vector2((winSize.width - G.scaled_width*10)/G.PTM_RATIO, (winSize.height - G.scaled_height*33)/G.PTM_RATIO);
    	groundBox.set(vertices);
    	_upFixture  = _groundBody.createFixture(groundBoxDef);
    	//right of screen
    	vertices[0] = new Vector2((winSize.width - G.scaled_width*10)/G.PTM_RATIO, (winSize.height - G.scaled_height*33)/G.PTM_RATIO);
    	vertices[1] = new Vector2((winSize.width - G.scaled_width*10)/G.PTM_RATIO, (winSize.height - G.scaled_height*473)/G.PTM_RATIO);
    	groundBox.set(vertices);
    	_rightFixture = _groundBody.createFixture(groundBoxDef);
    	groundBox.dispose();
    	
    }
  
  //Creating Bodies, including Creating Sprite for them
    public void addNewBodyWithCoords(CGPoint p, float rotation, String spriteFileName, int tagNumber){
    	CCSprite sprite = null;
    	if(spriteFileName != null){
    		sprite = G.mySpriteWithFile(spriteFileName);
    		sprite.setPosition(CGPoint.ccp(p.x , p.y));
    		// Rotation arrives in radians; the sprite takes negated degrees to match the body
    		// angle.
    		sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(rotation));
    		addChild(sprite, 1, tagNumber);
		}
    	//Then create new body and give the sprite as its user data to the body.
    	//First step: Create a body definition and set it's position.
    	BodyDef bodyDef =  new BodyDef();
    	// Static bodies never move, so the sync in tick keeps these sprites where they were
    	// placed.
    	bodyDef.type = BodyDef.BodyType.StaticBody;
    	//remeber to convert to metres
    	bodyDef.position.set(p.x/G.PTM_RATIO, p.y/G.PTM_RATIO);
    	bodyDef.angle = rotation;
    	//Next we create a body in the _world using this definition.
    	Body body = _world.createBody(bodyDef);
    	body.setUserData(sprite);
    	//Next we Create a fixture definition (in a box2d we create: bodies + fixture). This is where we place things like density, friction and restitution.
    	//Shapes are not stored in body definitions, instead we must create fixtures to attach shapes to bodies.
    	//The Fixture definition needs a Shape definition. In this case we have created a polygon shape definition.
    	//The box is sized from the sprite and centered on the shape's local origin.
    	PolygonShape dynamicBox = new PolygonShape();
    	// setAsBox takes half extents: a sprite 64 points wide gives a half width of
    	// 32*scaled_width/PTM_RATIO metres.
    	dynamicBox.setAsBox( (sprite.getContentSize().width/G.PTM_RATIO) /2 *G.scaled_width, (sprite.getContentSize().height /G.PTM_RATIO) /2 *G.scaled_height);
    	FixtureDef fixtureDef = new FixtureDef();
    	fixtureDef.shape = dynamicBox;
    	fixtureDef.density = 3.0f;
    	fixtureDef.friction = 0.3f;
    	fixtureDef.restitution = 0.5f;
    	//we attach it to a body, by creating a fixture
    	body.createFixture(fixtureDef);
    	dynamicBox.dispose();
    }
  
    //Creating a right triangle with sprite
    public void createTriangleWithPos(CGPoint p, float rotation){
    	CCSprite sWall = G.mySpriteWithFile("triunghi.png");
	    sWall.setPosition(CGPoint.ccp(p.x, p.y));
	    sWall.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(rotation));
	    addChild(sWall, 1, 101);
	    
	    BodyDef bodyDef = new BodyDef();
	    bodyDef.angle = rotation;
	    bodyDef.type = BodyDef.BodyType.StaticBody;
	    bodyDef.position.set(p.x/G.PTM_RATIO, p.y/G.PTM_RATIO);
	    Body body = _world.createBody(bodyDef);
	    body.setUserData(sWall);
	    // Define the triangle shape for our static body.
	    PolygonShape dynamicBox = new PolygonShape();
	    Vector2[] verts =  new Vector2[3];
	    // Right angle at (-30,-30) with legs of 59 units; the vertices are counter-clockwise,
	    // which Box2D requires.
	    verts[0] = new Vector2(-30*G.scaled_width/G.PTM_RATIO , -30*G.scaled_height/G.PTM_RATIO);
	    verts[1] = new Vector2(29*G.scaled_width/G.PTM_RATIO , -30*G.scaled_height/G.PTM_RATIO);
	    verts[2] = new Vector2(-30*G.scaled_width/G.PTM_RATIO , 29*G.scaled_height/G.PTM_RATIO);
	    dynamicBox.set(verts);
	    FixtureDef fixtureDef = new FixtureDef();
	    fixtureDef.shape = dynamicBox;
	    fixtureDef.density = 0.6f;
	    fixtureDef.friction = 3f;
	    fixtureDef.restitution = 0.5f;
	    body.createFixture(fixtureDef);
	    dynamicBox.dispose();
    }
		// we add a tip like a sensor
    public void createTipInWorld(CGPoint pPos){
		// Frames must be in the cache before spriteFrameByName can find them.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
		CCSprite tipOne = G.mySpriteWithFile("1.png", true);
		tipOne.setPosition(CGPoint.ccp(pPos.x, pPos.y));
		// Tag 69 is what tick checks to collect this tip.
		addChild(tipOne, 1, 69);
		//Animation for Tip
		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
		// Frame names run from 1.png to 12.png inclusive and must match tip.plist.
		for (int i = 1; i <= 12; i++ ) {
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png", i));
			walkAnimFrames.add(frame);
		}
		// 12 frames at 0.1 s give a 1.2 s loop, repeated forever.
		CCAction action = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames), false));
		tipOne.runAction(action);
		//Body for Tip
		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		ballBodyDef.position.set(tipOne.getPosition().x/G.PTM_RATIO, tipOne.getPosition().y/G.PTM_RATIO);
		Body tipBody = _world.createBody(ballBodyDef);
		tipBody.setUserData(tipOne);
		CircleShape circle = new CircleShape();
		// The width scale is used for the radius on both axes.
		circle.setRadius((float) (15.0 * G.scaled_width/G.PTM_RATIO));
		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 0f;
		ballShapeDef.friction = 1f;
		ballShapeDef.restitution = 0f;
		// A sensor reports contacts without a collision response, so the player passes through and
		// the tip is only collected.
		ballShapeDef.isSensor = true;
		tipBody.createFixture(ballShapeDef);
		circle.dispose();
	}
    
    //balls=>INFO: A static body does not move under simulation and behaves as if it has infinite mass.
    //Internally, Box2D stores zero for the mass and the inverse mass.
    public void createStaticBallWithPosition(CGPoint p, String spriteFileName, int tag){
    	CCSprite ball = G.mySpriteWithFile(spriteFileName);
    	ball.setPosition(CGPoint.ccp(p.x, p.y));
    	addChild(ball, 1, tag);
    	
    	BodyDef ballBodyDef = new BodyDef();
    	ballBodyDef.type = BodyDef.BodyType.StaticBody;
    	ballBodyDef.position.set(ball.getPosition().x/G.PTM_RATIO, ball.getPosition().y/G.PTM_RATIO);
    	Body ballBody = _world.createBody(ballBodyDef);
    	ballBody.setUserData(ball);
    	
    	CircleShape circle = new CircleShape();
    	// The radius is in points scaled by width, converted to metres.
    	circle.setRadius(30f * G.scaled_width/G.PTM_RATIO);
    	FixtureDef ballShapeDef = new FixtureDef();
    	ballShapeDef.shape = circle;
    	ballShapeDef.density = 1f;
    	ballShapeDef.friction = 0.3f;
    	ballShapeDef.restitution = 0.5f;
    	ballBody.createFixture(ballShapeDef);
    	circle.dispose();
    }
    public void createBigStaticBallWithPosition(CGPoint p, String spriteFileName, int tag){
    	CCSprite ball = G.mySpriteWithFile(spriteFileName);
    	ball.setPosition(CGPoint.ccp(p.x, p.y));
    	addChild(ball, 1, tag);
    	
    	BodyDef ballBodyDef = new BodyDef();
    	ballBodyDef.type = BodyDef.BodyType.StaticBody;
    	ballBodyDef.position.set(ball.getPosition().x/G.PTM_RATIO, ball.getPosition().y/G.PTM_RATIO);
    	Body ballBody = _world.createBody(ballBodyDef);
    	ballBody.setUserData(ball);
    	
    	CircleShape circle = new CircleShape();
    	// Slightly larger radius than the small barrel to fit the bigger sprite.
    	circle.setRadius(35.5f * G.scaled_width/G.PTM_RATIO);
    	FixtureDef ballShapeDef = new FixtureDef();
    	ballShapeDef.shape = circle;
    	ballShapeDef.density = 1f;
    	ballShapeDef.friction = 0.3f;
    	ballShapeDef.restitution = 0.5f;
    	ballBody.createFixture(ballShapeDef);
    	circle.dispose();
    }
    
    
    public void tick(float dt){
    	
    	//It is recommended that a fixed time step is used with Box2D for stability
    	//of the simulation, however, we are using a variable time step here.
    	int velocityIterations = 10;
    	// Higher iteration counts trade speed for more accurate contact resolution.
    	int positionIterations = 10;
    	// Instruct the _world to perform a single step of simulation. It is
    	// generally best to keep the time step and iterations fixed.
    	_world.step(dt, velocityIterations, positionIterations);
    	
    	//Iterate over the bodies in the physics world
    	Iterator<Body> it = _world.getBodies();
    	// Every body with user data must hold a CCSprite, or the cast below throws.
    	while (it.hasNext()) {
    		Body b = it.next();
    		if (b.getUserData()!= null) {
    			//Synchronize the sprites position and rotation with the corresponding _body
    			CCSprite sprite = (CCSprite)b.getUserData();
    			// Box2D works in metres; multiplying by PTM_RATIO converts back to points.
    			sprite.setPosition(CGPoint.ccp( b.getPosition().x * G.PTM_RATIO, b.getPosition().y * G.PTM_RATIO));
    			// Box2D angles are counter-clockwise radians while cocos2d rotation is clockwise
    			// degrees, hence the negation.
    			sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(b.getAngle()));
    		}
    	}
    	
    	//Collision detection
    	Vector<Body> toDestroy =new Vector<Body>();// Vector for Destroy Bodies
    	// After the _world.Step() function call, contacts are iterated over.
    	MyContactListener.MyContact contact;
    	// The listener fills _contacts during step; bodies cannot be destroyed while the world is
    	// stepping, so hits are gathered in toDestroy and removed after this loop.
    	for (int pos = 0; pos < contactListener._contacts.size(); pos++) {
    		contact = contactListener._contacts.get(pos);
    		//Check if wall collided with player
            //Boolean for wall collider
            
            if ((contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture) && !soundDown) {
            	G.effectPlay(G.sunetperetejos);
				soundDown = true;
				soundLeft = false; soundRight = false; soundUp = false; soundbutoiMare = false;
				soundbutoiMare2 = false; soundbutoiMic = false; soundbutoiMic2 = false; soundBata = false;
			}
            if ((contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture) && !soundLeft) {
				G.effectPlay(G.sunetperetestanga);
				soundDown = false; soundLeft = true; soundRight = false; soundUp = false; soundbutoiMare = false;
				soundbutoiMare2 = false; soundbutoiMic = false; soundbutoiMic2 = false; soundBata = false;
			}
            if ((contact.fixtureA == _upFixture || contact.fixtureB == _upFixture) && !soundUp) {
				G.effectPlay(G.sunetperetesus);
				soundDown = false; soundLeft = false; soundRight = false; soundUp = true; soundbutoiMare = false;
				soundbutoiMare2 = false; soundbutoiMic = false; soundbutoiMic2 = false; soundBata = false;
			}
            if ((contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture) && !soundRight) {
				G.effectPlay(G.sunetperetedreapta);
				soundDown = false; soundLeft = false; soundRight = true; soundUp = false; soundbutoiMare = false;
				soundbutoiMare2 = false; soundbutoiMic = false; soundbutoiMic2 = false; soundBata = false;
			}	
            
            Body bodyA = contact.fixtureA.getBody();
			Body bodyB = contact.fixtureB.getBody();
			// The ground body has no user data, so wall contacts never reach the tag checks below.
			if (bodyA.getUserData() != null && bodyB.getUserData() != null) {
				CCSprite spriteA = (CCSprite) bodyA.getUserData();
				CCSprite spriteB = (CCSprite) bodyB.getUserData();  
				//check for collision (with tag)
				if(spriteA.getTag() == 69 && spriteB.getTag() == 11){
					toDestroy.add(bodyA);
					 if (!soundOff){
						G.effectPlay(G.sunetbanut);
					}
				}
				else if(spriteA.getTag() == 11 && spriteB.getTag() == 69){
					toDestroy.add(bodyB);
					if (!soundOff){
						G.effectPlay(G.sunetbanut);
					}
				}
				else if((spriteA.getTag() == 11 && spriteB.getTag() == 123) ||(spriteA.getTag() == 123 && spriteB.getTag() == 11)){
					if (!soundBata) {
						G.effectPlay(G.sunetscandura);
						soundDown = false; soundLeft = false; soundRight = false; soundUp = false;
						soundbutoiMare = false; soundbutoiMare2 = false; soundbutoiMic = false; soundbutoiMic2 = false; soundBata = true;
					}
				}
				else if((spriteA.getTag() == 11 && spriteB.getTag() == 314) ||(spriteA.getTag() == 314 && spriteB.getTag() == 11)){
					if (!soundbutoiMic) {
						G.effectPlay(G.sunetbutoimic);
						soundDown = false; soundLeft = false;
						soundRight = false; soundUp = false;
						soundbutoiMare = false;
						soundbutoiMare2 = false; soundbutoiMic = true;
						soundbutoiMic2 = false;
						soundBata = false;
					}
				}
				else if((spriteA.getTag() == 11 && spriteB.getTag() == 315) ||(spriteA.getTag() == 315 && spriteB.getTag() == 11)){
					// Tags 314 and 315 share one sound but have separate latches, so bouncing
					// between the two small barrels replays it each time.
					if (!soundbutoiMic2) {
						G.effectPlay(G.sunetbutoimic);
						soundDown = false; soundLeft = false;
						soundRight = false; soundUp = false;
						soundbutoiMare = false;
						soundbutoiMare2 = false; soundbutoiMic = false;
						soundbutoiMic2 = true;
						soundBata = false;
					}
				}
				else if((spriteA.getTag() == 11 && spriteB.getTag() == 316) ||(spriteA.getTag() == 316 && spriteB.getTag() == 11)){
					if (!soundbutoiMare) {
						G.effectPlay(G.sunetbutoimare);
						soundDown = false; soundLeft = false;
						soundRight = false; soundUp = false;
						soundbutoiMare = true;
						soundbutoiMare2 = false; 
						soundbutoiMic = false; soundbutoiMic2 = false;
						soundBata = false;
					}
				}
				else if((spriteA.getTag() == 11 && spriteB.getTag() == 317) ||(spriteA.getTag() == 317 && spriteB.getTag() == 11)){
					if (!soundbutoiMare2) {
						G.effectPlay(G.sunetbutoimare);
						soundDown = false; soundLeft = false;
						soundRight = false; soundUp = false;
						soundbutoiMare = false;
						soundbutoiMare2 = true; soundbutoiMic = false;
						soundbutoiMic2 = false;
						soundBata = false;
					}
				}
			}
    	}
    	
    	 //Destroy bodies scheduled for destroyed
        for (int pos = 0; pos < toDestroy.size(); pos++) {
                Body b = toDestroy.get(pos);
                if (b.getUserData() != null) {
                	// Three tips are placed, so starNumber reaches at most 3; the manager copy is
                	// refreshed on every pickup.
                	starNumber++;
                	CCSprite sprite = (CCSprite)b.getUserData();
                	sprite.setColor(ccColor3B.ccRED);
                	// Cleanup true also stops the repeating animation.
                	removeChild((CCSprite)b.getUserData(), true);
                	GameManager.sharedGameManager().starsNr = starNumber;
                }
                // Destroying the body after the contact loop keeps the contacts read above valid.
                _world.destroyBody(b);
            }
    }
   
public Level14Layer(){

	// With sound off every latch starts true, and only playing an effect clears latches, so no
	// latched effect can ever fire; only the tip pickup sound checks soundOff directly.
	if (!soundOff){//music ON
		soundUp = false; soundRight = false; soundLeft = false; soundDown = false;
		soundbutoiMare = false; soundbutoiMare2 = false; soundbutoiMic = false; soundbutoiMic2 = false;
		soundBata = false;
	}else{//music OFF
		soundUp = true; soundRight = true; soundLeft = true; soundDown = true;
		soundbutoiMare = true; soundbutoiMare2 = true; soundbutoiMic = true; soundbutoiMic2 = true;
		soundBata = true;
	}
	
	// Must run before any body is created and before Common, which receives _world.
	createWorld();
	
	CCSprite bgw1l = G.mySpriteWithFile("bgw1l.png");
	bgw1l.setPosition(CGPoint.ccp(G.camera_width/2, G.camera_height/2));
	addChild(bgw1l, -1);
	// <--------- Set score ---------->
	createTipInWorld(CGPoint.ccp(60f * G.scaled_width, 200f * G.scaled_height));
	createTipInWorld(CGPoint.ccp(160f * G.scaled_width, G.camera_height -80f * G.scaled_height));
	createTipInWorld(CGPoint.ccp(G.camera_width -60f * G.scaled_width, 250f * G.scaled_height));
	// Add the common level elements.
	Common commonEllements = new Common(_world, CGPoint.ccp(270f * G.scaled_width, 50f * G.scaled_height), CGPoint.ccp(40f * G.scaled_width, 40f * G.scaled_height),14);
	addChild(commonEllements, 2);
	
	// Tags 316 and 317 select the big barrel sound in tick; each barrel has its own tag so each
	// gets its own latch.
	createBigStaticBallWithPosition(CGPoint.ccp(160f * G.scaled_width, 43f * G.scaled_height), "butoimare.png", 316);
    createBigStaticBallWithPosition(CGPoint.ccp(160f * G.scaled_width, 280f * G.scaled_height), "butoimare.png", 317);
    // 1.5707964 is about pi/2 radians, a quarter turn for both the sprite and the body.
    addNewBodyWithCoords(CGPoint.ccp(G.camera_width/2, 160f * G.scaled_height), 1.5707964f, G.bata_vertical_mare, 123);
    //=>INFO: zero for the mass and the inverse mass. (static ball) 
    createStaticBallWithPosition(CGPoint.ccp(278f * G.scaled_width, 417f * G.scaled_height), "butoi.png", 314);
    createStaticBallWithPosition(CGPoint.ccp(42f * G.scaled_width, 417f * G.scaled_height), "butoi.png", 315);

    // schedule looks the method up by name, so renaming tick or changing its float parameter stops
    // the simulation.
    schedule("tick");
    
	}


/**
 * Returns to level selection.
 */
public void play(){
	GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
}

@Override
public void onExit() {
    // Drops the reference to the ground body as the layer leaves the scene.
    _groundBody = null;
    super.onExit();
}

@Override
public void cleanup() {
    super.cleanup();
    _world.dispose();
}
}
