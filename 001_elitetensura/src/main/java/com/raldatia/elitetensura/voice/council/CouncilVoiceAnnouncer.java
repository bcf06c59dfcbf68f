package com.raldatia.elitetensura.voice.council;

import com.raldatia.elitetensura.chronicle.ChronicleFeedManager;
import com.raldatia.elitetensura.chronicle.ChronicleFeedType;
import com.raldatia.elitetensura.voice.world.WorldEventAnnouncer;

import net.minecraft.server.MinecraftServer;

/**
 * Translates the Walpurgis Banquet's lifecycle events into Voice of the World
 * announcements and Chronicle Feed entries.
 *
 * <h3>Announcement tiers</h3>
 * <ul>
 *   <li>{@link #announceBanquet} — a banquet has been convened.</li>
 *   <li>{@link #announceMotion} — a motion has been resolved; written to both the Chronicle
 *       Feed and the VoW. Announces whether the motion passed and whether by Combat Clause.</li>
 *   <li>{@link #announceDissolved} — a banquet has ended.</li>
 * </ul>
 */
public final class CouncilVoiceAnnouncer {

    /**
     * Every banquet announcement goes out under this one source name.
     */
    private static final String sourceName = "Walpurgis.";

    private CouncilVoiceAnnouncer() {}

    // ------------------------------------------------------------------
    // Banquet lifecycle
    // ------------------------------------------------------------------

    /**
     * Announces that a Walpurgis Banquet has been convened.
     *
     * @param server     the active server.
     * @param convenerCount number of Demon Lords who called the banquet.
     */
    public static void announceBanquet(MinecraftServer server, int convenerCount) {
        // The count is inserted unchanged. For example, 3 yields "The banquet has been convened by
        // 3 Demon Lords. Motions are open."
        String message = "The banquet has been convened by " + convenerCount + " Demon Lords. Motions are open.";
        WorldEventAnnouncer.announceWorldEvent(server, sourceName, message);
    }

    /**
     * Announces the resolution of a motion to the Chronicle Feed and the World Voice.
     *
     * @param server          the active server.
     * @param motionTitle     the title of the resolved motion.
     * @param passed          {@code true} if the motion passed, {@code false} if it failed.
     * @param byCombatClause  {@code true} if the result was decided by the Combat Clause.
     */
    public static void announceMotion(
            MinecraftServer server,
            String motionTitle,
            boolean passed,
            boolean byCombatClause) {

        String result = passed ? "PASSED" : "FAILED";
        String clause = byCombatClause ? " by Combat Clause." : ".";
        // Example: title "Tax", passed, by combat gives "Motion [Tax] has PASSED by Combat
        // Clause.". Failed without combat gives "Motion [Tax] has FAILED.". The same text goes to
        // both the Chronicle Feed and the World Voice, in that order.
        String message = "Motion [" + motionTitle + "] has " + result + clause;

        // Write to Chronicle Feed.
        ChronicleFeedManager.post(
                server,
                ChronicleFeedType.WALPURGIS,
                message
        );

        // Also broadcast to the World Voice.
        WorldEventAnnouncer.announceWorldEvent(server, sourceName, message);
    }

    /**
     * Announces that a Walpurgis Banquet has been dissolved.
     *
     * @param server the active server.
     * @param reason reason appended to the announcement.
     */
    public static void announceDissolved(MinecraftServer server, String reason) {
        // The reason follows the fixed sentence after one space. For example, "Quorum lost." gives
        // "The banquet is dissolved. Quorum lost.".
        String message = "The banquet is dissolved. " + reason;
        WorldEventAnnouncer.announceWorldEvent(server, sourceName, message);
    }
}
