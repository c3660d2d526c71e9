package com.github.dradenix.objectives.config;

import com.github.dradenix.objectives.Objectives;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Wraps one YAML file in the plugin's data folder, such as objectives.yml. The file is read on
 * first use of getConfig.
 */
public class ConfigHandler {

    private final Objectives plugin;
    private final String name;
    private final File file;
    private FileConfiguration config;

    public ConfigHandler(Objectives plugin, String name) {
        this.plugin = plugin;
        this.name = name;
        this.file = new File(plugin.getDataFolder(), name);
    }

    public FileConfiguration getConfig() {
        if (config == null)
            reloadConfig();
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(file);
    }

    public void saveConfig() {
        try {
            getConfig().save(file);
        } catch (IOException ex) {
            plugin.getLogger().log(Level.SEVERE, "Error saving " + name + ": " +
                    ex.getMessage(), ex);
        }
    }

    /**
     * Writes the bundled file of the same name when the data folder has none yet.
     */
    public void saveDefaultConfig() {
        if (!file.exists())
            plugin.saveResource(name, false);
    }
}
