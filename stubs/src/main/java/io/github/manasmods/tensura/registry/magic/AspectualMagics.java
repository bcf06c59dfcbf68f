// Stand-in for Tensura's AspectualMagics: aspectual spells, built on first use.
package io.github.manasmods.tensura.registry.magic;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.skill.impl.SkillRegistry;
import io.github.manasmods.tensura.ability.magic.aspectual.AspectualMagic;
import net.minecraft.resources.ResourceLocation;

public final class AspectualMagics {
    public static final RegistrySupplier<AspectualMagic> BURDEN = register("burden");
    public static final RegistrySupplier<AspectualMagic> EARTH_WALL = register("earth_wall");
    public static final RegistrySupplier<AspectualMagic> STONE_SHOT = register("stone_shot");
    public static final RegistrySupplier<AspectualMagic> THUNDER_LANCE = register("thunder_lance");

    private AspectualMagics() {
    }

    private static RegistrySupplier<AspectualMagic> register(String name) {
        return SkillRegistry.SKILLS.register(ResourceLocation.fromNamespaceAndPath("tensura", name), () -> new AspectualMagic(name.equals("burden") ? AspectualMagic.AspectualType.GRAVITY : name.equals("thunder_lance") ? AspectualMagic.AspectualType.LIGHTNING : AspectualMagic.AspectualType.EARTH));
    }
}
