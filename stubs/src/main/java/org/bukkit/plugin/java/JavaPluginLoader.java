// Stand-in for the Paper API: loads plug-ins from jars or class folders through one class loader, reading plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPluginLoader {
    private final Server server;

    public JavaPluginLoader(Server server) {
        this.server = server;
    }

    public List<JavaPlugin> loadPlugins(List<File> files) throws IOException, ReflectiveOperationException {
        List<URL> urls = new ArrayList<>();
        for (File file : files) {
            urls.add(file.isDirectory() ? file.toURI().toURL() : new URL("jar:" + file.toURI() + "!/"));
        }
        // All plug-ins share one class loader here; Paper gives each its own.
        ClassLoader loader = new URLClassLoader(urls.toArray(URL[]::new), getClass().getClassLoader());
        List<JavaPlugin> plugins = new ArrayList<>();
        for (URL url : urls) {
            Map<?, ?> yml;
            try (InputStream in = new URL(url, "plugin.yml").openStream()) {
                yml = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
            Map<?, ?> commands = yml.get("commands") instanceof Map<?, ?> map ? map : Map.of();
            // A missing name, version or main becomes the text null; Paper rejects such a
            // plugin.yml.
            PluginDescriptionFile description = new PluginDescriptionFile(String.valueOf(yml.get("name")),
                    String.valueOf(yml.get("version")), String.valueOf(yml.get("main")),
                    commands.keySet().stream().map(String::valueOf).toList());
            JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
            plugin.init(server, description, url);
            for (String command : description.getCommands()) {
                server.addCommand(command, new PluginCommand(command, plugin));
            }
            plugins.add(plugin);
        }
        return plugins;
    }
}
