// Stand-in for Bukkit 1.8.8 (see README, stubs/): only the members that OneLine calls.
package org.bukkit;

public enum Material {
	AIR, STONE, SANDSTONE, STICK
}
