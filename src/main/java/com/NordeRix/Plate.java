/*
 * Puts a circular dynamic Box2D body, drawn as a plate sprite, into a world and launches it with a
 * flick. The constructor sets the pixels-per-meter ratio, builds the sprite and body, and
 * registers for targeted touches. A touch that begins on the sprite records start points, and
 * moves update the end point drawn as an aiming line. Release applies an impulse proportional to
 * the drag and sets isMoving, which then blocks further launches. onExit unregisters the touch
 * delegate.
 */
package com.NordeRix;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCDrawingPrimitives;
import org.cocos2d.protocols.CCTouchDelegateProtocol;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class Plate extends CCNode implements CCTouchDelegateProtocol {

	
	boolean stopPlate;
	boolean drawplease;
	/**
	 * Copied from GameManager's pauseOn at each touch start, then read by ccTouchesMoved.
	 */
	boolean isPaused;
	
	Body ballBody;
	CCSprite ball;
	
	float posx;
	float posy;
	
	/**
	 * Set once a launch impulse is applied. While it is true, new touches and launches are
	 * refused.
	 */
	boolean isMoving;
	
	Fixture _ballFixture;
	
	/**
	 * When a touch begins, start holds the sprite position and startPoint holds the finger
	 * position, both in GL coordinates. end holds the latest finger position during a drag.
	 */
	CGPoint start;
	CGPoint startPoint;
	CGPoint endPoint;
	CGPoint end;
	CGPoint vect;
	
	/*
	 * Hold the last location of the users finger
	 */
	CGPoint fingerLocation;
	
	public Plate(World world , CGPoint platePoss){
		
		// The ratio is set before the body is created, because the body's position and radius are
		// divided by it.
		G.PTM_RATIO = 32;
		
		createBallInWorld(world,platePoss);
		// Uses priority 0 and does not swallow touches, so other delegates still receive them.
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this,0,false);
        

        isMoving = false;
        
        posx = ball.getPosition().x;
        posy = ball.getPosition().y;
        stopPlate = false;
        schedule("tick");
        drawplease = false;
	}
	
	public void createBallInWorld(World world,CGPoint pPos){
		
		ball = CCSprite.sprite("plate.png");
		ball.setScaleX((float) ( G.scaled_width * .8 ));
		ball.setScaleY((float) ( G.scaled_height * .8 ));
		ball.setPosition(pPos);
		addChild(ball,1,11);
	
		// Create ball body  
		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.DynamicBody;
		// Box2D works in meters: a sprite at (320, 160) pixels puts its body at (10, 5).
		ballBodyDef.position.set(((ball.getPosition().x) / G.PTM_RATIO), (ball.getPosition().y) / G.PTM_RATIO);
		ballBody = world.createBody(ballBodyDef);
		ballBody.setUserData(ball);
		
		// Create circle shape  
		CircleShape circle = new CircleShape();  
		// With scaled_width 2.25, the radius is 25 × 2.25 / 32 × 0.8 ≈ 1.41 m, or 45 pixels, which
		// matches the sprite's 0.8 scale.
		circle.setRadius( (float)( 25.0 * G.scaled_width / G.PTM_RATIO * .8 )); // Note the size of the ball here.  
		
		// Create shape definition and add to body  
		FixtureDef ballShapeDef = new FixtureDef();
		ballShapeDef.shape = circle;
		ballShapeDef.density = 3.0f;
		ballShapeDef.friction = 0.5f;
		ballShapeDef.restitution = 0.6f;
		
		_ballFixture = ballBody.createFixture(ballShapeDef);
		// The fixture keeps its own copy of the shape, so the native shape can be freed once the
		// fixture exists.
		circle.dispose();
		
		// Bullet mode makes Box2D use continuous collision, so a fast plate does not pass through
		// thin bodies between steps.
		ballBody.setBullet(true);
	}
	
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		isPaused = GameManager.sharedGameManager().pauseOn;
		
		CGPoint touchLocation = new CGPoint();
		CCDirector.sharedDirector().convertToGL(event.getX(), event.getY(), touchLocation);
		
		// this checks if the touch was on the ball
		boolean ballTouched= CGRect.containsPoint(ball.getBoundingBox(),touchLocation);
		
			// Returning true claims the touch so that move and end events follow. A touch off the
			// sprite, during pause or after a launch is declined.
			if (ballTouched && !isPaused && !isMoving ) {
			
			    startPoint = touchLocation;  
				start = ball.getPosition();  
				return true;  
			} 
			else{  
	            return false;  
	        } 
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		return false;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		drawplease = false;
		
		
		CGPoint touchLocation = new CGPoint();
		CCDirector.sharedDirector().convertToGL(event.getX(), event.getY(), touchLocation);
		vect = CGPoint.ccpSub(touchLocation, startPoint);  

		// Vector
		double vectorLenghtOfFingerMove =  Math.sqrt(vect.x*vect.x + vect.y*vect.y);
		// Drags of 20 pixels or less are ignored. A release 64 pixels right of the start gives an
		// impulse of (64 / 32 × 50, 0) = (100, 0), applied at the body's center so the plate does
		// not spin.
		if (vectorLenghtOfFingerMove > 20 && !isMoving)
		{
		
			//Linear speed proportional with its lenght of vector
		    Vector2 blockImpulse = new Vector2((vect.x/G.PTM_RATIO) * 50, (vect.y/G.PTM_RATIO) * 50);  
		    
		    ballBody.applyLinearImpulse(blockImpulse, ballBody.getPosition());  
		    isMoving = true;
		}
		return false;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if(!isPaused){
			CGPoint touchLocation = new CGPoint();
			CCDirector.sharedDirector().convertToGL(event.getX(), event.getY(), touchLocation);
			end = touchLocation;
			drawplease = true;
		}
		return false;
	}
	
	public void tick(float dt){  
        posx = ball.getPosition().x;  
        posy = ball.getPosition().y;  
    }  
	
	/**
	 * When this node is removed from the stage, remove the input delegate.
	 */
	public void onExit(){
		CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
		
		super.onExit();
	}
	
	// draws the aiming line while the plate is being dragged
	public void draw(GL10 gl) {
		
		// The line runs from the sprite's position at touch start to the last finger position.
		// drawplease is cleared on release, so the line disappears.
		if(drawplease){
			gl.glEnable(1);
			gl.glLineWidth(3);
			CCDrawingPrimitives.ccDrawLine(gl,start,end);

			gl.glGetError();						
		}
		super.draw(gl);
	} 
}
