// Stand-in for the Paper API: an entity standing in a world. Nothing draws it here, so what it is told is not kept.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {
    public Entity(Location location) {
    }

    public void setRotation(float yaw, float pitch) {
    }

    public void setGravity(boolean gravity) {
    }

    public void remove() {
    }
}
