/*
 * Checks the three worlds' level-select screens against stored progress: which tile images show
 * stars, which tiles open their level, and the world's star count. tile reads the private field
 * levelSelectN of the scene's first child, so a renamed field fails with NoSuchFieldException.
 * world fills a world's 16 levels before opening its screen, then unlocks them one by one.
 */
package com.NordeRix;

import static org.junit.Assert.*;

import com.AlsaNor.R;

import java.lang.reflect.Field;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest extends Game {
	@Before
	public void toMenu() {
		run(1);
	}

	private CCMenuItemSprite tile(int n) throws Exception {
		CCNode layer = scene().getChildren().get(0);
		Field field = layer.getClass().getDeclaredField("levelSelect" + n);
		field.setAccessible(true);
		return (CCMenuItemSprite) field.get(layer);
	}

	private String image(int n) throws Exception {
		return ((CCSprite) tile(n).getNormalImage()).getDisplayFrame().getName();
	}

	private void tapTile(int n) throws Exception {
		tap(onScreen(tile(n)).x, onScreen(tile(n)).y);
	}

	@Test
	public void firstLevelOfWorldOneGoesThroughItsIntro() throws Exception {
		tap("play");
		run(0.1f);
		tap("gotoWorld1");
		run(0.1f);
		tap("gotoLevel");
		assertTrue(scene() instanceof IntroScene);
		// The tap also plays the ding sound.
		assertTrue(played(R.raw.ding));
	}

	/** Odd levels of the world passed, level first+k-1 with k%4 stars; then all passed. */
	private void world(G.SceneTypes select, int first, Class<? extends CCScene> intro) throws Exception {
		for (int k = 1; k <= 16; k++) {
			set("level" + (first + k - 1) + "Stars", k % 4);
			set("level" + (first + k - 1) + "Passed", k % 2 == 1);
		}
		open(select);
		Class<? extends CCScene> selectScene = scene().getClass();
		for (int k = 1; k <= 16; k++)
			assertEquals(k == 1 || k % 2 == 0 ? "t" + k + "a" + k % 4 + ".png" : k + ".png", image(k));
		// k % 4 over sixteen levels sums four rounds of 1 + 2 + 3 + 0, which gives 24 of 48 stars.
		assertTrue(labels().contains("24/48"));
		// Level 2 is not passed, so tile 3 leaves the select screen up.
		tapTile(3);
		assertSame(selectScene, scene().getClass());
		tapTile(1);
		assertSame(intro, scene().getClass());
		open(select);
		tap("returntoWorldSelect");
		assertTrue(scene() instanceof WorldSelectScene);
		for (int k = 2; k <= 16; k++) {
			set("level" + (first + k - 2) + "Passed", true);
			open(select);
			tapTile(k);
			assertEquals("Level" + (first + k - 1) + "Scene", scene().getClass().getSimpleName());
		}
	}

	@Test
	public void worldOneTilesFollowPassedFlagsAndStars() throws Exception {
		world(G.SceneTypes.KLevelSelectScene, 1, IntroScene.class);
	}

	@Test
	public void worldTwoTilesFollowPassedFlagsAndStars() throws Exception {
		world(G.SceneTypes.KWorld2SelectScene, 17, Intro2Scene.class);
	}

	@Test
	public void worldThreeTilesFollowPassedFlagsAndStars() throws Exception {
		world(G.SceneTypes.KWorld3SelectScene, 33, Intro3Scene.class);
	}
}
