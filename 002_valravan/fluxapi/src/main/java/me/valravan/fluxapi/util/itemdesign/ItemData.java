package me.valravan.fluxapi.util.itemdesign;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

/**
 * Whole numbers kept in an item's persistent data, under keys of the plugin given to init.
 */
public final class ItemData {
    private static Plugin plugin;

    private ItemData() {}

    public static void init(Plugin plugin) {
        ItemData.plugin = plugin;
    }

    public static void setInt(ItemStack item, String key, int value) {
        ItemMeta meta = item.getItemMeta();
        meta.getPersistentDataContainer().set(new NamespacedKey(plugin, key), PersistentDataType.INTEGER, value);
        item.setItemMeta(meta);
    }

    /**
     * Items without meta, such as air, and items without the key give the default.
     */
    public static int getInt(ItemStack item, String key, int defaultValue) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return defaultValue;
        return meta.getPersistentDataContainer().getOrDefault(new NamespacedKey(plugin, key), PersistentDataType.INTEGER, defaultValue);
    }
}
