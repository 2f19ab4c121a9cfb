/*
 * Builds one game level on a Box2D world with no gravity. createWorld lays out a rectangular
 * border of four edge fixtures, and helper methods add static bodies whose sprites are stored as
 * body user data. The constructor places those bodies, then schedules tick. Each frame, tick steps
 * the world, copies body poses onto their sprites, and scans the contacts collected by
 * MyContactListener. From those contacts it plays impact sounds and removes tips touched by the
 * sprite tagged 11, counting them as stars. The shared sound flags stop a sound from repeating
 * while the same contact lasts.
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

public class Level12Layer extends CCLayer {

    /**
     * The physics world: createWorld builds it, every helper and Common add bodies to it, tick
     * steps it and cleanup disposes it.
     */
    World _world;
    Body _groundBody;


    /**
     * The four border fixtures are kept so that tick can spot a wall contact by fixture identity,
     * because the ground body carries no sprite to read a tag from.
     */
    Fixture _bottomFixture;
    Fixture _leftFixture;
    Fixture _upFixture;
    Fixture _rightFixture;
    /**
     * Records contacts during each world step, and tick reads its _contacts list right after
     * stepping.
     */
    MyContactListener contactListener;
    /**
     * Count of tips collected so far, copied into GameManager after each removal.
     */
    int starNumber = 0;



    /**
     * Last-sound flags: each collision branch in tick plays only while its own flag is false, then
     * sets that flag and clears the others. A sound therefore plays once per change of what was
     * hit, not on every frame of a lasting contact.
     */
    boolean soundUp,soundLeft,soundRight,soundDown,soundCub,soundScandura,soundScandura2,soundScandura3,soundButoiMic,soundButoiMic2,soundbutoiMare,soundTriunghi;

    /**
     * Read once at construction. When false, the flags start cleared so sounds can play. When
     * true, every flag starts set, and because flags are cleared only inside a branch that has
     * already played, no collision sound ever plays.
     */
    boolean soundOff = G.getUserSetting("soundOn", false);

    public void createWorld()
    {
        // Wall coordinates are offsets from the right and top edges of the window. They are scaled
        // per axis and divided by PTM_RATIO to turn pixels into world units.
        CGSize winSize = CCDirector.sharedDirector().winSize();
        // Define the gravity vector.

        Vector2 gravity = new Vector2(0.0f, 0.0f);

        // Do we want to let bodies sleep?
        // This will speed up the physics simulation

        boolean doSleep = true;

        // Construct a world object, which will hold and simulate the rigid bodies.
        _world = new World(gravity, doSleep);

        // Must be registered before the first step so that tick sees every contact.
        contactListener = new MyContactListener();
        _world.setContactListener(contactListener);

        // Define the ground body.
        BodyDef groundBodyDef = new BodyDef();

        groundBodyDef.position.set(0, 0); // bottom-left corner


        // Create the ground body; it is also added to the world.
        _groundBody = _world.createBody(groundBodyDef);

        // Define the ground box shape.
        FixtureDef groundBoxDef = new FixtureDef();

        // bottomwall
        groundBox = new PolygonShape();

        // One shape serves all four walls: each createFixture copies the shape's current vertices,
        // so the shape can be reset between fixtures and freed after the last one.
        groundBoxDef.shape = groundBox;
        Vector2[] v1 = new Vector2[2];
        // With a scale of 1 and a 320 by 480 window, this edge runs from x 9 to x 310 pixels at y
        // 7. The other three edges close the box up to y 447.
        v1[0] = new Vector2((winSize.width - 311 * G.scaled_width)/G.PTM_RATIO , (winSize.height - 473 * G.scaled_height)/G.PTM_RATIO);
        v1[1] = new Vector2((winSize.width - 10 * G.scaled_width)/G.PTM_RATIO , (winSize.height - 473 * G.scaled_height)/G.PTM_RATIO );
        groundBox.set(v1);
        _bottomFixture = _groundBody.createFixture(groundBoxDef);


        //left walls
        v1[0]  = new Vector2((winSize.width - 311 * G.scaled_width)/G.PTM_RATIO, (winSize.height - 473 * G.scaled_height)/G.PTM_RATIO);
        v1[1] = new Vector2((winSize.width - 311 * G.scaled_width)/G.PTM_RATIO, (winSize.height - 33 * G.scaled_height)/G.PTM_RATIO);
        groundBox.set(v1);
        _leftFixture = _groundBody.createFixture(groundBoxDef);



        // top walls
        v1[0]  = new Vector2((winSize.width - 311 * G.scaled_width)/G.PTM_RATIO, (winSize.height - 33 * G.scaled_height)/G.PTM_RATIO);
        v1[1] = new Vector2((winSize.width - 10 * G.scaled_width)/G.PTM_RATIO, (winSize.height - 33 * G.scaled_height)/G.PTM_RATIO);
        groundBox.set(v1);
        _upFixture = _groundBody.createFixture(groundBoxDef);

        // right walls

        v1[0]  = new Vector2((winSize.width - 10 * G.scaled_width)/G.PTM_RATIO, (winSize.height - 33 * G.scaled_height)/G.PTM_RATIO);
        v1[1] = new Vector2((winSize.width - 10 * G.scaled_width)/G.PTM_RATIO, (winSize.height - 473 * G.scaled_height)/G.PTM_RATIO);
        groundBox.set(v1);
        _rightFixture = _groundBody.createFixture(groundBoxDef);
        // Frees the shape's native memory, which the four fixtures no longer need.
        groundBox.dispose();

    }

    PolygonShape groundBox;

    //adding static box bodies with a sprite
    public void addNewBodyWithCoords(CGPoint p , float angle , String StrImage, int Tag)
    {
        CCSprite sprite = null;
        if (StrImage!=null) {
            // add sprite to level

            sprite = G.mySpriteWithFile(StrImage);
            sprite.setPosition(CGPoint.ccp(p.x, p.y));
            // Cocos2d rotates clockwise in degrees while Box2D angles are counter-clockwise
            // radians, hence the negated conversion. The same pattern is used for every sprite in
            // this class.
            sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(angle));

            addChild(sprite, 1, Tag);
        }

        // Create the body and assign the sprite as user data
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;

        bodyDef.position.set(p.x/G.PTM_RATIO, p.y/G.PTM_RATIO);
        bodyDef.angle = angle;
        Body body = _world.createBody(bodyDef);
        // Tick uses this user data both to move the sprite with the body and to read its tag in
        // contacts.
        body.setUserData(sprite);

        // Create a shape for the body
        PolygonShape dynamicBox = new PolygonShape();

        // setAsBox takes half extents, so a sprite 100 pixels wide gets a half width of 50 divided
        // by PTM_RATIO, times the horizontal scale.
        dynamicBox.setAsBox(((sprite.getContentSize().width/G.PTM_RATIO)/2)*G.scaled_width, ((sprite.getContentSize().height/G.PTM_RATIO)/2) * G.scaled_height);

        // FixtureDef is a lightweight definition used to create the actual b2Fixture
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = dynamicBox;
        // Density does not matter for a static body. Friction and restitution set how moving
        // objects slide on it and bounce off it.
        fixtureDef.density = 3.0f;
        fixtureDef.friction = 0.3f;
        fixtureDef.restitution = 0.5f;


        body.createFixture(fixtureDef);
        // Freed after createFixture, since the fixture keeps its own copy of the shape.
        dynamicBox.dispose();

    }


    //triangle

    public void createTriangleWithPos(CGPoint p,float angle,int Tag)
    {
        CCSprite sWall = G.mySpriteWithFile("triunghi.png");
        sWall.setPosition(CGPoint.ccp(p.x, p.y));
        sWall.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(angle));

        this.addChild(sWall, 1 , Tag);

        BodyDef bodyDef = new BodyDef();
        bodyDef.angle = angle;
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.position.set(p.x/G.PTM_RATIO , p.y/G.PTM_RATIO);
        Body body = _world.createBody(bodyDef);
        body.setUserData(sWall);

        // A triangle needs exactly three vertices.

        PolygonShape dynamicBox = new PolygonShape();


        // The vertices go counter-clockwise, the winding Box2D expects. Before scaling, each leg
        // runs from -30 to 29 pixels (59 pixels), with the right angle at the bottom left of the
        // body's origin.
        Vector2[] v1 = new Vector2[] {
                new Vector2(-30 * G.scaled_width / G.PTM_RATIO, -30 * G.scaled_height / G.PTM_RATIO),        // bottom left
                new Vector2(29 * G.scaled_width / G.PTM_RATIO, -30 * G.scaled_height / G.PTM_RATIO),        // bottom right
                new Vector2( -30 * G.scaled_width / G.PTM_RATIO, 29 * G.scaled_height / G.PTM_RATIO),        // top left

        };

        // Create a PolygonShape based on the array of Vector2s.
        dynamicBox.set(v1);


        // FixtureDef is a lightweight definition used to create the actual b2Fixture
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = dynamicBox;
        fixtureDef.density = 0.6f;
        fixtureDef.friction = 3.0f;
        fixtureDef.restitution = 0.5f;
        body.createFixture(fixtureDef);
        dynamicBox.dispose();
    }







    //create tip in world

    public void createTipInWorld(CGPoint pPos)
    {
        // The sheet must be in the frame cache before the sprite and the animation frames below
        // are looked up by name.
        CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
        CCSprite tipOne = G.mySpriteWithFile("1.png",true);
        tipOne.setPosition(CGPoint.ccp(pPos.x, pPos.y));
        this.addChild(tipOne,1,69);


        ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
        // Frames 1.png through 12.png at 0.1 s each make a 1.2 s loop, repeated forever.
        for(int i = 1; i <= 12; ++i) {
            CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png", i));
            walkAnimFrames.add(frame);
        }
        CCAction animation = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames),false) );
        tipOne.runAction(animation);

        BodyDef ballBodyDef = new BodyDef();
        ballBodyDef.type = BodyDef.BodyType.StaticBody;
        ballBodyDef.position.set(tipOne.getPosition().x / G.PTM_RATIO, tipOne.getPosition().y / G.PTM_RATIO);
        Body tipBody = _world.createBody(ballBodyDef);

        tipBody.setUserData(tipOne);

        CircleShape circle = new CircleShape();
        // The radius is 15 pixels, scaled by the horizontal factor only.
        circle.setRadius((float) ((15.0 * G.scaled_width) / G.PTM_RATIO));

        FixtureDef ballShapeDef = new FixtureDef();
        ballShapeDef.shape = circle;
        ballShapeDef.density = 0.0f;
        ballShapeDef.friction = 1.0f;
        ballShapeDef.restitution = 0.0f;
        // As a sensor, the circle produces contacts for tick but no collision response, so a
        // moving body passes straight through the tip.
        ballShapeDef.isSensor = true;

        tipBody.createFixture(ballShapeDef);
        circle.dispose();



    }



    //creating static ball


    public void createStaticBallWithPosition(CGPoint p , String sprite)
    {
        CCSprite ball = G.mySpriteWithFile(sprite);
        ball.setPosition(CGPoint.ccp(p.x, p.y));
        this.addChild(ball, 1);

        BodyDef ballBodyDef = new BodyDef();
        ballBodyDef.type = BodyDef.BodyType.StaticBody;

        ballBodyDef.position.set(ball.getPosition().x / G.PTM_RATIO, ball.getPosition().y / G.PTM_RATIO);

        Body ballBody = _world.createBody(ballBodyDef);

        ballBody.setUserData(ball);

        CircleShape circle = new CircleShape();
        circle.setRadius((30 * G.scaled_width)/ G.PTM_RATIO);

        FixtureDef ballShapeDef = new FixtureDef();
        ballShapeDef.shape = circle;
        ballShapeDef.density = 1.0f;
        ballShapeDef.friction = 0.3f;
        ballShapeDef.restitution = 0.5f;


        ballBody.createFixture(ballShapeDef);
        circle.dispose();

    }




    //creating big static ball


    public void createBigStaticBallWithPosition(CGPoint p , String sprite)
    {
        CCSprite ball = G.mySpriteWithFile(sprite);
        ball.setPosition(CGPoint.ccp(p.x, p.y));
        this.addChild(ball, 1,314);

        BodyDef ballBodyDef = new BodyDef();
        ballBodyDef.type = BodyDef.BodyType.StaticBody;

        ballBodyDef.position.set(ball.getPosition().x / G.PTM_RATIO, ball.getPosition().y / G.PTM_RATIO);

        Body ballBody = _world.createBody(ballBodyDef);

        ballBody.setUserData(ball);

        CircleShape circle = new CircleShape();
        circle.setRadius((35.5f * G.scaled_width)/ G.PTM_RATIO);

        FixtureDef ballShapeDef = new FixtureDef();
        ballShapeDef.shape = circle;
        ballShapeDef.density = 1.0f;
        ballShapeDef.friction = 0.3f;
        ballShapeDef.restitution = 0.5f;


        ballBody.createFixture(ballShapeDef);
        circle.dispose();

    }




    //init
    public Level12Layer()
    {
        if(soundOff == false) {
            soundUp = false;

            soundRight = false;

            soundLeft = false;

            soundDown = false;

            soundCub  = false;

            soundScandura = false;

            soundScandura2 = false;

            soundScandura3 = false;

            soundButoiMic = false;

            soundButoiMic2 = false;

            soundbutoiMare = false;

            soundTriunghi = false;

        }
        else {
            soundUp = true;

            soundRight = true;

            soundLeft = true;

            soundDown = true;

            soundCub  = true;

            soundScandura = true;

            soundScandura2 = true;

            soundScandura3 = true;

            soundButoiMic = true;

            soundButoiMic2 = true;

            soundbutoiMare = true;

            soundTriunghi = true;
        }



        // Must come before any body is created, because every helper and Common use _world.
        createWorld();

        //background
        CCSprite bgw1l = G.mySpriteWithFile("bgw1l.png");
        bgw1l.setPosition(CGPoint.ccp(G.camera_width/2, G.camera_height/2));
        addChild(bgw1l, -1);

        //tips
        createTipInWorld(CGPoint.ccp(50*G.scaled_width,220*G.scaled_height));
        createTipInWorld(CGPoint.ccp(160*G.scaled_width,G.camera_height-80*G.scaled_height));
        createTipInWorld(CGPoint.ccp(G.camera_width-60*G.scaled_width,250*G.scaled_height));

        //common_sprites
        Common commonEllements = new Common(_world,CGPoint.ccp(140*G.scaled_width , 235*G.scaled_height),CGPoint.ccp(270*G.scaled_width , 50*G.scaled_height),12);
        addChild(commonEllements,2);

        //scaduras
        addNewBodyWithCoords(CGPoint.ccp(G.camera_width/2 - G.scaled_width*10,300*G.scaled_height), (float)Math.PI/2,G.scandura,123);
        addNewBodyWithCoords(CGPoint.ccp(G.camera_width/2 + 30*G.scaled_width,235*G.scaled_height), 0, G.scandura,124);
        addNewBodyWithCoords(CGPoint.ccp(G.camera_width/2 - G.scaled_width*10,170*G.scaled_height), (float)Math.PI/2,G.scandurita,125);

        //cub
        addNewBodyWithCoords(CGPoint.ccp(G.camera_width/2 - G.scaled_width*10,40*G.scaled_height), 0, G.cub,126);


        //butoaie
        createStaticBallWithPosition(CGPoint.ccp(278 * G.scaled_width, 417 * G.scaled_height),"butoi.png");
        createStaticBallWithPosition(CGPoint.ccp(42 * G.scaled_width, 417 * G.scaled_height),"butoi.png");



        //triunghi

        createTriangleWithPos(CGPoint.ccp(40 * G.scaled_width, 187 * G.scaled_height), (float)Math.PI*2, 101);

        createBigStaticBallWithPosition(CGPoint.ccp(45*G.scaled_width, 43*G.scaled_height),"butoimare.png");

        // Schedules tick by method name to run every frame, with the elapsed time passed as dt.
        schedule("tick");
    }


    /**
     * Advances the simulation by dt, then updates sprites, sounds and tip collection from the
     * contacts of this step.
     */
    public void tick(float dt)
    {
        // Uses 10 velocity and 10 position iterations. Passing the frame's dt means the step
        // length follows the frame rate.
        _world.step(dt, 10, 10);

        // Update the sprites of all bodies in the world
        Iterator<Body> b = _world.getBodies();
        // Iterate over the bodies in the physics world
        while (b.hasNext())
        {
            Body body = b.next();

            // Bodies without user data, such as the ground body, are skipped here and in the pair
            // test below.
            if (body.getUserData() != null)
            {
                // Get the sprite associated with the body

                CCSprite sprite = (CCSprite)body.getUserData();
                sprite.setPosition(CGPoint.ccp(body.getPosition().x * G.PTM_RATIO, body.getPosition().y * G.PTM_RATIO));
                sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
            }
        }


        // Tips to remove are collected first and destroyed after the contact loop, so no fixture
        // referenced by a later contact in the list is freed mid-scan.
        Vector<Body> toDestroy = new Vector<Body>();

        for(int i = 0; i < contactListener._contacts.size(); ++i) {
            MyContactListener.MyContact contact = contactListener._contacts.get(i);

            // A contact with the bottom wall plays its sound only if the last sound was not for
            // that wall. The same fixture-identity test repeats for the other three walls.
            if ((contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture)) {
                if (soundDown == false) {
                    G.effectPlay(G.sunetperetejos);
                    soundDown = true;
                    soundLeft = false;
                    soundRight = false;
                    soundUp = false;
                    soundCub = false;
                    soundScandura = false;
                    soundScandura2 = false;
                    soundScandura3 = false;
                    soundButoiMic = false;
                    soundButoiMic2 = false;
                    soundbutoiMare = false;
                    soundTriunghi = false;
                }
            }


            if ((contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture)) {
                if (soundLeft == false) {
                    G.effectPlay(G.sunetperetestanga);
                    soundDown = false;
                    soundLeft = true;
                    soundRight = false;
                    soundUp = false;
                    soundCub = false;
                    soundScandura = false;
                    soundScandura2 = false;
                    soundScandura3 = false;
                    soundButoiMic = false;
                    soundButoiMic2 = false;
                    soundbutoiMare = false;
                    soundTriunghi = false;
                }

            }

            if ((contact.fixtureA == _upFixture || contact.fixtureB == _upFixture)) {
                if (soundUp == false) {
                    G.effectPlay(G.sunetperetesus);
                    soundDown = false;
                    soundLeft = false;
                    soundRight = false;
                    soundUp = true;
                    soundCub = false;
                    soundScandura = false;
                    soundScandura2 = false;
                    soundScandura3 = false;
                    soundButoiMic = false;
                    soundButoiMic2 = false;
                    soundbutoiMare = false;
                    soundTriunghi = false;
                }
            }

            if ((contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture)) {
                if (soundRight == false) {
                    G.effectPlay(G.sunetperetedreapta);
                    soundDown = false;
                    soundLeft = false;
                    soundRight = true;
                    soundUp = false;
                    soundCub = false;
                    soundScandura = false;
                    soundScandura2 = false;
                    soundScandura3 = false;
                    soundButoiMic = false;
                    soundButoiMic2 = false;
                    soundbutoiMare = false;
                    soundTriunghi = false;
                }
            }


            // These lookups run for wall contacts too. The pair test below then fails for them,
            // because the ground body has no sprite.
            Body bodyA = contact.fixtureA.getBody();

            Body bodyB = contact.fixtureB.getBody();

            if ((bodyA.getUserData() != null) && (bodyB.getUserData() != null)) {
                CCSprite spriteA = (CCSprite) bodyA.getUserData();
                CCSprite spriteB = (CCSprite) bodyB.getUserData();


                // A tip (tag 69) touched by the sprite tagged 11 is queued for removal. Because
                // the chain is else-if, a pair that includes a tip never reaches the sound
                // branches below.
                if (spriteA.getTag() == 69) {
                    if (spriteB.getTag() == 11) {
                        toDestroy.add(bodyA);

                        if (soundOff == false) {
                            G.effectPlay(G.sunetbanut);
                        }
                    }
                } else if (spriteB.getTag() == 69) {
                    if (spriteA.getTag() == 11) {
                        toDestroy.add(bodyB);

                        if (soundOff == false) {
                            G.effectPlay(G.sunetbanut);
                        }
                    }
                } else if (spriteA.getTag() == 11 && spriteB.getTag() == 123 || spriteA.getTag() == 123 && spriteB.getTag() == 11) {
                    if (soundScandura == false) {
                        G.effectPlay(G.sunetscandura);
                        soundDown = false;
                        soundLeft = false;
                        soundRight = false;
                        soundUp = false;
                        soundCub = false;
                        soundScandura = true;
                        soundScandura2 = false;
                        soundScandura3 = false;
                        soundButoiMic = false;
                        soundButoiMic2 = false;
                        soundbutoiMare = false;
                        soundTriunghi = false;
                    }

                } else if (spriteA.getTag() == 11 && spriteB.getTag() == 125 || spriteA.getTag() == 125 && spriteB.getTag() == 11) {
                    if (soundScandura3 == false) {
                        G.effectPlay(G.sunetscandura);
                        soundDown = false;
                        soundLeft = false;
                        soundRight = false;
                        soundUp = false;
                        soundCub = false;
                        soundScandura = false;
                        soundScandura2 = false;
                        soundScandura3 = true;
                        soundButoiMic = false;
                        soundButoiMic2 = false;
                        soundbutoiMare = false;
                        soundTriunghi = false;
                    }
                } else if (spriteA.getTag() == 11 && spriteB.getTag() == 124 || spriteA.getTag() == 124 && spriteB.getTag() == 11) {
                    if (soundScandura2 == false) {
                        G.effectPlay(G.sunetscandura);
                        soundDown = false;
                        soundLeft = false;
                        soundRight = false;
                        soundUp = false;
                        soundCub = false;
                        soundScandura = false;
                        soundScandura2 = true;
                        soundScandura3 = false;
                        soundButoiMic = false;
                        soundButoiMic2 = false;
                        soundbutoiMare = false;
                        soundTriunghi = false;

                    }
                } else if (spriteA.getTag() == 11 && spriteB.getTag() == 314 || spriteA.getTag() == 314 && spriteB.getTag() == 11) {
                    if (soundButoiMic == false) {
                        G.effectPlay(G.sunetbutoimic);
                        soundDown = false;
                        soundLeft = false;
                        soundRight = false;
                        soundUp = false;
                        soundCub = false;
                        soundScandura = false;
                        soundScandura2 = false;
                        soundScandura3 = false;
                        soundButoiMic = true;
                        soundButoiMic2 = false;
                        soundbutoiMare = false;
                        soundTriunghi = false;

                    }
                } else if (spriteA.getTag() == 11 && spriteB.getTag() == 315 || spriteA.getTag() == 315 && spriteB.getTag() == 11) {
                    if (soundButoiMic2 == false) {
                        G.effectPlay(G.sunetbutoimic);
                        soundDown = false;
                        soundLeft = false;
                        soundRight = false;
                        soundUp = false;
                        soundCub = false;
                        soundScandura = false;
                        soundScandura2 = false;
                        soundScandura3 = false;
                        soundButoiMic = false;
                        soundButoiMic2 = true;
                        soundbutoiMare = false;
                        soundTriunghi = false;

                    }
                } else if (spriteA.getTag() == 11 && spriteB.getTag() == 101 || spriteA.getTag() == 101 && spriteB.getTag() == 11) {
                    if (soundTriunghi == false) {
                        G.effectPlay(G.sunettriunghi);
                        soundDown = false;
                        soundLeft = false;
                        soundRight = false;
                        soundUp = false;
                        soundCub = false;
                        soundScandura = false;
                        soundScandura2 = false;
                        soundScandura3 = false;
                        soundButoiMic = false;
                        soundButoiMic2 = false;
                        soundbutoiMare = false;
                        soundTriunghi = true;

                    }
                }
            }
         }

                // Each queued tip adds one star and removes its sprite, which also stops its
                // animation. The running total goes to GameManager before the body is destroyed.
                for(int j = 0; j < toDestroy.size(); ++j)
                {
                    Body body = toDestroy.get(j);
                    if (body.getUserData() != null)
                    {
                        starNumber++;
                        CCSprite sprite = (CCSprite)body.getUserData();
                        sprite.setColor(ccColor3B.ccRED);
                        this.removeChild(sprite, true);
                        GameManager.sharedGameManager().starsNr = starNumber;
                    }
                    _world.destroyBody(body);
                }
            }





    /**
     * Leaves the level by asking GameManager to run the level-select scene.
     */
    public void play()
    {
        GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
    }


    @Override
    public void onExit() {
        // Drops only the reference. The ground body stays in the world until cleanup disposes the
        // world.
        _groundBody = null;
        super.onExit();

    }

    @Override
    public void cleanup() {
        // Releases the native physics world and all its bodies once the layer is discarded.
        super.cleanup();
        // The null check and reset turn a repeated cleanup into a no-op instead of a second
        // dispose of the world.
        if (_world != null) {
            _world.dispose();
            _world = null;
        }
    }
}
