package io.github.lannoria.hologram.plugin.object;

import com.comphenix.protocol.ProtocolLibrary;

import io.github.lannoria.hologram.plugin.manager.HologramManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

/**
 * Lines of text shown to players as fake entities, one below the other.
 */
public class Hologram {

    private static final double LINE_SPACING = 0.25D;

    private final List<String> lines;
    // Filled by the protocol on the first show, so hide() destroys the same entities.
    private final HashMap<Integer, Integer> lineId = new HashMap<>();
    private final Set<UUID> viewers = new HashSet<>();
    private final Location location;
    private final HologramManager manager;
    private final boolean onDisable;
    private final boolean onPlayerJoin;

    private Hologram(@NotNull Builder builder) {
        this.lines = builder.lines;
        this.location = builder.location;
        this.manager = builder.manager;
        this.onDisable = builder.onDisable;
        this.onPlayerJoin = builder.onPlayerJoin;
    }

    @NotNull
    public static Builder builder(@NotNull Plugin plugin) {
        return new Builder(plugin);
    }

    public void show(@NotNull Player player) {
        // A player who already sees the hologram is not sent its lines twice.
        if (!viewers.add(player.getUniqueId())) {
            return;
        }
        // The protocol moves the location it is given down line by line, so it gets a copy.
        manager.getProtocol().show(player, location.clone(), ProtocolLibrary.getProtocolManager(), lines, lineId, LINE_SPACING);
    }

    public void hide(@NotNull Player player) {
        if (!viewers.remove(player.getUniqueId())) {
            return;
        }
        manager.getProtocol().hide(player, ProtocolLibrary.getProtocolManager(), lines, lineId);
    }

    /**
     * A player who left has forgotten the lines, so they are shown them again when they join.
     */
    public void forget(@NotNull UUID player) {
        viewers.remove(player);
    }

    public boolean isOnDisable() {
        return onDisable;
    }

    public boolean isOnPlayerJoin() {
        return onPlayerJoin;
    }

    public static class Builder {

        private final Plugin plugin;
        private final List<String> lines = new ArrayList<>();
        private String identifier;
        private Location location;
        private HologramManager manager;
        private boolean onDisable;
        private boolean onPlayerJoin;

        private Builder(@NotNull Plugin plugin) {
            this.plugin = plugin;
        }

        public Builder identifier(@NotNull String identifier) {
            this.identifier = identifier;
            return this;
        }

        /**
         * The hologram is hidden from all players when its plugin is disabled.
         */
        public Builder onDisable() {
            this.onDisable = true;
            return this;
        }

        /**
         * The hologram is shown to every player who joins.
         */
        public Builder onPlayerJoin() {
            this.onPlayerJoin = true;
            return this;
        }

        public Builder manager(@NotNull HologramManager manager) {
            this.manager = manager;
            return this;
        }

        public Builder line(@NotNull String line) {
            lines.add(line);
            return this;
        }

        /**
         * The location of the first line.
         */
        public Builder location(@NotNull Location location) {
            this.location = location;
            return this;
        }

        @NotNull
        public Hologram build() {
            var hologram = new Hologram(this);
            manager.register(hologram);
            return hologram;
        }
    }
}
