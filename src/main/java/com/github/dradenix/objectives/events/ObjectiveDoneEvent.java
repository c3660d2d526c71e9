/*
 * Carries the player and the objective they just completed to listeners in other plug-ins, and
 * both values are fixed when the event is built. Bukkit finds listeners through the static handler
 * list, which getHandlers and getHandlerList both return, so all instances share one list.
 */
package com.github.dradenix.objectives.events;

import com.github.dradenix.objectives.objects.Objective;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

/**
 * Fired once a player completes an objective, after the player file and the rewards.
 */
public class ObjectiveDoneEvent extends Event {

    private final Player player;
    private final Objective objective;

    private static final HandlerList handlers = new HandlerList();

    public ObjectiveDoneEvent(Player p, Objective o) {
        player = p;
        objective = o;
    }

    @Override
    public @NotNull HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public Player getPlayer() {
        return player;
    }

    public Objective getObjective() {
        return objective;
    }
}
