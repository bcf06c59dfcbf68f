package com.raldatia.elitetensura.mixin;

import com.raldatia.elitetensura.ability.skill.ultimate.RaphealSkill;
import com.raldatia.elitetensura.season.mutator.MutatorManager;

import io.github.manasmods.tensura.util.EnergyHelper;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Cost-side modifiers via {@link ModifyVariable} on the cost args of
 * {@code EnergyHelper.isOutOfEnergy(LivingEntity, double, double)}.
 *
 * <p>Two layers:
 * <ol>
 *   <li><b>Rapheal ars magna 0.5×</b>: when ars magna is active, magicule cost halves.</li>
 *   <li><b>MutatorManager energy-cost multiplier</b>: applied to both the magicule
 *       cost arg ({@code arg3}) and the aura cost arg ({@code arg2}).</li>
 * </ol>
 *
 * <p>Both modifiers compose multiplicatively when both apply.
 */
@Mixin(value = EnergyHelper.class, priority = 1005)
public class MixinEnergyHelper {

    /**
     * Both injectors rewrite the arguments at HEAD, so isOutOfEnergy checks and charges the scaled
     * costs.
     */
    @ModifyVariable(method = "isOutOfEnergy(Lnet/minecraft/world/entity/LivingEntity;DD)Z",
            at = @At("HEAD"), argsOnly = true, name = "arg3")
    private static double et$modifyMpCost(double mpCost, LivingEntity user, double apCost, double originalMpCost) {
        // Ars magna halves only the magicule side. For example, a cost of 100 with a 1.2 mutator
        // multiplier becomes 60.
        double rapheal = RaphealSkill.isArsMagnaActive(user) ? 0.5D : 1.0D;
        return mpCost * (rapheal * MutatorManager.getEnergyCostMultiplier(user));
    }

    @ModifyVariable(method = "isOutOfEnergy(Lnet/minecraft/world/entity/LivingEntity;DD)Z",
            at = @At("HEAD"), argsOnly = true, name = "arg2")
    private static double et$modifyApCost(double apCost, LivingEntity user, double originalApCost, double mpCost) {
        // The aura side gets only the mutator multiplier, never the ars magna halving.
        return apCost * MutatorManager.getEnergyCostMultiplier(user);
    }
}
