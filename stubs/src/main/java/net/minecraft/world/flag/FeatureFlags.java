// Stand-in for Minecraft's FeatureFlags: feature flag constants.
package net.minecraft.world.flag;

public class FeatureFlags {
    public static final Object VANILLA = "vanilla";
    public static final Object BUNDLE = "bundle";
    public static final Object TRADE_REBALANCE = "trade_rebalance";
    public static final FeatureFlagRegistry REGISTRY = new FeatureFlagRegistry();
    public static final FeatureFlagSet DEFAULT_FLAGS = FeatureFlagSet.ALL;
    public static final FeatureFlagSet VANILLA_SET = FeatureFlagSet.ALL;
}
