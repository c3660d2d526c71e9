// Stand-in of the Paper server API: an item stack lying in the world, and who threw it, if anyone.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
    private final ItemStack stack;
    private final UUID thrower;

    public Item(ItemStack stack, UUID thrower) {
        super(EntityType.ITEM);
        this.stack = stack;
        this.thrower = thrower;
    }

    public ItemStack getItemStack() {
        return stack;
    }

    public UUID getThrower() {
        return thrower;
    }
}
