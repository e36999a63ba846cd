package me.valravan.fluxapi.util.command;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BiConsumer;

import me.valravan.fluxapi.util.interfaces.FluxAPIModule;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * A command built as a tree of {@link CommandNode}s under the root. Each argument that names a
 * child moves one node down; the deepest node found gets the remaining arguments.
 */
public abstract class CustomCommand implements CommandExecutor, TabCompleter {
    protected final FluxAPIModule module;
    protected final CommandNode rootCommand;

    /**
     * The root is built first, so createCommands can already register onto it.
     */
    public CustomCommand(FluxAPIModule module) {
        this.module = module;
        this.rootCommand = getRootCommand();
        createCommands();
    }

    public abstract CommandNode getRootCommand();

    public abstract void createCommands();

    public CommandNode registerSubCommand(String name, String description, BiConsumer<CommandSender, String[]> handler) {
        return rootCommand.registerSubCommand(name, description, handler);
    }

    public void sendHelp(CommandSender sender) {
        sendHelp(sender, rootCommand, rootCommand.getName());
    }

    private void sendHelp(CommandSender sender, CommandNode node, String path) {
        for (CommandNode child : node.getChildren()) {
            sender.sendMessage(Component.text("/" + path + " " + child.getName(), NamedTextColor.GOLD)
                    .append(Component.text(" - " + child.getDescription(), NamedTextColor.GRAY)));
        }
    }

    /**
     * Disables and enables the whole module again.
     */
    public void reload() {
        module.onDisable();
        module.onEnable();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        CommandNode node = rootCommand;
        String path = label;
        int depth = 0;
        while (depth < args.length && node.getChild(args[depth]) != null) {
            node = node.getChild(args[depth++]);
            path += " " + node.getName();
        }
        if (node.getHandler() == null) {
            sendHelp(sender, node, path);
            return true;
        }
        node.getHandler().accept(sender, Arrays.copyOfRange(args, depth, args.length));
        return true;
    }

    /**
     * The last argument is the one being typed. A node with a tab completer gets the arguments
     * after it; otherwise its children whose names start with the typed text are offered.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        CommandNode node = rootCommand;
        int depth = 0;
        while (depth < args.length - 1 && node.getChild(args[depth]) != null) {
            node = node.getChild(args[depth++]);
        }
        String[] rest = Arrays.copyOfRange(args, depth, args.length);
        if (node.getTabCompleter() != null) return node.getTabCompleter().apply(sender, rest);
        if (rest.length != 1) return List.of();
        String partial = rest[0].toLowerCase(Locale.ROOT);
        return node.getChildren().stream()
                .map(CommandNode::getName)
                .filter(name -> name.toLowerCase(Locale.ROOT).startsWith(partial))
                .toList();
    }
}
