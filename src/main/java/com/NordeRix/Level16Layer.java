/*
 * Builds and runs a Box2D physics level inside a cocos2d layer. The constructor creates a
 * zero-gravity world enclosed by a rectangle of four edge fixtures. It adds animated sensor
 * pickups, triangles and boards as static bodies, each paired with a tagged sprite, hands the same
 * world to a Common node, and schedules tick. Each tick steps the world, copies every body's
 * position and angle onto the sprite stored as its user data, and walks the contacts gathered by
 * MyContactListener. Contacts between a tag-11 sprite and a pickup queue the pickup for removal
 * and add it to GameManager's star count, while wall and obstacle contacts play sounds gated by
 * one-hot flags. onExit disposes the world, so nothing may use it afterwards.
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

/**
 * Every sprite-carrying body created here stores its CCSprite as user data, and tick relies on
 * that to cast the user data back and read the sprite's tag.
 */
public class Level16Layer extends CCLayer {
	
	/**
	 * Shared by all bodies of this layer and by the Common node; created in createWorld, stepped
	 * in tick, disposed in onExit.
	 */
	World             _world;
	/**
	 * Static body at the origin that carries the four boundary edges; it has no user data, so tick
	 * skips it when syncing sprites.
	 */
	Body              _groundBody;
	/**
	 * Fills its _contacts list during each world step; tick reads that list right after stepping.
	 */
	MyContactListener contactListener;
	
	/**
	 * The boundary fixtures are kept so tick can recognise wall contacts by reference equality
	 * with contact.fixtureA or contact.fixtureB.
	 */
	Fixture _leftFixture;
	Fixture _rightFixture;
	Fixture _bottomFixture;
	Fixture _upFixture;
	/**
	 * Scratch shape re-set for each boundary edge and disposed at the end of createWorld.
	 */
	PolygonShape groundBox;
	/**
	 * Running count of pickups removed in tick, copied into GameManager's starsNr after each
	 * removal.
	 */
	int starNumber = 0;
	/**
	 * Read once at construction from the soundOn user setting with default false. When it is true,
	 * the constructor sets every flag below to true. A wall or obstacle sound only plays while its
	 * flag is false, and flags are only cleared inside those play branches, so nothing ever
	 * sounds. The pickup sound checks this field directly.
	 */
	boolean soundOff = G.getUserSetting("soundOn", false);
	/**
	 * When sound is allowed these flags act as a last-hit marker. Playing a sound sets its own
	 * flag true and all the others false, so repeated contacts with the same wall or obstacle stay
	 * silent until a different one sounds.
	 */
	boolean soundUp;
	boolean soundRight;
	boolean soundLeft;
	boolean soundDown;
	/**
	 * The triangle flags map in order to tags 101 to 106, the scarita flags to tags 123 and 124,
	 * and the scandurita flags to tags 125 and 126.
	 */
	boolean soundTriunghi,soundTriunghi2,soundTriunghi3,soundTriunghi4,soundTriunghi5,soundTriunghi6,
	        soundScarita,soundScarita2, soundScandurita,soundScandurita2;
	
	/**
	 * Must run before any other create method, because each of them calls _world.createBody.
	 */
	public void createWorld() {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		
		
		// With zero gravity, bodies accelerate only from forces applied to them; doSleep lets
		// bodies at rest sleep and be skipped by the solver.
		Vector2 gravity = new Vector2(0.0f, 0.0f);    
		boolean doSleep = true;
		_world          = new World(gravity, doSleep);
		
		
		// Registering the listener before any body exists means contacts are recorded from the
		// very first step.
		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);
		
		
		
