// Stand-in for the Paper API: an entity standing in a world.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {
    private final Location location;
    private boolean gravity = true;
    private boolean dead;

    public Entity(Location location) {
        this.location = location;
    }

    public void setRotation(float yaw, float pitch) {
        location.setYaw(yaw);
        location.setPitch(pitch);
    }

    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    public void remove() {
        dead = true;
    }
}
