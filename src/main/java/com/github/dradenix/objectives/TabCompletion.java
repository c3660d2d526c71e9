/*
 * Suggests subcommand names for the first argument and timeframe names for the second argument of
 * refresh, keeps only those that start with what was typed, and sorts them. reload and refresh are
 * offered only to admins, matching the permission checks that run the commands.
 */
package com.github.dradenix.objectives;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.util.StringUtil;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TabCompletion implements TabCompleter {

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, @NotNull String[] args) {
        List<String> completions = new ArrayList<>();

        if (args.length == 1) {
            List<String> commands = new ArrayList<>();
            commands.add("types");
            commands.add("help");
            if (sender.hasPermission("objectives.admin")) {
                commands.add("reload");
                commands.add("refresh");
            }
            // Matching is a case-insensitive prefix test, so "re" yields reload and refresh.
            StringUtil.copyPartialMatches(args[0], commands, completions);
        }

        // Timeframes are suggested to anyone who typed refresh, whether or not they hold the
        // permission.
        if (args.length == 2 && args[0].equalsIgnoreCase("refresh")) {
            List<String> times = new ArrayList<>();
            times.add("daily");
            times.add("weekly");
            StringUtil.copyPartialMatches(args[1], times, completions);
        }

        // Any other position gets an empty list, not null, because null would make Bukkit suggest
        // player names.
        Collections.sort(completions);
        return completions;
    }
}
