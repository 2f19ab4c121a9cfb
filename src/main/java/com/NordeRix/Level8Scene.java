/*
 * Scene that holds a single Level8Layer, built along with the scene.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level8Scene extends CCScene{
	Level8Layer level8Layer = new Level8Layer();
	public Level8Scene(){
		addChild(level8Layer);
	}
}
