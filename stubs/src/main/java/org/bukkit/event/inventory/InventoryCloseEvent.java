// Stand-in for the Paper API: a player closes the open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent extends InventoryEvent {
    public InventoryCloseEvent(Player player, Inventory inventory) {
        super(player, inventory);
    }

    public Player getPlayer() {
        return player;
    }
}
