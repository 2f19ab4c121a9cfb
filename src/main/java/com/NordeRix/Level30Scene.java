/*
 * Scene holding one Level30Layer, created with the scene's field initialisation.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

/**
 * cocos2d scene
 */
public class Level30Scene extends CCScene {
	Level30Layer level30Layer = new Level30Layer();
	public Level30Scene() {
		addChild(level30Layer);
	}
}
