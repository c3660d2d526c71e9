// Stand-in of the Paper server API: a broken block drops items, such as a chest its contents.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.BlockState;
import org.bukkit.entity.Item;
import org.bukkit.event.CancellableEvent;

public class BlockDropItemEvent extends CancellableEvent {
    private final BlockState state;
    private final List<Item> items;

    public BlockDropItemEvent(BlockState state, List<Item> items) {
        this.state = state;
        this.items = items;
    }

    public BlockState getBlockState() {
        return state;
    }

    public List<Item> getItems() {
        return items;
    }
}
