/*
 * Tests the season finale siege. Ending a season that has a finale configured opens a siege
 * instead of closing the season at once. One wave of siege-tagged attackers spawns, and when the
 * wave has fallen a Siege Lord boss appears. Damage is fed in as `LivingDamageEvent.Post` and the
 * kill as `LivingDeathEvent` on the NeoForge bus, with no real combat. This checks the shared
 * contribution board sent in `BossContributionPacket`, the Legacy bonus split and the closing of
 * the season. Finale config is changed per test, and `endSiegeAndSeason` stops the siege, ends the
 * season and puts back a fresh `Finale`.
 */
package com.raldatia.elitetensura.season.finale;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETSeasonConfig;
import com.raldatia.elitetensura.network.packet.s2c.BossContributionPacket;
import com.raldatia.elitetensura.season.legacy.LegacyStore;
import com.raldatia.elitetensura.season.storage.ChronicleStorage;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class SiegeManagerTest {

    @Test
    void endingASeasonOpensTheFinaleSiegeWhoseWaveAndLordAreFoughtTogether() {
        MinecraftServer server = TestServer.server();
        ServerPlayer first = TestServer.player("SiegeWarden");
        ServerPlayer second = TestServer.player("SiegeArcher");
        // Both players stand a few blocks apart, so both are present around the siege as fighters.
        first.setPos(8000.5, 64, 8000.5);
        second.setPos(8003.5, 64, 8000.5);
        ETSeasonConfig.Finale cfg = startSeasonWithFinale("elitetensura:gravebound_colossus");
        try {
            String out = TestServer.console("etadmin season end");
            assertTrue(out.contains("Finale siege started — the season closes when it resolves."), out);
            assertTrue(out.contains("The Final Siege — The season ends in battle near ["), out);
            // While the siege runs, an admin raid start is answered with the siege message rather
            // than starting a raid.
            assertTrue(TestServer.console("etadmin season raid start").contains("The Final Siege is running."));

            // With the countdown set to zero, the first ticks after the season end spawn wave 1.
            out = TestServer.capture(() -> TestServer.tick(20));
            assertTrue(out.contains("Siege — Wave 1/1 — 2 attackers descend on"), out);
            List<LivingEntity> wave = tagged();
            assertEquals(2, wave.size());
            // Damage against a wave attacker counts toward the same contribution board as damage
            // against the lord, as the 12 on SiegeWarden's row shows.
            hit(wave.get(0), first, 12f);
            // Setting health to zero kills the wave without posting damage events, so only the 12
            // damage above is recorded against the wave.
            wave.forEach(mob -> mob.setHealth(0f));   // the wave falls
            out = TestServer.capture(() -> TestServer.tick(20));
            assertTrue(out.contains("Siege — The Siege Lord"), out);

            // The lord is found by the UUID `SiegeManager` reports, in the overworld.
            LivingEntity lord = (LivingEntity) server.overworld().getEntity(SiegeManager.getBossId());
            hit(lord, second, 36f);
            TestServer.tick(20);
            // Both fighters receive the same board, ranked by damage: SiegeArcher with 36 first
            // and SiegeWarden with 12 second.
            for (ServerPlayer fighter : new ServerPlayer[]{first, second}) {
                BossContributionPacket board = PacketDistributor.lastReceived(fighter, BossContributionPacket.PACKET_TYPE);
                assertEquals("siege", board.eventType());
                assertEquals(List.of(new BossContributionPacket.Row("SiegeArcher", 1, 36f),
                        new BossContributionPacket.Row("SiegeWarden", 2, 12f)), board.rows());
            }

            long before = LegacyStore.getInstance().getPoints(first.getUUID());
            // Posting the death with SiegeArcher as the killer resolves the siege as won and
            // closes the season.
            out = TestServer.capture(() -> NeoForge.EVENT_BUS.post(
                    new LivingDeathEvent(lord, lord.level().damageSources().playerAttack(second))));
            assertTrue(out.contains("Siege Broken! — The defenders prevail — bonus Legacy awarded to 2 fighters."), out);
            assertFalse(SiegeManager.isActive());
            assertFalse(ChronicleStorage.get(server).hasActiveTrack(), "the won siege closes the season");
            // SiegeWarden dealt 12 of the 48 recorded damage, which is one quarter, so it gains
            // the bonus pool divided by 4, rounded.
            assertEquals(before + Math.round(cfg.siegeBonusPool / 4.0), LegacyStore.getInstance().getPoints(first.getUUID()));
        } finally {
            endSiegeAndSeason(server);
        }
    }

    @Test
    void aWaveEntryThatIsNoResourceLocationIsSkipped() {
        MinecraftServer server = TestServer.server();
        TestServer.player("SiegeSentry").setPos(8200.5, 64, 8200.5);
        // Uppercase letters are not allowed in a resource location, so the first entry is skipped,
        // and the valid second entry still fills the wave of two.
        startSeasonWithFinale("Elitetensura:Gravebound_Colossus, elitetensura:gravebound_colossus");
        try {
            TestServer.console("etadmin season end");
            String out = TestServer.capture(() -> TestServer.tick(20));
            assertTrue(out.contains("Siege — Wave 1/1 — 2 attackers descend on"), out);
            assertEquals(2, tagged().size());
        } finally {
            endSiegeAndSeason(server);
        }
    }

    /** Starts a season whose finale is one wave of two attackers from waveMobIds, led by a lich. */
    private static ETSeasonConfig.Finale startSeasonWithFinale(String waveMobIds) {
        // The fields are set on the object returned by `finale()`; `endSiegeAndSeason` later
        // replaces the registry's `Finale` with a fresh instance.
        ETSeasonConfig.Finale cfg = ETSeasonConfig.finale();
        // A zero-minute countdown lets the wave start on the first ticks after the season ends.
        cfg.countdownMinutes = 0;
        cfg.waveCount = 1;
        cfg.waveSizeBase = 2;
        cfg.waveMobIds = waveMobIds;
        cfg.bossIds = "elitetensura:lich_boss";
        TestServer.console("gamerule ETSeasonSystem true");
        TestServer.console("etadmin season start season_one");
        return cfg;
    }

    private static void endSiegeAndSeason(MinecraftServer server) {
        // The siege is stopped before the season is ended, and the `skipFinale` end then closes
        // the season without opening another siege.
        SiegeManager.stop(server);
        TestServer.console("etadmin season end skipFinale");
        ConfigRegistry.getConfig(ETSeasonConfig.class).Finale = new ETSeasonConfig.Finale();
    }

    /**
     * Only living entities that carry the siege tag are collected, so wave members killed earlier
     * drop out of the count.
     */
    private static List<LivingEntity> tagged() {
        List<LivingEntity> found = new ArrayList<>();
        for (Entity e : TestServer.server().overworld().getAllEntities())
            if (e instanceof LivingEntity living && e.getTags().contains(SiegeManager.SIEGE_TAG) && living.isAlive()) found.add(living);
        return found;
    }

    /**
     * Posts the damage event directly instead of hurting the entity, so listeners record the
     * amount while the target's health is not lowered by this call.
     */
    private static void hit(LivingEntity target, ServerPlayer attacker, float amount) {
        DamageContainer container = new DamageContainer(target.level().damageSources().playerAttack(attacker), amount);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(target, container));
    }
}
