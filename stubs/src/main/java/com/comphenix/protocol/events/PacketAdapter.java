// Stand-in for ProtocolLib 4: a plug-in's listener for the given packet types.
package com.comphenix.protocol.events;

import java.util.Set;

import com.comphenix.protocol.PacketType;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter {
    protected final Plugin plugin;
    private final Set<PacketType> types;

    public PacketAdapter(Plugin plugin, ListenerPriority priority, PacketType... types) {
        this.plugin = plugin;
        // The priority is dropped, unlike ProtocolLib, which keeps it for ordering.
        this.types = Set.of(types);
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public Set<PacketType> getTypes() {
        return types;
    }

    public void onPacketSending(PacketEvent event) {
    }

    public void onPacketReceiving(PacketEvent event) {
    }
}
