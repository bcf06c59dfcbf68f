// Stand-in for Tensura's ResistanceSkills: resistance skills, built on first use.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.skill.impl.SkillRegistry;
import io.github.manasmods.tensura.ability.skill.Skill;
import net.minecraft.resources.ResourceLocation;

public final class ResistanceSkills {
    public static final RegistrySupplier<Skill> ABNORMAL_CONDITION_NULLIFICATION = register("abnormal_condition_nullification");
    public static final RegistrySupplier<Skill> COLD_NULLIFICATION = register("cold_nullification");
    public static final RegistrySupplier<Skill> DARKNESS_ATTACK_RESISTANCE = register("darkness_attack_resistance");
    public static final RegistrySupplier<Skill> EARTH_ATTACK_NULLIFICATION = register("earth_attack_nullification");
    public static final RegistrySupplier<Skill> GRAVITY_ATTACK_RESISTANCE = register("gravity_attack_resistance");
    public static final RegistrySupplier<Skill> MAGIC_NULLIFICATION = register("magic_nullification");
    public static final RegistrySupplier<Skill> PAIN_NULLIFICATION = register("pain_nullification");
    public static final RegistrySupplier<Skill> PHYSICAL_ATTACK_RESISTANCE = register("physical_attack_resistance");
    public static final RegistrySupplier<Skill> PIERCE_RESISTANCE = register("pierce_resistance");
    public static final RegistrySupplier<Skill> POISON_NULLIFICATION = register("poison_nullification");
    public static final RegistrySupplier<Skill> SPIRITUAL_ATTACK_NULLIFICATION = register("spiritual_attack_nullification");

    private ResistanceSkills() {
    }

    private static RegistrySupplier<Skill> register(String name) {
        return SkillRegistry.SKILLS.register(ResourceLocation.fromNamespaceAndPath("tensura", name), () -> new Skill(Skill.SkillType.RESISTANCE));
    }
}
