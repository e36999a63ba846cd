package me.valravan.clans.claim;

import java.util.UUID;

/**
 * A rectangle of land in one world, over the full height. Both corners belong to it.
 */
public class Claim {
    private final UUID clanId;
    private final String world;
    private final int minX;
    private final int maxX;
    private final int minZ;
    private final int maxZ;

    public Claim(UUID clanId, String world, int x1, int x2, int z1, int z2) {
        this.clanId = clanId;
        this.world = world;
        this.minX = Math.min(x1, x2);
        this.maxX = Math.max(x1, x2);
        this.minZ = Math.min(z1, z2);
        this.maxZ = Math.max(z1, z2);
    }

    public String getName() {
        return world + " " + minX + "," + minZ;
    }

    public UUID getClanId() {
        return clanId;
    }

    public String getWorld() {
        return world;
    }

    public int getMinX() {
        return minX;
    }

    public int getMaxX() {
        return maxX;
    }

    public int getMinZ() {
        return minZ;
    }

    public int getMaxZ() {
        return maxZ;
    }

    /**
     * The number of blocks covered on one layer: from 0,0 to 9,9 is 100.
     */
    public int getVolume() {
        return (maxX - minX + 1) * (maxZ - minZ + 1);
    }
}
