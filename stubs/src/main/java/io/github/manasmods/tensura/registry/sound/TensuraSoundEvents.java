// Stand-in for Tensura's TensuraSoundEvents: sound events, built on first use.
package io.github.manasmods.tensura.registry.sound;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.registry.ManasSupplier;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public final class TensuraSoundEvents {
    public static final RegistrySupplier<SoundEvent> BARRIER_BREAK = register("barrier_break");
    public static final RegistrySupplier<SoundEvent> BUFF_ACTIVATE = register("buff_activate");
    public static final RegistrySupplier<SoundEvent> BUFF_DEACTIVATE = register("buff_deactivate");
    public static final RegistrySupplier<SoundEvent> CAST_EARTH = register("cast_earth");
    public static final RegistrySupplier<SoundEvent> CAST_LIGHT = register("cast_light");
    public static final RegistrySupplier<SoundEvent> CAST_LIGHTNING = register("cast_lightning");
    public static final RegistrySupplier<SoundEvent> CAST_SPACE = register("cast_space");
    public static final RegistrySupplier<SoundEvent> EATER = register("eater");
    public static final RegistrySupplier<SoundEvent> GENERIC_CAST = register("generic_cast");
    public static final RegistrySupplier<SoundEvent> GENERIC_CAST_FAIL = register("generic_cast_fail");
    public static final RegistrySupplier<SoundEvent> GENERIC_HEAL = register("generic_heal");
    public static final RegistrySupplier<SoundEvent> INSTANT_MOVE = register("instant_move");
    public static final RegistrySupplier<SoundEvent> PREDATION = register("predation");
    public static final RegistrySupplier<SoundEvent> SPATIAL_STORAGE = register("spatial_storage");
    public static final RegistrySupplier<SoundEvent> TRANSFORM_BEAST = register("transform_beast");

    private TensuraSoundEvents() {
    }

    private static RegistrySupplier<SoundEvent> register(String name) {
        return ManasSupplier.tensura(BuiltInRegistries.SOUND_EVENT, name, () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("tensura", name)));
    }
}
