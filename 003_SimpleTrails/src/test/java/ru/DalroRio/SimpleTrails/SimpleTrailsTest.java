/*
 * Drives the plug-in through a console that reads lines such as "join Alice", "op Alice", "perm
 * Bob node", "move Dave x y z" and "Alice /trail ...", and checks the "[name] text" lines it
 * prints. run starts a Console in the temporary folder on first use, loading target/classes. A
 * "stop" line ends that server, so the next run call starts a fresh one on the same folder. This
 * is how the tests check what lasts across a restart.
 */
package ru.DalroRio.SimpleTrails;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.Console;

class SimpleTrailsTest {
    @TempDir
    Path folder;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Console console;

    private String run(String... lines) throws Exception {
        // Each call clears the captured text, so the returned string holds only the lines printed
        // during this call.
        out.reset();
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

    /**
     * Counts whole lines by prefix. For example, "[Bob] " counts every line sent to Bob.
     */
    private static long count(String output, String start) {
        return output.lines().filter(l -> l.startsWith(start)).count();
    }

    @Test
    void startWritesDatabaseAndDisabledTrails() throws Exception {
        // A bare start and stop is expected to create both files. The disabled list is read as
        // YAML "- " items, in order.
        run("stop");
        Path data = folder.resolve("plugins/SimpleTrails");
        assertTrue(Files.exists(data.resolve("database.yml")));
        assertEquals(List.of("LARGE_EXPLODE", "HUGE_EXPLOSION"),
                Files.readAllLines(data.resolve("disabledtrais.yml")).stream()
                        .filter(l -> l.startsWith("- ")).map(l -> l.substring(2)).toList());
    }

    @Test
    void movingSendsOneParticlePacketToEachPlayerWhoSeesTrails() throws Exception {
        // Alice, an op, sets flame. Bob turns trails off, Dave is 400 blocks away and Carol is
        // moved to another world. The next call expects Alice's move to produce exactly one packet
        // line, addressed to Alice.
        run("join Alice", "join Bob", "join Carol", "join Dave", "op Alice", "Alice /trail set flame", "Bob /trail off",
                "move Dave 400 64 0");
        Bukkit.getPlayer("Carol").teleport(new Location(new World("nether"), 0, 64, 0));
        String moved = run("move Alice 1 64 1");
        assertEquals(1, count(moved, "[Alice] packet WORLD_PARTICLES"));
        assertTrue(moved.contains("strings=[flame]"));
        assertEquals(1, moved.lines().filter(l -> l.contains("packet")).count());
        // Turning trails back on should make Bob a receiver. Bob moving with no trail set should
        // send Alice nothing.
        assertEquals(1, count(run("Bob /trail on", "move Alice 2 64 2"), "[Bob] packet WORLD_PARTICLES"));
        assertEquals(0, count(run("move Bob 5 64 5"), "[Alice] packet"));
    }

    @Test
    void helpAndListFollowPermissions() throws Exception {
        // A non-op asking for help is expected to get five lines. For an op, an unknown subcommand
        // prints the help, including the reload line.
        String help = run("join Alice", "join Bob", "op Alice", "Bob /trail", "Alice /trail nonsense");
        assertEquals(5, count(help, "[Bob] "));
        assertTrue(help.contains("[Alice] \u00a76  /trail\u00a7a reload - reload config and database"));
        assertTrue(run("Bob /trail list").contains("[Bob] \u00a7cYou have no available trails."));
        assertTrue(run("perm Bob simpletrails.set.FLAME", "Bob /trail list").contains("[Bob] Available trails(1): flame"));
        String all = run("Alice /trail list");
        // Names are listed in lower case with underscores. The two trails from the disabled file
        // are left out, even for an op.
        assertTrue(all.contains("fireworks_spark") && !all.contains("large_explode") && !all.contains("huge_explosion"));
    }

    @Test
    void setRefusesUnknownTrailsAndMissingPermission() throws Exception {
        // Bob holds the FLAME and LARGE_EXPLODE nodes, yet his list shows only flame. The three
        // refused set commands are expected to give that list twice and the permission message,
        // and to leave his trail as Air.
        String out = run("join Bob", "perm Bob simpletrails.set.FLAME", "perm Bob simpletrails.set.LARGE_EXPLODE",
                "Bob /trail set nosuch", "Bob /trail set heart", "Bob /trail set large_explode", "Bob /trail get");
        assertEquals(2, count(out, "[Bob] Available trails(1): flame"));
        assertTrue(out.contains("[Bob] \u00a7cYou don't have permission for that!"));
        assertTrue(out.contains("[Bob] \u00a7aYour current trail: \u00a7cAir"));
    }

    @Test
    void trailsSurviveARestartUntilRemoved() throws Exception {
        // Alice's trail is turned off before the stop. The database is expected to hold the wire
        // name fireworksSpark rather than the constant.
        run("join Alice", "op Alice", "Alice /trail set fireworks_spark", "Alice /trail off", "stop");
        assertTrue(Files.readString(folder.resolve("plugins/SimpleTrails/database.yml")).contains("effect: fireworksSpark"));
        String out = run("join Alice", "join Bob", "op Alice", "Bob /trail get", "Alice /trail get Bob", "Alice /trail get",
                "Alice /trail remove Bob", "Alice /trail remove", "Alice /trail get", "Bob /trail remove",
                "Alice /trail reload", "Alice /trail get");
        assertTrue(out.contains("[Bob] \u00a7aYour current trail: \u00a7cAir"));
        assertTrue(out.contains("[Alice] \u00a76Bob's trail:\u00a7c Air"));
        assertTrue(out.contains("[Alice] \u00a7aYour current trail: \u00a7aFIREWORKS_SPARK"));
        assertTrue(out.contains("[Alice] \u00a7aRemoved trail of \u00a76Bob"));
        assertTrue(out.contains("[Alice] \u00a7aTrails is removed!"));
        assertTrue(out.contains("[Bob] \u00a7cYou don't have permission for that!"));
        assertTrue(out.contains("[Alice] \u00a7aSuccessfully reloaded config and database!"));
        assertFalse(out.substring(out.indexOf("Trails is removed!")).contains("FIREWORKS_SPARK"));
        // Alice's "off" choice is still in the static set after the restart, keyed by her
        // lower-case name.
        assertTrue(PlayerListener.dontShow.contains("alice"));
        run("stop");
    }

    @Test
    void fromNameFindsTrailsWithOrWithoutUnderscores() {
        // Removing the underscores gives "LARGEEXPLODE", which matches "largeexplode" ignoring
        // case.
        assertEquals(Effect.LARGE_EXPLODE, Effect.fromName("LARGE_EXPLODE".replace("_", "")));
        assertEquals(Effect.LARGE_EXPLODE, Effect.fromName("largeexplode"));
        assertEquals(Effect.FIREWORKS_SPARK, Effect.fromName("FIREWORKSSPARK"));
        assertNull(Effect.fromName("LARGE_EXPLODE"));
        assertNull(Effect.fromName("nosuch"));
    }
}
