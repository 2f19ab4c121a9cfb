/*
 * Opens every scene id the game knows, and plays two levels whose plates follow special shapes. A
 * scene's class must match its id: kLevel1Scene opens Level1Scene, with the leading k or K dropped
 * and letter case ignored. The level tests step in runs of 0.02 s, which Game turns into two 16 ms
 * frames each, to follow the plate's path closely.
 */
package com.NordeRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScenesTest extends Game {
	@Test
	public void everySceneOpensAndRuns() {
		run(1);
		for (G.SceneTypes id : G.SceneTypes.values()) {
			open(id);
			run(0.1f);
			assertEquals(id.name().substring(1).toLowerCase(), scene().getClass().getSimpleName().toLowerCase());
		}
	}

	@Test
	public void level33PlateBouncesOffCorp1WhereItsSpriteIs() {
		run(1);
		open(G.SceneTypes.kLevel33Scene);
		Plate plate = find(Common.class).plate;
		CCNode corp1 = find(Level33Layer.class).getChildByTag(123);
		CGPoint p = onScreen(plate.ball);
		drag(p.x, p.y, p.x, p.y + 100);
		float top = 0;
		for (int i = 0; i < 30; i++) {
			run(0.02f);
			top = Math.max(top, plate.posy);
		}
		// The highest plate y seen, plus 20, lies inside the bounding box of the tag-123 node, so
		// the plate turns back where that sprite is drawn; the plate also stays left of x 200.
		assertTrue(CGRect.containsPoint(corp1.getBoundingBox(), CGPoint.ccp(p.x, top + 20)));
		assertTrue(plate.posx < 200);
	}

	@Test
	public void level48PlateRunsTheCurvesToTheRatUnpoisoned() {
		run(1);
		open(G.SceneTypes.kLevel48Scene);
		Level48Layer level = find(Level48Layer.class);
		Plate plate = find(Common.class).plate;
		CGPoint p = onScreen(plate.ball);
		drag(p.x, p.y, p.x + 13, p.y - 89);
		boolean curve1 = false, curve2 = false;
		for (int i = 0; i < 100; i++) {
			run(0.02f);
			// The curve flags are OR-ed at each step, so a flag that is set only for a moment
			// still counts.
			curve1 |= level.soundCurba1;
			curve2 |= level.soundCurba2;
		}
		run(3);
		assertTrue(curve1 && curve2);
		assertTrue(settings().getBoolean("level48Passed", false));
		assertNotNull(find(levelDoneLayer.class));
	}
}
