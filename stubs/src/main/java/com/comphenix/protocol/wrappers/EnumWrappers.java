// Stand-in for ProtocolLib 4: the protocol's enums.
package com.comphenix.protocol.wrappers;

/**
 * These enums hold fewer constants than ProtocolLib's.
 */
public final class EnumWrappers {
    private EnumWrappers() {
    }

    public enum EntityUseAction {
        INTERACT, ATTACK, INTERACT_AT
    }

    public enum Hand {
        MAIN_HAND, OFF_HAND
    }

    public enum PlayerInfoAction {
        ADD_PLAYER
    }

    public enum NativeGameMode {
        SURVIVAL
    }

    public enum ItemSlot {
        OFFHAND
    }
}
