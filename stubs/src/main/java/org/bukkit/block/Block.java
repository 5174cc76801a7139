// Stand-in for Bukkit 1.8.8 (see README, stubs/): only the members that OneLine calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {

	Material getType();

	void setType(Material type);

	Location getLocation();
}
