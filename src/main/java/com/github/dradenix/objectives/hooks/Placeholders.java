/*
 * PlaceholderAPI expansion under the "objectives" identifier. A request is matched in a fixed
 * order: "active" lists the names of all active objectives; then the params, with underscores
 * turned into dots, are looked up as an objective key in objectives.yml; only after that are
 * player-specific stats answered, which need a non-null player. Each request builds a new
 * ConfigHandler and, for players, a new JsonHandler. Anything unmatched returns null.
 */
package com.github.dradenix.objectives.hooks;

import com.github.dradenix.objectives.Objectives;
import com.github.dradenix.objectives.config.ConfigHandler;
import com.github.dradenix.objectives.config.JsonHandler;
import com.github.dradenix.objectives.objects.Objective;
import com.github.dradenix.objectives.objects.ObjectiveTimeframe;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.jetbrains.annotations.NotNull;

public class Placeholders extends PlaceholderExpansion {

    private final Objectives plugin;

    public Placeholders(Objectives plugin) {
        this.plugin = plugin;
    }

    @Override
    public @NotNull String getIdentifier() {
        return "objectives";
    }

    @Override
    public @NotNull String getAuthor() {
        return "PluginAuthor";
    }

    @Override
    public @NotNull String getVersion() {
        return plugin.getDescription().getVersion();
    }

    @Override
    public boolean persist() {
        // true keeps the expansion registered when PlaceholderAPI reloads.
        return true;
    }

    @Override
    public String onRequest(OfflinePlayer player, @NotNull String params) {
        // Computed on every request, even for placeholders that don't use it.
        Set<Objective> active = Objective.getActive(ObjectiveTimeframe.ALL);
        ConfigHandler objectiveFile = new ConfigHandler(plugin, "objectives.yml");

        // %objectives_active%
        if(params.equalsIgnoreCase("active")) {
            return String.join(", ", active.stream()
                    .map(Objective::getName)
                    .toList()
            );
        }

        // %objectives_<timeframe>_<id>%, such as %objectives_weekly_3%
        String replaced = params.replaceAll("_", ".");
        // Example: "weekly_3" becomes "weekly.3" and is looked up as "objectives.weekly.3".
        // Because this check runs first, a player placeholder whose dotted form happens to exist
        // as a key, such as "incomplete.id", would return a name from the file instead.
        if(objectiveFile.getConfig().contains("objectives." + replaced)) {
            return objectiveFile.getConfig().getString("objectives." + replaced + ".name");
        }

        // With no player, every stat placeholder falls through to null.
        if (player != null) {
            JsonHandler pFile = new JsonHandler(plugin, player);
            // Shared by the id and name cases. Only one case runs per request, so it always starts
            // empty.
            List<String> list = new ArrayList<>();

            switch(params) {
                case "complete":
                case "completed":
                    // %objectives_completed%
                    return String.valueOf(pFile.get("stats", "completed").getInt());
                case "incomplete_id":
                    // %objectives_incomplete_id%
                    for(Objective o : active) {
                        if (!o.isDone(pFile)) {
                            list.add(String.valueOf(o.getId()));
                        }
                    }
                    return String.join(", ", list);
                case "incomplete_name":
                    // %objectives_incomplete_name%
                    for(Objective o : active) {
                        if (!o.isDone(pFile)) {
                            list.add(o.getName());
                        }
                    }
                    return String.join(", ", list);
                case "incomplete_amount":
                    // %objectives_incomplete_amount%
                    int i = 0;
                    for(Objective o : active) {
                        if (!o.isDone(pFile)) {
                            i++;
                        }
                    }
                    return String.valueOf(i);
            }
        }
        // PlaceholderAPI treats null as an unknown placeholder.
        return null;
    }
}
