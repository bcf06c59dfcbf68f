/*
 * Title requirement met when the player's skill storage holds the skill named by skillId. It is
 * serialised as type "skill" with a "skill" string.
 */
package com.raldatia.elitetensura.title.requirement.impl;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.title.requirement.TitleRequirement;

import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * The player has learned the skill {@code skillId}.
 */
public record SkillLearnedRequirement(String skillId) implements TitleRequirement {

    public static final String TYPE_ID = "skill";

    @Override
    public boolean isMet(ServerPlayer player) {
        // tryParse returns null for a string that is not a valid resource location, so a malformed
        // id makes the requirement never met instead of throwing.
        ResourceLocation id = ResourceLocation.tryParse(skillId);
        // Presence in the player's skill storage is enough; mastery is not checked.
        return id != null && SkillAPI.getSkillsFrom(player).getSkill(id).isPresent();
    }

    @Override
    public String getType() { return TYPE_ID; }

    @Override
    public String describe() { return "Learn the skill " + skillId; }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("skill", skillId);
        return json;
    }

    public static SkillLearnedRequirement fromJson(JsonObject json) {
        // A missing "skill" key makes json.get return null, and this call then throws.
        return new SkillLearnedRequirement(json.get("skill").getAsString());
    }
}
