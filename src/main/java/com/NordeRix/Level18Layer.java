package com.NordeRix;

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

/**
 * Level with a zero-gravity Box2D world, four static edge fixtures, three sensor tips tagged 69
 * and three static obstacles tagged 123 to 125. Tick checks contacts of the body tagged 11 against
 * these tags.
 */
public class Level18Layer extends CCLayer{
	MyContactListener contactListener;
	World _world;
	PolygonShape groundBox;
	Body _groundBody;
	CCParticleSystem fire;
	boolean stickyOn;
	boolean soundOff;
	boolean soundScarita;
	boolean soundCub;
	boolean soundScandura;
	//cele patru margini ale lumii
	Fixture _bottomFixture;
	Fixture _leftFixture;
	Fixture _upFixture;
	Fixture _rightFixture;
	int starNumber;
	
	//aici se creeaza toata lumea fizicii
	private void createWorld(){
		CGSize winSize= CCDirector.sharedDirector().winSize();
		Vector2 gravity;
		boolean doSleep;
		// Zero gravity means bodies move only from velocities and forces applied to them. doSleep
		// lets bodies at rest be skipped by the solver.
		gravity= new Vector2(0,0);
		doSleep=true;
		_world= new World(gravity,doSleep);
		//pornim contact listenerul
		contactListener= new MyContactListener();
		_world.setContactListener(contactListener);
		
		//definim corpul
		BodyDef groundBodyDef= new BodyDef();
		groundBodyDef.position.set(0.0f,0.0f);
		_groundBody= _world.createBody(groundBodyDef);
		//cream un fix, sau mai pot spune fixture definition
		FixtureDef groundBoxDef= new FixtureDef();
		//determinam formele, poate avea mai multe forme. 
		groundBox= new PolygonShape();
		//punem forma in fixture
		groundBoxDef.shape=groundBox;
		
		//atasam obiectele in forma de patrulater cu poligon pe cele 4 laturi
		Vector2[] vertices= new Vector2[2];
		
		//setup world boundaries
						//bottom
		vertices[0]=new Vector2(((winSize.width - G.scaled_width* (311.0f))/G.PTM_RATIO), ((winSize.height - G.scaled_height* 473.0f)/G.PTM_RATIO));
		// With a 320x480 window and scale 1, the four edges enclose x 9 to 310 and y 7 to 447
		// pixels, before division by PTM_RATIO.
		vertices[1]=new Vector2((winSize.width - G.scaled_width* 10.0f )/G.PTM_RATIO,(winSize.height - G.scaled_height* 473.0f)/G.PTM_RATIO);
		//leg vertices with shape, apoi punem forma, revine punem si boxdef la fixture
		groundBox.set(vertices);
		// Box2D copies the shape into the fixture, so groundBox and vertices can be reused for the
		// next edge without changing this one.
		_bottomFixture=_groundBody.createFixture(groundBoxDef);
						//left
		vertices[0]=new Vector2(((winSize.width -G.scaled_width* (311.0f))/G.PTM_RATIO), ((winSize.height -G.scaled_height* (473.0f))/G.PTM_RATIO));
		vertices[1]=new Vector2(((winSize.width -G.scaled_width* 311.0f)/G.PTM_RATIO), ((winSize.height -G.scaled_height* 33.0f)/G.PTM_RATIO));
		groundBox.set(vertices);
		_leftFixture=_groundBody.createFixture(groundBoxDef);
						//High
		vertices[0]=new Vector2(((winSize.width -G.scaled_width* (311.0f))/G.PTM_RATIO), ((winSize.height -G.scaled_height* (33.0f))/G.PTM_RATIO));
		vertices[1]=new Vector2((winSize.width -G.scaled_width* 10.0f )/G.PTM_RATIO,(winSize.height -G.scaled_height* 33.0f)/G.PTM_RATIO);
		groundBox.set(vertices);
		_upFixture=_groundBody.createFixture(groundBoxDef);
						//right
		vertices[0]=new Vector2((winSize.width -G.scaled_width* 10.0f )/G.PTM_RATIO,(winSize.height -G.scaled_height* 33.0f)/G.PTM_RATIO);
		vertices[1]=new Vector2((winSize.width - G.scaled_width* 10.0f )/G.PTM_RATIO,(winSize.height- G.scaled_height* 473.0f)/G.PTM_RATIO);
		groundBox.set(vertices);
		_rightFixture=_groundBody.createFixture(groundBoxDef);
		groundBox.dispose();
		
		
	}
	//aici incarcam bananul in joc, pe pozitia pe care ne-o trimite parametrul pPos
		private void createTipInWorld(CGPoint pPos) {
			// The frames "1.png" to "12.png" used below must come from this sheet.
			CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("tip.plist");
			CCSprite tipOne= G.mySpriteWithFile("1.png", true);
			tipOne.setPosition(pPos);
			// Tag 69 is what tick matches to recognise a tip.
			addChild(tipOne,1,69);
			//faceam a animatie ce se repeta fara sfarsit la banane. Animatia este banana phasing
			ArrayList<CCSpriteFrame> walkAnimFrames = new ArrayList<CCSpriteFrame>();
			 // Twelve frames at 0.1 s each give a 1.2 s loop.
			 for (int i = 1; i <=12; ++i) {
	                CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName( 
	                        String.format("%d.png", i));
	                walkAnimFrames.add(frame);
	            }
	            
	            // create the animation out of the frames
	        CCAnimation animation = CCAnimation.animation("walkAnim3", 0.1f, walkAnimFrames);
	            
	        CCAnimate  walkAction1= CCAnimate.action(animation, false);
	        
	        CCAction walkAction= CCRepeatForever.action(walkAction1);
	    		
			tipOne.runAction(walkAction);
			//definim corpul banana
			BodyDef ballBodyDef= new BodyDef();
			ballBodyDef.type=BodyDef.BodyType.StaticBody;
			ballBodyDef.position.set(tipOne.getPosition().x/G.PTM_RATIO, tipOne.getPosition().y/G.PTM_RATIO);
			Body tipBody= _world.createBody(ballBodyDef);
			//legam spriteul de corp
			tipBody.setUserData(tipOne);
			//o cream circular
			CircleShape circle= new CircleShape();
			// A radius of 15 scaled pixels, converted to world units.
			circle.setRadius(15*G.scaled_width/G.PTM_RATIO);
			//o punem  in fixture
			FixtureDef ballShapeDef= new FixtureDef();
			ballShapeDef.shape=circle;
			ballShapeDef.density=0.0f;
			ballShapeDef.friction=1.0f;
			ballShapeDef.restitution=0.0f;
			// As a sensor, the tip lets the sticky pass through, but the contact is still reported
			// to the listener.
			ballShapeDef.isSensor=true;//senzor: detecteaza contactul fara ciocnire
			//il atasam bodyului
			tipBody.createFixture(ballShapeDef);
			circle.dispose();
		}
		
