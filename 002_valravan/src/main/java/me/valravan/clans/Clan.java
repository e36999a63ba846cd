package me.valravan.clans;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.valravan.clans.claim.Claim;
import me.valravan.fluxapi.FluxService;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class Clan {
    private final UUID id;
    private final String name;
    private final UUID owner;
    private final Set<UUID> members = new LinkedHashSet<>();
    // Pending requests by player name, the name players type to accept them.
    private final Map<String, UUID> requests = new LinkedHashMap<>();
    private final List<Claim> claims = new ArrayList<>();

    /**
     * The owner is the first member.
     */
    public Clan(UUID id, String name, UUID owner) {
        this.id = id;
        this.name = name;
        this.owner = owner;
        members.add(owner);
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public UUID getOwnerId() {
        return owner;
    }

    /**
     * The owner's Player while they are online, else what the server remembers of them.
     */
    public OfflinePlayer getOwner() {
        return Bukkit.getOfflinePlayer(owner);
    }

    public Set<UUID> getMembers() {
        return members;
    }

    public Collection<String> getRequests() {
        return requests.keySet();
    }

    public Map<String, UUID> getRequestIds() {
        return requests;
    }

    public List<Claim> getClaims() {
        return claims;
    }

    public int getUsedBlocks() {
        return claims.stream().mapToInt(Claim::getVolume).sum();
    }

    public void addClaim(Claim claim) {
        claims.add(claim);
    }

    /**
     * Only the owner can accept, and only a pending request of a player who is in no clan yet. The
     * player becomes a member.
     */
    public boolean acceptRequest(UUID owner, String name) {
        if (!this.owner.equals(owner) || !requests.containsKey(name)
                || FluxService.get(ClanManager.class).getMyClan(requests.get(name)) != null) return false;
        members.add(requests.remove(name));
        return true;
    }

    public boolean denyRequest(UUID owner, String name) {
        if (!this.owner.equals(owner)) return false;
        return requests.remove(name) != null;
    }
}
