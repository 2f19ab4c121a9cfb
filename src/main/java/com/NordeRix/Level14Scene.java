/*
 * Builds one Level14Layer at field initialization, then adds it as this scene's only child.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level14Scene extends CCScene{
	Level14Layer level14Layer = new Level14Layer();
	
	public Level14Scene(){
		addChild(level14Layer);
	}
}
