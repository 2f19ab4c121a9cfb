/*
 * Scene holding one freshly built Level38Layer as its only child.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level38Scene extends CCScene{
	Level38Layer level38Layer = new Level38Layer();
	public Level38Scene()
	{
		addChild(level38Layer);
	}
}
