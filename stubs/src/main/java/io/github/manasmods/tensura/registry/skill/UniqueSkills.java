// Stand-in for Tensura's UniqueSkills: unique skills, built on first use.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.skill.impl.SkillRegistry;
import io.github.manasmods.tensura.ability.skill.Skill;
import net.minecraft.resources.ResourceLocation;

public final class UniqueSkills {
    public static final RegistrySupplier<Skill> CREATOR = register("creator");
    public static final RegistrySupplier<Skill> DEGENERATE = register("degenerate");
    public static final RegistrySupplier<Skill> GLUTTONY = register("gluttony");
    public static final RegistrySupplier<Skill> GODLY_CRAFTSMAN = register("godly_craftsman");
    public static final RegistrySupplier<Skill> GOURMET = register("gourmet");
    public static final RegistrySupplier<Skill> GREAT_SAGE = register("great_sage");
    public static final RegistrySupplier<Skill> MERCILESS = register("merciless");
    public static final RegistrySupplier<Skill> PREDATOR = register("predator");
    public static final RegistrySupplier<Skill> STARVED = register("starved");
    public static final RegistrySupplier<Skill> SURVIVOR = register("survivor");

    private UniqueSkills() {
    }

    private static RegistrySupplier<Skill> register(String name) {
        return SkillRegistry.SKILLS.register(ResourceLocation.fromNamespaceAndPath("tensura", name), () -> new Skill(Skill.SkillType.UNIQUE));
    }
}
