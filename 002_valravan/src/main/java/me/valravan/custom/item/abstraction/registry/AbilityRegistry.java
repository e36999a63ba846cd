/*
 * Maps handler ids to AbilityHandler implementations, with each id registered at most once.
 */
package me.valravan.custom.item.abstraction.registry;

import java.util.HashMap;
import java.util.Map;

import me.valravan.custom.item.abstraction.handling.AbilityHandler;

public final class AbilityRegistry {

    private final Map<String, AbilityHandler> handlers = new HashMap<>();

    public void register(String id, AbilityHandler handler) {

        if (exists(id)) {
            // Rejecting re-registration stops one handler from silently replacing another.
            throw new IllegalStateException("Duplicate ability handler: " + id);
        }

        handlers.put(id, handler);
    }

    public AbilityHandler get(String id) {

        AbilityHandler handler = handlers.get(id);

        if (handler == null) {
            // get never returns null; call exists first to check.
            throw new IllegalStateException("Missing ability handler: " + id);
        }

        return handler;
    }

    public boolean exists(String id) {
        return handlers.containsKey(id);
    }
}
