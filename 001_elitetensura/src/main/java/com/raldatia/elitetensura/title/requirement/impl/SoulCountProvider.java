package com.raldatia.elitetensura.title.requirement.impl;

import java.util.function.Function;

import net.minecraft.server.level.ServerPlayer;

/**
 * Supplies a player's soul count to requirement code. Returns 0 until a
 * provider is set.
 */
public final class SoulCountProvider {
    private static Function<ServerPlayer, Integer> provider = player -> 0;

    private SoulCountProvider() {}

    public static void setProvider(Function<ServerPlayer, Integer> newProvider) {
        provider = newProvider;
    }

    public static int getSoulCount(ServerPlayer player) {
        // Passes the player to whichever provider was set last; a null result from it fails when
        // unboxed to int.
        return provider.apply(player);
    }
}
