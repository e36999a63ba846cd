/*
 * Checks that createLore wraps at the first line's visible width and carries colour codes onto the
 * next line.
 */
package me.valravan.fluxapi.util.itemdesign;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.junit.jupiter.api.Test;

class LoreDesignerTest {
    private static final LegacyComponentSerializer LEGACY = LegacyComponentSerializer.legacyAmpersand();

    @Test
    void wrapsToTheFirstLineWidthCarryingTheColourCodes() {
        // Width is 10; fivesixseveneight is longer but still gets its own line, starting with the
        // &7&l in force.
        List<String> lore = LoreDesigner.createLore("&7one two &lthree four fivesixseveneight", "&a0123456789")
                .stream().map(LEGACY::serialize).toList();
        assertEquals(List.of("&7one two", "&7&lthree four", "&7&lfivesixseveneight"), lore);
        assertEquals(List.of(), LoreDesigner.createLore(null, "width"));
    }
}
