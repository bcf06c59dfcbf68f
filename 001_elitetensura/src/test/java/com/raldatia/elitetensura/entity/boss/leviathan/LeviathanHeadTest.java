package com.raldatia.elitetensura.entity.boss.leviathan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETSeasonConfig;
import com.raldatia.elitetensura.registry.entitiy.ETEntities;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;

import org.junit.jupiter.api.Test;

class LeviathanHeadTest {

    @Test
    void theHeadTakesNoHitsUntilEnoughPlatesAreShatteredByPlayers() {
        ServerPlayer diver = TestServer.player("LeviathanDiver");
        ETSeasonConfig.Raid config = ETSeasonConfig.raid();
        ServerLevel level = diver.serverLevel();
        LeviathanHead head = ETEntities.leviathan.get().create(level);
        head.setPos(13000.5, 100, 13000.5);
        level.addFreshEntity(head);
        diver.setPos(13010.5, 100, 13000.5);
        TestServer.tick(1);
        List<LeviathanSegment> body = level.getEntitiesOfClass(LeviathanSegment.class, head.getBoundingBox().inflate(64), s -> true);
        assertEquals(config.segmentCount, body.size());

        DamageSource blow = level.damageSources().playerAttack(diver);
        float health = head.getHealth();
        assertFalse(head.hurt(blow, 50f), "armoured while the plates hold");
        // Damage no player can be blamed for never chips a plate.
        assertFalse(body.get(0).hurt(level.damageSources().generic(), 50f));
        assertEquals(config.segmentHp, body.get(0).getPlateHp(), 1e-4);

        int toBreak = config.segmentCount - config.exposeIntactMax;
        String out = TestServer.capture(() -> {
            for (int i = 0; i < toBreak; i++) assertTrue(body.get(i).hurt(blow, (float) config.segmentHp));
        });
        assertTrue(body.get(0).isBroken());
        assertTrue(out.contains("[LeviathanDiver] The Leviathan's armor is shattered: it is exposed!"), out);
        assertTrue(head.isExposed());
        assertTrue(head.hurt(blow, 50f));
        assertTrue(head.getHealth() < health);
        head.discard();
        body.forEach(LeviathanSegment::discard);
    }
}
