// Stand-in for Minecraft's RangedAttribute: an attribute whose value is clamped to bounds.
package net.minecraft.world.entity.ai.attributes;

public class RangedAttribute extends Attribute {
    private final double minValue;
    private final double maxValue;

    public RangedAttribute(String descriptionId, double defaultValue, double min, double max) {
        super(descriptionId, defaultValue);
        // Unchecked; Minecraft throws when min exceeds max or the default lies outside.
        this.minValue = min;
        this.maxValue = max;
    }

    public double getMinValue() {
        return minValue;
    }

    @Override
    public double sanitizeValue(double value) {
        return Double.isNaN(value) ? minValue : Math.max(minValue, Math.min(maxValue, value));
    }

    @Override
    public RangedAttribute setSyncable(boolean syncable) {
        super.setSyncable(syncable);
        return this;
    }
}
