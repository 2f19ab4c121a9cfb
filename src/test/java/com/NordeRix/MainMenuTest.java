/*
 * Drives the main menu's items: play, the options panel with its three switches and reset, the
 * stats panel, and the news strip. The tests check that each Off item writes true and each On item
 * false, and that a stored true turns the matching effect off. assertBar compares a switch bar's x
 * with the panel's place, allowing 0.5 px.
 */
package com.NordeRix;

import static org.junit.Assert.*;

import com.AlsaNor.R;

import java.util.Arrays;

import org.cocos2d.nodes.CCSprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends Game {
	@Before
	public void toMenu() {
		run(1);
	}

	private MainMenuLayer menu() {
		return find(MainMenuLayer.class);
	}

	private void assertBar(CCSprite bar, float dx) {
		// The expected x is the screen's middle, less half the panel's scaled width, plus dx
		// scaled pixels: -17 while a switch is on, 68 while it is off.
		float half = menu().pauseScreen.getContentSize().width / 2 * G.scaled_width;
		assertEquals(G.camera_width / 2 + dx * G.scaled_width - half, bar.getPosition().x, 0.5f);
	}

	@Test
	public void playOpensWorldSelectWithAClick() throws Exception {
		tap("play");
		run(0.1f);
		assertTrue(scene() instanceof WorldSelectScene);
		assertTrue(played(R.raw.buton3));
	}

	@Test
	public void storedSoundOnMutesTheClicks() throws Exception {
		set("soundOn", true);
		tap("stats");
		tap("backStats");
		// With soundOn stored true, tapping stats and then back plays no click.
		assertFalse(played(R.raw.buton3));
	}

	@Test
	public void optionsOffStoresTrueOnStoresFalseAndMovesTheBar() throws Exception {
		tap("options");
		run(0.6f);
		MainMenuLayer m = menu();
		// Each row holds its Off selector, its On selector and the key they store; the music row
		// stores soundOn and the melody row musicOn.
		String[][] rows = { { "specialFXOff", "specialFXOn", "lightOn" }, { "musicOff", "musicOn", "soundOn" },
				{ "melodyOff", "melodyOn", "musicOn" } };
		CCSprite[] bars = { m.linie, m.linieSound, m.linieMelody };
		for (int i = 0; i < 3; i++) {
			assertBar(bars[i], -17);
			tap(rows[i][0]);
			run(0.3f);
			assertTrue(rows[i][2], settings().getBoolean(rows[i][2], false));
			assertBar(bars[i], 68);
			tap(rows[i][1]);
			run(0.3f);
			// The default true lets this pass only when the key holds false.
			assertFalse(rows[i][2], settings().getBoolean(rows[i][2], true));
			assertBar(bars[i], -17);
		}
	}

	@Test
	public void optionsShowStoredOffsAndBackSlidesThePanelOut() throws Exception {
		set("lightOn", true);
		set("soundOn", true);
		set("musicOn", true);
		tap("options");
		run(0.6f);
		MainMenuLayer m = menu();
		for (CCSprite bar : new CCSprite[] { m.linie, m.linieSound, m.linieMelody })
			assertBar(bar, 68);
		tap("play");
		// While the options panel is open, play leaves the menu scene in place.
		assertTrue(scene() instanceof MainMenuScene);
		tap("reset");
		tap("backOptions");
		run(0.6f);
		// backOptions removes the panel and with it an open reset question, which a later reset
		// asks again.
		assertNull(m.pauseScreen.getParent());
		assertNull(item("resetYes"));
		tap("options");
		run(0.6f);
		tap("reset");
		assertNotNull(item("resetYes"));
	}

	@Test
	public void resetAsksNoKeepsYesWipes() throws Exception {
		String[] counts = { "level3Stars", "level3Points", "totalStars", "totalScore", "totalScoreWorld1", "playTime",
				"totalReloads" };
		for (String key : counts)
			set(key, 7);
		set("level3Passed", true);
		set("level201Passed", true);
		tap("options");
		run(0.6f);
		tap("reset");
		tap("resetNo");
		assertNull(item("resetNo"));
		assertEquals(7, settings().getInt("level3Stars", 0));
		tap("reset");
		tap("resetYes");
		assertNull(item("resetYes"));
		for (String key : counts)
			assertEquals(key, 0, settings().getInt(key, -1));
		assertFalse(settings().getBoolean("level3Passed", true));
		assertFalse(settings().getBoolean("level201Passed", true));
	}

	@Test
	public void statsShowScoreMinutesReloadsAndBackClosesThem() throws Exception {
		set("totalScore", 1234);
		set("playTime", 600);
		set("totalReloads", 7);
		tap("stats");
		run(0.6f);
		// 600 of playTime shows as "10 min.".
		assertTrue(labels().containsAll(Arrays.asList("1234", "10 min.", "7")));
		tap("options");
		// While the stats show, options brings up no reset item.
		assertNull(item("reset"));
		tap("backStats");
		run(0.6f);
		assertTrue(labels().isEmpty());
		tap("play");
		run(0.1f);
		assertTrue(scene() instanceof WorldSelectScene);
	}

	@Test
	public void heartSlidesTheNewsStripInAndOut() throws Exception {
		tap("newsSection");
		run(0.6f);
		// newsSection moves the strip between 45 scaled px below the top edge and 50 scaled px
		// above it.
		assertEquals(G.camera_height - 45 * G.scaled_height, menu().lovblGames.getPosition().y, 0.5f);
		tap("newsSection");
		run(0.6f);
		assertEquals(G.camera_height + 50 * G.scaled_height, menu().lovblGames.getPosition().y, 0.5f);
	}
}
