// Stand-in for Minecraft's IntProvider: a source of ints drawn from a RandomSource.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public abstract class IntProvider {
    public abstract int sample(RandomSource random);

    public abstract int getMinValue();
}
