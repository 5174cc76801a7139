// Stand-in for Bukkit 1.8.8 (see README, stubs/): only the members that OneLine calls.
package org.bukkit.scoreboard;

public interface Objective {

	void setDisplayName(String displayName);

	void setDisplaySlot(DisplaySlot slot);

	Score getScore(String entry);
}
