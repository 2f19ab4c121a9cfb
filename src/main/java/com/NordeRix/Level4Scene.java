/*
 * Scene holding one Level4Layer, created with the scene and added as its child.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level4Scene extends CCScene {

    Level4Layer level4Layer = new Level4Layer();

	public Level4Scene()  {
		this.addChild(level4Layer);
	}
}
