// Stand-in for Bukkit 1.8.8 (see README, stubs/): only the members that OneLine calls.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {

	private final Location respawnLocation;

	public PlayerRespawnEvent(Player respawnPlayer, Location respawnLocation) {
		super(respawnPlayer);
		this.respawnLocation = respawnLocation;
	}

	public Location getRespawnLocation() {
		return respawnLocation;
	}
}
