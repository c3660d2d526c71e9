// Stand-in of the Paper server API: the sounds that the bundled files and the tests name.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP
}
