package com.raldatia.elitetensura.voice.world;

import com.raldatia.elitetensura.api.util.FormatUtil;
import com.raldatia.elitetensura.chronicle.ChronicleFeedManager;
import com.raldatia.elitetensura.chronicle.ChronicleFeedType;
import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.raldatia.elitetensura.discord.DiscordManager;
import com.raldatia.elitetensura.ledger.WorldLedgerCounter;
import com.raldatia.elitetensura.ledger.WorldLedgerManager;
import com.raldatia.elitetensura.voice.VoiceManager;

import net.minecraft.server.MinecraftServer;

/**
 * Announces when a world ledger counter reaches a new tier. Always writes a
 * chronicle feed line and, as the {@link ETMiscConfig.WorldLedger} config allows,
 * plays a voice clip (Chronicle category) and posts to Discord.
 */
public final class WorldLedgerAnnouncer {

    private WorldLedgerAnnouncer() {}

    /** Posts a "the world has recorded …" line. {@code tierIndex} is 0-based; it is shown as a 1-based roman numeral. */
    public static void announceLedger(MinecraftServer server, WorldLedgerCounter counter, int tierIndex, long total) {
        // Groups digits with the default locale's separator, e.g. 1234567 becomes "1,234,567"
        // under an English locale.
        String formatted = String.format("%,d", total);
        // 0-based index to 1-based tier: tierIndex 2 is passed as 3.
        String roman = FormatUtil.roman(tierIndex + 1);
        String msg = "The world has recorded " + formatted + " " + counter.getStatKey()
                + ". Ledger tier " + roman + " is written.";
        // The feed line is written regardless of the voice setting
        ChronicleFeedManager.post(server, ChronicleFeedType.LEDGER, msg);
        // Read only after the feed post, so the feed line never depends on this config.
        ETMiscConfig.WorldLedger w = WorldLedgerManager.getConfig();
        if (w.announceVoice) {
            VoiceManager.broadcastAnnouncement(server, "Chronicle.", msg);
        }
        if (w.announceDiscord) {
            // Reuses the same grouped total and numeral as the feed line.
            DiscordManager.worldEvent("World Ledger",
                    "**" + formatted + "** " + counter.getStatKey() + " \u2014 tier " + roman + ".");
        }
    }
}
