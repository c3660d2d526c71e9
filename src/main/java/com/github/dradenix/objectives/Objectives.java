/*
 * Acts as the plugin entry point. On enable it stores itself for getPlugin, writes the default
 * config files and a playerdata folder, and registers listeners and the command. It then schedules
 * repeating refreshes of daily and weekly objectives and registers placeholders if PlaceholderAPI
 * is enabled. The config is loaded before the refresh intervals are read from it.
 */
package com.github.dradenix.objectives;

import com.github.dradenix.objectives.config.ConfigHandler;
import com.github.dradenix.objectives.hooks.Placeholders;
import com.github.dradenix.objectives.listeners.CollectListener;
import com.github.dradenix.objectives.listeners.ExperienceListener;
import com.github.dradenix.objectives.listeners.FarmListener;
import com.github.dradenix.objectives.listeners.FishListener;
import com.github.dradenix.objectives.listeners.KillListener;
import com.github.dradenix.objectives.listeners.MineListener;
import com.github.dradenix.objectives.listeners.ObjectiveListener;
import com.github.dradenix.objectives.listeners.PlaceListener;
import com.github.dradenix.objectives.listeners.TameListener;
import com.github.dradenix.objectives.listeners.TradeListener;
import com.github.dradenix.objectives.objects.Objective;
import com.github.dradenix.objectives.objects.ObjectiveTimeframe;

import java.io.File;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Objectives extends JavaPlugin {

    private static Objectives objectives;

    @Override
    public void onEnable() {
        // Set first, so code run during the rest of enabling can reach the instance through
        // getPlugin.
        objectives = this;
        loadConfig();
        registerListeners();
        loadCommands();
        refreshObjectives();
        registerHooks();
    }

    @Override
    public void onDisable() {

    }

    private void loadCommands() {
        // getCommand returns null unless the objectives command is declared in plugin.yml.
        getCommand("objectives").setExecutor(new CommandHandler(this));
        getCommand("objectives").setTabCompleter(new TabCompletion());
    }

    private void refreshObjectives() {
        // The interval is multiplied by 20 ticks per second, so the config value is read as
        // seconds; for example, 60 becomes 1200 ticks. The intervals are read only once here, so a
        // config reload does not reschedule these tasks.
        long dailyRefresh = getConfig().getLong("settings.daily.refresh-interval") * 20;
        long weeklyRefresh = getConfig().getLong("settings.weekly.refresh-interval") * 20;
        // Both tasks run on the main thread. Daily starts at once and weekly 100 ticks later, so
        // their first inits do not share a tick.
        getServer().getScheduler().scheduleSyncRepeatingTask(this, () -> {
            Objective.init(this, ObjectiveTimeframe.DAILY);
        }, 0L, dailyRefresh);
        getServer().getScheduler().scheduleSyncRepeatingTask(this, () -> {
            Objective.init(this, ObjectiveTimeframe.WEEKLY);
        }, 100L, weeklyRefresh);
    }

    private void loadConfig() {
        // copyDefaults fills in keys missing from the loaded config using the bundled defaults.
        // saveDefaultConfig writes config.yml only when the file is absent.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        ConfigHandler objectivesFile = new ConfigHandler(this, "objectives.yml");
        objectivesFile.saveDefaultConfig();

        // Holds the per-player data files and is created only when it does not exist yet.
        File folder = new File(getDataFolder() + File.separator + "playerdata");
        if (!folder.exists())
            folder.mkdir();
    }

    private void registerListeners() {
        register(new CollectListener(this), new ExperienceListener(this), new FarmListener(this), new FishListener(this),
                new KillListener(this), new MineListener(this), new ObjectiveListener(this), new TameListener(this), new TradeListener(this),
                new PlaceListener(this));
    }

    private void register(Listener... list) {
        for (Listener l : list)
            getServer().getPluginManager().registerEvents(l, this);
    }

    private void registerHooks() {
        // Without PlaceholderAPI, the Placeholders hook is never constructed and a note is logged
        // instead.
        if (getServer().getPluginManager().isPluginEnabled("PlaceholderAPI"))
            new Placeholders(this).register();
        else
            getLogger().info("PlaceholderAPI not found, not registering placeholders");
    }

    public static Objectives getPlugin() {return objectives;}
}
