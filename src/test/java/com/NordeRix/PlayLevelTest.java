/*
 * Plays single levels through the plate's fling and checks what the game counts and stores. level
 * opens a level one second after start-up and returns its Common layer, whose plate, timer label
 * and rat the tests read. tips counts the sprites tagged 69, which a fling through them removes.
 * stars reads the manager's star count, and saved returns -1 for a key never written. The level-1
 * plate starts at (160, 39) in GL space, so most drags begin there.
 */
package com.NordeRix;

import static org.junit.Assert.*;

import com.AlsaNor.R;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayLevelTest extends Game {
	private Common level(G.SceneTypes id) {
		run(1);
		open(id);
		return find(Common.class);
	}

	private int tips() {
		int n = 0;
		for (CCSprite s : all(CCSprite.class))
			if (s.getTag() == 69) n++;
		return n;
	}

	private int stars() {
		return GameManager.sharedGameManager().starsNr;
	}

	private int saved(String key) {
		return settings().getInt(key, -1);
	}

	@Test
	public void aStraightFlingCollectsTheTipsFeedsTheRatAndSavesTheLevel() throws Exception {
		level(G.SceneTypes.kLevel1Scene);
		drag(160, 39, 160, 139);
		run(0.5f);
		// The straight 100 px fling takes every tip: no tag-69 sprite is left and 3 stars are
		// counted.
		assertEquals(0, tips());
		assertEquals(3, stars());
		assertTrue(played(R.raw.coin2));
		run(2.5f);
		assertTrue(settings().getBoolean("level1Passed", false));
		// From empty settings, the level's 1655 points and 3 stars also become the world and
		// overall totals.
		assertEquals(1655, saved("level1Points"));
		assertEquals(3, saved("level1Stars"));
		assertEquals(1655, saved("totalScoreWorld1"));
		assertEquals(1655, saved("totalScore"));
		assertEquals(3, saved("totalStars"));
		assertNotNull(find(levelDoneLayer.class));
		for (String button : new String[] {"replay", "returnToOptionMenu", "nextLevel"})
			assertNotNull(item(button));
	}

	@Test
	public void onlyABetterResultReplacesTheBestAndTheTotalsGrowByTheDifference() {
		set("level1Points", 9999);
		set("totalScoreWorld1", 10000);
		set("totalScoreWorld2", 200);
		set("level1Stars", 1);
		set("totalStars", 10);
		level(G.SceneTypes.kLevel1Scene);
		drag(160, 39, 160, 139);
		run(3);
		// This run's 1655 points stay below the stored 9999, so the best is kept. totalScore comes
		// out as 10000 + 200 = 10200, the two stored world totals, since the world total did not
		// grow.
		assertEquals(9999, saved("level1Points"));
		assertEquals(10200, saved("totalScore"));
		assertEquals(3, saved("level1Stars"));
		// Stars rise from 1 to 3, so totalStars grows by 2, from 10 to 12.
		assertEquals(12, saved("totalStars"));
	}

	@Test
	public void onlyADragOfMoreThan20PxBegunOnThePlateFlingsIt() {
		Common c = level(G.SceneTypes.kLevel1Scene);
		// The first drag starts 60 px left of the plate and the second moves only 20 px. Neither
		// flings it, and the timer still reads 5, while a 25 px drag does fling it.
		drag(100, 39, 100, 200);
		drag(160, 39, 160, 59);
		run(1);
		assertFalse(c.plate.isMoving);
		assertEquals("5", c.timeLabel.getString());
		drag(160, 39, 160, 64);
		assertTrue(c.plate.isMoving);
	}

	@Test
	public void aTipIsCollectedOnceAndAWallHitSounds() throws Exception {
		level(G.SceneTypes.kLevel1Scene);
		drag(160, 39, 110, 126);
		// A fling aimed up and to the left takes one of three tips, giving 1 star, and hits a
		// wall.
		run(0.3f);
		assertEquals(2, tips());
		assertEquals(1, stars());
		assertTrue(played(R.raw.coin2));
		assertTrue(played(R.raw.perete2));
	}

	@Test
	public void aWallSoundsAgainAfterTheBottomWall() throws Exception {
		Common c = level(G.SceneTypes.kLevel8Scene);
		CGPoint p = onScreen(c.plate.ball);
		drag(p.x, p.y, p.x, p.y - 60);
		run(2);
		// In level 8, a 60 px fling downwards plays the wall sound exactly twice within 2 s.
		assertEquals(2, plays(R.raw.perete2));
	}

	@Test
	public void aTipCollectedInLevel10Counts() {
		level(G.SceneTypes.kLevel10Scene);
		drag(270, 39, 270, 139);
		run(0.5f);
		assertEquals(2, tips());
		assertEquals(1, stars());
	}

	@Test
	public void theCountdownStartsWithTheFlingAndEndsTheAttempt() {
		Common c = level(G.SceneTypes.kLevel1Scene);
		CCScene first = scene();
		run(6);
		// Without a fling the timer does not run: 6 s later the same scene is still up.
		assertSame(first, scene());
		drag(160, 39, 260, 39);
		run(2.5f);
		// 2.5 s after the fling the label reads 3; by 5.5 s a fresh Level1Scene has replaced the
		// attempt, with level 1 not passed.
		assertEquals("3", c.timeLabel.getString());
		run(3);
		assertTrue(scene() instanceof Level1Scene);
		assertNotSame(first, scene());
		assertFalse(settings().getBoolean("level1Passed", false));
	}

	@Test
	public void aPoisonedPlateMakesTheRatSickAndTheLevelStartsAgain() throws Exception {
		Common c = level(G.SceneTypes.kLevel30Scene);
		CCScene first = scene();
		drag(260, 59, 160, 59);
		// The leftward fling in level 30 poisons the plate: the poison sound plays and the rat
		// shows a sick frame. Two seconds after the fling, the level restarts unpassed.
		run(0.5f);
		assertTrue(played(R.raw.otrava2));
		assertTrue(c.rat.getDisplayFrame().getName().startsWith("sick"));
		run(1.5f);
		assertTrue(scene() instanceof Level30Scene);
		assertNotSame(first, scene());
		assertFalse(settings().getBoolean("level30Passed", false));
	}

	@Test
	public void reloadStartsTheLevelAgainAndCountsIt() throws Exception {
		level(G.SceneTypes.kLevel1Scene);
		set("totalReloads", 2);
		CCScene first = scene();
		tap("reloadGame");
		assertTrue(scene() instanceof Level1Scene);
		assertNotSame(first, scene());
		assertEquals(3, saved("totalReloads"));
	}

	@Test
	public void reloadIsRefusedInTheCountdownsLastHalfSecond() throws Exception {
		level(G.SceneTypes.kLevel1Scene);
		CCScene first = scene();
		drag(160, 39, 260, 39);
		run(4.7f);
		// 4.7 s plus the drag's 0.05 s fall in the countdown's last half second, and the reload is
		// ignored: the same scene stays and no reload count is stored.
		tap("reloadGame");
		assertSame(first, scene());
		assertEquals(-1, saved("totalReloads"));
	}

	@Test
	public void pauseHoldsTheGameWithItsTextAndLevelsUntilResume() throws Exception {
		Common c = level(G.SceneTypes.kLevel1Scene);
		tap("pauseResumeTapped");
		// Paused, the level shows "Paused: 0" and gotoLevelSelect instead of reloadGame, and it
		// ignores a fling.
		assertTrue(labels().contains("Paused: 0"));
		assertNotNull(item("gotoLevelSelect"));
		assertNull(item("reloadGame"));
		drag(160, 39, 160, 139);
		assertFalse(c.plate.isMoving);
		tap("pauseResumeTapped");
		assertFalse(labels().contains("Paused: 0"));
		assertNotNull(item("reloadGame"));
		drag(160, 39, 160, 139);
		run(0.5f);
		assertEquals(3, stars());
	}

	@Test
	public void levelsInThePauseReturnsToTheWorldsLevelSelect() throws Exception {
		run(1);
		G.SceneTypes[] levels = {G.SceneTypes.kLevel1Scene, G.SceneTypes.kLevel17Scene, G.SceneTypes.kLevel33Scene};
		Class<?>[] selects = {LevelSelectScene.class, World2SelectScene.class, World3SelectScene.class};
		for (int i = 0; i < 3; i++) {
			open(levels[i]);
			tap("pauseResumeTapped");
			tap("gotoLevelSelect");
			// Each world's pause menu leads back to that world's level select. Level 1 played
			// afterwards still scores 3 stars, so the pause does not carry over.
			assertTrue(selects[i].isInstance(scene()));
		}
		open(G.SceneTypes.kLevel1Scene);
		drag(160, 39, 160, 139);
		run(0.5f);
		assertEquals(3, stars());
	}
}
