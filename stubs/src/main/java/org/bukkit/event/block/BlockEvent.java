// Stand-in for Bukkit 1.8.8 (see README, stubs/): only the members that OneLine calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Both block events OneLine handles come from a player and can be cancelled.
 */
public abstract class BlockEvent extends Event implements Cancellable {

	private final Block block;
	private final Player player;

	public BlockEvent(Block block, Player player) {
		this.block = block;
		this.player = player;
	}

	public final Block getBlock() {
		return block;
	}

	public Player getPlayer() {
		return player;
	}
}
