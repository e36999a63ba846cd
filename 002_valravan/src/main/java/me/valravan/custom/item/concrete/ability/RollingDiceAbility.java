/*
 * A paid dice roll. Each use reads reward, cost and rewardHealth from the parameters, takes the
 * cost from the player's balance and starts an animation. When the animation completes, a weighted
 * outcome is rolled. SEVEN pays ten times the reward and sets the player's base max health. SIX
 * pays the reward. Every other outcome only sends a message. The three fields live on the handler
 * instance and are shared by all uses of it.
 */
package me.valravan.custom.item.concrete.ability;

import java.util.UUID;

import me.valravan.custom.item.abstraction.ability.AbilityContext;
import me.valravan.custom.item.abstraction.handling.AbilityHandler;
import me.valravan.custom.item.abstraction.handling.ResolvedParams;
import me.valravan.custom.item.concrete.dice.DiceReward;
import me.valravan.custom.item.concrete.dice.RollingDiceAnimation;
import me.valravan.economy.api.EconomyAPI;
import me.valravan.fluxapi.FluxService;
import me.valravan.fluxapi.util.loottables.RiggedChanceGenerator;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Player;

public class RollingDiceAbility implements AbilityHandler {
    /**
     * Overwritten at the start of each execute. withdrawCost reads abilityCost in that same call,
     * before any later use can change it.
     */
    private int abilityReward;
    private int abilityCost;
    private int abilityRewardHealth;
    /**
     * Head texture value passed to the dice animation.
     */
    private static final String headValue = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYmFlMTU0YTU3NzE5N2M1NWVkYzVlNTk3NjlmZTg4ZmRhMzY5M2U3ZWM0MDc4ZWQ0M2FjNjk5OGE0ZGY2NGJiOSJ9fX0=";

    @Override
    public void execute(AbilityContext context, ResolvedParams params) {
        abilityReward = params.getInt("reward");
        abilityCost = params.getInt("cost");
        abilityRewardHealth = params.getInt("rewardHealth");

        Player player = context.player();

        // The cost is taken before the animation starts and is not given back whatever the roll
        // turns out to be.
        if (!withdrawCost(player)) {
            player.sendMessage("§cYou don't have enough money!");
            return;
        }

        RollingDiceAnimation animation = new RollingDiceAnimation(player, headValue);

        // The roll and the reward happen only when the animation completes, not at activation, with
        // this use's values: a later use overwrites the fields while the animation runs.
        int reward = abilityReward;
        int rewardHealth = abilityRewardHealth;
        animation.onComplete(() -> rollAndReward(player, reward, rewardHealth));
        animation.start();
    }

    private boolean withdrawCost(Player player) {
        EconomyAPI economy = FluxService.get(EconomyAPI.class);
        UUID uuid = player.getUniqueId();

        double balance = economy.getMoney(uuid);

        // A balance equal to the cost passes; a balance of 100 with a cost of 100 leaves 0.
        if (balance < abilityCost) {
            return false;
        }

        economy.removeMoney(uuid, abilityCost);
        return true;
    }

    /**
     * The parameters shadow the fields of the same name and carry the values captured when this
     * use started.
     */
    private void rollAndReward(Player player, int abilityReward, int abilityRewardHealth) {
        DiceReward result = rollDice();
        EconomyAPI economy = FluxService.get(EconomyAPI.class);

        switch (result) {
            case SEVEN -> {
                // The 10L literal makes the multiplication use long; for example, a reward of 500
                // pays 5000.
                economy.addMoney(player.getUniqueId(), abilityReward * 10L);
                // Sets the base max health to rewardHealth as a fixed value rather than adding to
                // it.
                setMaxHealth(player, abilityRewardHealth);
                player.sendMessage("§eYou rolled a §a"+result.name().toLowerCase()+"§e! You well deserve a large amount of money!");
            }
            case SIX -> {
                economy.addMoney(player.getUniqueId(), abilityReward);
                player.sendMessage("§eYou rolled a §a"+result.name().toLowerCase()+"§e! §6Nice job!");
            }
            default -> player.sendMessage("§eYou rolled a §a"+result.name().toLowerCase()+"§e!");
        }

    }

    private void setMaxHealth(Player player, double value) {
        AttributeInstance attr = player.getAttribute(Attribute.MAX_HEALTH);
        if (attr != null) {
            attr.setBaseValue(value);
        }
    }

    /**
     * A new generator is built for every roll.
     */
    private DiceReward rollDice() {
        RiggedChanceGenerator<DiceReward> generator = new RiggedChanceGenerator<>();
        return generator
                .addStep(1, 3333, DiceReward.SEVEN)
                .addStep(1, 24, DiceReward.SIX)
                .addChance(1, DiceReward.ONE)
                .addChance(1, DiceReward.TWO)
                .addChance(1, DiceReward.THREE)
                .addChance(1, DiceReward.FOUR)
                .addChance(1, DiceReward.FIVE)
                .roll();
    }
}
