/*
 * Handles a sack item for two triggers. A right-click opens a GUI for the player's Sack
 * sub-profile. A pickup of a material registered for this sack's type is moved into the sack while
 * auto-pickup is on. The sack is looked up from the profile_id and sack_type parameters on every
 * call.
 */
package me.valravan.custom.item.concrete.ability;

import me.valravan.custom.item.abstraction.ability.AbilityContext;
import me.valravan.custom.item.abstraction.ability.AbilityTrigger;
import me.valravan.custom.item.abstraction.handling.AbilityHandler;
import me.valravan.custom.item.abstraction.handling.ResolvedParams;
import me.valravan.fluxapi.FluxService;
import me.valravan.fluxapi.profile.ProfileManager;
import me.valravan.profile.data.sacks.Sack;
import me.valravan.profile.data.sacks.SackRegistry;
import me.valravan.profile.data.sacks.SackType;
import me.valravan.profile.data.sacks.gui.SackGUI;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerAttemptPickupItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class SackAbility implements AbilityHandler {

    @Override
    public void execute(AbilityContext context, ResolvedParams params) {
        Player player = context.player();
        String profileId = params.getString("profile_id");
        // Enum valueOf throws IllegalArgumentException if sack_type is not an exact constant name.
        SackType type = SackType.valueOf(params.getString("sack_type"));
        ProfileManager profileManager = FluxService.get(ProfileManager.class);
        Sack sack = profileManager.getSubProfile(player.getUniqueId(), profileId, Sack.class);

        if(context.trigger().isSubTypeOf(AbilityTrigger.RIGHT_CLICK)) {
            PlayerInteractEvent event = (PlayerInteractEvent) context.event();
            event.setCancelled(true);
            player.playSound(player.getLocation(), Sound.ITEM_BUNDLE_DROP_CONTENTS, 1f, 1f);
            SackGUI gui = new SackGUI(player, sack);
            gui.openWithListener(player);
        }

        if(context.trigger().isSubTypeOf(AbilityTrigger.ON_PICKUP)) {
            // Any other event type under this trigger is ignored.
            if(!(context.event() instanceof PlayerAttemptPickupItemEvent event)) return;

            // A pickup already cancelled elsewhere is left alone.
            if(event.isCancelled()) return;

            ItemStack itemStack = event.getItem().getItemStack();

            if(!SackRegistry.getRegisteredType(type).containsKey(itemStack.getType())) return;

            if(!sack.isAutoPickUpEnabled()) return;

            // leftOver is the part that did not fit. For example, if 64 are picked up and 40 fit,
            // leftOver is 24: the ground stack shrinks to 24 and the normal pickup goes ahead with
            // those.
            int leftOver = sack.addItemStack(itemStack);

            player.playSound(player.getLocation(), Sound.ITEM_BUNDLE_INSERT, 1f, 1f);

            // When everything fits, the pickup is cancelled and the item entity is removed, so the
            // items reach only the sack.
            if(leftOver <= 0) {
                event.setCancelled(true);
                event.getItem().remove();
            }else {
                itemStack.setAmount(leftOver);
            }
        }

    }
}
