// Stand-in for Architectury's PlayerEvent: player listener lists the host fires via invoker().
package dev.architectury.event.events.common;

import dev.architectury.event.Event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public interface PlayerEvent {
    Event<PlayerJoin> PLAYER_JOIN = new Event<>(ls -> player -> ls.forEach(l -> l.join(player)));
    Event<PlayerQuit> PLAYER_QUIT = new Event<>(ls -> player -> ls.forEach(l -> l.quit(player)));
    /**
     * The bridge fires only PLAYER_JOIN and PLAYER_QUIT, so respawn and the menu events run only
     * when code calls their invoker, unlike in Architectury.
     */
    Event<PlayerRespawn> PLAYER_RESPAWN = new Event<>(ls -> (player, conqueredEnd) -> ls.forEach(l -> l.respawn(player, conqueredEnd)));
    Event<OpenMenu> OPEN_MENU = new Event<>(ls -> (player, menu) -> ls.forEach(l -> l.open(player, menu)));
    Event<CloseMenu> CLOSE_MENU = new Event<>(ls -> (player, menu) -> ls.forEach(l -> l.close(player, menu)));

    @FunctionalInterface
    interface PlayerJoin {
        void join(ServerPlayer player);
    }

    @FunctionalInterface
    interface PlayerQuit {
        void quit(ServerPlayer player);
    }

    @FunctionalInterface
    interface PlayerRespawn {
        void respawn(ServerPlayer newPlayer, boolean conqueredEnd);
    }

    @FunctionalInterface
    interface OpenMenu {
        void open(Player player, AbstractContainerMenu menu);
    }

    @FunctionalInterface
    interface CloseMenu {
        void close(Player player, AbstractContainerMenu menu);
    }
}
