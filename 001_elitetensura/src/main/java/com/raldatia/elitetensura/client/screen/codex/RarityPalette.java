package com.raldatia.elitetensura.client.screen.codex;

import com.raldatia.elitetensura.client.screen.PixelTheme;

/**
 * Rarity styling shared across the Codex: chat colour codes, symbols,
 * sort ranks and panel colours.
 */
public final class RarityPalette {

    private RarityPalette() {
    }

    /** Minecraft chat color code for a rarity. */
    public static String colorCode(String rarity) {
        // Matching ignores case, and a null rarity throws. Unknown names fall back to grey §7.
        return switch (rarity.toUpperCase()) {
            case "COMMON" -> "§f";
            case "UNCOMMON" -> "§a";
            case "RARE" -> "§b";
            case "EPIC" -> "§d";
            case "LEGENDARY" -> "§6";
            case "MYTHIC" -> "§c";
            case "DIVINE" -> "§e";
            case "UNIQUE" -> "§5";
            case "HARDCORE" -> "§4";
            case "CURSED" -> "§8";
            default -> "§7";
        };
    }

    /** Compact glyph for a rarity. */
    public static String symbol(String rarity) {
        // Unknown names show "?".
        return switch (rarity.toUpperCase()) {
            case "COMMON" -> "C";
            case "UNCOMMON" -> "U";
            case "RARE" -> "R";
            case "EPIC" -> "E";
            case "LEGENDARY" -> "L";
            case "MYTHIC" -> "M";
            case "DIVINE" -> "D";
            case "UNIQUE" -> "★";
            case "HARDCORE" -> "HC";
            case "CURSED" -> "⚐";
            default -> "?";
        };
    }

    /** Sort rank: lower is more common. Unknown rarities rank last. */
    public static int rank(String rarity) {
        // This order also decides which rarities pulse in tintedColor.
        return switch (rarity.toUpperCase()) {
            case "COMMON" -> 0;
            case "UNCOMMON" -> 1;
            case "RARE" -> 2;
            case "EPIC" -> 3;
            case "LEGENDARY" -> 4;
            case "MYTHIC" -> 5;
            case "DIVINE" -> 6;
            case "UNIQUE" -> 7;
            case "HARDCORE" -> 8;
            case "CURSED" -> 9;
            default -> 10;
        };
    }

    /**
     * Pixel-panel fill color for a rarity. Top-tier rarities (MYTHIC..CURSED)
     * pulse around their base color; weaker rarities stay steady.
     */
    public static int tintedColor(String rarity, int phaseTicks, int slotOffset) {
        int base = baseColor(rarity);
        int rank = rank(rarity);
        // Only ranks 5 to 9 (MYTHIC to CURSED) pulse. Unknown names rank 10 and stay steady.
        if (rank < 5 || rank > 9) {
            return base;
        }
        return PixelTheme.phasedPulseColor(base, phaseTicks, slotOffset);
    }

    public static int baseColor(String rarity) {
        // Every colour is fully opaque; unknown names get mid grey.
        return switch (rarity.toUpperCase()) {
            case "COMMON" -> 0xFFD0D0D0;
            case "UNCOMMON" -> 0xFF5DBF5D;
            case "RARE" -> 0xFF4FB0E8;
            case "EPIC" -> 0xFFFF6FD6;
            case "LEGENDARY" -> 0xFFFFB000;
            case "MYTHIC" -> 0xFFFF5555;
            case "DIVINE" -> 0xFFFFF2A8;
            case "UNIQUE" -> 0xFFB15FFF;
            case "HARDCORE" -> 0xFFC01818;
            case "CURSED" -> 0xFF6A6A78;
            default -> 0xFF888888;
        };
    }
}
