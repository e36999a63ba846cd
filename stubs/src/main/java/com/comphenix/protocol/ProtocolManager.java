// Stand-in for ProtocolLib 4: creates packets, prints those sent to a player and hands received ones to listeners.
package com.comphenix.protocol;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class ProtocolManager {
    private final List<PacketAdapter> listeners = new CopyOnWriteArrayList<>();

    public PacketContainer createPacket(PacketType type) {
        return new PacketContainer(type);
    }

    public void sendServerPacket(Player receiver, PacketContainer packet) throws InvocationTargetException {
        // Only prints the packet as a chat line to the receiver, unlike ProtocolLib, which sends
        // it to the client.
        receiver.sendMessage("packet " + packet.getType() + " " + packet);
    }

    public void receiveClientPacket(Player sender, PacketContainer packet) {
        for (PacketAdapter listener : listeners) {
            if (listener.getTypes().contains(packet.getType())) {
                listener.onPacketReceiving(new PacketEvent(packet, sender));
            }
        }
    }

    public void addPacketListener(PacketAdapter listener) {
        listeners.add(listener);
    }

    public void removePacketListeners(Plugin plugin) {
        listeners.removeIf(l -> l.getPlugin() == plugin);
    }

    public int getProtocolVersion(Player player) {
        return player.getProtocolVersion();
    }
}
