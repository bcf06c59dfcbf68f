package com.raldatia.elitetensura.client.party;

import com.raldatia.elitetensura.network.packet.s2c.PartyRosterPacket;

import java.util.Objects;
import java.util.UUID;

import lombok.Getter;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Holds the freshest {@link PartyRosterPacket} received this session.
 *
 * <p>Updated whenever a roster packet arrives. The roster expires once it is older than
 * three times the packet's stale threshold. Also tracks the current announcement banner and any
 * pending invite.
 */
@EventBusSubscriber(modid = "elitetensura", value = Dist.CLIENT)
public final class PartyClientState {
    /**
     * The roster is stored as null when there is no party, so getRoster and the version bump treat
     * "no party" and "expired" the same way.
     */
    @Nullable private static PartyRosterPacket roster;
    private static long lastUpdateTick;
    private static int rosterHash;

    private PartyClientState() {}

    /**
     * Stores a newly received roster packet. Also recomputes a content hash so
     * {@link #getVersion()} advances only when the visible roster actually changes.
     */
    public static void onRosterReceived(PartyRosterPacket packet) {
        Minecraft mc = Minecraft.getInstance();
        // Without a level there is no game time to stamp the update with, so the packet is
        // dropped.
        if (mc.level == null) return;
        // A roster with no rows is kept as null, so getRoster reports no party rather than an
        // empty one.
        roster = packet.getRows().isEmpty() ? null : packet;
        lastUpdateTick = mc.level.getGameTime();

        int newHash = computeHash(roster);
        if (newHash != rosterHash) {
            rosterHash = newHash;
            version++;
        }
    }

    private static int computeHash(@Nullable PartyRosterPacket packet) {
        if (packet == null) return 0;
        // Revision is part of the hash, so a new revision bumps version even when every row is
        // unchanged.
        int hash = Objects.hash(
                packet.getPartyId(),
                packet.getPartyName(),
                packet.getLeaderId(),
                packet.getLeaderName(),
                packet.getRevision()
        );
        for (PartyRosterPacket.Row row : packet.getRows()) {
            // Rows are folded in order, so a reordering alone counts as a change.
            hash = 31 * hash + Objects.hash(row.getName(), row.getStatus());
        }
        // 0 is reserved for "no roster", the value reset on expiry and logout. A real roster that
        // hashes to 0 is mapped to 1 so it still registers as a change.
        return hash == 0 ? 1 : hash;
    }

    /**
     * Returns the current roster, or {@code null} if none has been received or the
     * data has aged past 3× the packet's stale threshold.
     */
    @Nullable
    public static PartyRosterPacket getRoster() {
        if (roster == null) {
            return null;
        }
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return null;
        long elapsed = mc.level.getGameTime() - lastUpdateTick;
        // The roster lives for three stale periods of game time. With staleAfterTicks 20 it is
        // dropped once more than 60 ticks have passed, and the floor of 1 turns a zero or negative
        // threshold into 3 ticks.
        if (elapsed > Math.max(1L, roster.getStaleAfterTicks()) * 3L) {
            // Expiry happens lazily here, so this getter can clear state and bump version.
            roster = null;
            rosterHash = 0;
            version++;
            return null;
        }
        return roster;
    }

    /** Generation counter bumped whenever the roster or announcement may have changed. */
    @Getter
    private static int version;

    @Nullable private static UUID announcerId;

    /** Active announcement text, or {@code null} if none. */
    @Nullable
    private static String announcement;

    /** Wall-clock millis at which the announcement expires. */
    private static long announcementExpiry;

    /**
     * Shows an announcement for the given number of seconds.
     * Passing an empty {@code text} clears the banner.
     */
    public static void showAnnouncement(UUID leaderId, String text, int durationSeconds) {
        announcerId = text.isEmpty() ? null : leaderId;
        announcement = text.isEmpty() ? null : text;
        // The multiply is done in long so large durations don't overflow int milliseconds. An
        // empty text still sets an expiry and bumps version.
        announcementExpiry = System.currentTimeMillis() + (long) durationSeconds * 1000L;
        version++;
    }

    /** Returns the active announcement, or {@code null} if expired/absent. */
    @Nullable
    public static String getAnnouncement() {
        if (announcement == null) return null;
        if (System.currentTimeMillis() > announcementExpiry) {
            announcement = null;
            announcerId = null;
            version++;
            return null;
        }
        return announcement;
    }

    /** UUID of the sender of the current announcement, or {@code null}. */
    @Nullable
    public static UUID getAnnouncerId() {
        // Goes through getAnnouncement so an expired banner also drops its sender.
        return getAnnouncement() == null ? null : announcerId;
    }

    @Nullable private static UUID pendingInviteId;
    @Nullable private static String pendingInviterName;
    /** Wall-clock millis at which the pending invite lapses. */
    private static long pendingInviteExpiry;

    /**
     * Records a pending party invite for {@code ttlSeconds}. The nil UUID, an empty name or a
     * TTL of 0 clear it.
     */
    public static void setPendingInvite(UUID inviterId, String inviterName, int ttlSeconds) {
        boolean clear = inviterId.equals(net.minecraft.Util.NIL_UUID) || inviterName.isEmpty() || ttlSeconds <= 0;
        pendingInviteId = clear ? null : inviterId;
        pendingInviterName = clear ? null : inviterName;
        pendingInviteExpiry = System.currentTimeMillis() + (long) ttlSeconds * 1000L;
        version++;
    }

    /** Name of the player whose invite is pending, or {@code null} if none or lapsed. */
    @Nullable
    public static String pendingInviterName() {
        if (pendingInviterName == null) return null;
        if (System.currentTimeMillis() > pendingInviteExpiry) {
            pendingInviterName = null;
            pendingInviteId = null;
            version++;
            return null;
        }
        return pendingInviterName;
    }

    /** UUID of the pending inviter, or {@code null}. */
    @Nullable
    public static UUID pendingInviteId() {
        return pendingInviterName() == null ? null : pendingInviteId;
    }

    /** Clear state when the player leaves the session so stale data never bleeds into a new session. */
    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        roster = null;
        rosterHash = 0;
        announcement = null;
        announcerId = null;
        pendingInviteId = null;
        pendingInviterName = null;
        version++;
    }
}
