/*
 * Draws the Astral Edge skill panel while the player holds that sword and the HUD is visible.
 * render finds the sword, places the panel from the GEAR_COOLDOWN_HUD anchor and the fixed panel
 * size, and passes the world's game time to drawPanel. drawPanel reads the selected mode and each
 * slot's cooldown end from the stack and draws a name, a bar and a label per slot.
 */
package com.raldatia.elitetensura.client.hud;

import com.raldatia.elitetensura.configs.ETClientHudConfig;
import com.raldatia.elitetensura.items.ability.AstralEdgeSwordItem;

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
 * Astral Edge HUD。布局与 {@link VoidEdgeHudOverlay} 一致
 * （深色背景 + 顶部金色边框 + 每行左侧技能名 + 细条 + 右侧 READY/冷却秒数）。
 * 位置由 {@link ETClientHudConfig} 的 ASTRAL_EDGE_HUD 锚点决定。
 */
public class AstralEdgeHudOverlay implements LayeredDraw.Layer {

    /**
     * The anchor is given this size. The height fits 4 px of top padding plus three 15 px rows,
     * and the last bar ends 45 px down.
     */
    public static final int width = 94;
    public static final int height = 52;
    private static final int rowHeight = 15;
    /** 金色边框 */
    private static final int borderColor = 0xFFFFD966;

    @Override
    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        // Nothing is drawn with no local player, with the GUI hidden, or while any screen is open.
        if (player == null || mc.options.hideGui || mc.screen != null) return;
        ItemStack sword = findEdgeSword(player);
        if (sword == null) return;

        ETClientHudConfig.Anchor anchor = ETClientHudConfig.get().GEAR_COOLDOWN_HUD;
        int x = anchor.resolveX(graphics.guiWidth(), width);
        int y = anchor.resolveY(graphics.guiHeight(), height);
        // Game time is the clock that drawPanel compares each stored cooldown end against.
        drawPanel(graphics, mc.font, x, y, sword, player.level().getGameTime());
    }

    /**
     * 公开的渲染辅助。stack 可空，此时绘制占位（选中第一技、全部就绪）。
     */
    public static void drawPanel(GuiGraphics graphics, Font font, int x, int y, @Nullable ItemStack stack, long now) {
        // With a null stack, slot 1 is selected and remaining stays 0 with progress 1, so every
        // row shows READY with a full bar.
        int selectedSlot = stack == null ? 1 : AstralEdgeSwordItem.getMode(stack);
        graphics.fill(x, y, x + width, y + height, 0xA0000000);
        graphics.fill(x, y, x + width, y + 1, borderColor);
        for (int slot = 1; slot <= 3; slot = slot + 1) {
            int ry = y + 4 + (slot - 1) * rowHeight;
            long remaining = 0L;
            float progress = 1F;
            if (stack != null) {
                long ready = AstralEdgeSwordItem.getCooldownEnd(stack, slot);
                // The duration is floored at 1, so the division below can never divide by zero.
                int total = Math.max(1, AstralEdgeSwordItem.getCooldownDuration(slot));
                remaining = Math.max(0L, ready - now);
                // For example, a duration of 100 with 25 ticks left gives a progress of 0.75 and a
                // bar of (int)(79 * 0.75) = 59 px. An end that has already passed clamps remaining
                // to 0.
                progress = Mth.clamp(1F - (float) remaining / total, 0F, 1F);
            }
            boolean selected = slot == selectedSlot;
            int cname = selected ? 0xFFFFEFC2 : 0xFF8A8A8A;
            if (selected) {
                graphics.drawString(font, Component.literal("▶"), x + 2, ry, 0xFFFFC83D);
            }
            graphics.drawString(font, Component.translatable(AstralEdgeSwordItem.getModeName(slot)), x + 11, ry, cname);
            int barX = x + 11; int barY = ry + 9; int barW = 79;
            graphics.fill(barX, barY, barX + barW, barY + 2, 0xFF1A1A1A);
            int fillW = (int) (barW * progress);
            int fill = remaining <= 0L ? 0xFFE6B92E : 0xFF665C44;
            // The fill is skipped at the start of a cooldown, when the filled width is 0.
            if (fillW > 0) graphics.fill(barX, barY, barX + fillW, barY + 2, fill);
            // Ticks are shown as seconds at 20 per second, so 50 ticks reads 2.5s.
            String text = remaining <= 0L ? "READY" : String.format("%.1fs", remaining / 20.0F);
            int tw = font.width(text);
            graphics.drawString(font, Component.literal(text), x + width - tw - 3, ry,
                    remaining <= 0L ? 0xFF9AFF9A : 0xFFBBBBBB);
        }
    }

    /**
     * The main hand wins when both hands hold the sword. Returns null when neither hand does.
     */
    private static ItemStack findEdgeSword(Player player) {
        ItemStack main = player.getMainHandItem();
        if (main.getItem() instanceof AstralEdgeSwordItem) return main;
        ItemStack off = player.getOffhandItem();
        if (off.getItem() instanceof AstralEdgeSwordItem) return off;
        return null;
    }
}
