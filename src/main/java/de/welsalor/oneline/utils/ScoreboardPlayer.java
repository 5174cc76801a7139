/*
 * Holds a kill count, set when the object is constructed and public afterwards.
 */
package de.welsalor.oneline.utils;

public class ScoreboardPlayer {

	public int kills;
	
	public ScoreboardPlayer(int kills){
		this.kills = kills;
	}
	
}
