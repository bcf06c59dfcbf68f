// Stand-in for Architectury's LifecycleEvent: server lifecycle listener lists the host fires via invoker().
package dev.architectury.event.events.common;

import dev.architectury.event.Event;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

public interface LifecycleEvent {
    /**
     * The bridge fires only SERVER_STARTING, SERVER_STARTED and SERVER_STOPPING, so the other
     * events here run only when code calls their invoker, unlike Architectury on NeoForge.
     */
    Event<ServerState> SERVER_BEFORE_START = serverEvent();
    Event<ServerState> SERVER_STARTING = serverEvent();
    Event<ServerState> SERVER_STARTED = serverEvent();
    Event<ServerState> SERVER_STOPPING = serverEvent();
    Event<ServerState> SERVER_STOPPED = serverEvent();
    Event<ServerLevelState> SERVER_LEVEL_LOAD = new Event<>(ls -> level -> ls.forEach(l -> l.act(level)));
    Event<ServerLevelState> SERVER_LEVEL_UNLOAD = new Event<>(ls -> level -> ls.forEach(l -> l.act(level)));
    Event<ServerLevelState> SERVER_LEVEL_SAVE = new Event<>(ls -> level -> ls.forEach(l -> l.act(level)));
    Event<Runnable> SETUP = new Event<>(ls -> () -> ls.forEach(Runnable::run));

    private static Event<ServerState> serverEvent() {
        return new Event<>(ls -> server -> ls.forEach(l -> l.stateChanged(server)));
    }

    @FunctionalInterface
    interface ServerState {
        void stateChanged(MinecraftServer server);
    }

    @FunctionalInterface
    interface ServerLevelState {
        void act(ServerLevel level);
    }
}
