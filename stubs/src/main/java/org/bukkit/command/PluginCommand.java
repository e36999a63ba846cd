// Stand-in for the Paper API: a command of plugin.yml; its executor is the plug-in until set.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.executor = owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        TabCompleter tab = completer != null ? completer : executor instanceof TabCompleter t ? t : null;
        // Without a completer this gives null; Paper falls back to matching online player names.
        return tab == null ? null : tab.onTabComplete(sender, this, alias, args);
    }
}
