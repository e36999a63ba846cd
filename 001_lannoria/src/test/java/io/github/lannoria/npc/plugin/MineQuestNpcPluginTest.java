/*
 * Runs the plugin inside a stubbed console server and checks the packets it sends. Each run call
 * feeds console commands and returns what the console printed during that call. The commands are
 * join with a name, an optional protocol version and a skin value, and tick, move, sneak, quit,
 * packet to inject a client packet, and stop. Helpers count lines by prefix and pull entity ids
 * out of printed packets.
 */
package io.github.lannoria.npc.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.lannoria.npc.plugin.listener.MineQuestNpcInteractEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.Console;

class MineQuestNpcPluginTest {
    /**
     * Clicks on the NPC produce this console line; tests count it to tell whether a click went
     * through.
     */
    private static final String BROADCAST = "[CONSOLE] af\u00f6ksdg";

    @TempDir
    Path folder;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Console console;

    public static class Clicks implements Listener {
        /**
         * Records one string per interact event, so the order and content of clicks can be
         * checked.
         */
        final List<String> seen = new ArrayList<>();

        @EventHandler
        public void onClick(MineQuestNpcInteractEvent event) {
            seen.add(event.getPlayer().getName() + " " + event.getAction() + " " + event.getHandAction());
        }
    }

    private String run(String... lines) throws Exception {
        out.reset();
        // The server starts lazily on the first run and again after a stop, so a test can restart
        // it partway through.
        if (console == null) {
            console = new Console(folder.toFile(), new PrintStream(out, true));
            console.start(List.of(new File("target/classes")));
        }
        for (String line : lines) {
            if (line.equals("stop")) {
                console.stop();
                console = null;
            } else {
                console.run(line);
            }
        }
        return out.toString();
    }

    @AfterEach
    void stop() throws Exception {
        if (console != null) {
            run("stop");
        }
    }

    private static long count(String output, String start) {
        return output.lines().filter(l -> l.startsWith(start)).count();
    }

    private static String id(String output, String type) {
        // The first integer after the packet name is its entity id, as in NAMED_ENTITY_SPAWN {...
        // integers=[id, 0, 2048, 0].
        Matcher m = Pattern.compile(type + " \\{.*?integers=\\[(\\d+)").matcher(output);
        assertTrue(m.find(), type);
        return m.group(1);
    }

    @Test
    void startShowsTheNpcToEveryoneAfter200Ticks() throws Exception {
        // Nothing is sent within the first 199 ticks; the 200th tick shows the NPC to everyone
        // online.
        assertFalse(run("join Alice 47", "join ExamplePlayer 757 c2tpbg==", "tick 199").contains("packet"));
        String shown = run("tick 1");
        for (String name : List.of("[Alice]", "[ExamplePlayer]")) {
            // Six packets: player info, named spawn, head rotation, one equipment packet for the
            // off-hand book, and the hologram's spawn and metadata.
            assertEquals(6, count(shown, name + " packet"));
            assertTrue(shown.contains(name + " packet PLAYER_INFO {playerInfoActions=[ADD_PLAYER]"));
            assertTrue(shown.contains("name=COPIUM, properties={textures=[WrappedSignedProperty[name=textures, value=c2tpbg=="));
            assertTrue(shown.contains(name + " packet ENTITY_EQUIPMENT {integers=[" + id(shown, "NAMED_ENTITY_SPAWN")
                    + "], itemSlots=[OFFHAND], items=[BOOK x1]}"));
            assertTrue(shown.contains(name + " packet ENTITY_METADATA {integers=[" + id(shown, "SPAWN_ENTITY")
                    + "], watchables=[[0=32, 2=kekw, 3=1, 10=31]]}"));
        }
        // y 2048 is 64 × 32; the hologram's 2112 is 66 × 32, which is the NPC's 64 plus 2.0.
        assertTrue(shown.matches("(?s).*NAMED_ENTITY_SPAWN \\{bytes=\\[0, 0], dataWatchers=\\[\\{}], integers=\\[\\d+, 0, 2048, 0].*"));
        assertTrue(shown.matches("(?s).*SPAWN_ENTITY \\{integers=\\[\\d+, 0, 2112, 0, 78]}.*"));
        run("stop");
        // On the restarted server, where the only player joined without a skin value, the profile
        // has no properties.
        assertTrue(run("join Alice 47", "tick 200").contains("properties={}"));
    }

