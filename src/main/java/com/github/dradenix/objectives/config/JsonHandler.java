/*
 * Loads and saves one player's progress as a JSON file named by the player's UUID in a
 * "playerdata" folder under the plugin's data folder, through a Configurate Jackson loader. The
 * constructor reads the file once into an in-memory root node. get reads from that node, and set
 * writes a value and then saves the whole tree back. The shown listeners each build a new instance
 * per event, so nothing is cached between events.
 */
package com.github.dradenix.objectives.config;

import com.github.dradenix.objectives.Objectives;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Level;

import org.bukkit.OfflinePlayer;
import org.spongepowered.configurate.ConfigurationNode;
import org.spongepowered.configurate.jackson.JacksonConfigurationLoader;

public class JsonHandler {

    private final JacksonConfigurationLoader loader;
    private final Objectives plugin;
    private final OfflinePlayer player;
    /**
     * Not final because the constructor may replace a failed load with an empty node. Edits made
     * through nodes from get reach disk only when save or set runs.
     */
    private ConfigurationNode root;

    public JsonHandler(Objectives plugin, OfflinePlayer p) {
        final String path = plugin.getDataFolder().getPath() + File.separator + "playerdata";
        this.plugin = plugin;

        Path dir = Path.of(path);
        // For a UUID u this gives <dataFolder>/playerdata/u.json.
        String name = dir + File.separator + p.getUniqueId() + ".json";

        loader = JacksonConfigurationLoader.builder()
                .path(Paths.get(name))
                .build();
        player = p;

        // If loading fails, the error is logged and root starts empty.
        try {
            root = loader.load();
        } catch (IOException ex) {
            plugin.getLogger().log(Level.SEVERE, "Error loading player file: " +
                    ex.getMessage(), ex);
            root = loader.createNode();
        }
    }

    public String getName() {
        return player.getUniqueId() + ".json";
    }

    public OfflinePlayer getPlayer() {
        return player;
    }

    public ConfigurationNode getRoot() {
        return root;
    }

    /**
     * Configurate returns an empty virtual node for a path that doesn't exist, so get("stats",
     * "completed") on a new player yields a node whose getInt is 0 rather than null.
     */
    public ConfigurationNode get(Object... path) {
        return root.node(path);
    }

    /**
     * Saves the entire file on every call, so setting several values means one disk write per
     * value.
     */
    public void set(Object value, Object... path) {
        root.node(path).raw(value);
        save();
    }

    /**
     * Failures are logged and swallowed, so unsaved changes survive only in this instance's root.
     */
    public void save() {
        try {
            loader.save(root);
        } catch (IOException ex) {
            plugin.getLogger().log(Level.SEVERE, "Error saving player file: " +
                    ex.getMessage());
            ex.printStackTrace();
        }
    }

}
