/*
 * Counts villager and wandering-trader trades toward TRADE objectives by the trade result's
 * material. Each kind of trader can be excluded by its own setting.
 */
package com.github.dradenix.objectives.listeners;

import com.github.dradenix.objectives.Objectives;
import com.github.dradenix.objectives.config.JsonHandler;
import com.github.dradenix.objectives.objects.Objective;
import com.github.dradenix.objectives.objects.ObjectiveType;

import io.papermc.paper.event.player.PlayerTradeEvent;

import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.entity.WanderingTrader;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class TradeListener implements Listener {

    private final Objectives plugin;

    public TradeListener(Objectives plugin) {
        this.plugin = plugin;
    }

    @EventHandler(ignoreCancelled = true)
    public void onTrade(PlayerTradeEvent e) {
        // WanderingTrader and Villager are separate types, so each check applies only to its own
        // kind of trader. A trader of neither type always counts.
        if(e.getVillager() instanceof WanderingTrader &&
                !plugin.getConfig().getBoolean("settings.trade.allow-wandering-trader")) {
            return;
        }
        if(e.getVillager() instanceof Villager &&
                !plugin.getConfig().getBoolean("settings.trade.allow-villager")) {
            return;
        }

        Player p = e.getPlayer();
        // The player's file is loaded only after both setting checks pass.
        JsonHandler pFile = new JsonHandler(plugin, p);
        // Counts by the trade's result item type.
        String mat = e.getTrade().getResult().getType().toString();

        Objective.attemptProgress(pFile, ObjectiveType.TRADE, mat);
    }

}
