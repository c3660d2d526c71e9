/*
 * Turns block placements into progress toward PLACE objectives, keyed by the placed block's
 * material name. For each event it builds a JsonHandler for the placing player and passes it, with
 * the type and the material, to Objective.attemptProgress.
 */
package com.github.dradenix.objectives.listeners;

import com.github.dradenix.objectives.Objectives;
import com.github.dradenix.objectives.config.JsonHandler;
import com.github.dradenix.objectives.objects.Objective;
import com.github.dradenix.objectives.objects.ObjectiveType;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class PlaceListener implements Listener {

    private final Objectives plugin;

    public PlaceListener(Objectives plugin) {
        this.plugin = plugin;
    }

    /**
     * With ignoreCancelled, a placement already cancelled by another listener never reaches this
     * method, so it adds no progress.
     */
    @EventHandler(ignoreCancelled = true)
    public void onPlace(BlockPlaceEvent e) {
        Player p = e.getPlayer();
        JsonHandler pFile = new JsonHandler(plugin, p);
        // Counts by the placed block's type, e.g. "COBBLESTONE".
        String mat = e.getBlockPlaced().getType().toString();

        Objective.attemptProgress(pFile, ObjectiveType.PLACE, mat);
    }
}
