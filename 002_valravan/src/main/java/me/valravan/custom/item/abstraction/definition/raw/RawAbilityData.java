/*
 * Holds one ability entry as parsed from YAML, before any handler lookup.
 */
package me.valravan.custom.item.abstraction.definition.raw;

import java.util.Map;

import me.valravan.custom.item.abstraction.ability.AbilityTrigger;

public record RawAbilityData(
        AbilityTrigger trigger,
        int order,
        String handler,
        Map<String, String> params
) {}
