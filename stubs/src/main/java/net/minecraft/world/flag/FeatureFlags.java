// Stand-in for Minecraft's FeatureFlags: feature flag constants.
package net.minecraft.world.flag;

public class FeatureFlags {
    public static final Object VANILLA = "vanilla";
    public static final FeatureFlagRegistry REGISTRY = new FeatureFlagRegistry();
}
