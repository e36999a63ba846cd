package me.valravan.fluxapi.util.command;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import org.bukkit.command.CommandSender;

/**
 * One word of a command. Handlers and tab completers get the arguments that follow this node.
 */
public class CommandNode {
    private final String name;
    private final String description;
    private final BiConsumer<CommandSender, String[]> handler;
    // Keyed in lower case, so subcommands are found whatever case is typed. Kept in registration
    // order for the help.
    private final Map<String, CommandNode> children = new LinkedHashMap<>();
    private BiFunction<CommandSender, String[], List<String>> tabCompleter;

    /**
     * A null handler makes the node answer with its help.
     */
    public CommandNode(String name, String description, BiConsumer<CommandSender, String[]> handler) {
        this.name = name;
        this.description = description;
        this.handler = handler;
    }

    public CommandNode registerSubCommand(String name, String description, BiConsumer<CommandSender, String[]> handler) {
        CommandNode node = new CommandNode(name, description, handler);
        children.put(name.toLowerCase(Locale.ROOT), node);
        return node;
    }

    public void setTabCompleter(BiFunction<CommandSender, String[], List<String>> tabCompleter) {
        this.tabCompleter = tabCompleter;
    }

    public CommandNode getChild(String name) {
        return children.get(name.toLowerCase(Locale.ROOT));
    }

    public Collection<CommandNode> getChildren() {
        return children.values();
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public BiConsumer<CommandSender, String[]> getHandler() {
        return handler;
    }

    public BiFunction<CommandSender, String[], List<String>> getTabCompleter() {
        return tabCompleter;
    }
}
