/*
 * Record bonus that lifts one skill's mastery to a floor on apply and does nothing on remove; its
 * JSON holds the skill id under "skill" and the number under "mastery".
 */
package com.raldatia.elitetensura.record.bonus;

import com.google.gson.JsonObject;

import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * Raises the mastery of one learned skill to at least {@code mastery} (capped at its maximum).
 * Applying again changes nothing; mastery once gained is kept when the record is revoked.
 */
public record SkillMasteryRecordBonus(ResourceLocation skillId, int mastery) implements RecordBonus {

    public static final String TYPE_ID = "skill_mastery";

    @Override
    public String getType() { return TYPE_ID; }

    @Override
    public void apply(ServerPlayer player, String recordId) {
        // If the player has not learned the skill the Optional is empty and nothing happens;
        // recordId plays no part.
        SkillAPI.getSkillsFrom(player).getSkill(skillId).ifPresent(instance -> {
            // Clamped to the skill's maximum: mastery 500 on a skill whose max is 100 gives target
            // 100.
            int target = Math.min(mastery, instance.getMaxMastery());
            // Only ever raises: a player at 80 with target 50 keeps 80, and nothing is marked
            // dirty, so repeated applies write nothing.
            if (instance.getMastery() < target) {
                instance.setMastery(target);
                instance.markDirty();
            }
        });
    }

    @Override
    public void remove(ServerPlayer player, String recordId) {}

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("skill", skillId.toString());
        json.addProperty("mastery", mastery);
        return json;
    }

    @Override
    public String describe() {
        return "Mastery " + mastery + " in " + skillId.getPath();
    }

    public static RecordBonus fromJson(JsonObject json) {
        // Unlike most parsers here, mastery has no default: both keys must be present or parsing
        // throws.
        return new SkillMasteryRecordBonus(ResourceLocation.parse(json.get("skill").getAsString()),
                json.get("mastery").getAsInt());
    }
}
