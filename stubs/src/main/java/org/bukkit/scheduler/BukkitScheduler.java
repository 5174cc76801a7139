// Stand-in for Bukkit 1.8.8 (see README, stubs/): only the members that OneLine calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

	BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);

	BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);

	int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

	void cancelTask(int taskId);

	void cancelTasks(Plugin plugin);
}
