/*
 * Scene that builds one Level44Layer and shows it as its only child.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level44Scene extends CCScene {

	Level44Layer level44Layer=new Level44Layer();
	
	public Level44Scene() {
		
			addChild(level44Layer);
	
	}
}
