/*
 * Stores item definitions by id and serves lookups for dispatch and migration.
 */
package me.valravan.custom.item.abstraction.registry;

import java.util.HashMap;
import java.util.Map;

import me.valravan.custom.item.abstraction.definition.ItemDefinition;
import me.valravan.fluxapi.FluxService;
import me.valravan.main.BazaarFlux;

public class CustomItemRegistry {

    private Map<String, ItemDefinition> definitions  = new HashMap<>();

    public CustomItemRegistry fromRegistry(Map<String, ItemDefinition> definitionsMap) {
        // Replaces all current definitions with a copy of the given map, so later changes to that
        // map are not seen here; returns this for chaining.
        definitions  = new HashMap<>(definitionsMap);
        return this;
    }

    public void add(ItemDefinition definition) {
        // A definition whose id is already present replaces the earlier one.
        definitions .put(definition.id(), definition);
    }

    public ItemDefinition get(String itemId) {
        ItemDefinition itemDefinition  = definitions .get(itemId);
        if (itemDefinition  == null) {
            // A missing id is logged as a warning and null is returned, which callers check.
            FluxService.get(BazaarFlux.class).getLogger().warning("Item " + itemId + " not found");
        }

        return itemDefinition ;
    }

    public Iterable<? extends ItemDefinition> getAll() {
        return definitions.values();
    }
}
