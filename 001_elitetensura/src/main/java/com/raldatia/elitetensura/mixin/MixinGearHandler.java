package com.raldatia.elitetensura.mixin;

import com.raldatia.elitetensura.forge.ForgedItemData;
import com.raldatia.elitetensura.forge.quality.ForgedItemBuilder;

import io.github.manasmods.tensura.handler.GearHandler;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Reapplies a {@link ForgedItemData} record after Tensura's gear evolution finishes.
 *
 * <p>The {@code @Inject} runs at TAIL of {@code GearHandler.initiateGearEvolution}, so
 * {@link ForgedItemBuilder#reapply} restores the forged data on the evolved stack.
 */
@Mixin(GearHandler.class)
public class MixinGearHandler {

    /**
     * TAIL injects before the method's last return only. An early return from the evolution skips
     * the reapply.
     */
    @Inject(method = "initiateGearEvolution", at = @At("TAIL"))
    private static void et$reapplyForgeData(Level level, ItemStack oldItem, CallbackInfo ci) {
        // Only forged items carry a record.
        if (ForgedItemData.isForged(oldItem)) {
            ForgedItemBuilder.reapply(oldItem);
        }
    }
}
