/*
 * Counts the player's learned skills of one Tensura skill type, optionally only the mastered ones,
 * and passes once that count reaches count. JSON stores the type as the lower-case enum name under
 * "skill_type". "mastered" is written only when true and read as false when absent.
 */
package com.raldatia.elitetensura.title.requirement.impl;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.title.requirement.TitleRequirement;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.skill.Skill;

import java.util.Locale;

import net.minecraft.server.level.ServerPlayer;

/**
 * The player has learned (or, with {@code mastered}, mastered) at least {@code count} skills of a
 * Tensura skill type.
 */
public record SkillTypeCountRequirement(Skill.SkillType skillType, int count, boolean mastered)
        implements TitleRequirement {

    public static final String TYPE_ID = "skill_type_count";

    @Override
    public boolean isMet(ServerPlayer player) {
        int found = 0;
        for (ManasSkillInstance instance : SkillAPI.getSkillsFrom(player).getLearnedSkills()) {
            // Skills that are not Tensura skills have no type and are not counted.
            if (!(instance.getSkill() instanceof Skill skill) || skill.getType() != skillType) continue;
            // In mastered mode a learned but unmastered skill of the right type is skipped, not
            // counted.
            if (mastered && !instance.isMastered(player)) continue;
            // Returns as soon as the count is reached, so the remaining skills are never
            // inspected; with count 2 it returns on the second matching skill.
            if (++found >= count) return true;
        }
        // Reached only when the loop ends short of count. With count 0 or below it still returns
        // true, even for a player with no skills.
        return found >= count;
    }

    @Override
    public String getType() { return TYPE_ID; }

    @Override
    public String describe() {
        return (mastered ? "Master " : "Learn ") + count + " " + skillType.name().toLowerCase(Locale.ROOT) + " skill(s)";
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("skill_type", skillType.name().toLowerCase(Locale.ROOT));
        json.addProperty("count", count);
        if (mastered) json.addProperty("mastered", true);
        return json;
    }

    public static SkillTypeCountRequirement fromJson(JsonObject json) {
        return new SkillTypeCountRequirement(
                Skill.SkillType.valueOf(json.get("skill_type").getAsString().toUpperCase(Locale.ROOT)),
                json.get("count").getAsInt(),
                json.has("mastered") && json.get("mastered").getAsBoolean());
    }
}
