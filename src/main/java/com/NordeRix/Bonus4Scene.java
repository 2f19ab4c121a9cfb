/*
 * Scene whose only child is a Bonus4Layer, built when the scene is constructed.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Bonus4Scene extends CCScene {

	Bonus4Layer bonus4Layer = new Bonus4Layer();
	
	public Bonus4Scene() {
		
		addChild(bonus4Layer);
	}
}
