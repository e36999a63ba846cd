// Stand-in for the Paper API: a player clicks a slot of the open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private final int slot;
    private boolean cancelled;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    public InventoryClickEvent(Player player, Inventory inventory, int slot) {
        super(player, inventory);
        this.slot = slot;
    }

    /**
     * Paper returns a HumanEntity here, not necessarily a Player.
     */
    public Player getWhoClicked() {
        return player;
    }

    public int getSlot() {
        return slot;
    }
}