		/**
		 * The box is sized from the sprite, so spriteFileName must name a file.
		 */
		private void addNewBodyWithCoords(CGPoint p,float angle,String spriteFileName,int tag){
			CCSprite sprite=null;
		    if (spriteFileName!=null)
			{
				sprite= G.mySpriteWithFile(spriteFileName);
				sprite.setPosition(p);
				addChild(sprite,1,tag);
			}
		    
			// Define a static box body for the obstacle.
			BodyDef bodyDef= new BodyDef();
			bodyDef.angle=angle;
			bodyDef.type=BodyDef.BodyType.StaticBody;
			bodyDef.position.set(p.x/ G.PTM_RATIO, p.y/ G.PTM_RATIO);
			Body body= _world.createBody(bodyDef);
			//legam spriteul de corp
			body.setUserData(sprite);
			//o cream dreptunghiulara
			PolygonShape dynamicBox= new PolygonShape();
			// setAsBox takes half extents. A 100x20 sprite at scale 1 gives 50/PTM_RATIO by
			// 10/PTM_RATIO.
			dynamicBox.setAsBox((sprite.getContentSize().width/G.PTM_RATIO/2.0f * G.scaled_width), (sprite.getContentSize().height/G.PTM_RATIO/2.0f * G.scaled_height));
			//o punem  in fixture
			FixtureDef fixtureDef= new FixtureDef();
			//definim in fixture unde dans sa punem propietatile dinamice ale spriteului
			fixtureDef.shape=dynamicBox;
			fixtureDef.density=3.0f;
			fixtureDef.friction=0.3f;
			fixtureDef.restitution=0.5f;
			body.createFixture(fixtureDef);
			dynamicBox.dispose();
			
		}
		
