/*
 * Scene that holds a single Level45Layer, built when the scene is created.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level45Scene extends CCScene {
	Level45Layer level45Layer	= new Level45Layer();
	
	public Level45Scene() {
		addChild(level45Layer);
	}
}
