/*
 * Scene holding one new Level29Layer as its only child.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level29Scene extends CCScene {

	Level29Layer level29Layer;
	
	public Level29Scene(){
		level29Layer = new Level29Layer();
		addChild(level29Layer);
	}
}
