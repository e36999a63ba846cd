// Stand-in for the Paper API: a plug-in is being disabled.
package org.bukkit.event.server;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.Plugin;

public class PluginDisableEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();
    private final Plugin plugin;

    public PluginDisableEvent(Plugin plugin) {
        this.plugin = plugin;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    /**
     * Paper's event also has a static getHandlerList, which this stub leaves out.
     */
    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
