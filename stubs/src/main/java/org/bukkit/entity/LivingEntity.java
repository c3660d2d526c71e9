// Stand-in of the Paper server API: a mob or player, with the player that killed it, if any.
package org.bukkit.entity;

public class LivingEntity extends Entity {
    private final Player killer;

    public LivingEntity(EntityType type, Player killer) {
        super(type);
        this.killer = killer;
    }

    public Player getKiller() {
        return killer;
    }
}
