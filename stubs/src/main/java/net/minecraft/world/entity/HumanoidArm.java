// Stand-in for Minecraft's HumanoidArm: the main arm.
package net.minecraft.world.entity;

public enum HumanoidArm {
    ;
}
