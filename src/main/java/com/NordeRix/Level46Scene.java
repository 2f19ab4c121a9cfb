/*
 * Creates the scene for level 46, which holds one Level46Layer added as its only child.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level46Scene extends CCScene{
     Level46Layer level46Layer = new Level46Layer();
    public 	Level46Scene() 
	{
		addChild(level46Layer);
	}
}
