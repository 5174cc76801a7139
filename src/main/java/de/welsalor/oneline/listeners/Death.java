/*
 * Handles player deaths during a one-on-one arena game. A kill is credited in SQLStats, the victim
 * is respawned at arena spawn 2 and the opponent's round win is counted in the shared Main.wins
 * map. A death caused by another player also moves points: the killer gains 5 and the victim loses
 * 2. For any other death, the opponent is looked up in GameArea.Arena1 and then in
 * GameArea.Arena1A. Reaching 5 round wins ends the game and shuts the server down; otherwise the
 * scoreboards are updated and GameArea.preparingArena1 sets up the next round.
 */
package de.welsalor.oneline.listeners;

import de.welsalor.oneline.main.Main;
import de.welsalor.oneline.mysql.SQLStats;
import de.welsalor.oneline.utils.GameArea;
import de.welsalor.oneline.utils.Scoreboard;
import de.welsalor.oneline.utils.ScoreboardAPI;
import de.welsalor.oneline.utils.ScoreboardBackEnd;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class Death implements Listener{

	@EventHandler
	public void onDeath(PlayerDeathEvent e){
		if(e.getEntity() instanceof Player){
			/*p  = dead man
	   		k  = killer
	   		zk = kills of the killer
	   		zp = deaths*/
			
			if(e.getEntity().getKiller() != null){
				if(e.getEntity().getKiller() instanceof Player){
					/*If the Player dies 
					 and killed by an other
					 Player */
					
					final Player p = e.getEntity();
					Player k = e.getEntity().getKiller();
					// zk is read before addKills runs, so the later setKills call writes the read
					// count plus one. For example, 4 stored kills become 5.
					int zk = SQLStats.getKills(k.getUniqueId().toString())+1;
					SQLStats.addKills(k.getUniqueId().toString(), 1);
					SQLStats.addPoints(k.getUniqueId().toString(), 5);
					k.sendMessage(Main.prefix + "\u00A7a\u00A7l+ \u00A7e5 Punkte");
					/*Send new Information to the sql table*/
					SQLStats.setKills(k.getUniqueId().toString(), zk);
					ScoreboardAPI.getPlayer(k).kills = zk;
					
					// The victim's deaths are raised by reading the stored count and writing back
					// that count plus one.
					int zp = SQLStats.getDeaths(p.getUniqueId().toString()) +1;
					SQLStats.setDeaths(p.getUniqueId().toString(), zp);
					SQLStats.removePoints(p.getUniqueId().toString(), 2);
					p.sendMessage(Main.prefix + "\u00A7c\u00A7l- \u00A7e2 Punkte");
					/*removing deathmessage*/
					e.setDeathMessage(null);
					e.getDrops().clear();
					
					/*Wait a few Ticks then set the Deathlocation
					  Respawn the Player on Spawn of arena2*/
					Bukkit.getScheduler().runTaskLater(Main.instance, new Runnable() {
						
						@Override
						public void run() {
						
							// This runs three ticks after the death. It moves the world spawn to
							// arena spawn 2, cutting the coordinates down to whole numbers (X 10.7
							// becomes 10), and then forces the respawn so the victim appears
							// there.
							p.getWorld().setSpawnLocation((int)GameArea.getArena1(2).getX(),(int)GameArea.getArena1(2).getY(),(int)GameArea.getArena1(2).getZ());
							p.spigot().respawn();
							
						}
					}, 3);

					// The killer's world spawn is set to arena spawn 1 at once, without waiting
					// like the victim's task.
					k.getWorld().setSpawnLocation((int)GameArea.getArena1(1).getX(),(int)GameArea.getArena1(1).getY(),(int)GameArea.getArena1(1).getZ());
								
					// Main.wins maps each player to the round wins they have in the current game.
					// A killer with no entry is recorded with 1.
					if(!(Main.wins.containsKey(k))){
						/*when player doesn't have any round win's*/
						int w = 1;
						if(w == 5){
							for(Location loc : Main.Bloecke){
								loc.getBlock().setType(Material.AIR);
							}
							Main.wins.remove(k);
							int zkgw = SQLStats.getWins(k.getUniqueId().toString())+1;
							SQLStats.setWins(k.getUniqueId().toString(), zkgw);
							k.teleport(GameArea.getLobby());
							GameArea.Arena1.clear();
							GameArea.Arena1A.clear();
							k.sendMessage(Main.prefix + "\u00A77Du hast das \u00A7aSpiel\u00A77 gewonnen!");
							p.sendMessage(Main.prefix + "Du hast das\u00A7a Spiel\u00A77 verloren!");
							/*Reset stats*/
								
							for(Player a: Bukkit.getOnlinePlayers()){
								a.kickPlayer(" ");
							
							}
							Main.wins.clear();
							Join.game = 0;
							
							Bukkit.getScheduler().runTaskLater(Main.instance(), new Runnable() {
						
								@Override
								public void run() {
									Bukkit.getServer().shutdown();
									
								}
							}, 3);
							return;
						}else{
							Main.wins.put(k, w);
							// winst is the number of rounds still needed, 5 minus the stored wins.
							// For example, 3 wins give 2 and the plural "Runden", while 4 wins
							// give 1 and the singular "Runde".
							int winst = 5;
							if(Main.wins.containsKey(k)){
								winst = 5 - Main.wins.get(k);
							}else{
								winst = 5;}
							if(winst != 1){
								k.sendMessage(Main.prefix + "Du benötigst noch §a" + winst + " §7gewonnene Runden§8!");
							}else{
							k.sendMessage(Main.prefix + "Du benötigst noch §a"  + winst + " §7gewonnene Runde§8!");}
							// The killer's "wins" team and the victim's "defeat" team both show
							// the killer's round count. Both players need an entry in
							// ScoreboardBackEnd.scoreboard, or get returns null and the suffix
							// call throws a NullPointerException.
							Scoreboard s = ScoreboardBackEnd.scoreboard.get(k.getUniqueId());
							s.sb.getTeam("wins").setSuffix(""+Main.wins.get(k));
							Scoreboard t = ScoreboardBackEnd.scoreboard.get(p.getUniqueId());
							t.sb.getTeam("defeat").setSuffix(""+Main.wins.get(k));
						}
						// The next round is prepared only after the counter and scoreboards are
						// updated.
						GameArea.preparingArena1(p,  k);
					}else{
						/*player has round win's*/
						
						int w = Main.wins.get(k)+1;
						// At 5 round wins the game ends. The placed blocks in Main.Bloecke are set
						// to air, the killer's stored game wins go up by one, both arena maps are
						// emptied, every online player is kicked and Join.game is reset to 0. The
						// server then shuts down three ticks later, and the return skips the
						// next-round setup.
						if(w == 5){
							for(Location loc : Main.Bloecke){
								loc.getBlock().setType(Material.AIR);
							}
							Main.wins.remove(k);
							int zkgw = SQLStats.getWins(k.getUniqueId().toString())+1;
							SQLStats.setWins(k.getUniqueId().toString(), zkgw);
							k.teleport(GameArea.getLobby());
							GameArea.Arena1.clear();
							GameArea.Arena1A.clear();
							k.sendMessage(Main.prefix + "\u00A77Du hast das \u00A7aSpiel\u00A77 gewonnen!");
							p.sendMessage(Main.prefix + "Du hast das\u00A7a Spiel\u00A77 verloren!");
							/*Reset stats*/
							
							for(Player a: Bukkit.getOnlinePlayers()){
								a.kickPlayer(" ");
							
							}
							Main.wins.clear();
							Join.game = 0;
							
							Bukkit.getScheduler().runTaskLater(Main.instance(), new Runnable() {
						
								@Override
								public void run() {
									Bukkit.getServer().shutdown();
									
								}
							}, 3);
							return;
						}else{
							Main.wins.put(k, w);
							int winst = 5;
							if(Main.wins.containsKey(k)){
								winst = 5 - Main.wins.get(k);
							}else{
								winst = 5;}
							
							if(winst != 1){
								k.sendMessage(Main.prefix + "Du benötigst noch \u00A7e" + winst + " \u00A77gewonene Runden!");
							}else{
							k.sendMessage(Main.prefix + "Du benötigst noch \u00A7e" + winst + " \u00A77gewonene Runde!");}
							Scoreboard s = ScoreboardBackEnd.scoreboard.get(k.getUniqueId());
							s.sb.getTeam("wins").setSuffix(""+Main.wins.get(k));
							Scoreboard t = ScoreboardBackEnd.scoreboard.get(p.getUniqueId());
							t.sb.getTeam("defeat").setSuffix(""+Main.wins.get(k));
						}
						GameArea.preparingArena1(p,  k);
					
					}
				}
				
			}else{
				
				// This branch handles deaths with no player killer. The opponent is still credited
				// with a kill, but no points change here.
				final Player p = e.getEntity();
				int zk;
				int zp;				
				/*the player didn't die by an other player*/
				e.getDrops().clear();
				e.setDeathMessage(null);
				
				Bukkit.getScheduler().runTaskLater(Main.instance, new Runnable() {
					
					@Override
					public void run() {
					
						// The respawn task is scheduled before the opponent lookup, so the victim
						// respawns even when the lookup fails and the method returns early.
						p.getWorld().setSpawnLocation((int)GameArea.getArena1(2).getX(),(int)GameArea.getArena1(2).getY(),(int)GameArea.getArena1(2).getZ());
						p.spigot().respawn();
						
					}
				}, 3);
				Player k;
				// The opponent is looked up with the victim as the key, first in Arena1 and then
				// in Arena1A.
				k = GameArea.Arena1.get(p);
				
				if(k == null){
					k = GameArea.Arena1A.get(p);
				}
				
				// A victim in neither map, such as one who fell in the lobby, has no opponent and no
				// round to count.
				if(k == null){
					return;
				}
				
				// The kill and death counters are read and then written back increased by one, the
				// same way as in the player-kill branch.
				zk = SQLStats.getKills(k.getUniqueId().toString())+1;
				SQLStats.setKills(k.getUniqueId().toString(), zk);
				ScoreboardAPI.getPlayer(k).kills = zk;
				
				zp = SQLStats.getDeaths(p.getUniqueId().toString()) +1;
				SQLStats.setDeaths(p.getUniqueId().toString(), zp);
				
				if(!(Main.wins.containsKey(k))){
							
					int w = 1;
					if(w == 5){
						for(Location loc : Main.Bloecke){
							loc.getBlock().setType(Material.AIR);
						}
						Main.wins.remove(k);
						int zkgw = SQLStats.getWins(k.getUniqueId().toString())+1;
						SQLStats.setWins(k.getUniqueId().toString(), zkgw);
						k.teleport(GameArea.getLobby());
						GameArea.Arena1.clear();
						GameArea.Arena1A.clear();
						k.sendMessage(Main.prefix + "\u00A77Du hast das \u00A7aSpiel\u00A77 gewonnen!");
						p.sendMessage(Main.prefix + "Du hast das §a" + "Spiel \u00A77verloren!");
						/*Reset stats*/
								
						for(Player a: Bukkit.getOnlinePlayers()){
							a.kickPlayer(" ");
						
						}
						Main.wins.clear();
						Join.game = 0;
						
						Bukkit.getScheduler().runTaskLater(Main.instance(), new Runnable() {
					
							@Override
							public void run() {
								Bukkit.getServer().shutdown();
								
							}
						}, 3);
						return;
					}else{
						// As in the player-kill branch, the round count is stored, the remaining
						// rounds are shown and both scoreboards are updated before the next round
						// starts.
						Main.wins.put(k, w);
						int winst = 5;
						if(Main.wins.containsKey(k)){
							winst = 5 - Main.wins.get(k);
						}else{
							winst = 5;}
						if(winst != 1){
							k.sendMessage(Main.prefix + "Du benötigst noch §e" + winst + " §7gewonene Runden!");
						}else{
						k.sendMessage(Main.prefix + "Du benötigst noch §e" + winst + " §7gewonene Runde!");}
						Scoreboard s = ScoreboardBackEnd.scoreboard.get(k.getUniqueId());
						s.sb.getTeam("wins").setSuffix(""+Main.wins.get(k));
						Scoreboard t = ScoreboardBackEnd.scoreboard.get(p.getUniqueId());
						t.sb.getTeam("defeat").setSuffix(""+Main.wins.get(k));
					}
					GameArea.preparingArena1(p,  k);
				}else{
					/*player has round win's*/
					
					int w = Main.wins.get(k)+1;
					if(w == 5){
						for(Location loc : Main.Bloecke){
							loc.getBlock().setType(Material.AIR);
						}
						Main.wins.remove(k);
						int zkgw = SQLStats.getWins(k.getUniqueId().toString())+1;
						SQLStats.setWins(k.getUniqueId().toString(), zkgw);
						k.teleport(GameArea.getLobby());
						GameArea.Arena1.clear();
						GameArea.Arena1A.clear();
						k.sendMessage(Main.prefix + "\u00A77Du hast das \u00A7aSpiel\u00A77 gewonnen!");
						p.sendMessage(Main.prefix + "Du hast das\u00A7a Spiel\u00A77 verloren!");
						/*Reset stats*/
						
						for(Player a: Bukkit.getOnlinePlayers()){
							// In this branch the players run the "hub" command instead of being
							// kicked, before the map is cleared and the delayed shutdown begins.
							a.performCommand("hub");
						
						}
						Main.wins.clear();
						Join.game = 0;
						
						Bukkit.getScheduler().runTaskLater(Main.instance(), new Runnable() {
					
							@Override
							public void run() {
								Bukkit.getServer().shutdown();
								
							}
						}, 3);
						return;
					}else{
						Main.wins.put(k, w);
						int winst = 5;
						if(Main.wins.containsKey(k)){
							winst = 5 - Main.wins.get(k);
						}else{
							winst = 5;}
						
						if(winst != 1){
							k.sendMessage(Main.prefix + "Du benötigst noch §e" + winst + " §7gewonene Runden!");
						}else{
						k.sendMessage(Main.prefix + "Du benötigst noch §e" + winst + " §7gewonene Runde!");}
						Scoreboard s = ScoreboardBackEnd.scoreboard.get(k.getUniqueId());
						s.sb.getTeam("wins").setSuffix(""+Main.wins.get(k));
						Scoreboard t = ScoreboardBackEnd.scoreboard.get(p.getUniqueId());
						t.sb.getTeam("defeat").setSuffix(""+Main.wins.get(k));
					}
					GameArea.preparingArena1(p,  k);
				
				}
			}
		}
	}
}
