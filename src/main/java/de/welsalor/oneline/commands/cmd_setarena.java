/*
 * Stores the command sender's current position as spawn 1 or 2 of the arena in the shared
 * Main.spawns configuration, then writes it to Main.spawnsfile. Each spawn is kept as six keys
 * under "Arena1.<n>": X, Y, Z, Yaw, Pitch and the world name ("Weltname"). The sender must be a
 * player with the oneline.setup permission and must pass exactly one argument.
 */
package de.welsalor.oneline.commands;

import de.welsalor.oneline.main.Main;

import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class cmd_setarena implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (p.hasPermission("oneline.setup")) {
				// Any argument count other than one shows the usage line. A single argument other
				// than "1" or "2" matches neither branch and gets no reply.
				if (args.length == 1) {
					if (args[0].equalsIgnoreCase("1")) {
						
						// Yaw and pitch are floats on Location and are widened to double before
						// they are stored. The world is saved by name, so the spawn can later be
						// rebuilt in the same world.
						Location loc = p.getLocation();
						double x = loc.getX();
						double y = loc.getY();
						double z = loc.getZ();
						double yaw = loc.getYaw();
						double pitch = loc.getPitch();
						String weltname = loc.getWorld().getName();
						
						Main.spawns.set("Arena1.1.X", x);
						Main.spawns.set("Arena1.1.Y", y);
						Main.spawns.set("Arena1.1.Z", z);
						Main.spawns.set("Arena1.1.Yaw", yaw);
						Main.spawns.set("Arena1.1.Pitch", pitch);
						Main.spawns.set("Arena1.1.Weltname", weltname);
						// The file is saved right away so the spawn survives a restart; a failed
						// save prints the stack trace and tells the player instead of the success.
						try {
							Main.spawns.save(Main.spawnsfile);
						} catch (IOException e) {
							e.printStackTrace();
							p.sendMessage(Main.prefix + "§cDie Datei Spawns.yml konnte nicht gespeichert werden§8.");
							return true;
						}
						
						p.sendMessage(Main.prefix + "Du hast den Spawn " + "\u00A7a" + "\u00A7l1 " + "\u00A77gesetzt!");


					} else if (args[0].equalsIgnoreCase("2")) {

						
						Location loc = p.getLocation();
						double x = loc.getX();
						double y = loc.getY();
						double z = loc.getZ();
						double yaw = loc.getYaw();
						double pitch = loc.getPitch();
						String weltname = loc.getWorld().getName();
						
						// The keys match the spawn-1 branch except for the "2" segment. Anything
						// that reads spawn 2 back must use these exact key names.
						Main.spawns.set("Arena1.2.X", x);
						Main.spawns.set("Arena1.2.Y", y);
						Main.spawns.set("Arena1.2.Z", z);
						Main.spawns.set("Arena1.2.Yaw", yaw);
						Main.spawns.set("Arena1.2.Pitch", pitch);
						Main.spawns.set("Arena1.2.Weltname", weltname);
						try {
							Main.spawns.save(Main.spawnsfile);
						} catch (IOException e) {
							e.printStackTrace();
							p.sendMessage(Main.prefix + "§cDie Datei Spawns.yml konnte nicht gespeichert werden§8.");
							return true;
						}
						
						p.sendMessage(Main.prefix + "Du hast den Spawn " + "\u00A7a" + "\u00A7l2 " + "\u00A77gesetzt!");

					}
				} else {
					p.sendMessage(Main.prefix + "\u00A77Benutzung\u00A78: \u00A7e/setarena <1, 2>");
				}
			} else {
				p.sendMessage(Main.prefix + "§cDazu hast du keine Rechte§8.");
			}
		}
		// Console senders get no reply.
		return true;
	}
}
