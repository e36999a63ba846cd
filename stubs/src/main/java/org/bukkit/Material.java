// Stand-in for the Paper API: block and item types; solid marks the blocks that stop a player or a ray.
package org.bukkit;

public enum Material {
    AIR(false), CAVE_AIR(false), VOID_AIR(false), WATER(false), LAVA(false), STONE(true), COBBLESTONE(true),
    PLAYER_HEAD(false), BOOK(false), STICK(false), BLAZE_ROD(false), GOLDEN_AXE(false), IRON_SWORD(false),
    SNOWBALL(false), BUNDLE(false), PAPER(false), COAL(false), RAW_IRON(false), DIAMOND(false);

    private final boolean solid;

    Material(boolean solid) {
        this.solid = solid;
    }

    public boolean isSolid() {
        return solid;
    }

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
