// Stand-in for the Paper API: whether a ray stops at fluids.
package org.bukkit;

public enum FluidCollisionMode {
    NEVER
}
