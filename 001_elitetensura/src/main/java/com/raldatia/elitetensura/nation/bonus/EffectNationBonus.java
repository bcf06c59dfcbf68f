/*
 * Applies and removes one mob effect on a player; the effect is built from JSON or from values and
 * written back under the same field names that fromJson reads.
 */
package com.raldatia.elitetensura.nation.bonus;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.utils.bonus.EffectBonusSupport;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * Nation bonus type {@code "effect"}: a hidden mob effect on the member. Non-permanent effects run
 * out on their own unless re-applied by the next bonus pass.
 */
public final class EffectNationBonus implements NationBonus {

    public static final String TYPE = "effect";

    private final ResourceLocation effect;
    private final int amplifier;
    private final boolean permanent;

    public EffectNationBonus(ResourceLocation effect, int amplifier, boolean permanent) {
        this.effect = effect;
        this.amplifier = amplifier;
        this.permanent = permanent;
    }

    /** {@code {"type":"effect","effect":"minecraft:haste","amplifier":0,"permanent":false}} */
    public static EffectNationBonus fromJson(JsonObject json) {
        // Only "effect" is required. A missing "amplifier" means level 0 and a missing "permanent"
        // means false, so the example above equals the defaults apart from its effect id.
        return new EffectNationBonus(ResourceLocation.parse(json.get("effect").getAsString()),
                json.has("amplifier") ? json.get("amplifier").getAsInt() : 0,
                json.has("permanent") && json.get("permanent").getAsBoolean());
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public void apply(ServerPlayer player, String key) {
        // The key is not passed on, so two effect bonuses for the same effect are not told apart
        // here.
        EffectBonusSupport.applyEffect(player, effect, amplifier, permanent, "EffectNationBonus");
    }

    @Override
    public void remove(ServerPlayer player, String key) {
        // The key is unused; only the effect id reaches removeEffect.
        EffectBonusSupport.removeEffect(player, effect);
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE);
        json.addProperty("effect", effect.toString());
        json.addProperty("amplifier", amplifier);
        json.addProperty("permanent", permanent);
        return json;
    }

    @Override
    public String describe() {
        return EffectBonusSupport.describeEffect(effect, amplifier, permanent);
    }
}
