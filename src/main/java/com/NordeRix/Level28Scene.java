/*
 * Scene holding only a new Level28Layer as its child.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level28Scene extends CCScene {

	Level28Layer level28Layer;


	public Level28Scene() 
	{		
		level28Layer = new Level28Layer();
		addChild(level28Layer);

	}

}
