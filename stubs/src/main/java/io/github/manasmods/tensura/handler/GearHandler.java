// Stand-in for Tensura's GearHandler: gear evolution (nothing happens in the stand-in).
package io.github.manasmods.tensura.handler;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class GearHandler {
    private GearHandler() {
    }

    public static void initiateGearEvolution(LivingEntity entity, ItemStack stack) {
    }
}
