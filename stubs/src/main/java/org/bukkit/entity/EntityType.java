// Stand-in for the Paper API: entity kinds.
package org.bukkit.entity;

public enum EntityType {
    PLAYER
}
