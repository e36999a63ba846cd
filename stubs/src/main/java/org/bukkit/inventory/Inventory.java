// Stand-in for the Paper API: slots of items with a holder and a title.
package org.bukkit.inventory;

import java.util.HashMap;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public class Inventory {
    private final Component title;
    private ItemStack[] contents;

    public Inventory(int size, Component title) {
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public ItemStack getItem(int index) {
        return index >= 0 && index < contents.length ? contents[index] : null;
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void setContents(ItemStack[] items) {
        contents = items.clone();
    }

    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i].clone();
            // Slots are tried in order and an empty one takes the whole rest at once; Paper fills
            // partial stacks first and caps every slot at the item's own maximum stack size, not
            // 64.
            for (int slot = 0; slot < contents.length && item.getAmount() > 0; slot++) {
                if (contents[slot] == null || contents[slot].isEmpty()) {
                    contents[slot] = item.clone();
                    item.setAmount(0);
                } else if (contents[slot].isSimilar(item) && contents[slot].getAmount() < 64) {
                    int moved = Math.min(64 - contents[slot].getAmount(), item.getAmount());
                    contents[slot].setAmount(contents[slot].getAmount() + moved);
                    item.setAmount(item.getAmount() - moved);
                }
            }
            if (item.getAmount() > 0) {
                leftover.put(i, item);
            }
        }
        return leftover;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(title == null ? "inventory" : "\"" + PlainTextComponentSerializer.plainText().serialize(title) + "\"");
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] != null) {
                text.append("\n  slot ").append(slot).append(": ").append(contents[slot]);
            }
        }
        return text.toString();
    }
}
