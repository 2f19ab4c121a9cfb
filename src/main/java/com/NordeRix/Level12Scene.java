/*
 * Builds the level scene: constructing it creates a Level12Layer, which sets up the whole level,
 * and adds it as a child.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level12Scene extends CCScene {

    Level12Layer level12Layer;

    public Level12Scene()
    {
        level12Layer = new Level12Layer();
        addChild(level12Layer);
    }

}
