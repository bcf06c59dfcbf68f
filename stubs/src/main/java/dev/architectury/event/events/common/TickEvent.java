// Stand-in for Architectury's TickEvent: server/level/player tick listener lists the host fires via invoker().
package dev.architectury.event.events.common;

import dev.architectury.event.Event;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

public interface TickEvent<T> {
    Event<Server> SERVER_PRE = new Event<>(ls -> server -> ls.forEach(l -> l.tick(server)));
    Event<Server> SERVER_POST = new Event<>(ls -> server -> ls.forEach(l -> l.tick(server)));
    /**
     * The bridge never fires the level tick events, so they run only when code calls their
     * invoker, unlike in Architectury.
     */
    Event<ServerLevelTick> SERVER_LEVEL_PRE = new Event<>(ls -> level -> ls.forEach(l -> l.tick(level)));
    Event<ServerLevelTick> SERVER_LEVEL_POST = new Event<>(ls -> level -> ls.forEach(l -> l.tick(level)));
    Event<Player> PLAYER_PRE = new Event<>(ls -> player -> ls.forEach(l -> l.tick(player)));
    Event<Player> PLAYER_POST = new Event<>(ls -> player -> ls.forEach(l -> l.tick(player)));

    void tick(T instance);

    interface Server extends TickEvent<MinecraftServer> {
    }

    interface ServerLevelTick extends TickEvent<ServerLevel> {
    }

    interface Player extends TickEvent<net.minecraft.world.entity.player.Player> {
    }
}
