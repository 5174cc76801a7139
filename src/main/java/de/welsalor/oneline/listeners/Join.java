/*
 * Controls who may connect and prepares each joining player for a one-on-one match that others can
 * watch. onLogin admits or refuses players based on the shared static game flag (0 while waiting,
 * 1 during a match) and the online count. onJoin registers the player, builds their scoreboard and
 * sends them to the lobby. When the second player arrives in the waiting phase, it pairs the two
 * players in GameArea's maps, stores them in p1 and p2, sets game to 1 and starts a
 * once-per-second scoreboard refresh. Quit reads the same flag and maps to end the match.
 */
package de.welsalor.oneline.listeners;

import de.welsalor.oneline.main.Main;
import de.welsalor.oneline.mysql.SQLStats;
import de.welsalor.oneline.utils.GameArea;
import de.welsalor.oneline.utils.Item;
import de.welsalor.oneline.utils.Scoreboard;
import de.welsalor.oneline.utils.ScoreboardBackEnd;
import de.welsalor.oneline.utils.ScoreboardPlayer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;

public class Join implements Listener {

	/**
	 * 0 while waiting for players, 1 once a match has started; Quit resets it to 0.
	 */
	public static int game = 0;
	/**
	 * The player who was already online when the match started; p2 below is the one whose join
	 * started it.
	 */
	public static Player p1;
	public static Player p2;

