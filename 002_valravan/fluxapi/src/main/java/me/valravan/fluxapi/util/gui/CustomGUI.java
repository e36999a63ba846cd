package me.valravan.fluxapi.util.gui;

import java.util.Arrays;

import me.valravan.fluxapi.util.UnItalic;
import me.valravan.fluxapi.util.itemdesign.LoreDesigner;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A chest GUI. While it is open through the {@link InventoryManager}, items in it cannot be moved
 * and its clicks reach {@link #onClick}.
 */
public abstract class CustomGUI implements InventoryHolder {
    protected final Inventory inventory;

    /**
     * The title may use '&' colour codes.
     */
    protected CustomGUI(int size, String title) {
        this.inventory = Bukkit.createInventory(this, size, LoreDesigner.createSingle(title));
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    public void onClick(InventoryClickEvent event) {
    }

    public void openWithListener(Player player) {
        InventoryManager.openFor(player, this);
    }

    /**
     * An item to show in the GUI; name and lore may use '&' colour codes.
     */
    protected static ItemStack createItem(Material material, String name, String... lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.displayName(LoreDesigner.createSingle(name));
        meta.lore(Arrays.stream(lore).map(LoreDesigner::createSingle).toList());
        item.setItemMeta(UnItalic.removeItalicFromMeta(meta));
        return item;
    }
}
