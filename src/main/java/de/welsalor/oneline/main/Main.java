/*
 * Boots the OneLine minigame plugin. onEnable registers the listeners and commands, connects to
 * MySQL and creates the stats table, saves the default config, and makes sure the plugin folder
 * and Spawns.yml exist. It then starts a repeating waiting-message task. Much of the game state
 * lives in public static fields here (spectators, player names, placed blocks, win counts), and
 * other classes read and change these directly. Static methods hand out the two game items and
 * expose the plugin instance, which must be set before any scheduler call that passes it.
 */
package de.welsalor.oneline.main;

import de.welsalor.oneline.commands.cmd_build;
import de.welsalor.oneline.commands.cmd_setarena;
import de.welsalor.oneline.commands.cmd_setlobby;
import de.welsalor.oneline.commands.stats_cmd;
import de.welsalor.oneline.listeners.Death;
import de.welsalor.oneline.listeners.Join;
import de.welsalor.oneline.listeners.Move;
import de.welsalor.oneline.listeners.Quit;
import de.welsalor.oneline.listeners.Respawn;
import de.welsalor.oneline.listeners.Stuff;
import de.welsalor.oneline.mysql.MySQL;
import de.welsalor.oneline.utils.GameArea;
import de.welsalor.oneline.utils.Item;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Set at the start of onEnable. puls and GameArea pass it to the scheduler as the owning
	 * plugin, so they only work after enabling.
	 */
	public static Main instance;
	
	public static String prefix = "§7» §eOneline §8§l┃ §7";
	public static ArrayList<Player> Build = new ArrayList<>();
	public static HashMap<Player,Integer> wins = new HashMap<>();
	
	public static File spawnsfile = new File("./plugins/OneLine", "Spawns.yml");
	/**
	 * Loaded once when the class is initialized, before onEnable creates the file. GameArea reads
	 * the arena and lobby spawns from it.
	 */
	public static FileConfiguration spawns = YamlConfiguration.loadConfiguration(spawnsfile);
	
	public static MySQL mysql;
	
	public static boolean sql;
	
	public static ArrayList<Player> Spectator = new ArrayList<>();
	/**
	 * Holds player names, not Player objects. GameArea.TpToRandomPlayer picks one and resolves it
	 * with Bukkit.getPlayer.
	 */
	public static ArrayList<String> Spieler = new ArrayList<>();
	
	/**
	 * Locations that GameArea.preparingArena1 sets back to air before each round.
	 */
	public static ArrayList<Location> Bloecke = new ArrayList<>();
	
	@Override
	public void onEnable() {
		MySQL.registerMySQLConfig();
		
		Main.instance = this;
		
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new Join(),this);
		pm.registerEvents(new Quit(),this);
		pm.registerEvents(new Death(),this);
		pm.registerEvents(new Move(),this);
		pm.registerEvents(new Stuff(),this);
		pm.registerEvents(new Respawn(),this);
		getCommand("setarena").setExecutor(new cmd_setarena());
		getCommand("setlobby").setExecutor(new cmd_setlobby());
		getCommand("build").setExecutor(new cmd_build());
		getCommand("stats").setExecutor(new stats_cmd());
		
		File ordner = new File("plugins//OneLine");
		
		File file = new File("plugins//OneLine//Spawns.yml");
		
		// Runs on every enable. CREATE TABLE IF NOT EXISTS leaves an existing table and its rows
		// untouched.
		this.ConnectMySQL();
		this.loadConfig();
		
		if (!ordner.exists()) {
			ordner.mkdirs();
		}

		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		wins.clear();
		
		puls();
	}
	
	/**
	 * Not read anywhere in the plug-in.
	 */
	public static int pulsT = 1;
	
	/**
	 * First runs after 40 ticks, then every 20 ticks. With any player count other than 2, every
	 * online player sees the waiting text in the action bar; with exactly 2, nothing is sent.
	 */
	public static void puls(){
		Bukkit.getScheduler().runTaskTimer(instance, new Runnable() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				// Waiting message while the game does not have exactly two players
				if(Bukkit.getServer().getOnlinePlayers().size() != 2){
					for(Player all : Bukkit.getOnlinePlayers()){
						GameArea.sendActionbar(all, Main.prefix+"§7Warten auf weitere §aSpieler§8...");
					}
				}
			}
			
		}, 40, 20);
	}
	
	@Override
	public void onDisable() {
		Bukkit.getServer().getConsoleSender().sendMessage("########################################");
		Bukkit.getServer().getConsoleSender().sendMessage("§eOneline programmiert von §bMaxMuster");
		Bukkit.getServer().getConsoleSender().sendMessage("§a100% gute Plugins ohne inGame eigen Werbung!");
		Bukkit.getServer().getConsoleSender().sendMessage("§cSUPPORT: §e§lTS3.SUPPORT.EXAMPLE");
		Bukkit.getServer().getConsoleSender().sendMessage("########################################");
	}
	
	private void loadConfig(){
		// copyDefaults merges the default values into the loaded config, so saveConfig writes any
		// missing keys to disk.
		getConfig().options().copyDefaults(true);
		getConfig().options().copyHeader(true);
		
		saveConfig();
	}
	
	private void ConnectMySQL(){
		mysql = new MySQL();
		mysql.update("CREATE TABLE IF NOT EXISTS oneline(UUID varchar(64), KILLS int, DEATHS int,WINS int, PLAYED int, POINTS int );");
	}
	
	/**
	 * Slot 0 gets a stick with Knockback level 1 and slot 1 gets 32 sandstone, replacing whatever
	 * those slots held.
	 */
	public static void getGameItems(Player p){
		p.getInventory().setItem(0, Item.createItemLore2Enchant(Material.STICK, 1, 0, "§8➥ §cSchlagstock", " ", " ", Enchantment.KNOCKBACK, 1));
		p.getInventory().setItem(1, Item.createItem(Material.SANDSTONE, 32, 0, "§8➥ §eBlöcke"));
	}
	
	public static Main instance(){
		return instance;
	}

}
