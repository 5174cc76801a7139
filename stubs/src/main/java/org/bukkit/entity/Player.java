// Stand-in for Bukkit 1.8.8 (see README, stubs/): only the members that OneLine calls.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends Entity, CommandSender {

	Player getKiller();

	void setHealth(double health);

	void setMaxHealth(double health);

	void setFoodLevel(int value);

	PlayerInventory getInventory();

	void setGameMode(GameMode mode);

	void setPlayerListName(String name);

	void kickPlayer(String message);

	boolean performCommand(String command);

	void playSound(Location location, Sound sound, float volume, float pitch);

	void hidePlayer(Player player);

	void showPlayer(Player player);

	void setAllowFlight(boolean flight);

	void setFlying(boolean value);

	void setFlySpeed(float value);

	void setScoreboard(Scoreboard scoreboard);

	Spigot spigot();

	class Spigot {

		public void respawn() {
			throw new UnsupportedOperationException("Not supported yet.");
		}
	}
}
