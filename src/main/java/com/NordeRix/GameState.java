/*
 * Holds four boolean flags in one shared instance, made on the first sharedInstance call.
 */
package com.NordeRix;

public class GameState {
	boolean cellar;
	boolean attic;
	boolean barn;
	boolean feedchamp;
	
	static GameState sharedInstance = null;
	
	public static GameState sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new GameState();
		}
		
		return sharedInstance;
		
	}

	public GameState() {
	}
	
	public void save() {
		
		
		
	}
}
