package me.valravan.profile.data.sacks;

import java.util.Map;

import org.bukkit.Material;

/**
 * The materials each sack type takes, with how many of each it holds.
 */
public final class SackRegistry {
    private static final Map<SackType, Map<Material, Integer>> TYPES = Map.of(
            SackType.MINING, Map.of(Material.COBBLESTONE, 256, Material.COAL, 256, Material.RAW_IRON, 128, Material.DIAMOND, 64)
    );

    private SackRegistry() {}

    public static Map<Material, Integer> getRegisteredType(SackType type) {
        return TYPES.getOrDefault(type, Map.of());
    }
}
