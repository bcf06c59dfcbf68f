// Stand-in for Minecraft's DamageSource: the cause of damage.
package net.minecraft.world.damagesource;

public class DamageSource {
}
