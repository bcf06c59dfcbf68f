// Stand-in for Tensura's ExtraSkills: extra skills, built on first use.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.skill.impl.SkillRegistry;
import io.github.manasmods.tensura.ability.skill.Skill;
import net.minecraft.resources.ResourceLocation;

public final class ExtraSkills {
    public static final RegistrySupplier<Skill> HAKI = register("haki");
    public static final RegistrySupplier<Skill> SAGE = register("sage");
    public static final RegistrySupplier<Skill> THOUGHT_ACCELERATION = register("thought_acceleration");

    private ExtraSkills() {
    }

    private static RegistrySupplier<Skill> register(String name) {
        return SkillRegistry.SKILLS.register(ResourceLocation.fromNamespaceAndPath("tensura", name), () -> new Skill(Skill.SkillType.EXTRA));
    }
}
