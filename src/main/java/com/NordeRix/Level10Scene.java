/*
 * Scene wrapping one Level10Layer, added as its only child on construction.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level10Scene extends CCScene {
	Level10Layer level10Layer = new Level10Layer();
	public Level10Scene() {
		addChild(level10Layer);
	}
}
