/*
 * Describes an effect bonus by its effect id, amplifier and ambient flag, parsed from and written
 * to JSON under the effect type. apply and remove hand these values to EffectBonusSupport, which
 * places the infinite effect and later removes it. Neither method uses the source id, so the
 * effect is matched only by its id and amplifier.
 */
package com.raldatia.elitetensura.title.bonus.impl;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.title.bonus.TitleBonus;
import com.raldatia.elitetensura.utils.bonus.EffectBonusSupport;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * Keeps a mob effect of infinite duration on the player while the title or synergy is active.
 */
public final class EffectBonus implements TitleBonus {

    public static final String TYPE_ID = "effect";

    private final ResourceLocation effectId;
    private final int amplifier;
    private final boolean ambient;

    public EffectBonus(ResourceLocation effectId, int amplifier, boolean ambient) {
        this.effectId = effectId;
        this.amplifier = amplifier;
        this.ambient = ambient;
    }

    public ResourceLocation getEffectId() { return effectId; }

    public ResourceLocation getEffect() { return effectId; }

    public int getAmplifier() { return amplifier; }

    public boolean isAmbient() { return ambient; }

    /**
     * isPermanent returns the ambient flag, the same value as isAmbient.
     */
    public boolean isPermanent() { return ambient; }

    @Override
    public String getType() { return TYPE_ID; }

    @Override
    public void apply(ServerPlayer player, String sourceId) {
        // The last flag is passed as the opposite of ambient, so an ambient bonus passes false
        // there and a non-ambient one passes true.
        EffectBonusSupport.applyInfiniteEffect(player, effectId, amplifier, ambient, !ambient);
    }

    /** Removes only the infinite effect this bonus placed, so a potion is left alone. */
    @Override
    public void remove(ServerPlayer player, String sourceId) {
        EffectBonusSupport.removeInfiniteEffect(player, effectId, amplifier);
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("effect", effectId.toString());
        json.addProperty("amplifier", amplifier);
        json.addProperty("ambient", ambient);
        return json;
    }

    public static EffectBonus fromJson(JsonObject json) {
        // Only "effect" is required. For example, {"effect":"minecraft:speed"} yields amplifier 0
        // and ambient false.
        return new EffectBonus(ResourceLocation.parse(json.get("effect").getAsString()),
                json.has("amplifier") ? json.get("amplifier").getAsInt() : 0,
                json.has("ambient") && json.get("ambient").getAsBoolean());
    }
}
