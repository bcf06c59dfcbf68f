// Stand-in for Minecraft's ServerLevelAccessor: server-side level access.
package net.minecraft.world.level;

public interface ServerLevelAccessor extends LevelAccessor {
    net.minecraft.server.level.ServerLevel getLevel();
}
