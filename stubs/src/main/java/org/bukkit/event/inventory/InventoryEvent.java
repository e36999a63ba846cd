// Stand-in for the Paper API: an event about a player's open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;

public abstract class InventoryEvent extends Event {
    /**
     * Shared by all subclasses here; Paper gives click and close events their own.
     */
    private static final HandlerList HANDLERS = new HandlerList();
    protected final Player player;
    private final Inventory inventory;

    protected InventoryEvent(Player player, Inventory inventory) {
        this.player = player;
        this.inventory = inventory;
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
