// Stand-in for Minecraft's ServerBossEvent: a boss bar with a player list.
package net.minecraft.server.level;

public class ServerBossEvent extends net.minecraft.world.BossEvent {
}
