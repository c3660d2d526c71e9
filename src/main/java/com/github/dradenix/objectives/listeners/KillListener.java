/*
 * Credits a mob or player death to the killing player's KILL objectives, keyed by the dead
 * entity's type.
 */
package com.github.dradenix.objectives.listeners;

import com.github.dradenix.objectives.Objectives;
import com.github.dradenix.objectives.config.JsonHandler;
import com.github.dradenix.objectives.objects.Objective;
import com.github.dradenix.objectives.objects.ObjectiveType;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class KillListener implements Listener {

    private final Objectives plugin;

    public KillListener(Objectives plugin) {
        this.plugin = plugin;
    }

    @EventHandler(ignoreCancelled = true)
    public void onKill(EntityDeathEvent e) {
        // getKiller is set only when a player caused the death; deaths from the environment or
        // from other mobs are ignored.
        if(e.getEntity().getKiller() == null) {
            return;
        }

        Player p = e.getEntity().getKiller();
        JsonHandler pFile = new JsonHandler(plugin, p);

        // Enum name of the dead entity's type, for example "ZOMBIE".
        String entity = e.getEntityType().toString();
        Objective.attemptProgress(pFile, ObjectiveType.KILL, entity);
    }
}
