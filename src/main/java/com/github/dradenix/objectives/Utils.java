/*
 * Builds a player's objective screen: a daily header, then the active daily objectives in id
 * order, then a weekly header and the weekly ones. Each objective line carries a hover box with
 * its details and rewards, filled from the player's data file. Also holds the check that decides
 * when a timeframe's stored start time is old enough to refresh, and a helper that capitalises the
 * first letter.
 */
package com.github.dradenix.objectives;

import com.github.dradenix.objectives.config.ConfigHandler;
import com.github.dradenix.objectives.config.JsonHandler;
import com.github.dradenix.objectives.objects.Objective;
import com.github.dradenix.objectives.objects.ObjectiveTimeframe;

import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import org.bukkit.entity.Player;

public class Utils {
    /**
     * Rewrites the lines in place, so the list must be mutable. %requirement% and %goal% inside
     * the description are replaced before the description is inserted. For example, "Mine %goal%
     * %requirement%" with goal 32 and requirement iron_ore becomes "Mine 32 Iron ore".
     */
    public static void formatHoverDisplay(List<String> lore, Objective o, JsonHandler pFile) {
        for (String s : lore) {
            lore.set(lore.indexOf(s), s.replace("%progress%", String.valueOf(o.getProgress(pFile)))
                    .replace("%goal%", String.valueOf(o.getGoal()))
                    .replace("%expiration%", o.getExpiration())
                    .replace("%name%", o.getName())
                    .replace("%description%", o.getDescription()
                            .replace("%requirement%", cap(o.getRequirement().replace("_", " ")))
                            .replace("%goal%", String.valueOf(o.getGoal()))));
        }
    }

    public static void sendObjectiveScreen(Player player, Objectives plugin) {
        // Sorting by id keeps the screen order stable whatever order getActive returns.
        List<Objective> dailies = Objective.getActive(ObjectiveTimeframe.DAILY).stream().sorted(Comparator.comparingInt(Objective::getId)).toList();
        List<Objective> weeklies = Objective.getActive(ObjectiveTimeframe.WEEKLY).stream().sorted(Comparator.comparingInt(Objective::getId)).toList();

        Messaging.send(player, plugin.getConfig().getString("messages.command.daily-header"));
        for (Objective d : dailies)
            sendObjective(player, plugin, d);


        Messaging.send(player, plugin.getConfig().getString("messages.command.weekly-header"));
        for (Objective w : weeklies)
            sendObjective(player, plugin, w);
    }

    private static void sendObjective(Player player, Objectives plugin, Objective o) {
        // A new JsonHandler for this player is made for each objective shown.
        JsonHandler pFile = new JsonHandler(plugin, player);

        String name = o.isDone(pFile) ? plugin.getConfig().getString("messages.command.name.done").replace("%name%", o.getName()).replace("%id%", String.valueOf(o.getId())) :
                plugin.getConfig().getString("messages.command.name.not-done").replace("%name%", o.getName()).replace("%id%", String.valueOf(o.getId()));

        // Bukkit's getStringList builds a new list, so appending the reward lines does not change
        // the config. The rewards path uses the timeframe key, for example
        // settings.daily.rewards.display.
        List<String> hover = plugin.getConfig().getStringList("messages.command.hover");
        hover.addAll(plugin.getConfig().getStringList("settings." + o.getTimeframe().getKey() + ".rewards.display"));

        Utils.formatHoverDisplay(hover, o, pFile);
        Messaging.send(player, name, hover);
    }

    public static boolean shouldRefresh(ConfigHandler config, ObjectiveTimeframe frame) {
        // A stored time of 0, which is also what a missing key reads as, forces a refresh.
        if (config.getConfig().getLong(frame.getKey() + ".time") == 0)
            return true;

        Calendar current = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(config.getConfig().getLong(frame.getKey() + ".time"));

        // Refresh happens only when the elapsed time is strictly greater than the timeframe's
        // length. For example, with a length of 500 ms, 500 ms elapsed gives false and 501 ms
        // gives true.
        long time = current.getTimeInMillis() - start.getTimeInMillis();
        return time > frame.getMillis();
    }

    public static String cap(String input) {
        if (input.isEmpty()) {
            return input;
        }

        // Only the first character changes, so "iron ore" becomes "Iron ore" and the rest keeps
        // its case.
        return input.substring(0, 1).toUpperCase() + input.substring(1);
    }
}
