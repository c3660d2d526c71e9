// Stand-in of the Paper server API: a configuration that is kept in a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
    private final Options options = new Options();

    protected FileConfiguration() {
        super(new LinkedHashMap<>(), null);
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public Options options() {
        return options;
    }

    public abstract void save(File file) throws IOException;

    public static class Options {
        boolean copyDefaults;

        /** When on, save writes the defaults that the file lacks as well. */
        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }
}
