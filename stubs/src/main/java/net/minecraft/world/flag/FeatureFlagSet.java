// Stand-in for Minecraft's FeatureFlagSet: a feature flag set.
package net.minecraft.world.flag;

public class FeatureFlagSet {
}
