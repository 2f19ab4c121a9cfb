package com.NordeRix;

import org.cocos2d.layers.CCScene;

/**
 * Shows a new Level15Layer as a child of this scene.
 */
public class Level15Scene extends CCScene {
Level15Layer level15Layer = new Level15Layer();

public Level15Scene()
{
	this.addChild(level15Layer);
}}
