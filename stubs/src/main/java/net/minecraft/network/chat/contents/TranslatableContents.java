// Stand-in for Minecraft's TranslatableContents: a translation key with its args, formatted through the language; a key it lacks (plus args) is the text.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    private final String key;
    private final String fallback;
    private final Object[] args;

    public TranslatableContents(String key, String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args == null ? new Object[0] : args;
    }

    public String getKey() { return key; }

    private static String argText(Object o) { return o instanceof Component c ? c.getString() : String.valueOf(o); }

    @Override
    public String text() {
        String pattern = Language.getInstance().getOrDefault(key, fallback);
        if (pattern != null) {
            try {
                // Java's String.format reads every format specifier; Minecraft parses only %s,
                // %n$s and %% itself.
                return String.format(pattern, Arrays.stream(args).map(TranslatableContents::argText).toArray());
            } catch (RuntimeException e) {
                return pattern;
            }
        }
        if (args.length == 0) return key;
        // Minecraft shows just the untranslated key; the bracketed arguments are this stub's own.
        return key + Arrays.stream(args).map(TranslatableContents::argText).collect(Collectors.joining(", ", "[", "]"));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TranslatableContents t && t.key.equals(key) && Objects.equals(t.fallback, fallback) && Arrays.equals(t.args, args);
    }

    @Override
    public int hashCode() { return Objects.hash(key, fallback, Arrays.hashCode(args)); }

    @Override
    public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
