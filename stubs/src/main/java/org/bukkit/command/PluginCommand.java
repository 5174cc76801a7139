// Stand-in for Bukkit 1.8.8 (see README, stubs/): only the members that OneLine calls.
package org.bukkit.command;

public final class PluginCommand extends Command {

	private CommandExecutor executor;

	public PluginCommand(String name, String usageMessage) {
		super(name, usageMessage);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/**
	 * Null without setExecutor, whereas Bukkit's falls back to the owning plug-in.
	 */
	public CommandExecutor getExecutor() {
		return executor;
	}
}
