package de.welsalor.oneline.mysql;

import de.welsalor.oneline.main.Main;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The connection to the stats database, set in plugins/OneLine/MySQL.yml.
 */
public class MySQL {
	
	/**
	 * A relative path, resolved against the server's working directory.
	 */
	public static File file = new File("plugins/OneLine", "MySQL.yml");
	
	/**
	 * Stays null if the first connection fails. Every query in this package goes through it.
	 */
	public static Connection con;
	
	/**
	 * Fills in the defaults for this machine only where the file has no value, so a server owner's
	 * values stay.
	 */
	public static void registerMySQLConfig(){
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		cfg.addDefault("host", "localhost");
		cfg.addDefault("port", 3306);
		cfg.addDefault("database", "oneline");
		cfg.addDefault("user", "oneline");
		cfg.addDefault("password", "oneline");
		cfg.options().copyDefaults(true);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each instance replaces the static con. A failed attempt is only reported on the console and
	 * leaves con as it was.
	 */
	public MySQL(){
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		try {
			// The file is read again here, so edits made after registerMySQLConfig are used.
			con = DriverManager.getConnection("jdbc:mysql://" + cfg.getString("host") + ":" + cfg.getInt("port") + "/" + cfg.getString("database"), cfg.getString("user"), cfg.getString("password"));
			Bukkit.getServer().getConsoleSender().sendMessage(Main.prefix + "§aMySQL verbunden§8.");
		} catch (SQLException e) {
			Bukkit.getServer().getConsoleSender().sendMessage(Main.prefix + "§cMySQL konnte nicht verbinden§8: §e" + e.getMessage());
		}
	}
	
	/**
	 * qry runs exactly as given, with no parameters bound.
	 */
	public void update(String qry){
		try (PreparedStatement ps = con.prepareStatement(qry)) {
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 1 is the player with the most points; players with as many points share a place.
	 */
	public static int getRank(String uuid){
		try (PreparedStatement ps = con.prepareStatement("SELECT COUNT(*) FROM oneline WHERE POINTS > ?")) {
			// getPoints creates a missing row, so an unknown player counts with 0 points. With
			// points 50, 40 and 10, the player with 40 has one above and gets 2.
			ps.setInt(1, SQLStats.getPoints(uuid));
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getInt(1) + 1;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// 0 only when the query failed, since real ranks start at 1.
		return 0;
	}

}
