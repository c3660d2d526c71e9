// Stand-in of PlaceholderAPI: the plug-in itself, which the host enables so that other plug-ins
// find PlaceholderAPI enabled.
package me.clip.placeholderapi;

import org.bukkit.plugin.Plugin;

public class PlaceholderAPIPlugin implements Plugin {
    @Override
    public String getName() {
        return "PlaceholderAPI";
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
