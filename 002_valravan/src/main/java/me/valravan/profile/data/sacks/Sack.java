package me.valravan.profile.data.sacks;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * A player's stored amounts per material, one sack per profile id.
 */
public class Sack {
    private final Map<Material, Integer> amounts = new LinkedHashMap<>();
    private boolean autoPickUp = true;

    public boolean isAutoPickUpEnabled() {
        return autoPickUp;
    }

    public Map<Material, Integer> getAmounts() {
        return amounts;
    }

    /**
     * Stores as much of the stack as the material's capacity leaves room for and returns the
     * amount that did not fit. The stack itself is not changed.
     */
    public int addItemStack(ItemStack stack) {
        Material material = stack.getType();
        int capacity = Arrays.stream(SackType.values())
                .mapToInt(type -> SackRegistry.getRegisteredType(type).getOrDefault(material, 0)).max().orElse(0);
        int stored = amounts.getOrDefault(material, 0);
        int added = Math.max(0, Math.min(stack.getAmount(), capacity - stored));
        amounts.put(material, stored + added);
        return stack.getAmount() - added;
    }
}
