// Stand-in of the Paper server API: an animal is tamed.
package org.bukkit.event.entity;

import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.CancellableEvent;

/**
 * Unlike Bukkit's event, this stub has no getEntity; callers reach the entity only through its
 * type.
 */
public class EntityTameEvent extends CancellableEvent {
    private final LivingEntity entity;
    private final AnimalTamer owner;

    public EntityTameEvent(LivingEntity entity, AnimalTamer owner) {
        this.entity = entity;
        this.owner = owner;
    }

    public EntityType getEntityType() {
        return entity.getType();
    }

    public AnimalTamer getOwner() {
        return owner;
    }
}
