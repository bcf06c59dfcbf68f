package com.raldatia.elitetensura.title.rarity;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

/**
 * Defines rarity tiers for titles with visual styling and display information.
 */
public enum TitleRarity {
    /**
     * Levels run from 1 to 9 in declaration order. The sync visibility cutoff (RARE), bold styling
     * (5+) and rarest-title selection all compare these numbers, so renumbering changes their
     * behaviour.
     */
    COMMON   ("Common",   ChatFormatting.WHITE,        1),
    UNCOMMON ("Uncommon", ChatFormatting.GREEN,        2),
    RARE     ("Rare",     ChatFormatting.AQUA,         3),
    EPIC     ("Epic",     ChatFormatting.LIGHT_PURPLE, 4),
    LEGENDARY("Legendary",ChatFormatting.GOLD,         5),
    MYTHIC   ("Mythic",   ChatFormatting.RED,          6),
    UNIQUE   ("Unique",   ChatFormatting.DARK_PURPLE,  7),
    HARDCORE ("Hardcore", ChatFormatting.DARK_RED,     8),
    CURSED   ("Cursed",   ChatFormatting.DARK_GRAY,    9);

    private final String name;
    private final ChatFormatting color;
    private final int level;
    private final Style cachedStyle;

    /**
     * The style is built once per constant, and LEGENDARY and above render bold.
     */
    TitleRarity(String name, ChatFormatting color, int level) {
        this.name = name;
        this.color = color;
        this.level = level;
        // Built once per rarity; level 5 and above render bold.
        this.cachedStyle = Style.EMPTY.withColor(color).withBold(level >= 5);
    }

    /** Display name of the rarity. */
    public String getName() {
        return name;
    }

    /** Formatting colour used when rendering the rarity label. */
    public ChatFormatting getColor() {
        return color;
    }

    /** Numeric level used for ordering rarities (higher = rarer). */
    public int getLevel() {
        return level;
    }

    /** Pre-built {@link Style} for the rarity label. */
    public Style getStyle() {
        return cachedStyle;
    }

    /** Returns the rarity name as a styled component for UI rendering. */
    public Component toComponent() {
        // A new component is created on each call, but all of them share the cached style.
        return Component.literal(name).withStyle(getStyle());
    }

    /**
     * Looks up a rarity by its enum constant name, ignoring case;
     * falls back to {@link #COMMON}.
     */
    public static TitleRarity parse(String value) {
        // Matches the constant name, not the display name. Null or unknown input never matches, so
        // it falls back to COMMON.
        for(TitleRarity rarity : values()) {
            if(rarity.name().equalsIgnoreCase(value)) {
                return rarity;
            }
        }
        return COMMON;
    }
}
