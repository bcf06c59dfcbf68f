// Stand-in for Tensura's TensuraMobEffects: mob effects, built on first use.
package io.github.manasmods.tensura.registry.effect;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.registry.ManasSupplier;
import io.github.manasmods.tensura.effect.template.TensuraMobEffect;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class TensuraMobEffects {
    public static final RegistrySupplier<MobEffect> CORROSION = register("corrosion");
    public static final RegistrySupplier<MobEffect> FEAR = register("fear");
    public static final RegistrySupplier<MobEffect> FRAGILITY = register("fragility");
    public static final RegistrySupplier<MobEffect> INFINITE_IMPRISONMENT = register("infinite_imprisonment");
    public static final RegistrySupplier<MobEffect> MAGIC_INTERFERENCE = register("magic_interference");
    public static final RegistrySupplier<MobEffect> MOVEMENT_INTERFERENCE = register("movement_interference");
    public static final RegistrySupplier<MobEffect> PARALYSIS = register("paralysis");
    public static final RegistrySupplier<MobEffect> PRESENCE_CONCEALMENT = register("presence_concealment");
    public static final RegistrySupplier<MobEffect> SEVERANCE_BLADE = register("severance_blade");
    public static final RegistrySupplier<MobEffect> SOUL_DRAIN = register("soul_drain");
    public static final RegistrySupplier<MobEffect> MAGICULE_POISON = register("magicule_poison");

    private TensuraMobEffects() {
    }

    private static RegistrySupplier<MobEffect> register(String name) {
        // Every effect here is the same TensuraMobEffect with one grey colour, and only
        // presence_concealment counts as beneficial; Tensura gives its effects their own classes
        // and colours.
        return ManasSupplier.tensura(BuiltInRegistries.MOB_EFFECT, name, () -> new TensuraMobEffect(name.equals("presence_concealment") ? MobEffectCategory.BENEFICIAL : MobEffectCategory.HARMFUL, 0x777777));
    }

    /** The registered holder of an effect, usable with hasEffect/getEffect/removeEffect. */
    public static Holder<MobEffect> getReference(RegistrySupplier<? extends MobEffect> effect) {
        MobEffect value = effect.get();
        return BuiltInRegistries.MOB_EFFECT.wrapAsHolder(value);
    }
}
