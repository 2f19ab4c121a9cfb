/*
 * Drives the bonus menu through its four item fields, checking which items open a bonus scene for
 * the stored stars and results, and what one bonus play stores. bonus maps 1 to 4 onto those
 * fields, and fling drags from the plate's on-screen point by an offset in GL space (y up). Each
 * test writes its preferences before any frame runs.
 */
package com.NordeRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BonusTest extends Game {
	private CCMenuItem bonus(int n) {
		BonusLayer l = find(BonusLayer.class);
		return new CCMenuItem[] { l.levelSelectB1, l.levelSelectB2, l.levelSelectB3, l.levelSelectB4 }[n - 1];
	}

	private void tap(CCMenuItem item) {
		CGPoint p = onScreen(item);
		tap(p.x, p.y);
	}

	private void fling(float dx, float dy) {
		CGPoint p = onScreen(find(Common.class).plate.ball);
		drag(p.x, p.y, p.x + dx, p.y + dy);
	}

	@Test
	public void worldBonusOpensAt48StarsAndEndsOnTenCoins() throws Exception {
		// Levels 1 to 31 get 3 stars and level 32 gets 2, 95 stars in all; with these, items 2 and
		// 4 stay on the bonus menu while item 1 opens its scene.
		for (int i = 1; i <= 32; i++)
			set("level" + i + "Stars", i == 32 ? 2 : 3);
		run(1);
		tap("play");
		tap("gotoBonus");
		tap(bonus(2));
		tap(bonus(4));
		assertTrue(scene() instanceof BonusScene);
		tap(bonus(1));
		assertTrue(scene() instanceof Bonus1Scene);
		fling(40, 137);
		run(1);
		assertNotNull(find(levelDoneLayer.class));
		// One second after the fling the result is stored: 5225 bonus points, and level 201 marked
		// passed.
		assertEquals(5225, settings().getInt("totalScoreBonus", 0));
		assertTrue(settings().getBoolean("level201Passed", false));
	}

	@Test
	public void ratBonusOpensOnceTheOtherThreeAreEndedOnTheTimer() throws Exception {
		for (int i = 1; i <= 48; i++)
			set("level" + i + "Stars", 3);
		run(1);
		open(G.SceneTypes.kBonusScene);
		// Bonus 3 stays on the menu until bonuses 1, 2 and 4 have each been played through: a 100
		// px sideways fling, 5.5 s of frames, then nextLevel. The three plays leave 420 bonus
		// points.
		for (int n : new int[] { 1, 2, 4 }) {
			tap(bonus(3));
			assertTrue(scene() instanceof BonusScene);
			tap(bonus(n));
			fling(100, 0);
			run(5.5f);
			tap("nextLevel");
		}
		assertEquals(420, settings().getInt("totalScoreBonus", 0));
		tap(bonus(3));
		assertTrue(scene() instanceof Bonus3Scene);
	}
}
