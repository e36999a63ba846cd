/*
 * Contract for code that runs when an item ability fires.
 */
package me.valravan.custom.item.abstraction.handling;

import me.valravan.custom.item.abstraction.ability.AbilityContext;

public interface AbilityHandler {
    void execute(AbilityContext context, ResolvedParams params);
}
