// Stand-in for a Spigot 1.8.8 server (see README, stubs/): a plain host that lets OneLine run.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * Holds the type of every block that is not air.
 */
public class CraftWorld implements World {

	private final String name;
	private final Map<String, Material> blocks = new HashMap<>();
	private Location spawn = new Location(this, 0, 64, 0);

	public CraftWorld(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Block getBlockAt(int x, int y, int z) {
		String key = x + " " + y + " " + z;
		return new Block() {

			@Override
			public Material getType() {
				return blocks.getOrDefault(key, Material.AIR);
			}

			@Override
			public void setType(Material type) {
				blocks.put(key, type);
			}

			@Override
			public Location getLocation() {
				return new Location(CraftWorld.this, x, y, z);
			}
		};
	}

	@Override
	public Location getSpawnLocation() {
		return spawn.clone();
	}

	@Override
	public boolean setSpawnLocation(int x, int y, int z) {
		spawn = new Location(this, x, y, z);
		return true;
	}
}
