// Stand-in for FTB Library's TooltipList: lines of tooltip text.
package dev.ftb.mods.ftblibrary.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public class TooltipList {
    private final List<Component> lines = new ArrayList<>();

    public void add(Component component) {
        lines.add(component);
    }

    public void string(String text) {
        add(Component.literal(text));
    }

    public void styledString(String text, ChatFormatting... styles) {
        add(Component.literal(text).withStyle(styles));
    }

    public void translate(String key, Object... args) {
        add(Component.translatable(key, args));
    }

    public boolean shouldRender() {
        return !lines.isEmpty();
    }
}
