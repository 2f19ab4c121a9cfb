/*
 * Runs a full-screen cocos2d game inside an Android activity and ties the engine's lifetime to the
 * activity's. onCreate builds the GL surface. onStart runs its setup once: it attaches the
 * director to the surface, stores screen metrics, preloads sound clips and runs a scene holding
 * LogoLayer. LogoLayer shows a centered splash image and, by counting its own draw calls, hands
 * control to GameManager's main menu. onPause and onResume pause and resume the director, and
 * onDestroy frees sounds, textures and actions before ending the director.
 */
package com.NordeRix;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.AlsaNor.R;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;

public class NordeRix extends Activity {
	private CCGLSurfaceView mGLSurfaceView;
	/**
	 * Set on the first onStart. A later onStart, such as after the activity returns from the
	 * background, returns early, so the director is not attached again and no second scene is run.
	 */
	private boolean mStarted;
	
	     static {
	         // Loads the native gdx library when the class loads, before any Box2D world used by
	         // the game can be created.
	         System.loadLibrary("gdx");
	     }
	     
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView runs, as Android requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		mGLSurfaceView = new CCGLSurfaceView(this);
		setContentView(mGLSurfaceView);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (mStarted)
			return;
		mStarted = true;
		CCDirector.sharedDirector().attachInView(mGLSurfaceView);
		
		// Metrics must be stored before LogoLayer is built, because its constructor centers the
		// splash sprite using G.camera_width and G.camera_height.
		getScaledCoordinate();
		
		preloadSoundEffect();	
		loadSounds();
		
		CCScene scene = CCScene.node();

		LogoLayer logoLayer = new LogoLayer();
		scene.addChild(logoLayer,-1);

