package me.valravan.fluxapi.util.itemdesign;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

/**
 * Turns text with '&' colour codes into item names and lore.
 */
public final class LoreDesigner {
    private static final Pattern CODE = Pattern.compile("&[0-9a-fk-orA-FK-OR]");

    private LoreDesigner() {}

    /**
     * Wraps the text at spaces into lines no wider than firstLine, colour codes not counted. A
     * single longer word keeps a line of its own. Each line carries on the colour the last one
     * ended with. Null text gives no lines.
     */
    public static List<Component> createLore(String text, String firstLine) {
        List<Component> lore = new ArrayList<>();
        if (text == null) return lore;
        int width = visibleLength(firstLine);
        String line = "";
        for (String word : text.split(" ")) {
            if (visibleLength(line) > 0 && visibleLength(line) + 1 + visibleLength(word) > width) {
                lore.add(createSingle(line));
                line = activeCodes(line);
            }
            line += (visibleLength(line) > 0 ? " " : "") + word;
        }
        lore.add(createSingle(line));
        return lore;
    }

    public static Component createSingle(String text) {
        return LegacyComponentSerializer.legacyAmpersand().deserialize(text);
    }

    private static int visibleLength(String text) {
        return CODE.matcher(text).replaceAll("").length();
    }

    /**
     * The codes in force at the end of the text: the last colour (or reset) and the formats after
     * it.
     */
    private static String activeCodes(String text) {
        StringBuilder codes = new StringBuilder();
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            char code = Character.toLowerCase(matcher.group().charAt(1));
            if (Character.digit(code, 16) >= 0 || code == 'r') codes.setLength(0);
            codes.append(matcher.group());
        }
        return codes.toString();
    }
}
