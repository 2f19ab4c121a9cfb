/*
 * Plays a level to its win, then checks the buttons of the level-done screen and where next leads
 * once a world is finished. win opens level 1, 16 or 32 one second after start-up and flings from
 * the plate's spot with a drag that reaches the rat, then waits for the result. Stored totals are
 * set first, so the stars a win adds land on either side of the next world's threshold.
 */
package com.NordeRix;

import static org.junit.Assert.*;

import org.cocos2d.layers.CCScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelDoneTest extends Game {
	/** Plays level 1, 16 or 32 to the rat with a fling that reaches it. */
	private void win(int level) {
		run(1);
		if (level == 1) {
			open(G.SceneTypes.kLevel1Scene);
			drag(160, 39, 160, 139);
		} else if (level == 16) {
			open(G.SceneTypes.kLevel16Scene);
			drag(270, 39, 270, 219);
		} else {
			open(G.SceneTypes.kLevel32Scene);
			drag(50, 49, 162, 92);
		}
		// Level 16 gets 5 s of frames before the result is checked, the others 3 s.
		run(level == 16 ? 5 : 3);
	}

	@Test
	public void nextGoesToTheNextLevel() throws Exception {
		win(1);
		assertNotNull(find(levelDoneLayer.class));
		tap("nextLevel");
		assertTrue(scene() instanceof Level2Scene);
	}

	@Test
	public void replayAndLevelsDoAsTheyAreNamed() throws Exception {
		win(1);
		CCScene done = scene();
		tap("replay");
		assertTrue(scene() instanceof Level1Scene);
		assertNotSame(done, scene());
		win(1);
		tap("returnToOptionMenu");
		assertTrue(scene() instanceof LevelSelectScene);
	}

	@Test
	public void nextAfterLevel16LeadsToTheSecondWorldWith40Stars() throws Exception {
		set("totalStars", 36);
		win(16);
		assertTrue(labels().contains("The Attic completed."));
		tap("nextLevel");
		assertTrue(scene() instanceof LevelSelectScene);
		set("totalStars", 37);
		set("level16Stars", 0);
		// The first win stored level 16's stars, so they are cleared; otherwise the second win
		// would add only the difference, nothing, and the total would stay at 37.
		win(16);
		tap("nextLevel");
		assertTrue(scene() instanceof Intro2Scene);
	}

	@Test
	public void nextAfterLevel32LeadsToTheThirdWorldWith80Stars() throws Exception {
		set("totalStars", 77);
		win(32);
		tap("nextLevel");
		assertTrue(scene() instanceof WorldSelectScene);
		set("totalStars", 78);
		set("level32Stars", 0);
		win(32);
		tap("nextLevel");
		assertTrue(scene() instanceof Intro3Scene);
	}

	@Test
	public void aFullWorldShowsItsOverlayOnce() throws Exception {
		for (int i = 2; i <= 16; i++)
			set("level" + i + "Stars", 3);
		win(1);
		// With levels 2 to 16 at 3 stars, the first win of level 1 fills the world. The result
		// screen then waits behind a showLevelDone item, and opening it stores bonus1Showed, so
		// the next win shows the result screen directly.
		assertNull(find(levelDoneLayer.class));
		assertNotNull(item("showLevelDone"));
		tap("showLevelDone");
		assertNotNull(find(levelDoneLayer.class));
		assertTrue(settings().getBoolean("bonus1Showed", false));
		tap("replay");
		win(1);
		assertNotNull(find(levelDoneLayer.class));
		assertNull(item("showLevelDone"));
	}
}
