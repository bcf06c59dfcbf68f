// Stand-in for Minecraft's DeltaTracker: frame timing (always whole ticks here).
package net.minecraft.client;

public interface DeltaTracker {
}
