/*
 * Runs the one-versus-one arena. It reads the two arena spawns and the lobby from Main.spawns. It
 * prepares a round by clearing placed blocks, teleporting both players and running a countdown,
 * and it turns players into hidden flying spectators. The player lists and pairings are public
 * static collections shared with the listeners. dontMove holds the two players while the countdown
 * runs, and onLoading is 1 over the same span. Arena1Time and Arena1Countdown are single static
 * values shared by whichever countdown is running.
 */
package de.welsalor.oneline.utils;

import de.welsalor.oneline.main.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class GameArea {
	
	public static ArrayList<Player> inWarteSchlange = new ArrayList<>();		//Alle Spieler in der Warteschlange!
	public static ArrayList<Player> inArena = new ArrayList<>();					//Alle Spieler in der 1v1 Arena!
	public static ArrayList<Player> dontMove = new ArrayList<>();				//Alle Spieler die sich nicht bewegen dürfen!
	
	public static HashMap<Player,Player> Arena1 = new HashMap<>();
	public static HashMap<Player,Player> Arena1A = new HashMap<>();
	
	public static HashMap<Player,Player> Angefragt = new HashMap<>();
	public static HashMap<Player,Player> Anfrager = new HashMap<>();
	
	/**
	 * Point 1 reads the keys under Arena1.1, and any other value reads Arena1.2. Missing numeric
	 * keys come back as 0.0, and the stored double yaw and pitch are narrowed to float.
	 */
	public static Location getArena1(int point){
		if(point == 1){
			double X = Main.spawns.getDouble("Arena1.1.X");
			double Y = Main.spawns.getDouble("Arena1.1.Y");
			double Z = Main.spawns.getDouble("Arena1.1.Z");
			double Yaw = Main.spawns.getDouble("Arena1.1.Yaw");
			double Pitch = Main.spawns.getDouble("Arena1.1.Pitch");
			World w = Bukkit.getWorld(Main.spawns.getString("Arena1.1.Weltname"));
			Location locstart = new Location(w, X, Y, Z);
			locstart.setYaw((float) Yaw);
			locstart.setPitch((float) Pitch);
			return locstart;
		} else {
			double X = Main.spawns.getDouble("Arena1.2.X");
			double Y = Main.spawns.getDouble("Arena1.2.Y");
			double Z = Main.spawns.getDouble("Arena1.2.Z");
			double Yaw = Main.spawns.getDouble("Arena1.2.Yaw");
			double Pitch = Main.spawns.getDouble("Arena1.2.Pitch");
			World w = Bukkit.getWorld(Main.spawns.getString("Arena1.2.Weltname"));
			Location locstart = new Location(w, X, Y, Z);
			locstart.setYaw((float) Yaw);
			locstart.setPitch((float) Pitch);
			return locstart;
		}
	}
	
	/**
	 * Only spectators keep seeing the new spectator; every other online player has p hidden.
	 * Flight is set now, again after 40 ticks, and once more after 100 ticks together with the
	 * teleport to arena spawn 1.
	 */
	public static void setSpectator(UUID uuid){
		Player p = Bukkit.getPlayer(uuid);
		Item.clearInv(p);
		Main.Spectator.add(p);
		
		for(Player all : Bukkit.getOnlinePlayers()){
			if(Main.Spectator.contains(all)){
				all.showPlayer(p);
			} else {
				all.hidePlayer(p);
			}
		}
		
		p.setAllowFlight(true);
		p.setFlying(true);
		p.setFlySpeed(0.2f);
		
		Bukkit.getScheduler().runTaskLater(Main.instance, new Runnable() {
			@Override
			public void run() {
				p.setAllowFlight(true);
				p.setFlying(true);
				p.setFlySpeed(0.2f);
			}
			}, 20 * 2);
		
		Bukkit.getScheduler().runTaskLater(Main.instance, new Runnable() {
			@Override
			public void run() {
				p.teleport(GameArea.getArena1(1));
				p.setAllowFlight(true);
				p.setFlying(true);
				p.setFlySpeed(0.2f);
			}
		}, 5 * 20);
	}
	
	public static void TpToRandomPlayer(UUID uuid){
		Random random = new Random();
		// Picks a random name from Main.Spieler. An empty list makes nextInt throw
		// IllegalArgumentException.
		Player target = Bukkit.getPlayer(Main.Spieler.get(random.nextInt(Main.Spieler.size())));
		Player player = Bukkit.getPlayer(uuid);
		player.teleport(target);
	}
	
	public static Location getLobby(){
		double X = Main.spawns.getDouble("Spawns.Lobby.X");
		double Y = Main.spawns.getDouble("Spawns.Lobby.Y");
		double Z = Main.spawns.getDouble("Spawns.Lobby.Z");
		double Yaw = Main.spawns.getDouble("Spawns.Lobby.Yaw");
		double Pitch = Main.spawns.getDouble("Spawns.Lobby.Pitch");
		// Uses the world named "world"; no world name is read from the spawns file for the lobby.
		World w = Bukkit.getWorld("world");
		Location locstart = new Location(w, X, Y, Z);
		locstart.setYaw((float) Yaw);
		locstart.setPitch((float) Pitch);
		return locstart;
	}
	
	public static void sendActionbar(Player p, String message){
	   // & colour codes are translated before the text goes into the JSON. Chat position 2 in the
	   // packet puts the message in the action bar instead of the chat window.
	   IChatBaseComponent icbc = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + ChatColor.translateAlternateColorCodes('&', message) + "\"}");
	   PacketPlayOutChat bar = new PacketPlayOutChat(icbc, (byte) 2);
	   ((CraftPlayer) p).getHandle().playerConnection.sendPacket(bar);
	}
	
	public static int Arena1Time = 4;
	public static int Arena1Countdown;
	public static int onLoading = 0;

	/**
	 * t goes to spawn 1 as the hunted player and p to spawn 2 as the pursuer; only p's inventory
	 * is cleared here. Both are teleported again after 10 ticks.
	 */
	public static void preparingArena1(Player p, Player t){
		onLoading = 1;
		for(Location loc : Main.Bloecke){
			loc.getBlock().setType(Material.AIR);
		}
		t.teleport(getArena1(1));
		p.teleport(getArena1(2));
		
		GameArea.dontMove.add(p);
		GameArea.dontMove.add(t);
		
		Item.clearInv(p);
		
		final Player gejagter = t;
		final Player verfolger = p;
		
		Bukkit.getScheduler().runTaskLater(Main.instance, new Runnable() {
			@Override
			public void run() {
				gejagter.teleport(getArena1(1));
				verfolger.teleport(getArena1(2));
			}
			}, 10);
		
		// Runs at once and then every 20 ticks. Starting from 4, the first four runs show 3, 2, 1
		// and 0. On the fifth run the counter is 0, so the task cancels itself by its stored id,
		// resets the counter to 4, frees both players and hands out the game items.
		Arena1Countdown = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.instance, new Runnable() {	
			@Override
			public void run() {
				if(Arena1Time != 0){
					Arena1Time--;
					verfolger.sendMessage("§e"+Arena1Time);
					gejagter.sendMessage("§e"+Arena1Time);
					verfolger.playSound(verfolger.getLocation(), Sound.NOTE_BASS, 1F, 1F);
					gejagter.playSound(gejagter.getLocation(), Sound.NOTE_BASS, 1F, 1F);
				} else {
					Bukkit.getScheduler().cancelTask(Arena1Countdown);
					Arena1Time = 4;
					
					GameArea.dontMove.remove(verfolger);
					GameArea.dontMove.remove(gejagter);
					verfolger.playSound(verfolger.getLocation(), Sound.NOTE_PLING, 1F, 1F);
					gejagter.playSound(gejagter.getLocation(), Sound.NOTE_PLING, 1F, 1F);
					Main.getGameItems(verfolger);
					Main.getGameItems(gejagter);
					
					onLoading = 0;
				}
			}
		}, 0, 20);
	}
	
}
