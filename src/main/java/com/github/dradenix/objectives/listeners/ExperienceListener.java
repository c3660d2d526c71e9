/*
 * Feeds experience-orb pickups into EXP objectives, advancing them by each orb's experience value,
 * so an orb worth 7 adds 7.
 */
package com.github.dradenix.objectives.listeners;

import com.destroystokyo.paper.event.player.PlayerPickupExperienceEvent;
import com.github.dradenix.objectives.Objectives;
import com.github.dradenix.objectives.config.JsonHandler;
import com.github.dradenix.objectives.objects.Objective;
import com.github.dradenix.objectives.objects.ObjectiveType;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class ExperienceListener implements Listener {

    private final Objectives plugin;

    public ExperienceListener(Objectives plugin) {
        this.plugin = plugin;
    }

    @EventHandler(ignoreCancelled = true)
    public void onExp(PlayerPickupExperienceEvent e) {
        Player p = e.getPlayer();
        // Each orb pickup loads the player's file again.
        JsonHandler pFile = new JsonHandler(plugin, p);

        // EXP has no target material, so "none" is passed. The amount is the orb's experience
        // value.
        Objective.attemptProgress(pFile, ObjectiveType.EXP, "none", e.getExperienceOrb().getExperience());
    }
}
