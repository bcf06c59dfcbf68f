// Stand-in for Minecraft's Gui (the in-game HUD): keeps overlay messages, draws nothing.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class Gui {
    private final Minecraft minecraft;
    private Component overlayMessage;
    private Component title;
    private Component subtitle;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * The animate flag is ignored; Minecraft uses it to cycle the message's colour.
     */
    public void setOverlayMessage(Component message, boolean animate) {
        this.overlayMessage = message;
    }

    public void setTitle(Component title) {
        this.title = title;
    }

    public Font getFont() {
        return minecraft.font;
    }
}
