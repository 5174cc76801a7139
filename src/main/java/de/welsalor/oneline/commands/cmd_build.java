/*
 * Toggles a player with the oneline.build permission in and out of build mode. Membership in the
 * shared Main.Build set decides the direction: a listed player is removed and put in survival, and
 * an unlisted one is added and put in creative.
 */
package de.welsalor.oneline.commands;

import de.welsalor.oneline.main.Main;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class cmd_build implements CommandExecutor{
	

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			// Only a Player has a game mode and can be stored in Main.Build, so other senders stop
			// here.
			if(!(sender instanceof Player)){
				sender.sendMessage(Main.prefix + "Du musst ein Spieler sein!");
				return true;
			}
			Player p = (Player)sender;
			if(p.hasPermission("oneline.build")){
				// The set holds Player objects, so the toggle depends on the same Player instance
				// being passed on each call.
				if(Main.Build.contains(p)){
					p.sendMessage(Main.prefix + "\u00A77Du bist nicht mehr \u00A7aBuild \u00A77Modus");
					p.setGameMode(GameMode.SURVIVAL);
					Main.Build.remove(p);
				}else{
					Main.Build.add(p);
					p.sendMessage(Main.prefix + "\u00A77Du bist nun im \u00A7aBuild \u00A77Modus");
					p.setGameMode(GameMode.CREATIVE);
				
				}
			}else{
				p.sendMessage(Main.prefix + "§cDazu hast du keine Rechte§8.");
			}
		return true;
	}

}
