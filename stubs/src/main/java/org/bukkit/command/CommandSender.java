// Stand-in of the Paper server API: whoever runs a command, and is sent its answers.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

public interface CommandSender extends Audience {
    boolean hasPermission(String permission);

    String getName();
}
