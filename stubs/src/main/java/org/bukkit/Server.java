// Stand-in for the Paper API: the server, holding its world, players, commands and scheduler in memory.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final File folder;
    private final PrintStream out;
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
    }

    public File getWorldContainer() {
        return folder;
    }

    public void print(String name, String text) {
        out.println("[" + name + "] " + text);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(players.values());
    }

    public Player getPlayer(String name) {
        // Matches only the whole name, ignoring case, unlike Bukkit, which also accepts the start
        // of an online player's name.
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    public Player getPlayer(UUID id) {
        return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    /** An online player is their own OfflinePlayer; others are known by name if they ever joined. */
    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player player = getPlayer(id);
        if (player != null) {
            return player;
        }
        try {
            String name = !Files.exists(userCache()) ? null : Files.readAllLines(userCache()).stream()
                    .filter(line -> line.startsWith(id + " ")).map(line -> line.substring(line.indexOf(' ') + 1))
                    .findFirst().orElse(null);
            return () -> name;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void addPlayer(Player player) {
        players.put(player.getName().toLowerCase(Locale.ROOT), player);
        // As in a real server's user cache, the names of players who joined outlive a restart.
        try {
            Files.writeString(userCache(), player.getUniqueId() + " " + player.getName() + "\n",
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Path userCache() {
        return new File(folder, "usercache.txt").toPath();
    }

    public void removePlayer(Player player) {
        players.remove(player.getName().toLowerCase(Locale.ROOT));
    }

    public World getWorld(String name) {
        // Knows only the one world named "world"; any other name gives null, though a real server
        // can load several.
        return world.getName().equals(name) ? world : null;
    }

    public int broadcastMessage(String message) {
        players.values().forEach(p -> p.sendMessage(message));
        console.sendMessage(message);
        return players.size();
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    public void addCommand(String label, PluginCommand command) {
        commands.put(label.toLowerCase(Locale.ROOT), command);
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        PluginCommand command = getPluginCommand(parts[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, parts[0], java.util.Arrays.copyOfRange(parts, 1, parts.length));
    }
}
