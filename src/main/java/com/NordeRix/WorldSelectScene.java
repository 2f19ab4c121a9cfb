/*
 * Wraps one WorldSelectLayer in a scene, adding it at construction.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class WorldSelectScene extends CCScene{
	WorldSelectLayer worldSelectLayer=new WorldSelectLayer();
    public WorldSelectScene(){
    	addChild(worldSelectLayer);
    }
}
