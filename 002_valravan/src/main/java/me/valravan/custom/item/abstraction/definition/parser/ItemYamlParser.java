/*
 * Turns a loaded item YAML configuration into an immutable RawItemData and fails fast: every
 * validation problem goes through error, which throws an IllegalStateException naming the
 * offending path, so parsing stops at the first bad field. parse reads the root fields first, then
 * the optional stats section and the abilities list, and wraps lore, stats and abilities in
 * unmodifiable copies. Ability entries are read as raw maps, so their error paths are built by
 * hand in the form abilities[n].field.
 */
package me.valravan.custom.item.abstraction.definition.parser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntPredicate;

import me.valravan.custom.item.abstraction.ability.AbilityTrigger;
import me.valravan.custom.item.abstraction.definition.raw.RawAbilityData;
import me.valravan.custom.item.abstraction.definition.raw.RawItemData;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Pure parsing/validation of item YAML.
 */
public final class ItemYamlParser {

    private ItemYamlParser() {}

    public static RawItemData parse(YamlConfiguration cfg) {

        // ---- Root validation ----
        String id = requireString(cfg, "id");
        // version must be present and at least 1.
        int version = requireInt(cfg, "version", v -> v >= 1);

        String material = requireString(cfg, "material");
        String name = requireString(cfg, "name");
        // head.texture is optional and stays null when it is absent.
        String headTexture = cfg.getString("head.texture");

        // Missing lore comes back as an empty list, not null.
        List<String> lore = cfg.getStringList("lore");

        // ---- Stats ----
        Map<String, Double> stats = parseStats(cfg);

        // ---- Abilities ----
        List<RawAbilityData> abilities = parseAbilities(cfg);

        return new RawItemData(
                id,
                version,
                material,
                headTexture,
                name,
                List.copyOf(lore),
                Map.copyOf(stats),
                List.copyOf(abilities)
        );
    }

    // ---------------- STATS ----------------

    private static Map<String, Double> parseStats(YamlConfiguration cfg) {

        ConfigurationSection stats = cfg.getConfigurationSection("stats");
        // A missing stats section yields an empty map instead of an error.
        if (stats == null) return Map.of();

        Map<String, Double> map = new HashMap<>();

        for (String key : stats.getKeys(false)) {
            Object raw = stats.get(key);

            // Only numeric values are accepted, so damage: '5' fails at stats.damage; integers and
            // decimals are both stored as doubles.
            if (!(raw instanceof Number)) {
                error("stats." + key, "must be numeric");
            }

            map.put(key, ((Number) raw).doubleValue());
        }

        return map;
    }

    // ---------------- ABILITIES ----------------

    private static List<RawAbilityData> parseAbilities(YamlConfiguration cfg) {

        // A missing abilities key gives an empty list here, so an item may declare no abilities.
        List<Map<?, ?>> entries = cfg.getMapList("abilities");
        if (entries.isEmpty()) return List.of();

        List<RawAbilityData> abilities = new ArrayList<>();

        int index = 0;

        for (Map<?, ?> raw : entries) {
            // The index is incremented before use, so paths are 1-based: the first entry reports
            // its errors as abilities[1].
            index++;

            String basePath = "abilities[" + index + "]";

            AbilityTrigger trigger = parseTrigger(raw, basePath);
            int order = parseOrder(raw, basePath);

            String handler = require(raw, basePath, "handler");

            Map<String, String> params = parseParams(raw, basePath);

            abilities.add(new RawAbilityData(trigger, order, handler, Map.copyOf(params)));
        }

        // deterministic ordering
        abilities.sort(Comparator.comparingInt(RawAbilityData::order));

        // The sort before this return is stable, so entries with equal order keep their file
        // order.
        return abilities;
    }

    // ---------------- ABILITY HELPERS ----------------

    private static AbilityTrigger parseTrigger(Map<?, ?> raw, String basePath) {

        Object val = raw.get("trigger");

        if (val == null) {
            error(basePath + ".trigger", "is required");
        }

        try {
            // Upper-casing lets the YAML spell the trigger in any case; a name with no matching
            // enum constant throws IllegalArgumentException, which is reported as an invalid
            // trigger.
            return AbilityTrigger.valueOf(val.toString().toUpperCase());
        } catch (IllegalArgumentException e) {
            error(basePath + ".trigger", "invalid trigger: " + val);
            // error always throws, so this return only satisfies the compiler.
            return null; // unreachable
        }
    }

    private static int parseOrder(Map<?, ?> raw, String basePath) {

        // order has no default: a missing key gives null, which fails the Number check. A decimal
        // is truncated by intValue, so 2.9 becomes 2.
        Object val = raw.getOrDefault("order", null);

        if (!(val instanceof Number)) {
            error(basePath + ".order", "must be a number");
        }

        return ((Number) val).intValue();
    }

    private static Map<String, String> parseParams(Map<?, ?> raw, String basePath) {

        Object val = raw.get("params");

        if (val == null) return Map.of();

        if (!(val instanceof Map)) {
            error(basePath + ".params", "must be a map");
        }

        Map<?, ?> m = (Map<?, ?>) val;

        Map<String, String> out = new HashMap<>();

        for (var e : m.entrySet()) {
            // Keys and values are stringified, so 5 becomes "5" and a null value becomes "null".
            out.put(e.getKey().toString(), String.valueOf(e.getValue()));
        }

        return out;
    }

    // ---------------- VALIDATION ----------------

    private static String requireString(YamlConfiguration cfg, String path) {

        String val = cfg.getString(path);

        if (val == null) {
            error(path, "is required");
        }

        return val;
    }

    private static int requireInt(YamlConfiguration cfg, String path, IntPredicate validator) {

        if (!cfg.contains(path)) {
            error(path, "is required");
        }

        // contains has already proved the key exists, so the MIN_VALUE default only appears when
        // the value is not numeric, and it then fails a validator such as v >= 1.
        int val = cfg.getInt(path, Integer.MIN_VALUE);

        if (!validator.test(val)) {
            error(path, "has invalid value: " + val);
        }

        return val;
    }

    private static String require(Map<?, ?> map, String basePath, String key) {

        Object val = map.get(key);

        if (val == null) {
            error(basePath + "." + key, "is required");
        }

        return val.toString();
    }

    // ---------------- ERROR ----------------

    private static void error(String path, String message) {
        // The exception is unchecked, so callers need no throws clause; a message reads YAML error
        // at 'stats.damage': must be numeric.
        throw new IllegalStateException("YAML error at '" + path + "': " + message);
    }
}
