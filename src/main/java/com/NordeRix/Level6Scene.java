/*
 * Scene holding one Level6Layer, which it creates and adds on construction.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level6Scene extends CCScene {
	
	Level6Layer level6Layer = new Level6Layer();
	
	public Level6Scene() {
		addChild(level6Layer);
	}

}
