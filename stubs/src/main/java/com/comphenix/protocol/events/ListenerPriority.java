// Stand-in for ProtocolLib 4: the order of packet listeners.
package com.comphenix.protocol.events;

public enum ListenerPriority {
    NORMAL
}
