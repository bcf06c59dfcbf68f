/*
 * Declares the mod's status effects in a NeoForge deferred register under the "elitetensura"
 * namespace, and gives the rest of the code a holder for each one. register hooks that register to
 * the mod event bus. The game then builds each effect from its constructor reference when it fills
 * the effect registry, and the holders resolve only after that point.
 */
package com.raldatia.elitetensura.registry.effects;

import com.raldatia.elitetensura.effect.BoundEffect;
import com.raldatia.elitetensura.effect.CelestialMarkEffect;
import com.raldatia.elitetensura.effect.CycleArmedEffect;
import com.raldatia.elitetensura.effect.CycleDebtEffect;
import com.raldatia.elitetensura.effect.DimensionalMarkEffect;
import com.raldatia.elitetensura.effect.EternalRenewalEffect;
import com.raldatia.elitetensura.effect.FenrirSwordEffect;
import com.raldatia.elitetensura.effect.FracturedRealityEffect;
import com.raldatia.elitetensura.effect.KaiokenEffect;
import com.raldatia.elitetensura.effect.RendEffect;
import com.raldatia.elitetensura.effect.StarlightJudgmentEffect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ETMobEffects {
    /**
     * This field must stay above the holder fields. Static fields initialize in source order, so a
     * holder declared earlier would call register on a null field.
     */
    public static final DeferredRegister<MobEffect> effects = DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, "elitetensura");

    /**
     * Call this once with the mod event bus during mod construction. The effects below are created
     * only when that bus fires the registry event.
     */
    public static void register(IEventBus bus) {
        effects.register(bus);
    }


    /**
     * Each id becomes elitetensura:<name>. A holder's get() fails if it is called before
     * registration has run, so other code must read effects only after the registry is filled.
     */
    public static final DeferredHolder<MobEffect,FenrirSwordEffect> fenrirSwordEffect = effects.register("fenrir_sword_effect", FenrirSwordEffect::new);
    public static final DeferredHolder<MobEffect,FracturedRealityEffect> fracturedReality = effects.register("fractured_reality", FracturedRealityEffect::new);
    public static final DeferredHolder<MobEffect,DimensionalMarkEffect> dimensionalMark = effects.register("dimensional_mark", DimensionalMarkEffect::new);

    public static final DeferredHolder<MobEffect,StarlightJudgmentEffect> starlightJudgment = effects.register("starlight_judgment", StarlightJudgmentEffect::new);
    public static final DeferredHolder<MobEffect,CelestialMarkEffect> celestialMark = effects.register("celestial_mark", CelestialMarkEffect::new);
    public static final DeferredHolder<MobEffect,CycleDebtEffect> cycleDebt = effects.register("cycle_debt", CycleDebtEffect::new);
    public static final DeferredHolder<MobEffect,EternalRenewalEffect> eternalRenewal = effects.register("eternal_renewal", EternalRenewalEffect::new);
    public static final DeferredHolder<MobEffect,CycleArmedEffect> cycleArmed = effects.register("cycle_armed", CycleArmedEffect::new);

    public static final DeferredHolder<MobEffect,KaiokenEffect> kaioken = effects.register("kaioken", KaiokenEffect::new);

    public static final DeferredHolder<MobEffect,RendEffect> rend = effects.register("rend", RendEffect::new);

    public static final DeferredHolder<MobEffect,BoundEffect> bound = effects.register("bound", BoundEffect::new);
}
