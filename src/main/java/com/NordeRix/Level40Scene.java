/*
 * Wraps a new Level40Layer in a scene as its only child.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level40Scene extends CCScene {
	Level40Layer level40Layer;

	public Level40Scene() {
		level40Layer = new Level40Layer();
		addChild(level40Layer);
	}
}
