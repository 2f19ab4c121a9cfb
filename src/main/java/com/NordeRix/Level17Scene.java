/*
 * Scene that constructs a Level17Layer and adds it as its child.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level17Scene extends CCScene
{
	// Members
	Level17Layer level17Layer;
	
	// Methods
	public Level17Scene()
	{
		this.level17Layer = new Level17Layer();
		this.addChild(level17Layer);
	}
}
