// Stand-in for Brigadier's IntegerArgumentType: a int argument bounded by a minimum and maximum.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Brigadier's IntegerArgumentType is equal to another with the same bounds, but this stub keeps
 * Object identity equality.
 */
public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum;
    private final int maximum;

    private IntegerArgumentType(int minimum, int maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static IntegerArgumentType integer() {
        return integer(Integer.MIN_VALUE);
    }

    public static IntegerArgumentType integer(int min) {
        return integer(min, Integer.MAX_VALUE);
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    public int getMinimum() {
        return minimum;
    }

    public int getMaximum() {
        return maximum;
    }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        int result = reader.readInt();
        if (result < minimum) {
            throw RangeCheck.tooLow(reader, start, "Integer", result, minimum);
        }
        if (result > maximum) {
            throw RangeCheck.tooHigh(reader, start, "Integer", result, maximum);
        }
        return result;
    }

    @Override
    public String toString() {
        // Always prints both bounds, while Brigadier's toString leaves out bounds still at their
        // defaults.
        return "integer(" + minimum + ", " + maximum + ")";
    }
}
