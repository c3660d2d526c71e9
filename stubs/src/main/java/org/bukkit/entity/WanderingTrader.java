// Stand-in of the Paper server API: a wandering trader.
package org.bukkit.entity;

public class WanderingTrader extends AbstractVillager {
    public WanderingTrader() {
        super(EntityType.WANDERING_TRADER);
    }
}
