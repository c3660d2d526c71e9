/*
 * Two paths feed FARM objectives. Breaking any block whose data is Ageable counts that block's
 * material, optionally only at full growth. Harvesting by interaction counts each harvested stack
 * by its type and amount.
 */
package com.github.dradenix.objectives.listeners;

import com.github.dradenix.objectives.Objectives;
import com.github.dradenix.objectives.config.JsonHandler;
import com.github.dradenix.objectives.objects.Objective;
import com.github.dradenix.objectives.objects.ObjectiveType;

import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerHarvestBlockEvent;

public class FarmListener implements Listener {

    private final Objectives plugin;

    public FarmListener(Objectives plugin) {
        this.plugin = plugin;
    }

    @EventHandler(ignoreCancelled = true)
    public void onCrop(BlockBreakEvent e) {
        Block b = e.getBlock();
        Player p = e.getPlayer();

        // Example: wheat at age 3 of a maximum 7 counts only when
        // settings.farm.require-fully-grown is false. Blocks that aren't Ageable never count here.
        if(b.getBlockData() instanceof Ageable age
                && (age.getAge() == age.getMaximumAge()
                || !plugin.getConfig().getBoolean("settings.farm.require-fully-grown"))
        ) {
            JsonHandler pFile = new JsonHandler(plugin, p);
            // Material of the broken block's data, for example "WHEAT".
            String mat = age.getMaterial().toString();

            Objective.attemptProgress(pFile, ObjectiveType.FARM, mat);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onHarvest(PlayerHarvestBlockEvent e) {
        Player p = e.getPlayer();

        // Returning early avoids loading the player's file when nothing was harvested.
        if(e.getItemsHarvested().size() == 0) {
            return;
        }

        JsonHandler pFile = new JsonHandler(plugin, p);

        // One progress call per stack, so two stacks of the same type advance the objective twice,
        // each by its own amount.
        e.getItemsHarvested().forEach(stack -> Objective.attemptProgress(pFile, ObjectiveType.FARM,
                stack.getType().toString(), stack.getAmount()));
    }

}
