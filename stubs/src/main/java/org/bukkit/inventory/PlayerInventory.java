// Stand-in for Bukkit 1.8.8 (see README, stubs/): only the members that OneLine calls.
package org.bukkit.inventory;

public interface PlayerInventory {

	ItemStack[] getContents();

	void setItem(int index, ItemStack item);

	void setArmorContents(ItemStack[] items);

	void clear();
}
