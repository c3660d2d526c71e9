// Stand-in of the Paper server API: a player known by id, online or not.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
    UUID getUniqueId();

    /** The online player with this id, or null. */
    default Player getPlayer() {
        return Bukkit.getPlayer(getUniqueId());
    }
}
