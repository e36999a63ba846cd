/*
 * Holds the plugin and, once invoke is called, registers this object with the Bukkit plugin
 * manager for that plugin.
 */
package io.github.lannoria.pagination;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

/**
 * Listener of the paginated inventories.
 */
public class InventoryManager implements Listener {

    private final Plugin plugin;

    public InventoryManager(@NotNull Plugin plugin) {
        this.plugin = plugin;
    }

    public void invoke() {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }
}
