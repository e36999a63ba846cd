// Stand-in for ProtocolLib 4: one entry of a PLAYER_INFO packet.
package com.comphenix.protocol.wrappers;

public record PlayerInfoData(WrappedGameProfile profile, int latency, EnumWrappers.NativeGameMode gameMode,
        WrappedChatComponent displayName) {
}
