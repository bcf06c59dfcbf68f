// Stand-in for Minecraft's ServerPlayer: a joined player that prints its messages to the console.
package net.minecraft.server.level;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
}
