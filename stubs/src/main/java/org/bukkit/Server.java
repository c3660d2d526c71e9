// Stand-in of the Paper server API: the server, holding the online players, the commands from
// plugin.yml, the plug-in manager and the scheduler. Its plug-ins live under <folder>/plugins.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final File folder;
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<UUID, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    public File getPluginsFolder() {
        return new File(folder, "plugins");
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** Host member: puts a player online. */
    public void addPlayer(Player player) {
        players.put(player.getUniqueId(), player);
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    public Player getPlayer(UUID id) {
        return players.get(id);
    }

    /** The online player with that id, else a player known by id alone. */
    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player online = getPlayer(id);
        return online != null ? online : () -> id;
    }

    public void broadcast(Component message) {
        players.values().forEach(p -> p.sendMessage(message));
        console.sendMessage(message);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Host member: called for each command of a plugin.yml. */
    public void registerCommand(PluginCommand command) {
        commands.put(command.getName(), command);
    }

    /** The first word names the command and the rest are its arguments. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage(Component.text("Unknown command: " + commandLine));
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
