// Stand-in for ProtocolLib 4: one indexed entity metadata value.
package com.comphenix.protocol.wrappers;

public record WrappedWatchableObject(int index, Object value) {
    @Override
    public String toString() {
        return index + "=" + value;
    }
}
