/*
 * Follows the activity's lifecycle into the running game: pause stops the director and the flung
 * plate, and resume lets them go on. A stop and restart keeps the current level, and destroy
 * leaves no running scene.
 */
package com.NordeRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest extends Game {
	@Test
	public void pauseHaltsTheGameAndResumeGoesOn() {
		run(1);
		open(G.SceneTypes.kLevel1Scene);
		CCSprite plate = find(Common.class).plate.ball;
		CGPoint p = onScreen(plate);
		drag(p.x, p.y, p.x + 100, p.y);
		app.pause();
		assertTrue(CCDirector.sharedDirector().isPaused());
		float x = plate.getPosition().x;
		run(0.3f);
		// While paused, 0.3 s of frames leave the flung plate where it was.
		assertEquals(x, plate.getPosition().x, 0);
		app.resume();
		assertFalse(CCDirector.sharedDirector().isPaused());
		run(0.1f);
		// After resume, the plate has moved more than 1 px within 0.1 s.
		assertNotEquals(x, plate.getPosition().x, 1);
	}

	@Test
	public void returningToTheAppKeepsTheLevel() {
		run(1);
		open(G.SceneTypes.kLevel1Scene);
		app.pause().stop().restart().start().resume();
		run(1);
		assertEquals(Level1Scene.class, scene().getClass());
	}

	@Test
	public void destroyEndsTheGame() {
		run(1);
		app.pause().stop().destroy();
		assertNull(scene());
		// closeGame in Game takes down app after each test, so a new activity is built in place of
		// the destroyed one.
		app = Robolectric.buildActivity(NordeRix.class).setup();
	}
}
