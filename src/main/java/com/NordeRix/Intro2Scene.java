/*
 * Wraps one Intro2Layer, built by the field initializer, as its child.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Intro2Scene extends CCScene {
	Intro2Layer intro2Layer =new Intro2Layer();
	
	public Intro2Scene () {
		addChild(intro2Layer);
	}

}
