/*
 * Holds one configured ability of an item: the triggers that fire it, its handler id, display
 * name, description and string parameters. matchesTrigger decides whether a fired trigger
 * activates the ability. The lore methods fill {key} placeholders in the description from the
 * parameters, and getCooldownMillis reads one parameter as a number.
 */
package me.valravan.custom.item.abstraction.ability;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.valravan.fluxapi.util.itemdesign.LoreDesigner;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

public class AbilityDefinition implements Serializable {
    private final List<AbilityTrigger> triggers;
    private final String handlerId;
    private final Map<String, String> params;
    private final String name;
    private final String description;

    public AbilityDefinition(List<AbilityTrigger> triggers, String handlerId, String name, String description, Map<String, String> params) {
        this.triggers = triggers;
        this.handlerId = handlerId;
        this.name = name;
        this.description = description;
        // Map.copyOf makes the parameters immutable and rejects null keys or values.
        this.params = Map.copyOf(params);
    }

    /**
     * True when the fired trigger equals a configured trigger or is one of its children. With
     * RIGHT_CLICK configured, a fired RIGHT_CLICK_AIR matches. With RIGHT_CLICK_AIR configured, a
     * fired RIGHT_CLICK does not match.
     */
    public boolean matchesTrigger(AbilityTrigger trigger) {
        return triggers.stream()
                .anyMatch(trigger::isSubTypeOf);
    }

    public Map<String, String> params() { return params; }

    public String getName() {
        return name;
    }

    public List<Component> getLore(String firstLine) {
        String replacedDescription = getDescriptionWithParams();

        return LoreDesigner.createLore(replacedDescription,firstLine);
    }

    public String handlerId() {
        return handlerId;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getDescriptionWithParams() {
        String result = description;
        // The loader accepts abilities without a description
        if (result == null) return "";
        // Each {key} is replaced by its value, so "Deals {damage} damage" with damage=10 becomes
        // "Deals 10 damage". Placeholders that have no parameter stay in the text unchanged.
        for (var entry : params.entrySet()) {
            result = result.replace("{" + entry.getKey() + "}", entry.getValue());
        }
        return result;
    }

    /**
     * A missing or non-numeric cooldownMillis gives 0. For example "1500" gives 1500, and "1.5s"
     * gives 0.
     */
    public long getCooldownMillis() {
        String cd = params.get("cooldownMillis");
        if (cd == null) return 0L;
        try {
            return Long.parseLong(cd);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public List<Component> renderLore() {
        List<Component> lore = new ArrayList<>();

        // getFirst needs at least one trigger, which the loader always provides. Only the first
        // trigger's display name is shown, for example "Ability: Hyperion [RIGHT CLICK]".
        String abilityName = "Ability: " + getName() + " [" + triggers.getFirst().getDisplayName() + "]";

        lore.add(Component.text(abilityName, NamedTextColor.GOLD));
        // The same heading is passed to LoreDesigner as the first line of the generated lore.
        lore.addAll(getLore(abilityName));

        return lore;
    }
}
