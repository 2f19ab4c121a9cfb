/*
 * Scene holding only a Bonus1Layer, created with the scene.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Bonus1Scene extends CCScene {
	
	Bonus1Layer bonus1Layer = new Bonus1Layer();
	
	public Bonus1Scene(){
		
		this.addChild(bonus1Layer);
	}

}
