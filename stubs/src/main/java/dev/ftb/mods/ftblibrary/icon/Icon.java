// Stand-in for FTB Library's Icon: something drawable (drawing does nothing).
package dev.ftb.mods.ftblibrary.icon;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class Icon {
    private static final Icon EMPTY = new Icon(null);
    protected final ResourceLocation texture;

    protected Icon(ResourceLocation texture) {
        this.texture = texture;
    }

    public static Icon empty() {
        return EMPTY;
    }

    public static Icon getIcon(ResourceLocation id) {
        return new Icon(id);
    }

    public static Icon getIcon(String id) {
        return new Icon(ResourceLocation.parse(id));
    }

    public boolean isEmpty() {
        return texture == null;
    }

    /**
     * Gives back this icon untinted here, whereas FTB Library applies the colour.
     */
    public Icon withColor(Color4I color) {
        return this;
    }

    public void draw(GuiGraphics graphics, int x, int y, int w, int h) {
    }
}
