// Stand-in for Bukkit 1.8.8 (see README, stubs/): only the members that OneLine calls.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

	boolean copyDefaults;

	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	/**
	 * The stand-in writes no header, so there is none to copy.
	 */
	public FileConfigurationOptions copyHeader(boolean value) {
		return this;
	}
}
