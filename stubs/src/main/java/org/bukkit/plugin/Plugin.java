// Stand-in of the Paper server API: a plug-in, which the plug-in manager enables and disables.
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    void onEnable();

    void onDisable();
}
