package com.raldatia.elitetensura.client.nameplate;

import com.raldatia.elitetensura.client.screen.codex.TitlesTab;
import com.raldatia.elitetensura.title.rarity.TitleRarity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

/**
 * Client-side cache mapping a player's UUID to their currently-selected
 * showcase title (as a styled {@link Component}).
 *
 * <p>Cleared on disconnect.</p>
 */
@EventBusSubscriber(modid = "elitetensura", value = Dist.CLIENT)
public final class ClientTitleShowcase {

    private ClientTitleShowcase() {}

    /**
     * ConcurrentHashMap rejects null keys and values, so playerId must not be null.
     */
    private static final Map<UUID, Component> titles = new ConcurrentHashMap<>();

    public static void setTitle(UUID playerId, String titleId, String rarity) {
        // A null or empty id removes the entry, so no bare glyph is ever stored.
        if (titleId == null || titleId.isEmpty()) {
            titles.remove(playerId);
            return;
        }
        TitleRarity r = TitleRarity.parse(rarity);
        // Prepend a small icon glyph and style by rarity.
        Component text = Component.literal("\u2726 " + titleId)
                .withStyle(r.getStyle());
        titles.put(playerId, text);
    }

    @Nullable
    public static Component getTitle(UUID playerId) {
        // Null when the player has no title or after a logout.
        return titles.get(playerId);
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Cleared so titles from one server don't carry over to the next.
        titles.clear();
        // Also reset the Titles tab state to its defaults.
        TitlesTab.State.titles = null;
        TitlesTab.State.showcaseMode = "AUTO";
        TitlesTab.State.pinnedTitleId = "";
        TitlesTab.State.autoTitleId = "";
        TitlesTab.State.slotsUsed = 0;
        // The default capacity is one slot, not zero.
        TitlesTab.State.slotCapacity = 1;
    }
}
