/*
 * Scene holding one Level47Layer, attached as its child when constructed.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level47Scene extends CCScene {
	Level47Layer level47Layer = new Level47Layer();

	public Level47Scene() {
		this.addChild(level47Layer);
	}
	
}
