/*
 * Record bonus that keeps one mob effect on the player while the record is held, takes that same
 * instance off on revoke, and round-trips through a JSON object with type, effect and amplifier
 * keys.
 */
package com.raldatia.elitetensura.record.bonus;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.utils.bonus.EffectBonusSupport;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * Keeps an infinite mob effect on the holder of a record.
 */
public record EffectRecordBonus(ResourceLocation effectId, int amplifier) implements RecordBonus {

    public static final String TYPE_ID = "effect";

    @Override
    public String getType() { return TYPE_ID; }

    @Override
    public void apply(ServerPlayer player, String recordId) {
        // recordId is not used, so the effect is chosen only by effectId and amplifier; the two
        // boolean flags go to EffectBonusSupport unchanged.
        EffectBonusSupport.applyInfiniteEffect(player, effectId, amplifier, true, false);
    }

    /** Only the infinite instance at this amplifier is removed, so a potion is left alone. */
    @Override
    public void remove(ServerPlayer player, String recordId) {
        EffectBonusSupport.removeInfiniteEffect(player, effectId, amplifier);
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("effect", effectId.toString());
        json.addProperty("amplifier", amplifier);
        return json;
    }

    @Override
    public String describe() {
        // amplifier is zero-based, so the text shows it plus one: amplifier 1 reads as level 2.
        return "Permanent " + effectId.getPath() + " " + (amplifier + 1);
    }

    public static RecordBonus fromJson(JsonObject json) {
        // A missing amplifier key defaults to 0; a missing effect key or a malformed id makes
        // parsing throw.
        return new EffectRecordBonus(ResourceLocation.parse(json.get("effect").getAsString()),
                json.has("amplifier") ? json.get("amplifier").getAsInt() : 0);
    }
}
