/*
 * Builds a 54-slot chest view of one clan for one viewer and keeps a map from each request slot
 * back to the requester's name, so that a click can become an accept. The click handler asks the
 * clan to accept on behalf of the viewer's id and reports the result. On success it opens a new
 * menu built from the updated clan instead of changing this one.
 */
package me.valravan.clans.gui;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.valravan.clans.Clan;
import me.valravan.clans.ClanModule;
import me.valravan.fluxapi.FluxService;
import me.valravan.fluxapi.util.gui.CustomGUI;
import me.valravan.fluxapi.util.gui.InventoryManager;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * The online members in the top half, the pending requests in the bottom half. Clicking a request
 * accepts it if the viewer owns the clan.
 */
public class ClanMenu extends CustomGUI {
    private static final int FIRST_REQUEST_SLOT = 27;
    private final Clan clan;
    private final Player viewer;
    /**
     * Maps slot number to requester name. Only the constructor fills it, from slot 27 upward, and
     * a click on any slot not in this map is ignored.
     */
    private final Map<Integer, String> requestSlots = new HashMap<>();

    public ClanMenu(Clan clan, Player viewer) {
        super(54, "&6Clan " + clan.getName());
        this.clan = clan;
        this.viewer = viewer;

        // Members fill slots from 0 with no gaps, because an offline member is skipped before the
        // counter moves. With three members where the second is offline, the two heads land in
        // slots 0 and 1.
        int slot = 0;
        for (UUID member : clan.getMembers()) {
            Player player = Bukkit.getPlayer(member);
            if (player == null) continue;
            inventory.setItem(slot++, createItem(Material.PLAYER_HEAD, "&a" + player.getName(),
                    member.equals(clan.getOwnerId()) ? "&7Owner" : "&7Member"));
        }

        slot = FIRST_REQUEST_SLOT;
        for (String request : clan.getRequests()) {
            requestSlots.put(slot, request);
            inventory.setItem(slot++, createItem(Material.PAPER, "&e" + request, "&7Click to accept"));
        }
    }

    @Override
    public void onClick(InventoryClickEvent event) {
        String request = requestSlots.get(event.getSlot());
        if (request == null) return;
        ClanModule module = FluxService.get(ClanModule.class);
        // acceptRequest decides by the viewer's id. When a non-owner clicks, they get the red
        // message and the menu stays as it was.
        if (!clan.acceptRequest(viewer.getUniqueId(), request)) {
            module.sendText(viewer, Component.text("Only the owner can accept requests.", NamedTextColor.RED));
            return;
        }
        module.sendText(viewer, Component.text("You accepted the request from " + request + "."));
        // Reopened, so the new member moves up among the members.
        InventoryManager.openFor(viewer, new ClanMenu(clan, viewer));
    }
}
