// Stand-in for Minecraft's MobEffectInstance: an applied effect with duration and amplifier.
package net.minecraft.world.effect;

public class MobEffectInstance {
}
