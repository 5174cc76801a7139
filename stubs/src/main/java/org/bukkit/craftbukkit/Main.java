// Stand-in for a Spigot 1.8.8 server (see README, stubs/): a plain host that lets OneLine run.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

/**
 * The console: starts the server with the plug-in that plugin.yml on the class path names, then
 * plays the lines typed on standard input until the server shuts down or the input ends.
 */
public class Main {

	private static final String LINES = "join NAME [PERMISSION...], quit NAME, NAME /COMMAND ARGS, /COMMAND ARGS, move NAME X Y Z, "
			+ "place NAME X Y Z MATERIAL, break NAME X Y Z, die NAME [KILLER], wait TICKS, look NAME, look X Y Z, stop";

	/**
	 * Unlike CraftBukkit's Main, which parses command-line options and starts a Minecraft server,
	 * this one ignores args and drives an in-process CraftServer from lines read on standard
	 * input.
	 */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		CraftServer server = new CraftServer();
		Bukkit.setServer(server);
		server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while (server.isRunning() && (line = in.readLine()) != null) {
			if (!line.trim().isEmpty()) {
				try {
					play(server, line.trim().split(" +"));
				} catch (RuntimeException e) {
					System.out.println("? " + line + " (" + e.getMessage() + "); lines: " + LINES);
				}
			}
		}
		server.shutdown();
	}

	private static void play(CraftServer server, String[] w) {
		String command = String.join(" ", w);
		if (w[0].startsWith("/")) {
			server.dispatchCommand(server.getConsoleSender(), command.substring(1));
			return;
		}
		if (w.length > 1 && w[1].startsWith("/")) {
			player(server, w[0]).performCommand(command.substring(command.indexOf(47) + 1));
			return;
		}
		switch (w[0]) {
		case "join":
			server.join(w[1], Arrays.asList(w).subList(2, w.length));
			break;
		case "quit":
			server.quit(player(server, w[1]));
			break;
		case "move":
			player(server, w[1]).move(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
			break;
		case "place":
			Block placed = block(server, w, 2);
			Material before = placed.getType();
			placed.setType(Material.valueOf(w[5].toUpperCase()));
			BlockPlaceEvent place = new BlockPlaceEvent(placed, player(server, w[1]));
			server.callEvent(place);
			if (place.isCancelled()) {
				placed.setType(before);
			}
			break;
		case "break":
			Block broken = block(server, w, 2);
			BlockBreakEvent breaking = new BlockBreakEvent(broken, player(server, w[1]));
			server.callEvent(breaking);
			if (!breaking.isCancelled()) {
				broken.setType(Material.AIR);
			}
			break;
		case "die":
			player(server, w[1]).die(w.length > 2 ? player(server, w[2]) : null);
			break;
		case "wait":
			for (int i = Integer.parseInt(w[1]); i > 0 && server.isRunning(); i--) {
				server.tick();
			}
			break;
		case "look":
			System.out.println(w.length == 2 ? player(server, w[1]).look() : "block " + w[1] + " " + w[2] + " " + w[3] + ": " + block(server, w, 1).getType());
			break;
		case "stop":
			server.shutdown();
			break;
		default:
			throw new IllegalArgumentException("unknown line");
		}
	}

	private static CraftPlayer player(CraftServer server, String name) {
		CraftPlayer player = (CraftPlayer) server.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private static Block block(CraftServer server, String[] w, int from) {
		return server.getWorld("world").getBlockAt(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
	}
}
