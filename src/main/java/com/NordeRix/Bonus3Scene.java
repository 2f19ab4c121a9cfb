/*
 * Wraps a new Bonus3Layer as the only child of a scene.
 */
package com.NordeRix;

import org.cocos2d.layers.CCScene;

public class Bonus3Scene extends CCScene{
	Bonus3Layer bonus3Layer = new Bonus3Layer();
	
	public Bonus3Scene()
    {
        super();
        this.addChild(bonus3Layer);
    }
}
