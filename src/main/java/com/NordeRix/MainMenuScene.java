/*
 * Creates a MainMenuLayer and adds it as a child when the scene is constructed.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class MainMenuScene extends CCScene {
	MainMenuLayer mainMenuLayer = new MainMenuLayer();

	public MainMenuScene() {
		this.addChild(mainMenuLayer);
	}

}
