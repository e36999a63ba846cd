// The stand-in server's console: loads the plug-ins given, then runs one line of input at a time.
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.comphenix.protocol.wrappers.WrappedEnumEntityUseAction;
import com.destroystokyo.paper.profile.ProfileProperty;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerAttemptPickupItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public class Console {
    private final Server server;
    private final World world;
    private final Map<String, Player> left = new HashMap<>();
    private List<JavaPlugin> plugins = new ArrayList<>();

    public Console(File folder, PrintStream out) {
        server = new Server(folder, out);
        Bukkit.setServer(server);
        world = server.getWorld("world");
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(new File("."), System.out);
        console.start(Arrays.stream(args).map(File::new).toList());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && console.run(line)) {
        }
        console.stop();
    }

    public void start(List<File> files) throws Exception {
        plugins = new JavaPluginLoader(server).loadPlugins(files);
        plugins.forEach(JavaPlugin::onLoad);
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        for (JavaPlugin plugin : plugins) {
            try {
                server.getPluginManager().enablePlugin(plugin);
            } catch (RuntimeException e) {
                plugin.getLogger().severe("Error occurred while enabling " + plugin.getName() + ": " + e);
                e.printStackTrace();
            }
        }
        // A real server takes seconds before a player joins: threads started while enabling get to finish first.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                thread.join(1000);
            }
        }
    }

    public void stop() {
        for (JavaPlugin plugin : plugins.reversed()) {
            server.getPluginManager().disablePlugin(plugin);
            ProtocolLibrary.getProtocolManager().removePacketListeners(plugin);
        }
        plugins = List.of();
    }

    /** Runs one console line; false once the line is "stop". */
    public boolean run(String line) {
        System.out.flush();
        server.print("console", "> " + line);
        String[] w = line.trim().split(" +");
        try {
            if (w[0].equals("stop")) {
                return false;
            }
            if (w.length > 1 && w[1].startsWith("/")) {
                CommandSender sender = w[0].equals("console") ? server.getConsoleSender() : player(w[0]);
                server.dispatchCommand(sender, line.trim().substring(line.indexOf('/') + 1));
                return true;
            }
            switch (w[0]) {
                case "join" -> join(w);
                case "quit" -> {
                    server.getPluginManager().callEvent(new PlayerQuitEvent(player(w[1])));
                    player(w[1]).setOnline(false);
                    left.put(w[1], player(w[1]));
                    server.removePlayer(player(w[1]));
                }
                case "op" -> player(w[1]).setOp(true);
                case "perm" -> player(w[1]).addPermission(w[2]);
                case "tab" -> tab(player(w[1]), line.substring(line.indexOf('/') + 1));
                case "move" -> move(player(w[1]), w);
                case "sneak" -> player(w[1]).setSneaking(w[2].equals("on"));
                case "hold" -> player(w[1]).getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
                case "inv" -> server.print(w[1], "inventory" + player(w[1]).getInventory().toString().substring(9));
                case "click" -> click(player(w[1]), w);
                case "setblock" -> block(w, 1).setType(Material.valueOf(w[4]));
                case "block" -> server.print("world", "block " + w[1] + " " + w[2] + " " + w[3] + " is " + block(w, 1).getType());
                case "break" -> breakBlock(player(w[1]), block(w, 2));
                case "place" -> place(player(w[1]), block(w, 2), Material.valueOf(w[5]));
                case "pickup" -> pickup(player(w[1]), new ItemStack(Material.valueOf(w[2]), Integer.parseInt(w[3])));
                case "slot" -> server.getPluginManager().callEvent(new InventoryClickEvent(player(w[1]),
                        player(w[1]).getOpenInventory(), Integer.parseInt(w[2])));
                case "close" -> player(w[1]).closeInventory();
                case "packet" -> useEntity(player(w[1]), w);
                // Scheduled tasks run only when a tick line asks; a Paper server advances twenty
                // ticks a second by itself.
                case "tick" -> server.getScheduler().tick(Long.parseLong(w[1]));
                case "where" -> server.print(w[1], "at " + player(w[1]).getLocation());
                default -> server.print("console", "unknown line: " + line);
            }
        } catch (RuntimeException e) {
            server.print("console", "error: " + e);
            e.printStackTrace();
        }
        return true;
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name);
        }
        return player;
    }

    private Block block(String[] w, int from) {
        return world.getBlockAt(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    private void join(String[] w) {
        // A player who comes back has what they left with, as a real server saves it.
        Player player = left.containsKey(w[1]) ? left.remove(w[1])
                : new Player(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 758, world.getSpawnLocation());
        player.setOnline(true);
        if (w.length > 3) {
            player.getPlayerProfile().setProperty(new ProfileProperty("textures", w[3]));
        }
        server.addPlayer(player);
        server.getPluginManager().callEvent(new PlayerJoinEvent(player));
    }

    private void tab(Player player, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        PluginCommand command = server.getPluginCommand(parts[0]);
        List<String> completions = command == null ? null
                : command.tabComplete(player, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        server.print(player.getName(), "completions " + completions);
    }

    private void move(Player player, String[] w) {
        Location from = player.getLocation();
        Location to = new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
                w.length > 6 ? Float.parseFloat(w[5]) : from.getYaw(), w.length > 6 ? Float.parseFloat(w[6]) : from.getPitch());
        PlayerMoveEvent event = new PlayerMoveEvent(player, from, to);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            // The player goes to the parsed target, so a destination a handler sets on the event
            // is not used; Paper moves to the event's final target.
            player.teleport(to);
        }
    }

    private void click(Player player, String[] w) {
        boolean left = w[2].equals("left");
        Block block = w.length > 5 ? block(w, 3) : null;
        Action action = block == null ? (left ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR)
                : (left ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK);
        ItemStack held = player.getInventory().getItem(player.getInventory().getHeldItemSlot());
        server.getPluginManager().callEvent(new PlayerInteractEvent(player, action, held, block));
    }

    private void breakBlock(Player player, Block block) {
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            // The block turns to air with no drops; Paper drops items unless the event switches
            // drops off.
            block.setType(Material.AIR);
        }
    }

    private void place(Player player, Block block, Material type) {
        var before = block.getBlockData();
        block.setType(type);
        BlockPlaceEvent event = new BlockPlaceEvent(block, player);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            block.setBlockData(before);
        }
    }

    private void pickup(Player player, ItemStack stack) {
        Item item = new Item(player.getLocation(), stack);
        PlayerAttemptPickupItemEvent event = new PlayerAttemptPickupItemEvent(player, item);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            player.getInventory().addItem(item.getItemStack());
        }
    }

    private void useEntity(Player player, String[] w) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.USE_ENTITY);
        EnumWrappers.EntityUseAction action = EnumWrappers.EntityUseAction.valueOf(w[4].toUpperCase());
        packet.getIntegers().write(0, Integer.parseInt(w[3]));
        packet.getEntityUseActions().write(0, action);
        packet.getEnumEntityUseActions().write(0, new WrappedEnumEntityUseAction(action,
                w.length > 5 ? EnumWrappers.Hand.OFF_HAND : EnumWrappers.Hand.MAIN_HAND));
        ProtocolLibrary.getProtocolManager().receiveClientPacket(player, packet);
    }
}
