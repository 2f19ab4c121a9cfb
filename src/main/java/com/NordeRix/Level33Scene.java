/*
 * Scene whose single child is a new Level33Layer, built and attached at construction.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level33Scene extends CCScene{

    Level33Layer level33Layer = new Level33Layer();

    public Level33Scene(){
        addChild(level33Layer);
    }
}
