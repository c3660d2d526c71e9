// Stand-in of the Paper server API: an item's meta, with its persistent data.
package org.bukkit.inventory.meta;

import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta implements Cloneable {
    private PersistentDataContainer data = new PersistentDataContainer();

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.data = data.copy();
        return copy;
    }
}
