/*
 * Reads item YAML files into ItemDefinitions and validates each one. loadAll reads every file in a
 * directory and keys the results by item id. load checks the required keys, collects numeric stats
 * and abilities, and passes the finished definition to the validator. Any problem throws
 * IllegalStateException with the file or item id in the message, and that ends the whole load.
 */
package me.valravan.custom.item.abstraction.definition;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.valravan.custom.item.abstraction.ability.AbilityDefinition;
import me.valravan.custom.item.abstraction.ability.AbilityTrigger;
import me.valravan.fluxapi.FluxService;
import me.valravan.fluxapi.util.itemdesign.LoreDesigner;
import me.valravan.main.BazaarFlux;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public final class ItemDefinitionLoader {
    private final ItemDefinitionValidator validator;

    public ItemDefinitionLoader(ItemDefinitionValidator validator) {
        this.validator = validator;
    }

    public Map<String, ItemDefinition> loadAll(File directory) {
        Map<String, ItemDefinition> definitions = new HashMap<>();

        // listFiles returns null when the directory is missing or unreadable, which fails here
        // with a NullPointerException. Every entry is loaded, whatever its file extension.
        for (File file : Objects.requireNonNull(directory.listFiles())) {
            ItemDefinition def = load(file);

            // Two files that declare the same id stop the whole load, even when the file names
            // differ.
            if (definitions.containsKey(def.id())) {
                throw new IllegalStateException("Duplicate item id: " + def.id());
            }

            definitions.put(def.id(), def);
        }

        // The returned map is immutable.
        return Map.copyOf(definitions);
    }

    private ItemDefinition load(File file) {
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

        String id = cfg.getString("id");
        if (id == null) {
            throw new IllegalStateException("Missing 'id' in " + file.getName());
        }

        // The default of -1 lets one check reject both a missing version and a value of 0 or less.
        int version = cfg.getInt("version", -1);
        if (version < 1) {
            throw new IllegalStateException(
                    "Invalid or missing 'version' in " + file.getName()
            );
        }

        String material = cfg.getString("material");
        if (material == null) {
            throw new IllegalStateException("Missing 'material' in item " + id);
        }

        String name = cfg.getString("name");
        if (name == null) {
            throw new IllegalStateException("Missing 'name' in item " + id);
        }

        // Bukkit's getMaterial looks up the enum constant name, such as DIAMOND_SWORD.
        Material realMaterial = Material.getMaterial(material);

        List<Component> lore = LoreDesigner.createLore(cfg.getString("lore"),
                "This is a reasonable lore");

        // A head texture is optional, and null becomes an empty Optional in the visual definition.
        String headTexture = cfg.getString("head.texture", null);

        ItemVisualDefinition visual = new ItemVisualDefinition(realMaterial
                ,name,lore,headTexture);

        Map<String, Double> stats = new HashMap<>();
        ConfigurationSection statsSection =
                cfg.getConfigurationSection("stats");

        if (statsSection != null) {
            for (String key : statsSection.getKeys(false)) {
                Object raw = statsSection.get(key);

                // Only YAML numbers are accepted. "damage: 5" is stored as 5.0, while the quoted
                // string "5" is rejected.
                if (!(raw instanceof Number)) {
                    throw new IllegalStateException(
                            "Stat '" + key + "' in item " + id + " must be numeric"
                    );
                }

                stats.put(key, ((Number) raw).doubleValue());
            }
        }

        List<AbilityDefinition> abilities = new ArrayList<>();
        ConfigurationSection abilitiesSection =
                cfg.getConfigurationSection("abilities");

        if (abilitiesSection != null) {
            for (String abilityKey : abilitiesSection.getKeys(false)) {
                ConfigurationSection abilityCfg =
                        abilitiesSection.getConfigurationSection(abilityKey);

                // Each ability must be a nested section, not a scalar value.
                if (abilityCfg == null) {
                    throw new IllegalStateException(
                            "Invalid ability entry '" + abilityKey + "' in item " + id
                    );
                }

                /* =========================
                   TRIGGERS
                   ========================= */

                List<AbilityTrigger> triggers = new ArrayList<>();

                List<String> triggerList = abilityCfg.getStringList("triggers");
                // A non-empty "triggers" list takes precedence, and a single "trigger" key is then
                // ignored.
                if (!triggerList.isEmpty()) {
                    for (String raw : triggerList) {
                        try {
                            // Names are upper-cased before the lookup, so "right_click_air"
                            // resolves to RIGHT_CLICK_AIR.
                            triggers.add(AbilityTrigger.valueOf(raw.toUpperCase()));
                        } catch (IllegalArgumentException ex) {
                            throw new IllegalStateException(
                                    "Invalid ability trigger '" + raw + "' in item " + id
                            );
                        }
                    }
                } else {
                    // Single trigger string
                    String singleTrigger = abilityCfg.getString("trigger");
                    if (singleTrigger == null) {
                        throw new IllegalStateException(
                                "Missing ability trigger(s) in item " + id
                        );
                    }

                    try {
                        triggers.add(AbilityTrigger.valueOf(singleTrigger.toUpperCase()));
                    } catch (IllegalArgumentException ex) {
                        throw new IllegalStateException(
                                "Invalid ability trigger '" + singleTrigger + "' in item " + id
                        );
                    }
                }

                /* =========================
                   HANDLER
                   ========================= */

                String handler_id = abilityCfg.getString("handler_id");
                String abilityName = abilityCfg.getString("name");
                String abilityDescription = abilityCfg.getString("description");

                if (handler_id == null) {
                    throw new IllegalStateException(
                            "Missing ability handler id in item " + id
                    );
                }
                // A missing ability name is logged and replaced by the handler id.
                if(abilityName == null)
                {
                    FluxService
                            .get(BazaarFlux.class)
                            .getLogger()
                            .info("Missing ability Name in item " + id + ". Is this wanted? Using handler ID: "
                            + handler_id +" as default.");

                    abilityName = handler_id;
                }
                // A missing description is only logged and stays null. AbilityDefinition then
                // treats it as an empty description.
                if(abilityDescription == null)
                {
                    FluxService
                            .get(BazaarFlux.class)
                            .getLogger()
                            .info("Missing ability Description in item " + id + ". Is this wanted?");
                }

                /* =========================
                   PARAMS (flat)
                   ========================= */

                Map<String, String> params = new HashMap<>();
                ConfigurationSection paramsSection =
                        abilityCfg.getConfigurationSection("params");

                if (paramsSection != null) {
                    for (String paramKey : paramsSection.getKeys(false)) {
                        Object raw = paramsSection.get(paramKey);
                        // Every parameter value is stored as text, so "cooldownMillis: 1500"
                        // becomes "1500" and is parsed back to a number by AbilityDefinition.
                        params.put(paramKey, String.valueOf(raw));
                    }
                }

                /* =========================
                   CREATE ABILITY DEFINITION
                   ========================= */

                abilities.add(
                        new AbilityDefinition(
                                triggers,
                                handler_id,
                                abilityName,
                                abilityDescription,
                                params
                        )
                );
            }
        }

        ItemDefinition definition =
                new ItemDefinition(id,version,visual,stats,abilities);

        // The validator runs only after the whole definition has been built, so checks that span
        // stats and abilities can see everything.
        validator.validate(definition);

        return definition;
    }
}
