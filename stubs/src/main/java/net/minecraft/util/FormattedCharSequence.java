// Stand-in for Minecraft's FormattedCharSequence: a styled run of text (kept as its plain string).
package net.minecraft.util;

import net.minecraft.network.chat.Style;

public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = () -> "";

    String text();

    static FormattedCharSequence forward(String text, Style style) { return () -> text; }

    static FormattedCharSequence composite(java.util.List<FormattedCharSequence> parts) {
        return () -> String.join("", parts.stream().map(FormattedCharSequence::text).toList());
    }
}
