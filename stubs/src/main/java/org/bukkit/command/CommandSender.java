// Stand-in for the Paper API: who runs a command; Components arrive as plain text.
package org.bukkit.command;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public interface CommandSender {
    void sendMessage(String message);

    default void sendMessage(Component message) {
        sendMessage(PlainTextComponentSerializer.plainText().serialize(message));
    }

    boolean hasPermission(String name);

    boolean isOp();

    String getName();
}
