package com.raldatia.elitetensura.client;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/**
 * Client-side mirror of the Walpurgis council: the phase the server last announced and the
 * duel roster it last offered. Also the single place the mod's packet handlers open screens
 * through, so handler classes never touch {@link Minecraft} themselves.
 */
public final class WalpurgisClientState {

    private WalpurgisClientState() {}

    /** One attendee the player may challenge. */
    public record RosterEntry(UUID id, String name) {}

    /** Ordinal of WalpurgisManager.Phase; 0 (INACTIVE) until the server says otherwise. */
    public static volatile int phase = 0;

    /** Attendees of the last DuelTargetPacket; replaced, never changed in place. */
    public static volatile List<RosterEntry> roster = new ArrayList<>();

    /** Whether a council is running, i.e. the phase is past INACTIVE. */
    public static boolean isActive() {
        return phase > 0;
    }

    /** Shows {@code screen}, replacing whatever screen is open. Call on the client thread. */
    public static void openScreen(Screen screen) {
        Minecraft.getInstance().setScreen(screen);
    }
}
