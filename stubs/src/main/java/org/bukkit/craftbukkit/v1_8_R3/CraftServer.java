// Stand-in for a Spigot 1.8.8 server (see README, stubs/): a plain host that lets OneLine run.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server, PluginManager {

	private final CraftWorld world = new CraftWorld("world");
	private final CraftScheduler scheduler = new CraftScheduler();
	private final List<CraftPlayer> players = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final ConsoleCommandSender console = new ConsoleCommandSender() {

		@Override
		public void sendMessage(String message) {
			print("console", message);
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	};
	private JavaPlugin plugin;
	private boolean running = true;

	public static String strip(String text) {
		return text.replaceAll("\u00A7.", "");
	}

	/**
	 * Prints what reaches someone, without its colour codes.
	 */
	public static void print(String who, String message) {
		System.out.println("[" + who + "] " + strip(message));
	}

	public static void error(String what, Throwable e) {
		System.out.println("[error] " + what);
		e.printStackTrace(System.out);
	}

	/**
	 * Reads plugin.yml from the class path, registers its commands and enables its main class.
	 */
	@SuppressWarnings("unchecked")
	public void enable() throws Exception {
		Map<String, Object> description;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		Map<String, Map<String, Object>> entries = (Map<String, Map<String, Object>>) description.get("commands");
		entries.forEach((name, values) -> commands.put(name, new PluginCommand(name, String.valueOf(values.get("usage")))));
		plugin = JavaPluginLoader.loadPlugin((String) description.get("main"), (String) description.get("name"));
		try {
			plugin.onEnable();
		} catch (Throwable e) {
			error("Error occurred while enabling " + description.get("name"), e);
		}
	}

	public boolean isRunning() {
		return running;
	}

	public void tick() {
		scheduler.tick();
	}

	public void join(String name, Collection<String> permissions) {
		CraftPlayer player = new CraftPlayer(this, name, permissions);
		PlayerLoginEvent login = new PlayerLoginEvent(player);
		callEvent(login);
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			print(name + " kicked", login.getKickMessage());
			return;
		}
		players.add(player);
		PlayerJoinEvent event = new PlayerJoinEvent(player, "\u00A7e" + name + " joined the game");
		callEvent(event);
		if (event.getJoinMessage() != null) {
			broadcastMessage(event.getJoinMessage());
		}
	}

	/**
	 * The player still counts as online while the quit event runs.
	 */
	public void quit(CraftPlayer player) {
		if (players.contains(player)) {
			PlayerQuitEvent event = new PlayerQuitEvent(player, "\u00A7e" + player.getName() + " left the game");
			callEvent(event);
			players.remove(player);
			if (event.getQuitMessage() != null) {
				broadcastMessage(event.getQuitMessage());
			}
		}
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(players);
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public CraftScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public ScoreboardManager getScoreboardManager() {
		return CraftScoreboard::new;
	}

	@Override
	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	@Override
	public Player getPlayer(UUID id) {
		return players.stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
	}

	/**
	 * Only a case-insensitive exact name matches here, whereas Bukkit's getPlayer(String) falls
	 * back to an online player whose name starts with the given text, so a short prefix finds no
	 * one in this stub.
	 */
	@Override
	public Player getPlayer(String name) {
		return players.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	@Override
	public int broadcastMessage(String message) {
		print("broadcast", message);
		return players.size() + 1;
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/**
	 * A command whose executor returns false sends its usage, as Bukkit does.
	 */
	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(command.getUsage().replace("<command>", words[0]));
			}
		} catch (Throwable e) {
			error("Unhandled exception executing command " + words[0], e);
			sender.sendMessage("\u00A7cAn internal error occurred while attempting to perform this command");
		}
		return true;
	}

	@Override
	public void shutdown() {
		if (running) {
			running = false;
			try {
				plugin.onDisable();
			} catch (Throwable e) {
				error("Error occurred while disabling", e);
			}
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	/**
	 * Hands the event to every @EventHandler method of the registered listeners that takes it.
	 */
	@Override
	public void callEvent(Event event) {
		for (Listener listener : new ArrayList<>(listeners)) {
			for (Method method : listener.getClass().getMethods()) {
				// getMethods lists only public methods, so a non-public @EventHandler is never
				// called in this stub, unlike Bukkit, which also registers the listener's declared
				// non-public handler methods.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						error("Could not pass event " + event.getClass().getSimpleName() + " to " + listener.getClass().getName(), e instanceof InvocationTargetException ? e.getCause() : e);
					}
				}
			}
		}
	}
}
