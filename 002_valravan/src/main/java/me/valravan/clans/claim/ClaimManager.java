package me.valravan.clans.claim;

import java.util.ArrayList;
import java.util.List;

import me.valravan.clans.Clan;
import me.valravan.clans.ClanManager;
import me.valravan.fluxapi.FluxService;

/**
 * Every claim of every clan, to find overlaps across clans.
 */
public class ClaimManager {
    private final List<Claim> claims = new ArrayList<>();

    public void registerClaim(Claim claim) {
        claims.add(claim);
    }

    /**
     * The first claim in the same world sharing at least one block with the given one, else null.
     */
    public Claim overlaps(Claim claim) {
        return claims.stream()
                .filter(other -> other.getWorld().equals(claim.getWorld())
                        && other.getMinX() <= claim.getMaxX() && claim.getMinX() <= other.getMaxX()
                        && other.getMinZ() <= claim.getMaxZ() && claim.getMinZ() <= other.getMaxZ())
                .findFirst().orElse(null);
    }

    public void removeClaims(Clan clan) {
        claims.removeAll(clan.getClaims());
    }

    public void removeAllClaims() {
        claims.clear();
        FluxService.get(ClanManager.class).getClans().forEach(clan -> clan.getClaims().clear());
    }
}
