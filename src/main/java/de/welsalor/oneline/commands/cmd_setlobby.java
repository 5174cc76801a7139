/*
 * Saves where the sending player stands and looks as the lobby spawn in the spawns file, but only
 * for a player with oneline.setup, and reports success or failure in chat.
 */
package de.welsalor.oneline.commands;

import de.welsalor.oneline.main.Main;

import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Stores the lobby spawn under Spawns.Lobby; GameArea.getLobby always takes the world "world".
 */
public class cmd_setlobby implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console senders get no reply; true is returned either way, so Bukkit never shows the
		// command's usage text.
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (p.hasPermission("oneline.setup")) {
				Location loc = p.getLocation();
				Main.spawns.set("Spawns.Lobby.X", loc.getX());
				Main.spawns.set("Spawns.Lobby.Y", loc.getY());
				Main.spawns.set("Spawns.Lobby.Z", loc.getZ());
				// Yaw and pitch are floats, widened to double before storing; no world name is
				// written.
				Main.spawns.set("Spawns.Lobby.Yaw", (double) loc.getYaw());
				Main.spawns.set("Spawns.Lobby.Pitch", (double) loc.getPitch());
				try {
					Main.spawns.save(Main.spawnsfile);
				} catch (IOException e) {
					e.printStackTrace();
					p.sendMessage(Main.prefix + "§cDie Datei Spawns.yml konnte nicht gespeichert werden§8.");
					// Skips the success message when the file could not be written.
					return true;
				}
				
				p.sendMessage(Main.prefix + "Du hast die " + "\u00A7a" + "\u00A7lLobby " + "\u00A77gesetzt!");
			} else {
				p.sendMessage(Main.prefix + "§cDazu hast du keine Rechte§8.");
			}
		}
		return true;
	}
}
