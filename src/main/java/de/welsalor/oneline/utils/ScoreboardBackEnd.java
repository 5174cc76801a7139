/*
 * Static UUID-keyed maps holding each player's scoreboard data and their current sidebar object.
 */
package de.welsalor.oneline.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ScoreboardBackEnd {

	public static Map<UUID, ScoreboardPlayer> players = new HashMap<UUID, ScoreboardPlayer>();
	public static Map<UUID, Scoreboard> scoreboard = new HashMap<UUID, Scoreboard>();
	
}
