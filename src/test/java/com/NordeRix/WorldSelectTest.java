/*
 * Each test starts after run(1) in toMenu, then taps menu items by name or opens a scene by type
 * and checks the scene class, sprite frame names and labels.
 */
package com.NordeRix;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCSprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorldSelectTest extends Game {
	@Before
	public void toMenu() {
		run(1);
	}

	/**
	 * Gives the display frame name of the CCSprite normal image of the CCMenuItemSprite that
	 * item(selector) returns.
	 */
	private String image(String selector) throws Exception {
		return ((CCSprite) ((CCMenuItemSprite) item(selector)).getNormalImage()).getDisplayFrame().getName();
	}

	@Test
	public void atticOpensWorldOneLevels() throws Exception {
		tap("play");
		run(0.1f);
		tap("gotoWorld1");
		run(0.1f);
		assertTrue(scene() instanceof LevelSelectScene);
	}

	@Test
	public void cellarAndBarnOpenAtTheirStoredStarTotals() throws Exception {
		set("totalStars", 39);
		// With 39 stored, the cellar asks for 1 coin and the barn for 41, matching 40 − 39 and 80
		// − 39, the totals at which the later blocks expect each to open.
		open(G.SceneTypes.kWorldSelectScene);
		assertEquals("cellarG.png", image("gotoWorld2"));
		assertEquals("barngreyout.png", image("gotoWorld3"));
		tap("gotoWorld2");
		assertTrue(labels().contains("You need 1 coins to unlock the Basement!!"));
		tap("gotoWorld3");
		// The whole label list is compared, so the basement message must be gone once the barn is
		// tapped.
		assertEquals(Arrays.asList("You need 41 coins to unlock the Barn!!"), labels());
		tap(310, 5);
		assertTrue(labels().isEmpty());
		assertTrue(scene() instanceof WorldSelectScene);

		set("totalStars", 40);
		open(G.SceneTypes.kWorldSelectScene);
		assertEquals("cellar.png", image("gotoWorld2"));
		assertEquals("barngreyout.png", image("gotoWorld3"));
		tap("gotoWorld2");
		assertTrue(scene() instanceof World2SelectScene);

		set("totalStars", 80);
		open(G.SceneTypes.kWorldSelectScene);
		assertEquals("barnnormal.png", image("gotoWorld3"));
		tap("gotoWorld3");
		assertTrue(scene() instanceof World3SelectScene);
	}

	@Test
	public void trophyOpensBonusSelectAndBackTheMainMenu() throws Exception {
		open(G.SceneTypes.kWorldSelectScene);
		tap("gotoBonus");
		assertTrue(scene() instanceof BonusScene);
		open(G.SceneTypes.kWorldSelectScene);
		tap("returnToMainMenu");
		assertTrue(scene() instanceof MainMenuScene);
	}
}
