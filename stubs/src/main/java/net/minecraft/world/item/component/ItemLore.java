// Stand-in for Minecraft's ItemLore: an item's lore lines.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public record ItemLore(List<Component> lines, List<Component> styledLines) {
    public static final ItemLore EMPTY = new ItemLore(List.of());
    public static final int MAX_LINES = 256;

    public ItemLore(List<Component> lines) {
        this(lines, lines);
    }

    public ItemLore withLineAdded(Component line) {
        List<Component> list = new ArrayList<>(lines);
        list.add(line);
        return new ItemLore(list);
    }
}
