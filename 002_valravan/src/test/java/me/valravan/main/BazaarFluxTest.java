/*
 * End-to-end tests that boot the API plug-in and this plug-in in a stub console, feed it scripted
 * commands and check the captured output. start sends System.out into a buffer, starts the console
 * with both class paths and then runs the lines. run sends more lines and returns everything
 * printed so far, so later checks also see earlier output unless the buffer is reset. stop runs
 * after each test to shut the console down and restore System.out. Each test gets a fresh
 * temporary server folder, so item files written before start are picked up by the load.
 */
package me.valravan.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.valravan.fluxapi.main.FluxAPI;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import stubs.Console;

class BazaarFluxTest {
    /**
     * The real standard output, kept so that stop can put it back after each test has redirected
     * it.
     */
    private static final PrintStream STDOUT = System.out;
    @TempDir
    Path dir;
    /**
     * Collects all printed text across every start and run in one test. Only out.reset() clears
     * it.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Console console;

    /** Starts both plug-ins as the server does; the snowball counter prints to System.out. */
    private String start(String... lines) throws Exception {
        // Autoflush is on, so each println reaches the buffer before run reads it.
        PrintStream print = new PrintStream(out, true, StandardCharsets.UTF_8);
        System.setOut(print);
        console = new Console(dir.toFile(), print);
        // The first entry is where the FluxAPI class was loaded from and the second is this
        // module's compiled classes, so the console loads both plug-ins.
        console.start(List.of(new File(FluxAPI.class.getProtectionDomain().getCodeSource().getLocation().toURI()),
                new File("target/classes")));
        return run(lines);
    }

