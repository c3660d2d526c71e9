/*
 * Checks the counting rules beneath the objective types: requirement matching, the cap at the
 * goal, where a picked-up item came from, crop ripeness, the preferred tool, the kind of trader,
 * and which draws survive a restart. Each test changes settings through set and plays the events
 * that a rule tells apart.
 */
package com.github.dradenix.objectives;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.util.List;

import io.papermc.paper.event.player.PlayerTradeEvent;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.entity.Villager;
import org.bukkit.entity.WanderingTrader;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;
import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on. */
class RulesTest extends ServerTest {

    @Test
    void aRequirementMatchesItsOwnTypeAndNoneMatchesAnything() throws Exception {
        // Cobblestone is not Stone's requirement, so daily 3 stays 0, while Fish has requirement
        // none and counts a caught bone.
        play(new BlockBreakEvent(new Block(new BlockData(Material.COBBLESTONE)), player));
        play(new PlayerFishEvent(player, item(Material.BONE, 1), PlayerFishEvent.State.CAUGHT_FISH));
        assertEquals(0, progress("daily", 3));
        assertEquals(1, progress("daily", 4));
    }

    @Test
    void progressStopsAtTheGoalAndADoneObjectiveGainsNothing() throws Exception {
        // Five bones reach Bones' goal of 3 and stop there. The next two add nothing, the
        // completion is counted once, and no action bar is shown for them.
        play(new EntityPickupItemEvent(player, item(Material.BONE, 5)));
        int shown = player.actionBars.size();
        play(new EntityPickupItemEvent(player, item(Material.BONE, 2)));
        assertEquals(3, progress("daily", 1));
        assertEquals(1, playerFile().node("stats", "completed").getInt());
        assertEquals(shown, player.actionBars.size());
    }

    @Test
    void chestDeathAndThrownItemsCountOnlyWhenAllowed() throws Exception {
        // With the defaults, no source counts. In round i only setting i is on, so exactly one of
        // the three bones counts and progress climbs 1, 2, 3.
        pickUpFromChestDeathAndThrower();
        assertEquals(0, progress("daily", 1));
        List<String> settings = List.of("allow-chest", "allow-death", "allow-player");
        for (int i = 0; i < settings.size(); i++) {
            for (String setting : settings)
                set("settings.collect." + setting, setting.equals(settings.get(i)));
            pickUpFromChestDeathAndThrower();
            assertEquals(i + 1, progress("daily", 1), settings.get(i));
        }
    }

    /**
     * Offers one bone from each source, and the player picks each up: a chest's drop, and an
     * operator's death drop picked up as a new Item around the same ItemStack. The third is an
     * Item whose thrower is the operator's id.
     */
    private void pickUpFromChestDeathAndThrower() {
        Item fromChest = item(Material.BONE, 1);
        play(new BlockDropItemEvent(new Chest(), List.of(fromChest)));
        ItemStack dropped = new ItemStack(Material.BONE, 1);
        play(new PlayerDeathEvent(op, List.of(dropped)));
        Item thrown = new Item(new ItemStack(Material.BONE, 1), op.getUniqueId());
        for (Item item : List.of(fromChest, new Item(dropped, null), thrown))
            play(new EntityPickupItemEvent(player, item));
    }

    @Test
    void anUnripeCropCountsOnlyWhenFullGrowthIsNotRequired() throws Exception {
        // Age 3 of a maximum 7 is unripe, which counts only once require-fully-grown is off.
        play(new BlockBreakEvent(new Block(new Ageable(Material.WHEAT, 3, 7)), player));
        assertEquals(0, progress("daily", 2));
        set("settings.farm.require-fully-grown", false);
        play(new BlockBreakEvent(new Block(new Ageable(Material.WHEAT, 3, 7)), player));
        assertEquals(1, progress("daily", 2));
    }

    @Test
    void minedBlocksNeedThePreferredToolWhenRequired() throws Exception {
        set("settings.mine.require-preferred-tool", true);
        // The block's preferred tool is an iron pickaxe: an empty hand mines it without progress,
        // the pickaxe in the main hand with progress.
        play(new BlockBreakEvent(new Block(new BlockData(Material.STONE, Material.IRON_PICKAXE)), player));
        assertEquals(0, progress("daily", 3));
        player.getInventory().setItemInMainHand(new ItemStack(Material.IRON_PICKAXE, 1));
        play(new BlockBreakEvent(new Block(new BlockData(Material.STONE, Material.IRON_PICKAXE)), player));
        assertEquals(1, progress("daily", 3));
    }

    @Test
    void villagersAndWanderingTradersCountEachByItsSetting() throws Exception {
        // The same recipe serves every trade. With villagers off only the wandering trader counts
        // (1), and with the settings swapped only the villager adds (2).
        MerchantRecipe emerald = new MerchantRecipe(new ItemStack(Material.EMERALD, 1));
        set("settings.trade.allow-villager", false);
        play(new PlayerTradeEvent(player, new Villager(), emerald));
        play(new PlayerTradeEvent(player, new WanderingTrader(), emerald));
        assertEquals(1, progress("weekly", 8));
        set("settings.trade.allow-villager", true);
        set("settings.trade.allow-wandering-trader", false);
        play(new PlayerTradeEvent(player, new Villager(), emerald));
        play(new PlayerTradeEvent(player, new WanderingTrader(), emerald));
        assertEquals(2, progress("weekly", 8));
    }

    @Test
    void aRestartLoadsTheSavedIdsUnlessTheirPeriodHasPassed() throws Exception {
        // Edits the saved state on disk: daily keeps only id 2, and the weekly draw time moves 8
        // days back, 8 × 86,400,000 = 691,200,000 ms, more than a week.
        File file = new File(data, "objectives.yml");
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(file);
        saved.set("daily.id", List.of(2));
        saved.set("weekly.time", System.currentTimeMillis() - 8 * 86_400_000L);
        saved.save(file);

        // Enabling again on the same folder keeps the edited objectives.yml. The new player's chat
        // then holds only this start's weekly redraw, with no daily one.
        enable(dir);
        ticks(102);
        assertEquals(List.of("[Objectives] New weekly objectives are available!"), chat(player));
        String active = PlaceholderAPI.setPlaceholders(player, "%objectives_active%");
        // One daily id loaded from the file plus five weekly drawn afresh gives 6, and Bones (id
        // 1) is gone.
        assertEquals(6, active.split(", ").length);
        assertFalse(active.contains("Bones"), active);
    }
}
