package com.raldatia.elitetensura.mixin;

import com.raldatia.elitetensura.api.util.DamageCredit;
import com.raldatia.elitetensura.configs.ETMiscConfig;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.entity.human.CloneEntity;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.ExistenceStorage;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Player-specific rules inside the EP engine:
 *
 * <ul>
 *   <li>{@link #et$modifyMagiculeRegen} / {@link #et$modifyAuraRegen} replace the regen
 *       amount for awake players with this mod's formula.</li>
 *   <li>{@link #et$skipPvpDeathPenalty} skips the EP death penalty when a player is killed
 *       by another player and PvP EP transfer is blocked in the config.</li>
 * </ul>
 */
@Mixin(value = ExistenceStorage.class, priority = 1005)
public class ExistenceStorageMixin {
    /** Magicule regen for awake players: area term plus a small term from the energy value,
     * scaled by the magicule regeneration multiplier attribute. Other entities and sleeping
     * players keep the original value. */
    @ModifyVariable(
            method = "handleMagiculeRegen",
            at = @At(value = "STORE"),
            name = "regen"
    )
    private static double et$modifyMagiculeRegen(double regen, IExistence existence, LivingEntity entity, double area, double energy) {
        // Awake means a sleep-mode time of 0 or less. For players, the original regen is replaced,
        // not added to. The energy term is energy / 10,000, so energy 50,000 adds 5 before the
        // multiplier.
        return existence.getSleepModeTime() <= 0 && entity instanceof Player
            ? (area * EnergyHelper.CONFIG.areaMagiculeRegen + energy * 0.001 / 10.0)
                * entity.getAttributeValue(TensuraAttributes.MAGICULE_REGENERATION_MULTIPLIER)
            : regen;
    }

    /** Aura regen for awake players: base aura regen plus a small term from the energy value,
     * scaled by the aura regeneration multiplier attribute. */
    @ModifyVariable(
            method = "handleAuraRegen",
            at = @At(value = "STORE"),
            name = "regen"
    )
    private static double et$modifyAuraRegen(double regen, IExistence existence, LivingEntity entity, double energy) {
        // Same gate and energy term as magicule regen. For example, energy 20,000 adds 2 before
        // the aura multiplier.
        return existence.getSleepModeTime() <= 0 && entity instanceof Player
            ? (EnergyHelper.CONFIG.baseAuraRegen + energy * 0.001 / 10.0)
                * entity.getAttributeValue(TensuraAttributes.AURA_REGENERATION_MULTIPLIER)
            : regen;
    }

    /** Skips the victim's EP death penalty when the resolved killer is another player.
     * Killer resolution: the damage credit, then the source entity or kill credit, then a
     * clone's owner or a summoned mob's summoner. */
    @Inject(method = "applyDeathPenalty", at = @At("HEAD"), cancellable = true)
    private static void et$skipPvpDeathPenalty(LivingEntity entity, IExistence existence, DamageSource source, CallbackInfo info) {
        // Non-player victims always keep the penalty.
        if (!(entity instanceof Player)) return;
        // The config is read on each death, so a changed setting applies from the next death.
        if (!ConfigRegistry.getConfig(ETMiscConfig.class).PVP.blockEpTransfer) return;
        Entity killer = et$resolveKiller(entity, source);
        // Self-kills and deaths with no resolved killer still pay the penalty.
        if (killer instanceof Player && killer != entity) info.cancel();
    }

    private static Entity et$resolveKiller(LivingEntity victim, DamageSource source) {
        // Damage credit is checked first, so it wins over the source entity.
        ServerPlayer fromMirror = DamageCredit.resolvePlayer(source);
        if (fromMirror != null) {
            return fromMirror;
        }
        Entity killer = source.getEntity();
        if (killer == null) {
            // The kill credit is used only when the source carries no entity.
            killer = victim.getKillCredit();
        }
        if (killer instanceof CloneEntity clone) {
            // A clone's owner is returned directly, without the summoner lookup.
            return clone.getOwner();
        }
        if (killer instanceof LivingEntity livingKiller && !(livingKiller instanceof Player)) {
            // The summoner is looked up only in the killer's own server level. If it is not found
            // there, the mob itself is returned, which is not a Player, so the penalty applies.
            UUID summoner = TensuraStorages.getExistenceFrom(livingKiller).getSummoner();
            if (summoner != null && livingKiller.level() instanceof ServerLevel serverLevel) {
                Entity summonerEntity = serverLevel.getEntity(summoner);
                if (summonerEntity != null) {
                    return summonerEntity;
                }
            }
        }
        return killer;
    }
}
