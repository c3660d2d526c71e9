// Stand-in of the Paper server API: a trade, by what it gives.
package org.bukkit.inventory;

public class MerchantRecipe {
    private final ItemStack result;

    public MerchantRecipe(ItemStack result) {
        this.result = result;
    }

    public ItemStack getResult() {
        return result;
    }
}
