/*
 * Scene holding one Level32Layer, created together with the scene.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level32Scene extends CCScene {
	Level32Layer level32Layer = new Level32Layer();
	public Level32Scene() {
		super();
		this.addChild(level32Layer);
	}

}
