package me.valravan.fluxapi.util.loottables;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Rolls in two stages: the steps are tried in the order added, each winning with its own chance;
 * when none wins, one of the chances is picked by weight.
 */
public class RiggedChanceGenerator<T> {
    private record Step<T>(int chance, int outOf, T result) {}
    private record Weighted<T>(int weight, T result) {}

    private final List<Step<T>> steps = new ArrayList<>();
    private final List<Weighted<T>> chances = new ArrayList<>();
    private final Random random = new Random();

    /**
     * Wins with a chance of chance in outOf, e.g. 1 in 24.
     */
    public RiggedChanceGenerator<T> addStep(int chance, int outOf, T result) {
        steps.add(new Step<>(chance, outOf, result));
        return this;
    }

    public RiggedChanceGenerator<T> addChance(int weight, T result) {
        chances.add(new Weighted<>(weight, result));
        return this;
    }

    /**
     * Null when no step wins and no chance has a weight.
     */
    public T roll() {
        for (Step<T> step : steps) {
            if (random.nextInt(step.outOf()) < step.chance()) return step.result();
        }
        int total = chances.stream().mapToInt(Weighted::weight).sum();
        if (total <= 0) return null;
        int pick = random.nextInt(total);
        for (Weighted<T> weighted : chances) {
            pick -= weighted.weight();
            if (pick < 0) return weighted.result();
        }
        return null;
    }
}
