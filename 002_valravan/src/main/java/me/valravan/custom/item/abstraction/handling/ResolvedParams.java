package me.valravan.custom.item.abstraction.handling;

import java.util.Map;

import me.valravan.custom.item.abstraction.ability.AbilityDefinition;
import me.valravan.custom.item.abstraction.definition.ItemDefinition;
import me.valravan.custom.item.abstraction.instance.ItemInstance;

/**
 * The parameters one activation runs with, parsed from the text the loader stored.
 */
public final class ResolvedParams {
    private final Map<String, String> params;

    private ResolvedParams(Map<String, String> params) {
        this.params = params;
    }

    public static ResolvedParams resolve(AbilityDefinition ability, ItemDefinition definition, ItemInstance instance) {
        return new ResolvedParams(ability.params());
    }

    /**
     * Throws NumberFormatException when the param is missing or not a whole number.
     */
    public int getInt(String key) {
        return Integer.parseInt(params.get(key));
    }

    public String getString(String key) {
        return params.get(key);
    }

    public double getDoubleOrDefault(String key, double defaultValue) {
        String value = params.get(key);
        return value == null ? defaultValue : Double.parseDouble(value);
    }
}
