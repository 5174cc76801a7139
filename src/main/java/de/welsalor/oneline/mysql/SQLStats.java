/*
 * Reads and writes single integer columns of a player's row in the oneline table over the shared
 * MySQL.con, which must be connected first. Every read goes through get, which inserts a zero row
 * when none exists. Every write calls get before its UPDATE so that the row is there to update.
 * The add and remove methods read the current value and write the sum back, as two separate
 * statements.
 */
package de.welsalor.oneline.mysql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The columns of the oneline table by UUID. A player with no row counts 0 everywhere and gets his
 * row the first time he is read or written.
 */
public class SQLStats {
	
	/**
	 * Returns the value, or 0 when the query fails or a fresh row had to be inserted; column is
	 * pasted into the SQL text, and every caller here passes a fixed column name.
	 */
	private static Integer get(String uuid, String column){
		try (PreparedStatement ps = MySQL.con.prepareStatement("SELECT " + column + " FROM oneline WHERE UUID = ?")) {
			ps.setString(1, uuid);
			ResultSet rs = ps.executeQuery();
			if(rs.next()){
				return rs.getInt(1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}
		try (PreparedStatement ps = MySQL.con.prepareStatement("INSERT INTO oneline(UUID, KILLS, DEATHS, WINS, PLAYED, POINTS) VALUES (?, 0, 0, 0, 0, 0)")) {
			ps.setString(1, uuid);
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	private static void set(String uuid, String column, int value){
		get(uuid, column);
		try (PreparedStatement ps = MySQL.con.prepareStatement("UPDATE oneline SET " + column + " = ? WHERE UUID = ?")) {
			ps.setInt(1, value);
			ps.setString(2, uuid);
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public static Integer getKills(String uuid){
		return get(uuid, "KILLS");
	}
	
	public static Integer getDeaths(String uuid){
		return get(uuid, "DEATHS");
	}
	
	public static Integer getWins(String uuid){
		return get(uuid, "WINS");
	}
	
	public static Integer getPlayed(String uuid){
		return get(uuid, "PLAYED");
	}
	
	public static Integer getPoints(String uuid){
		return get(uuid, "POINTS");
	}
	
	public static void setKills(String uuid, int kills){
		set(uuid, "KILLS", kills);
	}
	
	public static void setDeaths(String uuid, int deaths){
		set(uuid, "DEATHS", deaths);
	}
	
	public static void setWins(String uuid, int wins){
		set(uuid, "WINS", wins);
	}
	
	public static void setPlayed(String uuid, int played){
		set(uuid, "PLAYED", played);
	}
	
	public static void addKills(String uuid, int kills){
		setKills(uuid, getKills(uuid) + kills);
	}
	
	public static void addPoints(String uuid, int points){
		set(uuid, "POINTS", getPoints(uuid) + points);
	}
	
	public static void removePoints(String uuid, int points){
		// For example, removePoints(u, 3) on 40 points stores 37; nothing keeps the total from
		// going below zero.
		addPoints(uuid, -points);
	}

}
