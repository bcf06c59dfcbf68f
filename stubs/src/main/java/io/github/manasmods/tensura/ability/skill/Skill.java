// Stand-in for Tensura's Skill: a TensuraSkill of a given rank (common, extra, unique...).
package io.github.manasmods.tensura.ability.skill;

import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.config.SkillConfig;

public class Skill extends TensuraSkill {
    public static final SkillConfig SKILL_CONFIG = new SkillConfig();

    private final SkillType type;

    public Skill(SkillType type) {
        this.type = type;
    }

    public SkillType getType() {
        return type;
    }

    public enum SkillType {
        COMMON, EXTRA, INTRINSIC, RESISTANCE, UNIQUE, ULTIMATE
    }
}
