/*
 * Counts item pickups toward COLLECT objectives by the stack's material and size. Items carrying
 * the "noObjective" flag are skipped. Chest-break drops and death drops are flagged when the
 * matching setting disallows them. Items thrown by an online player are skipped unless
 * allow-player is set. The key is built once per listener, so the marking handlers and the check
 * use the same one.
 */
package com.github.dradenix.objectives.listeners;

import com.github.dradenix.objectives.Objectives;
import com.github.dradenix.objectives.config.JsonHandler;
import com.github.dradenix.objectives.objects.Objective;
import com.github.dradenix.objectives.objects.ObjectiveType;

import java.util.List;
import java.util.UUID;

import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Chest;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class CollectListener implements Listener {

    private final NamespacedKey key;
    private final Objectives plugin;

    public CollectListener(Objectives plugin) {
        this.plugin = plugin;
        key = new NamespacedKey(plugin, "noObjective");
    }

    @EventHandler(ignoreCancelled = true)
    public void onCollect(EntityPickupItemEvent e) {
        // The flag can sit on the item entity, as set by onBlockDrop, or on the stack's meta, as
        // set by onDie, so both places are checked.
        if(e.getItem().getPersistentDataContainer().has(key)) {
            return;
        }
        if(e.getItem().getItemStack().getItemMeta().getPersistentDataContainer().has(key)) {
            return;
        }
        if(e.getEntity() instanceof Player p) {
            // Natural drops have a null thrower, which isn't in this list, so they still count.
            List<UUID> uuids = p.getServer().getOnlinePlayers().stream()
                    .map(OfflinePlayer::getUniqueId)
                    .toList();
            // Only throwers who are online at pickup time are matched; an item thrown by a player
            // who has since logged off is counted.
            if(uuids.contains(e.getItem().getThrower()) &&
                    !plugin.getConfig().getBoolean("settings.collect.allow-player")) {
                return;
            }

            JsonHandler pFile = new JsonHandler(plugin, p);
            String mat = e.getItem().getItemStack().getType().toString();
            // The whole stack counts, so picking up 16 cobblestone passes "COBBLESTONE" with
            // amount 16.
            int amount = e.getItem().getItemStack().getAmount();

            Objective.attemptProgress(pFile, ObjectiveType.COLLECT, mat, amount);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onBlockDrop(BlockDropItemEvent e) {
        // Marking happens only when chest drops are disallowed; otherwise they count like any
        // other item.
        if(plugin.getConfig().getBoolean("settings.collect.allow-chest")) {
            return;
        }

        // The block state is taken from before the break, so this matches only chest blocks.
        if(e.getBlockState() instanceof Chest) {
            for(Item i : e.getItems()) {
                // Marks the dropped entity, which onCollect checks first.
                if(!i.getPersistentDataContainer().has(key)) {
                    i.getPersistentDataContainer().set(key, PersistentDataType.BYTE, (byte) 1);
                }
            }
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onDie(PlayerDeathEvent e) {
        if(plugin.getConfig().getBoolean("settings.collect.allow-death")) {
            return;
        }
        // Death drops are still ItemStacks rather than entities here, so the flag goes into their
        // meta.
        for(ItemStack i : e.getDrops()) {
            // getItemMeta returns a copy, so it has to be written back
            ItemMeta meta = i.getItemMeta();
            if(!meta.getPersistentDataContainer().has(key)) {
                meta.getPersistentDataContainer().set(key, PersistentDataType.BYTE, (byte) 1);
                i.setItemMeta(meta);
            }
        }
    }
}