		/**
		 * The background goes at z -1, behind the bodies at z 1. lipici goes at z 60, above
		 * everything else added here.
		 */
		private void addAnimatedFanandBg(){
			//incarcam background ul
	    CGSize winSizeBg= CCDirector.sharedDirector().winSize();
	    CCSprite bgw2= G.mySpriteWithFile("bgw2.png");//initializam si incarcam spriteul
	    bgw2.setPosition(winSizeBg.width/2, winSizeBg.height/2);//asezam poza in winsize
	    addChild(bgw2,-1); //adaugam la layer
	    CCSprite lipici;
	    lipici= G.mySpriteWithFile("lipici.png");//initializam si incarcam spriteul
	    lipici.setPosition(winSizeBg.width/2, winSizeBg.height/2);//asezam poza in winsize
	    addChild(lipici,60); //adaugam la layer
			
		}
		
	public Level18Layer(){
		    addAnimatedFanandBg();
			//punem adnotam soundurile
			soundOff=G.getUserSetting("soundOn",false);//isi ia valoarea din setari
			// When the setting reads false, the obstacle flags start cleared so the first hit on
			// each obstacle plays. Otherwise they start set and the obstacle sounds never play.
			if(soundOff==false){
				soundScarita=false;
				soundCub=false;
				soundScandura=false;
	        	SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sticky2);//pregatim sunetul sticky
			}
			else{
				soundScarita=true;
				soundCub=true;
				soundScandura=true;
			}
		CGSize winSize=CCDirector.sharedDirector().winSize();
		starNumber=0;
		createWorld();
		//punem in lume cele 3 banane
		createTipInWorld(CGPoint.ccp(60*G.scaled_width, 300*G.scaled_height));
		createTipInWorld(CGPoint.ccp(210*G.scaled_width, 380*G.scaled_height));
		createTipInWorld(CGPoint.ccp(250*G.scaled_width, 200*G.scaled_height));
		
		
		//diversele obstacole, polite print le function call
				addNewBodyWithCoords(CGPoint.ccp((winSize.width- G.scaled_width* 30),200*G.scaled_height),0.0f, G.scandura,123);
				// Tags 123, 124 and 125 select the obstacle sound in tick.
				addNewBodyWithCoords(CGPoint.ccp(G.scaled_width* 30,300*G.scaled_height),0.0f,G.scarita_verticala,124);
				addNewBodyWithCoords(CGPoint.ccp(270*G.scaled_width,330*G.scaled_height),0.0f,G.cub,125);
		
