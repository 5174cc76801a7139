/*
 * Shows the calling player's stored statistics from the database: kills, deaths, the kill/death
 * ratio worked out from them, ranking position, wins and points. Every value is looked up by the
 * player's UUID string through SQLStats and MySQL. Only a player without arguments gets output.
 */
package de.welsalor.oneline.commands;

import de.welsalor.oneline.main.Main;
import de.welsalor.oneline.mysql.MySQL;
import de.welsalor.oneline.mysql.SQLStats;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class stats_cmd implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	if(!(sender instanceof Player)){
		sender.sendMessage(Main.prefix + "Du musst ein Spieler sein!");	
		return true;
	}
	// With any arguments the command sends nothing and still returns true, so no usage message
	// appears.
	if(args.length == 0){
		Player p = (Player)sender;
		// Kills and deaths are read once into locals because the ratio line and the kill and death
		// lines all use them. Rank, wins and points are fetched inline.
		int kills = SQLStats.getKills(p.getUniqueId().toString());
		int tode = SQLStats.getDeaths(p.getUniqueId().toString());
		// With zero deaths the kills are divided by one; for example 7 kills and 2 deaths show 3.5.
		double kd = (double)kills/ Math.max(tode, 1);
		// Rounds the ratio to one decimal place using the default locale, so 10 kills and 3 deaths
		// show as 3.3, or 3,3 with a comma under a German locale.
		String out = String.format("%.1f", kd);
		sender.sendMessage(Main.prefix+ "\u00A77---===[ \u00A7eOneline\u00A78-\u00A7eStats \u00A77]===---");
		sender.sendMessage(Main.prefix+ "\u00A77Spieler\u00A78: \u00A7a" + p.getName());
		sender.sendMessage(Main.prefix+ "\u00A77Position im Ranking\u00A78: \u00A7a#" + MySQL.getRank(p.getUniqueId().toString()));
		sender.sendMessage(Main.prefix+ "\u00A77Kills\u00A78: \u00A7a"+ kills);
		sender.sendMessage(Main.prefix+ "\u00A77Tode\u00A78: \u00A7a" + tode);
		sender.sendMessage(Main.prefix+ "\u00A77K/D\u00A78: \u00A7a" + out);
		sender.sendMessage(Main.prefix+ "\u00A77Gewonnene Spiele\u00A78: \u00A7a" + SQLStats.getWins(p.getUniqueId().toString()));
		sender.sendMessage(Main.prefix+ "\u00A77Punkte\u00A78: \u00A7a" + SQLStats.getPoints(p.getUniqueId().toString()));
		sender.sendMessage(Main.prefix+ "\u00A77---===[ \u00A7eOneline\u00A78-\u00A7eStats \u00A77]===---");

	}
		return true;
	}
}
