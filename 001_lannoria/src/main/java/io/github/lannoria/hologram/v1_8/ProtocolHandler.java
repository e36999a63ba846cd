/*
 * Draws a multi-line hologram for one player with ProtocolLib packets. show spawns one entity per
 * text line and sends that line's metadata through loadLines, and hide destroys those entities. A
 * map from line index to entity id, owned by the caller, links the three calls: show fills it, and
 * hide and loadLines read it, so each call needs the same map. Arguments arrive untyped in
 * optionalData: lines, the id map and spacing for show; lines and the id map for hide; only the id
 * map for loadLines.
 */
package io.github.lannoria.hologram.v1_8;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedDataWatcher;

import io.github.lannoria.hologram.api.WrapperProtocol;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class ProtocolHandler implements WrapperProtocol<Player, Location, ProtocolManager> {
    @Override
    public void show(Player player, Location location, ProtocolManager manager, Object... optionalData) {
        var lines = (List<String>) optionalData[0];
        var lineId = (HashMap<Integer, Integer>) optionalData[1];
        var distance = (double) optionalData[2];
        for (int i = 0; i < lines.size(); i++) {
            var line = lines.get(i);
            // An id is drawn once per index and kept, so a repeated show reuses the same entity id
            // and hide can later destroy it.
            if (!lineId.containsKey(i))
                lineId.put(i, randomInteger(1, Integer.MAX_VALUE));

            var packet = manager.createPacket(PacketType.Play.Server.SPAWN_ENTITY);
            packet.getIntegers().write(0, lineId.get(i));
            // Coordinates are scaled by 32 and floored, so x = 10.5 is written as 336 and x = -0.1
            // as -4.
            packet.getIntegers().write(1, (int) Math.floor((location.getX() * 32.0D)));
            packet.getIntegers().write(2, (int) Math.floor((location.getY() * 32.0D)));
            packet.getIntegers().write(3, (int) Math.floor((location.getZ() * 32.0D)));
            packet.getIntegers().write(9, 78);
            // Location.subtract changes the passed Location itself, so each next line sits
            // distance lower and the caller's location ends up moved down by every line shown.
            location.subtract(0, distance, 0);
            try {
                manager.sendServerPacket(player, packet);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                // A failed send stops the loop, which leaves later lines without an entity or
                // metadata.
                break;
            }
            loadLines(player, i, line, manager, lineId);
        }
    }

    @Override
    public void hide(Player player, ProtocolManager manager, Object... optionalData) {
        var lines = (List<String>) optionalData[0];
        var lineId = (HashMap<Integer, Integer>) optionalData[1];
        for (int i = 0; i < lines.size(); i++) {
            // Indices that never received an id are skipped, so hiding before any show sends
            // nothing.
            if (!lineId.containsKey(i)) continue;
            var packet = manager.createPacket(PacketType.Play.Server.ENTITY_DESTROY);
            packet.getIntegerArrays().writeSafely(0, new int[]{
                    lineId.get(i)
            });
            try {
                manager.sendServerPacket(player, packet);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadLines(Player player, int index, String line, ProtocolManager manager, Object... optionalData) {
        var lineId = (HashMap<Integer, Integer>) optionalData[0];
        var packet = manager.createPacket(PacketType.Play.Server.ENTITY_METADATA);
        var watcher = new WrappedDataWatcher();
        watcher.setObject(10, (byte) 31, true);
        watcher.setObject(0, (byte) 32, true);
        watcher.setObject(3, (byte) 1, true);
        watcher.setObject(2, line);
        // The index must already be in the map, which show ensures before calling; a missing id
        // would fail when unboxed.
        packet.getIntegers().write(0, lineId.get(index));
        packet.getWatchableCollectionModifier().write(0, watcher.getWatchableObjects());
        try {
            manager.sendServerPacket(player, packet);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private int randomInteger(int min, int max) {
        // With min 1 and max Integer.MAX_VALUE the result lies between 1 and Integer.MAX_VALUE -
        // 1, never 0 or negative.
        return (int) (Math.random() * (max - min) + min);
    }
}
