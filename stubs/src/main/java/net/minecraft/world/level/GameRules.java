// Stand-in for Minecraft's GameRules: game rules keeping values.
package net.minecraft.world.level;

public class GameRules {
}
