// Stand-in for Bukkit 1.8.8 (see README, stubs/): only the members that OneLine calls.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {

	Collection<? extends Player> getOnlinePlayers();

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	ScoreboardManager getScoreboardManager();

	World getWorld(String name);

	Player getPlayer(UUID id);

	Player getPlayer(String name);

	int broadcastMessage(String message);

	ConsoleCommandSender getConsoleSender();

	PluginCommand getPluginCommand(String name);

	boolean dispatchCommand(CommandSender sender, String commandLine);

	void shutdown();
}
