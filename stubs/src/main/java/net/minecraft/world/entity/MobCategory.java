// Stand-in for Minecraft's MobCategory: mob spawn categories.
package net.minecraft.world.entity;

public enum MobCategory {
    ;
}
