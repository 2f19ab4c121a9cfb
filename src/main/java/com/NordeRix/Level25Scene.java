/*
 * Scene that builds one Level25Layer and adds it as its only child.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level25Scene extends CCScene {
	Level25Layer level25Layer;

	public Level25Scene() {
		level25Layer = new Level25Layer();
		addChild(level25Layer);
	}
}
