/*
 * Builds the engine's fixed shop catalogue of chat badges, display titles and login auras as
 * LegacyCosmetic values. builtins() lists each entry through small builder overloads that fill in
 * the type, payload, colour and season limit, so each row states only what differs. The reload
 * listener registers this list before the datapack files, in list order, so a datapack file with
 * the same id replaces the entry here.
 */
package com.raldatia.elitetensura.season.legacy.builtin;

import com.raldatia.elitetensura.season.legacy.LegacyCosmetic;

import java.util.List;

/**
 * Built-in legacy-point shop items.
 *
 * {@code season_exclusive_until} of 0 means no season limit.
 */
public final class BuiltinLegacyCosmetics {

    private BuiltinLegacyCosmetics() {}

    /**
     * Engine-side built-ins, registered before the datapack entries.
     */
    public static List<LegacyCosmetic> builtins() {
        // List.of builds a new unmodifiable list on each call. Its order becomes the registration
        // order, which the registry's insertion-ordered map keeps. Ids must stay distinct, because
        // registering a repeated id overwrites the earlier entry.
        return List.of(

            // ── Badge tier ───────────────────────────────────────────────
            chat("badge_ember",    "Ember",       25,  "[✧]",  "§c"),
            chat("badge_verdant",  "Verdant",     25,  "[❀]",  "§a"),
            chat("badge_frostbound","Frostbound", 40,  "[❄]",  "§b"),
            chat("badge_gold_flame","Gilded Flame",60, "[✦]",  "§6"),
            chat("badge_stormcaller","Stormcaller",60, "[⚡]",  "§e"),
            chat("badge_warblade", "Warblade",    90,  "[⚔]",  "§c"),
            chat("badge_deathless","Deathless",   90,  "[☠]",  "§8"),
            chat("badge_void",     "Voidtouched",100,  "[◆]",  "§5"),
            chat("badge_sovereign","Sovereign",  150, "[♛]",  "§6"),
            chat("badge_prismatic","Prismatic",  200,  "[✺]",  "§d"),
            chat("badge_founder",  "Founder",    130, "[❖]",  "§b",  1),
            chat("badge_dawnmark", "Dawnmark",   130, "[☀]",  "§e",  2),

            // ── Display titles ───────────────────────────────────────────
            title("title_seasoned",        "Title: Seasoned",        90),
            title("title_eternal_witness", "Title: Eternal Witness",  200),
            title("title_legacy_bearer",   "Title: Legacy Bearer",    220),

            // ── Aura tier ────────────────────────────────────────────────
            aura("aura_dawnrise",   "Dawnrise Aura",    350, "dawnrise",   1),
            aura("aura_verdant",    "Verdant Bloom Aura",300,"verdant"),
            aura("aura_frostveil",  "Frostveil Aura",   300, "frostveil"),
            aura("aura_voidshroud", "Voidshroud Aura",  400, "voidshroud"),
            aura("aura_duskfall",   "Duskfall Aura",    350, "duskfall",   2),
            aura("aura_blackflag",  "Black Flag Aura",  400, "blackflag",  3),
            aura("aura_worldsmith", "Worldsmith Aura",    0, "worldsmith", 0, true) // dev-only
        );
    }

    // ── Builders ─────────────────────────────────────────────────────────

    private static LegacyCosmetic chat(String id, String name, long cost,
                                        String badge, String color) {
        // Five-argument form used by most badges; the six-argument form below is for
        // season-exclusive ones such as badge_founder (1) and badge_dawnmark (2).
        return new LegacyCosmetic(id, name, cost,
                LegacyCosmetic.Type.CHAT_BADGE, badge, color, 0);
    }

    private static LegacyCosmetic chat(String id, String name, long cost,
                                        String badge, String color,
                                        int seasonExclusiveUntil) {
        return new LegacyCosmetic(id, name, cost,
                LegacyCosmetic.Type.CHAT_BADGE, badge, color, seasonExclusiveUntil);
    }

    private static LegacyCosmetic title(String id, String name, long cost) {
        // The payload is the id with every "title_" removed, so "title_eternal_witness" becomes
        // "eternal_witness"; an id without that text passes through unchanged. Titles get no
        // colour and no season limit.
        return new LegacyCosmetic(id, name, cost,
                LegacyCosmetic.Type.DISPLAY_TITLE,
                id.replace("title_", ""), "", 0);
    }

    private static LegacyCosmetic aura(String id, String name, long cost,
                                        String auraId) {
        // Auras store the given aura id as the payload, separate from the cosmetic id, so
        // "aura_verdant" carries "verdant".
        return new LegacyCosmetic(id, name, cost,
                LegacyCosmetic.Type.LOGIN_AURA, auraId, "", 0);
    }

    private static LegacyCosmetic aura(String id, String name, long cost,
                                        String auraId,
                                        int seasonExclusiveUntil) {
        return new LegacyCosmetic(id, name, cost,
                LegacyCosmetic.Type.LOGIN_AURA, auraId, "", seasonExclusiveUntil);
    }

    private static LegacyCosmetic aura(String id, String name, long cost,
                                        String auraId, int seasonExclusiveUntil,
                                        boolean devOnly) {
        // This is the only overload that passes a devOnly flag, and aura_worldsmith uses it at
        // cost 0. The datapack serializer likewise warns about non-positive costs only for entries
        // that are not dev-only.
        return new LegacyCosmetic(id, name, cost,
                LegacyCosmetic.Type.LOGIN_AURA, auraId, "", seasonExclusiveUntil, devOnly);
    }
}
