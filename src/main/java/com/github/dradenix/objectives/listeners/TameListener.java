/*
 * Credits taming by a player to TAME objectives, keyed by the tamed entity's type.
 */
package com.github.dradenix.objectives.listeners;

import com.github.dradenix.objectives.Objectives;
import com.github.dradenix.objectives.config.JsonHandler;
import com.github.dradenix.objectives.objects.Objective;
import com.github.dradenix.objectives.objects.ObjectiveType;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityTameEvent;

public class TameListener implements Listener {

    private final Objectives plugin;

    public TameListener(Objectives plugin) {
        this.plugin = plugin;
    }

    @EventHandler(ignoreCancelled = true)
    public void onTame(EntityTameEvent e) {
        // The owner may be a tamer that isn't a player; those tamings are ignored.
        if(e.getOwner() instanceof Player p) {
            JsonHandler pFile = new JsonHandler(plugin, p);
            // Enum name of the tamed entity's type, for example "WOLF".
            String entity = e.getEntityType().toString();

            Objective.attemptProgress(pFile, ObjectiveType.TAME, entity);
        }
    }

}
