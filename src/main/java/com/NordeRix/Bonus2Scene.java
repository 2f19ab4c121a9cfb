/*
 * Wraps a new Bonus2Layer as the only child of a scene.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Bonus2Scene extends CCScene{
	Bonus2Layer bonus2Layer = new Bonus2Layer();
	
	public Bonus2Scene()
    {
        super();
        this.addChild(bonus2Layer);
    }
}
