// Stand-in of the Paper server API: a block's material, and the tools that it prefers.
package org.bukkit.block.data;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class BlockData {
    private final Material material;
    private final List<Material> preferredTools;

    public BlockData(Material material, Material... preferredTools) {
        this.material = material;
        this.preferredTools = List.of(preferredTools);
    }

    public Material getMaterial() {
        return material;
    }

    public boolean isPreferredTool(ItemStack tool) {
        return preferredTools.contains(tool.getType());
    }
}
