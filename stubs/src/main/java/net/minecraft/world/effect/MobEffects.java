// Stand-in for Minecraft's MobEffects: vanilla effect holders.
package net.minecraft.world.effect;

public class MobEffects {
}
