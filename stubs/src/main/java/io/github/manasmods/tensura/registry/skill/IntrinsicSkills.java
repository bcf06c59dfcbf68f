// Stand-in for Tensura's IntrinsicSkills: intrinsic skills, built on first use.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.skill.impl.SkillRegistry;
import io.github.manasmods.tensura.ability.skill.Skill;
import net.minecraft.resources.ResourceLocation;

public final class IntrinsicSkills {
    public static final RegistrySupplier<Skill> ABSORB_DISSOLVE = register("absorb_dissolve");
    public static final RegistrySupplier<Skill> BODY_ARMOR = register("body_armor");
    public static final RegistrySupplier<Skill> CHARM = register("charm");
    public static final RegistrySupplier<Skill> DIVINE_KI_RELEASE = register("divine_ki_release");
    public static final RegistrySupplier<Skill> DRAGON_EAR = register("dragon_ear");
    public static final RegistrySupplier<Skill> DRAGON_EYE = register("dragon_eye");
    public static final RegistrySupplier<Skill> DRAGON_SKIN = register("dragon_skin");
    public static final RegistrySupplier<Skill> DRAIN = register("drain");

    private IntrinsicSkills() {
    }

    private static RegistrySupplier<Skill> register(String name) {
        return SkillRegistry.SKILLS.register(ResourceLocation.fromNamespaceAndPath("tensura", name), () -> new Skill(Skill.SkillType.INTRINSIC));
    }
}
