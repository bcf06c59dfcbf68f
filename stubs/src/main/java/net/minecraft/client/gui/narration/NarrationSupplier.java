// Stand-in for Minecraft's NarrationSupplier: fills narration output (unused, narration is off).
package net.minecraft.client.gui.narration;

public interface NarrationSupplier {
}
