/*
 * Handles a player leaving. In the waiting phase it updates the online count on each board and
 * announces the departure. If the leaver was one of the two fighters, the remaining opponent wins:
 * their inventory is cleared, they are sent to the lobby and their win total in SQLStats rises by
 * one. Then every player runs the hub command, round wins and the game flag are reset, the blocks
 * listed in Main.Bloecke are set to air, and the server shuts down three ticks later.
 */
package de.welsalor.oneline.listeners;

import de.welsalor.oneline.main.Main;
import de.welsalor.oneline.mysql.SQLStats;
import de.welsalor.oneline.utils.GameArea;
import de.welsalor.oneline.utils.Item;
import de.welsalor.oneline.utils.Scoreboard;
import de.welsalor.oneline.utils.ScoreboardBackEnd;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class Quit implements Listener {
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e)
	{
		Player p = e.getPlayer();
		
		// A null message suppresses the default quit broadcast; a custom one is sent below only in
		// the waiting phase.
		e.setQuitMessage(null);
		Main.Spieler.remove(p.getName());
		
		if(Join.game == 0) {
			
			for(Player all : Bukkit.getOnlinePlayers())
			{
				// The leaver is still counted during PlayerQuitEvent, so one is subtracted. For
				// example, with 2 online and one leaving, boards show 1/2.
				int s = Bukkit.getOnlinePlayers().size() -1;
				
				Scoreboard board = ScoreboardBackEnd.scoreboard.get(all.getUniqueId());
				board.sb.getTeam("online").setSuffix("§7" + s + "§8/§72");
			}
			
			Bukkit.broadcastMessage(Main.prefix + "§a" + p.getName() + " §7hat das Spiel verlassen§8.");
		}
		
		if(GameArea.Arena1.containsKey(p) || GameArea.Arena1A.containsKey(p)) {
			
			// Arena1 is keyed by p2, so null here means the leaver is p1 and the winner is found
			// in Arena1A.
			Player k = GameArea.Arena1.get(p);
			
			if(k == null) {
				
				Player t = GameArea.Arena1A.get(p);
				
				Item.clearInv(t);
				t.teleport(GameArea.getLobby());
				
				int zkgw = SQLStats.getWins(t.getUniqueId().toString()) + 1;
				SQLStats.setWins(t.getUniqueId().toString(), zkgw);
				
				t.sendMessage(Main.prefix + "§7Du hast das §aSpiel §7gewonnen§8!");

				for(Player other : Bukkit.getOnlinePlayers())
				{
					// Each player runs hub as their own command, so whatever that command does
					// applies to every one of them.
					other.performCommand("hub");
				}
				
				// Round wins and the game flag are reset before the delayed shutdown.
				Main.wins.clear();
				Join.game = 0;
				
				for(Location loc : Main.Bloecke)
				{
					// Removes the blocks recorded in Main.Bloecke by setting each one to air.
					loc.getBlock().setType(Material.AIR);
				}
				
				Bukkit.getScheduler().runTaskLater(Main.instance(), new Runnable()
				{	
				
					@Override
					public void run()
					{
						Bukkit.getServer().shutdown();
					}
				}, 3L);
				
			}else{
				
				// The leaver was p2, so k is p1. The steps match the branch above, except that the
				// win is stored before the teleport.
				Item.clearInv(k);
				int zkgw = SQLStats.getWins(k.getUniqueId().toString()) + 1;
				SQLStats.setWins(k.getUniqueId().toString(), zkgw);
				k.teleport(GameArea.getLobby());
				k.sendMessage(Main.prefix + "§7Du hast das §aSpiel§7 gewonnen§8!");
				
				for(Player other : Bukkit.getOnlinePlayers())
				 {
				       other.performCommand("hub");
				 }
				
				Main.wins.clear();
				Join.game = 0;
				
				for(Location loc : Main.Bloecke)
				{
					loc.getBlock().setType(Material.AIR);
				}
				
				Bukkit.getScheduler().runTaskLater(Main.instance(), new Runnable()
				{	
				
					@Override
					public void run()
					{
						Bukkit.getServer().shutdown();
					}
				}, 3L);
			}
		}
	}
}
