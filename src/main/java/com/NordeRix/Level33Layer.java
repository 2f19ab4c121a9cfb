/*
 * Runs one physics-driven level: a zero-gravity Box2D world bounded by four edge walls, two static
 * shaped bodies, three animated sensor tips and the elements built by Common, each drawn as a
 * cocos2d sprite. The constructor builds the world first, because every later body is created in
 * _world, and then schedules tick for every frame. tick steps the world, copies body positions
 * onto the sprites stored as user data, and reads the contacts gathered by MyContactListener to
 * play wall and curb sounds and queue bodies. It then destroys the queued bodies with a star burst
 * and counts removed tips into starsNr.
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

public class Level33Layer extends CCLayer {
    World _world;
    Body _groundBody;
    PolygonShape groundBox;
    /**
     * The four wall fixtures are kept so tick can tell which wall a contact touched by comparing
     * fixture identity.
     */
    Fixture _bottomFixture;
    Fixture _leftFixture;
    Fixture _upFixture;
    Fixture _rightFixture;
    MyContactListener contactListener;
    CCParticleSystem fire;
    /**
     * Running count of destroyed tag-69 tips; it is copied to GameManager after each removal.
     */
    int starNumber;
    /**
     * Each directional flag is true while its sound was the last one played, which stops a wall or
     * curb that stays in contact from replaying its sound every frame.
     */
    boolean soundOff, soundUp, soundRight, soundLeft, soundDown,soundCurba1, soundCurba2, soundStripes;

    private void createWorld() {
        CGSize winSize = CCDirector.sharedDirector().winSize();

        // Create physics world
        Vector2 gravity = new Vector2(0.0f, 0.0f);
        // Lets bodies that come to rest sleep, so the solver skips them until something touches
        // them.
        boolean doSleep = true;
        _world = new World(gravity, doSleep);

        // Add our contact listener
        contactListener = new MyContactListener();
        _world.setContactListener(contactListener);

        // Create ground for our walls
        BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.position.set(0.0f, 0.0f);

        _groundBody = _world.createBody(groundBodyDef);

        // Define the ground box shape
        FixtureDef groundBoxDef = new FixtureDef();
        // One shape and one fixture definition serve all four walls. Box2D copies the shape into
        // each fixture, so new vertices do not move earlier walls, and the shape is disposed only
        // after the last wall.
        groundBox = new PolygonShape();
        groundBoxDef.shape = groundBox;

        // Create the four walls for the pan bottom area

        // Bottom
        Vector2[] vertices = new Vector2[2];
        // Wall corners sit at fixed scaled offsets from the top-right of the window. For example,
        // with a 320x480 window and scale 1, x runs from 9 to 310 and y from 7 to 447, before
        // dividing by G.PTM_RATIO.
        vertices[0] = new Vector2((winSize.width - G.scaled_width * 311)/G.PTM_RATIO, (winSize.height - G.scaled_height * 473)/G.PTM_RATIO);
        vertices[1] = new Vector2((winSize.width - G.scaled_width * 10)/G.PTM_RATIO, (winSize.height - G.scaled_height * 473)/G.PTM_RATIO);
        groundBox.set(vertices);
        _bottomFixture = _groundBody.createFixture(groundBoxDef);

        // Left
        vertices[0] = new Vector2((winSize.width - G.scaled_width * 311)/G.PTM_RATIO, (winSize.height - G.scaled_height * 473)/G.PTM_RATIO);
        vertices[1] = new Vector2((winSize.width - G.scaled_width * 311)/G.PTM_RATIO, (winSize.height - G.scaled_height * 33)/G.PTM_RATIO);
        groundBox.set(vertices);
        _leftFixture = _groundBody.createFixture(groundBoxDef);

        // Top
        vertices[0] = new Vector2((winSize.width - G.scaled_width * 311)/G.PTM_RATIO, (winSize.height - G.scaled_height * 33)/G.PTM_RATIO);
        vertices[1] = new Vector2((winSize.width - G.scaled_width * 10)/G.PTM_RATIO, (winSize.height - G.scaled_height * 33)/G.PTM_RATIO);
        groundBox.set(vertices);
        _upFixture= _groundBody.createFixture(groundBoxDef);

        // Right
        vertices[0] = new Vector2((winSize.width - G.scaled_width * 10)/G.PTM_RATIO, (winSize.height - G.scaled_height * 33)/G.PTM_RATIO);
        vertices[1] = new Vector2((winSize.width - G.scaled_width * 10)/G.PTM_RATIO, (winSize.height - G.scaled_height * 473)/G.PTM_RATIO);
        groundBox.set(vertices);
        _rightFixture= _groundBody.createFixture(groundBoxDef);
        groundBox.dispose();
    }

    private void createTipInWorld(CGPoint pPos) {

        // Loads the tip frames so the spriteFrameByName lookups below can find them.
        CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");

        CCSprite tipOne = G.mySpriteWithFile("1.png", true);
        tipOne.setPosition(pPos);
        // Tag 69 is what tick matches to recognise a tip in a contact.
        addChild(tipOne, 1, 69);

        ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();

        // Frames 1.png to 12.png are played at 0.1 s each, so one loop lasts 1.2 s and repeats
        // forever.
        for (int i = 1; i <= 12; i++) {
            CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png", i));
            walkAnimFrames.add(frame);
        }

        CCAction animation = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames), false));
        tipOne.runAction(animation);

        // Define a static circular sensor body for the tip
        BodyDef ballBodyDef = new BodyDef();
        ballBodyDef.type = BodyDef.BodyType.StaticBody;
        // The body is placed at the sprite position divided by G.PTM_RATIO, and tick multiplies it
        // back when it syncs the sprite.
        ballBodyDef.position.set(tipOne.getPosition().x/G.PTM_RATIO, tipOne.getPosition().y/G.PTM_RATIO);
        Body tipBody = _world.createBody(ballBodyDef);

        // tick reads this user data to move the sprite and to read its tag when a contact is
        // processed.
        tipBody.setUserData(tipOne);

        CircleShape circle = new CircleShape();
        circle.setRadius(15 * G.scaled_width / G.PTM_RATIO);

        FixtureDef ballShapeDef = new FixtureDef();
        ballShapeDef.shape = circle;
        ballShapeDef.density =    0.0f;
        ballShapeDef.friction =   1.0f;
        ballShapeDef.restitution= 0.0f;
        // A sensor reports overlaps without pushing anything, so the tag-11 body passes through
        // the tip while tick still sees the contact.
        ballShapeDef.isSensor = true;

        tipBody.createFixture(ballShapeDef);
        circle.dispose();
    }

    private void createBodyWithSprite(String name, CGPoint pos, int tag) {

        // Create a sprite used for collision detection
        CCSprite launchRamp = G.mySpriteWithFile(String.format("%s.png", name), true);

        // Add the sprite
        addChild(launchRamp, 1, tag);
        launchRamp.setPosition(pos);

        // Create a body definition and set it to be a static body
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        // The position matches the sprite's, and the fixtures come from the shape cache entry with
        // the same name as the image.
        bodyDef.position.set(pos.x/G.PTM_RATIO, pos.y/G.PTM_RATIO);
        Body floatingHouseBody = _world.createBody(bodyDef);

        // A static body does not move, but tick still rewrites the sprite's position from it on
        // every frame.
        floatingHouseBody.setUserData(launchRamp);

        // Load the physics fixture
        GB2ShapeCache.sharedShapeCache().addFixturesToBody(floatingHouseBody, name);

        // Set the sprite's anchor point
        launchRamp.setAnchorPoint(GB2ShapeCache.sharedShapeCache().anchorPointForShape(name));

    }

    public Level33Layer() {

        CGSize winSize = CCDirector.sharedDirector().winSize();
        starNumber = 0;

        // Load the Physics Editor fixture definitions
        GB2ShapeCache.sharedShapeCache().addShapesWithFile("corpuriBox2d.plist");

        // Add sprite frame resource
        CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("corpuriBatch.plist");

        // Add the background
        CCSprite bgw3 = G.mySpriteWithFile("bgw3.png");
        bgw3.setPosition( winSize.width/2, winSize.height/2 );
        addChild(bgw3, -1);

        CCSprite bw3 =G.mySpriteWithFile("bw3.png");
        bw3.setPosition( winSize.width/2, winSize.height/2);
        addChild(bw3, 0);

        // The value of the "soundOn" setting is stored under the name soundOff. When it is false,
        // every flag starts false, so the first wall or curb contact plays its sound. When it is
        // true, every flag starts true, so none of the wall or curb blocks in tick ever fire, and
        // the tip sound is also skipped.
        soundOff = G.getUserSetting("soundOn", false);
        if(soundOff == false){
            soundUp = false;
            soundRight = false;
            soundLeft = false;
            soundDown = false;
            soundCurba1 = false;
            soundCurba2 = false;
        }
        else{
            soundUp = true;
            soundRight = true;
            soundLeft = true;
            soundDown = true;
            soundCurba1 = true;
            soundCurba2 = true;
        }

        // Create a world
        createWorld();

        // Create corp1
        createBodyWithSprite("corp1", CGPoint.ccp(197 * G.scaled_width, winSize.height - G.scaled_height * 146), 123);

        // Create corp2
        createBodyWithSprite("corp2", CGPoint.ccp(10 * G.scaled_width, winSize.height - G.scaled_height * 146), 124);

        // Create first tip
        createTipInWorld(CGPoint.ccp(60 * G.scaled_width,380 * G.scaled_height));

        //Create second tip
        createTipInWorld(CGPoint.ccp(260 * G.scaled_width,380 * G.scaled_height));

        // Create third tip
        createTipInWorld(CGPoint.ccp(160 * G.scaled_width,420 * G.scaled_height));

        // Common receives the same world so its bodies collide with the walls and tips created
        // here; 33 is passed through as given.
        Common commonEllements = new Common(_world, CGPoint.ccp(50 * G.scaled_width, 50 * G.scaled_height), CGPoint.ccp(280 * G.scaled_width, 70 * G.scaled_height), 33);
        // A z-order of 2 draws these elements above the level sprites, which use 1.
        addChild(commonEllements, 2);

        // Call our tick method every frame
        schedule("tick");

    }



    public void reloadGame() {
        GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel33Scene);
    }

    public void tick(float dt) {

        // Step the physics world
        _world.step(dt, 10, 10);

        // Iterate over all bodies in the physics world
        Iterator<Body> b = _world.getBodies();
        // Sprites are synced before contacts are handled, so a body queued this frame still has
        // its sprite at the stepped position when its stars are placed.
        while(b.hasNext()) {
            Body body = b.next();

            // The wall bodies carry no user data, so they are skipped here.
            if (body.getUserData() != null) {

                // Synchronize the sprites position and rotation with the corresponding body
                CCSprite sprite = (CCSprite)body.getUserData();
                sprite.setPosition(CGPoint.ccp(body.getPosition().x * G.PTM_RATIO, body.getPosition().y * G.PTM_RATIO));
                // Box2D angles are counter-clockwise radians, while cocos2d rotation is clockwise
                // degrees, hence the conversion and the sign flip.
                sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
            }
        }
        //Process collisions and result from callbacks called above
        Vector<Body> toDestroy = new Vector<Body>();
        // Bodies are only queued inside this loop, because destroying them now would leave later
        // contacts pointing at freed fixtures.
        for (int i = 0; i < contactListener._contacts.size(); i++) {
            MyContactListener.MyContact contact = contactListener._contacts.get(i);
            // The four wall checks are independent ifs. A contact touching a wall plays that
            // wall's sound only if it was not the last sound, then marks that wall as the last one
            // and clears the others.
            if(((contact.fixtureA == _bottomFixture) || (contact.fixtureB == _bottomFixture)) && soundDown == false) {
                G.effectPlay(G.sunetperetejos);
                soundDown = true;
                soundLeft = false;
                soundRight = false;
                soundUp = false;
                soundCurba1 = false;
                soundCurba2 = false;
            }

            if (((contact.fixtureA == _leftFixture) || (contact.fixtureB == _leftFixture)) && soundLeft == false) {
                G.effectPlay(G.sunetperetestanga);
                soundDown = false;
                soundLeft = true;
                soundRight = false;
                soundUp = false;
                soundCurba1 = false;
                soundCurba2 = false;
            }

            if (((contact.fixtureA == _upFixture) || (contact.fixtureB == _upFixture)) && soundUp == false) {
                G.effectPlay(G.sunetperetesus);
                soundDown = false;
                soundLeft = false;
                soundRight = false;
                soundUp = true;
                soundCurba1 = false;
                soundCurba2 = false;
            }

            if (((contact.fixtureA == _rightFixture) || (contact.fixtureB == _rightFixture)) && soundRight == false) {
                G.effectPlay(G.sunetperetedreapta);
                soundDown = false;
                soundLeft = false;
                soundRight = true;
                soundUp = false;
                soundCurba1 = false;
                soundCurba2 = false;
            }


            // Get the fixture data. This will indicate the objects that have collided
            Body bodyA = contact.fixtureA.getBody();
            Body bodyB = contact.fixtureB.getBody();

            // Wall contacts stop here, because _groundBody has no user data.
            if (bodyA.getUserData() != null && bodyB.getUserData() != null) {

                CCSprite spriteA = (CCSprite)bodyA.getUserData();
                CCSprite spriteB = (CCSprite)bodyB.getUserData();

                // Check which tagged sprites collided with the object tagged 11
                if (spriteA.getTag() == 69  &&  spriteB.getTag() == 11) {
                    // Queue the tip for destruction after iterating over all collisions
                    toDestroy.add(bodyA);
                    // The tip sound depends only on soundOff and not on the directional flags, so
                    // it plays for each such contact.
                    if(!soundOff)
                        G.effectPlay(G.sunetbanut);
                }

                else if (spriteA.getTag() == 11  &&  spriteB.getTag() == 69) {
                    toDestroy.add(bodyB);
                    if(!soundOff)
                        G.effectPlay(G.sunetbanut);
                }

                else if (spriteA.getTag() == 20  &&  spriteB.getTag() == 11) {
                    // When tag 20 meets tag 11, the tag-11 sprite turns magenta, the tag-20 body
                    // is queued for removal and the plate is flagged as poison.
                    spriteB.setColor(ccColor3B.ccMAGENTA);
                    toDestroy.add(bodyA);
                    GameManager.sharedGameManager().plateIsPoison = true;
                }

                else if (spriteA.getTag() == 11  &&  spriteB.getTag() == 20) {
                    spriteA.setColor(ccColor3B.ccMAGENTA);
                    toDestroy.add(bodyB);
                    GameManager.sharedGameManager().plateIsPoison = true;
                }

                else if (spriteA.getTag() == 11  &&  spriteB.getTag() == 123 || spriteA.getTag() == 123 &&  spriteB.getTag() == 11) {
                    // Both curbs play the same sound, but separate flags let moving from one curb
                    // to the other replay it.
                    if(soundCurba1 == false){
                        G.effectPlay(G.sunettriunghi);
                        soundDown = false;
                        soundLeft = false;
                        soundRight = false;
                        soundUp = false ;
                        soundCurba2 = false;
                        soundCurba1 = true;
                    }
                }

                else if (spriteA.getTag() == 11  &&  spriteB.getTag() == 124 || spriteA.getTag() == 124 &&  spriteB.getTag() == 11) {
                    if(soundCurba2 == false){
                        G.effectPlay(G.sunettriunghi);
                        soundDown = false;
                        soundLeft = false;
                        soundRight = false;
                        soundUp = false ;
                        soundCurba1 = false;
                        soundCurba2 = true;
                    }
                }
            }
        }

        // Destroy the collected objects and show a star particle effect at their position
        for (int i = 0; i < toDestroy.size(); i++) {
            // The queue may list a body more than once when several contacts involve it in the
            // same frame.
            Body body = toDestroy.get(i);

            //Destroy the object
            if (body.getUserData() != null) {
                // Every removed tip counts, and starsNr is overwritten with the running total.
                CCSprite sprite = (CCSprite)body.getUserData();
                // Only tips raise the count; tag-20 bodies are removed without adding a star.
                if (sprite.getTag() == 69) starNumber++;
                // The stars are placed at the sprite's last synced position before the sprite is
                // removed.
                CCParticleSystem star = CCQuadParticleSystem.particleWithFile("stars.plist");

                if (star != null) {
                    star.setLife(1);
                    star.setPosition(sprite.getPosition());
                    addChild(star, 120);

                    // After one second, CCCallFuncN passes the particle node to removeParticle as
                    // the sender.
                    star.runAction(CCSequence.actions(CCDelayTime.action(1.0f), CCCallFuncN.action(this, "removeParticle")));
                }
                G.removeSprite(sprite);
                // starsNr is updated inside the loop, so it holds the running total even if the
                // level ends this frame.
                GameManager.sharedGameManager().starsNr = starNumber;
            }
            //  Destroy the body within the physics world
            _world.destroyBody(body);
        }
    }
    /**
     * Called by the delayed action scheduled in tick, so the sender is always the star particle
     * system created there.
     */
    public void removeParticle(Object sender) {

        // Get the particle system that called this method
        CCParticleSystem emitter = (CCParticleSystem)sender;
        // The emitter is hidden first, so it does not draw while its texture and node are being
        // released.
        emitter.setVisible(false);

        // Remove the texture
        CCTextureCache.sharedTextureCache().removeTexture(emitter.getTexture());

        // Delete the particle system from its parent with cleanup
        emitter.removeFromParentAndCleanup(true);

    }
    /**
     * Leaves the level by switching to the level-select scene.
     */
    public void play() {
        GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
    }


    /**
     * The world is disposed after super.onExit, and the bodies and fixtures held in fields are not
     * usable after it.
     */
    public void onExit() {
        _groundBody = null;
        super.onExit();
        _world.dispose();
    }

}
