/*
 * Builds item stacks with a display name, optionally with two lore lines and an enchantment, and
 * empties a player's inventory.
 */
package de.welsalor.oneline.utils;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Item {
	
	public static ItemStack createItem(Material material, int amount, int subid, String name){
		// subid becomes the short damage or data value, so numbers above 32767 wrap around.
		ItemStack item = new ItemStack(material, amount, (short) subid);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}
	
	public static ItemStack createItemLore2Enchant(Material material, int amount, int subid, String name, String lore1, String lore2, Enchantment enchantment, int level){
		ItemStack item = createItem(material, amount, subid, name);
		ItemMeta meta = item.getItemMeta();
		meta.setLore(Arrays.asList(lore1, lore2));
		// true lets level go past the enchantment's normal maximum.
		meta.addEnchant(enchantment, level, true);
		item.setItemMeta(meta);
		return item;
	}
	
	/**
	 * Empties the inventory and the armour slots.
	 */
	public static void clearInv(Player p){
		p.getInventory().clear();
		p.getInventory().setArmorContents(new ItemStack[4]);
	}

}
