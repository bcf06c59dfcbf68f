/*
 * Spawns the Gravebound Colossus at x and z 11000, away from the positions the other boss tests
 * use, and checks its EP gate. A weak player four blocks away is neither targeted nor hurt over 40
 * ticks. A player raised to the gate is targeted and hit by the slam within 20 ticks.
 */
package com.raldatia.elitetensura.entity.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.registry.entitiy.ETEntities;

import io.github.manasmods.tensura.storage.TensuraStorages;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

class GraveboundColossusTest {

    @Test
    void ignoresPlayersBelowTheEpGateAndSlamsThoseAboveIt() {
        ServerPlayer weak = TestServer.player("ColossusPeasant");
        ServerPlayer strong = TestServer.player("ColossusChampion");
        ServerLevel level = weak.serverLevel();
        GraveboundColossus colossus = ETEntities.graveboundColossus.get().create(level);
        colossus.setPos(11000.5, 100, 11000.5);
        level.addFreshEntity(colossus);

        weak.setPos(11004.5, 100, 11000.5);
        TestServer.tick(40);
        assertNull(colossus.getTarget());
        // Full health shows that no attack reached the weak player.
        assertEquals(weak.getMaxHealth(), weak.getHealth());

        // The gate is on max EP: 10,000 by default.
        TensuraStorages.getExistenceFrom(strong).setBaseMagicule(10_000);
        // Extra health keeps the champion alive through slam damage, so the health check can run.
        strong.getAttribute(Attributes.MAX_HEALTH).setBaseValue(500);
        strong.setHealth(500);
        // The weak player is moved far away, leaving the champion as the only candidate target.
        weak.setPos(0.5, 64, 0.5);
        strong.setPos(11004.5, 100, 11000.5);
        TestServer.tick(20);
        assertEquals(strong, colossus.getTarget());
        assertTrue(strong.getHealth() < strong.getMaxHealth(), "the slam wave reached the champion");
        // Discarded so the boss does not stay in the level after the test.
        colossus.discard();
    }
}
