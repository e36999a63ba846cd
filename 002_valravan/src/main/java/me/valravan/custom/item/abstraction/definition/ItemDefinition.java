/*
 * Immutable description of one custom item: its id, a version number, how it looks, numeric stats
 * by name, and its abilities in file order.
 */
package me.valravan.custom.item.abstraction.definition;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.valravan.custom.item.abstraction.ability.AbilityDefinition;

public final class ItemDefinition implements Serializable {

    private final String id;
    private final int version;

    private final ItemVisualDefinition visual;
    private final Map<String, Double> stats;
    private final List<AbilityDefinition> abilities;

    public ItemDefinition(
            String id,
            int version,
            ItemVisualDefinition visual,
            Map<String, Double> stats,
            List<AbilityDefinition> abilities) {

        // The id and visual must be non-null. The version is not checked here, because the loader
        // rejects values below 1.
        this.id = Objects.requireNonNull(id);
        this.version = version;
        this.visual = Objects.requireNonNull(visual);
        // The copies are immutable and reject null entries, so later changes to the loader's maps
        // and lists do not affect this definition.
        this.stats = Map.copyOf(stats);
        this.abilities = List.copyOf(abilities);
    }

    public String id() {
        return id;
    }

    public int version() {
        return version;
    }

    public ItemVisualDefinition visual() {
        return visual;
    }

    public Map<String, Double> stats() {
        return stats;
    }

    public List<AbilityDefinition> abilities() {
        return abilities;
    }
}
