/*
 * Scene holding a single Level35Layer, created with the scene.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level35Scene extends CCScene {
	
	Level35Layer level35Layer = new Level35Layer();
	
	public Level35Scene() {
		addChild(level35Layer);
	}
}
