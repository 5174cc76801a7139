package de.welsalor.oneline.listeners;

import de.welsalor.oneline.main.Main;
import de.welsalor.oneline.utils.GameArea;
import de.welsalor.oneline.utils.Item;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class Respawn implements Listener {

	@EventHandler
	public void onRespawn(PlayerRespawnEvent e)
	{
		Player p = e.getPlayer();
		
		// p2 is a key in Arena1 and p1 in Arena1A.
		if(GameArea.Arena1.containsKey(p) || GameArea.Arena1A.containsKey(p)) {
			
			Player k = GameArea.Arena1.get(p);
			
			if(k == null) {
				k = GameArea.Arena1A.get(p);
			}
			
			// The respawned fighter goes back to arena point 2 with fresh items while the opponent
			// has fewer than five round wins. Otherwise they are sent to the lobby.
			if(!Main.wins.containsKey(k) || Main.wins.get(k) < 5) {
				
				Main.getGameItems(p);
				p.teleport(GameArea.getArena1(2));
				
			}else{
				
				p.teleport(GameArea.getLobby());
			}
		}else if(Main.Spectator.contains(p)) {
			
			Item.clearInv(p);
			p.teleport(GameArea.getArena1(1));
			
			p.setAllowFlight(true);
			p.setFlying(true);
			p.setFlySpeed(0.2F);
		}
	}
}
