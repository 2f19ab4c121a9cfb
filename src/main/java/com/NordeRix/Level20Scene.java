/*
 * Hosts a single Level20Layer, created along with the scene.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level20Scene extends CCScene
{
	Level20Layer level20Layer = new Level20Layer();	

	public Level20Scene()
	{
		addChild(level20Layer);
	}	

}
