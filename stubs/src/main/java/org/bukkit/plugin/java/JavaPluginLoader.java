// Stand-in for Bukkit 1.8.8 (see README, stubs/): only the members that OneLine calls.
package org.bukkit.plugin.java;

import java.io.File;

/**
 * Creates the main class that plugin.yml names; its files live in plugins/NAME.
 */
public final class JavaPluginLoader {

	public static JavaPlugin loadPlugin(String main, String name) throws ReflectiveOperationException {
		JavaPlugin plugin = Class.forName(main).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File("plugins", name);
		return plugin;
	}
}
