/*
 * Implements a two-click claim tool. The first block click stores a corner for the player. The
 * second click builds a Claim from both corners in the first corner's world. It then checks the
 * claim against the configured block limit and against existing claims, and if both pass it
 * registers the claim with the claim manager and with the clan. Corner state is kept per player
 * UUID on this handler instance. The interact event is always cancelled.
 */
package me.valravan.custom.item.concrete.ability;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.valravan.clans.Clan;
import me.valravan.clans.ClanManager;
import me.valravan.clans.ClanModule;
import me.valravan.clans.claim.Claim;
import me.valravan.clans.claim.ClaimManager;
import me.valravan.custom.item.abstraction.ability.AbilityContext;
import me.valravan.custom.item.abstraction.handling.AbilityHandler;
import me.valravan.custom.item.abstraction.handling.ResolvedParams;
import me.valravan.fluxapi.FluxService;
import me.valravan.main.BazaarFlux;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;

public class ClaimToolAbility implements AbilityHandler {
    /**
     * Holds a player's entry only between the first and second click. The second click removes it
     * even when the claim is then rejected, so a rejected claim starts again from a new first
     * corner.
     */
    private final Map<UUID, Location> firstCorner = new HashMap<>();


    /**
     * Only X and Z from the two corners are used, in click order, and the world comes from the
     * first corner alone.
     */
    private Claim createClaim(Clan clan, Location first, Location second) {
        return new Claim(
                clan.getId(),
                first.getWorld().getName(),
                first.getBlockX(),
                second.getBlockX(),
                first.getBlockZ(),
                second.getBlockZ()
        );
    }

    /**
     * The new claim's volume is added to the clan's current use and compared with
     * claims.max-blocks. For example, with a limit of 1000, use of 900 and a volume of 150, the
     * total is 1050 and the claim is refused. A total of exactly 1000 is allowed. If the key is
     * missing, Bukkit's getInt returns 0, so any claim with a positive volume is refused.
     */
    private boolean hasEnoughClaimSpace(Player player, Clan clan, Claim claim) {
        int maxBlocks = FluxService.get(BazaarFlux.class).getConfig().getInt("claims.max-blocks");
        // After claim is made
        int usedAfterClaim = clan.getUsedBlocks() + claim.getVolume();
        if (usedAfterClaim > maxBlocks) {
            player.sendMessage("§cClaim too large. Current use of space: "+clan.getUsedBlocks()+"/"+maxBlocks);
            return false;
        }
        return true;
    }

    /**
     * Returns true for any overlap. The player gets a message only when the owning clan can still
     * be found; otherwise the claim is refused without a message.
     */
    private boolean isOverlapping(Player player, ClanModule module, ClanManager clanManager, ClaimManager claimManager, Claim claim) {
        Claim overlapping = claimManager.overlaps(claim);

        if (overlapping == null) return false;

        Clan otherClan = clanManager.getClanById(overlapping.getClanId());

        if (otherClan != null) {
            module.sendText(
                    player,
                    Component.text(
                            "This area overlaps with land claimed by Clan "
                                    + otherClan.getName() + ".",
                            NamedTextColor.RED
                    )
            );
        }

        return true;
    }

    @Override
    public void execute(AbilityContext context, ResolvedParams params) {
        PlayerInteractEvent event = (PlayerInteractEvent) context.event();
        // The event is cancelled before the null-block check, so clicks in the air are cancelled
        // too.
        event.setCancelled(true);
        Block block = event.getClickedBlock();
        if(block == null) return;

        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();

        Location clickedLocation = block.getLocation();
        ClanModule clanModule = FluxService.get(ClanModule.class);
        ClanManager clanManager = FluxService.get(ClanManager.class);
        ClaimManager claimManager = FluxService.get(ClaimManager.class);

        Clan clan = clanManager.getMyClan(playerId);

        // The clan is checked before a corner is stored, so a player without a clan never gets an
        // entry in the map.
        if(clan == null) {
            clanModule.sendText(player, Component.text("Join a clan first!", NamedTextColor.RED));
            return;
        }

        if(!firstCorner.containsKey(playerId)) {
            firstCorner.put(playerId, clickedLocation);
            clanModule.sendText(player, Component.text("First corner of your claim set.", NamedTextColor.GREEN));
            return;
        }

        // remove returns the stored corner and clears it in one step.
        Location first = firstCorner.remove(playerId);
        Claim claim = createClaim(clan, first, clickedLocation);

        // The size check runs before the overlap check, so a claim that is both too large and
        // overlapping only reports the size problem.
        if(!hasEnoughClaimSpace(player, clan, claim)) return;
        if (isOverlapping(player, clanModule, clanManager, claimManager, claim)) return;

        claimManager.registerClaim(claim);
        clan.addClaim(claim);

        clanModule.sendText(player, Component.text("Second corner set.", NamedTextColor.GREEN));
        clanModule.sendText(player, Component.text("Claim created.", NamedTextColor.GREEN));
    }
}
