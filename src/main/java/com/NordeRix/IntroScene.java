/*
 * Scene wrapping one IntroLayer, added as its only child on construction.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class IntroScene extends CCScene {
	IntroLayer introLayer = new IntroLayer();
	public IntroScene() {
		addChild(introLayer);
	}
}
