// Stand-in for Bukkit 1.8.8 (see README, stubs/): only the members that OneLine calls.
package org.bukkit.command;

public abstract class Command {

	private final String name;
	private final String usageMessage;

	protected Command(String name, String usageMessage) {
		this.name = name;
		this.usageMessage = usageMessage;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usageMessage;
	}
}
