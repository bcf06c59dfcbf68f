/*
 * Seven record rarities, each with a label, a chat color and a level from 1 to 7 that rises with
 * rarity. Lombok's @Getter generates getLabel, getColor and getLevel. fromString parses a name
 * case-insensitively, and toComponent renders the colored label.
 */
package com.raldatia.elitetensura.record.data;

import lombok.Getter;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

@Getter
public enum RecordRarity {
    COMMON    ("Common",    ChatFormatting.WHITE,         1),
    UNCOMMON  ("Uncommon",  ChatFormatting.GREEN,         2),
    RARE      ("Rare",      ChatFormatting.AQUA,          3),
    EPIC      ("Epic",      ChatFormatting.LIGHT_PURPLE,  4),
    LEGENDARY ("Legendary", ChatFormatting.GOLD,          5),
    MYTHIC    ("Mythic",    ChatFormatting.RED,           6),
    DIVINE    ("Divine",    ChatFormatting.YELLOW,        7);

    private final String label;
    private final ChatFormatting color;
    private final int level;

    RecordRarity(String label, ChatFormatting color, int level) {
        this.label = label;
        this.color = color;
        this.level = level;
    }

    public Component toComponent() {
        // Levels 5 and up, that is LEGENDARY, MYTHIC and DIVINE, are also shown in bold.
        return Component.literal(label)
                .withStyle(Style.EMPTY.withColor(color).withBold(level >= 5));
    }

    public static RecordRarity fromString(String s) {
        for (RecordRarity r : values()) {
            if (r.name().equalsIgnoreCase(s)) return r;
        }
        // Unmatched names fall back to COMMON, null included.
        return COMMON;
    }
}
