/*
 * Reacts to an objective being completed. When the completed objective has the DAILY timeframe,
 * every active, unfinished objective of type DAILY gets one call to addProgress for that player.
 * This lets DAILY-type objectives track how many daily objectives were finished.
 */
package com.github.dradenix.objectives.listeners;

import com.github.dradenix.objectives.Objectives;
import com.github.dradenix.objectives.config.JsonHandler;
import com.github.dradenix.objectives.events.ObjectiveDoneEvent;
import com.github.dradenix.objectives.objects.Objective;
import com.github.dradenix.objectives.objects.ObjectiveTimeframe;
import com.github.dradenix.objectives.objects.ObjectiveType;

import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class ObjectiveListener implements Listener {

    private final Objectives plugin;

    public ObjectiveListener(Objectives plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onObjective(ObjectiveDoneEvent e) {
        Player p = e.getPlayer();
        // Every active objective across all timeframes is a candidate.
        Set<Objective> available = Objective.getActive(ObjectiveTimeframe.ALL);
        JsonHandler pFile = new JsonHandler(plugin, p);

        for(Objective o : available) {
            // The timeframe test depends only on the completed objective, so completing a weekly
            // objective advances nothing. Completing a daily one advances each unfinished
            // DAILY-type objective.
            if(!o.isDone(pFile) && e.getObjective().getTimeframe() == ObjectiveTimeframe.DAILY && o.getType() == ObjectiveType.DAILY) {
                o.addProgress(p);
            }
        }
    }
}
