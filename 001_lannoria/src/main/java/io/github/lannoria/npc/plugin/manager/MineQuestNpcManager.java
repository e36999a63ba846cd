/*
 * Keeps every NPC that MineQuestNpc.Builder.build registers and routes server and packet events to
 * them. invoke must be called once: it adds a packet listener for client USE_ENTITY packets, built
 * with this manager, and registers this object for Bukkit events. Joins show join-flagged NPCs,
 * quits forget the player, and moves let each NPC turn its head. A disable of the owning plugin
 * hides disable-flagged NPCs, and click events go to the clicked NPC's NpcEventCreator.
 */
package io.github.lannoria.npc.plugin.manager;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.ListenerPriority;

import io.github.lannoria.npc.plugin.listener.MineQuestNpcInteractEvent;
import io.github.lannoria.npc.plugin.listener.MineQuestNpcInteractListener;
import io.github.lannoria.npc.plugin.object.MineQuestNpc;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the built NPCs and handles joins, quits, moves, clicks and the plugin being disabled.
 */
public class MineQuestNpcManager implements Listener {

    private final Plugin plugin;
    // Read by the packet listener, which may run off the main thread.
    private final List<MineQuestNpc> npcs = new CopyOnWriteArrayList<>();

    public MineQuestNpcManager(@NotNull Plugin plugin) {
        this.plugin = plugin;
    }

    public void invoke() {
        ProtocolLibrary.getProtocolManager().addPacketListener(new MineQuestNpcInteractListener(plugin, this, ListenerPriority.NORMAL, new PacketType[]{PacketType.Play.Client.USE_ENTITY}));
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    public void register(@NotNull MineQuestNpc npc) {
        npcs.add(npc);
    }

    /**
     * The client's version as the interact listener names it: "1_8" or "1_18".
     */
    @NotNull
    public String getVersion(@NotNull Player player) {
        // Protocol 47 is the 1.8 client, and 757 and 758 are the two 1.18 releases; any other
        // number, such as 340, yields "unsupported".
        return switch (ProtocolLibrary.getProtocolManager().getProtocolVersion(player)) {
            case 47 -> "1_8";
            case 757, 758 -> "1_18";
            default -> "unsupported";
        };
    }

    /**
     * The NPC with that entity id that is shown to the player, or null.
     */
    @Nullable
    public MineQuestNpc fromId(@NotNull UUID player, int entityId) {
        // Because the NPC must be shown to the clicker, ids of NPCs the player never saw, or no
        // longer sees, resolve to null.
        return npcs.stream().filter(npc -> npc.getEntityId() == entityId && npc.isShownTo(player)).findFirst().orElse(null);
    }

    @EventHandler
    public void onJoin(@NotNull PlayerJoinEvent event) {
        npcs.stream().filter(MineQuestNpc::isOnPlayerJoin).forEach(npc -> npc.show(event.getPlayer()));
    }

    @EventHandler
    public void onQuit(@NotNull PlayerQuitEvent event) {
        npcs.forEach(npc -> npc.forget(event.getPlayer().getUniqueId()));
    }

    /**
     * Moves cancelled by another listener are skipped, so heads never turn toward a position the
     * player did not reach.
     */
    @EventHandler(ignoreCancelled = true)
    public void onMove(@NotNull PlayerMoveEvent event) {
        npcs.forEach(npc -> npc.lookAt(event.getPlayer(), event.getTo()));
    }

    @EventHandler
    public void onDisable(@NotNull PluginDisableEvent event) {
        if (event.getPlugin() != plugin) {
            return;
        }
        npcs.stream().filter(MineQuestNpc::isOnDisable).forEach(npc -> Bukkit.getOnlinePlayers().forEach(npc::hide));
    }

    @EventHandler
    public void onInteract(@NotNull MineQuestNpcInteractEvent event) {
        // An NPC built without onInteract has a null creator, and its clicks stop here.
        var eventCreator = event.getNpc().getEventCreator();
        if (eventCreator != null) {
            eventCreator.call(event);
        }
    }
}
