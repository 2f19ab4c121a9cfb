package com.NordeRix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game as Android would, with Robolectric as the host, and prints each scene it shows.
 * Not a test: run it alone with mvn test -Dtest=StartGame [-Dseconds=N].
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() {
		ActivityController<NordeRix> game = Robolectric.buildActivity(NordeRix.class).setup();
		float seconds = Float.parseFloat(System.getProperty("seconds", "3"));
		String shown = null;
		for (int frame = 0; frame < seconds * 60; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000 / 60));
			CCScene scene = CCDirector.sharedDirector().getRunningScene();
			String name = scene == null || scene.getChildren().isEmpty() ? null : scene.getClass().getSimpleName()
					+ " (" + scene.getChildren().get(0).getClass().getSimpleName() + ")";
			if (name != null && !name.equals(shown))
				System.out.println("scene: " + (shown = name));
		}
		game.pause().stop().destroy();
	}
}
