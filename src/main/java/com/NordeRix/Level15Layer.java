/*
 * Builds and runs one level as a cocos2d layer backed by a zero-gravity Box2D world, where each
 * body carries its sprite as user data and each sprite a numeric tag. The constructor calls
 * createWorld first, because every other builder needs _world, then places tip sensors, a poison
 * sensor, boards, a box and two triangles. The scheduled tick steps the world and copies each
 * body's position and angle onto its sprite. It then scans the contact listener's list to pick
 * sounds and bodies to remove, and destroys those bodies only after the scan, updating
 * GameManager.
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

public class Level15Layer extends CCLayer {
	World _world;
	PolygonShape groundBox;
	Body _groundBody;
	/**
	 * Filled by the world during each step; tick reads its _contacts list right after stepping.
	 */
	MyContactListener contactListener;
	/**
	 * The four edges of the play area, kept so tick can recognise a wall hit by comparing fixture
	 * identity.
	 */
	Fixture _upFixture, _bottomFixture, _leftFixture, _rightFixture;
	/**
	 * Number of tip bodies removed so far; each new value is written to GameManager.
	 */
	int starNumber = 0;

	//sunete la coliziuni
	boolean soundOff = G.getUserSetting("soundOn", false);
	/**
	 * One flag per surface. A sound branch in tick plays only while its own flag is false, then
	 * sets that flag and clears all the others. Repeated contacts with the same surface stay
	 * silent until a different surface has sounded.
	 */
	boolean soundUp,soundRight, soundLeft, soundDown,soundTriunghi,soundTriunghi2,soundLadita, soundScandurita,soundScandurita3,soundScandurita2;


	//fizica
	public void createWorld() {
		CGSize winSize = CCDirector.sharedDirector().winSize();

		// Zero gravity means bodies move only through forces or velocities applied elsewhere.
		// doSleep lets resting bodies stop being simulated.
		Vector2 gravity = new Vector2(0.0f, 0.0f);
		boolean doSleep = true;
		_world = new World(gravity, doSleep);

		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);

		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0.0f, 0.0f);
		// The ground body has no user data, so tick's sprite sync and tag checks skip it.
		_groundBody = _world.createBody(groundBodyDef);

		FixtureDef groundBoxDef = new FixtureDef();
		groundBox = new PolygonShape();
		groundBoxDef.shape = groundBox;

		// Each side is a two-vertex shape. The same shape and fixture definition are reused for
		// all four sides, because createFixture copies the shape into the new fixture.
		Vector2 [] vertices = new Vector2[2];
		//bottom
		vertices[0] = new Vector2((winSize.width-311*G.scaled_width)/G.PTM_RATIO, (winSize.height-473*G.scaled_height)/G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width-10*G.scaled_width)/G.PTM_RATIO,(winSize.height-473*G.scaled_height)/G.PTM_RATIO);
		groundBox.set(vertices);
		_bottomFixture = _groundBody.createFixture(groundBoxDef);
		//left
		vertices[0] = new Vector2((winSize.width-311*G.scaled_width)/G.PTM_RATIO, (winSize.height-473*G.scaled_height)/G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width-311*G.scaled_width)/G.PTM_RATIO, (winSize.height-33*G.scaled_height)/G.PTM_RATIO);
		groundBox.set(vertices);
		_leftFixture = _groundBody.createFixture(groundBoxDef);
		//up
		vertices[0] = new Vector2((winSize.width-311*G.scaled_width)/G.PTM_RATIO, (winSize.height-33*G.scaled_height)/G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width-10*G.scaled_width)/G.PTM_RATIO, (winSize.height-33*G.scaled_height)/G.PTM_RATIO);
		groundBox.set(vertices);
		_upFixture = _groundBody.createFixture(groundBoxDef);
		//right
		vertices[0] = new Vector2((winSize.width-10*G.scaled_width)/G.PTM_RATIO, (winSize.height-33*G.scaled_height)/G.PTM_RATIO);
		vertices[1] = new Vector2((winSize.width-10*G.scaled_width)/G.PTM_RATIO, (winSize.height-473*G.scaled_height)/G.PTM_RATIO);
		groundBox.set(vertices);
		_rightFixture = _groundBody.createFixture(groundBoxDef);
		// Disposed only after all four fixtures exist, since each set call above still needs the
		// native shape.
		groundBox.dispose();

	}

	/**
	 * Adds the poison sprite under tag 20, which tick pairs with tag 11 to tint that sprite and
	 * remove the poison.
	 */
	public void createPoisonWithPos(CGPoint p) {
		//adaugam otrava
		CCSprite puddle = G.mySpriteWithFile("otrava.png");
		puddle.setPosition(CGPoint.ccp(p.x, p.y));
		addChild(puddle, 1, 20);

		//creez Body corespunzator
		BodyDef puddleBodyDef = new BodyDef();
		// Dynamic, unlike the other level bodies, so it takes part in the world step and can
		// report contact with static and dynamic bodies alike.
		puddleBodyDef.type = BodyDef.BodyType.DynamicBody;
		//la pozitia la care am adaugat otrava
		puddleBodyDef.position.set(puddle.getPosition().x/G.PTM_RATIO,
				puddle.getPosition().y/G.PTM_RATIO);
		Body puddleBody = _world.createBody(puddleBodyDef);
		puddleBody.setUserData(puddle);

		//creez un dreptunghi cat sprite-ul si il setez
		PolygonShape dynamicPuddle = new PolygonShape();
		// Half-extents come from the sprite size, halved and converted to meters, then scaled by
		// the screen factor on each axis.
		dynamicPuddle.setAsBox(puddle.getContentSize().width/G.PTM_RATIO/2*G.scaled_width, puddle.getContentSize().height/G.PTM_RATIO/2*G.scaled_height);

		//fixture definition (senzor)
		FixtureDef puddleShapeDef = new FixtureDef();
		puddleShapeDef.shape = dynamicPuddle;
		puddleShapeDef.density = 0.0f;
		puddleShapeDef.friction = 0.0f;
		puddleShapeDef.restitution = 0.0f;
		// As a sensor it reports overlaps to the contact listener without pushing other bodies.
		puddleShapeDef.isSensor = true;
		puddleBody.createFixture(puddleShapeDef);
		dynamicPuddle.dispose();
	}
	/**
	 * Creates one animated tip under tag 69, whose contact with tag 11 makes tick remove it and
	 * count a star.
	 */
	public void createTipInWorld(CGPoint pPos) {

		// Loads the tip sheet's frames into the shared cache on every call, so 1.png to 12.png can
		// be looked up below.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");

		//creez TIP si il adaug in scena
		CCSprite tipOne = G.mySpriteWithFile("1.png", true);
		tipOne.setPosition(CGPoint.ccp(pPos.x, pPos.y));
		addChild(tipOne, 1, 69);

		//asta pt chestia cu animatia:
		ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
		// Frames 1 to 12 at 0.1 s each make a 1.2 s loop, repeated forever.
		for(int i = 1; i<=12;i++) {
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png", i));
			walkAnimFrames.add(frame);
		}
		CCAction animation = (CCRepeatForever.action((CCAnimate.action
				(CCAnimation.animation("walkAnim3", 0.1f,  walkAnimFrames), false))));
		tipOne.runAction(animation);
		//asta pt chestia cu animatia ^



		//creez Body corespunzator
		BodyDef ballBodyDef = new BodyDef();
		// Static and a sensor, the tip never moves and only reports overlap. In Box2D a static
		// body gets contacts only with dynamic bodies.
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		//la pozitia la care am adaugat tipul
		ballBodyDef.position.set(tipOne.getPosition().x/G.PTM_RATIO,
				tipOne.getPosition().y/G.PTM_RATIO);
		Body tipBody = _world.createBody(ballBodyDef);
		tipBody.setUserData(tipOne);

		//creez un cerc si il setez
		CircleShape circle = new CircleShape();
		// A 15-pixel radius, scaled by screen width, is converted to meters.
		circle.setRadius(15*G.scaled_width/G.PTM_RATIO);


		//fixture definition (senzor)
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
	 * Places a static rectangular body with the given angle in radians, plus a sprite tagged
	 * tagNumber whose size sets the box.
	 */
	public void addNewBodyWithCoords(CGPoint p,float angle, String spriteFileName, int tagNumber) {

		CCSprite sprite = null;
		if (spriteFileName != null) {
			sprite = G.mySpriteWithFile(spriteFileName);
			sprite.setPosition(CGPoint.ccp(p.x, p.y));
			// Box2D angles are counter-clockwise radians while cocos2d rotation is clockwise
			// degrees, hence the negated conversion; tick uses the same form.
			sprite.setRotation(-1*ccMacros.CC_RADIANS_TO_DEGREES(angle));
			addChild(sprite,1,tagNumber);
		}

		//creez Body corespunzator
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		//la pozitia data
		bodyDef.position.set(p.x/G.PTM_RATIO, p.y/G.PTM_RATIO);
		// The body gets the same angle as the sprite, so the sync in tick keeps them aligned.
		bodyDef.angle = angle;
		Body body = _world.createBody(bodyDef);
		body.setUserData(sprite);

		//creez un dreptunghi cat sprite-ul si il setez
		PolygonShape dynamicBox = new PolygonShape();
		dynamicBox.setAsBox(sprite.getContentSize().width/G.PTM_RATIO/2*G.scaled_width, sprite.getContentSize().height/G.PTM_RATIO/2*G.scaled_height);

		//fixture definition
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 3.0f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.5f;
		body.createFixture(fixtureDef);
		dynamicBox.dispose();
	}

	/**
	 * Adds a static right-angled triangle whose sprite has the given tag; 101 and 102 select
	 * different sounds in tick.
	 */
	public void createTriangleWithPos(CGPoint p, float angle, int Tag) {
		CCSprite sWall = G.mySpriteWithFile("triunghi.png");
		sWall.setPosition(CGPoint.ccp(p.x, p.y));
		sWall.setRotation(-1*ccMacros.CC_RADIANS_TO_DEGREES(angle));
		addChild(sWall,1, Tag);
		//creez body corespunzator
		BodyDef bodyDef = new BodyDef();
		bodyDef.angle = angle;
		bodyDef.type = BodyDef.BodyType.StaticBody;
		// pozitia la care am adaugat triunghiul
		bodyDef.position.set(p.x/G.PTM_RATIO,
                p.y/G.PTM_RATIO);
		Body body = _world.createBody(bodyDef);
		body.setUserData(sWall);

		//creez triunghiul
		PolygonShape dynamicBox = new PolygonShape();
		// The vertices run counter-clockwise, as Box2D polygons need, and the right angle sits at
		// (-30,-30) scaled pixels. The constructor's angles of 3π/2 and π turn that corner to
		// different sides.
		Vector2[] verts = new Vector2[3];
		verts[0] = new Vector2(-30*G.scaled_width/G.PTM_RATIO, -30*G.scaled_height/G.PTM_RATIO);
		verts[1] = new Vector2(29*G.scaled_width/G.PTM_RATIO, -30*G.scaled_height/G.PTM_RATIO);
		verts[2] = new Vector2(-30*G.scaled_width/G.PTM_RATIO, 29*G.scaled_height/G.PTM_RATIO);
		dynamicBox.set(verts);

		//fixture definition
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 0.6f;
		fixtureDef.friction = 3.0f;
		fixtureDef.restitution = 0.5f;
		body.createFixture(fixtureDef);
		dynamicBox.dispose();
	}
	//fizica


    public Level15Layer() {


    	//---------------SOUND
    	if (!soundOff)
		{
			soundUp = false;
    		soundRight = false;
    		soundLeft = false;
    		soundDown = false;
    		soundTriunghi = false;
            soundTriunghi2 = false;
            soundLadita = false;
            soundScandurita = false;
            soundScandurita3 = false;
            soundScandurita2 = false;
		} else
		{
			soundUp = true;
    		soundRight = true;
    		soundLeft = true;
    		soundDown = true;
    		soundTriunghi = true;
            soundTriunghi2 = true;
            soundLadita = true;
            soundScandurita = true;
            soundScandurita3 = true;
            soundScandurita2 = true;
		}


		// Must run before any builder below, because they all create bodies in _world.
		createWorld();

        CCSprite bgw1l = G.mySpriteWithFile("bgw1l.png");
        bgw1l.setPosition(CGPoint.ccp(G.camera_width/2, G.camera_height /2));
        // A z-order of -1 draws the background behind every body sprite added at z 1.
        addChild(bgw1l,-1);

         //fizica

    		//adaugare tip
		createTipInWorld(CGPoint.ccp(G.scaled_width * 60, G.camera_height - 80 * G.scaled_height));
        createTipInWorld(CGPoint.ccp(G.camera_width - 140*G.scaled_width, 280*G.scaled_height));
        createTipInWorld(CGPoint.ccp(50*G.scaled_width, 240*G.scaled_height));

		// Common receives the same world, so its bodies share the step and contact listener run by
		// tick.
		Common commonEllements = new Common(_world, CGPoint.ccp(50*G.scaled_width,150*G.scaled_height), CGPoint.ccp(270*G.scaled_width, 40*G.scaled_height), 15);
		addChild(commonEllements, 2);

        //triunghiuri
        createTriangleWithPos(CGPoint.ccp(40*G.scaled_width,417*G.scaled_height), 3*(float)Math.PI/2, 101);
        createTriangleWithPos(CGPoint.ccp(278*G.scaled_width,417*G.scaled_height), (float)Math.PI, 102);

         // Tags 125, 126 and 127 mark the three boards and 123 the box; tick picks a sound for
         // contact with tag 11 from these tags.
         addNewBodyWithCoords(CGPoint.ccp(G.scaled_width * 100, G.camera_height / 2- 150 * G.scaled_height), 0, G.scandurita, 125);
        addNewBodyWithCoords(CGPoint.ccp(G.camera_width - 150*G.scaled_width, G.camera_height / 2- (55 * G.scaled_height)), 0, G.ladita, 123);
        addNewBodyWithCoords(CGPoint.ccp(G.scaled_width * 100, G.camera_height / 2- (60 * G.scaled_height)), 0, G.scandurita, 126);
        addNewBodyWithCoords(CGPoint.ccp(G.scaled_width * 100, G.camera_height / 2+ (60 * G.scaled_height)), 0, G.scandurita, 127);

        //Pozitia Otravii
        createPoisonWithPos(CGPoint.ccp(242*G.scaled_width, 300*G.scaled_height));


    	//end fizica
         schedule("tick");
        }

 	/**
 	 * Runs once per frame after schedule("tick"). Step, then sprite sync, contact scan and removal
 	 * must stay in this order, since the scan reads contacts produced by this step.
 	 */
 	public void tick(float dt) {
 		// Advances the simulation by the frame time with 10 velocity and 10 position iterations.
 		_world.step(dt, 10, 10);
 		Iterator<Body> listBody = _world.getBodies();
 		while(listBody.hasNext()) {
 			Body body = listBody.next();
 			// Bodies without user data, such as the ground, are left alone; the others get their
 			// sprite moved to the body's position converted back to pixels.
 			if (body.getUserData() != null) {
 				CCSprite sprite = (CCSprite) body.getUserData();
 				sprite.setPosition(CGPoint.ccp(body.getPosition().x*G.PTM_RATIO,
 						body.getPosition().y*G.PTM_RATIO));
 				sprite.setRotation(-1*ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
 			}
 		}

 		//verificare coliziuni
 		Vector<Body> toDestroy = new Vector<Body>();

 		// The wall checks are separate ifs, while the tag checks below are an else-if chain, so
 		// each contact triggers at most one tag branch.
 		for (int i = 0; i < contactListener._contacts.size(); i++) {
 			MyContactListener.MyContact contact = contactListener._contacts.get(i);

 			//sunete la margini
 	    	if ((contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture) && soundDown != true )
 	    	  	{
 	    		    	            G.effectPlay(G.sunetperetejos);
 	    			soundDown = true;
 	    			soundLeft = false;
 	    			soundRight = false;
 	    			soundUp = false;
                    soundTriunghi = false;
                    soundTriunghi2 = false;
                    soundLadita = false;
                    soundScandurita = false;
                    soundScandurita3 = false;
                    soundScandurita2 = false;
 	    	    }
 	    	if ((contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture) && soundLeft != true )
	    	  	{
	    		 	G.effectPlay(G.sunetperetestanga);

	    			soundDown = false;
	    			soundLeft = true;
	    			soundRight = false;
	    			soundUp = false;
                    soundTriunghi = false;
                    soundTriunghi2 = false;
                    soundLadita = false;
                    soundScandurita = false;
                    soundScandurita3 = false;
                    soundScandurita2 = false;
	    	  	}
 	    	if ((contact.fixtureA == _upFixture || contact.fixtureB == _upFixture) && soundUp != true )
	    	  	{
	    		    	            G.effectPlay(G.sunetperetesus);

	    			soundDown = false;
	    			soundLeft = false;
	    			soundRight = false;
	    			soundUp = true;
                    soundTriunghi = false;
                    soundTriunghi2 = false;
                    soundLadita = false;
                    soundScandurita = false;
                    soundScandurita3 = false;
                    soundScandurita2 = false;
	    	  	}
	    	if ((contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture) && soundRight != true )
	    	  	{
	    		    	            G.effectPlay(G.sunetperetedreapta);

	    			soundDown = false;
	    			soundLeft = false;
	    			soundRight = true;
	    			soundUp = false;
                    soundTriunghi = false;
                    soundTriunghi2 = false;
                    soundLadita = false;
                    soundScandurita = false;
                    soundScandurita3 = false;
                    soundScandurita2 = false;
	    	  	}
	    // end sunete la margini

 			Body bodyA = contact.fixtureA.getBody();
 			Body bodyB = contact.fixtureB.getBody();
 			// Tag pairs are checked only when both bodies have sprites; contacts with a wall have
 			// no second sprite and stop here.
 			if (bodyA.getUserData() != null && bodyB.getUserData() != null) {
 				CCSprite spriteA = (CCSprite) bodyA.getUserData();
 				CCSprite spriteB = (CCSprite) bodyB.getUserData();

 				//indicam corpul care trebuie distrus
 				if (spriteA.getTag() == 69 && spriteB.getTag() == 11) {
 					toDestroy.add(bodyA);
 					if(!soundOff)
 		                	G.effectPlay(G.sunetbanut);

 				}
 				else if (spriteA.getTag() == 11 && spriteB.getTag() ==  69) {
 					toDestroy.add(bodyB);
 					if(!soundOff)
		                	G.effectPlay(G.sunetbanut);
 				}
 				//coliziune cu otrava
 				else if (spriteA.getTag() == 20 && spriteB.getTag() == 11) {
 					spriteB.setColor(ccColor3B.ccMAGENTA);
 					toDestroy.add(bodyA);
 					if(!soundOff)
		                	G.effectPlay(G.sunetotrava);
 				}
 				else if (spriteA.getTag() == 11 && spriteB.getTag() == 20) {
 					spriteA.setColor(ccColor3B.ccMAGENTA);
 					toDestroy.add(bodyB);
 					if(!soundOff)
		                	G.effectPlay(G.sunetotrava);
 				}
 				else if (spriteA.getTag() == 11 && spriteB.getTag() == 125
 						|| spriteA.getTag() == 125 && spriteB.getTag() == 11)
 				{
 				 	// As in the other branches, only this surface's flag is set.
 				 	if(soundScandurita != true )
            	  	{
                  		G.effectPlay(G.sunetscandurita);

  		    			soundDown = false;
                    	soundLeft = false;
                    	soundRight = false;
                    	soundUp = false;
                        soundTriunghi = false;
                        soundTriunghi2 = false;
                        soundLadita = false;
                        soundScandurita = true;
                        soundScandurita3 = false;
                        soundScandurita2 = false;
              	  	}
 				}
 				else if (spriteA.getTag() == 11 && spriteB.getTag() == 126
						|| spriteA.getTag() == 126 && spriteB.getTag() == 11)
 				{
 				 	if(soundScandurita3 != true )
 					{
 						G.effectPlay(G.sunetscandurita);

 						soundDown = false;
 						soundLeft = false;
 						soundRight = false;
 						soundUp = false;
 						soundTriunghi = false;
 						soundTriunghi2 = false;
 						soundLadita = false;
 						soundScandurita = false;
 						soundScandurita3 = true;
 						soundScandurita2 = false;
 					}
 				}
				else if (spriteA.getTag() == 11 && spriteB.getTag() == 127
						|| spriteA.getTag() == 127 && spriteB.getTag() == 11)
				{
					if(soundScandurita2 != true )
					{
						// Board 127 plays a different sound from boards 125 and 126.
						G.effectPlay(G.sunetcubmic);

						soundDown = false;
						soundLeft = false;
						soundRight = false;
						soundUp = false;
						soundTriunghi = false;
						soundTriunghi2 = false;
						soundLadita = false;
						soundScandurita = false;
						soundScandurita3 = false;
						soundScandurita2 = true;
					}
				}
				else if (spriteA.getTag() ==  11 && spriteB.getTag() == 101
						|| spriteA.getTag() == 101 && spriteB.getTag() == 11)
				{
					if(soundTriunghi != true )
	            	  	{
	                  		G.effectPlay(G.sunettriunghi);

	  		    			soundDown = false;
	                    	soundLeft = false;
	                    	soundRight = false;
	                    	soundUp = false;
	                        soundTriunghi = true;
	                        soundTriunghi2 = false;
	                        soundLadita = false;
	                        soundScandurita = false;
	                        soundScandurita3 = false;
	                        soundScandurita2 = false;
	              	  	}
 				}
				else if (spriteA.getTag() ==  11 && spriteB.getTag() == 102
						|| spriteA.getTag() == 102 && spriteB.getTag() == 11)
 				{
 					if(soundTriunghi2 != true )
 					{
 						// Triangle 102 uses the board sound, while triangle 101 has its own.
 						G.effectPlay(G.sunetscandurita);

 						soundDown = false;
 						soundLeft = false;
 						soundRight = false;
 						soundUp = false;
 						soundTriunghi = false;
 						soundTriunghi2 = true;
 						soundLadita = false;
 						soundScandurita = false;
 						soundScandurita3 = false;
 						soundScandurita2 = false;
 					}
 				}
				else if(spriteA.getTag() == 11 && spriteB.getTag() == 123
						|| spriteA.getTag() == 123 && spriteB.getTag() == 11)
				{
					if(soundLadita != true ){
	                	G.effectPlay(G.sunetscandurita);

		    			soundDown = false;
	                	soundLeft = false;
	                	soundRight = false;
	                	soundUp = false;
	                    soundTriunghi = false;
	                    soundTriunghi2 = false;
	                    soundLadita = true;
	                    soundScandurita = false;
	                    soundScandurita3 = false;
	                    soundScandurita2 = false;
	          	  	}
				}


 			}
 		}
 		//end coliziuni

 		//stergem corpurile indicate
 		for (int i = 0; i <  toDestroy.size(); i++) {
 			Body body = toDestroy.get(i);
 			if (body.getUserData() != null) {
 				// Counts only tip removals. starsNr receives the
 				// running count at each tip removal.
 				CCSprite sprite = (CCSprite) body.getUserData();
 				if (sprite.getTag() == 69) {
 					starNumber++;
 					sprite.setColor(ccColor3B.ccRED);
 					// Passing true also cleans up the sprite's actions, so the looping walk
 					// animation stops with it.
 					removeChild(sprite, true);
 					GameManager.sharedGameManager().starsNr = starNumber;
 				}
 				else if (sprite.getTag() == 20) {
 					removeChild(sprite, true);
 					// Tells GameManager that the poison was reached.
 					GameManager.sharedGameManager().plateIsPoison = true;
 				}
 			}
 			_world.destroyBody(body);
 		}
 	}




     /**
      * Goes back to the level-select scene through GameManager.
      */
     public void play()
     {
         GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);
     }

     @Override
     public void onExit() {
     	// Drops the reference, then frees _world and its bodies after the base exit.
     	_groundBody = null;
     	super.onExit();
     	_world.dispose();
     }

}
