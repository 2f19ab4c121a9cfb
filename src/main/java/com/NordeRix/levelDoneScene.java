/*
 * Builds a scene whose only child is a new levelDoneLayer.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class levelDoneScene extends CCScene {

	levelDoneLayer LevelDoneLayer;

	public levelDoneScene(){
		LevelDoneLayer = new levelDoneLayer();

		addChild(LevelDoneLayer);
	}
}
