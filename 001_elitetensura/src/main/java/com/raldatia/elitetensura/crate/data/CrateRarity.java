/*
 * Defines the five reward tiers, each paired with a chat formatting and a color int, and adds tier
 * comparison, lowercase names, translation keys and lenient string parsing. Tier order is the
 * declaration order, so isAtLeast and every rarity comparison depend on the constants staying in
 * ascending order.
 */
package com.raldatia.elitetensura.crate.data;

import java.util.Locale;

import net.minecraft.ChatFormatting;

import org.jetbrains.annotations.Nullable;

/**
 * Reward rarity tier. Declared in ascending tier order; {@link #isAtLeast(CrateRarity)}
 * compares by {@link #ordinal()}.
 *
 * <p>Translation keys have the form {@code elitetensura.crate.rarity.<name>}.</p>
 */
public enum CrateRarity {
    COMMON     (ChatFormatting.WHITE,       0xFFFFFFFF),
    UNCOMMON   (ChatFormatting.GREEN,       0xFF55FF55),
    RARE       (ChatFormatting.BLUE,        0xFF5555FF),
    EPIC       (ChatFormatting.DARK_PURPLE, 0xFFAA00AA),
    LEGENDARY  (ChatFormatting.GOLD,        0xFFFFAA00);

    public final ChatFormatting chatFormatting;
    public final int color;

    CrateRarity(ChatFormatting chatFormatting, int color) {
        this.chatFormatting = chatFormatting;
        this.color = color;
    }

    /**
     * Compares ordinals, so RARE.isAtLeast(UNCOMMON) is 2 >= 1, which is true, and each tier is at
     * least itself.
     */
    public boolean isAtLeast(CrateRarity other) {
        return this.ordinal() >= other.ordinal();
    }

    public String getTranslationKey() {
        return "elitetensura.crate.rarity." + getName();
    }

    public String getName() {
        return this.name().toLowerCase(Locale.ROOT);
    }

    @Nullable
    public static CrateRarity parse(@Nullable String str) {
        if (str == null || str.isBlank()) return null;
        try {
            // Trims and upper-cases before valueOf, so " epic " gives EPIC. An unknown name such
            // as "mythic" makes valueOf throw, and that is turned into null.
            return valueOf(str.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    public static CrateRarity parseOrDefault(@Nullable String str, CrateRarity fallback) {
        CrateRarity parsed = parse(str);
        return parsed != null ? parsed : fallback;
    }
}
