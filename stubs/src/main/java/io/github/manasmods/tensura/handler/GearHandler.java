// Stand-in for Tensura's GearHandler: gear evolution (nothing happens in the stand-in).
package io.github.manasmods.tensura.handler;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class GearHandler {
    private GearHandler() {
    }

    public static void initiateGearEvolution(Level level, ItemStack stack) {
    }
}
