/*
 * Drives the forge crafting flow as a client would, sending craft, minigame-result, salvage and
 * menu interactions through TestServer.send. Each test then checks inventory, sessions, quality
 * ranks and the text sent back. A start opens a session in CraftSessionManager and takes the
 * inputs. A stage-0 result with one tap per hammer beat closes the session and yields a forged
 * item whose rank scales its durability. A stale stage is ignored, and a result with the wrong tap
 * count burns the inputs and hurts the player. Each test uses its own player name and station x so
 * stations and sessions stay apart. Config and skill-bonus values changed by a test are restored
 * in finally.
 */
package com.raldatia.elitetensura.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETCraftingConfig;
import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.raldatia.elitetensura.data.enchantment.ETEnchantments;
import com.raldatia.elitetensura.forge.data.QualityRank;
import com.raldatia.elitetensura.forge.progression.CraftingProgressStorage;
import com.raldatia.elitetensura.forge.session.CraftSessionManager;
import com.raldatia.elitetensura.network.packet.c2s.MinigameResultPacket;
import com.raldatia.elitetensura.network.packet.c2s.SalvageItemPacket;
import com.raldatia.elitetensura.network.packet.c2s.StartCraftPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenForgeMenuPacket;
import com.raldatia.elitetensura.registry.items.ETBlocks;
import com.raldatia.elitetensura.registry.skill.AllSkills;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class ForgeManagerTest {

    private static final String RECIPE = "forged_iron_long_sword"; // 3 iron ingots + 1 stick, one hammer stage

    /** A player standing next to a basic forge station of their own, holding the given inputs. */
    private static ServerPlayer smith(String name, int x, int ingots) {
        // The player stands one block west of station(x), within reach. With ingots at 0 only the
        // stick is given, so callers can add the ingots per craft.
        ServerPlayer player = TestServer.player(name);
        player.setPos(x + 0.5, 64, 0.5);
        // Flag 3 asks for a block update and sends the change to clients.
        player.level().setBlock(station(x), ETBlocks.forgeStationBasic.get().defaultBlockState(), 3);
        if (ingots > 0) player.getInventory().add(new ItemStack(Items.IRON_INGOT, ingots));
        player.getInventory().add(new ItemStack(Items.STICK, 1));
        return player;
    }

    private static BlockPos station(int x) {
        // The station sits one block east of the player's block, at the same height.
        return new BlockPos(x + 1, 64, 0);
    }

    /** One result per hammer beat, every beat missed: plausible telemetry scoring 0. */
    private static MinigameResultPacket missedBeats(int stage, int beats) {
        // -1 marks every beat as missed, and the empty arrays carry no further telemetry. The tap
        // count must equal the beat count, as the burn test shows with one extra tap.
        int[] taps = new int[beats];
        Arrays.fill(taps, -1);
        return new MinigameResultPacket(stage, taps, new byte[0], new int[0]);
    }

    @Test
    void craftTakesInputsAndYieldsRankedForgedItem() {
        TestServer.server();
        ServerPlayer player = smith("ForgeSmith", 100, 3);
        // Starting the craft removes all three ingots at once, before any minigame result arrives.
        TestServer.send(player, new StartCraftPacket(RECIPE, station(100)));
        assertNotNull(CraftSessionManager.getSession(player.getUUID()));
        assertEquals(0, player.getInventory().countItem(Items.IRON_INGOT));

        // hammerBaseStrikes is the number of beats the recipe's single hammer stage expects.
        int beats = ConfigRegistry.getConfig(ETCraftingConfig.class).MINIGAMES.hammerBaseStrikes;
        TestServer.send(player, missedBeats(0, beats));

        // A result for stage 0 finishes the only stage and closes the session.
        assertNull(CraftSessionManager.getSession(player.getUUID()));
        ItemStack forged = player.getInventory().items.stream().filter(ForgedItemData::isForged).findFirst().orElseThrow();
        assertEquals(RECIPE, ForgedItemData.getRecipeId(forged));
        QualityRank rank = ForgedItemData.getQualityRank(forged);
        // Durability is the plain item's max damage times the rank multiplier, rounded; for
        // example, 250 base at ×1.2 gives 300.
        int baseDurability = new ItemStack(forged.getItem()).getMaxDamage();
        assertEquals(Math.round(baseDurability * rank.getDurabilityMultiplier()), forged.getMaxDamage());
        // Progress is kept per server and player, so this player's first craft brings the total to
        // 1.
        assertEquals(1, CraftingProgressStorage.forServer(player.server).getOrCreate(player.getUUID()).getTotalCrafted());
    }

    @Test
    void stationUpgradesAfterTheConfiguredNumberOfCrafts() {
        ETCraftingConfig config = ConfigRegistry.getConfig(ETCraftingConfig.class);
        // basicToMagisteel is the number of crafts after which the basic station becomes a
        // magisteel one.
        int crafts = config.STATION_UPGRADE.basicToMagisteel;
        ServerPlayer player = smith("ForgeGrinder", 160, 0);
        String out = "";
        // smith gave no ingots, so inputs are added before each craft; out keeps only the last
        // reply, which should carry the upgrade message.
        for (int i = 0; i < crafts; i++) {
            player.getInventory().add(new ItemStack(Items.IRON_INGOT, 3));
            player.getInventory().add(new ItemStack(Items.STICK, 1));
            TestServer.send(player, new StartCraftPacket(RECIPE, station(160)));
            out = TestServer.send(player, missedBeats(0, config.MINIGAMES.hammerBaseStrikes));
        }
        // The block at the same station position is replaced by the magisteel station.
        assertSame(ETBlocks.forgeStationMagisteel.get(), player.level().getBlockState(station(160)).getBlock());
        assertTrue(out.contains("Your forge station has been upgraded!"), out);
    }

    @Test
    void stationMenuMarksWhatTheHeldInputsAndTheTierAllow() {
        ServerPlayer player = smith("ForgeBrowser", 140, 3);
        BlockState state = player.level().getBlockState(station(140));
        // Using the station's top face without an item opens the menu, which sends an
        // OpenForgeMenuPacket to the player.
        state.useWithoutItem(player.level(), player, new BlockHitResult(Vec3.atCenterOf(station(140)), Direction.UP, station(140), false));

        OpenForgeMenuPacket menu = PacketDistributor.lastReceived(player, OpenForgeMenuPacket.PACKET_TYPE);
        // Recipes are keyed by id; Collectors.toMap throws on a duplicate key, so each id must
        // appear once.
        Map<String, Boolean> unlocked = menu.recipes().stream()
                .collect(Collectors.toMap(OpenForgeMenuPacket.RecipeDto::id, OpenForgeMenuPacket.RecipeDto::unlocked));
        // The long sword needs exactly the three ingots the player holds.
        assertEquals(true, unlocked.get(RECIPE));
        assertEquals(false, unlocked.get("forged_iron_great_sword")); // needs 5 ingots
        assertEquals(false, unlocked.get("forged_high_magisteel_sword")); // a magisteel station's recipe
    }

    @Test
    void craftWithMissingIngredientsIsRefused() {
        ServerPlayer player = smith("ForgeShort", 110, 2);
        // With two of three ingots the start is refused before any session opens, and the ingots
        // stay in the inventory.
        String out = TestServer.send(player, new StartCraftPacket(RECIPE, station(110)));
        assertNull(CraftSessionManager.getSession(player.getUUID()));
        assertTrue(out.contains("You do not have the required materials."), out);
        assertEquals(2, player.getInventory().countItem(Items.IRON_INGOT));
    }

    @Test
    void staleStageIsIgnoredAndImplausibleResultBurnsTheInputs() {
        ServerPlayer player = smith("ForgeCheat", 120, 3);
        TestServer.send(player, new StartCraftPacket(RECIPE, station(120)));
        int beats = ConfigRegistry.getConfig(ETCraftingConfig.class).MINIGAMES.hammerBaseStrikes;

        TestServer.send(player, missedBeats(1, beats)); // not the open stage
        // The stale result leaves the open session untouched.
        assertNotNull(CraftSessionManager.getSession(player.getUUID()));

        float health = player.getHealth();
        String out = TestServer.send(player, missedBeats(0, beats + 1)); // one tap per beat is required
        assertNull(CraftSessionManager.getSession(player.getUUID()));
        assertTrue(out.contains("the craft failed and the materials were lost."), out);
        // A burned craft also costs health, and the consumed ingots are not returned.
        assertTrue(player.getHealth() < health);
        assertEquals(0, player.getInventory().countItem(Items.IRON_INGOT));
        assertTrue(player.getInventory().items.stream().noneMatch(ForgedItemData::isForged));
    }

    @Test
    void salvageRefundsPartOfTheInputsByRank() {
        ServerPlayer player = smith("ForgeSalvager", 130, 0);
        // The admin command hands over a forged sword at a chosen rank, here MYTHICAL, without
        // crafting.
        TestServer.console("etadmin forge give ForgeSalvager " + RECIPE + " mythical");
        // The salvage packet names an inventory slot by index, so the forged stack's slot is found
        // first.
        int slot = player.getInventory().findSlotMatchingItem(player.getInventory().items.stream()
                .filter(ForgedItemData::isForged).findFirst().orElseThrow());
        assertEquals(QualityRank.MYTHICAL, ForgedItemData.getQualityRank(player.getInventory().getItem(slot)));

        String out = TestServer.send(player, new SalvageItemPacket(station(130), slot));
        assertTrue(player.getInventory().items.stream().noneMatch(ForgedItemData::isForged), out);
        assertEquals(2, player.getInventory().countItem(Items.IRON_INGOT)); // 75% of 3, rounded down

        int stick = player.getInventory().findSlotMatchingItem(new ItemStack(Items.STICK));
        // A plain stick is not a forged item, so salvage refuses it and leaves it in place.
        out = TestServer.send(player, new SalvageItemPacket(station(130), stick));
        assertTrue(out.contains("That item cannot be salvaged."), out);
        assertEquals(1, player.getInventory().countItem(Items.STICK));
    }

    @Test
    void masteredRunesmithsInsightAddsAnEngravingSlotOnItsChance() {
        ServerPlayer player = smith("ForgeRunesmith", 170, 3);
        ETCraftingConfig config = ConfigRegistry.getConfig(ETCraftingConfig.class);
        // The skill is learned and set to full mastery, so the mastered slot chance applies to the
        // craft.
        SkillAPI.getSkillsFrom(player).learnSkill(AllSkills.runesmithsInsightSkill.get());
        ManasSkillInstance insight = SkillAPI.getSkillsFrom(player).getSkill(AllSkills.runesmithsInsightSkill.get()).orElseThrow();
        insight.setMastery(insight.getMaxMastery());
        double chance = config.SKILL_BONUSES.runesmithInsightMasteredSlotChance;
        // A chance of 1.0 makes the extra engraving slot certain; the old value is put back in
        // finally.
        config.SKILL_BONUSES.runesmithInsightMasteredSlotChance = 1.0;
        try {
            TestServer.send(player, new StartCraftPacket(RECIPE, station(170)));
            TestServer.send(player, missedBeats(0, config.MINIGAMES.hammerBaseStrikes));
        } finally {
            config.SKILL_BONUSES.runesmithInsightMasteredSlotChance = chance;
        }
        ItemStack forged = player.getInventory().items.stream().filter(ForgedItemData::isForged).findFirst().orElseThrow();
        // The expected slot count is the rank's configured count plus the one bonus slot.
        assertEquals(config.QUALITY.engravingSlotsFor(ForgedItemData.getQualityRank(forged)) + 1, ForgedItemData.getEngravingSlots(forged));
    }

    @Test
    void toggledRaphaelAddsTheGreatSageQualityPoints() {
        ServerPlayer player = smith("ForgeRaphael", 190, 0);
        ETCraftingConfig config = ConfigRegistry.getConfig(ETCraftingConfig.class);
        SkillAPI.getSkillsFrom(player).learnSkill(AllSkills.raphealSkill.get());
        ManasSkillInstance raphael = SkillAPI.getSkillsFrom(player).getSkill(AllSkills.raphealSkill.get()).orElseThrow();
        double perScore = config.QUALITY.qualityPointsPerScore, crit = config.QUALITY.critUpgradeBaseChance;
        double toggled = config.SKILL_BONUSES.greatSageToggled;
        // Missed beats (score 0) give -50 points, which leaves only POOR to FINE; toggled, the
        // +100 leaves only FINE to MASTERWORK, so the same roll must land on a higher rank.
        config.QUALITY.qualityPointsPerScore = 1.0;
        // With no crit upgrades, the rank depends only on quality points and the random roll.
        config.QUALITY.critUpgradeBaseChance = 0.0;
        config.SKILL_BONUSES.greatSageToggled = 100.0;
        QualityRank[] ranks = new QualityRank[2];
        try {
            for (int i = 0; i < 2; i++) {
                // The first pass runs untoggled and the second toggled.
                raphael.setToggled(i == 1);
                // Clearing each pass removes the earlier forged item, so the lookup below finds
                // the new one.
                player.getInventory().clearContent();
                player.getInventory().add(new ItemStack(Items.IRON_INGOT, 3));
                player.getInventory().add(new ItemStack(Items.STICK, 1));
                TestServer.send(player, new StartCraftPacket(RECIPE, station(190)));
                // Reseeding the player's random before each result gives both passes the same
                // draw, so only the +100 points differ between them.
                player.getRandom().setSeed(190);
                TestServer.send(player, missedBeats(0, config.MINIGAMES.hammerBaseStrikes));
                ranks[i] = ForgedItemData.getQualityRank(player.getInventory().items.stream()
                        .filter(ForgedItemData::isForged).findFirst().orElseThrow());
            }
        } finally {
            config.QUALITY.qualityPointsPerScore = perScore;
            config.QUALITY.critUpgradeBaseChance = crit;
            config.SKILL_BONUSES.greatSageToggled = toggled;
        }
        assertTrue(ranks[1].ordinal() > ranks[0].ordinal(), ranks[0] + " -> " + ranks[1]);
    }

    @Test
    void aCraftLiftedByACritMayGainACursedEngraving() {
        ServerPlayer player = smith("ForgeCursed", 180, 3);
        ETCraftingConfig config = ConfigRegistry.getConfig(ETCraftingConfig.class);
        ETMiscConfig.Engraving engraving = ConfigRegistry.getConfig(ETMiscConfig.class).ENGRAVING;
        double crit = config.QUALITY.critUpgradeBaseChance, curse = engraving.cursedForgeCritChance;
        // Both chances are set so that a crit upgrade and the cursed engraving are expected on
        // this craft.
        config.QUALITY.critUpgradeBaseChance = 1.0;
        engraving.cursedForgeCritChance = 100.0;
        try {
            TestServer.send(player, new StartCraftPacket(RECIPE, station(180)));
            TestServer.send(player, missedBeats(0, config.MINIGAMES.hammerBaseStrikes));
        } finally {
            config.QUALITY.critUpgradeBaseChance = crit;
            engraving.cursedForgeCritChance = curse;
        }
        ItemStack forged = player.getInventory().items.stream().filter(ForgedItemData::isForged).findFirst().orElseThrow();
        assertTrue(ForgedItemData.getCritUpgrades(forged) >= 1);
        // The cursed engraving is checked as a secondary enchantment, looked up through the
        // server's enchantment registry.
        assertTrue(ETEnchantments.hasSecondaryEnchantment(player.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT), forged));
    }
}
