package com.raldatia.elitetensura.season.legacy;

import javax.annotation.Nullable;

/**
 * An item of the Legacy Point shop.
 *
 * @param payload              badge text, title id or aura id, by type
 * @param payloadColor         colour code put before a badge ("" for none)
 * @param seasonExclusiveUntil last season it can be bought in; 0 = no limit
 * @param devOnly              never sold; only given by hand
 */
public record LegacyCosmetic(String id, String displayName, long costPoints, Type type, String payload,
                             String payloadColor, int seasonExclusiveUntil, boolean devOnly) {

    public LegacyCosmetic(String id, String displayName, long costPoints, Type type, String payload,
                          String payloadColor, int seasonExclusiveUntil) {
        this(id, displayName, costPoints, type, payload, payloadColor, seasonExclusiveUntil, false);
    }

    /** Whether it can still be bought in {@code season}. */
    public boolean purchasableIn(int season) {
        return !devOnly && (seasonExclusiveUntil == 0 || season <= seasonExclusiveUntil);
    }

    public enum Type {
        /** Prefix shown before the player's chat messages. */
        CHAT_BADGE,
        /** A title granted to the owner. */
        DISPLAY_TITLE,
        /** Announced when the owner logs in. */
        LOGIN_AURA;

        /** Case-insensitive; null for an unknown name. */
        @Nullable
        public static Type fromString(String name) {
            for (Type type : values()) {
                if (type.name().equalsIgnoreCase(name)) return type;
            }
            return null;
        }
    }
}
