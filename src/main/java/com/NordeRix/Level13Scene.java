/*
 * Scene holding one Level13Layer, created with the scene and added as its child.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level13Scene extends CCScene {
	
	
	Level13Layer level13Layer = new Level13Layer();
	
	public Level13Scene () {
		
		
		
		addChild(level13Layer);
		
	}
	

}
