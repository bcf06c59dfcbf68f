// Stand-in for Minecraft's ExplosionDamageCalculator: plain explosion rules.
package net.minecraft.world.level;

public class ExplosionDamageCalculator {
}
