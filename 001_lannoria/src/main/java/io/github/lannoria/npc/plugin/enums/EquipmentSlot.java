package io.github.lannoria.npc.plugin.enums;

import com.comphenix.protocol.wrappers.EnumWrappers;

/**
 * Equipment slots of an NPC, with the slot the equipment packet names.
 */
public enum EquipmentSlot {
    OFFHAND(EnumWrappers.ItemSlot.OFFHAND);

    private final EnumWrappers.ItemSlot itemSlot;

    EquipmentSlot(EnumWrappers.ItemSlot itemSlot) {
        this.itemSlot = itemSlot;
    }

    public EnumWrappers.ItemSlot getItemSlot() {
        return itemSlot;
    }
}
