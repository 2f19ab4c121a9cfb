/*
 * Holds a World3SelectLayer as its only child so the level screen can run as a scene.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class World3SelectScene extends CCScene {
    World3SelectLayer world3SelectLayer = new World3SelectLayer();

    public World3SelectScene() {
        addChild(world3SelectLayer);
    }
}
