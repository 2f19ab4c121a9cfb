/*
 * Scene holding one Level21Layer, created together with the scene.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level21Scene  extends CCScene{

	
	Level21Layer level21Layer = new Level21Layer();
	public Level21Scene() {
		
		addChild(level21Layer);
	}
}
