// Stand-in for Minecraft's LayeredDraw: an ordered list of HUD layers, rendered in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.client.DeltaTracker;

public class LayeredDraw {
    private final List<Layer> layers = new ArrayList<>();

    public LayeredDraw add(Layer layer) {
        layers.add(layer);
        return this;
    }

    public LayeredDraw add(LayeredDraw inner, BooleanSupplier condition) {
        return add((g, d) -> {
            if (condition.getAsBoolean()) {
                inner.render(g, d);
            }
        });
    }

    /**
     * Unlike Minecraft, there is no pose push and no depth step between layers, so later layers
     * get no Z offset.
     */
    public void render(GuiGraphics graphics, DeltaTracker delta) {
        for (Layer layer : layers) {
            layer.render(graphics, delta);
        }
    }

    @FunctionalInterface
    public interface Layer {
        void render(GuiGraphics graphics, DeltaTracker delta);
    }
}
