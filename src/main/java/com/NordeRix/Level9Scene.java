/*
 * Wraps a single Level9Layer, created with the scene, as its only child.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level9Scene extends CCScene {
	Level9Layer level9Layer = new Level9Layer();
    public Level9Scene() {
        addChild(level9Layer);
    }
}
