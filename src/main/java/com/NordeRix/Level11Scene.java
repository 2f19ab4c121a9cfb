/*
 * Scene whose only child is a freshly built Level11Layer.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Level11Scene extends CCScene {

    Level11Layer level11Layer=new Level11Layer();

    public Level11Scene(){
        this.addChild(level11Layer);
    }
}
