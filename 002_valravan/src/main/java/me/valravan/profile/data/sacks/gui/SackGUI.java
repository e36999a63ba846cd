/*
 * Fills a 27-slot view with one item per stored material, from slot 0 upward. The order follows
 * the sack's LinkedHashMap, which is insertion order, and each item shows the material's name and
 * its stored count.
 */
package me.valravan.profile.data.sacks.gui;

import java.util.Map;

import me.valravan.fluxapi.util.gui.CustomGUI;
import me.valravan.profile.data.sacks.Sack;

import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * Shows each material in the sack with the amount stored.
 */
public class SackGUI extends CustomGUI {

    public SackGUI(Player player, Sack sack) {
        super(27, "&8" + player.getName() + "'s Sack");
        int slot = 0;
        for (Map.Entry<Material, Integer> entry : sack.getAmounts().entrySet()) {
            inventory.setItem(slot++, createItem(entry.getKey(), "&e" + entry.getKey(), "&7Stored: " + entry.getValue()));
        }
    }
}
