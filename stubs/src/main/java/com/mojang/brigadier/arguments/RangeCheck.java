// Helper for the numeric argument stand-ins: range errors with Brigadier's wording.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

/**
 * Brigadier uses shared built-in range exception types, but these helpers make a new type for each
 * failure and match only the wording.
 */
final class RangeCheck {
    private RangeCheck() {
    }

    static CommandSyntaxException tooLow(StringReader reader, int start, String kind, Object value, Object min) {
        reader.setCursor(start);
        return new SimpleCommandExceptionType(new LiteralMessage(
                kind + " must not be less than " + min + ", found " + value)).createWithContext(reader);
    }

    static CommandSyntaxException tooHigh(StringReader reader, int start, String kind, Object value, Object max) {
        reader.setCursor(start);
        return new SimpleCommandExceptionType(new LiteralMessage(
                kind + " must not be more than " + max + ", found " + value)).createWithContext(reader);
    }
}
