/*
 * Shows a Void Edge panel with three rows, one per skill slot, whenever the sword is in either
 * hand and no screen is open. render positions the panel with the GEAR_COOLDOWN_HUD anchor and
 * passes the current game time to drawPanel. drawPanel turns each slot's stored cooldown end into
 * remaining ticks, a progress bar and a READY or seconds label, and highlights the selected mode.
 */
package com.raldatia.elitetensura.client.hud;

import com.raldatia.elitetensura.configs.ETClientHudConfig;
import com.raldatia.elitetensura.items.ability.VoidEdgeSwordItem;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Void Edge HUD：三个技能的当前状态。
 * 从 {@link ETClientHudConfig} 读锚点。
 */
public class VoidEdgeHudOverlay implements LayeredDraw.Layer {

    /**
     * The anchor uses this size to place the panel. Rows sit at y+4, y+19 and y+34, and each 79 px
     * bar starting at x+11 leaves a 4 px right margin.
     */
    public static final int width = 94;
    public static final int height = 52;
    private static final int rowHeight = 15;
    /** 紫罗兰色边框 */
    private static final int borderColor = 0xFF8A2BE2;

    @Override
    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        // The panel is only drawn during normal play: a player exists, the GUI is shown and no
        // screen is open.
        if (player == null || mc.options.hideGui || mc.screen != null) return;
        ItemStack sword = findEdgeSword(player);
        if (sword == null) return;

        ETClientHudConfig.Anchor anchor = ETClientHudConfig.get().GEAR_COOLDOWN_HUD;
        int x = anchor.resolveX(graphics.guiWidth(), width);
        int y = anchor.resolveY(graphics.guiHeight(), height);
        drawPanel(graphics, mc.font, x, y, sword, player.level().getGameTime());
    }

    /**
     * 公开的渲染辅助。stack 可以为 null，此时绘制占位（选中第一技、全部就绪）。
     */
    public static void drawPanel(GuiGraphics graphics, Font font, int x, int y, @Nullable ItemStack stack, long now) {
        // A null stack draws a placeholder: slot 1 is selected and every row keeps remaining 0 and
        // progress 1.
        int selectedSlot = stack == null ? 1 : VoidEdgeSwordItem.getMode(stack);
        graphics.fill(x, y, x + width, y + height, 0xA0000000);
        graphics.fill(x, y, x + width, y + 1, borderColor);
        for (int slot = 1; slot <= 3; slot = slot + 1) {
            int ry = y + 4 + (slot - 1) * rowHeight;
            long remaining = 0L;
            float progress = 1F;
            if (stack != null) {
                long ready = VoidEdgeSwordItem.getCooldownEnd(stack, slot);
                // The cooldown length comes from getCooldownTicks and is floored at 1, which keeps
                // the ratio below finite.
                int total = Math.max(1, VoidEdgeSwordItem.getCooldownTicks(slot));
                remaining = Math.max(0L, ready - now);
                // For example, 60 total with 30 left gives 0.5, and (int)(79 * 0.5) = 39 px of
                // fill. A negative difference becomes 0, so the row reads READY.
                progress = Mth.clamp(1F - (float) remaining / total, 0F, 1F);
            }
            boolean selected = slot == selectedSlot;
            int cname = selected ? 0xFFE6C8FF : 0xFF8A8A8A;
            if (selected) {
                graphics.drawString(font, Component.literal("▶"), x + 2, ry, 0xFFB14DFF);
            }
            graphics.drawString(font, Component.translatable(VoidEdgeSwordItem.getModeName(slot)), x + 11, ry, cname);
            int barX = x + 11; int barY = ry + 9; int barW = 79;
            graphics.fill(barX, barY, barX + barW, barY + 2, 0xFF1A1A1A);
            int fillW = (int) (barW * progress);
            int fill = remaining <= 0L ? 0xFF9A4DFF : 0xFF555566;
            // No fill is drawn when the computed width is 0.
            if (fillW > 0) graphics.fill(barX, barY, barX + fillW, barY + 2, fill);
            // The remaining ticks are divided by 20 for seconds, so 30 ticks shows 1.5s.
            String text = remaining <= 0L ? "READY" : String.format("%.1fs", remaining / 20.0F);
            int tw = font.width(text);
            graphics.drawString(font, Component.literal(text), x + width - tw - 3, ry,
                    remaining <= 0L ? 0xFF9AFF9A : 0xFFBBBBBB);
        }
    }

    /**
     * Checks the main hand first, then the off hand, and yields null if neither holds a
     * VoidEdgeSwordItem.
     */
    private static ItemStack findEdgeSword(Player player) {
        ItemStack main = player.getMainHandItem();
        if (main.getItem() instanceof VoidEdgeSwordItem) return main;
        ItemStack off = player.getOffhandItem();
        if (off.getItem() instanceof VoidEdgeSwordItem) return off;
        return null;
    }
}
