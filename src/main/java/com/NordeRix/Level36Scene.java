/*
 * Builds the level 36 scene holding one Level36Layer child.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level36Scene extends CCScene{
	Level36Layer level36Layer = new Level36Layer();
	public Level36Scene()
	{

		this.addChild(level36Layer);

		

	}

}