		// run 
		CCDirector.sharedDirector().runWithScene(scene);
	}
	
	private void loadSounds(){
	}
	
	
	/**
	 * Registers each clip with the shared SoundEngine by its raw resource id, getting the
	 * application context through the director, so onStart calls it only after the view is
	 * attached. The last two clips use preloadSound and the rest use preloadEffect.
	 */
	private void preloadSoundEffect() {
		SoundEngine.sharedEngine().preloadEffect(
				CCDirector.sharedDirector().getActivity()
						.getApplicationContext(), R.raw.bataverticala2);
		SoundEngine.sharedEngine().preloadEffect(
				CCDirector.sharedDirector().getActivity()
						.getApplicationContext(), R.raw.buf);
		SoundEngine.sharedEngine().preloadEffect(
				CCDirector.sharedDirector().getActivity()
						.getApplicationContext(), R.raw.butoimare2);
		SoundEngine.sharedEngine().preloadEffect(
				CCDirector.sharedDirector().getActivity()
						.getApplicationContext(), R.raw.butoimic2);
		SoundEngine.sharedEngine().preloadEffect(
				CCDirector.sharedDirector().getActivity()
						.getApplicationContext(), R.raw.buton1);
		SoundEngine.sharedEngine().preloadEffect(
				CCDirector.sharedDirector().getActivity()
						.getApplicationContext(), R.raw.buton3);
		SoundEngine.sharedEngine().preloadEffect(
				CCDirector.sharedDirector().getActivity()
						.getApplicationContext(), R.raw.buton4);
		SoundEngine.sharedEngine().preloadEffect(
				CCDirector.sharedDirector().getActivity()
						.getApplicationContext(), R.raw.coin2);	
		SoundEngine.sharedEngine().preloadEffect(
				CCDirector.sharedDirector().getActivity()
						.getApplicationContext(), R.raw.cub2);
		SoundEngine.sharedEngine().preloadEffect(
				CCDirector.sharedDirector().getActivity()
						.getApplicationContext(), R.raw.cubmic2);
		SoundEngine.sharedEngine().preloadEffect(
				CCDirector.sharedDirector().getActivity()
						.getApplicationContext(), R.raw.ding);
		SoundEngine.sharedEngine().preloadEffect(
				CCDirector.sharedDirector().getActivity()
						.getApplicationContext(), R.raw.otrava2);
		SoundEngine.sharedEngine().preloadEffect(
				CCDirector.sharedDirector().getActivity()
						.getApplicationContext(), R.raw.perete2);
		SoundEngine.sharedEngine().preloadEffect(
				CCDirector.sharedDirector().getActivity()
						.getApplicationContext(), R.raw.scandura2);
		SoundEngine.sharedEngine().preloadEffect(
				CCDirector.sharedDirector().getActivity()
						.getApplicationContext(), R.raw.scandurita2);
		SoundEngine.sharedEngine().preloadEffect(
				CCDirector.sharedDirector().getActivity()
						.getApplicationContext(), R.raw.scarita2);
		SoundEngine.sharedEngine().preloadEffect(
				CCDirector.sharedDirector().getActivity()
						.getApplicationContext(), R.raw.sticky2);
		SoundEngine.sharedEngine().preloadEffect(
				CCDirector.sharedDirector().getActivity()
						.getApplicationContext(), R.raw.stripes2);
		SoundEngine.sharedEngine().preloadEffect(
				CCDirector.sharedDirector().getActivity()
						.getApplicationContext(), R.raw.triunghi2);
		SoundEngine.sharedEngine().preloadSound(
				CCDirector.sharedDirector().getActivity()
						.getApplicationContext(), R.raw.videogame_ohboy);
		SoundEngine.sharedEngine().preloadSound(
				CCDirector.sharedDirector().getActivity()
						.getApplicationContext(), R.raw.videogame_ohboy_nomelody);
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Sounds are paused first, then the director stops scheduling and drawing frames.
		PauseSounds();
		CCDirector.sharedDirector().pause();
	}	
	
	private void PauseSounds() {
		G.soundPause();
	}
	
	private void releaseSounds(){
		SoundEngine.sharedEngine().realesAllSounds();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		CCDirector.sharedDirector().resume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Teardown clears sounds, the shared texture cache and all running actions before the
		// director is ended.
		releaseSounds();
		CCTextureCache.sharedTextureCache().removeAllTextures();

		CCActionManager.sharedManager().removeAllActions();

		CCDirector.sharedDirector().end();
	}


	/**
	 * Reads the display size in pixels and derives scale factors against a 320x480 layout. For a
	 * 720x1280 screen, camera_width is 720 and camera_height is 1280, so scaled_width = 720 / 320
	 * = 2.25 and scaled_height = 1280 / 480 ≈ 2.67.
	 */
	private void getScaledCoordinate() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);		
		G.camera_width = metrics.widthPixels;
		G.camera_height = metrics.heightPixels;
		G.scaled_width = G.camera_width / 320f;
		G.scaled_height = G.camera_height / 480f;
	}
	
	static public class LogoLayer extends CCLayer{

		
		/**
		 * Counts draw calls. It is compared with 40 using ==, so the scene switch fires once even
		 * though the counter keeps growing.
		 */
		private int m_nTick ;
		
		public void onExit(){
			
			this.removeAllChildren(true);			
			super.onExit();
		}
    public LogoLayer(){
			// Clears cached textures and running actions left by any earlier scene before the
			// splash image is loaded.
			CCTextureCache.sharedTextureCache().removeAllTextures();
			CCActionManager.sharedManager().removeAllActions();
			CCSprite sp = G.mySpriteWithFile( "Default.png");			
			
			// On a 720x1280 screen the sprite sits at (360, 640).
			sp.setPosition(G.camera_width /2, G.camera_height / 2);
			addChild(sp,0);
			
		}
		

		// switches to the main menu after 40 frames
		public void draw(GL10 gl){
			m_nTick ++;			
			
				if(m_nTick == 40)
					goToLog();
		}
		private void goToLog() {
			GameManager.sharedGameManager().runSceneWithID(G.SceneTypes.kMainMenuScene);	
		}
	}
}
