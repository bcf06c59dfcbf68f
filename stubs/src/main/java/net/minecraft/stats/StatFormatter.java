// Stand-in for Minecraft's StatFormatter: turns a stat value into text.
package net.minecraft.stats;

@FunctionalInterface
public interface StatFormatter {
    StatFormatter DEFAULT = String::valueOf;
    StatFormatter DIVIDE_BY_TEN = v -> String.valueOf(v / 10.0);
    StatFormatter DISTANCE = v -> String.format("%.2f m", v / 100.0);
    StatFormatter TIME = v -> String.format("%.2f s", v / 20.0);

    String format(int value);
}
