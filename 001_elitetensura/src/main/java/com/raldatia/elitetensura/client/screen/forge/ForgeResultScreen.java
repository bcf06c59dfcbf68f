package com.raldatia.elitetensura.client.screen.forge;

import com.raldatia.elitetensura.client.screen.PixelButton;
import com.raldatia.elitetensura.client.screen.PixelTheme;
import com.raldatia.elitetensura.forge.ForgedItemData;
import com.raldatia.elitetensura.forge.data.QualityRank;
import com.raldatia.elitetensura.network.packet.s2c.CraftResultPacket;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Result summary after a craft — shows the quality rank, the output item,
 * its score, the XP gained and any mastery level-up.
 */
public class ForgeResultScreen extends Screen {

    private static final int PANEL_W = 260, PANEL_H = 150;
    private static final int HEADER_H = 16;

    private final CraftResultPacket result;
    private final QualityRank rank;

    /** Fully opaque panel border, derived from the rank's color. */
    private final int borderColor;
    /** Brighter tone of the same hue, used as the second speckle color. */
    private final int glowColor;

    private int left, top;
    private int ticks = 0;

    public ForgeResultScreen(CraftResultPacket result) {
        super(Component.translatable("elitetensura.screen.forge.result_title"));
        this.result = result;
        // The crafted stack carries its own quality rank.
        QualityRank fromStack = ForgedItemData.getQualityRank(result.getStack());
        // A stack with no rank is shown as COMMON.
        this.rank = fromStack != null ? fromStack : QualityRank.COMMON;
        // A formatting without a color gives null here, and white is used in its place.
        Integer rgb = rank.getColor().getColor();
        // The alpha is ORed in so the border is fully opaque whatever the packed RGB holds.
        this.borderColor = 0xFF000000 | (rgb != null ? rgb : 0xFFFFFF);
        // This is a 1.35× brighter tone of the border, used as the second speckle color.
        this.glowColor = PixelTheme.scaleBrightness(this.borderColor, 1.35f);
    }

    @Override
    protected void init() {
        this.left = (this.width - PANEL_W) / 2;
        this.top = (this.height - PANEL_H) / 2;

        addRenderableWidget(PixelButton.pixelBuilder(
                Component.translatable("elitetensura.screen.forge.close"),
                b -> this.onClose())
            .bounds(this.left + PANEL_W / 2 - 30, this.top + PANEL_H - 26, 60, 20).build());
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void tick() {
        super.tick();
        this.ticks += 1;
    }

    /** Intentionally empty so NeoForge doesn't run the vanilla blur during {@code render}. */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, -1442840576);
        PixelTheme.drawFramedPanel(graphics, this.left, this.top, PANEL_W, PANEL_H, HEADER_H, this.borderColor);

        // Rank-colored inner speckles (same style as the rest of the forge UI).
        PixelTheme.drawSpeckles(graphics, this.left + 4, this.top + HEADER_H + 4,
            PANEL_W - 8, PANEL_H - HEADER_H - 8, this.ticks, this.borderColor, this.glowColor, 7);

        // Title — the rank name in the rank's own color.
        graphics.drawCenteredString(this.font, Component.translatable(this.rank.translationKey())
            .withStyle(this.rank.getColor()), this.width / 2, this.top + 5, 0xFFFFFF);

        // The icon is 32 px wide (16 px scaled ×2), so subtracting 16 centres it. The inset frame
        // adds 4 px on every side.
        int itemX = this.width / 2 - 16, itemY = this.top + 30;
        PixelTheme.drawInsetPanel(graphics, itemX - 4, itemY - 4, 40, 40, -15330528);
        // The 2× scale is pushed and popped around the item alone, so the text drawn after it
        // stays at normal size.
        graphics.pose().pushPose();
        graphics.pose().translate(itemX, itemY, 0);
        graphics.pose().scale(2, 2, 1);
        graphics.renderItem(this.result.getStack(), 0, 0);
        graphics.pose().popPose();
        graphics.drawCenteredString(this.font, this.result.getStack().getHoverName(),
            this.width / 2, this.top + 76, 0xFFFFFF);

        graphics.drawCenteredString(this.font,
            Component.translatable("elitetensura.screen.forge.score",
                String.format(Locale.ROOT, "%.1f", this.result.getScore())),
            this.width / 2, this.top + 90, 0xAAAAAA);
        graphics.drawCenteredString(this.font,
            Component.translatable("elitetensura.screen.forge.xp_gained",
                String.format(Locale.ROOT, "%.0f", this.result.getXp())),
            this.width / 2, this.top + 102, 0x55FF55);
        // A negative mastery means no level-up happened, and the line is left out.
        if (this.result.getMastery() >= 0) {
            graphics.drawCenteredString(this.font,
                Component.translatable("elitetensura.forge.msg.mastery_up", this.result.getMastery()),
                this.width / 2, this.top + 114, -29696);
        }

        // Full item tooltip when hovering the enlarged item icon.
        if (mouseX >= itemX && mouseX <= itemX + 32 && mouseY >= itemY && mouseY <= itemY + 32) {
            graphics.renderTooltip(this.font, this.result.getStack(), mouseX, mouseY);
        }

        super.render(graphics, mouseX, mouseY, partialTick);
    }
}
