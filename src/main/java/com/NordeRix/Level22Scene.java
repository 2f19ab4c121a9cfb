/*
 * Wraps a newly created Level22Layer in a scene as its child.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

@SuppressWarnings("serial")
public class Level22Scene extends CCScene {
	
	Level22Layer level22Layer = new Level22Layer();
	
	public Level22Scene() {
		
	    addChild(level22Layer);
	}	
}
