/*
 * Checks that after run(1) the running scene is a MainMenuScene and that played reports
 * R.raw.videogame_ohboy.
 */
package com.NordeRix;

import static org.junit.Assert.assertTrue;

import com.AlsaNor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends Game {
	@Test
	public void logoThenMainMenuWithItsTune() throws Exception {
		run(1);
		assertTrue(scene() instanceof MainMenuScene);
		assertTrue(played(R.raw.videogame_ohboy));
	}
}
