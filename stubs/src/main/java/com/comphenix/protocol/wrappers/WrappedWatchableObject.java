// Stand-in for ProtocolLib 4: one indexed entity metadata value.
package com.comphenix.protocol.wrappers;

public record WrappedWatchableObject(int index, Object value) {
    public int getIndex() {
        return index;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return index + "=" + value;
    }
}
