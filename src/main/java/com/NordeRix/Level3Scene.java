/*
 * Scene holding a single Level3Layer, created and added at construction.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level3Scene extends CCScene{
	
	Level3Layer level3Layer=new Level3Layer();
	
	public Level3Scene(){
		addChild(level3Layer);
	}

}
