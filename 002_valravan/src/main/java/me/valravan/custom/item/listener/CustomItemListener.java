/*
 * Bukkit listener that turns player events into ability dispatches through the shared dispatch
 * service, passing the player, the item, an ability trigger and the original event. Pickups
 * dispatch once for every inventory slot, and interactions dispatch once for the item in the
 * event. Joining runs a migration over the player instead.
 */
package me.valravan.custom.item.listener;

import io.papermc.paper.event.player.PlayerPickBlockEvent;

import me.valravan.custom.item.abstraction.ability.AbilityTrigger;
import me.valravan.custom.item.abstraction.migration.MigrationService;
import me.valravan.custom.item.abstraction.runtime.AbilityDispatchService;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAttemptPickupItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class CustomItemListener implements Listener {
    private final AbilityDispatchService dispatchService;

    public CustomItemListener(AbilityDispatchService dispatchService) {
        this.dispatchService = dispatchService;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // A new migration service is built for each join, so it carries no state from one join to
        // the next.
        MigrationService migrationService = new MigrationService();
        migrationService.migratePlayer(player);
    }

    @EventHandler
    public void onItemPickUp(PlayerAttemptPickupItemEvent event) {
        Player player = event.getPlayer();
        AbilityTrigger trigger = AbilityTrigger.ON_PICKUP;

        // Every slot is passed, including empty ones, which Bukkit returns as null. A full
        // inventory dispatches every stored item on one pickup attempt.
        for (ItemStack item : player.getInventory().getContents()) {
            dispatchService.dispatch(player,item,trigger, event);
        }
    }


    @EventHandler
    public void onMiddleClick(PlayerPickBlockEvent event) {

    }



    @EventHandler
    public void onAction(PlayerInteractEvent event) {
        // Actions other than the four clicks, such as physical ones, give a null trigger, and
        // dispatch is still called with it.
        AbilityTrigger trigger = switch(event.getAction()) {
            case RIGHT_CLICK_AIR -> AbilityTrigger.RIGHT_CLICK_AIR;
            case LEFT_CLICK_AIR -> AbilityTrigger.LEFT_CLICK_AIR;
            case RIGHT_CLICK_BLOCK -> AbilityTrigger.RIGHT_CLICK_BLOCK;
            case LEFT_CLICK_BLOCK -> AbilityTrigger.LEFT_CLICK_BLOCK;
            default -> null;
        };

        // The event's item is null when the hand is empty.
        dispatchService.dispatch(event.getPlayer(),event.getItem(), trigger, event);
    }

}
