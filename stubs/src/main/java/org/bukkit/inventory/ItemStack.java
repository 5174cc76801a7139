// Stand-in for Bukkit 1.8.8 (see README, stubs/): only the members that OneLine calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private final int amount;
	private Meta meta = new Meta();

	/**
	 * The damage argument is ignored here, while Bukkit keeps it as the item's durability.
	 */
	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	/**
	 * A copy: changes show on the item once setItemMeta hands it back.
	 */
	public ItemMeta getItemMeta() {
		return meta.copy();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = ((Meta) itemMeta).copy();
		return true;
	}

	@Override
	public String toString() {
		return type + " x" + amount + (meta.name == null ? "" : " \"" + meta.name + "\"") + (meta.lore == null ? "" : " lore " + meta.lore) + meta.enchants.entrySet().stream().map(e -> " " + e.getKey().getName() + " " + e.getValue()).reduce("", String::concat);
	}

	private static class Meta implements ItemMeta {

		String name;
		List<String> lore;
		Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

		Meta copy() {
			Meta m = new Meta();
			m.name = name;
			m.lore = lore == null ? null : new ArrayList<>(lore);
			m.enchants.putAll(enchants);
			return m;
		}

		@Override
		public void setDisplayName(String name) {
			this.name = name;
		}

		@Override
		public void setLore(List<String> lore) {
			this.lore = lore;
		}

		@Override
		public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
			// The level and ignoreLevelRestriction are not checked here, unlike Bukkit, which can
			// refuse a level outside the enchantment's limits.
			return enchants.put(ench, level) == null;
		}
	}
}
