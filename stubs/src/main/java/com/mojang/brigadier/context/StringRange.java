// Stand-in for Brigadier's StringRange: a start/end span of the command text.
package com.mojang.brigadier.context;

/**
 * This stub lacks Brigadier's getLength and encompassing.
 */
public record StringRange(int start, int end) {
    public static StringRange at(int pos) {
        return new StringRange(pos, pos);
    }

    public static StringRange between(int start, int end) {
        return new StringRange(start, end);
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String get(String text) {
        return text.substring(start, end);
    }

    public boolean isEmpty() {
        return start == end;
    }
}
