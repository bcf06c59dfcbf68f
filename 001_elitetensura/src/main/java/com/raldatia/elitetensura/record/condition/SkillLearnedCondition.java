/*
 * Record condition met when the player has learned a skill, delegating to the title system's
 * SkillLearnedRequirement so both systems judge learning the same way.
 */
package com.raldatia.elitetensura.record.condition;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.title.requirement.impl.SkillLearnedRequirement;

import net.minecraft.server.level.ServerPlayer;

public record SkillLearnedCondition(String skill) implements RecordCondition {

    public static final String TYPE_ID = "skill_learned";

    @Override
    public boolean test(ServerPlayer player) {
        // A new requirement is built on each test, and the skill string goes to it unparsed.
        return new SkillLearnedRequirement(skill).isMet(player);
    }

    @Override
    public String describe() {
        return "Learn the skill " + skill;
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("skill", skill);
        return json;
    }

    public static RecordCondition fromJson(JsonObject json) {
        // skill is required; without it parsing throws.
        return new SkillLearnedCondition(json.get("skill").getAsString());
    }
}
