// Stand-in for Brigadier's FloatArgumentType: a float argument bounded by a minimum and maximum.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Brigadier's FloatArgumentType is equal to another with the same bounds, but this stub keeps
 * Object identity equality.
 */
public class FloatArgumentType implements ArgumentType<Float> {
    private final float minimum;
    private final float maximum;

    private FloatArgumentType(float minimum, float maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static FloatArgumentType floatArg() {
        return floatArg(-Float.MAX_VALUE);
    }

    public static FloatArgumentType floatArg(float min) {
        return floatArg(min, Float.MAX_VALUE);
    }

    public static FloatArgumentType floatArg(float min, float max) {
        return new FloatArgumentType(min, max);
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }

    public float getMinimum() {
        return minimum;
    }

    public float getMaximum() {
        return maximum;
    }

    @Override
    public Float parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        float result = reader.readFloat();
        if (result < minimum) {
            throw RangeCheck.tooLow(reader, start, "Float", result, minimum);
        }
        if (result > maximum) {
            throw RangeCheck.tooHigh(reader, start, "Float", result, maximum);
        }
        return result;
    }

    @Override
    public String toString() {
        // Always prints both bounds, while Brigadier's toString leaves out bounds still at their
        // defaults.
        return "floatArg(" + minimum + ", " + maximum + ")";
    }
}
