package com.NordeRix;

import org.cocos2d.layers.CCScene;

/**
 * Shows a new Level16Layer as a child of this scene.
 */
public class Level16Scene extends CCScene {
Level16Layer level16Layer = new Level16Layer();

public Level16Scene()
{
	this.addChild(level16Layer);
}}
