package me.valravan.custom.item.abstraction.definition.raw;

import java.util.List;
import java.util.Map;

/**
 * An item as read from YAML, before materials and text are resolved. headTexture may be null.
 */
public record RawItemData(
        String id,
        int version,
        String material,
        String headTexture,
        String name,
        List<String> lore,
        Map<String, Double> stats,
        List<RawAbilityData> abilities
) {}
