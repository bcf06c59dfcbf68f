// Stand-in for Architectury's NeoForge glue: NeoForge server, tick and player events fire the matching Architectury events.
package dev.architectury.impl;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class NeoForgeEventBridge {
    private static boolean installed;

    private NeoForgeEventBridge() {
    }

    /** Hooks NeoForge.EVENT_BUS once; runs when the first Architectury event is created. */
    public static synchronized void install() {
        if (installed) return;
        installed = true;
        var bus = NeoForge.EVENT_BUS;
        bus.addListener(ServerTickEvent.Pre.class, e -> TickEvent.SERVER_PRE.invoker().tick(e.getServer()));
        bus.addListener(ServerTickEvent.Post.class, e -> TickEvent.SERVER_POST.invoker().tick(e.getServer()));
        bus.addListener(PlayerTickEvent.Pre.class, e -> TickEvent.PLAYER_PRE.invoker().tick(e.getEntity()));
        bus.addListener(PlayerTickEvent.Post.class, e -> TickEvent.PLAYER_POST.invoker().tick(e.getEntity()));
        bus.addListener(ServerStartingEvent.class, e -> LifecycleEvent.SERVER_STARTING.invoker().stateChanged(e.getServer()));
        bus.addListener(ServerStartedEvent.class, e -> LifecycleEvent.SERVER_STARTED.invoker().stateChanged(e.getServer()));
        bus.addListener(ServerStoppingEvent.class, e -> LifecycleEvent.SERVER_STOPPING.invoker().stateChanged(e.getServer()));
        bus.addListener(net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent.class, e -> {
            if (e.getEntity() instanceof ServerPlayer player) PlayerEvent.PLAYER_JOIN.invoker().join(player);
        });
        bus.addListener(net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerLoggedOutEvent.class, e -> {
            if (e.getEntity() instanceof ServerPlayer player) PlayerEvent.PLAYER_QUIT.invoker().quit(player);
        });
    }
}
