// Stand-in of the Paper server API: the entity types that the stand-in, the bundled files and the tests name.
package org.bukkit.entity;

public enum EntityType {
    EXPERIENCE_ORB, ITEM, PLAYER, SKELETON, VILLAGER, WANDERING_TRADER, WOLF, ZOMBIE
}
