// Stand-in for a Spigot 1.8.8 server (see README, stubs/): a plain host that lets OneLine run.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Time moves only when the server ticks; tasks due in one tick run in the order they were made.
 */
public class CraftScheduler implements BukkitScheduler {

	private final List<Task> tasks = new ArrayList<>();
	private int ids;
	private long currentTick;

	private static class Task implements BukkitTask {

		final int taskId;
		final Plugin owner;
		final Runnable runnable;
		final long period;
		long nextRun;

		Task(int taskId, Plugin owner, Runnable runnable, long nextRun, long period) {
			this.taskId = taskId;
			this.owner = owner;
			this.runnable = runnable;
			this.nextRun = nextRun;
			this.period = period;
		}
	}

	private Task add(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task(++ids, plugin, runnable, currentTick + Math.max(1, delay), period);
		tasks.add(task);
		return task;
	}

	@Override
	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return add(plugin, task, delay, -1);
	}

	@Override
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		return add(plugin, task, delay, period);
	}

	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return add(plugin, task, delay, period).taskId;
	}

	@Override
	public void cancelTask(int taskId) {
		tasks.removeIf(task -> task.taskId == taskId);
	}

	@Override
	public void cancelTasks(Plugin plugin) {
		tasks.removeIf(task -> task.owner == plugin);
	}

	/**
	 * A task that an earlier one of the same tick cancelled does not run.
	 */
	void tick() {
		currentTick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.nextRun == currentTick && tasks.contains(task)) {
				// A period of zero runs only once here; CraftBukkit turns it into one, so the task
				// repeats every tick.
				if (task.period > 0) {
					task.nextRun += task.period;
				} else {
					tasks.remove(task);
				}
				try {
					task.runnable.run();
				} catch (Throwable e) {
					CraftServer.error("Task #" + task.taskId + " generated an exception", e);
				}
			}
		}
	}
}
