/*
 * Keeps every hologram that Hologram.Builder.build registers and drives them from server events
 * once invoke has registered this object as a listener. Joins show join-flagged holograms, and
 * quits drop the player from each hologram's viewer set without sending packets. Disabling the
 * owning plugin hides disable-flagged holograms from all online players. All registered holograms
 * share the one protocol object and fetch it through getProtocol for each show and hide.
 */
package io.github.lannoria.hologram.plugin.manager;

import com.comphenix.protocol.ProtocolManager;

import io.github.lannoria.hologram.api.WrapperProtocol;
import io.github.lannoria.hologram.plugin.object.Hologram;
import io.github.lannoria.hologram.v1_8.ProtocolHandler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

/**
 * Holds the built holograms, shows them to players who join, forgets players who quit and hides them when the plugin is disabled.
 */
public class HologramManager implements Listener {

    private final Plugin plugin;
    /**
     * Only ever added to, so each registered hologram keeps getting events for the manager's
     * lifetime.
     */
    private final List<Hologram> holograms = new ArrayList<>();
    private final WrapperProtocol<Player, Location, ProtocolManager> protocol = new ProtocolHandler();

    public HologramManager(@NotNull Plugin plugin) {
        this.plugin = plugin;
    }

    public void invoke() {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    public void register(@NotNull Hologram hologram) {
        holograms.add(hologram);
    }

    @NotNull
    public WrapperProtocol<Player, Location, ProtocolManager> getProtocol() {
        return protocol;
    }

    @EventHandler
    public void onJoin(@NotNull PlayerJoinEvent event) {
        holograms.stream().filter(Hologram::isOnPlayerJoin).forEach(hologram -> hologram.show(event.getPlayer()));
    }

    @EventHandler
    public void onQuit(@NotNull PlayerQuitEvent event) {
        holograms.forEach(hologram -> hologram.forget(event.getPlayer().getUniqueId()));
    }

    @EventHandler
    public void onDisable(@NotNull PluginDisableEvent event) {
        // PluginDisableEvent fires for every plugin that shuts down, so other plugins are ignored.
        if (event.getPlugin() != plugin) {
            return;
        }
        holograms.stream().filter(Hologram::isOnDisable).forEach(hologram -> Bukkit.getOnlinePlayers().forEach(hologram::hide));
    }
}
