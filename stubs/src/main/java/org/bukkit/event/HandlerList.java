// Stand-in of the Paper server API: the handler list of an event type. The stand-in's plug-in
// manager keeps the handlers itself, so this holds nothing.
package org.bukkit.event;

public class HandlerList {
}
