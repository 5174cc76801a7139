// Stand-in for Bukkit 1.8.8 (see README, stubs/): only the members that OneLine calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent extends PlayerEvent {

	private Result result = Result.ALLOWED;
	private String message = "";

	public PlayerLoginEvent(Player player) {
		super(player);
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public String getKickMessage() {
		return message;
	}

	public void setKickMessage(String message) {
		this.message = message;
	}

	public enum Result {
		/**
		 * Bukkit adds KICK_FULL, KICK_BANNED, KICK_WHITELIST.
		 */
		ALLOWED, KICK_OTHER
	}
}
