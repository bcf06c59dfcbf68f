// Stand-in for Minecraft's Component: a chat text with style and siblings that builds its plain string.
package net.minecraft.network.chat;

import java.util.List;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component extends com.mojang.brigadier.Message, FormattedText {
    Style getStyle();

    ComponentContents getContents();

    List<Component> getSiblings();

    @Override
    default String getString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getContents().text());
        for (Component c : getSiblings()) sb.append(c.getString());
        return sb.toString();
    }

    default String getString(int maxLength) {
        String s = getString();
        return s.length() > maxLength ? s.substring(0, maxLength) : s;
    }

    default MutableComponent copy() {
        // Siblings are deep-copied through their own copy(), while Minecraft's copy only copies
        // the sibling list and shares the sibling components.
        MutableComponent m = new MutableComponent(getContents(), new java.util.ArrayList<>(), getStyle());
        for (Component c : getSiblings()) m.append(c.copy());
        return m;
    }

    static MutableComponent literal(String text) { return MutableComponent.create(new PlainTextContents(text)); }

    static MutableComponent empty() { return literal(""); }

    static MutableComponent translatable(String key) { return MutableComponent.create(new TranslatableContents(key, null, new Object[0])); }

    static MutableComponent translatable(String key, Object... args) { return MutableComponent.create(new TranslatableContents(key, null, args)); }

    static MutableComponent translatableWithFallback(String key, String fallback) { return MutableComponent.create(new TranslatableContents(key, fallback, new Object[0])); }

    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) { return MutableComponent.create(new TranslatableContents(key, fallback, args)); }

    /**
     * Builds plain literal contents holding the key, where Minecraft creates keybind contents.
     */
    static MutableComponent keybind(String key) { return literal(key); }

    /**
     * Builds literal text holding the path and ignores the other arguments, where Minecraft
     * creates NBT contents.
     */
    static MutableComponent nbt(String path, boolean interpret, java.util.Optional<Component> sep, Object source) { return literal(path); }
}
