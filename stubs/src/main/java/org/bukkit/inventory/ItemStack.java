// Stand-in for the Paper API: a stack of items with its meta; the meta is copied in and out, as Paper does.
package org.bukkit.inventory;

import java.util.Objects;
import java.util.stream.Collectors;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean isEmpty() {
        return type == Material.AIR || amount <= 0;
    }

    public ItemMeta getItemMeta() {
        if (type == Material.AIR) {
            return null;
        }
        // Only player heads get a meta subclass; Paper gives type-specific meta for many other
        // materials.
        return meta != null ? meta.clone() : type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    public boolean isSimilar(ItemStack other) {
        // A stack given an empty meta is not similar to one with none; Paper treats the two alike.
        return other != null && type == other.type && Objects.equals(meta, other.meta);
    }

    public ItemStack withType(Material type) {
        ItemStack stack = clone();
        stack.type = type;
        return stack;
    }

    @Override
    public ItemStack clone() {
        ItemStack stack = new ItemStack(type, amount);
        stack.setItemMeta(meta);
        return stack;
    }

    @Override
    public String toString() {
        String text = type + " x" + amount;
        if (meta != null) {
            PlainTextComponentSerializer plain = PlainTextComponentSerializer.plainText();
            text += meta.displayName() == null ? "" : " \"" + plain.serialize(meta.displayName()) + "\"";
            text += meta.lore() == null ? "" : meta.lore().stream().map(plain::serialize)
                    .collect(Collectors.joining(" | ", " [", "]"));
        }
        return text;
    }
}
