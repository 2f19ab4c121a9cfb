/*
 * Scene holding one Level37Layer, built as a field before the constructor adds it.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level37Scene extends CCScene{
	
	Level37Layer level37Layer = new Level37Layer();
    
    public Level37Scene()
    {
    	
        addChild(level37Layer);
        
    }
}
