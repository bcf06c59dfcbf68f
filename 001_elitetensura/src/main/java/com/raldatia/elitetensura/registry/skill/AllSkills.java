/*
 * Registers the addon's skills in ManasCore's skill registry under the elitetensura namespace. It
 * also records each supplier in a map keyed by its full id, so getSkill can find a skill from a
 * string. Every public field is filled by register during static initialization, which the empty
 * load method triggers when called. Two skills are registered only when the Create mod is loaded;
 * otherwise their fields stay null and they are missing from the map.
 */
package com.raldatia.elitetensura.registry.skill;

import com.raldatia.elitetensura.ability.skill.devTestingSkill.BrainSkill;
import com.raldatia.elitetensura.ability.skill.extra.AncientSoulSkill;
import com.raldatia.elitetensura.ability.skill.extra.IronResolveSkill;
import com.raldatia.elitetensura.ability.skill.extra.MeditationSkill;
import com.raldatia.elitetensura.ability.skill.extra.RunesmithsInsightSkill;
import com.raldatia.elitetensura.ability.skill.extra.ScavengerSkill;
import com.raldatia.elitetensura.ability.skill.intrinsic.KaiokenSkill;
import com.raldatia.elitetensura.ability.skill.intrinsic.MechanicalEyeSkill;
import com.raldatia.elitetensura.ability.skill.intrinsic.MechanicalHandsSkill;
import com.raldatia.elitetensura.ability.skill.ultimate.BasiliskSkinSkill;
import com.raldatia.elitetensura.ability.skill.ultimate.BeelzebuthSkill;
import com.raldatia.elitetensura.ability.skill.ultimate.GaiaSkill;
import com.raldatia.elitetensura.ability.skill.ultimate.HephaestusSkill;
import com.raldatia.elitetensura.ability.skill.ultimate.OuroborosSkill;
import com.raldatia.elitetensura.ability.skill.ultimate.RaphealSkill;
import com.raldatia.elitetensura.ability.skill.ultimate.VoidSovereignSkill;
import com.raldatia.elitetensura.ability.skill.unique.CrocodileSkinUnique;
import com.raldatia.elitetensura.ability.skill.unique.ElderSoulSkill;
import com.raldatia.elitetensura.ability.skill.unique.FortunesEyeSkill;
import com.raldatia.elitetensura.ability.skill.unique.HecateSkill;
import com.raldatia.elitetensura.ability.skill.unique.StillnessSkill;
import com.raldatia.elitetensura.ability.skill.unique.UnbreakableSkill;
import com.raldatia.elitetensura.ability.skill.unique.VoidEdgeSkill;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.impl.SkillRegistry;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

public class AllSkills {
    /**
     * Keyed by full id, for example elitetensura:gaia, and LinkedHashMap keeps registration order.
     * This must stay declared above the skill fields, because static initializers run in source
     * order. If a field were registered before this map was assigned, register would hit a null
     * map.
     */
    private static final Map<String, RegistrySupplier<? extends ManasSkill>> skillsByKey = new LinkedHashMap<>();

    /**
     * Read once at class initialization. Like the map, it must come before the two fields that
     * test it; otherwise they would see the default false and stay null.
     */
    private static final boolean createLoaded = ModList.get().isLoaded("create");


    public static final RegistrySupplier<BasiliskSkinSkill> basiliskSkinSkill = register("basiliskskin_ultimate", BasiliskSkinSkill::new);
    public static final RegistrySupplier<RaphealSkill> raphealSkill = register("raphealskill", RaphealSkill::new);
    public static final RegistrySupplier<OuroborosSkill> ouroborosSkill = register("ouroboros", OuroborosSkill::new);
    public static final RegistrySupplier<VoidSovereignSkill> voidSovereignSkill = register("voidsovereign", VoidSovereignSkill::new);
    public static final RegistrySupplier<BeelzebuthSkill> beelzebuthSkill = register("beelzebuth", BeelzebuthSkill::new);
    public static final RegistrySupplier<HephaestusSkill> hephaestusSkill = register("hephaestus", HephaestusSkill::new);
    public static final RegistrySupplier<GaiaSkill> gaiaSkill = register("gaia", GaiaSkill::new);
    public static final RegistrySupplier<KaiokenSkill> kaiokenSkill = register("kaioken", KaiokenSkill::new);
    /**
     * Null when Create is not loaded, so code reading this field or mechanicalEyesSkill must check
     * for null first. In that case the skill is in neither the registry nor skillsByKey.
     */
    public static final RegistrySupplier<MechanicalHandsSkill> mechanicalHandsSkill = createLoaded ? register("mechanical_hands", MechanicalHandsSkill::new) : null;
    public static final RegistrySupplier<MechanicalEyeSkill> mechanicalEyesSkill = createLoaded ? register("mechanical_eyes", MechanicalEyeSkill::new) : null;
    public static final RegistrySupplier<MeditationSkill> meditationSkill = register("meditation", MeditationSkill::new);
    public static final RegistrySupplier<IronResolveSkill> ironResolveSkill = register("iron_resolve", IronResolveSkill::new);
    public static final RegistrySupplier<ScavengerSkill> scavengerSkill = register("scavenger", ScavengerSkill::new);
    public static final RegistrySupplier<AncientSoulSkill> ancientSoulSkill = register("ancient_soul", AncientSoulSkill::new);
    public static final RegistrySupplier<RunesmithsInsightSkill> runesmithsInsightSkill = register("runesmiths_insight", RunesmithsInsightSkill::new);
    public static final RegistrySupplier<CrocodileSkinUnique> crocodileSkinSkill = register("crocodile_skin", CrocodileSkinUnique::new);
    public static final RegistrySupplier<VoidEdgeSkill> voidEdgeSkill = register("voidedge", VoidEdgeSkill::new);
    public static final RegistrySupplier<HecateSkill> hecateSkill = register("hecate", HecateSkill::new);
    public static final RegistrySupplier<StillnessSkill> stillnessSkill = register("stillness", StillnessSkill::new);
    public static final RegistrySupplier<FortunesEyeSkill> fortunesEyeSkill = register("fortunes_eye", FortunesEyeSkill::new);
    public static final RegistrySupplier<UnbreakableSkill> unbreakableSkill = register("unbreakable", UnbreakableSkill::new);
    public static final RegistrySupplier<ElderSoulSkill> elderSoulSkill = register("elder_soul", ElderSoulSkill::new);
    public static final RegistrySupplier<BrainSkill> brainSkill = register("brain", BrainSkill::new);

    /**
     * Looks up by the full namespaced id, not the bare name. getSkill("elitetensura:kaioken")
     * finds the Kaioken supplier and returns its skill. getSkill("kaioken"), an unknown key, or a
     * Create-only skill when Create is absent all return null.
     */
    @Nullable
    public static ManasSkill getSkill(String key) {
        var supplier = skillsByKey.get(key);
        return supplier != null ? supplier.get() : null;
    }

    public static void load() {}

    private static <T extends ManasSkill> RegistrySupplier<T> register(String name, Supplier<T> supplier) {
        // Registers first, then records the same supplier under "elitetensura:" plus the name, the
        // same text the ResourceLocation forms, so map keys match registry ids. Reusing a name
        // would overwrite the earlier map entry.
        RegistrySupplier<T> registered = SkillRegistry.SKILLS.register(ResourceLocation.fromNamespaceAndPath("elitetensura", name), supplier);
        skillsByKey.put("elitetensura:" + name, registered);
        return registered;
    }
}
