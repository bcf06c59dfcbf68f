/*
 * Registers three magic skills in ManasCore's skill registry under the elitetensura namespace and
 * stores each supplier in a public static field. The fields are set when the class is first
 * initialized, which calling the empty load method triggers.
 */
package com.raldatia.elitetensura.registry.skill;

import com.raldatia.elitetensura.ability.magic.aspectual.GravityWellMagic;
import com.raldatia.elitetensura.ability.magic.aspectual.KamehamehaMagic;
import com.raldatia.elitetensura.ability.magic.aspectual.StaticChainMagic;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.impl.SkillRegistry;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class AllMagic {
    public static final RegistrySupplier<StaticChainMagic> staticChainMagic = register("static_chain", StaticChainMagic::new);
    public static final RegistrySupplier<KamehamehaMagic> kamehamehaMagic = register("kamehameha", KamehamehaMagic::new);
    public static final RegistrySupplier<GravityWellMagic> gravityWellMagic = register("gravity_well", GravityWellMagic::new);
    /**
     * The fields above can call this before it appears because static methods don't depend on
     * declaration order. The id becomes elitetensura:name, for example elitetensura:gravity_well.
     */
    private static <T extends ManasSkill> RegistrySupplier<T> register(String name, Supplier<T> supplier) {
        return SkillRegistry.SKILLS.register(ResourceLocation.fromNamespaceAndPath("elitetensura", name), supplier);
    }

    public static void load() {

    }
}
