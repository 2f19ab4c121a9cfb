/*
 * Scene that holds a single Level19Layer as its only child.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level19Scene extends CCScene {
	
	Level19Layer level19Layer;
	public Level19Scene() {
		level19Layer=new Level19Layer();
		addChild(level19Layer);
	}

}
