// Stand-in for the Paper API: a loaded plug-in.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.TabCompleter;

/**
 * Lacks much of Paper's Plugin, isEnabled and getConfig among them.
 */
public interface Plugin extends CommandExecutor, TabCompleter {
    String getName();

    File getDataFolder();

    PluginDescriptionFile getDescription();

    Logger getLogger();

    Server getServer();

    void onLoad();

    void onEnable();

    void onDisable();
}