    @Test
    void aJoiningPlayerIsShownTheNpcAndItsHologramOnce() throws Exception {
        String npc = id(run("join Alice", "tick 200"), "NAMED_ENTITY_SPAWN");
        String joined = run("join Bob 757");
        assertEquals(6, count(joined, "[Bob] packet"));
        assertTrue(joined.contains("[Bob] packet NAMED_ENTITY_SPAWN") && joined.contains("integers=[" + npc + ", 0, 2048, 0]"));
        assertTrue(joined.contains("[Bob] packet ENTITY_METADATA") && joined.contains("2=kekw"));
        // Quitting only forgets Bob, so rejoining sends all six packets again rather than none.
        String again = run("quit Bob", "join Bob");
        assertEquals(6, count(again, "[Bob] packet"));
        assertTrue(again.contains("[Bob] packet NAMED_ENTITY_SPAWN") && again.contains("[Bob] packet ENTITY_METADATA"));
        assertEquals(1, count(run("packet Bob use_entity " + npc + " interact", "tick 1"), BROADCAST));
    }

    @Test
    void theHeadTurnsToPlayersWithinFiveBlocksAndBack() throws Exception {
        String npc = id(run("join Alice 47", "join Bob", "tick 200"), "NAMED_ENTITY_SPAWN");
        String near = run("move Alice 3 64 0");
        // Alice at x = 3 gives yaw -90, sent as -64; the rotation is the second of exactly two
        // printed lines.
        assertEquals("[Alice] packet ENTITY_HEAD_ROTATION {bytes=[-64], integers=[" + npc + "]}", near.lines().skip(1).findFirst().get());
        assertEquals(2, near.lines().count());
        // z = -5 lies exactly on the radius and gives yaw 180, sent as -128; at -5.01 she is
        // outside and the spawn yaw 0 is restored.
        assertTrue(run("move Alice 0 64 -5").contains("bytes=[-128]"));
        assertTrue(run("move Alice 0 64 -5.01").contains("[Alice] packet ENTITY_HEAD_ROTATION {bytes=[0]"));
        // Alice was already outside, and Bob at 30 blocks never came in, so no packet follows.
        assertFalse(run("move Alice 0 64 -9", "move Bob 30 64 0").contains("packet"));
    }

    @Test
    void clickingTheNpcBroadcastsOnTheNextTick() throws Exception {
        String npc = id(run("join Alice 47", "tick 200"), "NAMED_ENTITY_SPAWN");
        assertFalse(run("packet Alice use_entity " + npc + " interact").contains(BROADCAST));
        assertEquals(1, count(run("tick 1"), BROADCAST));
    }

    @Test
    void bothProtocolPathsReadTheActionHandAndSneaking() throws Exception {
        String npc = id(run("join Alice 47", "join Bob 758", "tick 200"), "NAMED_ENTITY_SPAWN");
        Clicks clicks = new Clicks();
        Bukkit.getPluginManager().registerEvents(clicks, null);
        String use = "packet %s use_entity " + npc + " %s";
        String out = run(use.formatted("Alice", "interact off_hand"), use.formatted("Bob", "interact off_hand"),
                use.formatted("Bob", "attack off_hand"), "tick 1", "sneak Bob on", use.formatted("Bob", "interact"),
                use.formatted("Alice", "attack"), "sneak Alice on", "tick 1");
        // Attack reads as a left click and sneaking adds SHIFT_; the 1.8 client's off_hand still
        // reports MAIN_HAND.
        assertEquals(List.of("Alice RIGHT_CLICK MAIN_HAND", "Bob RIGHT_CLICK OFF_HAND", "Bob LEFT_CLICK MAIN_HAND",
                "Bob SHIFT_RIGHT_CLICK MAIN_HAND", "Alice SHIFT_LEFT_CLICK MAIN_HAND"), clicks.seen);
        assertEquals(5, count(out, BROADCAST));
    }

    @Test
    void unknownIdsInteractAtAndOtherVersionsAreIgnored() throws Exception {
        String npc = id(run("join Alice 47", "join Bob 757", "join Carol 340", "tick 200"), "NAMED_ENTITY_SPAWN");
        // An id no NPC has, interact_at actions, and a client on protocol 340 all produce no
        // broadcast.
        String out = run("packet Alice use_entity 12345 interact", "packet Alice use_entity " + npc + " interact_at",
                "packet Bob use_entity " + npc + " interact_at", "packet Carol use_entity " + npc + " interact", "tick 1");
        assertFalse(out.contains(BROADCAST));
    }

    @Test
    void disablingDestroysTheNpcAndHologramForEveryone() throws Exception {
        String shown = run("join Alice 47", "tick 200", "join Bob");
        String stopped = run("stop");
        for (String name : List.of("[Alice]", "[Bob]")) {
            // Two destroys for each player: one for the NPC, one for its hologram line.
            assertEquals(2, count(stopped, name + " packet ENTITY_DESTROY"));
            assertTrue(stopped.contains(name + " packet ENTITY_DESTROY {intArrays=[[" + id(shown, "NAMED_ENTITY_SPAWN") + "]]}"));
            assertTrue(stopped.contains(name + " packet ENTITY_DESTROY {intArrays=[[" + id(shown, "SPAWN_ENTITY") + "]]}"));
        }
    }
}
