package me.valravan.fluxapi.util;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.inventory.meta.ItemMeta;

/**
 * The client shows custom names and lore in italics unless told otherwise.
 */
public final class UnItalic {

    private UnItalic() {}

    /**
     * Text that sets italic itself keeps it. Returns the same meta.
     */
    public static ItemMeta removeItalicFromMeta(ItemMeta meta) {
        if (meta.displayName() != null) {
            meta.displayName(removeItalic(meta.displayName()));
        }
        List<Component> lore = meta.lore();
        if (lore != null) {
            meta.lore(lore.stream().map(UnItalic::removeItalic).toList());
        }
        return meta;
    }

    private static Component removeItalic(Component component) {
        return component.decorationIfAbsent(TextDecoration.ITALIC, TextDecoration.State.FALSE);
    }
}
