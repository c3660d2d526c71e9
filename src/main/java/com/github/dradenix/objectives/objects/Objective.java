/*
 * Models one configured objective, loading its fields from objectives.yml, and tracks each
 * player's progress toward it in that player's JSON file under the timeframe key. Progress flows
 * from attemptProgress, which filters the shared active set by type and requirement, into
 * addProgress, which fires a cancellable event, caps the value at the goal and stores it through
 * setProgress. Reaching the goal triggers setDone, which records completion, runs reward commands
 * and fires a done event. The static init methods fill the active set, either by reloading saved
 * ids or, on a refresh, by clearing player data and drawing a new random selection.
 */
package com.github.dradenix.objectives.objects;

import com.github.dradenix.objectives.Messaging;
import com.github.dradenix.objectives.Objectives;
import com.github.dradenix.objectives.Utils;
import com.github.dradenix.objectives.config.ConfigHandler;
import com.github.dradenix.objectives.config.JsonHandler;
import com.github.dradenix.objectives.events.ObjectiveDoneEvent;
import com.github.dradenix.objectives.events.ObjectiveProgressEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.spongepowered.configurate.serialize.SerializationException;

/**
 * The base class for Objectives, each object represents a task that the player
 * needs to complete.
 */
public class Objective {

    private final ObjectiveType type;
    private final ObjectiveTimeframe timeframe;
    private final int id;
    private final String name;
    private final String description;
    private final String requirement;
    private final int goal;
    /**
     * Prefix prepended to the exception message whenever a player file's done list cannot be read
     * as integers.
     */
    private final static String errorStr = "There was an error accessing playerfile: ";

    public Objective(int id, ConfigHandler file) {
        this.id = id;
        // An id is daily if objectives.daily.<id> exists and weekly otherwise, so id 3 with only
        // objectives.weekly.3 defined resolves to WEEKLY; the weekly key itself is never checked.
        this.timeframe = (file.getConfig().contains("objectives.daily." + id) ? ObjectiveTimeframe.DAILY : ObjectiveTimeframe.WEEKLY);
        String key = "objectives." + this.getTimeframe().getKey() + "." + id;
        this.name = file.getConfig().getString(key + ".name");
        this.requirement = file.getConfig().getString(key + ".requirement");
        this.goal = file.getConfig().getInt(key + ".goal");
        this.description = file.getConfig().getString(key + ".description");
        // Type names are matched case-insensitively; an unknown name leaves type null, which
        // compares unequal to every type constant in attemptProgress.
        this.type = ObjectiveType.of(file.getConfig().getString(key + ".type"));
    }

    public ObjectiveType getType() {
        return type;
    }

    public ObjectiveTimeframe getTimeframe() {
        return timeframe;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getRequirement() {
        return requirement;
    }

    public int getGoal() {
        return goal;
    }

    public boolean isDone(JsonHandler pFile) {
        try {
            // Completion means this id is in the integer list at <timeframe>/done; if that list
            // cannot be deserialized the error is logged and false is returned.
            return pFile.get(this.getTimeframe().getKey(), "done").getList(Integer.class).contains(this.getId());
        } catch (SerializationException ex) {
            Objectives.getPlugin().getLogger().log(Level.SEVERE, errorStr + ex.getMessage(), ex);
        }
        return false;
    }

    public void setDone(JsonHandler file) {
        List<Integer> completed = new ArrayList<>();
        try {
            completed = file.get(this.getTimeframe().getKey(), "done").getList(Integer.class);
        } catch (SerializationException ex) {
            Objectives.getPlugin().getLogger().log(Level.SEVERE, errorStr + ex.getMessage(), ex);
        }
        // The lifetime counter in stats/completed is incremented and written, then the id is
        // appended to the done list and written back.
        int completedAmount = file.get("stats", "completed").getInt();
        completedAmount++;
        file.set(completedAmount, "stats", "completed");
        completed.add(this.getId());
        file.set(completed, this.getTimeframe().getKey(), "done");

        FileConfiguration config = Objectives.getPlugin().getConfig();
        List<String> list = config.getStringList("settings." + this.getTimeframe().getKey() + ".rewards.commands");

        // The file name is the player's UUID followed by .json, so stripping the suffix finds the
        // online player who gets the sound and rewards.
        Player p = Bukkit.getPlayer(UUID.fromString(file.getName().replace(".json", "")));
        //plays the complete-sound if applicable
        String sound = config.getString("settings.general.complete-sound");
        if (sound != null && !sound.equalsIgnoreCase("none")) {
            // The configured name must be a Sound constant name because Sound.valueOf resolves it;
            // the value none, in any case, disables the sound.
            p.playSound(p.getLocation(), Sound.valueOf(sound), 1, 1);
        }
        for (String s : list) {
            // Each reward command runs as the console with %player% replaced by the player's name,
            // in the order listed for this timeframe.
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replace("%player%", p.getName()));
        }

        //calls ObjectiveDoneEvent
        ObjectiveDoneEvent event = new ObjectiveDoneEvent(p, this);
        Bukkit.getPluginManager().callEvent(event);
    }

