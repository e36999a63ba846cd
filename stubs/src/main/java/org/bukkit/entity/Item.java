// Stand-in for the Paper API: an item lying on the ground.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Item {
    private final ItemStack stack;
    private boolean removed;

    public Item(ItemStack stack) {
        this.stack = stack;
    }

    public ItemStack getItemStack() {
        return stack;
    }

    public void remove() {
        removed = true;
    }

    public boolean isDead() {
        return removed;
    }
}
