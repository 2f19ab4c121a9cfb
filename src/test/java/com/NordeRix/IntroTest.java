/*
 * Checks the three world intros: each hands over to its world's first level on its own after a few
 * seconds, or at once on a tap. toMenu runs after Game's startGame and gives the start-up one
 * second of frames.
 */
package com.NordeRix;

import static org.junit.Assert.*;

import org.cocos2d.layers.CCScene;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroTest extends Game {
	@Before
	public void toMenu() {
		run(1);
	}

	@Test
	public void tapOnTheAtticIntroStartsLevelOne() throws Exception {
		tap("play");
		run(0.1f);
		tap("gotoWorld1");
		run(0.1f);
		tap("gotoLevel");
		// gotoLevel shows the intro, so this tap in the screen's middle skips it.
		tap(160, 240);
		assertTrue(scene() instanceof Level1Scene);
	}

	private void intro(G.SceneTypes id, Class<? extends CCScene> intro, Class<? extends CCScene> level) {
		open(id);
		// Still on the intro 4.6 s after it was asked for, counting the 0.1 s of open, but on the
		// level one second later.
		run(4.5f);
		assertSame(intro, scene().getClass());
		run(1);
		assertSame(level, scene().getClass());
		open(id);
		tap(160, 240);
		assertSame(level, scene().getClass());
	}

	@Test
	public void firstIntroStartsLevelOneAfterFiveSeconds() {
		intro(G.SceneTypes.kIntroScene, IntroScene.class, Level1Scene.class);
	}

	@Test
	public void cellarIntroStartsLevelSeventeen() {
		intro(G.SceneTypes.kIntro2Scene, Intro2Scene.class, Level17Scene.class);
	}

	@Test
	public void barnIntroStartsLevelThirtyThree() {
		intro(G.SceneTypes.kIntro3Scene, Intro3Scene.class, Level33Scene.class);
	}
}
