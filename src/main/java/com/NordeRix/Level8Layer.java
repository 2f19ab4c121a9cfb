/*
 * Runs one level as a Box2D world with zero gravity: four edge walls, three looping animated
 * sensor pickups tagged 69 and three static obstacle boxes tagged 123, 124 and 125, each body
 * carrying its cocos2d sprite as user data. The constructor builds everything and schedules tick,
 * which steps the world, moves each sprite onto its body and then reads the contacts gathered by
 * MyContactListener. The seven sound flags are shared state across ticks: playing a wall or
 * obstacle sound sets that surface's flag and clears the others. A pickup touched by a sprite
 * tagged 11 is removed and counted as a star.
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

public class Level8Layer extends CCLayer{
	
	   PolygonShape groundBox;    
	   World _world;
	   Body _groundBody;
	   MyContactListener contactListener;
	  
	   
	   Fixture _bottomFixture;
	   Fixture _leftFixture;
	   Fixture _upFixture;
	   Fixture _rightFixture;
	   
	   /**
	    * Read once from the "soundOn" user setting, default false; it presets all seven flags in
	    * the constructor and gates the pickup sound in tick.
	    */
	   boolean soundOff = G.getUserSetting("soundOn",false);
	   /**
	    * A set flag silences its surface; the flag is cleared only when some other surface plays
	    * its sound.
	    */
	   boolean soundUp;
	   boolean soundRight;
	   boolean soundLeft;
	   boolean soundDown;
	   boolean soundCub;
	   boolean soundScandura;
	   boolean soundStripes;
	   
	   /**
	    * Wall corners are pixel offsets from the window's top-right corner, divided by PTM_RATIO
	    * to get world units. For example, with a height of 480 and scaled_height of 1, the bottom
	    * wall sits at 7 px and the top wall at 447 px.
	    */
	   public void createWorld(){
		   
		   CGSize winSize = CCDirector.sharedDirector().winSize();
	        Vector2 gravity = new Vector2(0.0f, 0.0f);
            // Lets bodies at rest stop being simulated until something touches them.
            boolean doSleep = true;            
            _world = new World(gravity, doSleep);  
            
            contactListener = new MyContactListener();
            _world.setContactListener(contactListener);
            
            BodyDef groundBodyDef =new BodyDef();  
            groundBodyDef.position.set(0.0f, 0.0f);  
        
            _groundBody = _world.createBody(groundBodyDef);  
        

            FixtureDef groundBoxDef =new FixtureDef();
            // One shape is reused for all four walls: each createFixture call takes the vertices
            // set just before it, so the shape is disposed only after the last wall.
            groundBox=new PolygonShape();  
            groundBoxDef.shape = groundBox;                          
 
            //bottom
            Vector2[] vertices = new Vector2[2];
            
            vertices[0] =new Vector2( (winSize.width-311*G.scaled_width)/G.PTM_RATIO, (winSize.height-473*G.scaled_height)/G.PTM_RATIO);        
            vertices[1] =new Vector2( (winSize.width-10*G.scaled_width)/G.PTM_RATIO, (winSize.height-473*G.scaled_height)/G.PTM_RATIO);        
            groundBox.set(vertices);        
            _bottomFixture = _groundBody.createFixture(groundBoxDef);  
            
            //left
            
            vertices[0] =new Vector2( (winSize.width-311*G.scaled_width)/G.PTM_RATIO, (winSize.height-473*G.scaled_height)/G.PTM_RATIO); 
            vertices[1] =new Vector2( (winSize.width-311*G.scaled_width)/G.PTM_RATIO, (winSize.height-33*G.scaled_height)/G.PTM_RATIO); 
            groundBox.set(vertices);        
            _leftFixture = _groundBody.createFixture(groundBoxDef); 
            
            //up
            
            vertices[0] =new Vector2( (winSize.width-311*G.scaled_width)/G.PTM_RATIO, (winSize.height-33*G.scaled_height)/G.PTM_RATIO);        
            vertices[1] =new Vector2( (winSize.width-10*G.scaled_width)/G.PTM_RATIO, (winSize.height-33*G.scaled_height) /G.PTM_RATIO);       
            groundBox.set(vertices);        
            _upFixture = _groundBody.createFixture(groundBoxDef);  
            
            //right
            
            vertices[0] =new Vector2( (winSize.width-10*G.scaled_width)/G.PTM_RATIO, (winSize.height-33*G.scaled_height)/G.PTM_RATIO); 
            vertices[1] =new Vector2( (winSize.width-10*G.scaled_width)/G.PTM_RATIO, (winSize.height-473*G.scaled_height)/G.PTM_RATIO); 
            groundBox.set(vertices);        
            _rightFixture = _groundBody.createFixture(groundBoxDef); 
            groundBox.dispose();
	   }
	   
	   /**
	    * Adds a pickup sprite tagged 69 at pPos in pixels, looping frames "1.png" to "12.png" from
	    * tip.plist at 0.1 s each, which gives a 1.2 s cycle. It also adds a matching static sensor
	    * circle. The frames must be cached before spriteFrameByName looks them up.
	    */
	   public void createTipInWorld(CGPoint pPos){
		   
		   CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");		
			CCSprite tipOne = G.mySpriteWithFile("1.png", true);
			tipOne.setPosition(CGPoint.ccp(pPos.x, pPos.y));
			addChild(tipOne,1,69);	
			
		    ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
		    for(int i=1; i<=12; i++) {
			    CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("%d.png",  i ));
			    walkAnimFrames.add(frame); 
		    }
	        
		    CCAction animation = CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames),false));
			tipOne.runAction(animation);
		   
				
			BodyDef ballBodyDef = new BodyDef();
			ballBodyDef.type =  BodyDef.BodyType.StaticBody;
			ballBodyDef.position.set(tipOne.getPosition().x/G.PTM_RATIO, 
										tipOne.getPosition().y/G.PTM_RATIO);
			Body tipBody =  _world.createBody(ballBodyDef);
			// tick reads this link both to move the sprite and to read its tag during contacts.
			tipBody.setUserData(tipOne);	
			
			CircleShape circle=new CircleShape();
			// Radius of 15 scaled pixels, converted to world units.
			circle.setRadius((float) (15.0*G.scaled_width/G.PTM_RATIO));
			
			FixtureDef ballShapeDef = new FixtureDef();
			ballShapeDef.shape = circle;
			ballShapeDef.density = 0.0f;
			ballShapeDef.friction = 1.0f;
			ballShapeDef.restitution = 0.0f;
			// A sensor reports contacts without pushing bodies, so a pickup never blocks movement.
			ballShapeDef.isSensor = true;
	
			tipBody.createFixture(ballShapeDef);	
			circle.dispose();
	   }
	   
	   /**
	    * Adds a static box at p (pixels), rotated by angle in radians, sized from the sprite's
	    * content size and tagged tagNumber so tick can tell obstacles apart.
	    */
	   public void addNewBodyWithCoords(CGPoint p, float angle,String spriteFileName, int tagNumber){
		   	CCSprite sprite = null;
		   	if (spriteFileName!=null){
				sprite = G.mySpriteWithFile(spriteFileName);
				sprite.setPosition(CGPoint.ccp(p.x, p.y));
				addChild(sprite,1,tagNumber);	
		   	}
			
			BodyDef bodyDef = new BodyDef();
			bodyDef.type =  BodyDef.BodyType.StaticBody;
			bodyDef.position.set(p.x/G.PTM_RATIO, p.y/G.PTM_RATIO);
			bodyDef.angle = angle;			
			
			Body body =  _world.createBody(bodyDef);
			body.setUserData(sprite);			

			
			PolygonShape dynamicBox = new PolygonShape();
			// setAsBox takes half-extents, hence the division by 2 after converting pixels to
			// world units and before scaling.
			dynamicBox.setAsBox((sprite.getContentSize().width/G.PTM_RATIO)/2*G.scaled_width, (sprite.getContentSize().height/G.PTM_RATIO)/2*G.scaled_height);
			FixtureDef fixtureDef = new FixtureDef();
			fixtureDef.shape = dynamicBox;
			fixtureDef.density = 3.0f;
			fixtureDef.friction = 0.3f;
			fixtureDef.restitution = 0.5f;
			body.createFixture(fixtureDef);	
			dynamicBox.dispose();
	
		}
		
	   /**
	    * Counts removed pickups; each removal copies the running total into GameManager.starsNr.
	    */
	   int starNumber=0;
		public Level8Layer(){	
			// With all flags false, the first contact with any surface plays. With all flags true,
			// no branch in tick can clear them, so wall and obstacle sounds stay silent for the
			// whole level.
			if (!soundOff){
				soundUp = false;
				soundRight = false;
				soundLeft=false;
				soundDown=false;
				soundCub=false;
				soundScandura=false;
				soundStripes=false;	
				
			}
			
			else{ 
				soundUp = true;
				soundRight = true;
				soundLeft=true;
				soundDown=true;
				soundCub=true;
				soundScandura=true;
				soundStripes=true;	
			}

			
			// Must come first, since the tip and box builders and Common all use _world.
			createWorld();

			
			CCSprite bgw1l = G.mySpriteWithFile("bgw1l.png");
			bgw1l.setPosition(CGPoint.ccp(G.camera_width/2, G.camera_height/2));
			addChild(bgw1l,-1);
				
			createTipInWorld(CGPoint.ccp(70*G.scaled_width, 240*G.scaled_height));
			createTipInWorld(CGPoint.ccp(160*G.scaled_width, G.camera_height-80*G.scaled_height));
			createTipInWorld(CGPoint.ccp(G.camera_width-70*G.scaled_width, 240*G.scaled_height));
			
			// Shares this layer's world so its bodies join the same simulation and contact list.
			Common commonEllements = new Common(_world, CGPoint.ccp(40*G.scaled_width, 50*G.scaled_height), CGPoint.ccp(270*G.scaled_width, 40* G.scaled_height),8);
			addChild(commonEllements,2);

			// These tags are what tick matches to choose the stripes, cub and scandura sounds.
			addNewBodyWithCoords(CGPoint.ccp(G.camera_width/2, 90*G.scaled_height), 0.0f, G.stripes, 125);
			addNewBodyWithCoords(CGPoint.ccp(G.camera_width/2-42*G.scaled_width, 35*G.scaled_height), 0.0f,G.cub, 123);	
			addNewBodyWithCoords(CGPoint.ccp(G.camera_width/2, 230*G.scaled_height), 0.0f, G.scandura, 124);	
			
		     // Has tick called by name once per frame with the elapsed time.
		     schedule("tick");
		     
		}

		/**
		 * Switches to the level select scene.
		 */
		public void play() {
				GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.KLevelSelectScene);		
			
	    }
		   
		 public void tick(float dt) {
			  
			  
			 	 // Advances the world by the frame time with 10 velocity and 10 position
			 	 // iterations.
			 	 _world.step(dt, 10, 10);		 	
		        for(Iterator<Body>iter = _world.getBodies(); iter.hasNext();) {
		            Body body = iter.next();
		            
		            if (body.getUserData() != null) {
		                
		                CCSprite sprite = (CCSprite)body.getUserData();
		                sprite.setPosition(CGPoint.ccp(
		                        body.getPosition().x * G.PTM_RATIO,
		                        body.getPosition().y * G.PTM_RATIO));
		                // Box2D angles are counterclockwise radians while cocos2d rotation is
		                // clockwise degrees, hence the negation.
		                sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
		            }
		        }
		 	 // Removal waits until after the contact loop, so bodies are not destroyed while their
		 	 // fixtures are still being compared.
		 	 Vector<Body> toDestroy = new Vector<Body>();
		 	 
		 	 
		 	

		 	 
		 	 // Each contact is checked against all four walls independently, then against the
		 	 // sprite tags of both bodies.
		 	 for(int i=0; i<contactListener._contacts.size(); i++) {
		 		 MyContactListener.MyContact contact = contactListener._contacts.get(i);
		 		 

	
		 		 if(contact.fixtureA == _bottomFixture || contact.fixtureB == _bottomFixture){
		 			 // Each wall branch checks its own flag, so a wall sounds once and stays
		 			 // silent until another surface clears its flag.
		 			 if (soundDown!=true){
		 				 G.effectPlay(G.sunetperetejos);
		 				 soundDown=true;
		 				 soundLeft = false;
			 			 soundRight = false;
			 			 soundUp=false;
			 			 soundCub=false;
			 			 soundScandura=false;
			 			 soundStripes=false;
		 			 }
		 		 }	
		 		 if(contact.fixtureA == _leftFixture || contact.fixtureB == _leftFixture){
		 			 if(soundLeft!=true){
		 				 G.effectPlay(G.sunetperetestanga);
		 				 soundDown = false;
			 			 soundLeft = true;
			 			 soundRight = false;
			 			 soundUp=false;
			 			 soundCub=false;
			 			 soundScandura=false;
			 			 soundStripes=false;
		 			 }
		 		 }	
		 		 if(contact.fixtureA == _upFixture || contact.fixtureB == _upFixture){
		 			 if(soundUp!=true){
		 				 G.effectPlay(G.sunetperetesus);
		 				soundDown = false;
			 			 soundLeft = false;
			 			 soundRight = false;
			 			 soundUp=true;
			 			 soundCub=false;
			 			 soundScandura=false;
			 			 soundStripes=false;
		 			 }
		 		 }	
		 		 if(contact.fixtureA == _rightFixture || contact.fixtureB == _rightFixture){
		 			 if(soundRight!=true){
		 				 G.effectPlay(G.sunetperetedreapta);
		 				 soundDown = false;
			 			 soundLeft = false;
			 			 soundRight = true;
			 			 soundUp=false;
			 			 soundCub=false;
			 			 soundScandura=false;
			 			 soundStripes=false;
		 			 }
		 		 }	
		 		 
			
		 		 // The ground body carries no sprite, so wall contacts end here and only
		 		 // sprite-to-sprite contacts reach the tag checks.
		 		 Body bodyA = contact.fixtureA.getBody();
		 		 Body bodyB = contact.fixtureB.getBody();
		 		 if (bodyA.getUserData() != null && bodyB.getUserData() != null) {
		 			 CCSprite spriteA = (CCSprite) bodyA.getUserData();
		 			 CCSprite spriteB = (CCSprite) bodyB.getUserData();
		 			 // The pickup sound ignores the flags and plays on every matching contact
		 			 // while sound is on; either order of bodies is handled.
		 			 if (spriteA.getTag() == 69 && spriteB.getTag() == 11) {
		 				 toDestroy.add(bodyA);
		 				 if (!soundOff)
		 					 G.effectPlay(G.sunetbanut);
		 			 } 
		 			 else if (spriteA.getTag() == 11 && spriteB.getTag() == 69) {
		 				 toDestroy.add(bodyB);	
		 				 if (!soundOff)
		 						G.effectPlay(G.sunetbanut);
		 			 }
		 			 else if ((spriteA.getTag() == 11 && spriteB.getTag() == 123) || (spriteA.getTag() == 123 && spriteB.getTag() == 11)) {	
		 				 if (soundCub!=true){
		 					 G.effectPlay(G.sunetbanut);
		 					 soundCub=true;
		 					 soundScandura=false;
				 			 soundStripes=false;
				 			 soundDown=false;
				 			 soundLeft=false;
				 			 soundRight=false;
				 			 soundUp=false;
		 				 }
		 				 
		 			 }
		 			 else if ((spriteA.getTag() == 11 && spriteB.getTag() == 124) || (spriteA.getTag() == 124 && spriteB.getTag() == 11)) {
		 				 if (soundScandura!=true){
		 					 G.effectPlay(G.sunetscandura);
		 					 soundCub=false;
		 					 soundScandura=true;
				 			 soundStripes=false;
				 			 soundDown=false;
				 			 soundLeft=false;
				 			 soundRight=false;
				 			 soundUp=false;
		 				 }
		 				 
		 			 }
		 			 else if ((spriteA.getTag() == 11 && spriteB.getTag() == 125) || (spriteA.getTag() == 125 && spriteB.getTag() == 11)) {
		 				 if (soundStripes!=true){
		 					 G.effectPlay(G.sunetstripes);
		 					 soundCub=false;
		 					 soundScandura=false;
				 			 soundStripes=true;
				 			 soundDown=false;
				 			 soundLeft=false;
				 			 soundRight=false;
				 			 soundUp=false;
		 				 }
		 				 
		 			 }
		 			 
		 		 }
		 	 }

		 	 // For each queued body with a sprite, this counts a star, tints the sprite red,
		 	 // removes it with cleanup and publishes the count; the body is then destroyed.
		 	 for(int i=0; i<toDestroy.size(); i++) {                
		 		 Body body = toDestroy.get(i);
		 		 
		 		 if (body.getUserData() != null) {
		 			 starNumber++;
		 			 CCSprite sprite = (CCSprite) body.getUserData();	                   
		 			sprite.setColor(ccColor3B.ccRED);
		 			removeChild(sprite, true);		                  
		 			 
		 			 GameManager.sharedGameManager().starsNr = starNumber;
		 		 }

		 		 _world.destroyBody(body);
		 	 }
		       
		 }

		@Override
		public void onExit() {
		      // Drops the ground body reference when the layer leaves the stage; the world itself
		      // is disposed in cleanup.
		      _groundBody = null;          
		      super.onExit();   
		 }	

		@Override
		public void cleanup() {
		      super.cleanup();
		      // Runs after the node cleanup; _world cannot be used afterwards.
		      _world.dispose();
		 }

}
