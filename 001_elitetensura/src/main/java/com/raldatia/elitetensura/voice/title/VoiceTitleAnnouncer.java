/*
 * Announces title acquisitions and evolutions to the player, or to the whole server. Hidden titles
 * produce nothing. Each title's rarity decides the message type and its header, and rarity level 5
 * or higher makes the title name bold. A title is broadcast when either its own announceWorld flag
 * or the global title setting is on and the player has a server; otherwise only the player
 * receives it.
 */
package com.raldatia.elitetensura.voice.title;

import com.raldatia.elitetensura.title.data.TitleData;
import com.raldatia.elitetensura.title.rarity.TitleRarity;
import com.raldatia.elitetensura.voice.VoiceManager;
import com.raldatia.elitetensura.voice.VoiceMessage;
import com.raldatia.elitetensura.voice.VoiceMessageType;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;

/**
 * <p>Routes title acquisitions and evolutions through the VoiceMessage pipeline.
 * Rarity-to-message-type mapping is contained here in one place.
 * All calls delegate to VoiceManager.send() or VoiceManager.broadcast()
 * based on the title's announce_world flag and the global title setting.</p>
 */
public final class VoiceTitleAnnouncer {

    private VoiceTitleAnnouncer() {}

    public static void announceTitleAcquired(ServerPlayer player, TitleData data) {
        // Hidden titles are never announced, not even to their owner.
        if (data.hidden()) return;

        VoiceMessageType type = rarityToMessageType(data.rarity());
        // The header follows the type: "Achievement." for ACHIEVEMENT and "Notice." for everything
        // else.
        String header = type == VoiceMessageType.ACHIEVEMENT ? "Achievement." : "Notice.";

        Component body = buildTitleComponent(data);
        VoiceMessage msg = new VoiceMessage(type, header, body, -1);

        // Either flag is enough to broadcast; with no server the message falls back to a direct
        // send.
        boolean global = data.announceWorld() || VoiceManager.getVoiceSettings().globalTitleAnnouncements;
        if (global && player.server != null) {
            VoiceManager.broadcast(player.server, msg);
        } else {
            VoiceManager.send(player, msg);
        }
    }

    public static void announceTitleEvolved(ServerPlayer player, String oldTitleDisplayName, TitleData newData) {
        // Only the new title's hidden flag is checked; the old title's is not.
        if (newData.hidden()) return;

        VoiceMessageType type = rarityToMessageType(newData.rarity());
        String header = type == VoiceMessageType.ACHIEVEMENT ? "Achievement." : "Notice.";

        // Uses the same level-5 bold threshold as buildTitleComponent, so an evolved title looks
        // the same as one acquired directly.
        boolean isMythic = newData.rarity().getLevel() >= 5;
        // Renders as "Title evolved: Old → New", with the old name grey and the new one in its
        // rarity colour.
        MutableComponent body = Component.empty()
                .append(Component.literal("Title evolved: ").withStyle(ChatFormatting.WHITE))
                .append(Component.literal(oldTitleDisplayName).withStyle(ChatFormatting.GRAY))
                .append(Component.literal(" → ").withStyle(ChatFormatting.WHITE))
                .append(Component.literal(newData.displayName())
                        .withStyle(Style.EMPTY
                                .withColor(newData.rarity().getColor())
                                .withBold(isMythic)));

        VoiceMessage msg = new VoiceMessage(type, header, body, -1);

        boolean global = newData.announceWorld() || VoiceManager.getVoiceSettings().globalTitleAnnouncements;
        if (global && player.server != null) {
            VoiceManager.broadcast(player.server, msg);
        } else {
            VoiceManager.send(player, msg);
        }
    }

    /**
     * Five rarities map to ACHIEVEMENT; every other rarity, including any added later, becomes
     * NOTICE.
     */
    private static VoiceMessageType rarityToMessageType(TitleRarity rarity) {
        return switch (rarity) {
            case LEGENDARY, MYTHIC, UNIQUE, HARDCORE, CURSED ->
                    VoiceMessageType.ACHIEVEMENT;
            default -> VoiceMessageType.NOTICE;
        };
    }

    /**
     * Produces "Title acquired: [Name]", with only the name styled by rarity.
     */
    private static Component buildTitleComponent(TitleData data) {
        ChatFormatting color = data.rarity().getColor();
        boolean bold = data.rarity().getLevel() >= 5;

        MutableComponent display = Component.literal(data.displayName())
                .withStyle(Style.EMPTY.withColor(color).withBold(bold));

        Component body = Component.empty()
                .append(Component.literal("Title acquired: [").withStyle(ChatFormatting.WHITE))
                .append(display)
                .append(Component.literal("]").withStyle(ChatFormatting.WHITE));

        // body is typed as Component, so copy() is needed to get a MutableComponent that can take
        // the dark-red " — HARDCORE" suffix.
        if (data.rarity() == TitleRarity.HARDCORE) {
            body = body.copy().append(
                    Component.literal(" — HARDCORE").withStyle(ChatFormatting.DARK_RED)
            );
        }

        return body;
    }
}
