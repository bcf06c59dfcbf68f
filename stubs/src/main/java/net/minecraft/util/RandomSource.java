// Stand-in for Minecraft's RandomSource: a random number source backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() { return new Impl(new Random()); }

    static RandomSource create(long seed) { return new Impl(new Random(seed)); }

    RandomSource fork();

    void setSeed(long seed);

    int nextInt();

    int nextInt(int bound);

    /**
     * Returns origin when origin >= bound, unlike Minecraft, which throws
     * IllegalArgumentException.
     */
    default int nextInt(int origin, int bound) { return origin >= bound ? origin : origin + nextInt(bound - origin); }

    default int nextIntBetweenInclusive(int min, int max) { return min + nextInt(max - min + 1); }

    long nextLong();

    boolean nextBoolean();

    float nextFloat();

    double nextDouble();

    double nextGaussian();

    default double triangle(double center, double spread) { return center + spread * (nextDouble() - nextDouble()); }

    final class Impl implements RandomSource {
        private final Random random;

        Impl(Random random) { this.random = random; }

        @Override public RandomSource fork() { return new Impl(new Random(random.nextLong())); }
        @Override public void setSeed(long seed) { random.setSeed(seed); }
        @Override public int nextInt() { return random.nextInt(); }
        @Override public int nextInt(int bound) { return random.nextInt(bound); }
        @Override public long nextLong() { return random.nextLong(); }
        @Override public boolean nextBoolean() { return random.nextBoolean(); }
        @Override public float nextFloat() { return random.nextFloat(); }
        @Override public double nextDouble() { return random.nextDouble(); }
        @Override public double nextGaussian() { return random.nextGaussian(); }
    }
}
