// Stand-in of the Paper server API: a villager.
package org.bukkit.entity;

public class Villager extends AbstractVillager {
    public Villager() {
        super(EntityType.VILLAGER);
    }
}
