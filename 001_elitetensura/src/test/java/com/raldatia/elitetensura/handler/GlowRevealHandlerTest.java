package com.raldatia.elitetensura.handler;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.Test;

class GlowRevealHandlerTest {

    @Test
    void aMarkedEntityLoadedAfterItsTrackingWasDroppedStopsGlowing() {
        ServerLevel level = TestServer.server().overworld();
        // Marked while its chunk is not loaded, so the expiry check cannot find it.
        Entity mob = EntityType.ZOMBIE.create(level);
        mob.setPos(1200, 64, 1200);
        GlowRevealHandler.markGlowing(mob, level.getGameTime() + 20);
        assertTrue(mob.hasGlowingTag());
        TestServer.tick(6060); // past the expiry and the five minutes the handler waits for it
        try {
            level.addFreshEntity(mob);
            assertFalse(mob.hasGlowingTag(), "the glow ends once the entity loads again");
        } finally {
            mob.discard();
        }
    }
}
