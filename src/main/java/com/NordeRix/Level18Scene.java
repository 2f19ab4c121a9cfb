/*
 * Wraps a new Level18Layer as this scene's child; the layer's constructor builds the level's
 * physics world and schedules its tick.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level18Scene extends CCScene{
	Level18Layer level18Layer;
	public Level18Scene(){
		level18Layer=new Level18Layer();
		addChild(level18Layer);
	}
}
