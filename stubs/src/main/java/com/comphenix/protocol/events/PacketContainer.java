// Stand-in for ProtocolLib 4: a packet that keeps what is written to it, by field kind and index.
package com.comphenix.protocol.events;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.comphenix.protocol.wrappers.PlayerInfoData;
import com.comphenix.protocol.wrappers.WrappedDataWatcher;
import com.comphenix.protocol.wrappers.WrappedEnumEntityUseAction;
import com.comphenix.protocol.wrappers.WrappedWatchableObject;

import org.bukkit.inventory.ItemStack;

public class PacketContainer {
    private final PacketType type;
    /**
     * Any kind and any index can be written, and an unwritten one reads as null. In ProtocolLib, a
     * packet has only its class's fields, holding that packet's own values.
     */
    private final Map<String, Map<Integer, Object>> fields = new TreeMap<>();

    public PacketContainer(PacketType type) {
        this.type = type;
    }

    public PacketType getType() {
        return type;
    }

    private <T> StructureModifier<T> kind(String name) {
        return new StructureModifier<>(fields.computeIfAbsent(name, k -> new TreeMap<>()));
    }

    public StructureModifier<Integer> getIntegers() {
        return kind("integers");
    }

    public StructureModifier<Float> getFloat() {
        return kind("floats");
    }

    public StructureModifier<String> getStrings() {
        return kind("strings");
    }

    public StructureModifier<int[]> getIntegerArrays() {
        return kind("intArrays");
    }

    public StructureModifier<List<WrappedWatchableObject>> getWatchableCollectionModifier() {
        return kind("watchables");
    }

    public StructureModifier<EnumWrappers.EntityUseAction> getEntityUseActions() {
        return kind("entityUseActions");
    }

    public StructureModifier<WrappedEnumEntityUseAction> getEnumEntityUseActions() {
        return kind("enumEntityUseActions");
    }

    public StructureModifier<Byte> getBytes() {
        return kind("bytes");
    }

    public StructureModifier<UUID> getUUIDs() {
        return kind("uuids");
    }

    public StructureModifier<WrappedDataWatcher> getDataWatcherModifier() {
        return kind("dataWatchers");
    }

    public StructureModifier<EnumWrappers.PlayerInfoAction> getPlayerInfoAction() {
        return kind("playerInfoActions");
    }

    public StructureModifier<List<PlayerInfoData>> getPlayerInfoDataLists() {
        return kind("playerInfoDataLists");
    }

    public StructureModifier<EnumWrappers.ItemSlot> getItemSlots() {
        return kind("itemSlots");
    }

    public StructureModifier<ItemStack> getItemModifier() {
        return kind("items");
    }

    @Override
    public String toString() {
        // Lists written values by kind. ProtocolLib's text names the packet type and structure
        // instead.
        StringBuilder text = new StringBuilder("{");
        fields.forEach((name, values) -> {
            text.append(text.length() > 1 ? ", " : "").append(name).append("=");
            text.append(values.values().stream().map(v -> v instanceof int[] a ? Arrays.toString(a) : String.valueOf(v)).toList());
        });
        return text.append("}").toString();
    }
}
