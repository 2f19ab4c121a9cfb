/*
 * Wraps one Intro3Layer, built by the field initializer, as its child.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Intro3Scene extends CCScene {
	Intro3Layer intro3Layer =new Intro3Layer();
	
	public Intro3Scene () {
		addChild(intro3Layer);
	}

}
