// Stand-in for Tensura's MainScreen: the main ability screen.
package io.github.manasmods.tensura.client.screen;

import io.github.manasmods.tensura.client.screen.templates.SimpleScreen;
import net.minecraft.network.chat.Component;

public class MainScreen extends SimpleScreen {
    public MainScreen() {
        super(Component.literal("Tensura"));
    }

    /** Centres the menu in the window. */
    @Override
    protected void init() {
        guiLeft = (width - imageWidth) / 2;
        guiTop = (height - imageHeight) / 2;
    }
}
