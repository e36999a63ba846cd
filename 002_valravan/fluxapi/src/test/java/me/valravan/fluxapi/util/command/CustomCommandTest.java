/*
 * Checks CustomCommand on a tree clan with claim (child info), admin (child wipe) and join, whose
 * tab completer echoes its arguments: dispatch, help from nodes without handlers, and completion.
 */
package me.valravan.fluxapi.util.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.Test;

class CustomCommandTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final List<String> calls = new ArrayList<>();
    /**
     * No module is given; reload, the only CustomCommand method that uses it, is never called
     * here.
     */
    private final CustomCommand command = new CustomCommand(null) {
        @Override
        public CommandNode getRootCommand() {
            return new CommandNode("clan", "Main", null);
        }

        @Override
        public void createCommands() {
            registerSubCommand("claim", "Claim land", (s, a) -> calls.add("claim " + String.join(",", a)))
                    .registerSubCommand("info", "Claim info", (s, a) -> calls.add("info " + String.join(",", a)));
            registerSubCommand("admin", "Admin tools", null).registerSubCommand("wipe", "Wipe all", null);
            registerSubCommand("join", "Join", null).setTabCompleter((s, a) -> List.of("rest " + String.join(",", a)));
        }
    };
    private final CommandSender sender;

    CustomCommandTest() {
        // Messages to the console sender land in out, one line each with a [CONSOLE] prefix, as
        // the help test expects.
        Bukkit.setServer(new Server(new File("target"), new PrintStream(out, true)));
        sender = Bukkit.getServer().getConsoleSender();
    }

    private void run(String... args) {
        command.onCommand(sender, null, "clan", args);
    }

    @Test
    void dispatchWalksNodesIgnoringCaseAndHandsOnTheRest() {
        // Case is ignored, so info gets a and b; infos names no child, so claim gets it.
        run("CLAIM", "Info", "a", "b");
        run("claim", "infos");
        assertEquals(List.of("info a,b", "claim infos"), calls);
    }

    @Test
    void nodeWithoutHandlerSendsItsHelp() {
        run("unknown");
        // unknown stays at the root and lists its three children in registration order; admin
        // lists only wipe under the path clan admin.
        run("admin");
        assertEquals("""
                [CONSOLE] /clan claim - Claim land
                [CONSOLE] /clan admin - Admin tools
                [CONSOLE] /clan join - Join
                [CONSOLE] /clan admin wipe - Wipe all
                """, out.toString());
    }

    @Test
    void tabCompletesChildrenByPrefixOrThroughTheCompleter() {
        assertEquals(List.of("claim"), command.onTabComplete(sender, null, "clan", new String[] {"Cl"}));
        assertEquals(List.of("info"), command.onTabComplete(sender, null, "clan", new String[] {"claim", ""}));
        // JOIN matches join, Red names none of its children, so the completer gets Red and W.
        assertEquals(List.of("rest Red,W"), command.onTabComplete(sender, null, "clan", new String[] {"JOIN", "Red", "W"}));
    }
}
