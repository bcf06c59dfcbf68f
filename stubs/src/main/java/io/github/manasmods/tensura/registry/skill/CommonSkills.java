// Stand-in for Tensura's CommonSkills: common skills, built on first use.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.skill.impl.SkillRegistry;
import io.github.manasmods.tensura.ability.skill.Skill;
import net.minecraft.resources.ResourceLocation;

public final class CommonSkills {
    public static final RegistrySupplier<Skill> SELF_REGENERATION = register("self_regeneration");

    private CommonSkills() {
    }

    private static RegistrySupplier<Skill> register(String name) {
        return SkillRegistry.SKILLS.register(ResourceLocation.fromNamespaceAndPath("tensura", name), () -> new Skill(Skill.SkillType.COMMON));
    }
}
