/*
 * Scene that wraps one Level41Layer, built with the scene's fields.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level41Scene extends CCScene{

	Level41Layer level41Layer = new Level41Layer();
	
	public Level41Scene()
	{  		
		super();
		addChild(level41Layer);		
	}
	
}
