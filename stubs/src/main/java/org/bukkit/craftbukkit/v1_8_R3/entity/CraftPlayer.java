// Stand-in for a Spigot 1.8.8 server (see README, stubs/): a plain host that lets OneLine run.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftScoreboard;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

public class CraftPlayer implements Player {

	private final CraftServer server;
	private final String name;
	private final UUID id;
	private final Set<String> permissions;
	private final EntityPlayer handle;
	private final ItemStack[] items = new ItemStack[36];
	private ItemStack[] armor = new ItemStack[4];
	private final Set<Player> hidden = new HashSet<>();
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private double health = 20;
	private double maxHealth = 20;
	private int food = 20;
	private boolean flying;
	private float flySpeed = 0.1F;
	private Scoreboard scoreboard;
	private String listName;
	private Player killer;

	/**
	 * Joins at the spawn of the world, with the UUID an offline-mode server gives the name.
	 */
	public CraftPlayer(CraftServer server, String name, Collection<String> permissions) {
		this.server = server;
		this.name = name;
		this.id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.permissions = new HashSet<>(permissions);
		this.handle = new EntityPlayer(new PlayerConnection(name));
		this.location = server.getWorld("world").getSpawnLocation();
		this.listName = name;
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	/**
	 * A death drops and empties the inventory; the player stays dead until he respawns.
	 */
	public void die(Player killer) {
		this.killer = killer;
		health = 0;
		List<ItemStack> drops = Arrays.stream(items).filter(Objects::nonNull).collect(Collectors.toList());
		PlayerDeathEvent event = new PlayerDeathEvent(this, drops, name + (killer == null ? " died" : " was slain by " + killer.getName()));
		server.callEvent(event);
		if (event.getDeathMessage() != null) {
			server.broadcastMessage(event.getDeathMessage());
		}
		Arrays.fill(items, null);
	}

	/**
	 * A cancelled move leaves the player where he was.
	 */
	public void move(double x, double y, double z) {
		PlayerMoveEvent event = new PlayerMoveEvent(this, getLocation(), new Location(getWorld(), x, y, z, location.getYaw(), location.getPitch()));
		server.callEvent(event);
		if (!event.isCancelled()) {
			location = event.getTo().clone();
		}
	}

	public String look() {
		StringBuilder out = new StringBuilder(name + ": " + location + ", " + gameMode + ", health " + health + ", food " + food + ", flying " + flying + " speed " + flySpeed + "\n inventory:");
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				out.append(" ").append(i).append(" ").append(items[i]).append(";");
			}
		}
		out.append("\n sidebar: ").append(scoreboard == null ? "" : ((CraftScoreboard) scoreboard).sidebar());
		out.append("\n list name: ").append(listName).append(", hidden: ").append(hidden.stream().map(Player::getName).sorted().collect(Collectors.joining(" ")));
		return CraftServer.strip(out.toString());
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return id;
	}

	@Override
	public void sendMessage(String message) {
		CraftServer.print(name, message);
	}

	/**
	 * Only names passed to join count, with no defaults and no op status, unlike Bukkit, where a
	 * permission the player was not given still yields its declared default, such as true for a
	 * default-true permission from plugin.yml.
	 */
	@Override
	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	@Override
	public Location getLocation() {
		return location.clone();
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * No PlayerTeleportEvent is fired, unlike CraftBukkit, so handlers never see or cancel a
	 * teleport in this stub.
	 */
	@Override
	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	@Override
	public boolean teleport(Entity destination) {
		return teleport(destination.getLocation());
	}

	@Override
	public Player getKiller() {
		return killer;
	}

	/**
	 * Any value is stored as given, unlike CraftBukkit, which throws IllegalArgumentException for
	 * health outside 0 to the maximum and lowers current health when setMaxHealth drops below it.
	 */
	@Override
	public void setHealth(double health) {
		this.health = health;
	}

	@Override
	public void setMaxHealth(double health) {
		maxHealth = health;
	}

	@Override
	public void setFoodLevel(int value) {
		food = value;
	}

	@Override
	public PlayerInventory getInventory() {
		return new PlayerInventory() {

			@Override
			public ItemStack[] getContents() {
				return items.clone();
			}

			@Override
			public void setItem(int index, ItemStack item) {
				items[index] = item;
			}

			@Override
			public void setArmorContents(ItemStack[] contents) {
				armor = contents;
			}

			@Override
			public void clear() {
				Arrays.fill(items, null);
			}
		};
	}

	@Override
	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	@Override
	public void setPlayerListName(String name) {
		listName = name;
	}

	/**
	 * No PlayerKickEvent is fired before the quit, unlike CraftBukkit, where a handler can cancel
	 * the kick or change its message.
	 */
	@Override
	public void kickPlayer(String message) {
		CraftServer.print(name + " kicked", message);
		server.quit(this);
	}

	@Override
	public boolean performCommand(String command) {
		return server.dispatchCommand(this, command);
	}

	@Override
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		CraftServer.print(name + " sound", sound.name());
	}

	@Override
	public void hidePlayer(Player player) {
		hidden.add(player);
	}

	@Override
	public void showPlayer(Player player) {
		hidden.remove(player);
	}

	@Override
	public void setAllowFlight(boolean flight) {
		if (!flight) {
			flying = false;
		}
	}

	/**
	 * Flight is never checked, unlike CraftBukkit, which throws IllegalArgumentException when
	 * setFlying(true) is called on a player whose allowFlight is false.
	 */
	@Override
	public void setFlying(boolean value) {
		flying = value;
	}

	/**
	 * There is no range check, unlike CraftBukkit, which rejects speeds outside -1 to 1 with
	 * IllegalArgumentException.
	 */
	@Override
	public void setFlySpeed(float value) {
		flySpeed = value;
	}

	@Override
	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	/**
	 * A dead player who is still online comes back at the spawn of his world, unless a handler
	 * of the respawn moved him.
	 */
	@Override
	public Spigot spigot() {
		return new Spigot() {

			@Override
			public void respawn() {
				if (health <= 0 && server.getOnlinePlayers().contains(CraftPlayer.this)) {
					health = maxHealth;
					food = 20;
					Location before = location;
					PlayerRespawnEvent event = new PlayerRespawnEvent(CraftPlayer.this, getWorld().getSpawnLocation());
					server.callEvent(event);
					if (location == before) {
						location = event.getRespawnLocation();
					}
				}
			}
		};
	}
}
