// Stand-in for Bukkit 1.8.8 (see README, stubs/): only the members that OneLine calls.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {

	private static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * Setting the server again replaces it in this stub, unlike Bukkit, which throws.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static ScoreboardManager getScoreboardManager() {
		return server.getScoreboardManager();
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}

	public static Player getPlayer(UUID id) {
		return server.getPlayer(id);
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}

	public static int broadcastMessage(String message) {
		return server.broadcastMessage(message);
	}
}
