// Stand-in for Minecraft's DamageEffects: hurt sound kinds.
package net.minecraft.world.damagesource;

public enum DamageEffects {
    HURT, THORNS, DROWNING, BURNING, POKING, FREEZING
}
