/*
 * Wraps MiniMessage so that tagged text is parsed into Adventure components and sent to one
 * audience or to the whole server. One shared MiniMessage instance does all parsing, serialising
 * and tag stripping.
 */
package com.github.dradenix.objectives;

import java.util.List;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;

public class Messaging {
    private static final MiniMessage mm = MiniMessage.miniMessage();

    public static void send(Audience audience, String text) {
        // Empty text sends nothing, so setting a config message to "" silences it.
        if (text.isEmpty()) return;
        audience.sendMessage(mm.deserialize(text));
    }

    public static void send(Audience audience , String text, List<String> hoverLines) {
        StringBuilder hoverText = new StringBuilder();
        for (String s : hoverLines) {
            hoverText.append(s);
            // Joins the hover lines with <newline> tags, so one hover box shows them all.
            if (hoverLines.indexOf(s) != hoverLines.size() - 1)
                hoverText.append("<newline>");
        }
        // The hover text is quoted with single quotes, so its own are escaped, and the hover
        // covers the whole visible text.
        audience.sendMessage(mm.deserialize("<hover:show_text:'" + hoverText.toString().replace("'", "\\'") + "'>" + text));
    }

    public static void send(Audience audience, Component component) {
        // Round-trips the component through MiniMessage, so it also passes the empty-text check.
        send(audience, mm.serialize(component));
    }

    public static void sendFormatted(Audience audience, String text, Object... toFormat) {
        // String.format runs before parsing, so any tags inside the formatted arguments are parsed
        // as tags too.
        send(audience, mm.deserialize(String.format(text, toFormat)));
    }

    public static Component color(String text) {
        // <!i> turns off italics for the whole text.
        return mm.deserialize("<!i>" + text);
    }

    public static String toString(Component component) {
        return mm.serialize(component);
    }

    public static String raw(String input) {
        return mm.stripTags(input);
    }

    public static void broadcast(String text) {
        Bukkit.getServer().broadcast(color(text));
    }
}
