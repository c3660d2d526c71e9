// Stand-in of the Paper server API: a player trades with a villager or wandering trader.
package io.papermc.paper.event.player;

import org.bukkit.entity.AbstractVillager;
import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.MerchantRecipe;

public class PlayerTradeEvent extends CancellableEvent {
    private final Player player;
    private final AbstractVillager villager;
    private final MerchantRecipe trade;

    /**
     * Paper's constructor also takes experience-reward and trade-use flags; this stub has neither.
     */
    public PlayerTradeEvent(Player player, AbstractVillager villager, MerchantRecipe trade) {
        this.player = player;
        this.villager = villager;
        this.trade = trade;
    }

    public Player getPlayer() {
        return player;
    }

    public AbstractVillager getVillager() {
        return villager;
    }

    public MerchantRecipe getTrade() {
        return trade;
    }
}
