/*
 * Builds and runs one physics-driven level. It sets up a zero-gravity Box2D world walled by four
 * edge fixtures, with three animated tip sensors, three triangles, a stick and a Common node that
 * shares the same world. The constructor creates the world first, then adds the bodies that need
 * it, then schedules tick. Each frame, tick steps the world, copies body positions onto their
 * sprites, and reads the contacts held by MyContactListener to play sounds and mark tips. It then
 * destroys the marked tips and counts them into starNumber. The sound flags are state shared by
 * the constructor and tick, and onExit disposes the world.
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

public class Level4Layer extends CCLayer {

    /**
     * Count of tips removed so far; tick copies it to GameManager after each removal.
     */
    int starNumber = 0;
    World _world;
    Body _groundBody;
    /**
     * The four wall fixtures are kept so tick can tell which wall a contact touched by comparing
     * fixture references.
     */
    Fixture _bottomFixture;
    Fixture _leftFixture;
    Fixture _rightFixture;
    Fixture _upFixture;
    PolygonShape groundBox;
    MyContactListener contactListener;

    /**
     * Read once at construction from the "soundOn" setting, defaulting to false; when true, the
     * tip sound is skipped and the constructor starts every flag below as true.
     */
    boolean soundOff = G.getUserSetting("soundOn",false);
    /**
     * One flag per hittable object. A sound plays only while its flag is false, and playing it
     * sets that flag and clears all the others, so repeated contacts with the same object stay
     * silent until something else is hit.
     */
    boolean soundUp = false;
    boolean soundRight = false;
    boolean soundLeft = false;
    boolean soundDown = false;
    boolean soundTriunghi = false;
    boolean soundTriunghi2 = false;
    boolean soundTriunghi3 = false;
    boolean soundBata = false;

	/**
	 * Makes the world with zero gravity and sleeping allowed, attaches the contact listener, and
	 * builds a static ground body at the origin carrying four two-vertex edges; it must run before
	 * any method that adds bodies to _world.
	 */
	public void createWorld() {
        final CGSize winSize = CCDirector.sharedDirector().winSize();
        final Vector2 gravity = new Vector2(0.0f, 0.0f);
        // gravity and boolean (allowing bodies to sleep)
        final boolean doSleep = true;
        _world = new World(gravity, doSleep);
        contactListener = new MyContactListener();
        _world.setContactListener(contactListener);
        //draw bounding box
        final BodyDef groundBodyDef =new BodyDef();
        groundBodyDef.position.set(0,0);
        _groundBody= _world.createBody(groundBodyDef);
        final FixtureDef groundBoxDef = new FixtureDef();
        //set bottom
        groundBox = new PolygonShape();
        groundBoxDef.shape = groundBox;//bottom
        final Vector2[] edgeVerts = new Vector2[2];
        // Edges are measured in from the window's top-right: x from width-311*G.scaled_width to
        // width-10*G.scaled_width and y from height-473*G.scaled_height to
        // height-33*G.scaled_height, all divided by G.PTM_RATIO into world units. With both scale
        // factors at 1 and a 320 by 480 window, the box spans x 9 to 310 and y 7 to 447 before the
        // division.
        edgeVerts[0]=new Vector2((winSize.width -G.scaled_width *311)/G.PTM_RATIO, (winSize.height -G.scaled_height *473)/G.PTM_RATIO);
        edgeVerts[1]=new Vector2((winSize.width -G.scaled_width *10)/G.PTM_RATIO, (winSize.height -G.scaled_height *473)/G.PTM_RATIO);
        // One shape object is reused for all four edges: createFixture copies the shape's current
        // vertices, so each set call before it defines a new edge, and the shape can be disposed
        // once the last fixture exists.
        groundBox.set(edgeVerts);
        _bottomFixture=_groundBody.createFixture(groundBoxDef);
        //set left
        edgeVerts[0]=new Vector2((winSize.width -G.scaled_width *311)/G.PTM_RATIO, (winSize.height -G.scaled_height *473)/G.PTM_RATIO);
        edgeVerts[1]=new Vector2((winSize.width -G.scaled_width *311)/G.PTM_RATIO, (winSize.height -G.scaled_height *33)/G.PTM_RATIO);
        groundBox.set(edgeVerts);
        _leftFixture=_groundBody.createFixture(groundBoxDef);
        //set top
        edgeVerts[0]=new Vector2((winSize.width -G.scaled_width *311)/G.PTM_RATIO, (winSize.height -G.scaled_height *33)/G.PTM_RATIO);
        edgeVerts[1]=new Vector2((winSize.width -G.scaled_width *10)/G.PTM_RATIO, (winSize.height -G.scaled_height *33)/G.PTM_RATIO);
        groundBox.set(edgeVerts);
        _upFixture = _groundBody.createFixture(groundBoxDef);

        //set right
        edgeVerts[0]=new Vector2((winSize.width -G.scaled_width *10)/G.PTM_RATIO, (winSize.height -G.scaled_height *33)/G.PTM_RATIO);
        edgeVerts[1]=new Vector2((winSize.width -G.scaled_width *10)/G.PTM_RATIO, (winSize.height -G.scaled_height *473)/G.PTM_RATIO);
        groundBox.set(edgeVerts);
        _rightFixture=_groundBody.createFixture(groundBoxDef);
        groundBox.dispose();
	}

    /**
     * Adds one collectable tip: an animated sprite tagged 69 plus a static circle body at the same
     * point whose user data is that sprite, which is how tick recognises it in contacts.
     */
    public void createTipInWorld(CGPoint pPos){
        // Puts the frames named 1.png to 12.png into the shared cache so the loop below can look
        // them up by name.
        CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
        final CCSprite tipOne = G.mySpriteWithFile("1.png",true);
        tipOne.setPosition(CGPoint.ccp(pPos.x, pPos.y));
        addChild(tipOne, 1, 69);
        final ArrayList<CCSpriteFrame> walkAnimFrames =  new ArrayList<CCSpriteFrame>();
        for (int i = 1; i <= 12; ++i) {
            final CCSpriteFrame frame =  CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png", i));
            walkAnimFrames.add(frame);
        }
        // Twelve frames at 0.1 s each give a 1.2 s cycle, repeated forever.
        final CCAction animation = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames), false));
        tipOne.runAction(animation);

        final BodyDef ballBodyDef = new BodyDef();
        ballBodyDef.type = BodyDef.BodyType.StaticBody;
        ballBodyDef.position.set(tipOne.getPosition().x / G.PTM_RATIO, tipOne.getPosition().y / G.PTM_RATIO);
        final Body tipBody = _world.createBody(ballBodyDef);
        tipBody.setUserData(tipOne);
        final CircleShape circle = new CircleShape();
        // radius 15*scaled_width
        circle.setRadius((float) ((15.0 *G.scaled_width) / G.PTM_RATIO));

        final FixtureDef ballShapeDef = new FixtureDef();
        ballShapeDef.shape = circle;
        ballShapeDef.density = 0.0f;
        ballShapeDef.friction = 1.0f;
        ballShapeDef.restitution =  0.0f;
        // As a sensor the circle reports contacts without pushing other bodies, so a body can pass
        // through the tip while tick still sees the overlap.
        ballShapeDef.isSensor = true;
        tipBody.createFixture(ballShapeDef);
        circle.dispose();
	}

	/**
	 * Places a static box body at p with a sprite as its user data; tick uses that sprite to sync
	 * its position and to read its tag in contacts.
	 */
	public void addNewBodyWithCoords(CGPoint p, float angle, String spriteFileName ,int tagNumber) {
		
		CCSprite sprite = null;
            if (spriteFileName != null) {
                // Create sprite and add it to the layer
                sprite = G.mySpriteWithFile(spriteFileName);
                sprite.setPosition(CGPoint.ccp(p.x, p.y));
                addChild(sprite, 1, tagNumber);
            }
            // Define the static body.
            final BodyDef bodyDef =new BodyDef();
            bodyDef.type = BodyDef.BodyType.StaticBody;
            bodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);
            final Body body= _world.createBody(bodyDef);
            body.setUserData(sprite);
            // Define a box shape for the static body.
            final PolygonShape dynamicBox = new PolygonShape();
            // Half extents are the sprite's content size halved and scaled. For example, a 20 by
            // 200 content size with both scale factors at 1 and G.PTM_RATIO taken as 32 gives half
            // extents of 0.3125 by 3.125 world units.
            dynamicBox.setAsBox(sprite.getContentSize().width / G.PTM_RATIO / 2 * G.scaled_width, sprite.getContentSize().height / G.PTM_RATIO / 2 * G.scaled_height);//These are half extents of the box
            // Define the body fixture.
            final FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.shape = dynamicBox;
            fixtureDef.density = 3.0f;
            fixtureDef.friction = 0.3f;
            fixtureDef.restitution = 0.5f;
            body.createFixture(fixtureDef);
            dynamicBox.dispose();
	}

	/**
	 * Creates a static right-triangle body with a matching sprite tagged tagNumber. The sprite
	 * rotation is the negated angle in degrees, because the body angle is counterclockwise radians
	 * while sprite rotation turns the other way.
	 */
	public void createTriangleWithPos(CGPoint p, float angle, int tagNumber)  {
	      final CCSprite sWall = G.mySpriteWithFile("triunghi.png");
		    sWall.setPosition(CGPoint.ccp(p.x, p.y));
            sWall.setRotation(-1.0f * ccMacros.CC_RADIANS_TO_DEGREES(angle));
            addChild(sWall, 1, tagNumber);
            final BodyDef bodyDef= new BodyDef();
            // For angle 0.5*PI the body turns 90 degrees counterclockwise and the sprite gets
            // rotation -90.
            bodyDef.angle = angle;
            bodyDef.type=BodyDef.BodyType.StaticBody;
            bodyDef.position.set(p.x / G.PTM_RATIO, p.y / G.PTM_RATIO);
            final Body body= _world.createBody(bodyDef);
            body.setUserData(sWall);
            final PolygonShape dynamicBox = new PolygonShape();
            final Vector2[] verts = new Vector2[3];
            // Vertices run counterclockwise around the body origin: the right angle sits at
            // (-30,-30) and both legs run 59 scaled units, along +x and +y.
            verts[0]=new Vector2(-30.0f * G.scaled_width / G.PTM_RATIO, -30.0f * G.scaled_height / G.PTM_RATIO);
            verts[1]=new Vector2( 29.0f * G.scaled_width / G.PTM_RATIO, -30.0f *G.scaled_height / G.PTM_RATIO);
            verts[2]=new Vector2(-30.0f * G.scaled_width / G.PTM_RATIO,  29.0f * G.scaled_height / G.PTM_RATIO);
            dynamicBox.set(verts);
            final FixtureDef fixtureDef =new FixtureDef();
            fixtureDef.shape = dynamicBox;
            fixtureDef.density = 0.6f;
            fixtureDef.friction = 3.0f;
            fixtureDef.restitution = 0.5f;
            body.createFixture(fixtureDef);
            dynamicBox.dispose();
	}
	

    /**
     * Order matters here. The sound flags are set first, and createWorld must come before the
     * tips, the Common node and the static bodies because all of them add to _world. tick is
     * scheduled last, so it never runs against a half-built world.
     */
    public Level4Layer() {
        // With sound off every flag starts true, and since a flag is only cleared when another
        // sound plays, no wall, triangle or stick sound ever plays. With sound on they all start
        // false, so the first hit of each kind is heard.
        if (!soundOff){
            soundUp = false;
            soundRight = false;
            soundLeft = false;
            soundDown = false;
            soundTriunghi = false;
            soundTriunghi2 = false;
            soundTriunghi3 = false;
            soundBata = false;
        }
        else {
            soundUp = true;
            soundRight = true;
            soundLeft = true;
            soundDown = true;
            soundBata = true;
            soundTriunghi = true;
            soundTriunghi2 = true;
            soundTriunghi3 = true;
        }
	  final CCSprite bgw1l = G.mySpriteWithFile("bgw1l.png");
      // Set the default sprite x and y in pixels
      bgw1l.setPosition(CGPoint.ccp(G.camera_width / 2, G.camera_height / 2));
      addChild(bgw1l, -1);
      createWorld();
      // Three tips, near the bottom-left, near the top-left and near the right edge; tick removes
      // each one on contact with a sprite tagged 11.
      createTipInWorld(CGPoint.ccp(60*G.scaled_width, 120 * G.scaled_height));
      createTipInWorld(CGPoint.ccp(60*G.scaled_width, G.camera_height - 80 * G.scaled_height));
      createTipInWorld(CGPoint.ccp(G.camera_width -60*G.scaled_width, 150 * G.scaled_height));
        //create all common ellements
        Common commonEllements = new Common(_world, CGPoint.ccp(270* G.scaled_width,400*G.scaled_height),CGPoint.ccp(280*G.scaled_width,G.camera_height/2+65*G.scaled_height), 4);
        addChild(commonEllements,2);
        this.isTouchEnabled_ = true;
        //create triangle
        createTriangleWithPos(CGPoint.ccp(G.scaled_width * 40.0f , G.scaled_height *37), (float) (2.0 * Math.PI), 101);
        //create triangle
        createTriangleWithPos(CGPoint.ccp(G.scaled_width * 280.0f , G.scaled_height *37), (float) (0.5 * Math.PI), 102);
        //create triangle
        createTriangleWithPos(CGPoint.ccp(G.scaled_width * 40.0f , G.scaled_height *417), (float) (1.5f * Math.PI), 103);
        // create big stick
        addNewBodyWithCoords(CGPoint.ccp(G.camera_width/2+67*G.scaled_width,G.camera_height/2 + 108 * G.scaled_height), (float)(0*(Math.PI)),G.bata_vertical_mare,123);

        // Runs tick every frame from now on, passing the frame's elapsed time as dt.
        schedule("tick");
	}
	

    /**
     * Restarts this level by asking GameManager to run the scene registered as kLevel4Scene.
     */
    public void reloadGame(){
        GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel4Scene);
    }

    public void tick(float dt) {
        // 10 velocity and 10 position iterations per step; dt is the real frame time, so the step
        // length varies with the frame rate.
        this._world.step(dt, 10, 10);
        //Iterate over the bodies in the physics world
        final Iterator<Body> bodies = _world.getBodies();
        while (bodies.hasNext()) {
            final Body body = bodies.next();
            // The cast requires every body with user data to hold a CCSprite; world coordinates
            // are multiplied by G.PTM_RATIO back into layer points and the angle is negated into
            // degrees.
            if (body.getUserData() != null) {
                final CCSprite sprite = (CCSprite) body.getUserData();
                sprite.setPosition(CGPoint.ccp(body.getPosition().x * G.PTM_RATIO, body.getPosition().y * G.PTM_RATIO));
                sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
            }
        }
        //check for collisions
        final Vector<Body> toDestroy = new Vector<Body>();
        Body bodyA;
        Body bodyB;
        MyContactListener.MyContact contact;
        CCSprite spriteA;
        CCSprite spriteB;
        for (int i=0;i<contactListener._contacts.size();i++)
        {
            contact=contactListener._contacts.get(i);
            // A contact touching a wall plays that wall's sound only if that wall was not the last
            // object heard, then makes it the last one.
            if((contact.fixtureA==_bottomFixture) ||(contact.fixtureB==_bottomFixture))
            {   if (!soundDown) {
                G.effectPlay(G.sunetperetejos);
                soundDown = true;
                soundLeft = false;
                soundRight = false;
                soundUp = false;
                soundTriunghi = false;
                soundTriunghi2 = false;
                soundTriunghi3 = false;
                soundBata = false; }
            }
            if((contact.fixtureA==_leftFixture) ||(contact.fixtureB==_leftFixture))
            {
                if (!soundLeft){
                    G.effectPlay(G.sunetperetestanga);
                    soundDown = false;
                    soundLeft = true;
                    soundRight = false;
                    soundUp = false;
                    soundTriunghi = false;
                    soundTriunghi2 = false;
                    soundTriunghi3 = false;
                    soundBata = false; }
            }
            if((contact.fixtureA==_upFixture) ||(contact.fixtureB==_upFixture))
            {
                if (!soundUp){
                    G.effectPlay(G.sunetperetesus);
                    soundDown = false;
                    soundLeft = false;
                    soundRight = false;
                    soundUp = true;
                    soundTriunghi = false;
                    soundTriunghi2 = false;
                    soundTriunghi3 = false;
                    soundBata = false; }
            }
            if((contact.fixtureA== _rightFixture) ||(contact.fixtureB==_rightFixture))
            {
                if (!soundRight) {
                    G.effectPlay(G.sunetperetedreapta);
                    soundDown = false;
                    soundLeft = false;
                    soundRight = true;
                    soundUp = false;
                    soundTriunghi = false;
                    soundTriunghi2 = false;
                    soundTriunghi3 = false;
                    soundBata = false;
                }
            }
            bodyA = contact.fixtureA.getBody();
            bodyB = contact.fixtureB.getBody();
            // Sprite tags decide the rest, and the ground body is skipped because it has no user
            // data. A pair tagged 69 and 11 marks the tip for removal in either fixture order, and
            // plays the tip sound when sound is on. A pair tagged 11 and 101, 102, 103 or 123
            // plays a triangle or stick sound through the same last-object flags.
            if ((bodyA.getUserData() != null) && (bodyB.getUserData() != null))
            {
                spriteA = (CCSprite) bodyA.getUserData();
                spriteB = (CCSprite) bodyB.getUserData();
                if(spriteA.getTag() == 69 && spriteB.getTag()==11)
                {
                    toDestroy.add(bodyA);
                    if (!soundOff) {
                        G.effectPlay(G.sunetbanut);
                    }				}
                else if(spriteA.getTag() == 11 && spriteB.getTag()==69)
                {
                    toDestroy.add(bodyB);
                    if (!soundOff) {
                        G.effectPlay(G.sunetbanut);
                    }				 }
                else if((spriteA.getTag() == 11 && spriteB.getTag()==101) || (spriteA.getTag() == 101 && spriteB.getTag()==11))
                {
                    if (!soundTriunghi) {
                        G.effectPlay(G.sunettriunghi);
                        soundTriunghi = true;
                        soundBata = false;
                        soundDown = false;
                        soundLeft = false;
                        soundRight = false;
                        soundUp = false;
                        soundTriunghi2 = false;
                        soundTriunghi3 = false;
                    }
                }
                else if((spriteA.getTag() == 11 && spriteB.getTag()==102) || (spriteA.getTag() == 102 && spriteB.getTag()==11))
                {
                    if (!soundTriunghi2) {
                        G.effectPlay(G.sunettriunghi);
                        soundTriunghi2 = true;
                        soundBata = false;
                        soundDown = false;
                        soundLeft = false;
                        soundRight = false;
                        soundUp = false;
                        soundTriunghi = false;
                        soundTriunghi3 = false;
                    }
                }
                else if((spriteA.getTag() == 11 && spriteB.getTag()==103) || (spriteA.getTag() == 103 && spriteB.getTag()==11))
                {
                    if (!soundTriunghi3) {
                        G.effectPlay(G.sunettriunghi);
                        soundTriunghi3 = true;
                        soundBata = false;
                        soundDown = false;
                        soundLeft = false;
                        soundRight = false;
                        soundUp = false;
                        soundTriunghi = false;
                        soundTriunghi2 = false;
                    }
                }
                else if((spriteA.getTag() == 11 && spriteB.getTag()==123) || (spriteA.getTag() == 123 && spriteB.getTag()==11))
                {
                    if (!soundBata) {
                        G.effectPlay(G.sunetbata_vertical_mare);
                        soundTriunghi = false;
                        soundBata = true;
                        soundDown = false;
                        soundLeft = false;
                        soundRight = false;
                        soundUp = false;
                        soundTriunghi2 = false;
                        soundTriunghi3 = false;
                    }
                }
            }
        }
        //Destroy marked tips
        for (int i=0;i<toDestroy.size();i++)
        {
            final Body body = toDestroy.get(i);
            if (body.getUserData() != null)
            {   starNumber++;
                final CCSprite sprite = (CCSprite) body.getUserData();
                sprite.setColor(ccColor3B.ccRED);
                // With cleanup true, the sprite's running actions, including its repeating
                // animation, are stopped as it leaves the layer.
                this.removeChild(sprite, true);
                GameManager.sharedGameManager().starsNr=starNumber;
            }
            // Destroying the body also removes its sensor fixture from the world, so the tip
            // produces no further contacts.
            _world.destroyBody(body);
        }
    }
    /**
     * Leaves the level for the level-select scene through GameManager.
     */
    public void play(){
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
	}
	
    @Override
    public void onExit() {
        _groundBody=null;
        super.onExit();
        _world.dispose();
    }
}
