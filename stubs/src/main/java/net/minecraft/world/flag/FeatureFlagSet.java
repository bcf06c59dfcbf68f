// Stand-in for Minecraft's FeatureFlagSet: a set of feature flags (all enabled here).
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    static final FeatureFlagSet ALL = new FeatureFlagSet();

    public boolean contains(Object flag) {
        return true;
    }
}
