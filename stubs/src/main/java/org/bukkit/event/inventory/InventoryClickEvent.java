// Stand-in for the Paper API: a player clicks a slot of the open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private final int slot;
    private final boolean rightClick;
    private boolean cancelled;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    public InventoryClickEvent(Player player, Inventory inventory, int slot, boolean rightClick) {
        super(player, inventory);
        this.slot = slot;
        this.rightClick = rightClick;
    }

    public Player getWhoClicked() {
        return player;
    }

    public int getSlot() {
        return slot;
    }

    public ItemStack getCurrentItem() {
        return getInventory().getItem(slot);
    }

    public boolean isRightClick() {
        return rightClick;
    }
}
