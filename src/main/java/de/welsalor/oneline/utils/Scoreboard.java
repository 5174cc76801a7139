/*
 * Builds a per-player sidebar whose layout depends on Join.game and on how many players are
 * online. It then shows the board to the player and records it by UUID in ScoreboardBackEnd. Text
 * that may change is attached to a team entry, so it can be altered through that team's prefix or
 * suffix without replacing the score line.
 */
package de.welsalor.oneline.utils;

import de.welsalor.oneline.listeners.Join;
import de.welsalor.oneline.main.Main;
import de.welsalor.oneline.mysql.MySQL;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Team;

public class Scoreboard implements Listener {
	
	public org.bukkit.scoreboard.Scoreboard sb = Bukkit.getScoreboardManager().getNewScoreboard();
	
	public Scoreboard(Player p){
		Objective o = sb.registerNewObjective("dummy", "stats");
		o.setDisplaySlot(DisplaySlot.SIDEBAR);
		o.setDisplayName("§8» §aOneline §8┃");
		
		if(Join.game == 0){
			
			// Scores run from 7 down to 0 to fix the sidebar order. The blank-looking names differ
			// in spaces or colour codes because each line needs a distinct entry.
			o.getScore("§7Spieler§8:").setScore(7);
			o.getScore("§9").setScore(6);
			o.getScore("   ").setScore(5);
			o.getScore("§7Map§8:").setScore(4);
			o.getScore("§a"+p.getWorld().getName()).setScore(3);
			o.getScore("  ").setScore(2);
			o.getScore("§7Rank§8:").setScore(1);
			// The rank comes from a database query made while the board is being built.
			o.getScore("§a#"+MySQL.getRank(p.getUniqueId().toString())).setScore(0);
			
			Team online = sb.registerNewTeam("online");
			Team map = sb.registerNewTeam("karte");
			map.addEntry("§e");
			online.addEntry("§9");
		} else {
			if(Bukkit.getServer().getOnlinePlayers().size() == 2){
				o.getScore("   ").setScore(5);
				o.getScore("§7Gewonnen§8:").setScore(4);
				o.getScore("§8➥ §e").setScore(3);
				o.getScore("  ").setScore(2);
				o.getScore("§7Verloren§8:").setScore(1);
				o.getScore("§8➥ §c").setScore(0);
				
				Team wins = sb.registerNewTeam("wins");
				Team defeat = sb.registerNewTeam("defeat");
				wins.addEntry("§8➥ §e");
				defeat.addEntry("§8➥ §c");
			} else {
				o.getScore("   ").setScore(5);
				o.getScore("§f§l ").setScore(4);
				o.getScore("§8➥ §e").setScore(3);
				o.getScore("  ").setScore(2);
				o.getScore("§f§l").setScore(1);
				o.getScore("§8➥ §c").setScore(0);
				
				Team spieler1p = sb.registerNewTeam("spieler1p");
				Team spieler2p = sb.registerNewTeam("spieler2p");
				spieler1p.addEntry("§8➥ §e");
				spieler2p.addEntry("§8➥ §c");
				
				Team spieler1 = sb.registerNewTeam("spieler1");
				Team spieler2 = sb.registerNewTeam("spieler2");
				spieler1.addEntry("§f§l ");
				spieler2.addEntry("§f§l");
			}
		}
		
		// Registered in every layout, so all three boards carry the same spectator prefix team.
		Team spec = sb.registerNewTeam("spec");
		spec.setPrefix("§7[§c§8➥§7] ");
		
		sendToPlayer(p);
	}
	
	/**
	 * Spectators get the board without any suffix changes. The player's UUID entry in
	 * ScoreboardBackEnd.scoreboard is overwritten on each call, so only the most recent board is
	 * kept.
	 */
	public void sendToPlayer(Player p){
		if(!Main.Spectator.contains(p)){
			if(Join.game == 0){
				// The "karte" team exists only when game is 0, and "wins" and "defeat" exist only
				// in the two-player layout, so the other layout leaves them unset.
				sb.getTeam("karte").setSuffix(""+p.getWorld().getName());
			} else if(sb.getTeam("wins") != null) {
				sb.getTeam("wins").setSuffix("0");
				sb.getTeam("defeat").setSuffix("0");
			}
		}
		p.setScoreboard(sb);
		ScoreboardBackEnd.scoreboard.put(p.getUniqueId(), this);
	}

}
