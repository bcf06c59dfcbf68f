// Stand-in for Tensura's SkillConfig: skill settings, here the mastery a skill needs per rank.
package io.github.manasmods.tensura.config;

import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;

public class SkillConfig extends ManasConfig {
    public MasteryConfig Mastery = new MasteryConfig();

    @Override
    public String getFileName() {
        return "tensura/SkillConfig";
    }

    public static class MasteryConfig extends ManasSubConfig {
        public int masteryUltimate = 5000;
    }
}
