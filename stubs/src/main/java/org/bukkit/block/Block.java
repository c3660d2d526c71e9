// Stand-in of the Paper server API: a block, as its block data describes it.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public class Block {
    private final BlockData data;

    public Block(BlockData data) {
        this.data = data;
    }

    public Material getType() {
        return data.getMaterial();
    }

    public BlockData getBlockData() {
        return data;
    }
}
