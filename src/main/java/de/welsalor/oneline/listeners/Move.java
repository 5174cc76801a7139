package de.welsalor.oneline.listeners;

import de.welsalor.oneline.utils.GameArea;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Holds the players in GameArea.dontMove on their spot during the countdown; turning the head
 * stays free.
 */
public class Move implements Listener {

	@EventHandler
	public void onMove(PlayerMoveEvent e)
	{
		if(GameArea.dontMove.contains(e.getPlayer())) {
			
			Location from = e.getFrom();
			Location to = e.getTo();
			
			// Exact comparison lets a pure head turn through. The new target keeps the new yaw and
			// pitch at the old position.
			if(from.getX() != to.getX() || from.getY() != to.getY() || from.getZ() != to.getZ()) {
				e.setTo(new Location(from.getWorld(), from.getX(), from.getY(), from.getZ(), to.getYaw(), to.getPitch()));
			}
		}
	}
}
