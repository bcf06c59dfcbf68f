// Stand-in for Minecraft's FeatureFlags: feature flags.
package net.minecraft.world.flag;

public class FeatureFlags {
}
