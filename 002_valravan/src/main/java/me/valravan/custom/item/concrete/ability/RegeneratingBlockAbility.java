/*
 * An op-only tool that toggles whether the clicked block regenerates. If the block is not yet in
 * the registry, it is registered with the regen_time parameter; if it is already there, it is
 * unregistered. The interact event is cancelled first, so the click never acts normally.
 */
package me.valravan.custom.item.concrete.ability;

import me.valravan.custom.block.registry.BlockRegistry;
import me.valravan.custom.item.abstraction.ability.AbilityContext;
import me.valravan.custom.item.abstraction.handling.AbilityHandler;
import me.valravan.custom.item.abstraction.handling.ResolvedParams;
import me.valravan.fluxapi.FluxService;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;

public class RegeneratingBlockAbility implements AbilityHandler {

    @Override
    public void execute(AbilityContext context, ResolvedParams params) {
        PlayerInteractEvent event = (PlayerInteractEvent) context.event();
        event.setCancelled(true);

        Player player = context.player();

        // The player is taken from the ability context, not from the event.
        if(!player.isOp()) {
            player.sendMessage("§cYou are not allowed to use this! How did you even get this item?");
            return;
        }

        if(event.getClickedBlock() == null) {
            player.sendMessage("§cNo block found to convert!");
            return;
        }

        Block clicked = event.getClickedBlock();
        // Sets the block to its own type with physics updates off, which replaces its block data
        // with that type's default.
        clicked.setType(clicked.getType(), false);

        BlockRegistry registry = FluxService.get(BlockRegistry.class);

        // Membership decides the direction, so clicking the same block twice restores it to a
        // normal block.
        if(!registry.contains(clicked)) {
            registry.register(clicked, params.getInt("regen_time"));
            player.sendMessage("Turned into regenerating block!");
        }else {
            registry.unregister(clicked);
            player.sendMessage("Turned into a normal block again!");
        }
    }
}
