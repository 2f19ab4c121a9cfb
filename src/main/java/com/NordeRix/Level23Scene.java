/*
 * Scene that creates a single Level23Layer and adds it as its child.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

/**
 * 
 * Level23Scene, level 23 logic
 *
 */
public class Level23Scene extends CCScene {

	Level23Layer level23Layer;
	
	public Level23Scene () {
	      level23Layer = new Level23Layer();
	      this.addChild(level23Layer);
	  }

}