	@EventHandler
	public void onLogin(PlayerLoginEvent e)
	{
		Player p = e.getPlayer();
			
		if(game == 0) {
			
			// At login time the connecting player is not yet among the online players, so a size
			// of 2 means the lobby is already full.
			if(Bukkit.getOnlinePlayers().size() == 2)
			{
				if(p.hasPermission("oneline.fulljoin"))
				{
					for(Player other : Bukkit.getOnlinePlayers())
					{
						// The first online player without oneline.fulljoin makes room.
						if(!other.hasPermission("oneline.fulljoin"))
						{
							// ALLOWED overrides the server's own full-server refusal for this
							// login. If every online player also holds the permission, the loop
							// finds no one and the result is left untouched.
							e.setResult(PlayerLoginEvent.Result.ALLOWED);
							Bukkit.getScheduler().runTaskLater(Main.instance, new Runnable()
							{	
							
								@Override
								public void run()
								{
									other.kickPlayer(Main.prefix + "§cDu wurdest gekickt um einem höherrangigem Spieler Platz zu machen§8!");
								}
							}, 3L);
							// Returning after the first match means only one player is kicked per
							// privileged login.
							return;
						}
					}
				}
				else
				{
					e.setKickMessage(Main.prefix + "§cDu brauchst einen höheren Rang um volle Server betreten zu können§8.");
					// Refuses a non-privileged login into a full lobby, showing the kick message
					// set above.
					e.setResult(PlayerLoginEvent.Result.KICK_OTHER);
				}
			}
			else
			{
				e.setResult(PlayerLoginEvent.Result.ALLOWED);
			}
		}else if(game == 1) {
			// During a match, logins are let through without a count check; onJoin turns these
			// players into spectators.
			e.setResult(PlayerLoginEvent.Result.ALLOWED);
		}
	}
	@EventHandler
	public void onJoin(PlayerJoinEvent e)
	{
		// Final so the scheduled anonymous tasks below can capture it.
		final Player pl = e.getPlayer();
		
		Item.clearInv(pl);
		Main.Spieler.add(pl.getName());
		// The kill count is read from SQLStats synchronously while the join is being handled.
		ScoreboardBackEnd.players.put(pl.getUniqueId(), new ScoreboardPlayer(SQLStats.getKills(pl.getUniqueId().toString())));
		
		if(game == 1) {
			
			GameArea.setSpectator(pl.getUniqueId());
				
			// The 41-tick delay runs after both lobby teleports further down, so the spectator ends
			// up at arena point 1.
			Bukkit.getScheduler().runTaskLater(Main.instance, new Runnable()
			{	
			
				@Override
				public void run()
				{
					pl.teleport(GameArea.getArena1(1));
				}
			}, 41L);
		}
		
		// Later lookups in ScoreboardBackEnd.scoreboard expect an entry for every online player,
		// including the one joining now.
		new Scoreboard(pl);
		
		if(game == 0) {
			
			for(Player all : Bukkit.getOnlinePlayers())
			{
				Scoreboard board = ScoreboardBackEnd.scoreboard.get(all.getUniqueId());
				// Shows the lobby fill on every board, for example 1/2 after the first join.
				board.sb.getTeam("online").setSuffix("§a" + Bukkit.getOnlinePlayers().size() + "§8/§a2");
			}
		}
		
		if(Main.Spectator.contains(pl)) {
			
			for(Player p : Bukkit.getOnlinePlayers()) {
				// Adds the spectator's name to the spec team on each online player's board.
				ScoreboardBackEnd.scoreboard.get(p.getUniqueId()).sb.getTeam("spec").addEntry(pl.getName());
		    }
		}
		
		// Sends the player to the lobby again 40 ticks later with an empty inventory, unless
		// cancelTasks below drops this task first.
		Bukkit.getScheduler().runTaskLater(Main.instance, new Runnable()
		{	
		
			@Override
			public void run()
			{
				pl.teleport(GameArea.getLobby());
				Item.clearInv(pl);
			}
		}, 40L);
		
		pl.teleport(GameArea.getLobby());
		e.setJoinMessage(Main.prefix + "§a" + pl.getName() + " §7ist dem Spiel beigetreten§8.");
		// Max health is set before health so that 20 is a valid value.
		pl.setMaxHealth(20.0D);
		pl.setHealth(20.0D);
		pl.setFoodLevel(20);
		
		if(game == 0) {
				
			// Here the joining player is already counted, so 2 means the match starts now.
			// cancelTasks drops every pending task of this plug-in, including the 40-tick ones just
			// scheduled.
			if(Bukkit.getOnlinePlayers().size() == 2)
			{
				Bukkit.getScheduler().cancelTasks(Main.instance);
				
				for(Player all : Bukkit.getOnlinePlayers())
				{
					Scoreboard board = ScoreboardBackEnd.scoreboard.get(all.getUniqueId());
					board.sb.getTeam("online").setSuffix("§92§f/§92");
				}
				
				Player t = null;
				
				// With exactly two players online, this leaves t and p1 both set to the one player
				// who is not the newcomer.
				for(Player other : Bukkit.getOnlinePlayers())
				{
					if(other != pl)
					{
						t = other;
						p1 = other;
					}
				}
				
				p2 = pl;
				
				// Both players get a played game counted in SQLStats at match start.
				int zp = SQLStats.getPlayed(pl.getUniqueId().toString()) + 1;
				SQLStats.setPlayed(pl.getUniqueId().toString(), zp);
				
				int zt = SQLStats.getPlayed(t.getUniqueId().toString()) + 1;
				SQLStats.setPlayed(t.getUniqueId().toString(), zt);
				
				// Arena1 maps p2 to p1 and Arena1A maps p1 to p2. Quit relies on this split to tell
				// the two apart.
				GameArea.Arena1.put(pl, t);
				GameArea.Arena1A.put(t, pl);
				GameArea.preparingArena1(t, pl);
				
				p1.sendMessage(Main.prefix + "§7Versuche den §eGegner §7runter zu schlagen§8.");
				p1.sendMessage(Main.prefix + "§7Du benötigst §e5 §7gewonnene Runden§8, um das Spiel zu gewinnen§8!");
				p2.sendMessage(Main.prefix + "§7Versuche den §eGegner §7runter zu schlagen§8.");
				p2.sendMessage(Main.prefix + "§7Du benötigst §e5 §7gewonnene Runden§8, um das Spiel zu gewinnen§8!");
				
				// Set only after the arena is prepared, so logins from now on take the spectator
				// path.
				game = 1;
				
				// The fighters' boards are rebuilt after game has changed to 1.
				new Scoreboard(pl);
				new Scoreboard(t);
				
				startScoreboard();
			}
		}else{
			
			// A joiner during a match sees both fighters' names; this relies on p1 and p2 from the
			// match start.
			Scoreboard s = ScoreboardBackEnd.scoreboard.get(pl.getUniqueId());
			s.sb.getTeam("spieler1").setSuffix(p1.getName());
			s.sb.getTeam("spieler2").setSuffix(p2.getName());
			pl.setPlayerListName("§7[§c§8➥§7] " + pl.getName());
		}
	}
	/**
	 * Schedules a timer that runs immediately and then every 20 ticks (once a second). Each call
	 * adds another timer.
	 */
	public static void startScoreboard() {
		
		Bukkit.getScheduler().runTaskTimer(Main.instance, new Runnable()
	    {
			@Override
			public void run()
			{
				// A fighter with no entry in Main.wins counts as 0. For example, if p1 has 3 wins
				// and p2 none, spectators see 3 and 0.
				int winsp = 0;
				
				if(Main.wins.containsKey(p2))
				{
					winsp = Main.wins.get(p2);
				}else{
					winsp = 0;
				}
				
				int winst = 0;
				
				if(Main.wins.containsKey(p1))
				{
					winst = Main.wins.get(p1);
				}else{
					winst = 0;
				}
				
				for(Player s : Main.Spectator)
				{
					Scoreboard sba = ScoreboardBackEnd.scoreboard.get(s.getUniqueId());
					// spieler1p shows p1's wins and spieler2p shows p2's wins, matching the name
					// teams set in onJoin.
					sba.sb.getTeam("spieler1p").setSuffix(winst + "");
					sba.sb.getTeam("spieler2p").setSuffix(winsp + "");
	    		}
	    	}
		}, 0L, 20L);
	}
}
