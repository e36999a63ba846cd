/*
 * Keeps the clans in memory, creates them, handles join requests, leaving and removal, and saves
 * them with their claims to a YAML file and loads them back. Every claim it loads, or that a
 * removed clan owns, also goes through the ClaimManager, so both stay in step. Membership is found
 * by scanning all clans, and a player's clan is the first one that lists them.
 */
package me.valravan.clans;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import me.valravan.clans.claim.Claim;
import me.valravan.clans.claim.ClaimManager;
import me.valravan.fluxapi.FluxService;
import me.valravan.main.BazaarFlux;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Holds all clans by id. Clan names are matched exactly, as "/clan create" stores them.
 */
public class ClanManager {
    private final File file;
    private final ClaimManager claimManager;
    /**
     * Insertion order decides which clan getMyClan finds first and the order clans are saved in.
     */
    private final Map<UUID, Clan> clans = new LinkedHashMap<>();

    public ClanManager(File file, ClaimManager claimManager) {
        this.file = file;
        this.claimManager = claimManager;
    }

    public Clan getMyClan(UUID player) {
        return clans.values().stream().filter(clan -> clan.getMembers().contains(player)).findFirst().orElse(null);
    }

    public Collection<Clan> getClans() {
        return clans.values();
    }

    public Clan getClanById(UUID id) {
        return clans.get(id);
    }

    private Clan getClanByName(String name) {
        return clans.values().stream().filter(clan -> clan.getName().equals(name)).findFirst().orElse(null);
    }

    public boolean createClan(Player owner, String name) {
        // Fails when the exact name is taken or the owner is already a member somewhere; the new
        // clan gets a random id.
        if (getClanByName(name) != null || getMyClan(owner.getUniqueId()) != null) return false;
        Clan clan = new Clan(UUID.randomUUID(), name, owner.getUniqueId());
        clans.put(clan.getId(), clan);
        return true;
    }

    /**
     * Adds a request that the owner still has to accept. Players already in a clan cannot ask.
     */
    public boolean joinClan(UUID player, String clanName) {
        Clan clan = getClanByName(clanName);
        Player requester = Bukkit.getPlayer(player);
        // The requester must be online, since the request is keyed by their current name.
        if (clan == null || requester == null || getMyClan(player) != null) return false;
        // A second request under the same name replaces the first; requests to other clans stay,
        // and acceptRequest checks membership again.
        clan.getRequestIds().put(requester.getName(), player);
        return true;
    }

    /**
     * The owner can only leave as the last member.
     */
    public boolean leaveClan(UUID player) {
        Clan clan = getMyClan(player);
        if (clan == null) return false;
        if (clan.getOwnerId().equals(player) && clan.getMembers().size() > 1) return false;
        // The last member leaving empties the clan but keeps it and its claims; only removeClan
        // drops them.
        return clan.getMembers().remove(player);
    }

    public void removeClan(String name) {
        Clan clan = getClanByName(name);
        if (clan == null) return;
        clans.remove(clan.getId());
        claimManager.removeClaims(clan);
    }

    /**
     * Claims are stored as "world x1 x2 z1 z2".
     */
    public void saveClans() {
        // A fresh configuration each time, so removed clans vanish from the file.
        YamlConfiguration cfg = new YamlConfiguration();
        for (Clan clan : clans.values()) {
            String path = "clans." + clan.getId();
            cfg.set(path + ".name", clan.getName());
            cfg.set(path + ".owner", clan.getOwnerId().toString());
            cfg.set(path + ".members", clan.getMembers().stream().map(UUID::toString).toList());
            clan.getRequestIds().forEach((name, player) -> cfg.set(path + ".requests." + name, player.toString()));
            // A claim from x 0 to 15 and z -8 to 7 in world is written as "world 0 15 -8 7";
            // loadClans reads the parts back in this order.
            cfg.set(path + ".claims", clan.getClaims().stream().map(claim -> claim.getWorld() + " " + claim.getMinX()
                    + " " + claim.getMaxX() + " " + claim.getMinZ() + " " + claim.getMaxZ()).toList());
        }
        try {
            cfg.save(file);
        } catch (IOException e) {
            // A failed save is only logged, and the clans stay in memory.
            FluxService.get(BazaarFlux.class).getLogger().severe("Could not save " + file + ": " + e);
        }
    }

    public void loadClans() {
        ConfigurationSection section = YamlConfiguration.loadConfiguration(file).getConfigurationSection("clans");
        if (section == null) return;
        for (String id : section.getKeys(false)) {
            ConfigurationSection data = section.getConfigurationSection(id);
            // The constructor already adds the owner, so the owner in the members list is not
            // added twice.
            Clan clan = new Clan(UUID.fromString(id), data.getString("name"), UUID.fromString(data.getString("owner")));
            data.getStringList("members").forEach(member -> clan.getMembers().add(UUID.fromString(member)));
            ConfigurationSection requests = data.getConfigurationSection("requests");
            if (requests != null) {
                requests.getKeys(false).forEach(name -> clan.getRequestIds().put(name, UUID.fromString(requests.getString(name))));
            }
            for (String line : data.getStringList("claims")) {
                String[] parts = line.split(" ");
                Claim claim = new Claim(clan.getId(), parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]),
                        Integer.parseInt(parts[3]), Integer.parseInt(parts[4]));
                // Each claim goes both to the ClaimManager and to its clan.
                claimManager.registerClaim(claim);
                clan.addClaim(claim);
            }
            clans.put(clan.getId(), clan);
        }
    }
}