			Common commonEllements= new Common(_world,CGPoint.ccp(270*G.scaled_width, 400*G.scaled_height),CGPoint.ccp(50*G.scaled_width, 50*G.scaled_height),18);
			addChild(commonEllements,2);
		//apelam la functia tick care se declanseaza cu fiecare interval
		schedule("tick");//are param la apelare
	}
	
	public void reloadGame(){
		GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kLevel18Scene);
	}
	
	public void tick(float dt){
		// 10 velocity and 10 position iterations per step.
		_world.step(dt, 10, 10);//pasul si numarul de iteratii
		//sincronizam spriteurile cu pozitia si unghiul corpurilor
		
			Iterator<Body> itB= _world.getBodies();
			while (itB.hasNext()) {
				Body body=itB.next();
				if(body.getUserData()!= null){//doar corpurile care au sprite atasat
					//for b2 world
					CCSprite myActor= (CCSprite)body.getUserData();
					myActor.setPosition(CGPoint.ccp(body.getPosition().x*G.PTM_RATIO, body.getPosition().y*G.PTM_RATIO));
					// Box2D angles are counter-clockwise radians and cocos2d rotation is clockwise
					// degrees, so the value is converted and negated.
					myActor.setRotation(-1*ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));
				}
					
			}
			
		//pentru ciocnirei
			Vector<Body> toDestroy= new Vector<Body>();//corpurile de distrus dupa parcurgerea contactelor
			// Bodies hit here are only queued. They are destroyed after this loop, so no contact
			// is read from a fixture that is already gone.
			for(int i=0; i < contactListener._contacts.size(); i++){
				MyContactListener.MyContact contact= contactListener._contacts.get(i);
			//verificare sticky de la jos, folosindu-ne de cele 4 fix de sus
				//choose if the sticky met each of the form
				if (contact.fixtureA ==_bottomFixture || contact.fixtureB==_bottomFixture 
						|| contact.fixtureA ==_leftFixture || contact.fixtureB==_leftFixture
						|| contact.fixtureA ==_upFixture || contact.fixtureB==_upFixture 
						|| contact.fixtureA ==_rightFixture || contact.fixtureB==_rightFixture) {
					Body bodyB= contact.fixtureB.getBody();
					CCSprite spriteB= (CCSprite)bodyB.getUserData();
					
							
							if(spriteB.getTag() == 11){
								//oprim sticky-ul la contactul cu marginile
								bodyB.setLinearDamping(80);
								bodyB.setAngularVelocity(0);
							}
							//if the sound is on
							if(soundOff==false && stickyOn==false){
								stickyOn=true;//taying that the soudn is already playing
								G.effectPlay(G.sunetsticky);
							}
						}
				//verificarea banana cu sticky
				Body bodyA= contact.fixtureA.getBody();
				Body bodyB= contact.fixtureB.getBody();
				
				if(bodyA.getUserData() != null && bodyB.getUserData() != null){
					CCSprite spriteA=(CCSprite)bodyA.getUserData();
					CCSprite spriteB=(CCSprite)bodyB.getUserData();
					//verificare banane sticky
					if(spriteA.getTag()==69 && spriteB.getTag()==11){
						toDestroy.add(bodyA);
						if(soundOff==false){
							G.effectPlay(G.sunetbanut);
						}
					}
					else if(spriteA.getTag()==11 && spriteB.getTag()==69){
						toDestroy.add(bodyB);
						if(soundOff==false){
							G.effectPlay(G.sunetbanut);
						}
					}
					else if( (spriteA.getTag()==11 && spriteB.getTag()==123)||(spriteA.getTag()==123 && spriteB.getTag()==11)){
						// Playing one obstacle's sound clears the other two flags. Repeated
						// contact with the same obstacle stays silent until the sticky touches a
						// different one.
						if(soundScandura==false){
							G.effectPlay(G.sunetscandura);
							soundScandura=true;
							soundScarita=false;
							soundCub=false;
						}
					}
					else if( (spriteA.getTag()==11 && spriteB.getTag()==124)||(spriteA.getTag()==124 && spriteB.getTag()==11)){
						if(soundScarita==false){
							G.effectPlay(G.sunetscarita_verticala);
							soundScandura=false;
							soundScarita=true;
							soundCub=false;
						}
					}
					else if( (spriteA.getTag()==11 && spriteB.getTag()==125)||(spriteA.getTag()==125 && spriteB.getTag()==11)){
						if(soundCub==false){
							G.effectPlay(G.sunetcub);
							soundScandura=false;
							soundScarita=false;
							soundCub=true;
						}
					}
				}
					
			}
			//pentru a distruge body
			for (int i = 0; i < toDestroy.size(); i++) {
				Body body= toDestroy.get(i);
				if(body.getUserData() != null){
					//schimbam valoarea de corect in numar stelute a
					starNumber++;
					CCSprite sprite= (CCSprite)body.getUserData();
					sprite.setColor(ccColor3B.ccRED);
					G.removeSprite(sprite);
					GameManager.sharedGameManager().starsNr=starNumber;
				}
				_world.destroyBody(body);
				
			}
	}
	
	/**
	 * The texture is read from the emitter and evicted before the emitter itself is removed and
	 * cleaned up.
	 */
	public void removeParticle(Object sender){
		CCParticleSystem emitter= (CCParticleSystem)sender;
		emitter.setVisible(false);
		CCTextureCache.sharedTextureCache().removeTexture(emitter.getTexture());
		emitter.removeFromParentAndCleanup(true);
	}
	
	public void onExit(){
		_groundBody=null;//avem nevoie de ea pentru ca face referinta la lume
		super.onExit();
		_world.dispose();
	}
	
}
