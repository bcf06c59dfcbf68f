package com.raldatia.elitetensura.handler;

import com.raldatia.elitetensura.forge.ForgedItemData;
import com.raldatia.elitetensura.forge.WeaponLegend;
import com.raldatia.elitetensura.forge.data.QualityRank;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Каждые 100 тиков обновляет имя и строку LEGEND у кованых предметов игрока
 * (items + armor + offhand) по актуальному уровню LEGEND.
 */
@EventBusSubscriber(modid = "elitetensura")
public final class ForgedNameRefreshHandler {

    private ForgedNameRefreshHandler() {}

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Run every 100 ticks (5 seconds).
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Every 100 ticks (5 seconds) rather than every tick, since it scans the whole inventory.
        if (player.tickCount % 100 != 0) return;

        for (ItemStack stack : player.getInventory().items) updateForgedDisplay(stack);
        for (ItemStack stack : player.getInventory().armor) updateForgedDisplay(stack);
        for (ItemStack stack : player.getInventory().offhand) updateForgedDisplay(stack);
    }

    /** Обновляет имя и строку LEGEND одного стека. Идемпотентный. */
    public static void refreshItem(ItemStack stack) {
        updateForgedDisplay(stack);
    }

    private static void updateForgedDisplay(ItemStack stack) {
        // Non-forged stacks, and forged ones without a quality, are never touched.
        if (stack.isEmpty() || !ForgedItemData.isForged(stack)) return;

        // ── The name Component is ONLY re-applied when different from what's already there.
        QualityRank rank = ForgedItemData.getQuality(stack);
        if (rank == null) return;

        boolean legendOn = WeaponLegend.isEnabled();
        int legendXp = ForgedItemData.getLegendXp(stack);
        // With LEGEND disabled the tier is 0. That means no stars, the rank colour, and any LEGEND
        // lore line is removed.
        int legendTier = legendOn ? WeaponLegend.getTier(legendXp) : 0;

        Component base = stack.getItem().getName(stack);
        // Tier 2 gets one star after the name, tier 3 and above two stars.
        String currentStar = legendTier >= 3 ? " ✯✯"
                : (legendTier >= 2 ? " ✯" : "");
        ChatFormatting baseStyle = legendTier >= 3
                ? ChatFormatting.GOLD
                : rank.getColor();

        String expectedName = base.getString() + currentStar;
        Component existing = stack.get(DataComponents.ITEM_NAME);
        // Group the checks: name text AND base colour compared; if either diverges, update the name.
        boolean nameStale = existing == null
                || !existing.getString().equals(expectedName)
                || !baseStyle.equals(existing.getStyle().getColor() != null
                    ? ChatFormatting.getByName(existing.getStyle().getColor().serialize())
                    : null);
        if (nameStale) {
            stack.set(DataComponents.ITEM_NAME, base.copy().append(currentStar).withStyle(baseStyle));
        }

        // ── LEGEND lore line: found by its translation key prefix and replaced when its text differs.
        ItemLore lore = stack.get(DataComponents.LORE);
        // Editable copy; the LORE component is replaced as a whole, never edited in place.
        List<Component> legendList = lore == null ? new ArrayList<>() : new ArrayList<>(lore.lines());
        int legendIdx = -1;
        // Only the first line with a legend key is treated as the LEGEND line.
        for (int i = 0; i < legendList.size(); i++) {
            Component line = legendList.get(i);
            if (line.getContents() instanceof TranslatableContents trans &&
                trans.getKey().startsWith("elitetensura.legend.")) {
                legendIdx = i;
                break;
            }
        }

        // Build the wanted line — or null when no LEGEND mark.
        Component wantedLegendLine = null;
        // Tier 1 is red, tier 2 aqua, tier 3 and above gold. Only tier 3 and above shows boss
        // kills.
        if (legendTier >= 1) {
            String tierKey = switch (legendTier) {
                case 1 -> "elitetensura.legend.blooded";
                case 2 -> "elitetensura.legend.renowned";
                default -> "elitetensura.legend.legendary";
            };
            ChatFormatting tierColor = switch (legendTier) {
                case 1 -> ChatFormatting.RED;
                case 2 -> ChatFormatting.AQUA;
                default -> ChatFormatting.GOLD;
            };
            MutableComponent tierName = Component.translatable(tierKey).withStyle(tierColor);
            if (legendTier >= 3) {
                wantedLegendLine = Component.translatable("elitetensura.legend.lore_boss",
                        tierName, legendXp, ForgedItemData.getBossKills(stack))
                        .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC);
            } else {
                wantedLegendLine = Component.translatable("elitetensura.legend.lore",
                        tierName, legendXp)
                        .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC);
            }
        }

        boolean legendLoreChanged = false;
        if (wantedLegendLine == null) {
            if (legendIdx >= 0) { legendList.remove(legendIdx); legendLoreChanged = true; }
        } else if (legendIdx >= 0) {
            // Compare strings to detect actual changes.
            Component at = legendList.get(legendIdx);
            // Compares resolved text only, so a style-only difference does not rewrite the line.
            if (!at.getString().equals(wantedLegendLine.getString())) {
                legendList.set(legendIdx, wantedLegendLine); legendLoreChanged = true;
            }
        } else {
            // Insert at position 1, right after the first lore line.
            legendList.add(Math.min(1, legendList.size()), wantedLegendLine);
            legendLoreChanged = true;
        }
        // The stack is left untouched when neither change is needed, which keeps repeated calls
        // idempotent.
        if (legendLoreChanged) {
            stack.set(DataComponents.LORE, new ItemLore(legendList));
        }
    }
}
