/*
 * Counts successful catches toward FISH objectives, keyed by the caught item's material.
 */
package com.github.dradenix.objectives.listeners;

import com.github.dradenix.objectives.Objectives;
import com.github.dradenix.objectives.config.JsonHandler;
import com.github.dradenix.objectives.objects.Objective;
import com.github.dradenix.objectives.objects.ObjectiveType;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;

public class FishListener implements Listener {

    private final Objectives plugin;

    public FishListener(Objectives plugin) {
        this.plugin = plugin;
    }

    @EventHandler(ignoreCancelled = true)
    public void onFish(PlayerFishEvent e) {
        // Other fishing states, such as casting or a bite, don't count.
        if(e.getState() != PlayerFishEvent.State.CAUGHT_FISH) {
            return;
        }

        if(e.getCaught() == null) {
            return;
        }
        Player p = e.getPlayer();
        JsonHandler pFile = new JsonHandler(plugin, p);
        // In the CAUGHT_FISH state, the caught entity is the item pulled out of the water. Its
        // stack type, for example "COD", is what gets counted.
        Item item = (Item) e.getCaught();

        String mat = item.getItemStack().getType().toString();

        Objective.attemptProgress(pFile, ObjectiveType.FISH, mat);
    }
}
