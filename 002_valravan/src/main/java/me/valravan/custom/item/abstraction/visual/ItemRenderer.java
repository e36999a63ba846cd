/*
 * Writes a custom item's look and identity into a Bukkit ItemStack from its definition: display
 * name, lore, item flags and persistent identity data. render first creates the base stack, either
 * a custom head or a plain material, and then hands it to renderInto. renderInto edits the stack's
 * meta and sets it back on the stack once, at the end.
 */
package me.valravan.custom.item.abstraction.visual;

import java.util.ArrayList;
import java.util.List;

import me.valravan.custom.item.abstraction.definition.ItemDefinition;
import me.valravan.custom.item.abstraction.definition.ItemVisualDefinition;
import me.valravan.custom.item.abstraction.instance.ItemInstance;
import me.valravan.custom.item.abstraction.instance.ItemPersistentData;
import me.valravan.fluxapi.util.CustomHeadCreator;
import me.valravan.fluxapi.util.UnItalic;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class ItemRenderer {

    private ItemRenderer() {}

    /**
     * The lore is built in a fixed order: stat lines first, then each ability's lore, then the
     * definition's template lines. A stat of 5 shows as "+5" and a stat of -2 as "-2".
     */
    public static void renderInto(ItemStack stack, ItemInstance instance) {
        ItemDefinition def = instance.definition();
        ItemVisualDefinition visual = def.visual();
        ItemMeta meta = stack.getItemMeta();

        // With no meta, nothing is written and the stack keeps whatever it showed before.
        if (meta == null) return;

        // Name
        meta.displayName(visual.displayName());

        // Lore
        List<Component> lore = new ArrayList<>();

        // Stats
        def.stats().forEach((key, value) -> lore.add(Component.text(key + ": " + (value.doubleValue() >= 0 ? "+" : "") + value, NamedTextColor.RED)));

        // Abilities
        def.abilities().forEach(a -> lore.addAll(a.renderLore()));

        // Template
        lore.addAll(visual.loreTemplate());

        //Give lore
        meta.lore(lore);

        // All flags are cleared before the definition's flags are added, so flags dropped from a
        // definition do not linger when an existing stack is rendered again.
        meta.removeItemFlags(ItemFlag.values());
        meta.addItemFlags(visual.itemFlags());

        // Persist identity
        ItemPersistentData.write(meta, instance);

        // The edited meta is applied only here, so every change above lands on the stack together.
        stack.setItemMeta(UnItalic.removeItalicFromMeta(meta));
    }

    public static ItemStack render(ItemInstance instance) {
        ItemVisualDefinition visual = instance.definition().visual();
        // The head texture is read only when the visual is a head; other items use the plain
        // material.
        ItemStack stack = visual.isHead() ? CustomHeadCreator.createCustomHead(visual.headTexture().get())
                : new ItemStack(visual.material());
        renderInto(stack, instance);
        return stack;
    }
}
