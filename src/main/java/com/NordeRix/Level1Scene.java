/*
 * Scene that holds one Level1Layer, created with the scene.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level1Scene extends CCScene {
    Level1Layer level1Layer = new Level1Layer();
    public Level1Scene(){
        this.addChild(level1Layer);
    }
}
