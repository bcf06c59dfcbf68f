/*
 * Drives a server-side Leviathan boss through two scenarios on the shared test server. In the
 * first, the head refuses player hits while too many body plates hold, and breaking enough plates
 * exposes it. In the second, a raid-spawned Leviathan must show every kind of effect entity, and
 * its maw must drain a fixed fraction of a hunter's magicule while biting. Entities are placed at
 * their own far coordinates. Spawned entities are discarded, and changed raid config fields are
 * restored in a finally block.
 */
package com.raldatia.elitetensura.entity.boss.leviathan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETSeasonConfig;
import com.raldatia.elitetensura.registry.entitiy.ETEntities;
import com.raldatia.elitetensura.season.raid.NationRaidManager;

import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

class LeviathanHeadTest {

    @Test
    void theHeadTakesNoHitsUntilEnoughPlatesAreShatteredByPlayers() {
        ServerPlayer diver = TestServer.player("LeviathanDiver");
        ETSeasonConfig.Raid config = ETSeasonConfig.raid();
        ServerLevel level = diver.serverLevel();
        // The head is created and added to the level; one tick later its body segments are
        // expected within 64 blocks, one for each configured segmentCount.
        LeviathanHead head = ETEntities.leviathan.get().create(level);
        head.setPos(13000.5, 100, 13000.5);
        level.addFreshEntity(head);
        diver.setPos(13010.5, 100, 13000.5);
        // A single tick is enough for the head to place its segments, and the count check below
        // depends on that tick having run.
        TestServer.tick(1);
        List<LeviathanSegment> body = level.getEntitiesOfClass(LeviathanSegment.class, head.getBoundingBox().inflate(64), s -> true);
        assertEquals(config.segmentCount, body.size());

        DamageSource blow = level.damageSources().playerAttack(diver);
        float health = head.getHealth();
        // While the plates hold, a player attack on the head is refused outright: hurt returns
        // false.
        assertFalse(head.hurt(blow, 50f), "armoured while the plates hold");
        // Damage no player can be blamed for never chips a plate.
        assertFalse(body.get(0).hurt(level.damageSources().generic(), 50f));
        // The plate still holds its full segmentHp after the unattributed hit, so the refused hit
        // left no partial damage.
        assertEquals(config.segmentHp, body.get(0).getPlateHp(), 1e-4);

        // Breaking segmentCount minus exposeIntactMax plates leaves exactly exposeIntactMax
        // intact; with, say, 12 segments and 4 allowed intact, 8 plates must break.
        int toBreak = config.segmentCount - config.exposeIntactMax;
        String out = TestServer.capture(() -> {
            // Each blow deals exactly segmentHp, enough to break one plate in one hit; the capture
            // collects the broadcast sent after the last needed break.
            for (int i = 0; i < toBreak; i++) assertTrue(body.get(i).hurt(blow, (float) config.segmentHp));
        });
        assertTrue(body.get(0).isBroken());
        assertTrue(out.contains("[LeviathanDiver] The Leviathan's armor is shattered: it is exposed!"), out);
        assertTrue(head.isExposed());
        // Once exposed, the same 50-point player blow that was refused earlier lands and lowers
        // the head's health.
        assertTrue(head.hurt(blow, 50f));
        assertTrue(head.getHealth() < health);
        // The level is shared with later tests, so the head and every segment are discarded by
        // hand.
        head.discard();
        body.forEach(LeviathanSegment::discard);
    }

    @Test
    void theRaidLeviathanHitsAHunterWithItsAbilitiesAndItsMawDrainsTheirMagicule() {
        ServerPlayer hunter = TestServer.player("LeviathanHunter");
        hunter.setPos(14000.5, 64, 14000.5);
        ETSeasonConfig.Raid cfg = ETSeasonConfig.raid();
        IExistence ep = TensuraStorages.getExistenceFrom(hunter);
        // Base and current magicule both start at targetEpGate; the drain check below reads the
        // current value.
        ep.setBaseMagicule(cfg.targetEpGate);
        ep.setMagicule(cfg.targetEpGate);
        // A 1000 max health keeps the hunter alive through the ability hits while the loop waits
        // for the maw.
        hunter.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000);
        hunter.setHealth(1000);
        // The original values are kept so the finally block can put the shared raid config back.
        int countdown = cfg.countdownMinutes;
        double mult = cfg.abilityDamageMult;
        TestServer.console("gamerule ETSeasonSystem true");
        TestServer.console("etadmin season start season_one");
        try {
            // A zero countdown starts the raid at once, and ability damage is scaled to a tenth so
            // the hunter survives long enough.
            cfg.countdownMinutes = 0;
            cfg.abilityDamageMult = 0.1;
            TestServer.console("etadmin season raid start");
            TestServer.tick(20);
            // The boss is looked up by the UUID that NationRaidManager keeps for the running raid.
            LeviathanHead head = (LeviathanHead) hunter.serverLevel().getEntity(NationRaidManager.getBossId());
            // Beyond the bite's reach, inside the maw's pull.
            hunter.setPos(head.getX() + 8, head.getY(), head.getZ());

            // The loop ticks up to 200 times and stops after the first tick on which the maw
            // entity reports a non-zero variant. Before each tick, before and health save the
            // hunter's values, so the final checks measure that single tick.
            Set<LeviathanFxEntity.Kind> seen = EnumSet.noneOf(LeviathanFxEntity.Kind.class);
            LeviathanFxEntity maw = null;
            double before = 0;
            float health = 0;
            for (int i = 0; i < 200 && (maw == null || maw.getVariant() == 0); i++) {
                before = ep.getMagicule();
                health = hunter.getHealth();
                TestServer.tick(1);
                // Effect entities within 32 blocks of the head are gathered each tick, and every
                // kind seen is recorded.
                for (LeviathanFxEntity fx : head.level().getEntitiesOfClass(LeviathanFxEntity.class, head.getBoundingBox().inflate(32), fx -> true)) {
                    seen.add(fx.getKind());
                    if (fx.getKind() == LeviathanFxEntity.Kind.MAW) maw = fx;
                }
            }
            assertEquals(EnumSet.allOf(LeviathanFxEntity.Kind.class), seen);
            assertTrue(health < hunter.getMaxHealth(), "hurt by the other abilities before the maw bit");
            // The drain is proportional. For example, 1000 magicule with a drain fraction of 0.25
            // leaves 750 after the bite tick.
            assertEquals(before * (1 - cfg.mawDrainFraction), ep.getMagicule(), 1e-6);
            assertTrue(hunter.getHealth() < health, "the maw's bite");
        } finally {
            // Cleanup runs even when an assertion fails: config fields, the raid, the season and
            // the hunter's base magicule are all reset.
            cfg.countdownMinutes = countdown;
            cfg.abilityDamageMult = mult;
            TestServer.console("etadmin season raid cancel");
            TestServer.console("etadmin season end skipFinale");
            ep.setBaseMagicule(0);
        }
    }
}
