/*
 * Spawns the lich boss at its own coordinates in each test and checks its combat rules. All hits
 * in one tick share a damage budget. The first lethal blow is survived once, putting it in phase 3
 * at 30% health. Targeting is EP-gated, and a worthy player wakes it to phase 1 with a broadcast.
 * It ignores hits during its spawn window, then calls a wave sized from config. It calls no wave
 * when it dies in phase 3. Minions are counted as living entities near the lich whose existence
 * data names it as summoner.
 */
package com.raldatia.elitetensura.entity.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETCalamityConfig;
import com.raldatia.elitetensura.registry.entitiy.ETEntities;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.storage.TensuraStorages;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

class LichBossTest {

    @Test
    void hitsShareAPerTickCapAndTheFirstDeathIsDefiedOnceInPhaseThree() {
        ServerPlayer slayer = TestServer.player("LichSlayer");
        ETCalamityConfig.LichBoss config = ConfigRegistry.getConfig(ETCalamityConfig.class).LichBoss;
        ServerLevel level = slayer.serverLevel();
        LichBoss lich = ETEntities.lichBoss.get().create(level);
        lich.setPos(9000.5, 100, 9000.5);
        level.addFreshEntity(lich);
        TestServer.tick(5);
        float max = lich.getMaxHealth();
        assertEquals(max, lich.getHealth());
        DamageSource blow = level.damageSources().playerAttack(slayer);

        // All hits in one tick share a budget of hitCapPercent of max health.
        assertTrue(lich.hurt(blow, 1e6f));
        // 1e6 is far above the cap, so the damage is cut to hitCapPercent of max health. For
        // example, a cap of 0.1 on a max of 1000 would leave 900.
        assertEquals(max * (1 - config.hitCapPercent), lich.getHealth(), 1e-2);
        // A second hit in the same tick finds the budget spent and changes nothing.
        lich.hurt(blow, 1e6f);
        assertEquals(max * (1 - config.hitCapPercent), lich.getHealth(), 1e-2);

        // The first lethal blow is defied: back at 30% in phase 3.
        TestServer.tick(1);
        lich.setHealth(1f);
        // At 1 health a 50-point blow would kill.
        lich.hurt(blow, 50f);
        assertTrue(lich.isAlive());
        // This flag marks the once-only survival as used, and the later lethal blow depends on it.
        assertTrue(lich.isLastRitesUsed());
        assertEquals(3, lich.getPhase());
        assertEquals(max * 0.3f, lich.getHealth(), 1e-2);

        // The second one is not.
        TestServer.tick(61);
        // Again at 1 health, this lethal blow goes through because the survival has already been
        // used.
        lich.setHealth(1f);
        lich.hurt(blow, 50f);
        assertTrue(lich.isDeadOrDying());
        // Removal comes after the death animation, which these 60 ticks cover.
        TestServer.tick(60);
        assertTrue(lich.isRemoved());
        // The dead lich is also absent from an entity search around where it stood.
        assertFalse(level.getEntitiesOfClass(LichBoss.class, lich.getBoundingBox().inflate(8), e -> true).contains(lich));
    }

    @Test
    void aWorthyChallengerAwakensItAndAfterTheSpawnWindowAWaveIsCalled() {
        ServerPlayer weak = TestServer.player("LichPeasant");
        ServerPlayer worthy = TestServer.player("LichChallenger");
        ETCalamityConfig.LichBoss config = ConfigRegistry.getConfig(ETCalamityConfig.class).LichBoss;
        ServerLevel level = worthy.serverLevel();
        LichBoss lich = ETEntities.lichBoss.get().create(level);
        lich.setPos(9500.5, 100, 9500.5);
        level.addFreshEntity(lich);

        // Below the EP gate a player is not worth its attention.
        weak.setPos(9506.5, 100, 9500.5);
        // Sixty ticks with only a weak player six blocks away: no target, and the phase stays 0.
        TestServer.tick(60);
        assertNull(lich.getTarget());
        assertEquals(0, lich.getPhase());
        // The weak player is moved away, so only the challenger can wake it.
        weak.setPos(0.5, 64, 0.5);

        // Setting EP exactly to targetEpGate shows that meeting the gate is enough.
        TensuraStorages.getExistenceFrom(worthy).setBaseMagicule(config.targetEpGate);
        worthy.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000); // outlasts the bolts it draws
        worthy.setHealth(1000);
        worthy.setPos(9506.5, 100, 9500.5);
        // The broadcast is sent during these ticks, so capture is needed to see it.
        String out = TestServer.capture(() -> TestServer.tick(60));
        assertTrue(out.contains("The Hollow Sovereign has awakened."), out);
        assertEquals(worthy, lich.getTarget());
        assertEquals(1, lich.getPhase());
        // The spawn window shrugs hits off.
        assertFalse(lich.hurt(level.damageSources().playerAttack(worthy), 10f));

        // Another 60 ticks pass the spawn window, and a wave is called.
        TestServer.tick(60);
        long minions = level.getEntitiesOfClass(LivingEntity.class, lich.getBoundingBox().inflate(8),
                e -> lich.getUUID().equals(TensuraStorages.getExistenceFrom(e).getSummonerUUID())).size();
        // The wave size must fall within the inclusive range waveSizeMin to waveSizeMax.
        assertTrue(minions >= config.waveSizeMin && minions <= config.waveSizeMax, "wave of " + minions);
        lich.discard();
    }

    @Test
    void aLichSlainInPhaseThreeCallsNoWaveDuringItsDeath() {
        ServerLevel level = TestServer.player("LichBane").serverLevel();
        LichBoss lich = ETEntities.lichBoss.get().create(level);
        lich.setPos(9800.5, 100, 9800.5);
        level.addFreshEntity(lich);
        TestServer.tick(30);
        // The phase is set directly, with no fight and no wave beforehand.
        lich.setPhase(3);
        lich.kill(); // a kill is not defied, and no wave was ever called

        // The 50-tick death animation spans the phase check at tick 60.
        TestServer.tick(60);
        // Removed once the death animation finished within these ticks.
        assertTrue(lich.isRemoved());
        long minions = level.getEntitiesOfClass(LivingEntity.class, lich.getBoundingBox().inflate(8),
                e -> lich.getUUID().equals(TensuraStorages.getExistenceFrom(e).getSummonerUUID())).size();
        // No minions have this lich as summoner, so dying in phase 3 called no wave.
        assertEquals(0, minions);
    }
}
