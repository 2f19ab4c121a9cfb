/*
 * Wraps a World2SelectLayer, created with the scene, as its only child.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class World2SelectScene extends CCScene {

    World2SelectLayer world2SelectLayer = new World2SelectLayer();

    public World2SelectScene(){

        this.addChild(world2SelectLayer);
    }

}
