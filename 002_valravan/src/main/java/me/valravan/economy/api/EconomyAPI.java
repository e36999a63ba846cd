package me.valravan.economy.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Balances in memory. Every player starts at 0.
 */
public class EconomyAPI {
    private final Map<UUID, Double> balances = new HashMap<>();

    public double getMoney(UUID player) {
        return balances.getOrDefault(player, 0.0);
    }

    public void addMoney(UUID player, double amount) {
        balances.merge(player, amount, Double::sum);
    }

    /**
     * Does not check the balance, callers do.
     */
    public void removeMoney(UUID player, double amount) {
        addMoney(player, -amount);
    }
}
