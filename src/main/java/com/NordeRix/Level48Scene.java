/*
 * Scene holding one Level48Layer, created with the scene and added as its child.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level48Scene extends CCScene {
    Level48Layer level48Layer = new Level48Layer();

	public Level48Scene()  {
		this.addChild(level48Layer);
	}
}
