package com.raldatia.elitetensura.walpurgis;

import com.raldatia.elitetensura.configs.WalpurgisConfig;
import com.raldatia.elitetensura.storage.OverworldSavedData;
import com.raldatia.elitetensura.walpurgis.dimension.ArenaGenerator;
import com.raldatia.elitetensura.walpurgis.dimension.WalpurgisDimension;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.UUID;

import javax.annotation.Nonnull;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Tracks the Combat Clause / Council Duel system.
 *
 * <p>Flow:
 * <ol>
 *   <li>A challenger opens a challenge against a motion via {@link #startChallenge}.</li>
 *   <li>The defender must accept within {@link #ACCEPT_WINDOW_TICKS} ticks, which starts {@link #startDuel}.</li>
 *   <li>On acceptance, {@link ArenaGenerator} builds the arena and both players teleport.</li>
 *   <li>Duelists are kept at or above {@link #MIN_HEALTH}; the duel ends when a fallen duelist is
 *       queued, when it times out, or when a duelist disconnects.</li>
 *   <li>The duel result is forwarded to {@link WalpurgisManager#resolveDuel}.</li>
 * </ol>
 *
 * <p><b>Pending vs active:</b> {@link #queueResolution} only records the duelist who fell
 * and does <i>not</i> call {@link #finishDuel}. The fallen duelist is stashed as
 * {@link #pendingPlayerId} and the duel is finished at the top of the next {@link #tick}.
 */
public class CouncilDuelManager extends SavedData {

    /**
     * Read once when the class loads. The derived tick constants stay fixed after that, so later
     * config changes don't reach them.
     */
    private static final WalpurgisConfig.WalpurgisCore coreConfig = ConfigRegistry.getConfig(WalpurgisConfig.class).WalpurgisCore;

    public enum DuelState { IDLE, CHALLENGED, ACTIVE }

    // Timing constants
    public static final long ACCEPT_WINDOW_TICKS = 20L * coreConfig.ACCEPT_WINDOW_SECONDS;
    /**
     * 20 ticks per second; e.g. MAX_DUEL_MINS of 5 gives 20 * 60 * 5 = 6000 ticks.
     */
    public static final long MAX_DUEL_TICKS = 20L * 60L * coreConfig.MAX_DUEL_MINS;
    /**
     * One health point is half a heart, which matches the "½ heart" in the duel start message.
     */
    public static final float MIN_HEALTH = 1.0f;

    // Teleport positions
    public static final double CHALLENGER_X = 56.5, ARENA_Y = 65.0, CHALLENGER_Z = 0.5;
    /**
     * LOBBY_Y is the height used when resetDuelists returns players to (0.5, LOBBY_Y, 0.5).
     */
    public static final double DEFENDER_X   = 84.5, LOBBY_Y = 65.0, DEFENDER_Z   = 0.5;

    private DuelState state = DuelState.IDLE;
    private UUID motionId  = null;
    private UUID challengerId = null;
    private UUID defenderId   = null;
    /** Game tick by which the defender must accept, or 0. */
    private long acceptDeadline = 0L;
    /** Game tick by which the duel must end, or 0. */
    private long duelEnd = 0L;

    /**
     * Fallen duelist awaiting resolution on the next server tick. Not saved.
     */
    private transient UUID pendingPlayerId = null;

    // ── NBT ──────────────────────────────────────────────────────────────────

    public static final String DATA_NAME = "council_duel_manager";

    /**
     * Returns a cached or newly created {@link CouncilDuelManager} for the current world.
     */
    public static CouncilDuelManager getOrCreate(MinecraftServer server){
        // One instance per world; fromTag is the loader for saved data.
        return OverworldSavedData.computeDataFromSuppliers(server, DATA_NAME, CouncilDuelManager::new, CouncilDuelManager::fromTag);
    }

    @Nonnull
    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        tag.putString("state", state.name());
        // Ids are written only when set; fromTag leaves absent ones null.
        if (motionId != null)    tag.putString("challengedMotionId", motionId.toString());
        if (challengerId != null) tag.putString("challengerUUID", challengerId.toString());
        if (defenderId != null)   tag.putString("defenderUUID", defenderId.toString());
        tag.putLong("acceptDeadlineTick", acceptDeadline);
        tag.putLong("duelEndTick", duelEnd);
        return tag;
    }

    public static CouncilDuelManager fromTag(CompoundTag tag, HolderLookup.Provider provider) {
        CouncilDuelManager mgr = new CouncilDuelManager();
        // valueOf throws on a missing or unknown state name, so the saved name must match a
        // DuelState constant.
        mgr.state = DuelState.valueOf(tag.getString("state"));
        if (tag.contains("challengedMotionId")) {
            // A bad motion id is dropped and stays null. The challenger and defender ids are not
            // guarded this way.
            try { mgr.motionId = UUID.fromString(tag.getString("challengedMotionId")); }
            catch (IllegalArgumentException ignored) {}
        }
        if (tag.contains("challengerUUID")) mgr.challengerId = UUID.fromString(tag.getString("challengerUUID"));
        if (tag.contains("defenderUUID"))   mgr.defenderId   = UUID.fromString(tag.getString("defenderUUID"));
        // getLong gives 0 for an absent key, the same as "no deadline".
        mgr.acceptDeadline = tag.getLong("acceptDeadlineTick");
        mgr.duelEnd        = tag.getLong("duelEndTick");
        return mgr;
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    /** Challenge is open; waiting for the defender to accept. Returns false if not IDLE. */
    public boolean startChallenge(ServerPlayer challenger, ServerPlayer defender, UUID motion, long now) {
        // Only one challenge or duel at a time.
        if (state != DuelState.IDLE) return false;
        state = DuelState.CHALLENGED;
        challengerId  = challenger.getUUID();
        defenderId    = defender.getUUID();
        motionId   = motion;
        // e.g. now = 1000 with a 30-second window gives a deadline of 1600.
        acceptDeadline = now + ACCEPT_WINDOW_TICKS;
        setDirty();
        return true;
    }

    /** Challenge accepted &#8212; generate arena and teleport both players. */
    public void startDuel(MinecraftServer server, long now) {
        // State and end tick are set before the level check, so the duel counts as active, and can
        // time out, even if no one was teleported.
        state   = DuelState.ACTIVE;
        duelEnd = now + MAX_DUEL_TICKS;
        setDirty();

        ServerLevel wl = WalpurgisDimension.getLevel(server);
        if (wl == null) return;

        // The arena is built before the teleports so players land inside it.
        ArenaGenerator.generate(wl);

        ServerPlayer cp = server.getPlayerList().getPlayer(challengerId);
        ServerPlayer dp = server.getPlayerList().getPlayer(defenderId);
        // An offline duelist is skipped here; the next tick's disconnect check then aborts the
        // duel.
        if (cp != null) cp.teleportTo(wl, CHALLENGER_X, ARENA_Y, CHALLENGER_Z, 90f, 0f);
        if (dp != null) dp.teleportTo(wl, DEFENDER_X, ARENA_Y, DEFENDER_Z, 270f, 0f);

        // Uses § legacy formatting codes; the broadcast goes to every online player.
        broadcast(server, "\u00a74[Combat Clause] The duel has begun! First to \u00bd heart loses.");
    }

    /** Records the duelist who fell but does not resolve &#8212; {@link #tick} calls
     * {@link #finishDuel} on the next server tick. Only the first one recorded counts. */
    public void queueResolution(UUID loserId) {
        // Ignored outside ACTIVE. Later falls are dropped until tick consumes the first one.
        if (state == DuelState.ACTIVE && pendingPlayerId == null) {
            pendingPlayerId = loserId;
        }
    }

    /** True if this player is one of the two duel combatants. */
    public boolean isDuelist(UUID playerId) {
        // Null never matches, even while IDLE when both ids are null.
        return playerId != null && (playerId.equals(challengerId) || playerId.equals(defenderId));
    }

    /**
     * Finishes the duel immediately &#8212; teleports the duelists back, restores their health,
     * resets state, and resolves the motion in favour of the other duelist.
     */
    public void finishDuel(MinecraftServer server, UUID loserId, long now) {
        // Makes a second call a no-op, because reset leaves the state IDLE.
        if (state != DuelState.ACTIVE) return;

        // The winner is the other duelist
        UUID winnerId = loserId.equals(challengerId) ? defenderId : challengerId;
        boolean challengerWins = winnerId.equals(challengerId);

        // Teleport back and restore health
        resetDuelists(server);

        // An offline winner is named "Unknown" in the broadcast.
        ServerPlayer wp = server.getPlayerList().getPlayer(winnerId);
        broadcast(server, "\u00a75[Combat Clause] \u00a7f" +
                (wp != null ? wp.getName().getString() : "Unknown") +
                " wins! Motion " + (challengerWins ? "\u00a7aPASSED" : "\u00a7cFAILED") + "\u00a7f via Combat Clause.");

        // Capture motionId before reset
        UUID resolved = motionId;
        // State is cleared before resolveDuel, so this manager is already IDLE while the motion
        // resolves.
        reset();
        WalpurgisManager.get(server).resolveDuel(server, resolved, challengerWins, now);
    }

    /** Accept window expired &#8212; motion automatically fails. */
    public void expireChallenge(MinecraftServer server, long now) {
        // No teleport or heal here; a challenge that was never accepted moved no one.
        broadcast(server, "\u00a77[Combat Clause] Challenge not accepted in time. Motion fails.");
        UUID resolved = motionId;
        reset();
        WalpurgisManager.get(server).resolveDuel(server, resolved, false, now);
    }

    /** Duel ran too long &#8212; both duelists survive, motion fails. */
    public void timeoutDuel(MinecraftServer server, long now) {
        broadcast(server, "\u00a77[Combat Clause] Duel timed out. Motion fails.");
        resetDuelists(server);
        UUID resolved = motionId;
        reset();
        WalpurgisManager.get(server).resolveDuel(server, resolved, false, now);
    }

    // ── Per-tick ──────────────────────────────────────────────────────────────

    public void tick(MinecraftServer server, long now) {
        switch (state) {
            case CHALLENGED -> {
                // Uses >=, so the deadline tick itself expires the challenge.
                if (now >= acceptDeadline) expireChallenge(server, now);
            }
            case ACTIVE -> {
                // Resolve any fall recorded since the last tick.
                if (pendingPlayerId != null) {
                    // Cleared before finishing so the same fall can't be resolved twice.
                    UUID w = pendingPlayerId;
                    pendingPlayerId = null;
                    finishDuel(server, w, now);
                    // Skips the health, disconnect and timeout checks for this tick; finishDuel
                    // has already reset the state.
                    return;
                }
                // Keep duelists above minimum health
                keepDuelistsAlive(server);
                // Check for disconnect
                checkForDisconnect(server, now);
                // Duel timeout
                if (state == DuelState.ACTIVE && now >= duelEnd) timeoutDuel(server, now);
            }
            default -> {}
        }
    }

    private void keepDuelistsAlive(MinecraftServer server) {
        // Raise both players to minimum health
        ensureMinHealth(server, challengerId);
        ensureMinHealth(server, defenderId);
    }

    private void ensureMinHealth(MinecraftServer server, UUID playerId) {
        if (playerId == null) return;
        ServerPlayer sp = server.getPlayerList().getPlayer(playerId);
        // Only raises health below MIN_HEALTH; it never lowers it.
        if (sp != null && sp.getHealth() < MIN_HEALTH) {
            sp.setHealth(MIN_HEALTH);
        }
    }

    private void checkForDisconnect(MinecraftServer server, long now) {
        // Both ids are null only after reset.
        if (challengerId == null || defenderId == null) {
            return;
        }
        boolean challengerOnline = server.getPlayerList().getPlayer(challengerId) != null;
        boolean defenderOnline   = server.getPlayerList().getPlayer(defenderId) != null;
        // Either duelist going offline ends the duel as a failed motion.
        if (!challengerOnline || !defenderOnline) {
            abortDuel(server, now);
        }
    }

    /**
     * Unlike expire and timeout, this skips resolveDuel when no motion id is held.
     */
    public void abortDuel(MinecraftServer server, long now) {
        broadcast(server, "\u00a77[Combat Clause] A duelist disconnected. Motion fails.");
        resetDuelists(server);
        UUID resolved = motionId;
        reset();
        if (resolved != null) WalpurgisManager.get(server).resolveDuel(server, resolved, false, now);
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private void resetDuelists(MinecraftServer server) {
        ServerLevel wl = WalpurgisDimension.getLevel(server);
        // Offline duelists are skipped, so they are neither moved nor healed.
        for (UUID uid : new UUID[]{challengerId, defenderId}) {
            if (uid == null) continue;
            ServerPlayer sp = server.getPlayerList().getPlayer(uid);
            if (sp == null) continue;
            // Health is restored even when the Walpurgis level is missing and no teleport happens.
            if (wl != null) sp.teleportTo(wl, 0.5, LOBBY_Y, 0.5, 0f, 0f);
            sp.setHealth(sp.getMaxHealth());
        }
    }

    private static void broadcast(MinecraftServer server, String message) {
        // false sends to chat rather than the action bar, to every online player in every
        // dimension.
        server.getPlayerList().broadcastSystemMessage(Component.literal(message), false);
    }

    /**
     * Also drops any pending fall and marks the data dirty so the IDLE state is saved.
     */
    private void reset() {
        state          = DuelState.IDLE;
        motionId    = null;
        challengerId   = null;
        defenderId     = null;
        acceptDeadline = 0L;
        duelEnd        = 0L;
        pendingPlayerId = null;
        setDirty();
    }

    // ── Queries ───────────────────────────────────────────────────────────────

    public DuelState getState()    { return state; }
    public UUID getChallengerId()  { return challengerId; }
    public UUID getDefenderId()    { return defenderId; }
    public UUID getMotionId()   { return motionId; }
    public long getAcceptDeadline(){ return acceptDeadline; }
}
