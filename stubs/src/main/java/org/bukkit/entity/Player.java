// Stand-in of the Paper server API: an online player. It keeps each chat message, action bar and
// sound it receives, for a test to read; operators hold every permission.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements OfflinePlayer, CommandSender, AnimalTamer {
    private final String name;
    private final UUID id;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory();
    public final List<Component> messages = new ArrayList<>();
    public final List<Component> actionBars = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();

    /** The id is made from the name, as on a server in offline mode. */
    public Player(String name, boolean op) {
        super(EntityType.PLAYER, null);
        this.name = name;
        this.op = op;
        this.id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public Player getPlayer() {
        return this;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(Component message) {
        messages.add(message);
    }

    @Override
    public void sendActionBar(Component message) {
        actionBars.add(message);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound);
    }

    public Location getLocation() {
        return new Location();
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }
}
