// Stand-in of the Paper server API: the console, which holds every permission and prints each
// message as plain text on standard output.
package org.bukkit.command;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public class ConsoleCommandSender implements CommandSender {
    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public void sendMessage(Component message) {
        System.out.println(PlainTextComponentSerializer.plainText().serialize(message));
    }
}
