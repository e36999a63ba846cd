/*
 * Runs when the snowball item's ability fires, cancelling the triggering event if it is
 * cancellable and keeping a snowball count in the item's stored data. Each use takes one snowball,
 * and an empty item is refilled. The new count is printed and the player's inventory is resent.
 */
package me.valravan.custom.item.concrete.ability;

import me.valravan.custom.item.abstraction.ability.AbilityContext;
import me.valravan.custom.item.abstraction.handling.AbilityHandler;
import me.valravan.custom.item.abstraction.handling.ResolvedParams;
import me.valravan.fluxapi.util.itemdesign.ItemData;

import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

public class SnowBallShooterAbility implements AbilityHandler {
    @Override
    public void execute(AbilityContext context, ResolvedParams params) {
        if (context.event() instanceof Cancellable cancellable) {
            cancellable.setCancelled(true);
        }

        ItemStack item = context.itemStack();
        // The maximum is written as 100 on every use, but nothing here caps the count against it.
        ItemData.setInt(item,"maxSnowballs",100);
        // A missing value reads as 0, so the first use of a new item refills it to 10. An item
        // holding 3 is left with 2.
        int snowballs = ItemData.getInt(item, "snowballs", 0);
        // An empty item is refilled, otherwise one snowball is used up
        if (snowballs <= 0) {
            snowballs = 10;
        } else {
            snowballs--;
        }

        ItemData.setInt(item,"snowballs",snowballs);
        System.out.println("Snowballs: " + ItemData.getInt(item,"snowballs",0));
        // Resends the inventory so the client sees the changed item data.
        context.player().updateInventory();
    }
}
