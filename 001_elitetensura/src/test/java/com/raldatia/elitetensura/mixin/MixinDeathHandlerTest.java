/*
 * Calls two MixinDeathHandler handlers directly through Handlers.call. One cancels the EP-gain
 * callback when a player kills a player while blockEpTransfer is on, and lets player-on-mob and
 * mob-on-player gains through. The other scales a base gain of 100 by the active season mutator,
 * and only when the killer is a player.
 */
package com.raldatia.elitetensura.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETMiscConfig;

import io.github.manasmods.manascore.config.ConfigRegistry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class MixinDeathHandlerTest {

    @Test
    void pvpGainIsBlockedAndSeasonScalesPlayerGains() {
        ServerPlayer killer = TestServer.player("MixGainKiller");
        ServerPlayer victim = TestServer.player("MixGainVictim");
        LivingEntity mob = (LivingEntity) BuiltInRegistries.ENTITY_TYPE
                .get(ResourceLocation.parse("elitetensura:lich_boss")).create(killer.level());
        ETMiscConfig.Pvp pvp = ConfigRegistry.getConfig(ETMiscConfig.class).PVP;
        // The config flag is saved here and restored in finally, since other tests read the same
        // shared config.
        boolean old = pvp.blockEpTransfer;
        try {
            pvp.blockEpTransfer = true;
            assertTrue(blocked(killer, victim));
            assertFalse(blocked(killer, mob), "mob kills still gain");
            // A mob killing a player is not blocked either, because the block needs players on
            // both sides.
            assertFalse(blocked(mob, victim));
            pvp.blockEpTransfer = false;
            // With the option off, even a player-on-player gain goes through.
            assertFalse(blocked(killer, victim));
        } finally {
            pvp.blockEpTransfer = old;
        }

        assertEquals(100.0, gain(killer, mob), 1e-9, "no mutator, no change");
        // Surge of Souls: × epGainMultiplier (1.5) for players only.
        Handlers.withMutators("surge_of_souls", null, () -> {
            // 100 × 1.5 = 150 for a player killer, while the lich killer below stays at 100.
            assertEquals(150.0, gain(killer, mob), 1e-9);
            assertEquals(100.0, gain(mob, victim), 1e-9);
        });
    }

    private static boolean blocked(LivingEntity killer, LivingEntity victim) {
        // The callback is cancellable, so a cancelled state means the gain was blocked.
        CallbackInfo ci = new CallbackInfo("gainEPEntity", true);
        Handlers.call(MixinDeathHandler.class, null, "et$blockPvpEpGain", killer, victim, 100.0, ci);
        return ci.isCancelled();
    }

    private static double gain(LivingEntity killer, LivingEntity victim) {
        // The base gain of 100.0 is passed first, where the injection point supplies the value
        // being modified.
        return (double) Handlers.call(MixinDeathHandler.class, null, "et$seasonEpGain", 100.0, killer, victim);
    }
}
