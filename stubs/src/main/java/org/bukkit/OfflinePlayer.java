// Stand-in for the Paper API: a player who may be offline, known by what the server remembers of them.
package org.bukkit;

public interface OfflinePlayer {
    String getName();
}
