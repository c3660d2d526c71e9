// Stand-in of the Paper server: starts a Server on the working folder with PlaceholderAPI and the
// plug-in jars named on the command line, then ticks 20 times a second and runs each line typed
// on standard input as a console command. "stop", or the end of the input, ends it.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class Main {
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%6$s%n");
        Server server = new Server(new File("."));
        PluginManager manager = server.getPluginManager();
        List<Plugin> plugins = new ArrayList<>(List.of(new PlaceholderAPIPlugin()));
        for (String jar : args)
            plugins.add(manager.loadPlugin(new File(jar)));
        plugins.forEach(manager::enablePlugin);

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine())
                    lines.add(line.trim());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();

        while (true) {
            server.getScheduler().tick();
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                if (line.equals("stop")) {
                    server.getScheduler().awaitAsync();
                    plugins.forEach(manager::disablePlugin);
                    return;
                }
                try {
                    if (!line.isEmpty())
                        server.dispatchCommand(server.getConsoleSender(), line);
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                }
            }
            Thread.sleep(50);
        }
    }
}
