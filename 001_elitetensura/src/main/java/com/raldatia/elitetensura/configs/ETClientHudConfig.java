package com.raldatia.elitetensura.configs;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;

import java.util.Locale;

/**
 * Client-only HUD layout. The four HUD elements (Magicule bars, gear
 * cooldowns, party frames, boss-contribution bar) each carry an anchor:
 * left/right/center horizontally and top/bottom/middle vertically — the
 * offsets count inward from the chosen anchor, except for the *_CENTER /
 * MIDDLE_* variants where they are a signed shift from the centered rest
 * position. Only the anchor + offsets persist.
 */
public class ETClientHudConfig extends ManasConfig {

    public static ETClientHudConfig get() {
        return ConfigRegistry.getConfig(ETClientHudConfig.class);
    }

    /** Magicule bars. */
    public Anchor MAGICULE_HUD = new Anchor("TOP_RIGHT", 4, 4);

    /** Cooldown panel of Aetherforged / Void Edge / Astral Edge skills. */
    public Anchor GEAR_COOLDOWN_HUD = new Anchor("BOTTOM_CENTER", 0, 47);

    /** Boss contribution bar. */
    public Anchor BOSS_CONTRIBUTION_HUD = new Anchor("MIDDLE_RIGHT", 4, 0);

    /** Member frames (HP + direction/distance) of an active hunt party. */
    public Anchor PARTY_HUD = new Anchor("MIDDLE_LEFT", 4, 0);

    /**
     * Hide the FTB Chunks minimap while the Ultimate Banking System smartphone
     * overlay is open. Only has an effect when Ultimate Banking System is
     * installed. Local-only, on by default.
     */
    @Comment("Hide the FTB Chunks minimap while the Ultimate Banking System smartphone overlay is open (no effect without UBS). DEFAULT: true")
    public boolean hideMinimapWhilePhoneOpen = true;

    /**
     * When false, showcase titles above other players' nameplates are not
     * drawn. The server can still globally disable the feature.
     */
    @Comment("Draw other players' showcase titles above their nameplates. Local only — the server can still disable the feature. DEFAULT: true")
    public boolean showPlayerTitles = true;

    /**
     * Show the gear cooldown panel (Aetherforged weapons, Void Edge,
     * Astral Edge). The panel is positioned by {@link #GEAR_COOLDOWN_HUD}.
     */
    @Comment("Show the gear cooldown panel (Aetherforged weapons, Void Edge, Astral Edge). DEFAULT: true")
    public boolean showGearCooldowns = true;

    /**
     * Show the hunt-party member frames. Position is {@link #PARTY_HUD}.
     */
    @Comment("Show the hunt-party member frames (HP + direction/distance). DEFAULT: true")
    public boolean showPartyFrames = true;

    /**
     * War overlay: tint enemy-nation claims on the FTB Chunks map and
     * minimap and pin Nation Cores. Local-only; the server can still
     * disable the feature.
     */
    @Comment("Tint enemy-nation claims and pin Nation Cores on the FTB Chunks map and minimap. Local only — the server can still disable the feature. DEFAULT: true")
    public boolean showWarOverlay = true;

    /**
     * Starfall foreshadow wedge and impact pin on the FTB Chunks map and
     * minimap. Local-only; the server can still disable the feature.
     */
    @Comment("Show the Starfall foreshadow wedge and impact pin on the FTB Chunks map and minimap. Local only — the server can still disable the feature. DEFAULT: true")
    public boolean showStarfallMarkers = true;

    @Override
    public String getFileName() {
        return "tensura/EliteTensura/ClientHud";
    }

    /** One HUD element's placement: anchor point plus offsets. */
    public static class Anchor extends ManasSubConfig {
        @Comment("Anchor point: TOP_LEFT, TOP_CENTER, TOP_RIGHT, MIDDLE_LEFT, MIDDLE_CENTER, MIDDLE_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER or BOTTOM_RIGHT.")
        public String corner;

        @Comment("Horizontal offset in pixels from the anchor (signed shift from center for *_CENTER).")
        public int offsetX;

