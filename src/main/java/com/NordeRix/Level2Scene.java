/*
 * Wraps one Level2Layer, created when the scene is constructed, as its child.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level2Scene extends CCScene {

	Level2Layer level2Layer = new Level2Layer();
	
	public Level2Scene() {
		addChild(level2Layer);
	}

}
