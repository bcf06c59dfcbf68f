// Stand-in for Minecraft's GameEvent: a game event.
package net.minecraft.world.level.gameevent;

public record GameEvent(int notificationRadius) {
}
