// Stand-in for Minecraft's ServerStatsCounter: a server player's statistics (kept in memory).
package net.minecraft.stats;

import java.io.File;
import net.minecraft.server.MinecraftServer;

public class ServerStatsCounter extends StatsCounter {
    public ServerStatsCounter(MinecraftServer server, File file) { }

    public void save() { }
}
