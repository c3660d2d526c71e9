/*
 * Counts broken blocks toward MINE objectives by block material. When require-preferred-tool is
 * set, breaks without the right tool are ignored.
 */
package com.github.dradenix.objectives.listeners;

import com.github.dradenix.objectives.Objectives;
import com.github.dradenix.objectives.config.JsonHandler;
import com.github.dradenix.objectives.objects.Objective;
import com.github.dradenix.objectives.objects.ObjectiveType;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class MineListener implements Listener {

    private final Objectives plugin;

    public MineListener(Objectives plugin) {
        this.plugin = plugin;
    }

    @EventHandler(ignoreCancelled = true)
    public void onMine(BlockBreakEvent e) {
        // Only the main-hand item is checked. Example: stone broken by hand is not the preferred
        // tool, so it is skipped when the setting is true and counted when it is false.
        if(!e.getBlock().getBlockData().isPreferredTool(e.getPlayer().getInventory().getItemInMainHand())
            && plugin.getConfig().getBoolean("settings.mine.require-preferred-tool")) {
            return;
        }


        Player p = e.getPlayer();
        JsonHandler pFile = new JsonHandler(plugin, p);
        // Type of the block being broken, for example "STONE".
        String mat = e.getBlock().getType().toString();

        Objective.attemptProgress(pFile, ObjectiveType.MINE, mat);
    }
}
