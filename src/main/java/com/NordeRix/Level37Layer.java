/*
 * Builds and runs one level: a Box2D world without gravity, bounded by four edge walls, holding
 * three static shapes from a shape cache, a triangle, a poison puddle and three animated tips.
 * Every body made here, except the ground body that owns the walls, stores its sprite as user
 * data. The constructor loads assets, creates the world before any body that needs it, hands the
 * world to a Common node and schedules tick. Each frame tick steps the world, copies body
 * positions and angles to sprites, then walks the contacts gathered by MyContactListener to play
 * latched sounds, queue tips and the puddle for removal, and update GameManager. Queued bodies are
 * destroyed only after the contact loop, and onExit frees the world.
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

public class Level37Layer extends CCLayer{
    
    /**
     * The one physics world; every create method, tick and the Common node added in the
     * constructor work on it, and onExit disposes it.
     */
    World _world;
    /**
     * Static body at the origin that owns the four wall fixtures; it has no user data, so tick's
     * sprite sync skips it.
     */
    Body _groundBody;
    /**
     * The wall fixtures are kept so tick can tell which wall a contact touched by fixture
     * identity, since walls have no sprite or tag.
     */
    Fixture _bottomFixture;
	Fixture _leftFixture;
	Fixture _upFixture;
	Fixture _rightFixture;
    /**
     * Reused for all four walls and disposed at the end of createWorld, so it must not be used
     * afterwards.
     */
    PolygonShape groundBox;
    /**
     * Collects contacts while the world steps; tick reads its _contacts list right after each
     * step.
     */
    MyContactListener contactListener;

    // Builds the physics world and the four walls of the play area
    private void createWorld()
    {
        CGSize winSize = CCDirector.sharedDirector().winSize();
        // Zero gravity: nothing in this class applies a force, so bodies here move only through
        // what other code does to them.
        Vector2 gravity = new Vector2(0.0f, 0.0f);
        Vector2[] edge = new Vector2[2];
        // Lets bodies at rest sleep, so the step skips them until something wakes them.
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

        // Each wall is one segment between two corners offset from the window's right and top: x
        // from width-311 to width-10, y from height-473 to height-33, all scaled. With a 320x480
        // window and scale 1 that is a box from (9,7) to (310,447) in points, then divided by
        // G.PTM_RATIO.
        edge[0] = new Vector2((winSize.width - 311*G.scaled_width) / G.PTM_RATIO, (winSize.height - 473*G.scaled_height) / G.PTM_RATIO);
        edge[1] = new Vector2((winSize.width - 10*G.scaled_width) / G.PTM_RATIO, (winSize.height - 473*G.scaled_height) / G.PTM_RATIO);
        // Box2D copies the shape into each fixture, so overwriting groundBox for the next wall
        // leaves walls already created unchanged.
        groundBox.set(edge);
        _bottomFixture = _groundBody.createFixture(groundBoxDef);

        edge[0] = new Vector2((winSize.width - 311*G.scaled_width) / G.PTM_RATIO, (winSize.height - 473*G.scaled_height) / G.PTM_RATIO);
        edge[1] = new Vector2((winSize.width - 311*G.scaled_width) / G.PTM_RATIO, (winSize.height - 33*G.scaled_height) / G.PTM_RATIO);
        groundBox.set(edge);
        _leftFixture = _groundBody.createFixture(groundBoxDef);

        edge[0] = new Vector2((winSize.width - 311*G.scaled_width) / G.PTM_RATIO, (winSize.height - 33*G.scaled_height) / G.PTM_RATIO);
        edge[1] = new Vector2((winSize.width - 10*G.scaled_width) / G.PTM_RATIO, (winSize.height - 33*G.scaled_height) / G.PTM_RATIO);
        groundBox.set(edge);
        _upFixture = _groundBody.createFixture(groundBoxDef);

        edge[0] = new Vector2((winSize.width - 10*G.scaled_width) / G.PTM_RATIO, (winSize.height - 33*G.scaled_height) / G.PTM_RATIO);
        edge[1] = new Vector2((winSize.width - 10*G.scaled_width) / G.PTM_RATIO, (winSize.height - 473*G.scaled_height) / G.PTM_RATIO);
        groundBox.set(edge);
        _rightFixture = _groundBody.createFixture(groundBoxDef);
        // Can be disposed here because each fixture holds its own copy of the shape.
        groundBox.dispose();
    }

    // Builds a static body from the shape cache with the matching sprite
    private void createBodyWithSprite(String spriteName, CGPoint pos, int tag)
    {
        // The tag is how tick recognises this body in contacts: 123, 124 and 125 each select their
        // own sound latch.
        CCSprite launchRamp = G.mySpriteWithFile(String.format("%s.png", spriteName), true);
        addChild(launchRamp, 1, tag);
        launchRamp.setPosition(pos);

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        // Body position is the sprite position divided by G.PTM_RATIO; tick multiplies by the same
        // ratio each frame to place the sprite.
        bodyDef.position.set(pos.x / G.PTM_RATIO, pos.y / G.PTM_RATIO);
        Body floatingHouseBody = _world.createBody(bodyDef);
        floatingHouseBody.setUserData(launchRamp);

        // Fixtures come from the entry named spriteName in the file the constructor loaded, so
        // that load must happen before this call.
        GB2ShapeCache.sharedShapeCache().addFixturesToBody(floatingHouseBody, spriteName);
        // The anchor from the same shape entry lines the image up with the fixture outline around
        // the body origin.
        launchRamp.setAnchorPoint(GB2ShapeCache.sharedShapeCache().anchorPointForShape(spriteName));
    }

    // Animated collectible (tag 69) with a circular sensor
    private void createTipInWorld(CGPoint pPos)
    {
        // Loaded on every call; frames 1.png to 12.png must be in the cache before the loop looks
        // them up.
        CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
        CCSprite tipOne = G.mySpriteWithFile("1.png", true);
        tipOne.setPosition(pPos);
        addChild(tipOne, 1, 69);

        ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
        for(int i = 1; i <= 12; i++)
        {
            CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png", i));
            walkAnimFrames.add(frame);
        }
        // Twelve frames at 0.1 s each give a 1.2 s loop repeated forever.
        CCAction animation = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames), false));
        tipOne.runAction(animation);

        BodyDef ballBodyDef = new BodyDef();
        ballBodyDef.type = BodyDef.BodyType.StaticBody;
        ballBodyDef.position.set(tipOne.getPosition().x / G.PTM_RATIO, tipOne.getPosition().y / G.PTM_RATIO);
        Body tipBody = _world.createBody(ballBodyDef);
        tipBody.setUserData(tipOne);

        CircleShape circle = new CircleShape();
        // Radius is 15 points times G.scaled_width. As a sensor it reports contacts without
        // pushing the touching body, so tick can collect the tip.
        circle.setRadius(15.0f * G.scaled_width / G.PTM_RATIO);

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
     * Static triangular obstacle whose sprite and body share position and angle; tag 104 selects
     * the triangle sound latch in tick.
     */
    private void createTriangleWithPos(CGPoint p, float angle, int tag)
    {
        CCSprite sWall = G.mySpriteWithFile("triunghi.png");
        sWall.setPosition(p);
        // Box2D angles are counter-clockwise radians and cocos2d rotation is clockwise degrees,
        // hence the negation; the constructor's PI/2 gives -90.
        sWall.setRotation(-1*ccMacros.CC_RADIANS_TO_DEGREES(angle));
        addChild(sWall, 1, tag);

        BodyDef bodyDef = new BodyDef();
        bodyDef.angle = angle;
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);
        Body body = _world.createBody(bodyDef);
        body.setUserData(sWall);

        PolygonShape dynamicBox = new PolygonShape();
        // Right triangle with its right angle at (-30,-30) and 59-point legs along +x and +y,
        // divided by G.PTM_RATIO but not multiplied by G.scaled_width.
        Vector2[] verts = {
            new Vector2(-30.0f / G.PTM_RATIO, -30.0f / G.PTM_RATIO),
            new Vector2(29.0f / G.PTM_RATIO, -30.0f / G.PTM_RATIO),
            new Vector2(-30.0f / G.PTM_RATIO, 29.0f / G.PTM_RATIO)
        };
        dynamicBox.set(verts);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = dynamicBox;
        fixtureDef.density = 0.6f;
        fixtureDef.friction = 3.0f;
        fixtureDef.restitution = 0.5f;
        body.createFixture(fixtureDef);
        dynamicBox.dispose();
    }
    
    /**
     * Set to 0 in the constructor and raised by one for each tip body destroyed in tick.
     */
    int starNumber;

    // Poison puddle (tag 20) with a box sensor
    private void createPoisonWithPos(CGPoint p)
    {
        CCSprite puddle = G.mySpriteWithFile("otrava.png");
        puddle.setPosition(p);
        addChild(puddle, 1, 20);

        BodyDef puddleBodyDef = new BodyDef();
        puddleBodyDef.type = BodyDef.BodyType.DynamicBody;
        puddleBodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);
        Body puddleBody = _world.createBody(puddleBodyDef);
        puddleBody.setUserData(puddle);

        PolygonShape dynamicPuddle = new PolygonShape();
        // Half-extents are half the sprite's content size, divided by G.PTM_RATIO and scaled. For
        // example, a 40x20 image at scale 1 with a ratio of 32 gives 0.625 by 0.3125.
        dynamicPuddle.setAsBox(puddle.getContentSize().width / G.PTM_RATIO / 2 * G.scaled_width,
                puddle.getContentSize().height / G.PTM_RATIO / 2 * G.scaled_height);

        FixtureDef puddleShapeDef = new FixtureDef();
        puddleShapeDef.shape = dynamicPuddle;
        puddleShapeDef.density = 0.0f;
        puddleShapeDef.friction = 0.0f;
        puddleShapeDef.restitution = 0.0f;
        // A sensor lets the touching sprite pass through while tick reacts to the contact.
        puddleShapeDef.isSensor = true;
        puddleBody.createFixture(puddleShapeDef);
        dynamicPuddle.dispose();
    }
    
    CCParticleSystem fire;
    
    /**
     * One latch per surface: true means that surface's sound played last. Tick plays a surface
     * sound only while its latch is false, then sets that latch and clears the rest. Resting or
     * bouncing on one surface therefore plays its sound once, until another surface is hit.
     */
    boolean soundOff;
    boolean soundUp;
    boolean soundRight;
    boolean soundLeft;
    boolean soundDown;
    boolean soundCurba1;
    boolean soundCurba2;
    boolean soundCurba3;
    boolean soundTriunghi;
    
    public Level37Layer()
    {
        CGSize winSize = CCDirector.sharedDirector().winSize();
        starNumber = 0;
    	// Shape and frame data are loaded before any body or sprite below uses them.
    	GB2ShapeCache.sharedShapeCache().addShapesWithFile("corpuriBox2d.plist");
        
    	CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("corpuriBatch.plist");
    	
    	CCSprite bgw3 = G.mySpriteWithFile("bgw3.png");
    	bgw3.setPosition(winSize.width / 2, winSize.height / 2);
    	addChild(bgw3,-1);
    	
    	CCSprite bw3 = G.mySpriteWithFile("bw3.png");
    	bw3.setPosition(winSize.width / 2, winSize.height / 2);
    	addChild(bw3,0);
    	
    	// soundOff takes the stored soundOn setting, defaulting to false, and seeds every latch.
    	// When it is true all latches start true, and tick only clears latches after playing a
    	// sound, so wall and shape sounds never play; the tip and poison sounds check soundOff
    	// directly.
    	soundOff = G.getUserSetting("soundOn", false);
		if(soundOff==false)
		{
			soundUp = false;
			soundRight = false;
			soundLeft = false;
			soundDown = false;
			soundCurba1 = false;
			soundCurba2 = false;
			soundCurba3 = false;
			soundTriunghi = false;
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
			soundTriunghi = true;
		}
        
        // Must run before the create calls below, which all add bodies to _world.
        createWorld();

    	// Tags 123, 124, 125 and 104 given here must match the tag checks in tick.
    	createBodyWithSprite("corp1", CGPoint.ccp(197*G.scaled_width, winSize.height - 146*G.scaled_height),123);
    	createBodyWithSprite("corp2", CGPoint.ccp(100*G.scaled_width, winSize.height - 146*G.scaled_height),124);
    	createBodyWithSprite("corp3", CGPoint.ccp(10*G.scaled_width, winSize.height - 320*G.scaled_height),125);
    	createTriangleWithPos(CGPoint.ccp(145*G.scaled_width, winSize.height - 290*G.scaled_height), (float)Math.PI/2, 104);
    	
		// A single puddle; tick queues it for removal on its first contact with a tag-11 sprite.
		createPoisonWithPos(CGPoint.ccp(80*G.scaled_width, 300*G.scaled_height));

        // Each tip is tagged 69; collecting one in tick raises starNumber by one, so this level
        // yields at most three.
        createTipInWorld(CGPoint.ccp(80*G.scaled_width, 260*G.scaled_height));
        createTipInWorld(CGPoint.ccp(280*G.scaled_width, 250*G.scaled_height));
        createTipInWorld(CGPoint.ccp(210*G.scaled_width, 420*G.scaled_height));
        
        // Common receives the same world, two points and the value 37, and is drawn above the
        // level sprites at z 2.
        Common commonEllements = new Common(_world, CGPoint.ccp(50*G.scaled_width, 400*G.scaled_height), CGPoint.ccp(280*G.scaled_width, 50*G.scaled_height), 37);
        addChild(commonEllements, 2);
        
        // tick then runs every frame until the node exits.
        schedule("tick");
    }

    
    public void reloadGame(){
    	// Rebuilds this level through GameManager, which runs the level 37 scene again.
    	GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel37Scene);
    }
    
    
    
    public void tick(float dt)
    {
    	// Uses 10 velocity and 10 position iterations; dt is the frame time, so the step length
    	// follows the frame rate.
    	_world.step(dt, 10, 10);
    	Iterator<Body> pos = _world.getBodies();
    	
    	while(pos.hasNext())
        {
    		Body body = pos.next();
    		// Any body with user data is cast to CCSprite; the wall body has none and is skipped.
    		if(body.getUserData() != null)
    		{
    			CCSprite sprite = (CCSprite)body.getUserData();
    			sprite.setPosition(CGPoint.ccp(body.getPosition().x * G.PTM_RATIO, body.getPosition().y * G.PTM_RATIO));
    			sprite.setRotation(-1*ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
    		}
        }
    	
        // Bodies are only collected during the contact loop and destroyed after it, because the
        // contacts being read can refer to fixtures of those bodies.
        Vector<Body> toDestroy = new Vector<Body>();
        for(int i = 0; i < contactListener._contacts.size(); i++)
        {
            MyContactListener.MyContact contact = contactListener._contacts.get(i);
            // The four wall checks are separate ifs, not else-if. A wall contact also reaches the
            // tag checks below, which skip it because the ground body has no user data.
            if(contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture)
            {
				if(!soundDown)
				{
					G.effectPlay(G.sunetperetejos);
					soundDown = true;
					soundLeft = false;
					soundRight = false;
					soundUp = false;
					soundCurba1 = false;
            		soundCurba2 = false;
            		soundCurba3 = false;
            		soundTriunghi = false;
				}
            }
            
            if(contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture)
            {
				if(!soundLeft)
				{
					G.effectPlay(G.sunetperetestanga);
					soundDown = false;
					soundLeft = true;
					soundRight = false;
					soundUp = false;
					soundCurba1 = false;
            		soundCurba2 = false;
            		soundCurba3 = false;
            		soundTriunghi = false;
				}
            }
            if(contact.fixtureA == _upFixture || contact.fixtureB == _upFixture)
            {
				if(!soundUp)
				{
					G.effectPlay(G.sunetperetesus);
					soundDown = false;
					soundLeft = false;
					soundRight = false;
					soundUp = true;
					soundCurba1 = false;
            		soundCurba2 = false;
            		soundCurba3 = false;
            		soundTriunghi = false;
				}
            }
            if(contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture)
            {
				if(!soundRight)
				{
					G.effectPlay(G.sunetperetedreapta);
					soundDown = false;
					soundLeft = false;
					soundRight = true;
					soundUp = false;
					soundCurba1 = false;
            		soundCurba2 = false;
            		soundCurba3 = false;
            		soundTriunghi = false;
				}
            }
            
            // Tags are read only when both bodies carry user data, and both are cast to CCSprite.
            Body bodyA = contact.fixtureA.getBody();
            Body bodyB = contact.fixtureB.getBody();
            if(bodyA.getUserData() != null && bodyB.getUserData() != null)
            {
                CCSprite spriteA = (CCSprite)bodyA.getUserData();
                CCSprite spriteB = (CCSprite)bodyB.getUserData();
                
                // Tag 69 with tag 11: whichever side the tip is on, only the tip body is queued.
                if(spriteA.getTag() == 69 && spriteB.getTag() == 11)
                {
                	toDestroy.add(bodyA);
                	if(!soundOff)
                		G.effectPlay(G.sunetbanut);
                }
                else if(spriteA.getTag() == 11 && spriteB.getTag() == 69)
                {
                	toDestroy.add(bodyB);
                	if(!soundOff)
                		G.effectPlay(G.sunetbanut);
                }
                
                else if(spriteA.getTag() == 20 && spriteB.getTag() == 11)
                {
                	// The tag-11 sprite turns magenta and the puddle body is queued; plateIsPoison
                	// is set here and again when the puddle is destroyed.
                	spriteB.setColor(ccColor3B.ccMAGENTA);
                	GameManager.sharedGameManager().plateIsPoison = true;
                	if(!soundOff)
                		G.effectPlay(G.sunetotrava);
                	toDestroy.add(bodyA);
                }
                
                else if(spriteA.getTag() == 11 && spriteB.getTag() == 20)
                {
                	spriteA.setColor(ccColor3B.ccMAGENTA);
                	if(!soundOff)
                		G.effectPlay(G.sunetotrava);
                	GameManager.sharedGameManager().plateIsPoison = true;
                	toDestroy.add(bodyB);
                }
				else if((spriteA.getTag() == 11 && spriteB.getTag() == 123)
						|| (spriteA.getTag() == 123 && spriteB.getTag() == 11))
				{
					if(!soundCurba1)
					{
						G.effectPlay(G.sunettriunghi);
						soundDown = false;
						soundLeft = false;
						soundRight = false;
						soundUp = false;
						soundCurba2 = false;
						soundCurba1 = true;
						soundCurba3 = false;
						soundTriunghi = false;
					}
				}
				else if((spriteA.getTag() == 11 && spriteB.getTag() == 124)
						|| (spriteA.getTag() == 124 && spriteB.getTag() == 11))
				{
					if(!soundCurba2)
					{
						G.effectPlay(G.sunettriunghi);
						soundDown = false;
						soundLeft = false;
						soundRight = false;
						soundUp = false;
						soundCurba1 = false;
						soundCurba2 = true;
						soundCurba3 = false;
						soundTriunghi = false;
					}
				}
				else if((spriteA.getTag() == 11 && spriteB.getTag() == 125)
						|| (spriteA.getTag() == 125 && spriteB.getTag() == 11))
				{
					if(!soundCurba3)
					{
						G.effectPlay(G.sunettriunghi);
						soundDown = false;
						soundLeft = false;
						soundRight = false;
						soundUp = false;
						soundCurba2 = false;
						soundCurba1 = false;
						soundCurba3 = true;
						soundTriunghi = false;
					}
				}
				else if((spriteA.getTag() == 11 && spriteB.getTag() == 104)
						|| (spriteA.getTag() == 104 && spriteB.getTag() == 11))
				{
					if(!soundTriunghi)
					{
						G.effectPlay(G.sunettriunghi);
						soundDown = false;
						soundLeft = false;
						soundRight = false;
						soundUp = false;
						soundCurba1 = false;
						soundCurba2 = false;
						soundCurba3 = false;
						soundTriunghi = true;
					}
				}
            }
        }
        
        for(int i = 0; i < toDestroy.size(); i++)
        {
        	Body body = toDestroy.get(i);
        	// Each queued body gets a one-second particle burst at its sprite, and its sprite is
        	// removed before the body is destroyed.
        	if(body.getUserData() != null)
        	{
        		// starNumber counts only destroyed tips. It is copied to starsNr when a tip is
        		// removed.
        		CCSprite sprite = (CCSprite)body.getUserData();
        		if(sprite.getTag() == 69)
        		{
        			starNumber++;
        			// Emitter setup is skipped if the file gives no system, but the tip is still
        			// counted and removed.
        			CCParticleSystem starEmitter = CCQuadParticleSystem.particleWithFile("stars.plist");
        			if(starEmitter != null)
        			{
        				starEmitter.setLife(1);
        	        	starEmitter.setPosition(sprite.getPosition());
        				addChild(starEmitter,120);
        				starEmitter.runAction(CCSequence.actions(CCDelayTime.action(1),CCCallFuncN.action(this,"removeParticle")));
        			}
        			
        			G.removeSprite(sprite);
        			GameManager.sharedGameManager().starsNr = starNumber;
        		}
        		else if(sprite.getTag() == 20)
        		{
        			CCParticleSystem poisonEmitter = CCQuadParticleSystem.particleWithFile("cacatPoison.plist");
        			if(poisonEmitter != null)
        			{
        				poisonEmitter.setLife(1);
        				poisonEmitter.setPosition(sprite.getPosition());
        				addChild(poisonEmitter,120);
        				poisonEmitter.runAction(CCSequence.actions(CCDelayTime.action(1),CCCallFuncN.action(this,"removeParticle")));
        			}
        			G.removeSprite(sprite);
        			GameManager.sharedGameManager().plateIsPoison = true;
        		}
        	}
        	// Runs for every queued body, whether or not it had user data.
        	_world.destroyBody(body);
        }
        
        
        
    }

    
    public void removeParticle(Object sender) 
    {
        // sender is the emitter node whose CCCallFuncN sequence ended.
        CCParticleSystem emitter = (CCParticleSystem) sender;
        
        emitter.setVisible(false);
        // Drops the emitter's texture from the shared cache, then removes the node with cleanup,
        // which also stops its actions.
        CCTextureCache.sharedTextureCache().removeTexture(emitter.getTexture());
        emitter.removeFromParentAndCleanup(true);
    }

    
    public void play()
    {
    	GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
    }

    public void onExit()
    {
        _groundBody = null;
        // In cocos2d, super.onExit() stops this node's scheduled selectors, so tick no longer
        // steps the world once dispose frees it.
        super.onExit();
        _world.dispose();
    }
}
