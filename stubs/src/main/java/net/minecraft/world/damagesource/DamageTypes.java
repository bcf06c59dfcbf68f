// Stand-in for Minecraft's DamageTypes: damage type keys.
package net.minecraft.world.damagesource;

public interface DamageTypes {
}
