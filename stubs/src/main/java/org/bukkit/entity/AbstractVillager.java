// Stand-in of the Paper server API: a mob that trades.
package org.bukkit.entity;

public abstract class AbstractVillager extends LivingEntity {
    protected AbstractVillager(EntityType type) {
        super(type, null);
    }
}
