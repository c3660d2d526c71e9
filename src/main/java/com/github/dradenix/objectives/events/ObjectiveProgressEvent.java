/*
 * Cancellable Bukkit event carrying the player, the objective and the progress value it would move
 * to. The previous value is not stored; it is read from the player's file when asked for.
 */
package com.github.dradenix.objectives.events;

import com.github.dradenix.objectives.Objectives;
import com.github.dradenix.objectives.config.JsonHandler;
import com.github.dradenix.objectives.objects.Objective;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class ObjectiveProgressEvent extends Event implements Cancellable {

    private final Player player;
    private final int newProgress;
    private final Objective objective;
    private boolean isCancelled;

    /**
     * Bukkit requires one static HandlerList, returned both by getHandlers and by the static
     * getHandlerList.
     */
    private static final HandlerList handlers = new HandlerList();

    public ObjectiveProgressEvent(Player p, Objective o, int newProgress) {
        player = p;
        objective = o;
        this.newProgress = newProgress;
        isCancelled = false;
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

    /**
     * Loads the player's file anew on each call, so the value reflects what is on disk at call
     * time rather than a snapshot taken when the event was built.
     */
    public int getOldProgress() {
        return objective.getProgress(new JsonHandler(Objectives.getPlugin(), player));
    }

    public int getNewProgress() {
        return newProgress;
    }

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        isCancelled = cancel;
    }
}
