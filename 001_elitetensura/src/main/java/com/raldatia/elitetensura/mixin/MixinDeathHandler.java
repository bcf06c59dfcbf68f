package com.raldatia.elitetensura.mixin;

import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.raldatia.elitetensura.season.mutator.MutatorManager;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.handler.DeathHandler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Blocks EP gain when both sides of a kill are players, and applies the season-mutator
 * EP-gain multiplier to every gain by a player.
 *
 * <p>The PvP block cancels {@code DeathHandler.gainEPEntity} at HEAD when the gainer and
 * the other entity are both players and {@code PVP.blockEpTransfer} is on.
 */
@Mixin(value = DeathHandler.class, priority = 1005)
public class MixinDeathHandler {
    /**
     * Only player-on-player gains are blocked. A player killing a mob, or a mob killing a player,
     * still gains EP.
     */
    @Inject(method = "gainEPEntity", at = @At("HEAD"), cancellable = true)
    private static void et$blockPvpEpGain(LivingEntity killer, LivingEntity victim, double amount, CallbackInfo ci) {
        if (!(killer instanceof Player) || !(victim instanceof Player)) return;
        if (!ConfigRegistry.getConfig(ETMiscConfig.class).PVP.blockEpTransfer) return;
        ci.cancel();
    }

    /** Scales the gained EP by the active season's EP-gain multiplier when the gainer is a player. */
    @ModifyVariable(method = "gainEPEntity", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private static double et$seasonEpGain(double amount, LivingEntity killer, LivingEntity victim) {
        // The gate is ServerPlayer, so the multiplier covers every gain by a server-side player,
        // mob kills included.
        if (killer instanceof ServerPlayer sp) {
            return amount * MutatorManager.getEpGainMultiplier(sp.server);
        }
        return amount;
    }
}
