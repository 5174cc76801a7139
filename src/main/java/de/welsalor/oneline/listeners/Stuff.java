package de.welsalor.oneline.listeners;

import de.welsalor.oneline.main.Main;
import de.welsalor.oneline.utils.GameArea;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

/**
 * Players in Main.Build place and break freely. A fighter's block placed during a match goes into
 * Main.Bloecke, which the next arena preparation sets to air; everything else is refused.
 */
public class Stuff implements Listener {

	@EventHandler
	public void onPlace(BlockPlaceEvent e)
	{
		Player p = e.getPlayer();
		
		// Build mode is checked first, so a builder's blocks never enter Main.Bloecke and survive
		// the next arena preparation.
		if(Main.Build.contains(p)) {
			return;
		}
		
		// Recording happens only while Join.game is 1 and the player is in Arena1 or Arena1A.
		// Every other placement is cancelled.
		if(Join.game == 1 && (GameArea.Arena1.containsKey(p) || GameArea.Arena1A.containsKey(p))) {
			Main.Bloecke.add(e.getBlock().getLocation());
		}else{
			e.setCancelled(true);
		}
	}
	
	/**
	 * Fighters cannot break blocks either, not even their own.
	 */
	@EventHandler
	public void onBreak(BlockBreakEvent e)
	{
		if(!Main.Build.contains(e.getPlayer())) {
			e.setCancelled(true);
		}
	}
}
