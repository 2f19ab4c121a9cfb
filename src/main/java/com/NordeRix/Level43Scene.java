/*
 * Wraps a new Level43Layer as this scene's only child.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level43Scene extends CCScene{
	Level43Layer level43Layer;
	public Level43Scene()
	{
		level43Layer = new Level43Layer();
		addChild(level43Layer);//depth zero
	}
}
