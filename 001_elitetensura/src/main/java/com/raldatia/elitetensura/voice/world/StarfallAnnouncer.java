/*
 * Turns each stage of a starfall into one message and sends it out: the warning before the fall,
 * the impact, and the crumbling of the remains. Every stage posts to the STARFALL chronicle feed
 * first. The warning and the impact then check the Starfall config for voice and Discord. Only the
 * impact adds a gold chat line, which goes to every player whatever the config says.
 */
package com.raldatia.elitetensura.voice.world;

import com.raldatia.elitetensura.chronicle.ChronicleFeedManager;
import com.raldatia.elitetensura.chronicle.ChronicleFeedType;
import com.raldatia.elitetensura.configs.ETCalamityConfig;
import com.raldatia.elitetensura.discord.DiscordManager;
import com.raldatia.elitetensura.events.starfall.StarfallManager;
import com.raldatia.elitetensura.voice.VoiceManager;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

/**
 * Announcements for the Starfall event, gated by {@link ETCalamityConfig.Starfall}.
 * The chronicle feed line is always written; voice and Discord follow the config.
 */
public final class StarfallAnnouncer {

    private StarfallAnnouncer() {}

    /**
     * Looked up through StarfallManager at each check instead of being kept in a field.
     */
    private static ETCalamityConfig.Starfall getStarfallConfig() {
        return StarfallManager.getStarfallConfig();
    }

    /** Announces an upcoming fall and the direction it will land in. */
    public static void announceStarfall(MinecraftServer server, String direction, String relation) {
        // relation goes before "the world's heart": with relation "beyond" and direction "east",
        // the text ends "fall beyond the world's heart, to the east."
        String msg = "A star loosens from the heavens. It will fall " + relation
                + " the world's heart, to the " + direction + ".";
        ChronicleFeedManager.post(server, ChronicleFeedType.STARFALL, msg);
        if (getStarfallConfig().announceVoice)
            VoiceManager.broadcastAnnouncement(server, "Notice.", msg);
        if (getStarfallConfig().announceDiscord)
            DiscordManager.worldEvent("Starfall", msg);
    }

    /**
     * oreCount appears only in the Discord text; the feed, chat and voice lines name just the
     * coordinates.
     */
    public static void announceImpact(MinecraftServer server, int x, int y, int z, int oreCount) {
        String msg = "A star has fallen at " + x + ", " + y + ", " + z + ". Its iron cools in the open.";
        ChronicleFeedManager.post(server, ChronicleFeedType.STARFALL, msg);
        // Live chat line in gold
        server.getPlayerList().broadcastSystemMessage(
                Component.literal(msg).withStyle(ChatFormatting.GOLD), false);
        if (getStarfallConfig().announceVoice)
            VoiceManager.broadcastWarning(server, "Warning.", msg);
        if (getStarfallConfig().announceDiscord)
            DiscordManager.worldEvent("Starfall", "**Impact** at " + x + ", " + y + ", " + z
                    + " \u2014 " + oreCount + " Starfall Ore.");
    }

    public static void announceRemains(MinecraftServer server) {
        ChronicleFeedManager.post(server, ChronicleFeedType.STARFALL,
                "The fallen star's remains have crumbled to nothing.");
    }
}
