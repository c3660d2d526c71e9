/*
 * Drives each feature of the plug-in through the server the way players and admins meet it. That
 * covers startup and the timed draws, the objectives, types, help, reload and refresh commands
 * with tab completion, progress from each objective type, and completion with its rewards. It also
 * covers the plug-in's own events and its placeholders. Every test starts from ServerTest.start,
 * so both timeframes are drawn with all five objectives each, and the player's chat already holds
 * the two refresh announcements. Assertions read the player's JSON file, chat and action-bar
 * messages, and the recorded events.
 */
package com.github.dradenix.objectives;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.destroystokyo.paper.event.player.PlayerPickupExperienceEvent;

import io.papermc.paper.event.player.PlayerTradeEvent;

import me.clip.placeholderapi.PlaceholderAPI;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerHarvestBlockEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;
import org.junit.jupiter.api.Test;

/** One test a job of the plug-in. */
class JobsTest extends ServerTest {

    @Test
    void startWritesTheDataFolderAndRefreshesBothTimeframes() {
        // objectives.yml keeps both the definitions and, after a draw, the saved daily and weekly
        // state, so this checks that saving the state kept the definitions.
        assertTrue(new File(data, "config.yml").isFile());
        assertTrue(new File(data, "playerdata").isDirectory());
        assertTrue(YamlConfiguration.loadConfiguration(new File(data, "objectives.yml")).contains("objectives.daily.1"));
        // Both announcements come from the 102 ticks of start, daily first.
        assertEquals(List.of("[Objectives] New daily objectives are available!", "[Objectives] New weekly objectives are available!"), chat(player));
    }

