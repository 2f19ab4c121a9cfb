/*
 * Builds a Box2D level on a cocos2d layer: four static edge walls, three animated sensor tips, two
 * static triangles and four static boxes, then passes the world to a Common node and schedules
 * tick. Each tick steps the world, copies each body's position and angle onto the sprite held as
 * its user data, and scans the contact listener's contacts. A contact between a tag-11 sprite and
 * a tag-69 tip queues the tip for destruction, raises starNumber and publishes it to GameManager.
 * Wall contacts damp a tag-11 body, and contacts with the tagged obstacles play a sound, guarded
 * by per-obstacle flags. createWorld must run before any body is added, and the first ended touch
 * removes the overlay added at construction.
 */
package com.NordeRix;

import android.view.MotionEvent;

import com.AlsaNor.R;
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
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class Level17Layer extends CCLayer {

	//FIELDS
	World _world;
	/**
	 * Registered on _world in createWorld; tick reads its _contacts list after each physics step.
	 */
	MyContactListener contactListener;
	Body _groundBody;
	PolygonShape groundBox;
	/**
	 * The four wall fixtures are kept only so tick can recognise a wall contact by comparing
	 * fixture identity.
	 */
	Fixture _bottomFixture;
	Fixture _leftFixture;
	Fixture _rightFixture;
	Fixture _upFixture;
	CCParticleSystem fire;
	
	/**
	 * Count of tip bodies destroyed so far; after each removal it is copied into
	 * GameManager.starsNr.
	 */
	int starNumber;
	
	//sounds
	boolean soundOff;
	/**
	 * One flag per tagged obstacle (101, 102, 123, 124, 125, 126): a flag is true while its
	 * obstacle was the last one to sound, so repeated contacts with it stay silent.
	 */
	boolean soundTriunghi;
	boolean soundTriunghi2;
	boolean soundScandura;
	boolean soundScandura2;
	boolean soundLadita;
	boolean soundLadita2;
	
	
	/**
	 * Cleared by the first ended touch, which also removes sticky from the layer.
	 */
	boolean tutorialOn = true;
	CCSprite sticky;
	
	
	//CREATE LEVEL
	public void createWorld(){
	
		//get size
		CGSize winSize = CCDirector.sharedDirector().winSize();

		//*** create world
		Vector2 gravity = new Vector2(0.0f, 0.0f);   //no gravity
		// Lets resting bodies sleep so the solver can skip them.
		boolean doSleep = true;
		_world = new World(gravity,doSleep);                
		contactListener = new MyContactListener();
		_world.setContactListener(contactListener);

		// A single static body at the origin carries all four wall fixtures; it has no user data,
		// so tick never syncs a sprite for it.
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0.0f, 0.0f);
		_groundBody = _world.createBody(groundBodyDef);    
		FixtureDef groundBoxDef = new FixtureDef();
		Vector2[] coords=new Vector2[2];

		// The same shape is reused for four fixtures: Box2D copies the shape into each fixture it
		// creates, so resetting its vertices and disposing it afterwards leaves the fixtures
		// intact.
		groundBox = new PolygonShape();
	    groundBoxDef.shape = groundBox;  
	    // Walls are measured in from the window's top-right corner: with a 320x480 window and both
	    // scale factors 1, x runs from 9 to 310 px and y from 7 to 447 px, each divided by
	    // PTM_RATIO to get metres.
	    coords[0] = new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO,(winSize.height-G.scaled_height*473)/G.PTM_RATIO);
	    coords[1] = new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO,(winSize.height-G.scaled_height*473)/G.PTM_RATIO);
	    groundBox.set(coords);
	    _bottomFixture = _groundBody.createFixture(groundBoxDef);
	   
	    coords[0] = new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO,(winSize.height-G.scaled_height*473)/G.PTM_RATIO);
	    coords[1] = new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO,(winSize.height-G.scaled_height*33)/G.PTM_RATIO);
	    groundBox.set(coords);
	    _leftFixture = _groundBody.createFixture(groundBoxDef);
	    
	    
	    coords[0] = new Vector2((winSize.width-G.scaled_width*311)/G.PTM_RATIO,(winSize.height-G.scaled_height*33)/G.PTM_RATIO);
	    coords[1] = new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO,(winSize.height-G.scaled_height*33)/G.PTM_RATIO);
	    groundBox.set(coords);
	    _upFixture = _groundBody.createFixture(groundBoxDef);
	    
	    
	    coords[0] = new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO,(winSize.height-G.scaled_height*33)/G.PTM_RATIO);
	    coords[1] = new Vector2((winSize.width-G.scaled_width*10)/G.PTM_RATIO,(winSize.height-G.scaled_height*473)/G.PTM_RATIO);
	    groundBox.set(coords);
	    _rightFixture = _groundBody.createFixture(groundBoxDef);
	    groundBox.dispose();
	   
	    
	}
	
	/**
	 * Shows the sticky.png overlay centred on a 320x480 design layout at z 2, above the level
	 * bodies at z 1; ccTouchesEnded removes it.
	 */
	private void tutorial(){
		sticky = G.mySpriteWithFile("sticky.png");
		sticky.setPosition(160*G.scaled_width,240*G.scaled_height);
		addChild(sticky,2);
	}
	
	
	/**
	 * Adds one animated tip at pPos; its sprite tag 69 is what tick looks for when deciding which
	 * body to destroy.
	 */
	private void createTipInWorld(CGPoint pPos)
	{
		// animation from the TIP
	    
	    CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
	    // Frames come from tip.plist, registered just above in the shared cache; the sprite starts
	    // on frame 1.png.
	    CCSprite tipOne=G.mySpriteWithFile("1.png",true);
	    //Add the sprite to the layer
	    tipOne.setPosition(pPos);
	    addChild(tipOne,1,69);

	    ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
	    
	    for (int i=1; i<=12; i++) {
	    	CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName( String.format("%d.png",i));
	    	walkAnimFrames.add(frame);
	    }

	    // Frames 1.png to 12.png at 0.10 s each give a 1.2 s loop that repeats forever.
	    CCAction animation1 = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.10f, walkAnimFrames), false));
	    tipOne.runAction(animation1);  
	    
	    
	  //* Add the bodyDef
		BodyDef ballBodyDef = new BodyDef();
		// Static, so it never moves; the sensor fixture below reports overlaps without pushing the
		// other body away.
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		ballBodyDef.position.set(tipOne.getPosition().x/G.PTM_RATIO, tipOne.getPosition().y/G.PTM_RATIO);
		Body tipBody = _world.createBody(ballBodyDef);
		// Storing the sprite as user data lets tick both keep the sprite on the body and read tag
		// 69 from a contact.
		tipBody.setUserData(tipOne);
		
		CircleShape circle = new CircleShape();
		// Radius is 15 px scaled by the width factor, converted to metres.
		circle.setRadius(15*G.scaled_width/G.PTM_RATIO);
		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 0;
		ballShapeDef.friction = 1.0f;
		ballShapeDef.restitution = 0.0f;
		ballShapeDef.isSensor=true;
		tipBody.createFixture(ballShapeDef);
		circle.dispose();

	}
	
	//ADD PHYSICS BODIES - create TRIANGLE
	public void createTriangleWithPos(CGPoint p,float angle,int tag){
		//create the sprite
		CCSprite sWall = G.mySpriteWithFile("triunghi.png");
		sWall.setPosition(CGPoint.ccp(p.x,p.y));
		// Cocos2d rotates clockwise in degrees while Box2D uses counter-clockwise radians, hence
		// the sign flip; tick applies the same conversion every frame.
		sWall.setRotation(-1*ccMacros.CC_RADIANS_TO_DEGREES(angle));
		// Tags 101 and 102 select the triangle sound branches in tick.
		addChild(sWall, 1,tag);
		
		//add bodyDef
		BodyDef bodyDef = new BodyDef();
		bodyDef.angle=angle;
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x/ G.PTM_RATIO,p.y/ G.PTM_RATIO);
		Body body = _world.createBody(bodyDef);
		body.setUserData(sWall);
		PolygonShape dynamicBox = new PolygonShape();
		// Right triangle with its right angle at (-30,-30) and legs 59 px long in design units,
		// scaled per axis; the body angle rotates it.
		Vector2[] verts = new Vector2[] {
	    		new Vector2(-30*G.scaled_width/G.PTM_RATIO ,-30*G.scaled_height/G.PTM_RATIO),
	    		new Vector2(29*G.scaled_width/G.PTM_RATIO,-30*G.scaled_height/G.PTM_RATIO ),
	    		new Vector2(-30*G.scaled_width/G.PTM_RATIO, 29*G.scaled_height/G.PTM_RATIO )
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
	 * Restarts the level by asking GameManager to run the level 17 scene again.
	 */
	public void reloadGame()
    {
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel17Scene);
    }
	
	/**
	 * Adds a static box sized from the sprite's content size; tags 123 to 126 select sound
	 * branches in tick.
	 */
	private void addNewBodyWithCoords(CGPoint p,float angle, String spriteFileName,int tag){
		
	    CCSprite sprite=null;
	    if(spriteFileName != null){
		sprite = G.mySpriteWithFile(spriteFileName);
		sprite.setPosition(p);
	    sprite.setRotation(-1*ccMacros.CC_RADIANS_TO_DEGREES(angle));
		addChild(sprite,1,tag);
	    }
		BodyDef bodyDef = new BodyDef();
		bodyDef.angle=angle;
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(p.x/ G.PTM_RATIO,p.y/ G.PTM_RATIO);
		Body body = _world.createBody(bodyDef);
		body.setUserData(sprite);  //the pointer to item
		PolygonShape dynamicBox = new PolygonShape();
		// Half extents are content size / PTM_RATIO / 2 times the scale factor: a 100x20 sprite at
		// scale 1 gives 50/PTM_RATIO by 10/PTM_RATIO metres.
		dynamicBox.setAsBox(sprite.getContentSize().width/G.PTM_RATIO/2*G.scaled_width,sprite.getContentSize().height/G.PTM_RATIO/2*G.scaled_height);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = 3.0f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.5f;
		body.createFixture(fixtureDef);
		dynamicBox.dispose();
	}
	
	/**
	 * Adds bgw2.png behind everything at z -1 and lipici.png in front of the level at z 60, both
	 * centred on the window.
	 */
	private void addAnimatedFanandBg(){
		
		
		CGSize winSizeBg = CCDirector.sharedDirector().winSize();
		CCSprite bgw2=G.mySpriteWithFile("bgw2.png");
		//Add the sprite to the layer
		bgw2.setPosition(winSizeBg.width/2, winSizeBg.height/2);
		addChild(bgw2,-1);
		 
		CCSprite lipici=G.mySpriteWithFile("lipici.png");
		//Add the sprite to the layer
		lipici.setPosition(winSizeBg.width/2, winSizeBg.height/2);
		addChild(lipici,60);
		
	}
	
	//CONSTRUCTOR
	public Level17Layer()
	{
		
		tutorial();
		addAnimatedFanandBg();
		
		// soundOff takes the stored soundOn setting, defaulting to false; when it is false the
		// sticky2 effect is preloaded and every obstacle flag starts false.
		this.soundOff = G.getUserSetting("soundOn",false);
		if(!this.soundOff)
		{
		soundTriunghi=false;
		soundTriunghi2=false;
		soundScandura=false;
		soundScandura2=false;
		soundLadita=false;
		soundLadita2=false;
		
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sticky2);
		}
		else
		{
		// With soundOff true every flag starts true; each branch in tick needs its own flag false
		// before it plays and resets the others, so no obstacle sound ever plays.
		soundTriunghi=true;
		soundTriunghi2=true;
		soundScandura=true;
		soundScandura2=true;
		soundLadita=true;
		soundLadita2=true;
		}
		
		/**
		* Add Background
		*/
		CGSize winSize = CCDirector.sharedDirector().winSize();
		
		addAnimatedFanandBg();
		
		// Must come before the create calls below and before Common, which all add bodies to
		// _world.
		createWorld();
		
				
		starNumber=0;
		
		//create fires in the world
	    
		createTipInWorld(CGPoint.ccp(50*G.scaled_width,150*G.scaled_height));
		createTipInWorld(CGPoint.ccp(50*G.scaled_width,300*G.scaled_height));
		createTipInWorld(CGPoint.ccp(200*G.scaled_width,400*G.scaled_height));
		
		
		//create triangles in the world
		createTriangleWithPos(CGPoint.ccp(40*G.scaled_width, 417*G.scaled_height),(float)(Math.PI*1.5),101);  	
		createTriangleWithPos(CGPoint.ccp(278*G.scaled_width, 417*G.scaled_height),(float)Math.PI,102); 
		
	
		// G.scandura and G.ladita are used as sprite file names; tags 123 to 126 map to four sound
		// branches in tick.
		addNewBodyWithCoords(CGPoint.ccp(winSize.width/2+54*G.scaled_width,305*G.scaled_height),0,G.scandura,123);  
        addNewBodyWithCoords(CGPoint.ccp(winSize.width/2+94*G.scaled_width,240*G.scaled_height),(float)(Math.PI/2),G.scandura,124);  


        addNewBodyWithCoords(CGPoint.ccp(winSize.width/2+10*G.scaled_width,300*G.scaled_height),0,G.ladita,125);  
        addNewBodyWithCoords(CGPoint.ccp(winSize.width/2-50*G.scaled_width,300*G.scaled_height),0,G.ladita,126);  
				

	  
	    // Enables touch delivery so ccTouchesEnded can dismiss the overlay.
	    this.isTouchEnabled_ = true;	
	    
	    //add common level elements
		Common commonEllements=new Common(_world,CGPoint.ccp(260*G.scaled_width, 290*G.scaled_height),CGPoint.ccp(40*G.scaled_width,40*G.scaled_height),17);
	   	// Common is given the same world, two scaled points and the level number 17, and is added
	   	// at z 2.
	   	addChild(commonEllements,2);	
		
		//schedule tick
		schedule("tick");

	}
	
	/**
	 * Callback for a finished particle emitter: hides it, drops its texture from the shared cache,
	 * and removes it with cleanup so its actions and scheduled selectors stop.
	 */
	public void removeParticle(Object sender) {
	    
		CCParticleSystem emitter = (CCParticleSystem)sender;
	    emitter.setVisible(false);
	    
	    CCTextureCache.sharedTextureCache().removeTexture(emitter.getTexture());
	   
	    emitter.removeFromParentAndCleanup(true);
		
	}
	
	/**
	 * Set by the first wall contact and never cleared here, so the sticky sound plays at most once
	 * per layer.
	 */
	boolean stickyOn;
	/**
	 * Runs every frame after schedule("tick"); dt is the frame time passed to the physics step.
	 */
	public void tick(float dt) {
		
		// 10 velocity and 10 position iterations per step.
		_world.step(dt, 10, 10);
		for(Iterator<Body> iterBody=_world.getBodies(); iterBody.hasNext();) {
		  Body body=iterBody.next();
		  if(body.getUserData() != null){
		    //Synchronize the player sprites position and rotation with the corresponding body
		    CCSprite playerSprite = (CCSprite)body.getUserData();
		    // Converts Box2D metres back to pixels, the inverse of the division done in the create
		    // methods.
		    playerSprite.setPosition(CGPoint.ccp(body.getPosition().x*G.PTM_RATIO, body.getPosition().y*G.PTM_RATIO));                                        
		    playerSprite.setRotation( -1*ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));                                                                     
		  }   
		}

	 
		// Bodies are queued and destroyed only after the contact loop, so no contact still being
		// read refers to a destroyed body.
		Vector<Body> toDestroy = new Vector<Body>();   
	   
	   
	  //check for the collision logic
 	   for (int i = 0; i < contactListener._contacts.size(); i++) {
	        //check for collision with the walls
	    	   MyContactListener.MyContact myContact = contactListener._contacts.get(i);
	    	   // A contact counts as a wall hit when either fixture is one of the four wall
	    	   // fixtures.
	    	   if ((myContact.fixtureA == _bottomFixture) || 
	    	           (myContact.fixtureB == _bottomFixture) ||
	    	           (myContact.fixtureA == _leftFixture)|| 
	    	           (myContact.fixtureB == _leftFixture) ||
	    	           (myContact.fixtureA == _upFixture) || 
	    	           (myContact.fixtureB == _upFixture) ||
	    	           (myContact.fixtureA == _rightFixture) || 
	    	           (myContact.fixtureB == _rightFixture)) {
	    		   
	    		   //get the body that collided with the wall and also the user sprite
		    	   Body b = myContact.fixtureB.getBody();
			    	CCSprite playerSprite = (CCSprite)b.getUserData();
		    	       
			    	//banana stick and stop
			    	if (playerSprite.getTag() == 11){
			    		// Heavy linear damping plus zero spin brings a tag-11 body to a near stop
			    		// against the wall.
			    		b.setLinearDamping(80);
			    		b.setAngularVelocity(0);
			    		
			    	}
			    	
			    	if (!soundOff && stickyOn==false) {
			    		stickyOn=true;
			    		G.effectPlay(G.sunetsticky);
			    	}
	    		   
	    	   }
	      
	    	    // Every contact, wall or not, then goes through the tag checks below.
	    	    Body bodyA = myContact.fixtureA.getBody();
		        Body bodyB = myContact.fixtureB.getBody();
		        
		     
		        //check that both bodies carry a sprite
		        if(bodyA.getUserData() != null && bodyB.getUserData() != null) {
		        	
			        // Tags are tested in both orders because Box2D does not fix which fixture of a
			        // pair is A and which is B.
			        CCSprite spriteA = (CCSprite) bodyA.getUserData();
			        CCSprite spriteB = (CCSprite) bodyB.getUserData();
	
			        
			        
			        //Sprite A = fire , Sprite B = banana
			        if (spriteA.getTag() == 69 && spriteB.getTag() == 11)
			        {
			        	// Only the tag-69 body is queued; the tag-11 body stays in the world.
			        	toDestroy.add(bodyA);
			        	if (!soundOff) {
			        		G.effectPlay(G.sunetbanut);
			        	}
			        	
			        }
			        //Sprite B = fire , Sprite A = banana
			        else if (spriteA.getTag() == 11 && spriteB.getTag() == 69)
			        {
			        	toDestroy.add(bodyB);
			        	if (!soundOff) {
			        		G.effectPlay(G.sunetbanut);
			        	}
			        	
			        }
			        
			        //Sound per fixture
			        else if((spriteA.getTag() == 11 && spriteB.getTag() == 101)||(spriteA.getTag() == 101 && spriteB.getTag() == 11))
			        {
					      
					        // Plays once, marks 101 as last sounded and clears the others:
					        // contacts with 101, 101, 123, 101 play, skip, play, play.
					        if (soundTriunghi==false)
					        {
					        	  G.effectPlay(G.sunettriunghi);
							      soundTriunghi=true;
							      soundTriunghi2=false;
							      soundScandura=false;
							      soundScandura2=false;
							      soundLadita=false;
							      soundLadita2=false;
					        	
					        }
					        
				        
			        }
			        
			        else if((spriteA.getTag() == 11 && spriteB.getTag() == 102)||(spriteA.getTag() == 102 && spriteB.getTag() == 11))
			        {     
			        	
					      if (soundTriunghi2==false)
					        {
					    	    G.effectPlay(G.sunettriunghi);
							    soundTriunghi=false;
							    soundTriunghi2=true;
							    soundScandura=false;
							    soundScandura2=false;
							    soundLadita=false;
							    soundLadita2=false;
					        	
					        }
					      
					        
				        
			        }
			        
			        else if((spriteA.getTag() == 11 && spriteB.getTag() == 123)||(spriteA.getTag() == 123 && spriteB.getTag() == 11))
			        {
			        	
				        // Same pattern as the triangles; 123 and 124 share sunetscandura but keep
				        // separate flags, so moving between them plays it again.
				        if (soundScandura==false)
				        {
				        	  G.effectPlay(G.sunetscandura);
						      soundTriunghi=false;
						      soundTriunghi2=false;
						      soundScandura=true;
						      soundScandura2=false;
						      soundLadita=false;
						      soundLadita2=false;
				        	
				        }
			        	
			
				        
			        }
			        
			        else if((spriteA.getTag() == 11 && spriteB.getTag() == 124)||(spriteA.getTag() == 124 && spriteB.getTag() == 11))
			        {
			        	
				        if (soundScandura2==false)
				        {
				        	  G.effectPlay(G.sunetscandura);
						      soundTriunghi=false;
						      soundTriunghi2=false;
						      soundScandura=false;
						      soundScandura2=true;
						      soundLadita=false;
						      soundLadita2=false;
				        	
				        }
				        
				       
			        }

			        else if((spriteA.getTag() == 11 && spriteB.getTag() == 125)||(spriteA.getTag() == 125 && spriteB.getTag() == 11))
			        {
				        // 125 and 126 also play sunetscandura, each guarded by its own flag.
				        if (soundLadita==false)
				        {
				        	  G.effectPlay(G.sunetscandura);
						      soundTriunghi=false;
						      soundTriunghi2=false;
						      soundScandura=false;
						      soundScandura2=false;
						      soundLadita=true;
						      soundLadita2=false;
				        	
				        }
				        
				       
			      }
		    else if((spriteA.getTag() == 11 && spriteB.getTag() == 126)||(spriteA.getTag() == 126 && spriteB.getTag() == 11))
			        {
				        if (soundLadita2==false)
				        {
				        	  G.effectPlay(G.sunetscandura);
						      soundTriunghi=false;
						      soundTriunghi2=false;
						      soundScandura=false;
						      soundScandura2=false;
						      soundLadita=false;
						      soundLadita2=true;	        	
				        }
				        
				       
			        }
			        }
		
			       } 
	    
	   
		 		  //* Destroy the collected tips
				  for (int i = 0; i < toDestroy.size(); i++) {
					Body bodyEl = toDestroy.get(i);
					if (bodyEl.getUserData() != null)
					{
					  // Each destroyed tip adds one to starNumber, and GameManager.starsNr is
					  // overwritten with the running total.
					  starNumber++;
					  CCSprite sprite =(CCSprite)bodyEl.getUserData();
					  sprite.setColor(ccColor3B.ccRED);
					  G.removeSprite(sprite);
					  GameManager.sharedGameManager().starsNr=starNumber;		  
					}
					//remove the body from the world
					_world.destroyBody(bodyEl);
					  
					
				  }
				  
	 }
	
	 /**
	  * Drops the ground body reference and frees the native world after the base exit; no body or
	  * fixture field may be used afterwards.
	  */
	 public void onExit() {
	   
	    _groundBody=null;
	    super.onExit();
	    _world.dispose();
	 }
	 
	 
	    
	    @Override
	    public boolean ccTouchesEnded(MotionEvent event) {
	    
	    	// Only the first ended touch removes the overlay; later touches go straight to the
	    	// base handler.
	    	if (tutorialOn) {
	    	removeChild(sticky, true);
	    	tutorialOn=false;
	    	}    
	    	 
	    	
	    	return super.ccTouchesEnded(event);
	    	
		    }

}
