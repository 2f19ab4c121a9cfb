/*
 * Checks that stored options reach the game: soundOn true mutes the level sounds, lightOn true
 * leaves out the light sprites in levels 1 and 17, and musicOn true keeps the main menu's tune
 * from playing. shows tells whether any sprite of the running scene uses a texture with the given
 * file name.
 */
package com.NordeRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.AlsaNor.R;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends Game {
	private boolean shows(String file) {
		for (CCSprite s : all(CCSprite.class))
			if (file.equals(s.getTexture().getName()))
				return true;
		return false;
	}

	@Test
	public void soundOffSilencesWallAndCoinInALevel() throws Exception {
		set("soundOn", true);
		run(1);
		open(G.SceneTypes.kLevel1Scene);
		CGPoint p = onScreen(find(Common.class).plate.ball);
		drag(p.x, p.y, p.x + 30, p.y + 60);
		run(0.5f);
		// The fling still takes a tip, giving 1 star, so only the coin and wall sounds are
		// missing.
		assertEquals(1, GameManager.sharedGameManager().starsNr);
		assertFalse(played(R.raw.coin2));
		assertFalse(played(R.raw.perete2));
	}

	@Test
	public void soundOffSilencesThePoisonInLevel48() throws Exception {
		set("soundOn", true);
		run(1);
		open(G.SceneTypes.kLevel48Scene);
		CGPoint p = onScreen(find(Common.class).plate.ball);
		drag(p.x, p.y, p.x - 60, p.y + 60);
		run(0.5f);
		// The plate is poisoned, yet the poison sound is not played.
		assertTrue(GameManager.sharedGameManager().plateIsPoison);
		assertFalse(played(R.raw.otrava2));
	}

	@Test
	public void specialFxOffLeavesOutTheLights() {
		run(1);
		for (boolean off : new boolean[] { false, true }) {
			set("lightOn", off);
			open(G.SceneTypes.kLevel1Scene);
			assertEquals(!off, shows("lumina.png"));
			open(G.SceneTypes.kLevel17Scene);
			assertEquals(!off, shows("lw2.png"));
		}
	}

	@Test
	public void melodyOffLeavesTheTuneOffOnTheMainMenu() throws Exception {
		set("musicOn", true);
		run(1);
		assertTrue(scene() instanceof MainMenuScene);
		assertFalse(played(R.raw.videogame_ohboy));
	}
}
