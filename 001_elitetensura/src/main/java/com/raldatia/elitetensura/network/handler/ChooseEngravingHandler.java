package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.forge.engraving.EngravingRules;
import com.raldatia.elitetensura.network.packet.c2s.ChooseEngravingPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenEngravePickerPacket;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
* Hephaestus legendary-engraving window.
*
* <p>A 60-second window during which the player may choose one enchantment
* from the filtered engraving picker. This class owns the pending-window state
* and validates the player's selection when {@link ChooseEngravingPacket} is
* received.</p>
*
* <p><strong>Anti-cheat:</strong> the player must have an active window and
* the chosen enchantment must be in the candidate set
* ({@link EngravingRules#findApplicableEnchantments(ServerPlayer, ItemStack)}). On
* success the enchant is applied server-side at level 1 and an action-bar
* notification is sent via {@link ServerPlayer#displayClientMessage}.</p>
*/
public final class ChooseEngravingHandler {

    /**
     * 1200 ticks at 20 ticks per second is 60 seconds.
     */
    private static final long ENGRAVE_WINDOW_TICKS = 1200L; // 60 seconds

    private ChooseEngravingHandler() {}

    // ------------------------------------------------------------------
    // Pending-window state (in-memory)
    // ------------------------------------------------------------------

    private static final java.util.Map<java.util.UUID, Long> pendingEngravings
            = new java.util.HashMap<>();

    /**
     * Grant the player a 60-second engraving window.
     */
    public static void grantWindow(ServerPlayer player) {
        // Stores the absolute expiry tick, not a duration: a grant at tick 5000 stays valid
        // through tick 6200. A second grant replaces the first.
        pendingEngravings.put(player.getUUID(),
                player.serverLevel().getGameTime() + ENGRAVE_WINDOW_TICKS);
    }

    /** Removes the player's window; true iff it existed and had not yet expired. */
    private static boolean consumeWindow(ServerPlayer player) {
        // Removing before the time check means every attempt uses up the window, expired or not:
        // one choice per grant.
        Long expiry = pendingEngravings.remove(player.getUUID());
        // Expiry is inclusive, so a choice made exactly at the expiry tick still counts.
        return expiry != null && player.serverLevel().getGameTime() <= expiry;
    }

    /** Drops the window state of one player. */
    public static void forget(java.util.UUID uuid) {
        // Otherwise entries leave the map only through consumeWindow, so an unused window stays
        // until this or clearAll.
        pendingEngravings.remove(uuid);
    }

    /** Drop every open window. */
    public static void clearAll() {
        pendingEngravings.clear();
    }

    // ------------------------------------------------------------------
    // Helpers used by both server resolution and the picker packet builder
    // ------------------------------------------------------------------

    /** Returns the candidate enchantment list for a given (player, item). */
    public static java.util.List<net.minecraft.core.Holder<net.minecraft.world.item.enchantment.Enchantment>>
    getEngravable(ServerPlayer player, ItemStack stack) {
        return EngravingRules.findApplicableEnchantments(player, stack);
    }

    /** Number of engraving slots still available on this stack. */
    public static int getEngravingCost(ItemStack stack) {
        return EngravingRules.getAvailableEngravingSlots(stack);
    }

    /**
     * Builds the {@link OpenEngravePickerPacket} for the given stack. The
     * entry list is empty when no candidates exist.
     */
    public static OpenEngravePickerPacket createPickerPacket(ServerPlayer player, ItemStack stack) {
        java.util.List<OpenEngravePickerPacket.Entry> entries = new java.util.ArrayList<>();
        for (var h : getEngravable(player, stack)) {
            // A holder without a key gets no usable id. handle only matches keyed holders, so that
            // entry can never be chosen.
            String id = h.unwrapKey().map(k -> k.location().toString()).orElse("");
            entries.add(new OpenEngravePickerPacket.Entry(
                    id,
                    h.value().description().getString(),
                    h.value().getMaxLevel()));
        }
        // The slot count is sent with the list, so it is carried even when the list is empty.
        return new OpenEngravePickerPacket(entries, getEngravingCost(stack));
    }

    /** Server-side resolver: validate + apply the engraving. */
    public static void handle(ChooseEngravingPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;

            ResourceLocation targetId;
            try {
                // The id is parsed before the window check, so a malformed id returns early and
                // leaves the window open.
                targetId = ResourceLocation.parse(packet.enchantmentId());
            } catch (Exception ex) {
                return; // malformed id — drop the packet
            }

            // From here on the window is spent, even if the choice below is rejected.
            if (!consumeWindow(player)) return; // no open window — silently ignore

            // Candidates are worked out again for whatever is in the main hand now, not taken from
            // the picker that was sent.
            ItemStack held = player.getMainHandItem();
            java.util.Optional<net.minecraft.core.Holder<net.minecraft.world.item.enchantment.Enchantment>> match =
                    getEngravable(player, held).stream()
                            .filter(h -> h.unwrapKey()
                                    .map(k -> k.location().equals(targetId))
                                    .orElse(false))
                            .findFirst();

            // The window is already consumed at this point, so after this red message the player
            // cannot retry.
            if (match.isEmpty()) {
                player.displayClientMessage(
                        Component.translatable("elitetensura.hephaestus.engrave_illegal")
                                .withStyle(ChatFormatting.RED),
                        true);
                return;
            }

            // Apply at level 1.
            held.enchant(match.get(), 1);
            // true sends the message to the action bar instead of chat.
            player.displayClientMessage(
                    Component.translatable("elitetensura.hephaestus.engraved",
                            match.get().value().description()),
                    true);
        });
    }
}
