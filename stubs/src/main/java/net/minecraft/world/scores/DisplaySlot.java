// Stand-in for Minecraft's DisplaySlot: scoreboard display slots.
package net.minecraft.world.scores;

public enum DisplaySlot {
    LIST, SIDEBAR, BELOW_NAME
}
