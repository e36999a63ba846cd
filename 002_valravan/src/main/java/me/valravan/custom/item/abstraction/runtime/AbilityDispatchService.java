/*
 * Fires an item's abilities for a trigger. It reads the ItemInstance from the stack and looks up
 * its definition; then, for each matching ability, it checks a per-player cooldown, fetches the
 * handler and runs it with resolved parameters. Stacks that are not custom items, or whose id is
 * unknown, are ignored.
 */
package me.valravan.custom.item.abstraction.runtime;

import java.util.HashMap;
import java.util.Map;

import me.valravan.custom.item.abstraction.ability.AbilityContext;
import me.valravan.custom.item.abstraction.ability.AbilityDefinition;
import me.valravan.custom.item.abstraction.ability.AbilityTrigger;
import me.valravan.custom.item.abstraction.definition.ItemDefinition;
import me.valravan.custom.item.abstraction.handling.AbilityHandler;
import me.valravan.custom.item.abstraction.handling.ResolvedParams;
import me.valravan.custom.item.abstraction.instance.ItemInstance;
import me.valravan.custom.item.abstraction.instance.ItemInstanceReader;
import me.valravan.custom.item.abstraction.registry.AbilityRegistry;
import me.valravan.custom.item.abstraction.registry.CustomItemRegistry;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public final class AbilityDispatchService {

    private final CustomItemRegistry itemRegistry;
    private final AbilityRegistry abilityRegistry;
    /**
     * Holds the last use time in epoch milliseconds, keyed by player UUID and handler id, so one
     * handler shares a single cooldown across all items a player holds.
     */
    private final Map<String, Long> cooldowns = new HashMap<>();

    public AbilityDispatchService(CustomItemRegistry itemRegistry, AbilityRegistry abilityRegistry) {
        this.itemRegistry = itemRegistry;
        this.abilityRegistry = abilityRegistry;
    }

    /**
     * Runs every ability of the item that matches the given trigger, honouring per-player cooldowns.
     */
    public void dispatch(Player player, ItemStack itemStack, AbilityTrigger trigger, Event event) {
        ItemInstance instance = ItemInstanceReader.read(itemStack);
        if (instance == null) return;

        ItemDefinition def = itemRegistry.get(instance.itemId());
        if (def == null) return;

        for (AbilityDefinition ability : def.abilities()) {

            if (!ability.matchesTrigger(trigger)) continue;

            String cooldownKey = player.getUniqueId() + ":" + ability.handlerId();
            // A first use reads 0, so current - last is large and no cooldown applies.
            long last = cooldowns.getOrDefault(cooldownKey, 0L);
            long cooldownTime = ability.getCooldownMillis();
            long current = System.currentTimeMillis();

            if (cooldownTime > 0 && (current - last) < cooldownTime) {
                // Integer division floors, so 1 is added: with a 5000 ms cooldown and 1200 ms
                // elapsed, 3800 / 1000 = 3 and the message says 4 seconds.
                long remaining = (cooldownTime - (current - last)) / 1000;
                player.sendMessage("§cAbility is on cooldown! Please wait " + (remaining + 1) + " seconds.");
                continue;
            }

            // Throws if the handler id was never registered, which ends the loop before the
            // remaining abilities run.
            AbilityHandler handler = abilityRegistry.get(ability.handlerId());

            handler.execute(
                    new AbilityContext(player, instance, itemStack, event, trigger),
                    ResolvedParams.resolve(ability, def, instance)
            );

            // The time is stored only after execute returns, so a handler that throws leaves no
            // cooldown.
            if (cooldownTime > 0) {
                cooldowns.put(cooldownKey, current);
            }
        }
    }
}
