/*
 * Wraps a Level39Layer, built with the scene, as its only child.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level39Scene  extends CCScene {
	Level39Layer level39Layer= new Level39Layer();

	 public Level39Scene(){
		 addChild(level39Layer);
	 }
}
