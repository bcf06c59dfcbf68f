// Stand-in for Minecraft's DeathMessageType: death message kinds.
package net.minecraft.world.damagesource;

public enum DeathMessageType {
    DEFAULT, FALL_VARIANTS, INTENTIONAL_GAME_DESIGN
}
