/*
 * Scene for this level; it creates a Level24Layer with itself and adds it as a child.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level24Scene extends CCScene {
        Level24Layer level24Layer = new Level24Layer();
        
        public Level24Scene()
        {
                this.addChild(level24Layer);
        }
}
