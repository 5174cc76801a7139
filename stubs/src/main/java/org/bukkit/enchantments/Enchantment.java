// Stand-in for Bukkit 1.8.8 (see README, stubs/): only the members that OneLine calls.
package org.bukkit.enchantments;

public class Enchantment {

	public static final Enchantment KNOCKBACK = new Enchantment("KNOCKBACK");

	private final String name;

	private Enchantment(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
