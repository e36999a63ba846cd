// Stand-in for ProtocolLib 4: a chat component; only named as the type of a player's list name.
package com.comphenix.protocol.wrappers;

public class WrappedChatComponent {
}
