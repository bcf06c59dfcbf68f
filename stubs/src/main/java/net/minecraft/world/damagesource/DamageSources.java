// Stand-in for Minecraft's DamageSources: damage source factory of a level.
package net.minecraft.world.damagesource;

public class DamageSources {
}
