// Stand-in for Minecraft's ServerLevel: a server dimension keeping entities, players and saved data.
package net.minecraft.server.level;

public class ServerLevel extends net.minecraft.world.level.Level {
}
