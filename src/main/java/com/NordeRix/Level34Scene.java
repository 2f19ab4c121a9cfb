/*
 * Scene that builds one Level34Layer in its constructor and adds it.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level34Scene extends CCScene {
	Level34Layer level34Layer;

	public Level34Scene() {
		super();
		
		level34Layer = new Level34Layer();
		addChild(level34Layer);
	}
}
