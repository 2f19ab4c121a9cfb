/*
 * Builds and runs one physics level. createWorld sets up a zero-gravity Box2D world with four edge
 * walls. The constructor then places static obstacles, three animated pickups and a Common object,
 * and schedules tick. Each frame, tick moves every sprite-carrying body's sprite to match its body
 * and reads the contacts gathered by MyContactListener. From those contacts it plays hit sounds,
 * gated by flags that each hit resets, and removes pickups touched by a tag-11 sprite, counting
 * them into GameManager. The world must exist before any create method runs, and onExit disposes
 * it.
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
import java.util.List;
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

public class Level11Layer extends CCLayer {

    /**
     * Count of pickups removed so far; tick copies it into GameManager after each removal.
     */
    int starNumber=0;
    /**
     * Read from the stored setting under the key "soundOn" and used as given; it presets the flags
     * below and gates the pickup sound in tick.
     */
    boolean soundOff=G.getUserSetting("soundOn", false);
    /**
     * Each flag below is true while its surface was the last one to sound. tick plays a hit sound
     * only when that surface's flag is false, then sets it and clears the rest. So a surface
     * sounds again only after a different one has sounded.
     */
    boolean soundUp;
    boolean soundRight;
    boolean soundLeft;
    boolean soundDown;
    boolean soundCub;
    boolean soundScandurita;
    boolean soundCubMic;
    boolean soundCubMic2;
    boolean soundScandura;
    boolean soundScandura2;
    boolean soundButoiMic;
    boolean soundTriunghi;


    World _world;
    Body _groundBody;
    PolygonShape groundBox;
    /**
     * The four wall fixtures are kept so tick can tell wall contacts apart by identity.
     */
    Fixture _bottomFixture;
    Fixture _upFixture;
    Fixture _leftFixture;
    Fixture _rightFixture;
    /**
     * Its _contacts list is read and indexed in tick each frame.
     */
    MyContactListener contactListener;

    /**
     * Must run before any body is created, since every other create method and the Common object
     * use _world.
     */
    public void createWorld()
    {
        CGSize winSize = CCDirector.sharedDirector().winSize();

        // Zero gravity: bodies move only from what the physics applies to them, not from a
        // downward pull.
        Vector2 gravity = new Vector2(0.0f, 0.0f);
        boolean doSleep = true;

        _world = new World(gravity, doSleep);

        contactListener =new MyContactListener();
        _world.setContactListener(contactListener);

        BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.position.set(0.0f, 0.0f);
        _groundBody = _world.createBody(groundBodyDef);

        // One fixture definition and one shape serve all four walls. Box2D copies the shape into
        // each fixture, so the shape's vertices are replaced between calls and it is disposed only
        // after the last wall.
        FixtureDef groundBoxDef = new FixtureDef();

        groundBox = new PolygonShape();
        groundBoxDef.shape = groundBox;

        Vector2[] edgeVertices = new Vector2[2];

        // Each wall is a two-point segment measured inward from the window's right and top edges.
        // For a 320 by 480 window at scale 1, the walls span x from 9 to 310 and y from 7 to 447
        // pixels before division by PTM_RATIO.
        edgeVertices[0]=new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO,(winSize.height-G.scaled_height*473)/G.PTM_RATIO);
        edgeVertices[1]=new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO,(winSize.height-G.scaled_height*473)/G.PTM_RATIO);
        groundBox.set(edgeVertices);
        _bottomFixture = _groundBody.createFixture(groundBoxDef);

        edgeVertices[0]=new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO,(winSize.height-G.scaled_height*473)/G.PTM_RATIO);
        edgeVertices[1]=new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO,(winSize.height-G.scaled_height*33)/G.PTM_RATIO);
        groundBox.set(edgeVertices);
        _leftFixture = _groundBody.createFixture(groundBoxDef);

        edgeVertices[0]=new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO,(winSize.height-G.scaled_height*33)/G.PTM_RATIO);
        edgeVertices[1]=new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO,(winSize.height-G.scaled_height*33)/G.PTM_RATIO);
        groundBox.set(edgeVertices);
        _upFixture = _groundBody.createFixture(groundBoxDef);

        edgeVertices[0]=new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO,(winSize.height-G.scaled_height*33)/G.PTM_RATIO);
        edgeVertices[1]=new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO,(winSize.height-G.scaled_height*473)/G.PTM_RATIO);
        groundBox.set(edgeVertices);
        _rightFixture = _groundBody.createFixture(groundBoxDef);
        // Safe to dispose here because every fixture already holds its own copy of the shape.
        groundBox.dispose();
    }


    /**
     * Places one static box body with a sprite attached. The body's user data is the sprite, which
     * is how tick finds the sprite to sync and reads its tag in collision checks.
     */
    public void addNewBodyWithCoords(CGPoint pPos, float rot, String myFileName, int myTag)
    {
        CCSprite sprite = null;

        if (myFileName != null)
        {

            sprite = G.mySpriteWithFile(myFileName);
            sprite.setPosition(pPos);
            // Box2D angles are counterclockwise radians while cocos2d rotation is clockwise
            // degrees, hence the negation; 1.570796327 becomes -90.
            sprite.setRotation(-1*ccMacros.CC_RADIANS_TO_DEGREES(rot));
            addChild(sprite,1,myTag);

        }

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        // Physics positions are in meters: screen pixels divided by PTM_RATIO, and multiplied back
        // in tick.
        bodyDef.position.set(pPos.x/G.PTM_RATIO, pPos.y/G.PTM_RATIO);
        bodyDef.angle=rot;
        Body body = _world.createBody(bodyDef);

        body.setUserData(sprite);

        PolygonShape dynamicBox = new PolygonShape();
        // Half-extents come from the sprite's own size. A 60 by 20 sprite at scale 1 gives
        // half-extents of 30 and 10 pixels, each divided by PTM_RATIO.
        dynamicBox.setAsBox((sprite.getContentSize().width*G.scaled_width / G.PTM_RATIO )/2, (sprite.getContentSize().height*G.scaled_height / G.PTM_RATIO)/2);


        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = dynamicBox;
        fixtureDef.density = 3f;
        fixtureDef.friction = 0.3f;
        fixtureDef.restitution = 0.5f;
        body.createFixture(fixtureDef);
        dynamicBox.dispose();
    }

    /**
     * Builds a static right triangle whose sprite tag is what tick compares against (101 in the
     * constructor).
     */
    public void createTriangleWithPos(CGPoint pPos, float rot, int myTag)
    {
        CCSprite sWall = G.mySpriteWithFile("triunghi.png");
        sWall.setPosition(CGPoint.ccp(pPos.x, pPos.y));
        sWall.setRotation(-1*ccMacros.CC_RADIANS_TO_DEGREES(rot));
        addChild(sWall,1,myTag);

        BodyDef bodyDef = new BodyDef();
        bodyDef.angle=rot;
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.position.set(pPos.x/G.PTM_RATIO, pPos.y/G.PTM_RATIO);

        Body body = _world.createBody(bodyDef);
        body.setUserData(sWall);

        PolygonShape dynamicBox = new PolygonShape();

        // The vertices run counterclockwise, as Box2D expects: the right angle is at the lower
        // left and each leg is 59 pixels at scale 1. Rotating by pi moves the right angle to the
        // upper right.
        Vector2[] verts= new Vector2[3];
        verts[0]=new Vector2(-30*G.scaled_width/G.PTM_RATIO,-30*G.scaled_height/G.PTM_RATIO);
        verts[1]=new Vector2(29*G.scaled_width/G.PTM_RATIO,-30*G.scaled_height/G.PTM_RATIO);
        verts[2]=new Vector2(-30*G.scaled_width/G.PTM_RATIO,29*G.scaled_height/G.PTM_RATIO);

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
     * Creates one pickup. Its sprite carries tag 69, which tick looks for to decide what to
     * remove.
     */
    public void createTipInWorld(CGPoint pPos)
    {
        // Registers the frames from tip.plist in the shared cache so the names looked up below
        // resolve. Each call registers them again.
        CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
        CCSprite tipOne = G.mySpriteWithFile("1.png",true);
        tipOne.setPosition(CGPoint.ccp(pPos.x,pPos.y));
        addChild(tipOne,1,69);

        ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();

        CCSpriteFrame frame2;
        // Frames 1.png to 12.png at 0.1 s each make a 1.2 second loop, repeated forever.
        for(int i = 1; i <= 12; ++i) {
            frame2 = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png", i));
            walkAnimFrames.add(frame2);
        }
        CCAction animation3 = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3",0.1f, walkAnimFrames),false));

        tipOne.runAction(animation3);


        BodyDef ballBodyDef = new BodyDef();
        ballBodyDef.type = BodyDef.BodyType.StaticBody;
        ballBodyDef.position.set(tipOne.getPosition().x/G.PTM_RATIO, tipOne.getPosition().y/G.PTM_RATIO);
        Body tipBody = _world.createBody(ballBodyDef);
        tipBody.setUserData(tipOne);

        CircleShape circle = new CircleShape();
        circle.setRadius((float)(15.0*G.scaled_width/G.PTM_RATIO));

        FixtureDef ballShapeDef = new FixtureDef();
        ballShapeDef.shape = circle;
        ballShapeDef.density = 0f;
        ballShapeDef.friction = 1.0f;
        ballShapeDef.restitution = 0.0f;
        // As a sensor the circle reports contacts but pushes nothing away, so a body can pass
        // through the pickup while tick still sees the touch.
        ballShapeDef.isSensor=true;
        tipBody.createFixture(ballShapeDef);
        circle.dispose();

    }

    /**
     * Places a static round obstacle of radius 30 scaled pixels. Its sprite is added without a
     * tag.
     */
    public void createStaticBallWithPosition(CGPoint pPos, String numeSprite)
    {
        CCSprite ball = G.mySpriteWithFile(numeSprite);
        ball.setPosition(CGPoint.ccp(pPos.x,pPos.y));
        addChild(ball,1);

        BodyDef ballBodyDef = new BodyDef();
        ballBodyDef.type = BodyDef.BodyType.StaticBody;
        ballBodyDef.position.set(ball.getPosition().x/G.PTM_RATIO, ball.getPosition().y/G.PTM_RATIO);

        Body ballBody = _world.createBody(ballBodyDef);
        ballBody.setUserData(ball);

        CircleShape circle = new CircleShape();
        circle.setRadius(30*G.scaled_width/G.PTM_RATIO);

        FixtureDef ballShapeDef = new FixtureDef();
        ballShapeDef.shape = circle;
        ballShapeDef.density = 1.0f;
        ballShapeDef.friction = 0.3f;
        ballShapeDef.restitution = 0.5f;
        ballBody.createFixture(ballShapeDef);
        circle.dispose();
    }



    public  Level11Layer()
    {

        // Presets the mute flags from the stored setting. When soundOff is true, every flag starts
        // true, so no hit sound plays.
        if(!soundOff)
        {
            soundUp=false; soundRight=false; soundLeft=false; soundDown=false; soundCub=false; soundScandurita=false; soundCubMic=false;
            soundCubMic2=false; soundScandura=false; soundScandura2=false; soundButoiMic=false; soundTriunghi=false;
        }
        else
        {
            soundUp=true; soundRight=true; soundLeft=true; soundDown=true; soundCub=true; soundScandurita=true; soundCubMic=true;
            soundCubMic2=true; soundScandura=true; soundScandura2=true; soundButoiMic=true; soundTriunghi=true;
        }

        // The world is created first because every placement below adds bodies to it.
        createWorld();


        CCSprite bgw1l=G.mySpriteWithFile("bgw1l.png");
        bgw1l.setPosition(CGPoint.ccp(G.camera_width/2,G.camera_height/2));
        // Z order -1 keeps the background behind the bodies' sprites at order 1 and the Common
        // object at 2.
        addChild(bgw1l,-1);

        createTipInWorld(CGPoint.ccp(160*G.scaled_width, 240*G.scaled_height));
        createTipInWorld(CGPoint.ccp(80*G.scaled_width, G.camera_height-110*G.scaled_height));
        createTipInWorld(CGPoint.ccp(G.camera_width-60*G.scaled_width, 370*G.scaled_height));


        Common commonEllements = new Common(_world, CGPoint.ccp(260*G.scaled_width,290*G.scaled_height),CGPoint.ccp(240*G.scaled_width,50*G.scaled_height),11);
        addChild(commonEllements,2);

        createTriangleWithPos(CGPoint.ccp(278*G.scaled_width,417*G.scaled_height), 3.14159265359f,101);

        //cuburi mici
        addNewBodyWithCoords(CGPoint.ccp(32*G.scaled_width, 250*G.scaled_height),0,G.cubmic,125);
        addNewBodyWithCoords(CGPoint.ccp(74*G.scaled_width, 250*G.scaled_height),0,G.cubmic,126);
        addNewBodyWithCoords(CGPoint.ccp(50*G.scaled_width, 300*G.scaled_height),0,G.cub,127);

        //scandura
        addNewBodyWithCoords(CGPoint.ccp(G.camera_width/2+54*G.scaled_width, 305*G.scaled_height),0,G.scandura,123);
        addNewBodyWithCoords(CGPoint.ccp(G.camera_width/2+94*G.scaled_width, 240*G.scaled_height),1.570796327f,G.scandura,124);

        //scandurita
        addNewBodyWithCoords(CGPoint.ccp(G.camera_width/2+62*G.scaled_width, 218*G.scaled_height),1.570796327f,G.scandurita,128);

        //obstacole statice
        createStaticBallWithPosition(CGPoint.ccp(42*G.scaled_width, 417*G.scaled_height),"butoi.png");

        // Runs tick every frame with the elapsed time in seconds.
        schedule("tick");
    }


    public void tick(float dt)
    {
        // Advances the simulation by dt with 10 velocity and 10 position iterations; sprite sync
        // and contact checks below use the updated state.
        _world.step(dt, 10, 10);

        Body body;
        CCSprite sprite;

        Iterator<Body> bodies = _world.getBodies();
        while(bodies.hasNext())
        {
            body = bodies.next();

            // The ground body has no user data, so it is skipped; every other body created here
            // carries its sprite.
            if (body.getUserData() != null)
            {

                sprite = (CCSprite)body.getUserData();
                sprite.setPosition(CGPoint.ccp(body.getPosition().x*G.PTM_RATIO,body.getPosition().y*G.PTM_RATIO));
                sprite.setRotation(-1*ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));

            }
        }


        // Bodies to remove are collected first and destroyed only after the contact loop, so the
        // fixtures referenced by the contact list stay valid while it is read.
        Vector<Body> toDestroy= new Vector<Body>();

        List<MyContactListener.MyContact> contacts = contactListener._contacts;

        MyContactListener.MyContact contact;

        Body bodyA;
        Body bodyB;
        CCSprite spriteA;
        CCSprite spriteB;

        for (int i=0; i<contacts.size(); i++)
        {
            contact = contacts.get(i);

            // Wall checks compare fixture identity, because all four walls share the one ground
            // body and only the fixture shows which wall was hit.
            if((contact.fixtureA== _bottomFixture || contact.fixtureB== _bottomFixture) && soundDown==false) {
                G.effectPlay(G.sunetperetejos);
                soundDown=true; soundLeft=false; soundRight=false; soundUp=false; soundCub=false; soundScandurita=false; soundCubMic=false;
                soundCubMic2=false; soundScandura=false; soundScandura2=false; soundButoiMic=false; soundTriunghi=false;
            }
            if((contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture) && soundLeft==false) {
                G.effectPlay(G.sunetperetestanga);
                soundDown=false; soundLeft=true; soundRight=false; soundUp=false; soundCub=false; soundScandurita=false; soundCubMic=false;
                soundCubMic2=false; soundScandura=false; soundScandura2=false; soundButoiMic=false; soundTriunghi=false;
            }
            if((contact.fixtureA == _upFixture || contact.fixtureB== _upFixture) && soundUp==false) {
                G.effectPlay(G.sunetperetesus);
                soundDown=false; soundLeft=false; soundRight=false; soundUp=true; soundCub=false; soundScandurita=false; soundCubMic=false;
                soundCubMic2=false; soundScandura=false; soundScandura2=false; soundButoiMic=false; soundTriunghi=false;
            }
            if((contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture) && soundRight==false) {
                G.effectPlay(G.sunetperetedreapta);
                soundDown=false; soundLeft=false; soundRight=true; soundUp=false; soundCub=false; soundScandurita=false; soundCubMic=false;
                soundCubMic2=false; soundScandura=false; soundScandura2=false; soundButoiMic=false; soundTriunghi=false;
            }

            bodyA = contact.fixtureA.getBody();
            bodyB = contact.fixtureB.getBody();


            // Requiring a sprite on both sides leaves out wall contacts, which were handled above.
            if(bodyA.getUserData()!=null && bodyB.getUserData() !=null)
            {
                spriteA = (CCSprite)bodyA.getUserData();
                spriteB = (CCSprite)bodyB.getUserData();

                // Pickup (69) against the tag-11 sprite: only the pickup body is queued for
                // removal. The else-if chain means each pair is handled by at most one branch.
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
                else if((spriteA.getTag()==11 && spriteB.getTag()==123)||(spriteA.getTag()==123 && spriteB.getTag()==11))
                {
                    if(soundScandura==false) {
                        G.effectPlay(G.sunetscandura);
                        soundDown=false; soundLeft=false; soundRight=false; soundUp=false; soundCub=false; soundScandurita=false; soundCubMic=false;
                        soundCubMic2=false; soundScandura=true; soundScandura2=false; soundButoiMic=false; soundTriunghi=false;
                    }
                }
                else if ((spriteA.getTag()==11 && spriteB.getTag()==124)||(spriteA.getTag()==124 && spriteB.getTag()==11))
                {
                    if(soundScandura2==false) {
                        G.effectPlay(G.sunetscandura);
                        soundDown=false; soundLeft=false; soundRight=false; soundUp=false; soundCub=false; soundScandurita=false; soundCubMic=false;
                        soundCubMic2=false; soundScandura=false; soundScandura2=true; soundButoiMic=false; soundTriunghi=false;
                    }
                }
                else if ((spriteA.getTag()==11 && spriteB.getTag()==127)||(spriteA.getTag()==127 && spriteB.getTag()==11))
                {
                    if(soundCub==false) {
                        G.effectPlay(G.sunetcub);
                        soundDown=false; soundLeft=false; soundRight=false; soundUp=false; soundCub=true; soundScandurita=false; soundCubMic=false;
                        soundCubMic2=false; soundScandura=false; soundScandura2=false; soundButoiMic=false; soundTriunghi=false;
                    }
                }
                else if ((spriteA.getTag()==11 && spriteB.getTag()==128)||(spriteA.getTag()==128 && spriteB.getTag()==11))
                {
                    if(soundScandurita==false) {
                        G.effectPlay(G.sunetscandurita);
                        soundDown=false; soundLeft=false; soundRight=false; soundUp=false; soundCub=false; soundScandurita=true; soundCubMic=false;
                        soundCubMic2=false; soundScandura=false; soundScandura2=false; soundButoiMic=false; soundTriunghi=false;
                    }
                }
                else if ((spriteA.getTag()==11 && spriteB.getTag()==126)||(spriteA.getTag()==126 && spriteB.getTag()==11))
                {
                    if(soundCubMic==false) {
                        G.effectPlay(G.sunetcubmic);
                        soundDown=false; soundLeft=false; soundRight=false; soundUp=false; soundCub=false; soundScandurita=false; soundCubMic=true;
                        soundCubMic2=false; soundScandura=false; soundScandura2=false; soundButoiMic=false; soundTriunghi=false;
                    }
                }
                else if ((spriteA.getTag()==11 && spriteB.getTag()==125)||(spriteA.getTag()==125 && spriteB.getTag()==11))
                {
                    if(soundCubMic2==false) {
                        G.effectPlay(G.sunetcubmic);
                        soundDown=false; soundLeft=false; soundRight=false; soundUp=false; soundCub=false; soundScandurita=false; soundCubMic=false;
                        soundCubMic2=true; soundScandura=false; soundScandura2=false; soundButoiMic=false; soundTriunghi=false;
                    }
                }
                else if ((spriteA.getTag()==11 && spriteB.getTag()==314)||(spriteA.getTag()==314 && spriteB.getTag()==11))
                {
                    if(soundButoiMic==false) {
                        G.effectPlay(G.sunetbutoimic);
                        soundDown=false; soundLeft=false; soundRight=false; soundUp=false; soundCub=false; soundScandurita=false; soundCubMic=false;
                        soundCubMic2=false; soundScandura=false; soundScandura2=false; soundButoiMic=true; soundTriunghi=false;
                    }
                }
                else if ((spriteA.getTag()==11 && spriteB.getTag()==101)||(spriteA.getTag()==101 && spriteB.getTag()==11))
                {
                    if(soundTriunghi==false) {
                        G.effectPlay(G.sunettriunghi);
                        soundDown=false; soundLeft=false; soundRight=false; soundUp=false; soundCub=false; soundScandurita=false; soundCubMic=false;
                        soundCubMic2=false; soundScandura=false; soundScandura2=false; soundButoiMic=false; soundTriunghi=true;
                    }
                }
            }
        }


        for (int i=0; i<toDestroy.size(); i++)
        {
            body = toDestroy.get(i);
            // Each removed pickup raises the count by one. After two pickups, starNumber is 2 and
            // GameManager's starsNr is 2.
            if (body.getUserData() != null)
            {
                starNumber++;
                sprite = (CCSprite)body.getUserData();
                sprite.setColor(ccColor3B.ccRED);
                // Passing true also stops the sprite's running actions, which ends the pickup's
                // endless animation.
                removeChild(sprite, true);
                GameManager.sharedGameManager().starsNr=starNumber;
            }
            _world.destroyBody(body);
        }
    }

    /**
     * Leaves the level by switching to the level select scene through GameManager.
     */
    public void play()
    {
        GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
    }

    @Override
    public void onExit() {
        _groundBody = null;
        super.onExit();
        // The world is disposed last, after the node has left the scene.
        _world.dispose();

    }

}
