// Stand-in for Tensura's TensuraParticleTypes: particle types, built on first use.
package io.github.manasmods.tensura.registry.particle;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.registry.ManasSupplier;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;

public final class TensuraParticleTypes {
    public static final RegistrySupplier<SimpleParticleType> BLACK_FIRE = register("black_fire");
    public static final RegistrySupplier<SimpleParticleType> RED_FIRE = register("red_fire");
    public static final RegistrySupplier<SimpleParticleType> SOUL = register("soul");

    private TensuraParticleTypes() {
    }

    private static RegistrySupplier<SimpleParticleType> register(String name) {
        return ManasSupplier.tensura(BuiltInRegistries.PARTICLE_TYPE, name, () -> new SimpleParticleType(false));
    }
}
