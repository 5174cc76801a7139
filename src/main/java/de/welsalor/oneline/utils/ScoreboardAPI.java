/*
 * Looks up a player's ScoreboardPlayer by UUID; returns null when none is stored.
 */
package de.welsalor.oneline.utils;

import org.bukkit.entity.Player;

public class ScoreboardAPI {
	
	public static ScoreboardPlayer getPlayer(Player pl){
		return ScoreboardBackEnd.players.get(pl.getUniqueId());
	}

}
