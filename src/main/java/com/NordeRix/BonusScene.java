/*
 * Scene whose only child is a BonusLayer, built when the scene is constructed.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class BonusScene extends CCScene {

	BonusLayer bonusLayer = new BonusLayer();
	
	public BonusScene() {
		
		addChild(bonusLayer);
	}
}
