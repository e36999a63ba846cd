/*
 * Checks the roll order of RiggedChanceGenerator with chances of 0 and 1, so every roll is certain
 * and fifty rolls must agree.
 */
package me.valravan.fluxapi.util.loottables;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RiggedChanceGeneratorTest {

    @Test
    void firstWinningStepDecides() {
        RiggedChanceGenerator<String> generator = new RiggedChanceGenerator<String>()
                .addStep(0, 5, "never").addStep(3, 3, "always").addStep(1, 1, "later").addChance(1, "weighted");
        for (int i = 0; i < 50; i++) {
            assertEquals("always", generator.roll());
        }
    }

    @Test
    void weightedPickWhenNoStepWins() {
        RiggedChanceGenerator<String> generator = new RiggedChanceGenerator<String>()
                .addStep(0, 2, "never").addChance(0, "zero").addChance(2, "weighted");
        for (int i = 0; i < 50; i++) {
            assertEquals("weighted", generator.roll());
        }
    }
}
