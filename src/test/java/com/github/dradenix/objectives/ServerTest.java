/*
 * Each test gets a new temporary folder, a new server and the built plug-in from target/classes,
 * then 102 ticks, after which both timeframes are drawn. The class registers itself as a listener
 * under the plug-in to record delivered events and to cancel progress events on demand. Helpers
 * read results as the plug-in left them: the player's JSON file, plain text of chat, and event
 * getters by reflection. A test may call enable again on another folder; that replaces server,
 * plugin, data and player but keeps op, console and the recorded events.
 */
package com.github.dradenix.objectives;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.configurate.ConfigurationNode;
import org.spongepowered.configurate.jackson.JacksonConfigurationLoader;

/**
 * Starts the plug-in on the stand-in server as a server owner would, with a known objectives.yml
 * and both timeframes drawn, and plays its users' parts: a player, an operator, the console and
 * a listening plug-in.
 */
abstract class ServerTest implements Listener {
    /** Five objectives a timeframe, all of them drawn, as the amounts are set to five. */
    static final String OBJECTIVES = """
            objectives:
              daily:
                1: {name: Bones, description: Pick up %goal% of a skeleton's %requirement%s, type: collect, requirement: bone, goal: 3}
                2: {name: Wheat, description: Harvest %goal% %requirement%, type: farm, requirement: wheat, goal: 3}
                3: {name: Stone, description: Mine %goal% %requirement%, type: mine, requirement: stone, goal: 3}
                4: {name: Fish, description: Catch %goal% items, type: fish, requirement: none, goal: 3}
                5: {name: Exp, description: Gain %goal% experience, type: exp, requirement: none, goal: 10}
              weekly:
                6: {name: Zombies, description: Kill %goal% zombies, type: kill, requirement: zombie, goal: 3}
                7: {name: Wolves, description: Tame %goal% wolves, type: tame, requirement: wolf, goal: 3}
                8: {name: Emeralds, description: Trade for %goal% emeralds, type: trade, requirement: emerald, goal: 3}
                9: {name: Cobble, description: Place %goal% cobblestone, type: place, requirement: cobblestone, goal: 2}
                10: {name: Dailies, description: Complete %goal% dailies, type: daily, requirement: none, goal: 3}
            """;

    /**
     * JUnit makes a new empty folder for each test, so no file carries over between tests.
     */
    @TempDir
    File dir;
    Server server;
    JavaPlugin plugin;
    File data;
    Player player;
    /**
     * Built once per test, so a second enable adds this same operator, with its earlier messages,
     * to the new server.
     */
    final Player op = new Player("Admin", true);
    final List<String> console = new ArrayList<>();
    /**
     * Grants every permission, and its messages land in console as plain text.
     */
    final CommandSender consoleSender = new CommandSender() {
        public boolean hasPermission(String permission) {
            return true;
        }

        public String getName() {
            return "CONSOLE";
        }

        public void sendMessage(Component message) {
            console.add(plain(message));
        }
    };
    /**
     * Each event delivered to on, in order, across every enable within a test.
     */
    final List<Event> events = new ArrayList<>();
    /** What each ObjectiveProgressEvent said of the old progress while it was handled. */
    final List<Object> oldProgress = new ArrayList<>();
    /**
     * Applied to each progress event as it is handled; set it true to cancel the ones that follow.
     */
    boolean cancelProgress;

    @BeforeEach
    void start() throws Exception {
        enable(dir);
        // 102 ticks: the daily draw arrives after 2 and the weekly on the 102nd.
        ticks(102);
    }

    /** A server on folder with PlaceholderAPI and the plug-in enabled, and a player online. */
    void enable(File folder) throws Exception {
        server = new Server(folder);
        server.getPluginManager().enablePlugin(new PlaceholderAPIPlugin());
        data = new File(folder, "plugins/Objectives");
        // The plug-in's folder must exist before objectives.yml is written into it.
        data.mkdirs();
        File objectives = new File(data, "objectives.yml");
        // Only a missing file is written, so enabling again on the same folder keeps whatever a
        // test saved there.
        if (!objectives.exists())
            Files.writeString(objectives.toPath(), OBJECTIVES);
        // Loads the compiled plug-in, so the classes must have been built before the tests run.
        plugin = (JavaPlugin) server.getPluginManager().loadPlugin(new File("target/classes"));
        server.getPluginManager().enablePlugin(plugin);
        // Registered only after enabling, so events fired during enable are not recorded.
        server.getPluginManager().registerEvents(this, plugin);
        set("settings.daily.amount", 5);
        set("settings.weekly.amount", 5);
        // A new player per server, so its messages start empty after each enable.
        player = new Player("Alex", false);
        server.addPlayer(player);
        server.addPlayer(op);
    }

    @EventHandler
    public void on(Event event) throws Exception {
        events.add(event);
        // The old value is read while the event is still being handled. Cancellation is then set
        // from cancelProgress in both directions, so false also clears a cancel set before.
        if (name(event).equals("ObjectiveProgressEvent")) {
            oldProgress.add(call(event, "getOldProgress"));
            ((Cancellable) event).setCancelled(cancelProgress);
        }
    }

    void ticks(int count) throws Exception {
        // Each tick runs due tasks and then waits for async ones, so work the plug-in hands off is
        // finished before the next tick and before a test reads files.
        for (int i = 0; i < count; i++) {
            server.getScheduler().tick();
            server.getScheduler().awaitAsync();
        }
    }

    void set(String path, Object value) {
        // Changes only the loaded config in memory; config.yml on disk is left as it was.
        plugin.getConfig().set(path, value);
    }

    void run(CommandSender sender, String line) throws Exception {
        // The one tick after the command delivers replies the plug-in schedules.
        server.dispatchCommand(sender, line);
        ticks(1);
    }

    void play(Event event) {
        // Listeners run before this returns, so results can be read at once.
        server.getPluginManager().callEvent(event);
    }

    static Item item(Material type, int amount) {
        // The null second argument means the item has no thrower.
        return new Item(new ItemStack(type, amount), null);
    }

    /** The player's file, as the plug-in stored it. */
    ConfigurationNode playerFile() throws Exception {
        // Loaded anew on each call, so it shows what the plug-in last wrote.
        File file = new File(data, "playerdata/" + player.getUniqueId() + ".json");
        return JacksonConfigurationLoader.builder().path(file.toPath()).build().load();
    }

    int progress(String timeframe, int id) throws Exception {
        // A missing node reads as 0, so 0 covers both no progress and no entry at all.
        return playerFile().node(timeframe, "progress", String.valueOf(id)).getInt();
    }

    static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

    static List<String> chat(Player player) {
        // Plain text drops hover and colour; tests that need the hover serialise with MiniMessage
        // instead.
        return player.messages.stream().map(ServerTest::plain).toList();
    }

    static String name(Object object) {
        return object.getClass().getSimpleName();
    }

    /** The plug-in's classes are its own in the server, so a listener reads its events by name. */
    static Object call(Object object, String getter) throws Exception {
        // Looks up a public getter without arguments by name and invokes it; a missing method or a
        // failure inside it is thrown to the test.
        return object.getClass().getMethod(getter).invoke(object);
    }
}
