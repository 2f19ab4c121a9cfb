/*
 * Creates a LevelSelectLayer and adds it as a child when the scene is constructed.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class LevelSelectScene extends CCScene {
	LevelSelectLayer levelSelectLayer = new LevelSelectLayer();

	public LevelSelectScene() {
		this.addChild(levelSelectLayer);
	}
}
