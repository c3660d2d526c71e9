/*
 * Handles the objectives command. With no arguments, a player gets the objective screen, which is
 * built on an async scheduler task. Otherwise the first argument, matched case-insensitively,
 * picks a subcommand. Every path sends messages taken from the plugin config, with %prefix%
 * replaced in most of them, and returns true, so Bukkit never prints the command's usage text. The
 * reload and refresh subcommands check the objectives.admin permission before doing anything.
 */
package com.github.dradenix.objectives;

import com.github.dradenix.objectives.config.ConfigHandler;
import com.github.dradenix.objectives.objects.Objective;
import com.github.dradenix.objectives.objects.ObjectiveTimeframe;
import com.github.dradenix.objectives.objects.ObjectiveType;

import java.util.Comparator;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class CommandHandler implements CommandExecutor {
    private final Objectives plugin;

    public CommandHandler(Objectives plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, @NotNull String[] args) {
        String prefix = plugin.getConfig().getString("messages.prefix");

        // Both conditions must hold, so console senders can still run subcommands and are only
        // turned away from the bare command.
        if (!(sender instanceof Player) && args.length == 0) {
            Messaging.send(sender, plugin.getConfig().getString("messages.not-a-player").replace("%prefix%", prefix));
            return true;
        }

        if (args.length == 0) {
            // Only players reach this point with no arguments, so the cast cannot fail.
            Player player = (Player) sender;
            getObjectiveScreen(player);
            return true;
        }

        // Lower-casing lets "RELOAD" and "reload" both match. Any other word falls through to the
        // no-command message.
        switch (args[0].toLowerCase()) {
            case "types" -> { return getTypes(sender); }
            case "help" -> { return getHelp(sender); }
            case "reload" -> { return reloadConfig(sender); }
            case "refresh" -> { return refresh(sender, args); }
            default -> { return noCommand(sender); }
        }
    }

    /**
     * The lists are sorted only to test for emptiness, and Utils.sendObjectiveScreen fetches and
     * sorts them again. If either the daily or the weekly list is empty, the player gets the
     * unavailable message instead of a half-filled screen.
     */
    private void getObjectiveScreen(Player player) {
        plugin.getServer().getScheduler().runTaskAsynchronously(plugin, () -> {
            List<Objective> dailies = Objective.getActive(ObjectiveTimeframe.DAILY).stream().sorted(Comparator.comparingInt(Objective::getId)).toList();
            List<Objective> weeklies = Objective.getActive(ObjectiveTimeframe.WEEKLY).stream().sorted(Comparator.comparingInt(Objective::getId)).toList();
            if (dailies.size() == 0 || weeklies.size() == 0) {
                Messaging.send(player, plugin.getConfig().getString("messages.unavailable").replace("%prefix%", plugin.getConfig().getString("messages.prefix")));
                return;
            }
            Utils.sendObjectiveScreen(player, plugin);
        });
    }

    /**
     * Any sender with the admin permission can use this, not just players.
     */
    private boolean refresh(@NotNull CommandSender player, String[] args) {
        if (!player.hasPermission("objectives.admin")) {
            Messaging.send(player, plugin.getConfig().getString("messages.no-permission").replace("%prefix%", plugin.getConfig().getString("messages.prefix")));
            return true;
        }

        if (args.length < 2) {
            Messaging.send(player, plugin.getConfig().getString("messages.usage.refresh").replace("%prefix%", plugin.getConfig().getString("messages.prefix")));
            return true;
        }

        ObjectiveTimeframe time;
        try {
            // valueOf needs the exact constant name, so "daily" is upper-cased to DAILY first. A
            // name with no matching constant throws, and the catch turns that into null.
            time = ObjectiveTimeframe.valueOf(args[1].toUpperCase());
        } catch (IllegalArgumentException e) {
            // unknown timeframe name, answered with the usage message below
            time = null;
        }

        List<ObjectiveTimeframe> timeList = List.of(ObjectiveTimeframe.values());

        // A timeframe whose key is null is also rejected with the usage message.
        if (time == null || time.getKey() == null || !timeList.contains(time)) {
            Messaging.send(player, plugin.getConfig().getString("messages.usage.refresh").replace("%prefix%", plugin.getConfig().getString("messages.prefix")));
            return true;
        }

        // The refreshing message goes out before Objective.init runs, so it is shown even if init
        // then fails.
        Messaging.send(player, plugin.getConfig().getString("messages.refreshing").replace("%prefix%", plugin.getConfig().getString("messages.prefix")));
        Objective.init(plugin, time, true);

        return true;
    }

    /**
     * Sends one line per ObjectiveType constant, filling %name% with the constant's name passed
     * through Utils.cap and %description% from the type. %prefix% is not replaced here.
     */
    private boolean getTypes(@NotNull CommandSender player) {
        for (ObjectiveType o : ObjectiveType.values())
            Messaging.send(player, plugin.getConfig().getString("messages.command.types-format").replace("%description%", o.getDescription()).replace("%name%", Utils.cap(o.toString())));
        return true;
    }

    private boolean getHelp(@NotNull CommandSender player) {
        for (String s : plugin.getConfig().getStringList("messages.command.help"))
            Messaging.send(player, s.replace("%prefix%", plugin.getConfig().getString("messages.prefix")));
        // Help lines get %prefix% replaced. Admin-help lines are shown only to admins and are sent
        // exactly as written.
        if (player.hasPermission("objectives.admin"))
            for (String s : plugin.getConfig().getStringList("messages.command.admin-help"))
                Messaging.send(player, s);
        return true;
    }

    private boolean reloadConfig(@NotNull CommandSender player) {
        if (!player.hasPermission("objectives.admin")) {
            Messaging.send(player, plugin.getConfig().getString("messages.no-permission").replace("%prefix%", plugin.getConfig().getString("messages.prefix")));
            return true;
        }
        // The main config is reloaded and confirmed first. After that, objectives.yml is reloaded
        // through a new ConfigHandler.
        plugin.reloadConfig();
        Messaging.send(player, plugin.getConfig().getString("messages.reload-config").replace("%prefix%", plugin.getConfig().getString("messages.prefix")));
        ConfigHandler objectives = new ConfigHandler(plugin, "objectives.yml");
        objectives.reloadConfig();
        return true;
    }

    private boolean noCommand(@NotNull CommandSender player) {
        Messaging.send(player, plugin.getConfig().getString("messages.no-command").replace("%prefix%", plugin.getConfig().getString("messages.prefix")));
        return true;
    }
}
