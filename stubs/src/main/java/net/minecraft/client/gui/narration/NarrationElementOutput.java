// Stand-in for Minecraft's NarrationElementOutput: receives narration text (ignored).
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

public interface NarrationElementOutput {
    default void add(NarratedElementType type, Component text) {
    }

    enum NarratedElementType {
        TITLE, POSITION, HINT, USAGE
    }
}
