/*
 * Scene holding a single Level7Layer, created along with the scene.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level7Scene extends CCScene {
	Level7Layer level7Layer=new Level7Layer();
	public Level7Scene()
	{
		addChild(level7Layer);
	}
}
