// Stand-in for Tensura's SimpleScreen: a screen template with a background.
package io.github.manasmods.tensura.client.screen.templates;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SimpleScreen extends Screen {
    protected int imageWidth;
    protected int imageHeight;
    protected int guiLeft;
    protected int guiTop;

    protected SimpleScreen(Component title) {
        this(title, 256, 256);
    }

    protected SimpleScreen(Component title, int imageWidth, int imageHeight) {
        super(title);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /** Draws the background (its blur does nothing here), then the widgets. */
    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }
}
