/*
 * Scene that constructs a Level42Layer and adds it as its child.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level42Scene extends CCScene{
	Level42Layer level42Layer;
	
	public Level42Scene () {
		 	level42Layer = new Level42Layer ();
	        addChild (level42Layer);	        

		}

}
