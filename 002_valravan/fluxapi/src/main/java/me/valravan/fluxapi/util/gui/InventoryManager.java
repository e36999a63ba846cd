package me.valravan.fluxapi.util.gui;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Remembers the GUI each player has open and routes the clicks in it. Register once per plugin.
 */
public final class InventoryManager implements Listener {
    private static final Map<UUID, CustomGUI> openGuis = new HashMap<>();

    private InventoryManager() {}

    public static void register(JavaPlugin plugin) {
        plugin.getServer().getPluginManager().registerEvents(new InventoryManager(), plugin);
    }

    /**
     * Opening closes the inventory open before, so the GUI is recorded after the close event.
     */
    public static void openFor(Player player, CustomGUI gui) {
        player.openInventory(gui.getInventory());
        openGuis.put(player.getUniqueId(), gui);
    }

    /**
     * Clicks in any other inventory are left alone. Clicks in the GUI never move an item.
     */
    @EventHandler
    public void onClick(InventoryClickEvent event) {
        CustomGUI gui = openGuis.get(event.getWhoClicked().getUniqueId());
        if (gui == null || event.getInventory() != gui.getInventory()) return;
        event.setCancelled(true);
        gui.onClick(event);
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        openGuis.remove(event.getPlayer().getUniqueId());
    }
}