        @Comment("Vertical offset in pixels from the anchored screen edge (signed shift from center for MIDDLE_*).")
        public int offsetY;

        /**
         * Nothing is checked here. A null or unknown corner is handled later by normalized().
         */
        public Anchor(String corner, int offsetX, int offsetY) {
            this.corner = corner;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }

        /** Anchored to the left edge. */
        public boolean isLeft() { return normalized().endsWith("LEFT"); }

        /** Anchored to the right edge. */
        public boolean isRight() { return normalized().endsWith("RIGHT"); }

        /** Anchored to the bottom edge (including BOTTOM_CENTER). */
        public boolean isBottom() { return normalized().startsWith("BOTTOM"); }

        /** Anchored to the vertical middle. */
        public boolean isMiddle() { return normalized().startsWith("MIDDLE"); }

        private String normalized() {
            // A null corner reads as TOP_RIGHT. Locale.ROOT keeps upper-casing independent of the
            // player's locale, so a hand-edited "top_right" still matches.
            return corner == null ? "TOP_RIGHT" : corner.trim().toUpperCase(java.util.Locale.ROOT);
        }

        /** Resolves the element's left screen x for an element of the given width. */
        public int resolveX(int containerWidth, int elementWidth) {
            // Text without a LEFT or RIGHT suffix, including CENTER or a typo, falls through to
            // horizontal centering.
            if (isLeft()) return offsetX;
            // A 320-wide screen, offset 4 and a 100-wide element give x = 216, leaving the right
            // edge 4 px from the screen edge.
            if (isRight()) return containerWidth - offsetX - elementWidth;
            // Integer division rounds down: (321 - 100) / 2 = 110.
            return (containerWidth - elementWidth) / 2 + offsetX;
        }

        /** Resolves the element's top screen y for an element of the given height. */
        public int resolveY(int containerHeight, int elementHeight) {
            // With the gear panel's offset of 47, a 240-high screen and a 20-high panel, y = 173.
            if (isBottom()) return containerHeight - offsetY - elementHeight;
            if (isMiddle()) return (containerHeight - elementHeight) / 2 + offsetY;
            // Anything not starting with BOTTOM or MIDDLE, unknown text included, anchors to the
            // top.
            return offsetY;
        }

        /**
         * Re-derives the anchor + raw offsets from a desired top-left screen
         * position, hitching the element to whichever third of the container
         * its center falls in.
         */
        public void setFrom(int screenX, int screenY, int containerWidth, int containerHeight,
                            int elementWidth, int elementHeight) {
            // Offsets are stored relative to the chosen anchor, so after a resize the element
            // keeps its distance from that edge rather than its absolute position.
            int centerX = screenX + elementWidth / 2;
            String horizontal;
            // The thirds use integer division. A center lying exactly on a boundary stays in the
            // middle third.
            if (centerX < containerWidth / 3) {
                horizontal = "LEFT";
                this.offsetX = screenX;
            } else if (centerX > containerWidth * 2 / 3) {
                horizontal = "RIGHT";
                // Worked case: a 300-wide container with a 60-wide element at x 200 has its center
                // at 230, past 200, so it anchors RIGHT with offsetX 40. resolveX then returns 300
                // - 40 - 60 = 200.
                this.offsetX = containerWidth - screenX - elementWidth;
            } else {
                horizontal = "CENTER";
                // This uses the same rounded-down centering term as resolveX, so the position
                // round-trips exactly for an unchanged container and element size.
                this.offsetX = screenX - (containerWidth - elementWidth) / 2;
            }
            int centerY = screenY + elementHeight / 2;
            String vertical;
            if (centerY < containerHeight / 3) {
                vertical = "TOP_";
                this.offsetY = screenY;
            } else if (centerY > containerHeight * 2 / 3) {
                vertical = "BOTTOM_";
                this.offsetY = containerHeight - screenY - elementHeight;
            } else {
                vertical = "MIDDLE_";
                this.offsetY = screenY - (containerHeight - elementHeight) / 2;
            }
            // The vertical part carries the underscore, giving names such as MIDDLE_CENTER that
            // match the list documented on corner.
            this.corner = vertical + horizontal;
        }
    }
}
