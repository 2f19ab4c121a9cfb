package com.NordeRix;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The game as NordeRix starts it, with a player's hands: frames, taps and drags on its view. */
public abstract class Game {
	protected ActivityController<NordeRix> app;

	@Before
	public void startGame() {
		G._sharedGameManager = null;
		app = Robolectric.buildActivity(NordeRix.class).setup();
	}

	@After
	public void closeGame() {
		app.pause().stop().destroy();
	}

	/** Runs the game's frames for the given seconds of the looper's clock. */
	protected void run(float seconds) {
		for (int i = 0; i < seconds * 60; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	protected CCScene scene() {
		return CCDirector.sharedDirector().getRunningScene();
	}

	/** Opens a scene as the game does, and lets it settle in. */
	protected void open(G.SceneTypes id) {
		GameManager.sharedGameManager().runSceneWithID(id);
		run(0.1f);
	}

	protected Activity activity() {
		return app.get();
	}

	protected SharedPreferences settings() {
		return activity().getSharedPreferences("NordeRix_setting", Activity.MODE_PRIVATE);
	}

	protected void set(String key, int value) {
		settings().edit().putInt(key, value).commit();
	}

	protected void set(String key, boolean value) {
		settings().edit().putBoolean(key, value).commit();
	}

	/** Whether a sound of R.raw was played since the sound pool was made. */
	protected boolean played(int rawId) throws Exception {
		return plays(rawId) > 0;
	}

	/** How often a sound of R.raw was played since the sound pool was made. */
	protected int plays(int rawId) throws Exception {
		Field pool = SoundEngine.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		SoundPool soundPool = (SoundPool) pool.get(SoundEngine.sharedEngine());
		return soundPool == null ? 0 : shadowOf(soundPool).getResourcePlaybacks(rawId).size();
	}

	/** Every node of the running scene of the given class, in drawing order. */
	protected <T extends CCNode> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(scene(), type, found);
		return found;
	}

	private <T extends CCNode> void collect(CCNode node, Class<T> type, List<T> found) {
		if (type.isInstance(node))
			found.add(type.cast(node));
		for (CCNode child : node.getChildren())
			collect(child, type, found);
	}

	protected <T extends CCNode> T find(Class<T> type) {
		List<T> found = all(type);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The texts of the running scene's labels. */
	protected List<String> labels() {
		List<String> texts = new ArrayList<String>();
		for (CCLabel label : all(CCLabel.class))
			texts.add(label.getString());
		return texts;
	}

	/** The menu item whose tap calls the given method of the game. */
	protected CCMenuItem item(String selector) throws Exception {
		Field field = CCMenuItem.class.getDeclaredField("selector");
		field.setAccessible(true);
		for (CCMenuItem item : all(CCMenuItem.class))
			if (selector.equals(field.get(item)))
				return item;
		return null;
	}

	/** Taps the menu item that calls the given method, where it shows on the screen. */
	protected void tap(String selector) throws Exception {
		CCMenuItem item = item(selector);
		assertNotNull("no item for " + selector, item);
		CGPoint p = onScreen(item);
		tap(p.x, p.y);
	}

	/** A node's place in GL space (y up), from its own and its parents' positions. */
	protected CGPoint onScreen(CCNode node) {
		float x = 0, y = 0;
		for (CCNode n = node; n != null; n = n.getParent()) {
			x += n.getPosition().x;
			y += n.getPosition().y;
		}
		return CGPoint.ccp(x, y);
	}

	/** A tap at a point in GL space (y up), then a frame. */
	protected void tap(float x, float y) {
		drag(x, y, x, y);
	}

	/** A finger put down at one point of GL space, moved to another and lifted, then a frame. */
	protected void drag(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		if (fromX != toX || fromY != toY)
			touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
		run(0.05f);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		float screenY = CCDirector.sharedDirector().winSize().height - y;
		MotionEvent event = MotionEvent.obtain(now, now, action, x, screenY, 0);
		CCDirector.sharedDirector().getOpenGLView().dispatchTouchEvent(event);
		event.recycle();
	}
}
