// Stand-in of the Paper server API: the stand-in's own base of the events that Paper makes
// cancellable, holding whether a listener cancelled it.
package org.bukkit.event;

import org.jetbrains.annotations.NotNull;

public abstract class CancellableEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private boolean cancelled;

    @Override
    public @NotNull HandlerList getHandlers() {
        return handlers;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
