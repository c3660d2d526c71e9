// Stand-in of the Paper server API: an event that the plug-in manager hands to the listeners.
package org.bukkit.event;

import org.jetbrains.annotations.NotNull;

public abstract class Event {
    public abstract @NotNull HandlerList getHandlers();
}
