// Stand-in for FTB Teams' IntProperty: an int clamped to a range.
package dev.ftb.mods.ftbteams.api.property;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class IntProperty extends TeamProperty<Integer> {
    public final int minValue;
    public final int maxValue;

    public IntProperty(ResourceLocation id, int defaultValue, int minValue, int maxValue) {
        super(id, defaultValue);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public IntProperty(ResourceLocation id, int defaultValue) {
        this(id, defaultValue, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public Optional<Integer> fromString(String string) {
        try {
            return Optional.of(Math.clamp(Long.parseLong(string.trim()), minValue, maxValue));
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }
}
