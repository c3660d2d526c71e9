// Stand-in of the Paper server API: a key in a plug-in's namespace.
package org.bukkit;

import org.bukkit.plugin.Plugin;

public record NamespacedKey(String namespace, String key) {
    public NamespacedKey(Plugin plugin, String key) {
        this(plugin.getName().toLowerCase(), key.toLowerCase());
    }
}
