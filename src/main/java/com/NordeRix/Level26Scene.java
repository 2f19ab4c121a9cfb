/*
 * Scene holding a single Level26Layer, created when the scene is constructed.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level26Scene extends CCScene {

	Level26Layer level26Layer = new Level26Layer();

	public Level26Scene() {
		super();

		
	    addChild(level26Layer);
	    
	 
	
	}
	
}
