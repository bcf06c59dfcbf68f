// Stand-in for Tensura's SimpleButton: a textured button with a tooltip.
package io.github.manasmods.tensura.client.screen.widgets;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public class SimpleButton extends Button {
    @Nullable
    private final Component hoverText;

    public SimpleButton(int x, int y, int width, int height, ResourceLocation texture, @Nullable Component message,
                        @Nullable Component tooltip, Button.OnPress onPress) {
        super(x, y, width, height, message == null ? Component.empty() : message, onPress, DEFAULT_NARRATION);
        this.hoverText = tooltip;
    }

    @Nullable
    public Component getHoverText() {
        return hoverText;
    }
}