		// A default BodyDef is static, so the boundary never moves.
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0.0f, 0.0f); // bottom-left corner
		
		// The body is also added to the world.
		_groundBody = _world.createBody(groundBodyDef);
		
		
		// Define the ground box shape.
		FixtureDef groundBoxDef = new FixtureDef();
		// The same shape object serves all four edges. createFixture copies the shape into the
		// fixture, so re-setting the shape later does not change fixtures already made.
		groundBox          = new PolygonShape();
		groundBoxDef.shape      = groundBox;
		
		// Each edge is a two-vertex shape. The rectangle spans x from winSize.width −
		// 311·scaled_width to winSize.width − 10·scaled_width, and y from winSize.height −
		// 473·scaled_height to winSize.height − 33·scaled_height, all divided by PTM_RATIO to turn
		// pixels into world units. For example, a 320 by 480 window at scale 1 gives x from 9 to
		// 310 and y from 7 to 447 pixels before division.
		Vector2[] edgeVertices = new Vector2[2];
		// bottom
		
		edgeVertices[0] = new Vector2(((winSize.width - (G.scaled_width * 311)))/G.PTM_RATIO, ((winSize.height - (G.scaled_height * 473)))/G.PTM_RATIO);
		edgeVertices[1] = new Vector2(((winSize.width - (G.scaled_width * 10)))/G.PTM_RATIO, ((winSize.height - (G.scaled_height * 473)))/G.PTM_RATIO);
		groundBox.set(edgeVertices);
		
		_bottomFixture = _groundBody.createFixture(groundBoxDef);
		
		// left
		edgeVertices[0] = new Vector2(((winSize.width - (G.scaled_width * 311)))/G.PTM_RATIO, ((winSize.height - (G.scaled_height * 473)))/G.PTM_RATIO);
		// The left edge starts at the bottom edge's first vertex, so the corner is closed.
		edgeVertices[1] = new Vector2(((winSize.width - (G.scaled_width * 311)))/G.PTM_RATIO, ((winSize.height - (G.scaled_height * 33)))/G.PTM_RATIO);
		groundBox.set(edgeVertices);
		_leftFixture = _groundBody.createFixture(groundBoxDef);
		
		// up
		edgeVertices[0] = new Vector2(((winSize.width - (G.scaled_width * 311)))/G.PTM_RATIO, ((winSize.height - (G.scaled_height * 33)))/G.PTM_RATIO);
		edgeVertices[1] = new Vector2(((winSize.width - (G.scaled_width * 10)))/G.PTM_RATIO,  ((winSize.height - (G.scaled_height * 33))) / G.PTM_RATIO);
		groundBox.set(edgeVertices);
		_upFixture = _groundBody.createFixture(groundBoxDef);
		
		// right
		edgeVertices[0] = new Vector2(((winSize.width - (G.scaled_width * 10)))/G.PTM_RATIO, ((winSize.height - (G.scaled_height * 33)))/G.PTM_RATIO);
		edgeVertices[1] = new Vector2(((winSize.width - (G.scaled_width * 10)))/G.PTM_RATIO, ((winSize.height - (G.scaled_height * 473)))/G.PTM_RATIO);
		groundBox.set(edgeVertices);
		_rightFixture = _groundBody.createFixture(groundBoxDef);
		// Disposed only after all four fixtures exist, since each fixture holds its own copy of
		// the shape.
		groundBox.dispose();
		
	}
	/**
	 * Places one pickup at pPos: an animated sprite tagged 69 and a static sensor circle at the
	 * same spot, so touching it is reported as a contact while nothing bounces off it.
	 */
	public void createTipInWorld(CGPoint pPos){
		// Loads the frames listed in tip.plist into the shared cache so that the lookups by name
		// below can find them; each call adds the same file again.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
		CCSprite TipOne = G.mySpriteWithFile("1.png", true);
		TipOne.setPosition(CGPoint.ccp(pPos.x, pPos.y));
		
		// Tag 69 marks the sprite as a pickup; tick checks for it when choosing which body to
		// destroy.
		addChild(TipOne,1,69);
		
		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
		// Frames 1.png to 12.png at 0.1 s each make a 1.2 s loop, which repeats forever.
		for(int i = 1;i <= 12;i++){
			CCSpriteFrame frame2 = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png", i));
			walkAnimFrames.add(frame2);
		}
		CCAction animation3 = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames),false));
		TipOne.runAction(animation3);
		
		
		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyType.StaticBody;
		// The body position is the sprite's pixel position divided by PTM_RATIO, so sprite and
		// body start at the same point.
		ballBodyDef.position.set(TipOne.getPosition().x/G.PTM_RATIO, TipOne.getPosition().y/G.PTM_RATIO);
		Body TipBody = _world.createBody(ballBodyDef);
		// Storing the sprite as user data lets tick both move it and read its tag.
		TipBody.setUserData(TipOne);
		CircleShape circle = new CircleShape();
		// Radius is 15 pixels scaled by scaled_width only, then converted to world units, so the
		// circle stays round whatever the height scale.
		circle.setRadius((float) (15.0 * G.scaled_width / G.PTM_RATIO));
		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 0.0f;
		ballShapeDef.friction = 1;
		ballShapeDef.restitution = 0.0f;
		// A sensor fixture produces contacts but no collision response, so moving bodies pass
		// through it, and its density, friction and restitution have no effect.
		ballShapeDef.isSensor = true;
		TipBody.createFixture(ballShapeDef);
		// The fixture keeps its own copy of the circle, so the shape can be freed here.
		circle.dispose();
	}
	/**
	 * Creates a static box obstacle centred at p and rotated by angle radians, sized from its
	 * sprite's content size. tagNumber goes onto the sprite so that tick can identify contacts
	 * with it.
	 */
	public void addNewBodyWithCoords(CGPoint p,float angle,String spriteFileName,int tagNumber) {
		
		CCSprite sprite = null;
		if(spriteFileName != null){
			sprite        = G.mySpriteWithFile(spriteFileName);
			sprite.setPosition(CGPoint.ccp(p.x, p.y));
			// cocos2d rotation is clockwise in degrees while Box2D angles are counter-clockwise in
			// radians, hence the conversion and the sign flip; tick applies the same rule every
			// frame.
			sprite.setRotation(-1*ccMacros.CC_RADIANS_TO_DEGREES(angle));
			addChild(sprite, 1,tagNumber);
		}
		
		
		BodyDef bodyDef = new BodyDef();
		
		
		bodyDef.type = BodyType.StaticBody;
		bodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);
		bodyDef.angle = angle;

		
		
		Body body = _world.createBody(bodyDef);				
		body.setUserData( sprite );
		
		PolygonShape dynamicBox = new PolygonShape();				
		// setAsBox takes half-extents: the content size in pixels divided by PTM_RATIO and by 2,
		// then scaled. For example, a 20 by 100 pixel sprite with PTM_RATIO 32 at scale 1 gives
		// half-extents of 0.3125 by 1.5625.
		dynamicBox.setAsBox((sprite.getContentSize().width/ G.PTM_RATIO/2 * G.scaled_width), (sprite.getContentSize().height/ G.PTM_RATIO/2 * G.scaled_height));
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		// Static bodies have no mass, so density changes nothing here; friction 0.3 and
		// restitution 0.5 shape how moving bodies respond when they hit the box.
		fixtureDef.density = 3f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.5f;
		
		body.createFixture(fixtureDef);		
		dynamicBox.dispose();
	}
	
	/**
	 * Creates a static right-triangle obstacle at p with the triunghi.png sprite, rotated by angle
	 * radians and tagged Tag. Sprite and body are paired the same way as in addNewBodyWithCoords.
	 */
	public void createTriangleWithPos(CGPoint p,float angle,int Tag){
		CCSprite sWall = G.mySpriteWithFile("triunghi.png");
		sWall.setPosition(CGPoint.ccp(p.x, p.y));
		sWall.setRotation(-1*ccMacros.CC_RADIANS_TO_DEGREES(angle));
		addChild(sWall, 1,Tag);
		
		
		BodyDef bodyDef =new BodyDef();
		bodyDef.angle = angle;
		bodyDef.type = BodyType.StaticBody;
		bodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);
		
		Body body = _world.createBody(bodyDef);				
		body.setUserData(sWall);
		
		PolygonShape dynamicBox = new PolygonShape();
		// Local vertices are listed counter-clockwise, as Box2D requires: (−30, −30), then (29,
		// −30) along the bottom, then (−30, 29) up the left side, each scaled and converted to
		// world units. Before rotation, the right angle sits at the lower-left.
		Vector2[] verts = {new Vector2(-30 * G.scaled_width/G.PTM_RATIO, -30 * G.scaled_height /G.PTM_RATIO),new Vector2( 29 * G.scaled_width /G.PTM_RATIO, -30 * G.scaled_height / G.PTM_RATIO),new Vector2( -30 * G.scaled_width/G.PTM_RATIO, 29* G.scaled_height/G.PTM_RATIO)};
		dynamicBox.set(verts);
		
		FixtureDef fixtureDef= new FixtureDef();
		fixtureDef.shape = dynamicBox;
		// Box2D mixes two fixtures' friction as the square root of their product, so friction 3
		// makes bodies grip this triangle far more than the boards with 0.3.
		fixtureDef.density = 0.6f;
		fixtureDef.friction = 3;
		fixtureDef.restitution = 0.5f;
		
		body.createFixture(fixtureDef);
		dynamicBox.dispose();
	}
	/**
	 * Creates a static circle of radius 30 scaled pixels at p with the given sprite image; the
	 * sprite is added without a tag argument.
	 */
	public void createStaticBallWithPosition(CGPoint p,String sprite){
		CCSprite Ball = G.mySpriteWithFile(sprite);
		Ball.setPosition(CGPoint.ccp(p.x, p.y));
		addChild(Ball, 1);
		
		
		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyType.StaticBody;
		ballBodyDef.position.set(Ball.getPosition().x/G.PTM_RATIO, Ball.getPosition().y/G.PTM_RATIO);
		Body Ballbody = _world.createBody(ballBodyDef);
		Ballbody.setUserData(Ball);
		CircleShape circle = new CircleShape();
		circle.setRadius((30 * G.scaled_width / G.PTM_RATIO));
		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 1f;
		ballShapeDef.friction = 0.3f;
		ballShapeDef.restitution = 0.5f;
		Ballbody.createFixture(ballShapeDef);
		circle.dispose();
		
	}
	
	
	/**
	 * Build order matters: createWorld runs before any create call because each one needs _world,
	 * and schedule comes last so tick only starts once every body exists.
	 */
	public Level16Layer() {
		// The flags start false when sound is allowed and true when soundOff is set; see soundOff
		// for why true silences them.
		if(!soundOff){
			this.soundUp    = false;
			this.soundRight = false;
			this.soundLeft  = false;
			this.soundDown  = false;
			this.soundTriunghi = false;
			this.soundTriunghi2 = false;
			this.soundTriunghi3 = false;
			this.soundTriunghi4 = false;
			this.soundTriunghi5 = false;
			this.soundTriunghi6 = false;
			this.soundScarita   = false;
			this.soundScarita2  = false;
			this.soundScandurita = false;
			this.soundScandurita2 = false;
		}else{
			this.soundUp    = true;
			this.soundRight = true;
			this.soundLeft  = true;
			this.soundDown  = true;
			this.soundTriunghi = true;
			this.soundTriunghi2 = true;
			this.soundTriunghi3 = true;
			this.soundTriunghi4 = true;
			this.soundTriunghi5 = true;
			this.soundTriunghi6 = true;
			this.soundScarita   = true;
			this.soundScarita2  = true;
			this.soundScandurita = true;
			this.soundScandurita2 = true;	
		}
		
		
		createWorld();
				
		// The background is centred on the camera size and placed at z −1, behind everything else.
		CCSprite bgw1l = G.mySpriteWithFile("bgw1l.png");
		bgw1l.setPosition(CGPoint.ccp(G.camera_width/2, G.camera_height/2));
		addChild(bgw1l, -1);
		
		// Three pickups. Their positions mix scaled offsets from the left and bottom with offsets
		// measured back from camera_width or camera_height.
		createTipInWorld(CGPoint.ccp(150 * G.scaled_width, 40 * G.scaled_height));
		createTipInWorld(CGPoint.ccp(60 * G.scaled_width, G.camera_height - 380 * G.scaled_height));
		createTipInWorld(CGPoint.ccp(G.camera_width - 60 * G.scaled_width, 250 * G.scaled_height));
		// Common shares this layer's world, so tick steps any bodies it adds there and syncs them
		// too if their user data is a sprite. It also receives two scaled points and the value 16.
		Common CommonEllements = new Common(_world,
		         CGPoint.ccp(110 * G.scaled_width, 200 * G.scaled_height),
		         CGPoint.ccp(270 * G.scaled_width, 40 * G.scaled_height), 16);
		addChild(CommonEllements, 2);
		
		
		// Triangle tags 101 to 106 are what tick matches against tag 11. Every angle is a multiple
		// of π/2, which turns the right angle to a different corner; 2π on the last one equals no
		// rotation.
		createTriangleWithPos(CGPoint.ccp(190 * G.scaled_width, 37 * G.scaled_height),(float) (Math.PI/2),101);
		createTriangleWithPos(CGPoint.ccp(190 * G.scaled_width, 295 * G.scaled_height),(float) Math.PI,102);
		createTriangleWithPos(CGPoint.ccp(120 * G.scaled_width, 295 * G.scaled_height),(float) ((Math.PI * 3)/2f),103);
		createTriangleWithPos(CGPoint.ccp(40 * G.scaled_width, 417 * G.scaled_height),(float) ((Math.PI * 3)/2f),104);
		createTriangleWithPos(CGPoint.ccp(278 * G.scaled_width, 417 * G.scaled_height),(float) ((Math.PI)),105);
		createTriangleWithPos(CGPoint.ccp(40 * G.scaled_width, 37 * G.scaled_height),(float) ((Math.PI * 2)),106);
		
		
		// The boards use tags 123 to 126: two G.scarita_verticala pieces, both unrotated, and two
		// G.scandurita pieces, one of them turned by π/2.
		addNewBodyWithCoords(CGPoint.ccp(G.camera_width/2+72 * G.scaled_width,70 * G.scaled_height), 0, G.scarita_verticala, 123);
		addNewBodyWithCoords(CGPoint.ccp(G.camera_width/2+72 * G.scaled_width,260 * G.scaled_height), 0, G.scarita_verticala,124);
		addNewBodyWithCoords(CGPoint.ccp(G.camera_width/2-50 * G.scaled_width,150 * G.scaled_height),(float) (Math.PI/2f),G.scandurita,125);
		addNewBodyWithCoords(CGPoint.ccp(G.camera_width/2-15 * G.scaled_width,200 * G.scaled_height),0,G.scandurita,126);
		
		
		
	
		
		
		
		
		// Calls tick every frame, passing that frame's delta time.
		schedule("tick");
	}
	
	
	/**
	 * Contact handling must follow the step, because the listener fills _contacts during it;
	 * sprite syncing comes between the two.
	 */
	public void tick(float dt){
	               
                // Instruct the _world to perform a single step of simulation. It is
                // generally best to keep the time step and iterations fixed.
                _world.step(dt, 10, 10);
	 
                // Iterate over the bodies in the _physics world
                for (Iterator<Body> b = _world.getBodies(); b.hasNext();) {
                        Body body = b.next();
	 
                        // Only bodies with user data are synced, and the ground body has none. Any
                        // user data present is cast to CCSprite, so every body given user data
                        // must hold a sprite.
                        if (body.getUserData() != null) {
                                // Synchronize the Sprites position and rotation with the corresponding
                                // body
                                CCSprite sprite = (CCSprite) body.getUserData();
                                // Converts back to pixels by multiplying by PTM_RATIO; for
                                // example, a body at (5, 2.5) with PTM_RATIO 32 puts its sprite at
                                // (160, 80).
                                sprite.setPosition(CGPoint.ccp(body.getPosition().x * G.PTM_RATIO,
                                                body.getPosition().y * G.PTM_RATIO));
                                sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
                        }
                }
	 
	  
                // Bodies are only queued here and destroyed after the loop, so the fixtures stored
                // in later contacts still belong to live bodies while they are compared.
                Vector<Body> toDestroy = new Vector<Body>();
                // A single contact can trigger a wall sound and then also go through the tag
                // checks below; the four wall checks are separate ifs, not an else-if chain.
                for (int i = 0; i < contactListener._contacts.size(); i++) {
                        MyContactListener.MyContact contact = contactListener._contacts.get(i);
 
                        // collision with a wall, play its sound once                                              
                      
     
 
                        if (contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture) {
                        	// The sound plays only if the bottom wall was not the last thing to
                        	// sound; afterwards soundDown is the only flag left set.
                        	if(!soundDown){
                        		G.effectPlay(G.sunetperetejos);
                        		soundDown = true; soundLeft = false; soundRight = false; soundUp = false;
                   			 soundTriunghi = false;
        					 soundTriunghi2 = false;
        					 soundTriunghi3 = false;
        					 soundTriunghi4 = false;
        					 soundTriunghi5 = false;
        					 soundTriunghi6 = false; 
        					 soundScarita = false;
        					 soundScarita2 = false;
        					 soundScandurita = false;
        					 soundScandurita2 = false;
                        	}
                        		
                        }
                        if (contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture) {
                        	if(!soundLeft){
                        		G.effectPlay(G.sunetperetestanga);
                        		 soundDown = false; soundLeft = true; soundRight = false; soundUp = false;
                    			 soundTriunghi = false;
         					 soundTriunghi2 = false;
         					 soundTriunghi3 = false;
         					 soundTriunghi4 = false;
         					 soundTriunghi5 = false;
         					 soundTriunghi6 = false;
         					 soundScarita = false;
         					 soundScarita2 = false;
         					 soundScandurita = false;
         					 soundScandurita2 = false;
                        	}
                        	
                        }
                        if (contact.fixtureA == _upFixture || contact.fixtureB == _upFixture) {
                        	if(!soundUp){
                        		G.effectPlay(G.sunetperetesus);
                        		 soundDown = false; soundLeft = false; soundRight = false; soundUp = true;
                 			 soundTriunghi = false;
      					 soundTriunghi2 = false;
      					 soundTriunghi3 = false;
      					 soundTriunghi4 = false;
      					 soundTriunghi5 = false;
      					 soundTriunghi6 = false;
      					 soundScarita = false;
      					 soundScarita2 = false;
      					 soundScandurita = false;
      					 soundScandurita2 = false;
                        	}
                        	
                        }
                        if (contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture) {
                        	if(!soundRight){
                        		G.effectPlay(G.sunetperetedreapta);
                        		 soundDown = false; soundLeft = false; soundRight = true; soundUp = false;
                 			 soundTriunghi = false;
      					 soundTriunghi2 = false;
      					 soundTriunghi3 = false;
      					 soundTriunghi4 = false;
      					 soundTriunghi5 = false;
      					 soundTriunghi6 = false;
      					 soundScarita = false;
      					 soundScarita2 = false;
      					 soundScandurita = false;
      					 soundScandurita2 = false;
                        	}
                        		
                        }
     
     
                        // Tag checks need sprites on both bodies. A wall contact involves the
                        // ground body, which has no user data, so it never reaches the tag chain.
                        Body bodyA = contact.fixtureA.getBody();
                        Body bodyB = contact.fixtureB.getBody();
                        if (bodyA.getUserData() != null && bodyB.getUserData() != null) {
                                
                         CCSprite spriteA = (CCSprite) bodyA.getUserData();
                                 CCSprite spriteB = (CCSprite) bodyB.getUserData();
                                // Sprite A = tip (tag 69), Sprite B = tag 11
                                if (spriteA.getTag() == 69 && spriteB.getTag() == 11) {
                                       // Only the pickup's body is queued; the tag-11 body stays
                                       // in the world.
                                       toDestroy.add(bodyA);
                                       // The pickup sound is gated by soundOff alone, not by a
                                       // flag, so it plays once for each such contact in the list.
                                       if(!soundOff)G.effectPlay(G.sunetbanut);
                                           
                              }
                                 // Sprite B = tip (tag 69), Sprite A = tag 11
                                else if (spriteA.getTag() == 11 && spriteB.getTag() == 69) {
                                      toDestroy.add(bodyB);
                                      if(!soundOff)G.effectPlay(G.sunetbanut);
                                       
                                 }else if((spriteA.getTag() == 11 && spriteB.getTag() == 101)
                               		   || (spriteA.getTag() == 101 && spriteB.getTag() == 11)){
                              	  // Triangle tags 101 to 106 each have their own flag but share
                              	  // one effect, so hitting the same triangle twice in a row plays
                              	  // it once, while moving between two triangles plays it each
                              	  // time.
                              	  if(!soundTriunghi){
                                   G.effectPlay(G.sunettriunghi);
                                   soundTriunghi = true; soundTriunghi2 = false; soundTriunghi3 = false; 
                                   soundTriunghi4 = false; soundTriunghi5 = false; soundTriunghi6 = false; 
                                   soundDown = false; soundLeft = false; soundRight = false; soundUp = false;
                            	   soundScarita = false;soundScarita2 = false; soundScandurita = false; soundScandurita2 = false;
                                 }  
                                 }else if((spriteA.getTag() == 11 && spriteB.getTag() == 102)
                                		   || (spriteA.getTag() == 102 && spriteB.getTag() == 11)){
                                	  if(!soundTriunghi2){
                                    G.effectPlay(G.sunettriunghi);
                                    soundTriunghi = false; soundTriunghi2 = true; soundTriunghi3 = false; 
                                    soundTriunghi4 = false; soundTriunghi5 = false; soundTriunghi6 = false; 
                                    soundDown = false; soundLeft = false; soundRight = false; soundUp = false;
                                    soundScarita = false; soundScarita2 = false; soundScandurita = false; soundScandurita2 = false;
                                   } 
                                 }else if((spriteA.getTag() == 11 && spriteB.getTag() == 103)
                                		   || (spriteA.getTag() == 103 && spriteB.getTag() == 11)){
                                	  if(!soundTriunghi3){
                                    G.effectPlay(G.sunettriunghi);
                                    soundTriunghi = false; soundTriunghi2 = false; soundTriunghi3 = true; 
                                    soundTriunghi4 = false; soundTriunghi5 = false; soundTriunghi6 = false; 
                                    soundDown = false; soundLeft = false; soundRight = false; soundUp = false;
                                    soundScarita = false; soundScarita2 = false; soundScandurita = false; soundScandurita2 = false;
                                    } 
                                 }else if((spriteA.getTag() == 11 && spriteB.getTag() == 104)
                                		   || (spriteA.getTag() == 104 && spriteB.getTag() == 11)){
                                	  if(!soundTriunghi4){
                                    G.effectPlay(G.sunettriunghi);
                                    soundTriunghi = false; soundTriunghi2 = false; soundTriunghi3 = false; 
                                    soundTriunghi4 = true; soundTriunghi5 = false; soundTriunghi6 = false; 
                                    soundDown = false; soundLeft = false; soundRight = false; soundUp = false;
                                    soundScarita = false; soundScarita2 = false; soundScandurita = false; soundScandurita2 = false;
                                   } 
                                 }else if((spriteA.getTag() == 11 && spriteB.getTag() == 105)
                                		   || (spriteA.getTag() == 105 && spriteB.getTag() == 11)){
                                	  if(!soundTriunghi5){
                                    G.effectPlay(G.sunettriunghi);
                                    soundTriunghi = false; soundTriunghi2 = false; soundTriunghi3 = false; 
                                    soundTriunghi4 = false; soundTriunghi5 = true; soundTriunghi6 = false; 
                                    soundDown = false; soundLeft = false; soundRight = false; soundUp = false;
                                    soundScarita = false; soundScarita2 = false; soundScandurita = false; soundScandurita2 = false;
                                   } 
                                 }else if((spriteA.getTag() == 11 && spriteB.getTag() == 106)
                                		   || (spriteA.getTag() == 106 && spriteB.getTag() == 11)){
                                	  if(!soundTriunghi6){
                                    G.effectPlay(G.sunettriunghi);
                                    soundTriunghi = false; soundTriunghi2 = false; soundTriunghi3 = false; 
                                    soundTriunghi4 = false; soundTriunghi5 = false; soundTriunghi6 = true; 
                                    soundDown = false; soundLeft = false; soundRight = false; soundUp = false;
                                    soundScarita = false; soundScarita2 = false; soundScandurita = false; soundScandurita2 = false;
                                   } 
                                 }else if((spriteA.getTag() == 11 && spriteB.getTag() == 123)
                             		   || (spriteA.getTag() == 123 && spriteB.getTag() == 11)){
                             	  // Tags 123 and 124 share the scarita effect, and each keeps its
                             	  // own flag.
                             	  if(!soundScarita){
                                G.effectPlay(G.sunetscarita_verticala);
                                soundTriunghi = false; soundTriunghi2 = false; soundTriunghi3 = false; 
                                soundTriunghi4 = false; soundTriunghi5 = false; soundTriunghi6 = false; 
                                soundDown = false; soundLeft = false; soundRight = false; soundUp = false;
                                soundScarita = true; soundScarita2 = false; soundScandurita = false; soundScandurita2 = false;
                               } 
                             }else if((spriteA.getTag() == 11 && spriteB.getTag() == 124)
                            		   || (spriteA.getTag() == 124 && spriteB.getTag() == 11)){
                            	   if(!soundScarita2){
                            	   G.effectPlay(G.sunetscarita_verticala);
                            	   soundTriunghi = false; soundTriunghi2 = false; soundTriunghi3 = false; 
                                   soundTriunghi4 = false; soundTriunghi5 = false; soundTriunghi6 = false; 
                                   soundDown = false; soundLeft = false; soundRight = false; soundUp = false;
                            	   soundScarita = false; soundScarita2 = true; soundScandurita = false; soundScandurita2 = false;
                            	  } 
                             }else if((spriteA.getTag() == 11 && spriteB.getTag() == 125)
                                		   || (spriteA.getTag() == 125 && spriteB.getTag() == 11)){
                                	   // Tags 125 and 126 share the scandurita effect in the same
                                	   // way.
                                	   if(!soundScandurita){
                                	   G.effectPlay(G.sunetscandurita);
                                	   soundTriunghi = false; soundTriunghi2 = false; soundTriunghi3 = false; 
                                       soundTriunghi4 = false; soundTriunghi5 = false; soundTriunghi6 = false; 
                                       soundDown = false; soundLeft = false; soundRight = false; soundUp = false;
                                	   soundScarita = false; soundScarita2 = false; soundScandurita = true; soundScandurita2 = false;
                                	  } 
                                 }else if((spriteA.getTag() == 11 && spriteB.getTag() == 126)
                                		   || (spriteA.getTag() == 126 && spriteB.getTag() == 11)){
                                	   if(!soundScandurita2){
                                	   G.effectPlay(G.sunetscandurita);
                                	   soundTriunghi = false; soundTriunghi2 = false; soundTriunghi3 = false; 
                                       soundTriunghi4 = false; soundTriunghi5 = false; soundTriunghi6 = false; 
                                       soundDown = false; soundLeft = false; soundRight = false; soundUp = false;
                                	   soundScarita = false; soundScarita2 = false; soundScandurita= false; soundScandurita2 = true;
                                	  } 
                                 }     
                        }
                }
     
                // Remove the collected tips from the world
                for (int i = 0; i < toDestroy.size(); i++) {
                        Body body = toDestroy.get(i);
                        // The user-data check guards only the sprite handling and the count; the
                        // body itself is destroyed either way.
                        if (body.getUserData() != null) {
                                // starNumber rises once per queued body and is copied into
                                // GameManager each time, so starsNr tracks the running total.
                                starNumber++;
                                CCSprite sprite = (CCSprite) body.getUserData();
                                sprite.setColor(ccColor3B.ccRED);
                                // Passing true as cleanup also stops the sprite's running actions,
                                // including its endless frame animation.
                                this.removeChild(sprite, true);
                                GameManager.sharedGameManager().starsNr = starNumber;
                        }
                        // Destroying the body removes its sensor fixture as well, so that pickup
                        // produces no further contacts.
                        _world.destroyBody(body);
                        
                }
        }
	
	/**
	 * Leaves the level by asking GameManager to run the level-select scene.
	 */
	public void play(){
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
	}

	
	/**
	 * The ground body reference is dropped first, then the layer's own exit runs, then the world
	 * is disposed, which frees the native Box2D memory of every body and fixture in it. After
	 * this, neither _world nor any of those bodies may be used.
	 */
	@Override
	public void onExit()
	{	       
		_groundBody = null;
		super.onExit();
		_world.dispose();
	}
	
	
	
}