    private String run(String... lines) {
        for (String line : lines) {
            console.run(line);
        }
        // Returns the whole buffer, not only the output of this call.
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Alice, an op, holds the custom item of that name (getAll's order follows a hash map). */
    private String startHolding(String name, String... lines) throws Exception {
        // Matches the inventory line whose item name starts with the given name. For example, a
        // line like slot 4: SNOWBALL x1 "Snowball Shooter" yields 4, and that slot is then held.
        Matcher slot = Pattern.compile("slot (\\d+): \\S+ x1 \"" + name).matcher(
                start("join Alice", "op Alice", "Alice /customItems getAll", "inv Alice"));
        // Fails here if getAll did not hand out an item with that name.
        assertTrue(slot.find());
        run("hold Alice " + slot.group(1));
        return run(lines);
    }

    private Path items() throws Exception {
        // Creates the folder if it is not there yet, so a test can write item files before
        // starting.
        return Files.createDirectories(dir.resolve("plugins/BazaarFlux/custom/items"));
    }

    @AfterEach
    void stop() {
        // Runs after every test, even a failed one, so the next test starts with the real output
        // and no server running.
        console.stop();
        System.setOut(STDOUT);
    }

    @Test
    void startWritesTheDefaultsAndEnablesTheModules() throws Exception {
        String text = start("join Alice", "Alice /clan list");
        assertTrue(text.contains("[Alice] [BazaarFlux] Aktuelle Liste an Clans:"));
        // The same limit of 1000 is what the claim test sees as 100/1000.
        assertTrue(Files.readString(dir.resolve("plugins/BazaarFlux/config.yml")).contains("max-blocks: 1000"));
        try (var files = Files.list(items())) {
            // Seven default item files are written at start.
            assertEquals(7, files.count());
        }
    }

    @Test
    void getAllRendersEveryItem() throws Exception {
        String text = start("join Alice", "op Alice", "Alice /customItems getAll", "inv Alice");
        // Slot 6 is filled, so at least seven items were handed out, in slots 0 to 6.
        assertTrue(text.contains("slot 6: "));
        // The lore lines are printed inside the brackets, joined by " | ".
        assertTrue(text.contains("STICK x1 \"Test Item\" [damage: +5.0 | Ability: Test [RIGHT CLICK] | Tells you it was"
                + " used. Once | every 3000 ms. | An item to try abilities | with.]"));
        assertTrue(text.contains("PLAYER_HEAD x1 \"Rolling Dice\""));
    }

    @Test
    void reloadRereadsTheFilesAndJoiningOrMigrateMeRendersStaleItemsAgain() throws Exception {
        start("join Alice", "op Alice", "Alice /customItems getAll");
        Path snowball = items().resolve("snowball.yml");
        // Raising the version makes every copy already given out stale, and the new name shows
        // whether it was rendered again.
        Files.writeString(snowball, Files.readString(snowball).replace("version: 1", "version: 2")
                .replace("Snowball Shooter", "Snow Cannon"));
        // migrateMe runs before reload, while v1 is still loaded, so it finds nothing to do.
        // Rejoining after the reload migrates exactly once.
        String text = run("Alice /customItems migrateMe", "Alice /customItems reload", "quit Alice", "join Alice");
        // Counts matches. With limit -1, split keeps empty trailing pieces, so two pieces mean one
        // match.
        assertEquals(1, text.split("Migrated snowball from v1 to v2", -1).length - 1);
        Files.writeString(snowball, Files.readString(snowball).replace("version: 2", "version: 3"));
        // This time reload comes first, so migrateMe sees v3 and migrates.
        text = run("Alice /customItems reload", "Alice /customItems migrateMe", "inv Alice");
        assertTrue(text.contains("Migrated snowball from v2 to v3"));
        // The name changed at v2 carries on into v3.
        assertTrue(text.contains("SNOWBALL x1 \"Snow Cannon\""));
    }

    /**
     * Each row is YAML, then "|", then the expected message. The duplicate row reuses the id of
     * the default snowball file, and the last row uses a material name the loader cannot resolve.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
            "version: 1;material: STONE;name: x | Missing 'id' in bad.yml",
            "id: bad;version: first;material: STONE;name: x | Invalid or missing 'version' in bad.yml",
            "id: bad;version: 1;material: STONE;name: x;stats:;  damage: high | Stat 'damage' in item bad must be numeric",
            "id: bad;version: 1;material: STONE;name: x;abilities:;  a:;    trigger: jump;    handler_id: test_handler"
                    + " | Invalid ability trigger 'jump' in item bad",
            "id: snowball;version: 1;material: STONE;name: x | Duplicate item id: snowball",
            "id: bad;version: 1;material: MAGMA;name: x | Unknown material in item bad"})
    void aBadItemFileStopsTheStart(String yaml, String error) throws Exception {
        // Each ";" in a row becomes a line break, and two leading spaces nest a key under the one
        // above.
        Files.writeString(items().resolve("bad.yml"), yaml.replace(';', '\n'));
        String text = start("join Alice", "Alice /clan list");
        // One bad file makes enabling fail with that message, and the clan command that follows
        // then prints no clan list.
        assertTrue(text.contains("Error occurred while enabling BazaarFlux: java.lang.IllegalStateException: " + error));
        assertFalse(text.contains("Aktuelle Liste"));
    }

    @Test
    void abilitiesRunOnMatchingTriggersWithCooldowns() throws Exception {
        // The left click does nothing, the first right click fires, and the second right click
        // falls inside the 3000 ms cooldown.
        String text = startHolding("Test Item", "click Alice left", "click Alice right", "click Alice right");
        // The wait is rounded up from the milliseconds left, 3 or 4 seconds here.
        assertTrue(text.contains("""
                [console] > click Alice left
                [console] > click Alice right
                [Alice] §cAbility of Test item used.
                [console] > click Alice right
                [Alice] §cAbility is on cooldown! Please wait"""));
    }

    @Test
    void diceRollsWhenTheAnimationEnds() throws Exception {
        // Nothing is announced after 19 ticks. The roll comes on the 20th, when the animation's
        // last turn ends.
        assertFalse(startHolding("Rolling Dice", "click Alice right", "tick 19").contains("You rolled"));
        assertTrue(run("tick 1").contains("[Alice] §eYou rolled a §a"));
    }

    @Test
    void diceRefusesWithoutEnoughMoney() throws Exception {
        Path dice = items().resolve("rolling_dice.yml");
        // Copies the packaged default with the cost raised from 0 to 50. A new player's balance is
        // 0, so the roll is refused.
        Files.writeString(dice, Files.readString(Path.of("target/classes/custom/items/rolling_dice.yml"))
                .replace("cost: 0", "cost: 50"));
        String text = startHolding("Rolling Dice", "click Alice right", "tick 20");
        assertTrue(text.contains("[Alice] §cYou don't have enough money!"));
        // The refusal comes before any roll, and 20 ticks later none has happened.
        assertFalse(text.contains("You rolled"));
    }

    @Test
    void snowballCountsInTheItemsData() throws Exception {
        String text = startHolding("Snowball Shooter", "click Alice right", "click Alice right");
        // The two uses print 10 and then 9, so the count kept in the item drops by one per use.
        assertTrue(text.contains("Snowballs: 10\n[console] > click Alice right\nSnowballs: 9\n"));
    }

    @Test
    void hyperionTeleportsOntoTheSurfaceLookedAt() throws Exception {
        Path hyperion = items().resolve("hyperion.yml");
        Files.writeString(hyperion, Files.readString(Path.of("target/classes/custom/items/hyperion.yml"))
                .replace("cooldownMillis: 1000", "cooldownMillis: 0"));
        String text = startHolding("Hyperion", "setblock 0 63 1 STONE", "move Alice 0 64 0 0 45", "click Alice right",
                "where Alice", "setblock 0 65 3 STONE", "setblock 0 63 2 STONE", "setblock 0 70 2 STONE",
                "move Alice 0.5 64 0.5 0 0", "click Alice right", "where Alice", "move Alice 20 64 20", "click Alice right", "where Alice");
        // Looking down at stone at 0 63 1 lands on top of that block, centred: x and z each get
        // 0.5 added and y is 64.
        assertTrue(text.contains("[Alice] at world 0.5 64.0 1.5 0.0 45.0"));
        // Against a wall under a roof: onto the floor in front of it; into open air: range blocks ahead.
        assertTrue(text.contains("[Alice] at world 0.5 64.0 2.7"));
        // With nothing around, yaw 0 faces +z. The start point 20 64 20 plus the eye height of
        // 1.62 gives y 65.62, and z goes from 20 to 28.
        assertTrue(text.contains("[Alice] at world 20.0 65.62 28.0 0.0 0.0"));
    }

    @Test
    void aRegeneratingBlockComesBackAfterItsTime() throws Exception {
        // The wand's block comes back after 100 ticks. It is still air at tick 99 and is stone
        // again one tick later.
        String text = startHolding("Regeneration Wand", "setblock 3 64 3 STONE", "click Alice right 3 64 3",
                "break Alice 3 64 3", "tick 99", "block 3 64 3", "tick 1", "block 3 64 3");
        assertTrue(text.contains("Turned into regenerating block!"));
        assertTrue(text.contains("is AIR\n[console] > tick 1\n[console] > block 3 64 3\n[world] block 3 64 3 is STONE"));
        // After a reload only the new registry listens: a block turned off stays broken.
        text = run("Alice /customItems reload", "click Alice right 3 64 3", "click Alice right 3 64 3",
                "setblock 5 64 5 STONE", "click Alice right 5 64 5", "break Alice 3 64 3", "break Alice 5 64 5",
                "tick 100", "block 3 64 3", "block 5 64 5");
        // 3 64 3 was clicked twice after the reload, so it stays air. 5 64 5 was clicked once and
        // is back after 100 ticks.
        assertTrue(text.endsWith("[world] block 3 64 3 is AIR\n[console] > block 5 64 5\n[world] block 5 64 5 is STONE\n"));
    }

    @Test
    void sackTakesMatchingPickupsUpToItsCapacityAndShowsThem() throws Exception {
        // Cobblestone capacity is 256. All 200 fit, then only 56 of the next 100 fit, which leaves
        // 44 in the inventory. Sticks are not taken at all.
        String text = startHolding("Mining Sack", "pickup Alice COBBLESTONE 200", "pickup Alice COBBLESTONE 100",
                "pickup Alice STICK 3", "click Alice right", "slot Alice 0", "inv Alice");
        assertTrue(text.contains("opens \"Alice's Sack\"\n  slot 0: COBBLESTONE x1 \"COBBLESTONE\" [Stored: 256]"));
        assertTrue(text.contains("COBBLESTONE x44\n"));
        assertTrue(text.contains("STICK x3\n"));
    }

    @Test
    void clanCommandsKeepTheOwnersRules() throws Exception {
        // Spaces in a clan name become hyphens, so Red Wolves is joined as Red-Wolves.
        String text = start("join Alice", "join Bob", "join Carol", "Alice /clan", "Alice /clan create Red Wolves",
                "Carol /clan join Red-Wolves", "Bob /clan join Red-Wolves", "tab Alice /clan acceptRequest ",
                "tab Bob /clan join r", "Alice /clan acceptRequest Carol", "Carol /clan acceptRequest Bob",
                "Carol /clan declineRequest Bob", "Alice /clan declineRequest Bob", "Alice /clan leave",
                "Alice /clan members", "join Dave", "join Gus", "Dave /clan create Blue Moon",
                "Gus /clan join Red-Wolves", "Gus /clan join Blue-Moon", "Dave /clan acceptRequest Gus",
                "Alice /clan acceptRequest Gus");
        // Alice's accept of Gus fails with the combined message, after Dave has already accepted
        // Gus into Blue-Moon.
        assertTrue(text.endsWith("[Alice] [BazaarFlux] You are not the owner, or Gus hasn't requested to join your clan.\n"));
        // With Alice offline, Carol still sees the owner and can leave. Alice then leaves as the
        // last member, and Red-Wolves is deleted.
        text = run("quit Alice", "Carol /clan members", "Carol /clan leave", "join Alice", "Alice /clan leave",
                "Alice /clan list");
        assertTrue(text.contains("Owner: Alice\n[Carol] [BazaarFlux] Carol\n[console] > Carol /clan leave\n"
                + "[Carol] [BazaarFlux] You left your Clan"));
        assertTrue(text.contains("[Alice] /clan create - Create a new clan"));
        // Completion for acceptRequest lists the pending requesters in the order they asked.
        assertTrue(text.contains("[Alice] completions [Carol, Bob]"));
        assertTrue(text.contains("[Bob] completions [Red-Wolves]"));
        // Carol is not the owner, so both her accept and her decline of Bob fail.
        assertEquals(2, text.split("\\[Carol] \\[BazaarFlux] You are not the owner, or Bob", -1).length - 1);
        assertTrue(text.contains("[Alice] [BazaarFlux] You declined the request from Bob."));
        // The owner's leave is refused while Carol is still in the clan.
        assertTrue(text.contains("[Alice] [BazaarFlux] You cannot leave this clan!"));
        assertTrue(text.contains("Owner: Alice\n[Alice] [BazaarFlux] Alice\n[Alice] [BazaarFlux] Carol\n"));
        assertTrue(text.contains("[Alice] [BazaarFlux] The clan was deleted since you are the only one left!"));
        assertTrue(text.endsWith("Aktuelle Liste an Clans: \n[Alice] [BazaarFlux] Blue-Moon\n"));
    }

    @Test
    void claimToolRefusesTooLargeAndOverlappingClaims() throws Exception {
        // The first tool use fails because Alice has no clan yet. Corners 0,0 and 9,9 make a 10 by
        // 10 claim of 100 blocks. A claim from 9,9 to 12,12 shares block 9,9. A claim from 20,20
        // to 50,50 is 31 by 31, which is 961 blocks, and with the 100 already used that passes
        // 1000.
        String text = start("join Alice", "Alice /clan claim tool", "hold Alice 0", "click Alice right 0 63 0",
                "Alice /clan create Red Wolves", "Alice /clan claim tool", "click Alice right 0 63 0",
                "click Alice right 9 63 9", "Alice /clan claim info", "click Alice right 9 63 9",
                "click Alice right 12 63 12", "click Alice right 20 63 20", "click Alice right 50 63 50");
        assertTrue(text.contains("Join a clan first!"));
        assertTrue(text.contains("Claim created.\n"));
        assertTrue(text.contains("Volume of this claim is 100 Blocks"));
        assertTrue(text.contains("This area overlaps with land claimed by Clan Red-Wolves."));
        assertTrue(text.contains("Claim too large. Current use of space: 100/1000"));
    }

    @Test
    void clansAndClaimsSurviveARestart() throws Exception {
        start("join Alice", "join Bob", "join Carol", "op Alice", "Alice /clan create Red Wolves",
                "Carol /clan join Red-Wolves", "Alice /clan acceptRequest Carol", "Bob /clan join Red-Wolves",
                "Alice /clan claim tool", "hold Alice 0", "click Alice right 0 63 0", "click Alice right 9 63 9",
                "Alice /clan save", "Alice /clan reload");
        // Clears the earlier output so the checks below see only what comes after the save and
        // reload.
        out.reset();
        String text = run("Carol /clan members", "Alice /clan claim info", "tab Alice /clan acceptRequest ");
        assertTrue(text.contains("Owner: Alice\n[Carol] [BazaarFlux] Alice\n[Carol] [BazaarFlux] Carol\n"));
        assertTrue(text.contains("Volume of this claim is 100 Blocks"));
        assertTrue(text.contains("[Alice] completions [Bob]"));
        // Stops the whole server and later starts a new one on the same folder, so only what was
        // saved to disk comes back.
        console.stop();
        out.reset();
        text = start("join Carol", "Carol /clan members", "Carol /clan claim info", "join Alice",
                "tab Alice /clan acceptRequest ");
        // Only Carol is online, so she is the only one listed under the owner.
        assertTrue(text.contains("Owner: Alice\n[Carol] [BazaarFlux] Carol\n"));
        assertTrue(text.contains("Volume of this claim is 100 Blocks"));
        // Bob's pending request survived both the reload and the full restart.
        assertTrue(text.contains("[Alice] completions [Bob]"));
    }

    @Test
    void clanMenuShowsMembersAndTheOwnerAcceptsByClick() throws Exception {
        // Alice alone fills the top, and the requests from Dave and Eve take slots 27 and 28. The
        // first click accepts Dave. In the reopened menu Eve moves up to 27, so the second click
        // at 27 accepts her.
        String text = start("join Alice", "join Dave", "join Eve", "Alice /clan create Red Wolves",
                "Dave /clan join Red-Wolves", "Eve /clan join Red-Wolves", "Alice /clan menu", "slot Alice 27",
                "slot Alice 27");
        assertTrue(text.contains("""
                [Alice] opens "Clan Red-Wolves"
                  slot 0: PLAYER_HEAD x1 "Alice" [Owner]
                  slot 27: PAPER x1 "Dave" [Click to accept]
                  slot 28: PAPER x1 "Eve" [Click to accept]
                """));
        assertTrue(text.contains("[BazaarFlux] You accepted the request from Dave.\n[Alice] opens \"Clan Red-Wolves\"\n"
                + "  slot 0: PLAYER_HEAD x1 \"Alice\" [Owner]\n  slot 1: PLAYER_HEAD x1 \"Dave\" [Member]\n"
                + "  slot 27: PAPER x1 \"Eve\" [Click to accept]\n"));
        assertTrue(text.contains("[BazaarFlux] You accepted the request from Eve."));
    }
}
