package com.raldatia.elitetensura.client.hud;

import com.raldatia.elitetensura.network.packet.s2c.BossContributionPacket;

import net.minecraft.client.Minecraft;

import org.jetbrains.annotations.Nullable;

/**
 * The latest boss-contribution ranking for {@link BossContributionHudOverlay}. The server resends
 * it every intervalTicks while the fight lasts; once no update has come for a few intervals the
 * fight is over and the panel hides.
 */
public final class BossContributionClientState {

    private BossContributionClientState() {}

    /** Updates missed before the snapshot counts as ended. */
    private static final int MISSED_INTERVALS = 3;
    /** Floor on the lifetime, so a short interval cannot make the panel flicker. */
    private static final long MIN_LIFETIME_TICKS = 60L;

    /**
     * A received packet, the game time it arrived, the game time it expires and the local
     * player's row (null when the player has none in it).
     */
    public record Snapshot(BossContributionPacket packet, long receivedTick, long expiresTick,
                           @Nullable BossContributionPacket.Row localRow) {}

    @Nullable
    private static volatile Snapshot current;

    public static void update(BossContributionPacket packet) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;
        long now = mc.level.getGameTime();
        long lifetime = Math.max(MIN_LIFETIME_TICKS, (long) packet.intervalTicks() * MISSED_INTERVALS);
        // The server names the recipient's own row by its profile name.
        String self = mc.player.getGameProfile().getName();
        BossContributionPacket.Row local = null;
        for (BossContributionPacket.Row row : packet.rows()) {
            if (row.name().equals(self)) {
                local = row;
                break;
            }
        }
        current = packet.rows().isEmpty() ? null : new Snapshot(packet, now, now + lifetime, local);
    }

    /** The live snapshot at {@code gameTime}, or null when there is none or it has expired. */
    @Nullable
    public static Snapshot getSnapshot(long gameTime) {
        Snapshot s = current;
        if (s == null) return null;
        // A clock that went backwards (new world) also ends the snapshot.
        if (gameTime > s.expiresTick() || gameTime < s.receivedTick()) {
            current = null;
            return null;
        }
        return s;
    }
}
