/*
 * Scene that holds a single Level31Layer, created with the scene.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level31Scene extends CCScene {
    
	Level31Layer level31Layer=new Level31Layer();
	
	public Level31Scene(){
		addChild(level31Layer);
	}
	
	
}
