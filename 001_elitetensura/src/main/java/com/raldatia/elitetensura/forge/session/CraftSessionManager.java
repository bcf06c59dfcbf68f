package com.raldatia.elitetensura.forge.session;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.util.InventoryUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Static registry of active {@link CraftSession}s, keyed by player UUID.
 */
public final class CraftSessionManager {

    private CraftSessionManager() {}

    private static final Map<UUID, CraftSession> sessions = new HashMap<>();

    // -------------------------------------------------------------------------
    // Accessors
    // -------------------------------------------------------------------------

    public static boolean hasSession(UUID playerId) {
        return sessions.containsKey(playerId);
    }

    @Nullable
    public static CraftSession getSession(UUID playerId) {
        return sessions.get(playerId);
    }

    public static void putSession(CraftSession session) {
        sessions.put(session.getSessionId(), session);
    }

    public static void removeSession(UUID playerId) {
        sessions.remove(playerId);
    }

    /** Drop every active session. */
    public static void clearSessions() {
        sessions.clear();
    }

    // -------------------------------------------------------------------------
    // Lifecycle helpers
    // -------------------------------------------------------------------------

    /** Cancel the active session for {@code player}: return items and remove. */
    public static void cancelSession(ServerPlayer player, CraftSession session) {
        returnItems(player, session);
        sessions.remove(player.getUUID());
    }

    /** Return held items to player's inventory (or drop at feet if full). */
    public static void returnItems(ServerPlayer player, CraftSession session) {
        for (ItemStack stack : session.getItems()) {
            // Each stack is copied, so the session's own stacks are left as they were.
            InventoryUtil.giveOrDrop(player, stack.copy());
        }
    }

    /**
     * Server-tick deadline sweep. A session whose deadline tick has been reached
     * or passed times out: inputs are returned to an online player, who is notified.
     */
    public static void tickSessions(MinecraftServer server) {
        // Skips the overworld lookup when there is nothing to sweep.
        if (sessions.isEmpty()) return;
        // Deadlines are compared against overworld game time, so deadlineTick must be set on that
        // same clock.
        long now = server.overworld().getGameTime();
        Iterator<Map.Entry<UUID, CraftSession>> it = sessions.entrySet().iterator();
        while (it.hasNext()) {
            var entry = it.next();
            CraftSession s = entry.getValue();
            // The deadline tick itself counts as expired.
            if (now < s.getDeadlineTick()) continue;
            ServerPlayer p = server.getPlayerList().getPlayer(entry.getKey());
            if (p != null) {
                returnItems(p, s);
                p.sendSystemMessage(Component.translatable("elitetensura.forge.msg.session_timeout"));
            } else {
                // Player is offline — nothing to return inventory to, so log the loss.
                EliteTensuraAddon.LOGGER.warn("[CraftSessionManager] Session for offline player {} timed out — inputs lost.", entry.getKey());
            }
            // Removing through the iterator keeps the loop from throwing
            // ConcurrentModificationException.
            it.remove();
        }
    }

    /** Cancel the player's session, if any, returning its items. */
    public static void closeSessionFor(ServerPlayer player) {
        // Unlike cancelSession, this looks the session up itself and does nothing when the player
        // has none.
        CraftSession s = sessions.get(player.getUUID());
        if (s != null) {
            returnItems(player, s);
            sessions.remove(player.getUUID());
        }
    }
}
