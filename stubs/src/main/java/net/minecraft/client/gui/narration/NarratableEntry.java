// Stand-in for Minecraft's NarratableEntry: an element the narrator could read (narration is off).
package net.minecraft.client.gui.narration;

public interface NarratableEntry extends NarrationSupplier {

    default boolean isActive() {
        return true;
    }

    enum NarrationPriority {
        NONE, HOVERED, FOCUSED
    }
}
