package me.valravan.fluxapi.util.interfaces;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.valravan.fluxapi.util.command.CustomCommand;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One feature of a plugin that can be enabled and disabled on its own. Listeners registered
 * through the module can be dropped together.
 */
public abstract class FluxAPIModule {
    protected final JavaPlugin plugin;
    private final List<Listener> listeners = new ArrayList<>();

    public FluxAPIModule(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public String getPrefix() {
        return "[" + plugin.getName() + "]";
    }

    public void registerListener(Listener listener) {
        plugin.getServer().getPluginManager().registerEvents(listener, plugin);
        listeners.add(listener);
    }

    public void unregisterAllListeners() {
        listeners.forEach(HandlerList::unregisterAll);
        listeners.clear();
    }

    /**
     * The command must be declared in plugin.yml. The CustomCommand both runs and completes it.
     */
    public void registerCommand(String name, CustomCommand command) {
        PluginCommand pluginCommand = Objects.requireNonNull(plugin.getCommand(name), "Command " + name + " is not in plugin.yml");
        pluginCommand.setExecutor(command);
        pluginCommand.setTabCompleter(command);
    }

    public void sendText(CommandSender sender, Component text) {
        sender.sendMessage(Component.text(getPrefix() + " ", NamedTextColor.GOLD).append(text));
    }
}
