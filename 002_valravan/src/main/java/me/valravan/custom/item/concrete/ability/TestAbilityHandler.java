/*
 * Test handler that only sends the using player a fixed red chat message when the ability fires.
 */
package me.valravan.custom.item.concrete.ability;

import me.valravan.custom.item.abstraction.ability.AbilityContext;
import me.valravan.custom.item.abstraction.handling.AbilityHandler;
import me.valravan.custom.item.abstraction.handling.ResolvedParams;

public class TestAbilityHandler implements AbilityHandler {

    @Override
    public void execute(AbilityContext context, ResolvedParams params) {
        // The section-sign code colours the text red.
        context.player().sendMessage("§cAbility of Test item used.");
    }
}
