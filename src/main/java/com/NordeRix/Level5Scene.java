/*
 * Scene holding one Level5Layer, created with the scene and added as its child.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level5Scene extends CCScene {

	Level5Layer level5Layer = new Level5Layer();

	public Level5Scene() 
	{	
		addChild(level5Layer);
	}
}
