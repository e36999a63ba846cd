// Stand-in for the Paper API: a configuration with defaults that can be saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
    private ConfigurationSection defaults;

    public void setDefaults(ConfigurationSection defaults) {
        this.defaults = defaults;
    }

    @Override
    public Object get(String path, Object def) {
        Object value = super.get(path, null);
        if (value == null && defaults != null) {
            value = defaults.get(path, null);
        }
        return value != null ? value : def;
    }

    public abstract void save(File file) throws IOException;
}
