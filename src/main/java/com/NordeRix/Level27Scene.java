/*
 * Scene that holds a single Level27Layer.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level27Scene extends CCScene{
	
	/**
	 * Constructed together with the scene, which builds the whole level.
	 */
	Level27Layer level27Layer = new Level27Layer();
	public Level27Scene()
	{
	

		this.addChild(level27Layer);

	}
}
