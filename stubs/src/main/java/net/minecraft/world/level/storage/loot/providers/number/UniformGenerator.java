// Stand-in for Minecraft's UniformGenerator: a uniformly random number.
package net.minecraft.world.level.storage.loot.providers.number;

/**
 * getInt rounds getFloat, so the two end values are half as likely; Minecraft picks each integer
 * equally often.
 */
public record UniformGenerator(NumberProvider min, NumberProvider max) implements NumberProvider {
    public static UniformGenerator between(float min, float max) {
        return new UniformGenerator(ConstantValue.exactly(min), ConstantValue.exactly(max));
    }

    @Override
    public float getFloat(net.minecraft.util.RandomSource random) {
        float lo = min.getFloat(random);
        return lo + random.nextFloat() * (max.getFloat(random) - lo);
    }
}
