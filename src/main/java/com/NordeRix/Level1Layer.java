/*
 * Builds and runs a level: a zero-gravity Box2D world fenced by four edge walls, three animated
 * static sensor tips, a Common node sharing that world, and a set of tutorial sprites. The
 * constructor creates the world before anything that needs it, then schedules tick every frame and
 * tickHand once a second. tick steps the physics, copies each body's position onto the sprite kept
 * as its user data, plays wall sounds from the contacts MyContactListener records, and removes
 * tips touched by a tag-11 sprite, counting them in starNumber and GameManager. The first touch
 * release clears the tutorial, and cleanup frees the native world and the shared wall shape.
 */
package com.NordeRix;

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
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.config.ccMacros;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class Level1Layer extends CCLayer {
    /**
     * Created in createWorld and shared with Common and every tip body; tick steps it and cleanup
     * disposes it.
     */
    World _world;
    Body _groundBody;
    PolygonShape groundBox;
    CCSprite reload,
            hand,
            pause,
            collect,
            fiveSec,
            rigla;
    /**
     * Its _contacts list is read each tick to find wall hits and tip pickups.
     */
    MyContactListener contactListener;
    boolean tutorialOn = true;
    /**
     * Counts destroyed tips and is copied to GameManager.starsNr after each one.
     */
    int starNumber = 0;

    /**
     * When this is true, all four wall flags start true, so no wall sound ever plays: a wall sound
     * only plays while its flag is false, and only playing one clears the others.
     */
    boolean soundOff = G.getUserSetting("soundOn", false);
    boolean soundUp, soundRight, soundLeft, soundDown;
    /**
     * Kept so tick can match contact fixtures against each wall by reference.
     */
    Fixture _leftFixture, _rightFixture, _upFixture, _bottomFixture;

    /**
     * Builds the world and its closed rectangular boundary; must run before Common or
     * createTipInWorld, which both need _world.
     */
    public void createWorld() {
        CGSize s = CCDirector.sharedDirector().winSize();

        // gravity direction << 0,-10>> is down << 10,0 >> is right << -10,0>> is left << 0,10>> is up<<0,0>> no gravity
        Vector2 gravity = new Vector2(0.0f, 0.0f);

        // allow bodies at rest to sleep
        boolean doSleep = true;

        // init _world
        _world = new World(gravity, doSleep);
        // collisions between objects on _world are handle in class MyContactListener
        contactListener = new MyContactListener();
        _world.setContactListener(contactListener);


        // init groud _world box
        BodyDef groundBodyDef = new BodyDef();// ground body definition object
        // where you live on _world map
        // bottom left corner
        groundBodyDef.position.set(0, 0);

        // create the body that follows ground body definition
        // is just a reference to the position (shell)
        _groundBody = _world.createBody(groundBodyDef);

        // define ground shape and position
        FixtureDef groundBoxDef = new FixtureDef();// groud _world box fixture
        // use PolygonShape (rectangle shaped) for ground shape

        groundBox = new PolygonShape();
        groundBoxDef.shape = groundBox;
//        bottom wall
        Vector2 vertices[] = new Vector2[2];
        // Corners are offsets from the top-right of the window: x runs from width-311 to width-10
        // and y from height-473 to height-33, scaled and then divided by G.PTM_RATIO. For a
        // 320x480 window with both scale factors 1 that is x 9..310 and y 7..447 before the
        // division.
        vertices[0] = new Vector2((s.width - 311 * G.scaled_width) / G.PTM_RATIO, (s.height - 473 * G.scaled_height) / G.PTM_RATIO);
        vertices[1] = new Vector2((s.width - 10 * G.scaled_width) / G.PTM_RATIO, (s.height - 473 * G.scaled_height) / G.PTM_RATIO);
        // One shape is reused for all four walls; the fixture is created right after each set,
        // because Box2D copies the shape into the fixture, so the next set does not move an
        // earlier wall.
        groundBox.set(vertices);
        _bottomFixture = _groundBody.createFixture(groundBoxDef);

//        left wall
        vertices[0] = new Vector2((s.width - 311 * G.scaled_width) / G.PTM_RATIO, (s.height - 473 * G.scaled_height) / G.PTM_RATIO);
        vertices[1] = new Vector2((s.width - 311 * G.scaled_width) / G.PTM_RATIO, (s.height - 33 * G.scaled_height) / G.PTM_RATIO);
        groundBox.set(vertices);
        _leftFixture = _groundBody.createFixture(groundBoxDef);
//        up wall
        vertices[0] = new Vector2((s.width - 311 * G.scaled_width) / G.PTM_RATIO, (s.height - 33 * G.scaled_height) / G.PTM_RATIO);
        vertices[1] = new Vector2((s.width - 10 * G.scaled_width) / G.PTM_RATIO, (s.height - 33 * G.scaled_height) / G.PTM_RATIO);
        groundBox.set(vertices);
        _upFixture = _groundBody.createFixture(groundBoxDef);
//        right wall
        vertices[0] = new Vector2((s.width - 10 * G.scaled_width) / G.PTM_RATIO, (s.height - 33 * G.scaled_height) / G.PTM_RATIO);
        vertices[1] = new Vector2((s.width - 10 * G.scaled_width) / G.PTM_RATIO, (s.height - 473 * G.scaled_height) / G.PTM_RATIO);
        groundBox.set(vertices);
        _rightFixture = _groundBody.createFixture(groundBoxDef);

    }

    /**
     * Adds one collectible tip at pixel point p: an animated sprite with tag 69 plus a static
     * sensor body carrying that sprite as user data, which is how tick later finds and removes it.
     */
    public void createTipInWorld(CGPoint p) {
        // Runs on every call, so the frames are registered before spriteFrameByName looks up
        // "1.png" to "12.png".
        CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
        CCSprite tip = G.mySpriteWithFile("1.png", true);
        tip.setPosition(p);
        this.addChild(tip, 1, 69);

        ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
        for (int i = 1; i <= 12; ++i) {
            CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(
                    String.format("%d.png", i));
            walkAnimFrames.add(frame);
        }

        // Twelve frames at 0.1 s each make a 1.2 s loop that repeats forever.
        CCAction walkAnim = CCRepeatForever.action(
                CCAnimate.action(
                        CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames), false));

        tip.runAction(walkAnim);

        BodyDef ballBodyDef = new BodyDef();
        ballBodyDef.type = BodyDef.BodyType.StaticBody;
        // The body starts where the sprite is, with the pixel position divided by G.PTM_RATIO;
        // tick then keeps the sprite at the body.
        ballBodyDef.position.set(tip.getPosition().x / G.PTM_RATIO, tip.getPosition().y / G.PTM_RATIO);
        Body tipBody = _world.createBody(ballBodyDef);
        tipBody.setUserData(tip);

        CircleShape circle = new CircleShape();
        // A radius of 15 pixels, scaled by width and divided by G.PTM_RATIO.
        circle.setRadius((float) (15.0 * G.scaled_width / G.PTM_RATIO));
        FixtureDef ballShapeDef = new FixtureDef();
        ballShapeDef.shape = circle;
        ballShapeDef.density = 0.0f;
        ballShapeDef.friction = 1.0f;
        ballShapeDef.restitution = 0.0f;
        // As a sensor the tip produces contacts but does not push anything, so a touching body
        // passes through while tick still sees the contact.
        ballShapeDef.isSensor = true;

        tipBody.createFixture(ballShapeDef);
        // Disposed here because the fixture already holds its own copy of the circle.
        circle.dispose();


    }

    /**
     * Creates the six tutorial overlays and keeps them in fields so ccTouchesEnded can remove
     * them; z orders 21 and 22 place the hand and labels above the Common node at 20.
     */
    public void tutorial() {
        //  reload sprite
        reload = G.mySpriteWithFile("reload.png");
        reload.setPosition(CGPoint.ccp(60 * G.scaled_width, 420 * G.scaled_height));
        this.addChild(reload, 1);
        //  hand sprite
        hand = G.mySpriteWithFile("hand.png");
        hand.setPosition(CGPoint.ccp(240 * G.scaled_width, 60 * G.scaled_height));
        this.addChild(hand, 22);
        //  pause sprite
        pause = G.mySpriteWithFile("pause.png");
        pause.setPosition(CGPoint.ccp(260 * G.scaled_width, 420 * G.scaled_height));
        this.addChild(pause, 1);
        //  collect sprite
        collect = G.mySpriteWithFile("collect.png");
        collect.setPosition(CGPoint.ccp(100 * G.scaled_width, 190 * G.scaled_height));
        this.addChild(collect, 21);
        //  5sec sprite
        fiveSec = G.mySpriteWithFile("5sec.png");
        fiveSec.setPosition(CGPoint.ccp(105 * G.scaled_width, 395 * G.scaled_height));
        this.addChild(fiveSec, 21);
        //rigla de marimi
        rigla = G.mySpriteWithFile("rg.png");
        rigla.setPosition(CGPoint.ccp(210 * G.scaled_width, 210 * G.scaled_height));
        this.addChild(rigla, 21);
    }

    /**
     * Order matters: tutorial and background first, then the world, then Common and the tips that
     * use it, and only then the schedules that step the world.
     */
    public Level1Layer() {
        if (!soundOff) {
            soundUp = false;
            soundRight= false;
            soundLeft= false;
            soundDown= false;
        } else {
            soundUp = true;
            soundRight= true;
            soundLeft= true;
            soundDown= true;
        }
        tutorial();
        CCSprite fundalColect = G.mySpriteWithFile("bgw1l.png");
        fundalColect.setPosition(CGPoint.ccp(G.camera_width / 2, G.camera_height / 2));
        this.addChild(fundalColect, -1);

        createWorld();
        // Common gets the same world, so its bodies collide with the walls and tips made here.
        Common common = new Common(_world, CGPoint.ccp(160 * G.scaled_width, 400 * G.scaled_height), CGPoint.ccp(160 * G.scaled_width, 40 * G.scaled_height), 1);
        this.addChild(common, 20);

        // create tip
        createTipInWorld(CGPoint.ccp(160 * G.scaled_width, 100 * G.scaled_height));
        createTipInWorld(CGPoint.ccp(160 * G.scaled_width, 200 * G.scaled_height));
        createTipInWorld(CGPoint.ccp(160 * G.scaled_width, 300 * G.scaled_height));

        isTouchEnabled_ = true;
        //scheudele the update
        this.schedule("tick");
        // tickHand runs once a second rather than every frame.
        this.schedule("tickHand", 1);
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        // Only the first touch release does anything here; later ones just go to the superclass.
        if (tutorialOn) {
            this.removeChild(reload, true);
            this.removeChild(hand, true);
            this.removeChild(collect, true);
            this.removeChild(pause, true);
            this.removeChild(fiveSec, true);
            this.removeChild(rigla, true);
            // Clearing the flag also stops tickHand from starting hand moves.
            tutorialOn = false;
        }
        return super.ccTouchesEnded(event);
    }

    public void reloadGame() {
        GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel1Scene);
    }

    /**
     * While the tutorial is showing, each call starts a repeating one-second move of the hand to
     * (240, 350) scaled.
     */
    public void tickHand(float delta) {
        if (tutorialOn) {
            CCAction miscareMana = CCRepeatForever.action(
                    CCMoveTo.action(1, CGPoint.ccp(240 * G.scaled_width, 350 * G.scaled_height)));
            hand.runAction(miscareMana);
        }
    }

    public void tick(float dt) {

        //Now Box2D want to do it`s job
        _world.step(dt, 10, 10);

        //iterate over the bodies in the _world
        Iterator<Body> it = _world.getBodies();
        while (it.hasNext()) {
            Body body = it.next();

            if (body.getUserData() != null) {
                //Synchronize the sprites position and rotation with the coresponding body
                //cast from object to CCSprite (from view)
                CCSprite sprite = (CCSprite) body.getUserData();
                // set position of CCSprite to position of body (will move automatically) in pixels
                sprite.setPosition(CGPoint.ccp(body.getPosition().x * G.PTM_RATIO, body.getPosition().y * G.PTM_RATIO));
                // set rotation of CCSprite to angle of body* -1 in degrees (convert radians to degrees)
                //minus 1 because Box2D angles run counter-clockwise and cocos2d rotation runs clockwise
                sprite.setRotation(-1.0f * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
            }
        }

        // Bodies are collected here and destroyed after the contact loop, so the world and the
        // contact list are not changed while being read.
        Vector<Body> bodiesToDestroy = new Vector<Body>();
        for (int i = 0; i < contactListener._contacts.size(); i++) {
            MyContactListener.MyContact contact = contactListener._contacts.get(i);
            // Each wall plays its sound only when the last wall that sounded was a different one;
            // hitting the same wall again stays silent until another wall sounds. For example
            // bottom, bottom, left plays two sounds.
            if ((contact.fixtureA == _bottomFixture) || (contact.fixtureB == _bottomFixture)) {
                if(!soundDown){
                    G.effectPlay(G.sunetperetejos);
                    soundDown = true;
                    soundLeft = false;
                    soundRight = false;
                    soundUp = false;
                }

            }

            if ((contact.fixtureA == _leftFixture) || (contact.fixtureB == _leftFixture)) {
                if(!soundLeft){
                G.effectPlay(G.sunetperetestanga);
                    soundDown = false;
                    soundLeft = true;
                    soundRight = false;
                    soundUp = false;
                }

            }

            if ((contact.fixtureA == _upFixture) || (contact.fixtureB == _upFixture)) {

                if(!soundUp){
                    G.effectPlay(G.sunetperetesus);
                    soundDown = false;
                    soundLeft = false;
                    soundRight = false;
                    soundUp = true;
                }
            }

            if ((contact.fixtureA == _rightFixture) || (contact.fixtureB == _rightFixture)) {
                if(!soundRight){
                G.effectPlay(G.sunetperetedreapta);
                    soundDown = false;
                    soundLeft = false;
                    soundRight = true;
                    soundUp = false;
                }

            }

            Body bodyA = contact.fixtureA.getBody();
            Body bodyB = contact.fixtureB.getBody();
            // Only contacts between two bodies with sprites are checked; the wall fixtures belong
            // to _groundBody, which has no user data.
            if (bodyA.getUserData() != null && bodyB.getUserData() != null) {
                CCSprite spriteA = (CCSprite) bodyA.getUserData();
                CCSprite spriteB = (CCSprite) bodyB.getUserData();

                // Tag 69 marks a tip; the tip body of the pair is queued, whichever fixture it is
                // on.
                if (spriteA.getTag() == 69 && spriteB.getTag() == 11) {
                    bodiesToDestroy.add(bodyA);
                    if (!soundOff) {
                        G.effectPlay(G.sunetbanut);
                    }
                } else if (spriteA.getTag() == 11 && spriteB.getTag() == 69) {
                    bodiesToDestroy.add(bodyB);
                    if (!soundOff) {
                        G.effectPlay(G.sunetbanut);
                    }
                }
            }
        }

        //destroy bodies
        for (int i = 0; i < bodiesToDestroy.size(); i++) {
            Body body = bodiesToDestroy.get(i);
            // starNumber is only counted for bodies that still have a sprite.
            if (body.getUserData() != null) {
                starNumber++;
                CCSprite sprite = (CCSprite) body.getUserData();
                removeChild(sprite, true);
                GameManager.sharedGameManager().starsNr = starNumber;
            }
            // Destroying the body also removes it from _world.getBodies(), so the next tick stops
            // syncing its removed sprite.
            _world.destroyBody(body);
        }
    }

    /**
     * Switches to the level-select scene.
     */
    public void play() {
        GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
    }

    @Override
    public void onExit() {
        // drop the ground body reference
        _groundBody = null;
        super.onExit();

    }

    @Override
    public void cleanup() {
        super.cleanup();
        // release the native physics world, its bodies and the shared wall shape
        if (_world != null) {
            _world.dispose();
            // Setting the fields to null means a second cleanup call skips the dispose calls.
            _world = null;
        }
        if (groundBox != null) {
            groundBox.dispose();
            groundBox = null;
        }
    }
}
