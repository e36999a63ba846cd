// Stand-in for the Paper API: what a plug-in's plugin.yml declares.
package org.bukkit.plugin;

import java.util.List;

public class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final List<String> commands;

    public PluginDescriptionFile(String name, String version, String main, List<String> commands) {
        this.name = name;
        this.version = version;
        this.main = main;
        this.commands = commands;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    /**
     * A list of names here; Paper maps each command to its attributes.
     */
    public List<String> getCommands() {
        return commands;
    }
}
