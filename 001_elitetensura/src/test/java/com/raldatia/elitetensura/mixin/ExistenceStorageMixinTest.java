/*
 * Calls ExistenceStorageMixin's handlers through Handlers.call with the arguments their injection
 * points pass. The regen handlers replace magicule and aura regen for an awake player, while a
 * sleeping player or a non-player entity keeps the original 7.0. The death-penalty handler cancels
 * its CallbackInfo for a player killed by another player, or by that player's summon, while
 * blockEpTransfer is on. It does not cancel for self-kills, damage with no killer, unowned mobs,
 * mob victims, or with the option off.
 */
package com.raldatia.elitetensura.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETMiscConfig;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class ExistenceStorageMixinTest {

    @Test
    void regenIsReplacedForAwakePlayersOnly() {
        ServerPlayer player = TestServer.player("MixRegen");
        IExistence existence = TensuraStorages.getExistenceFrom(player);
        // A sleep-mode time of 0 marks the player as awake, which makes the replacement apply.
        existence.setSleepModeTime(0);
        // Area 1000 × 0.01 + energy 50,000 / 10,000 = 15; aura 1.0 + 20,000 / 10,000 = 3.
        assertEquals(15.0, magicule(7.0, existence, player, 1000, 50_000), 1e-9);
        // The aura result of 1.0 + 20,000 / 10,000 = 3.0 does not depend on the original 7.0
        // passed first.
        assertEquals(3.0, (double) Handlers.call(ExistenceStorageMixin.class, null, "et$modifyAuraRegen",
                7.0, existence, player, 20_000.0), 1e-9);

        // 20 ticks of sleep mode count as asleep, so the original regen comes back unchanged.
        existence.setSleepModeTime(20);
        assertEquals(7.0, magicule(7.0, existence, player, 1000, 50_000), 1e-9, "sleeping players keep the regen");
        existence.setSleepModeTime(0);

        LivingEntity mob = lich(player);
        // The lich boss is not a player, so its regen stays at the original 7.0.
        assertEquals(7.0, magicule(7.0, TensuraStorages.getExistenceFrom(mob), mob, 1000, 50_000), 1e-9);
    }

    @Test
    void pvpDeathSkipsThePenaltyUnlessTransferIsAllowed() {
        ServerPlayer victim = TestServer.player("MixPenaltyVictim");
        ServerPlayer killer = TestServer.player("MixPenaltyKiller");
        ETMiscConfig.Pvp pvp = ConfigRegistry.getConfig(ETMiscConfig.class).PVP;
        // The shared config field is saved here and restored in finally, so later tests see its
        // original value.
        boolean old = pvp.blockEpTransfer;
        try {
            pvp.blockEpTransfer = true;
            assertTrue(penaltySkipped(victim, victim.damageSources().playerAttack(killer)));
            assertFalse(penaltySkipped(victim, victim.damageSources().playerAttack(victim)), "self-kills pay");
            assertFalse(penaltySkipped(victim, victim.damageSources().generic()), "no killer pays");

            // A summoned mob's kill counts as its summoner's.
            LivingEntity summon = lich(killer);
            TensuraStorages.getExistenceFrom(summon).setSummoner(killer.getUUID());
            assertTrue(penaltySkipped(victim, victim.damageSources().mobAttack(summon)));
            // Without a summoner, the same lich's kill counts as an unowned mob's, and the penalty
            // applies.
            TensuraStorages.getExistenceFrom(summon).setSummoner(null);
            assertFalse(penaltySkipped(victim, victim.damageSources().mobAttack(summon)));

            LivingEntity mobVictim = lich(victim);
            // The attacker is a player but the victim is a mob, so the penalty is not skipped.
            assertFalse(penaltySkipped(mobVictim, victim.damageSources().playerAttack(killer)), "mobs pay");

            pvp.blockEpTransfer = false;
            assertFalse(penaltySkipped(victim, victim.damageSources().playerAttack(killer)));
        } finally {
            pvp.blockEpTransfer = old;
        }
    }

    private static double magicule(double regen, IExistence existence, LivingEntity entity, double area, double energy) {
        return (double) Handlers.call(ExistenceStorageMixin.class, null, "et$modifyMagiculeRegen",
                regen, existence, entity, area, energy);
    }

    private static boolean penaltySkipped(LivingEntity victim, DamageSource source) {
        // The callback is created cancellable, so the handler can cancel it, and its cancelled
        // state is the result.
        CallbackInfo info = new CallbackInfo("applyDeathPenalty", true);
        Handlers.call(ExistenceStorageMixin.class, null, "et$skipPvpDeathPenalty",
                victim, TensuraStorages.getExistenceFrom(victim), source, info);
        return info.isCancelled();
    }

    /**
     * Creates a lich boss in the given player's level without adding it to the world.
     */
    private static LivingEntity lich(ServerPlayer near) {
        return (LivingEntity) BuiltInRegistries.ENTITY_TYPE
                .get(ResourceLocation.parse("elitetensura:lich_boss")).create(near.level());
    }
}
