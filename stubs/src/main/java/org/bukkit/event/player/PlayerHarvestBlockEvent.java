// Stand-in of the Paper server API: a player harvests a block, such as berries, without breaking it.
package org.bukkit.event.player;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerHarvestBlockEvent extends CancellableEvent {
    private final Player player;
    private final List<ItemStack> itemsHarvested;

    public PlayerHarvestBlockEvent(Player player, List<ItemStack> itemsHarvested) {
        this.player = player;
        this.itemsHarvested = itemsHarvested;
    }

    public Player getPlayer() {
        return player;
    }

    public List<ItemStack> getItemsHarvested() {
        return itemsHarvested;
    }
}
