/*
 * Record condition met when the player knows at least count skills of one Tensura skill type,
 * delegating to SkillTypeCountRequirement; the type is written lowercase and read back
 * case-insensitively.
 */
package com.raldatia.elitetensura.record.condition;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.title.requirement.impl.SkillTypeCountRequirement;

import io.github.manasmods.tensura.ability.skill.Skill;

import java.util.Locale;

import net.minecraft.server.level.ServerPlayer;

public record SkillTypeCountCondition(Skill.SkillType skillType, int count) implements RecordCondition {

    public static final String TYPE_ID = "skill_type_count";

    @Override
    public boolean test(ServerPlayer player) {
        // The third argument is passed as false; its meaning lives in SkillTypeCountRequirement.
        return new SkillTypeCountRequirement(skillType, count, false).isMet(player);
    }

    @Override
    public String describe() {
        return "Learn " + count + " " + skillType.name().toLowerCase(Locale.ROOT) + " skill(s)";
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        // Written as the lowercased constant name so fromJson can uppercase it back to the same
        // constant.
        json.addProperty("skill_type", skillType.name().toLowerCase(Locale.ROOT));
        json.addProperty("count", count);
        return json;
    }

    public static RecordCondition fromJson(JsonObject json) {
        // Uppercasing makes the key case-insensitive; a name matching no constant makes valueOf
        // throw IllegalArgumentException. skill_type is required, count defaults to 1.
        return new SkillTypeCountCondition(Skill.SkillType.valueOf(json.get("skill_type").getAsString().toUpperCase(Locale.ROOT)),
                json.has("count") ? json.get("count").getAsInt() : 1);
    }
}
