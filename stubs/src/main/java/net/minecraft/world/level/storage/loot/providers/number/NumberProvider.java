// Stand-in for Minecraft's NumberProvider: a number rolled for loot.
package net.minecraft.world.level.storage.loot.providers.number;

public interface NumberProvider {
    float getFloat(net.minecraft.util.RandomSource random);

    default int getInt(net.minecraft.util.RandomSource random) {
        return Math.round(getFloat(random));
    }
}