    public void setProgress(JsonHandler pFile, int progress) {
        pFile.set(progress, this.getTimeframe().getKey(), "progress", String.valueOf(this.getId()));
        // Progress is read back after writing, so the goal check uses the stored value; equal or
        // higher completes the objective, lower leaves the done list untouched.
        if (this.getProgress(pFile) >= this.goal) {
            this.setDone(pFile);
        }
    }

    public int getProgress(JsonHandler pFile) {
        return pFile.get(this.getTimeframe().getKey(), "progress", String.valueOf(this.getId())).getInt();
    }

    public void addProgress(Player p) {
        this.addProgress(p, 1);
    }

    public String getExpiration() {
        Objectives plugin = Objectives.getPlugin();
        ConfigHandler file = new ConfigHandler(plugin, "objectives.yml");
        long time;
        long current = System.currentTimeMillis();
        // The start time comes from <timeframe>.time in objectives.yml, which the forced init
        // writes when new objectives are drawn.
        long start = file.getConfig().getLong(this.getTimeframe().getKey() + ".time");

        // Remaining time is the timeframe length after the start minus now; for example 90,061,000
        // ms left gives 1 day, 1 hour, 1 minute and 1 second after the modulo steps below.
        time = this.getTimeframe().getMillis() + start - current;

        long days = TimeUnit.MILLISECONDS.toDays(time) % 7;
        long hours = TimeUnit.MILLISECONDS.toHours(time) % 24;
        long minutes = TimeUnit.MILLISECONDS.toMinutes(time) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(time) % 60;

        String expiration = Objectives.getPlugin().getConfig().getString("messages.command.expiration-format." + this.getTimeframe().getKey()).replace("%seconds%", String.valueOf(seconds)).replace("%minutes%", String.valueOf(minutes)).replace("%hours%", String.valueOf(hours));

        // Only weekly formats get %days% filled in, since a daily window is 24 hours and its day
        // count stays zero while time remains.
        if (this.getTimeframe() == ObjectiveTimeframe.WEEKLY) {
            return expiration.replace("%days%", String.valueOf(days));
        }
        return expiration;
    }

    public void addProgress(Player p, int amount) {
        Objectives plugin = Objectives.getPlugin();
        FileConfiguration config = plugin.getConfig();
        JsonHandler pFile = new JsonHandler(plugin, p);

        int progress;

        Object[] path = {this.getTimeframe().getKey(), "progress", String.valueOf(this.getId())};
        // A missing progress node counts as zero, so the first increment for an objective starts
        // from nothing.
        progress = pFile.getRoot().hasChild(path) ? pFile.get(path).getInt() : 0;
        progress += amount;

        // The event sees the sum before capping; cancelling it returns before anything is stored
        // or sent.
        ObjectiveProgressEvent event = new ObjectiveProgressEvent(p, this, progress);
        plugin.getServer().getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return;
        }

        // For goal 10, stored 8 and amount 5, the event sees 13 but 10 is written, and setProgress
        // then marks the objective done.
        if (progress > this.getGoal()) {
            progress = this.getGoal();
        }
        this.setProgress(pFile, progress);

