// Stand-in of the Paper server API: an entity, of a type, with its persistent data.
package org.bukkit.entity;

import org.bukkit.persistence.PersistentDataContainer;

public class Entity {
    private final EntityType type;
    private final PersistentDataContainer data = new PersistentDataContainer();

    public Entity(EntityType type) {
        this.type = type;
    }

    public EntityType getType() {
        return type;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }
}
