/*
 * Immutable record that bundles the player, item instance, item stack, Bukkit event and trigger
 * for an ability activation.
 */
package me.valravan.custom.item.abstraction.ability;

import me.valravan.custom.item.abstraction.instance.ItemInstance;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public record AbilityContext(
        Player player,
        ItemInstance itemInstance,
        ItemStack itemStack,
        Event event,
        AbilityTrigger trigger
) {
}