        String prefix = config.getString("messages.prefix");
        String abar = config.getString("messages.progress").replace("%progress%", String.valueOf(progress)).replace("%objective%", this.getName());
        p.sendActionBar(Messaging.color(abar));
        // isDone reads the file after setProgress, so the completion message is sent whenever this
        // update leaves the id in the done list.
        if (this.isDone(pFile)) {
            String msg = config.getString("messages.complete-objective").replace("%objective%", this.getName()).replace("%prefix%", prefix);
            Messaging.send(p, msg);
        }
    }

    /**
     * Holds objectives of both timeframes at once, each tagged by its own timeframe, so a refresh
     * removes and adds only the matching entries.
     */
    private static Set<Objective> active = ConcurrentHashMap.newKeySet();

    public static Set<Objective> getActive(ObjectiveTimeframe time) {
        if (time == ObjectiveTimeframe.ALL) {
            return Collections.unmodifiableSet(active);
        }
        // ALL returns a read-only live view of the shared set, while a specific timeframe returns
        // an immutable snapshot that later refreshes do not change.
        return Set.copyOf(active.stream().filter(o -> o.getTimeframe() == time).toList());
    }

    /**
     * Main method to setup the new objectives
     *
     * @param plugin       A reference to the main plugin class
     * @param time         The timeframe to refresh the objectives for
     * @param forceRefresh Whether to force a refresh and assignment of new
     *                     objectives
     */
    public static void init(Objectives plugin, ObjectiveTimeframe time, boolean forceRefresh) {
        // Runs on the main thread, where progress changes the same set and player files.
        plugin.getServer().getScheduler().runTask(plugin, () -> {
            ConfigHandler file = new ConfigHandler(plugin, "objectives.yml");
            //populate list of active objectives
            if (!forceRefresh) {
                // Without a forced refresh, ids are reloaded from <timeframe>.id only when no
                // objectives of that timeframe are active, since Objective has no equals and
                // repeated loads would add fresh instances.
                if (active == null || active.stream().filter(o1 -> o1.getTimeframe() == time).toList().size() == 0) {
                    plugin.getLogger().info("Adding " + time.getKey() + " objectives from file to active list");
                    for (String i : (file.getConfig().getStringList(time.getKey() + ".id"))) {
                        Objective obj = new Objective(Integer.parseInt(i), file);
                        plugin.getLogger().info(obj.getName());
                        active.add(obj);
                    }
                    plugin.getLogger().info("Added all " + time.getKey() + " objectives!");
                }
                return;
            }

            plugin.getLogger().info("Refresh time, generating " + time.getKey() + " objectives");
            if (active == null || active.size() == 0) {
                active = ConcurrentHashMap.newKeySet();
            }
            // Only objectives of this timeframe are removed; the other timeframe's entries stay
            // active.
            active.removeIf(o1 -> o1.getTimeframe() == time);

            //resets playerdata
            File[] files = new File(plugin.getDataFolder().getPath() + "/playerdata").listFiles();
            if (files != null) {
                for (File f : files) {
                    OfflinePlayer pl = plugin.getServer().getOfflinePlayer(UUID.fromString(f.getName().replace(".json", "")));
                    JsonHandler pFile = new JsonHandler(plugin, pl);
                    // Each stored player file has its done list emptied and its progress node for
                    // this timeframe removed, so progress restarts from zero for the new
                    // selection.
                    pFile.set(new ArrayList<>(), time.getKey(), "done");
                    pFile.set(null, time.getKey(), "progress");
                }
            }
            //Adds objectives from objectives.yml
            Set<String> keySet = file.getConfig().getConfigurationSection("objectives." + time.getKey()).getKeys(false);
            List<Integer> list = keySet.stream().map(Integer::parseInt).sorted().collect(Collectors.toList());
            // The count comes from settings.<timeframe>.amount and must not exceed the configured
            // objectives, because once the pool is empty nextInt(0, 0) throws
            // IllegalArgumentException.
            for (int i = 0; i < plugin.getConfig().getInt("settings." + time.getKey() + ".amount"); i++) {
                int rand = ThreadLocalRandom.current().nextInt(0, list.size());

                int id = list.get(rand);
                // Removing by index takes the drawn id out of the pool, so no objective is picked
                // twice in one refresh.
                list.remove(rand);

                Objective obj = new Objective(id, file);
                active.add(obj);
                plugin.getLogger().info("Added " + obj.getName());
            }
            List<Integer> l = active.stream().filter(o1 -> o1.getTimeframe() == time).map(Objective::getId).toList();
            // The start time and chosen ids are saved so getExpiration can count down and a later
            // unforced init restores the same selection.
            file.getConfig().set(time.getKey() + ".time", System.currentTimeMillis());
            file.getConfig().set(time.getKey() + ".id", l);
            //broadcasts refresh messages
            Messaging.broadcast(plugin.getConfig().getString("messages.new-" + time.getKey()).replace("%prefix%", plugin.getConfig().getString("messages.prefix")));
            file.saveConfig();
            file.reloadConfig();
        });
    }

    /**
     * Initializes objectives and checks whether refresh is needed
     *
     * @param plugin A reference to the main plugin class
     * @param time   The timeframe to refresh the objectives for
     */
    public static void init(Objectives plugin, ObjectiveTimeframe time) {
        ConfigHandler file = new ConfigHandler(plugin, "objectives.yml");
        // Utils.shouldRefresh decides from objectives.yml whether to reselect; the work itself is
        // still deferred to the scheduled task.
        init(plugin, time, Utils.shouldRefresh(file, time));
    }

    /**
     * Attempts to add progress to all active objectives matching the given type
     * and requirement for a player
     *
     * @param pFile       The JsonHandler for the player
     * @param type        The type of objective
     * @param requirement The requirement for the objective
     * @param amount      The amount to progress
     */
    public static void attemptProgress(JsonHandler pFile, ObjectiveType type, String requirement, int amount) {
        getActive(ObjectiveTimeframe.ALL).forEach(o -> {
            // A requirement of none matches any requirement string, other requirements compare
            // ignoring case, and completed objectives are skipped before progress is added.
            if ((o.getRequirement().equalsIgnoreCase(requirement) || o.getRequirement().equalsIgnoreCase("none"))) {
                if (o.getType() == type) {
                    if (!o.isDone(pFile)) {
                        // addProgress opens its own JsonHandler for the player, so pFile here
                        // serves only the done check and the player lookup.
                        o.addProgress(pFile.getPlayer().getPlayer(), amount);
                    }
                }
            }
        });
    }

    /**
     * Attempts to progress objectives for a player on the basis of type listed
     * above. Progress amount is assumed as 1.
     *
     * @param pFile       The JsonHandler for the player
     * @param type        The type of objective
     * @param requirement The requirement for the objective
     */
    public static void attemptProgress(JsonHandler pFile, ObjectiveType type, String requirement) {
        attemptProgress(pFile, type, requirement, 1);
    }
}