    @Test
    void refreshDrawsDailyAfterTheFirstTickAndWeekly100TicksLater() throws Exception {
        // A fresh folder and a new player, so the chat starts empty and nothing has been drawn
        // yet.
        enable(new File(dir, "fresh"));
        // Ticks count from enable: after 2 the daily draw is out, after 2 + 99 = 101 the weekly
        // still is not, and the 102nd tick brings it, which is why start runs 102 ticks.
        ticks(2);
        assertEquals(List.of("[Objectives] New daily objectives are available!"), chat(player));
        ticks(99);
        assertEquals(1, player.messages.size());
        ticks(1);
        assertEquals("[Objectives] New weekly objectives are available!", chat(player).get(1));
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File(data, "objectives.yml"));
        // With the weekly amount at five and exactly five weekly objectives, the draw must take
        // ids 6 to 10; a set is compared because the saved order is not fixed.
        assertEquals(Set.of("6", "7", "8", "9", "10"), Set.copyOf(saved.getStringList("weekly.id")));
        // The draw time is saved beside the ids; the restart test in RulesTest moves weekly.time
        // back to force a new draw.
        assertTrue(saved.getLong("daily.time") > 0);
    }

    @Test
    void objectivesShowsEachTimeframeWithItsHovers() throws Exception {
        // Drops the two announcements so indexes start at the listing.
        player.messages.clear();
        run(player, "objectives");
        List<String> lines = chat(player);
        // One header per timeframe, then each objective as its name and id, in id order.
        assertEquals(List.of("Daily objectives", "Bones #1", "Wheat #2", "Stone #3", "Fish #4", "Exp #5",
                "Weekly objectives", "Zombies #6", "Wolves #7", "Emeralds #8", "Cobble #9", "Dailies #10"), lines);
        // Index 1 is the Bones line, and MiniMessage keeps the hover text that plain text drops.
        // The description's %goal% and %requirement% are filled from the entry (3 and bone). Time
        // left is just under a day because the daily draw ran moments ago. The reward lines come
        // from config.yml, as OBJECTIVES sets no rewards.
        String hover = MiniMessage.miniMessage().serialize(player.messages.get(1));
        for (String part : List.of("Bones", "Pick up 3 of a skeleton's Bones", "Progress: 0/3", "Time left: 23h 59m", "- 5 diamonds"))
            assertTrue(hover.contains(part), hover);
        // Index 7 is Zombies, the first weekly line after the weekly header at 6.
        assertTrue(MiniMessage.miniMessage().serialize(player.messages.get(7)).contains("- 1 nether star"));

        // The console has no objectives of its own and is turned away.
        run(consoleSender, "objectives");
        assertEquals(List.of("[Objectives] Only players have objectives."), console);

        // A new server that has not ticked yet has drawn nothing; run's single tick only comes
        // after the command.
        enable(new File(dir, "none-drawn"));
        run(player, "objectives");
        assertEquals(List.of("[Objectives] There are no objectives right now, try again later."), chat(player));
    }

    @Test
    void typesListsEachTypeCapitalised() throws Exception {
        run(consoleSender, "objectives types");
        // Ten lines, as many as the distinct types OBJECTIVES uses, from collect first to place
        // last.
        assertEquals(10, console.size());
        assertEquals("Collect: Pick up items from killed mobs", console.get(0));
        assertEquals("Place: Place a block", console.get(9));
    }

    @Test
    void helpAddsTheAdminLinesForAdmins() throws Exception {
        run(player, "objectives help");
        // The two announcements from start come first, so size minus two counts the help lines:
        // four for a player, six for an operator.
        assertEquals(4, player.messages.size() - 2);
        assertEquals("[Objectives] Commands:", chat(player).get(2));
        run(op, "objectives help");
        assertEquals(6, op.messages.size() - 2);
        // Index 6 follows the heading at 2 and the three player lines, so it is the first admin
        // line.
        assertEquals("/objectives reload - Reload the config", chat(op).get(6));
    }

    @Test
    void reloadRereadsConfigAndAnswersWithTheNewMessage() throws Exception {
        // The edit goes to the file on disk, so the new text can only appear if reload reads the
        // file again.
        Path config = new File(data, "config.yml").toPath();
        Files.writeString(config, Files.readString(config).replace("The config has been reloaded.", "Reloaded anew."));
        run(op, "objectives reload");
        assertEquals("[Objectives] Reloaded anew.", chat(op).get(2));
        // The player is not an operator, so reload is refused.
        run(player, "objectives reload");
        assertEquals("[Objectives] You do not have permission to do that.", chat(player).get(2));
    }

    @Test
    void refreshCommandDrawsAnewAndClearsTheTimeframesProgress() throws Exception {
        // Progress in both timeframes before the refresh: one stone for daily 3 and one zombie for
        // weekly 6.
        play(new BlockBreakEvent(new Block(new BlockData(Material.STONE)), player));
        play(new EntityDeathEvent(new LivingEntity(EntityType.ZOMBIE, player), List.of()));
        List<Thread> broadcastOn = new ArrayList<>();
        // Broadcasts reach every online player, so this extra player records the thread each
        // message is sent on.
        server.addPlayer(new Player("Watcher", false) {
            @Override
            public void sendMessage(Component message) {
                broadcastOn.add(Thread.currentThread());
            }
        });
        run(op, "objectives refresh daily");
        // On the server's thread, where progress also changes the active set and player files.
        assertEquals(List.of(Thread.currentThread()), broadcastOn);
        assertEquals(List.of("[Objectives] Refreshing the objectives...", "[Objectives] New daily objectives are available!"), chat(op).subList(2, 4));
        // Refreshing daily removes its whole progress node rather than zeroing it, while weekly 6
        // keeps its 1.
        assertTrue(playerFile().node("daily", "progress").virtual());
        assertEquals(1, progress("weekly", 6));

        // No timeframe, "all" and an unknown timeframe each get the usage line, three in total.
        for (String line : List.of("objectives refresh", "objectives refresh all", "objectives refresh monthly"))
            run(op, line);
        assertEquals(3, chat(op).stream().filter("[Objectives] Usage: /objectives refresh daily|weekly"::equals).count());
        run(player, "objectives refresh daily");
        assertEquals("[Objectives] You do not have permission to do that.", chat(player).get(chat(player).size() - 1));
    }

    @Test
    void unknownSubcommandGetsNoCommand() throws Exception {
        run(player, "objectives nothing");
        assertEquals("[Objectives] Unknown command, see /objectives help.", chat(player).get(2));
    }

    @Test
    void tabCompletionOffersAdminCommandsToAdminsOnly() {
        PluginCommand command = plugin.getCommand("objectives");
        // Completion filters by prefix, so "h" leaves only help.
        assertEquals(List.of("help"), command.tabComplete(player, "objectives", new String[]{"h"}));
        // "re" would match refresh and reload, but both are admin commands, so a player is offered
        // nothing.
        assertEquals(List.of(), command.tabComplete(player, "objectives", new String[]{"re"}));
        assertEquals(List.of("refresh", "reload"), command.tabComplete(op, "objectives", new String[]{"re"}));
        // After refresh, the second argument offers the two timeframes.
        assertEquals(List.of("daily", "weekly"), command.tabComplete(op, "objectives", new String[]{"refresh", ""}));
    }

    @Test
    void collectCountsThePickedUpStack() throws Exception {
        // A stack of two bones counts as two toward Bones (goal 3), and the action bar shows the
        // new total.
        play(new EntityPickupItemEvent(player, item(Material.BONE, 2)));
        assertEquals(2, progress("daily", 1));
        assertEquals("Bones: 2", plain(player.actionBars.get(0)));
    }

    @Test
    void expCountsTheOrbsValueButNotCancelledPickups() throws Exception {
        // The cancelled orb must not count; the next orb, worth 4, brings Exp to 4 of 10.
        PlayerPickupExperienceEvent cancelled = new PlayerPickupExperienceEvent(player, new ExperienceOrb(4));
        cancelled.setCancelled(true);
        play(cancelled);
        play(new PlayerPickupExperienceEvent(player, new ExperienceOrb(4)));
        assertEquals(4, progress("daily", 5));
    }

    @Test
    void farmCountsBrokenRipeCropsAndHarvests() throws Exception {
        // Wheat broken at age 7 of 7 counts once, and a harvest yielding wheat counts again,
        // giving 2.
        play(new BlockBreakEvent(new Block(new Ageable(Material.WHEAT, 7, 7)), player));
        play(new PlayerHarvestBlockEvent(player, List.of(new ItemStack(Material.WHEAT, 1))));
        assertEquals(2, progress("daily", 2));
    }

    @Test
    void fishCountsACaughtItem() throws Exception {
        play(new PlayerFishEvent(player, item(Material.COD, 1), PlayerFishEvent.State.CAUGHT_FISH));
        assertEquals(1, progress("daily", 4));
    }

    @Test
    void killCountsAnEntityKilledByThePlayer() throws Exception {
        // The second zombie has no killer, so only the first counts.
        play(new EntityDeathEvent(new LivingEntity(EntityType.ZOMBIE, player), List.of()));
        play(new EntityDeathEvent(new LivingEntity(EntityType.ZOMBIE, null), List.of()));
        assertEquals(1, progress("weekly", 6));
    }

    @Test
    void mineCountsAMinedBlock() throws Exception {
        play(new BlockBreakEvent(new Block(new BlockData(Material.STONE)), player));
        assertEquals(1, progress("daily", 3));
    }

    @Test
    void tameCountsATamedAnimal() throws Exception {
        // The wolf itself has no killer; the taming player is passed to the event separately.
        play(new EntityTameEvent(new LivingEntity(EntityType.WOLF, null), player));
        assertEquals(1, progress("weekly", 7));
    }

    @Test
    void tradeCountsATradesResult() throws Exception {
        // The trade's result, one emerald, matches the Emeralds requirement.
        play(new PlayerTradeEvent(player, new Villager(), new MerchantRecipe(new ItemStack(Material.EMERALD, 1))));
        assertEquals(1, progress("weekly", 8));
    }

    @Test
    void placeCountsPlacedBlocksUntilDoneButNotCancelledOnes() throws Exception {
        // Cobble's goal is 2. The cancelled placement adds nothing, the first real one gives 1,
        // and the second completes it, after which id 9 is listed under weekly.done.
        BlockPlaceEvent cancelled = new BlockPlaceEvent(new Block(new BlockData(Material.COBBLESTONE)), player);
        cancelled.setCancelled(true);
        play(cancelled);
        play(new BlockPlaceEvent(new Block(new BlockData(Material.COBBLESTONE)), player));
        assertEquals(1, progress("weekly", 9));
        play(new BlockPlaceEvent(new Block(new BlockData(Material.COBBLESTONE)), player));
        assertEquals(List.of(9), playerFile().node("weekly", "done").getList(Integer.class));
    }

    @Test
    void dailyCountsACompletedDailyObjective() throws Exception {
        // An orb of 10 completes Exp (goal 10), and that completion counts 1 toward the weekly
        // Dailies objective.
        play(new PlayerPickupExperienceEvent(player, new ExperienceOrb(10)));
        assertEquals(1, progress("weekly", 10));
    }

    @Test
    void completionStoresRewardsAndAnnounces() throws Exception {
        // Standard output is captured only while the completing pickup runs, and finally restores
        // it even if the event throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            play(new EntityPickupItemEvent(player, item(Material.BONE, 3)));
        } finally {
            System.setOut(out);
        }
        assertEquals(List.of(1), playerFile().node("daily", "done").getList(Integer.class));
        assertEquals(1, playerFile().node("stats", "completed").getInt());
        assertEquals(List.of(Sound.ENTITY_PLAYER_LEVELUP), player.sounds);
        // This server knows no give command, so the reward shows up as an unknown-command line;
        // that proves it was dispatched with the player's name and amount filled in.
        assertTrue(printed.toString().contains("Unknown command: give Alex diamond 5"), printed.toString());
        // Index 2 follows the two announcements.
        assertEquals("[Objectives] You completed Bones!", chat(player).get(2));
        run(player, "objectives");
        // Index 4 follows the completion line at 2 and the daily header at 3.
        assertEquals("Bones #1 (done)", chat(player).get(4));

        set("settings.general.complete-sound", "none");
        // With the sound set to none, three stone breaks complete Stone and raise the completed
        // count to 2, but play no second sound.
        play(new BlockBreakEvent(new Block(new BlockData(Material.STONE)), player));
        play(new BlockBreakEvent(new Block(new BlockData(Material.STONE)), player));
        play(new BlockBreakEvent(new Block(new BlockData(Material.STONE)), player));
        assertEquals(2, playerFile().node("stats", "completed").getInt());
        assertEquals(1, player.sounds.size());
    }

    @Test
    void progressEventCarriesOldAndNewAndCancellingKeepsTheFile() throws Exception {
        // Two breaks send two progress events, whose old values were recorded as 0 then 1; the
        // second one's new value is 2.
        play(new BlockBreakEvent(new Block(new BlockData(Material.STONE)), player));
        play(new BlockBreakEvent(new Block(new BlockData(Material.STONE)), player));
        Object progressed = events.stream().filter(e -> name(e).equals("ObjectiveProgressEvent")).toList().get(1);
        assertEquals(List.of(0, 1), oldProgress);
        assertEquals(2, call(progressed, "getNewProgress"));

        // Reading the raw file lets an exact comparison show that the cancelled event wrote
        // nothing.
        Path file = new File(data, "playerdata/" + player.getUniqueId() + ".json").toPath();
        String before = Files.readString(file);
        cancelProgress = true;
        play(new BlockBreakEvent(new Block(new BlockData(Material.STONE)), player));
        assertEquals(before, Files.readString(file));
        // The two action bars are from the first two breaks; the cancelled one shows none.
        assertEquals(2, player.actionBars.size());
    }

    @Test
    void doneEventCarriesThePlayerAndTheObjective() throws Exception {
        play(new EntityPickupItemEvent(player, item(Material.BONE, 3)));
        // Three bones complete Bones and fire its done event.
        Object done = events.stream().filter(e -> name(e).equals("ObjectiveDoneEvent")).findFirst().orElseThrow();
        assertEquals(player, call(done, "getPlayer"));
        assertEquals("Bones", call(call(done, "getObjective"), "getName"));
    }

    @Test
    void placeholdersAnswerThroughPlaceholderApi() throws Exception {
        // With Bones done, the stats count is 1, one of the ten active objectives is complete and
        // nine are open.
        play(new EntityPickupItemEvent(player, item(Material.BONE, 3)));
        // The parameter after the timeframe is an objective id, answered with that objective's
        // name.
        assertEquals("Bones Zombies", PlaceholderAPI.setPlaceholders(player, "%objectives_daily_1% %objectives_weekly_6%"));
        // Ten active objectives, joined with ", ".
        assertEquals(10, PlaceholderAPI.setPlaceholders(player, "%objectives_active%").split(", ").length);
        assertEquals("1 1 9", PlaceholderAPI.setPlaceholders(player, "%objectives_completed% %objectives_complete% %objectives_incomplete_amount%"));
        assertEquals(Set.of("2", "3", "4", "5", "6", "7", "8", "9", "10"),
                Set.of(PlaceholderAPI.setPlaceholders(player, "%objectives_incomplete_id%").split(", ")));
        // Names of open objectives leave out the completed Bones.
        assertTrue(!PlaceholderAPI.setPlaceholders(player, "%objectives_incomplete_name%").contains("Bones"));
        // An unknown parameter comes back unchanged, so the expansion gives no answer for it.
        assertEquals("%objectives_nothing%", PlaceholderAPI.setPlaceholders(player, "%objectives_nothing%"));
    }
}
