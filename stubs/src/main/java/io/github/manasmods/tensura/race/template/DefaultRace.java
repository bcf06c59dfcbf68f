// Stand-in for Tensura's DefaultRace: a race with Tensura's stats, evolutions, alignment and spirit chances.
package io.github.manasmods.tensura.race.template;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic;
import io.github.manasmods.tensura.config.race.RaceConfig;
import io.github.manasmods.tensura.storage.Alignment;
import net.minecraft.world.entity.LivingEntity;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DefaultRace extends ManasRace {
    public static final RaceConfig BASE_CONFIG = new RaceConfig();

    public DefaultRace(Difficulty difficulty) {
        super(difficulty);
    }

    public RaceConfig.Default getDefaultConfig() {
        return new RaceConfig.Default();
    }

    /** Stand-in: the race's attribute modifiers are not applied to entities. */
    protected void applyDefaultAttributeModifiers() {
    }

    public Alignment getAlignment() {
        return Alignment.DEFAULT;
    }

    public boolean hasGuaranteeElemental() {
        return false;
    }

    public double getElementalSpiritsChance(Element element, SpiritualMagic.SpiritLevel spiritLevel) {
        return getDefaultElementalSpiritsChance(spiritLevel);
    }

    public static double getDefaultElementalSpiritsChance(SpiritualMagic.SpiritLevel spiritLevel) {
        RaceConfig.SpiritConfig spirit = BASE_CONFIG.Spirit;
        return switch (spiritLevel) {
            case LESSER -> spirit.lesserSpiritPercentage;
            case MEDIUM -> spirit.mediumSpiritPercentage;
            case GREATER -> spirit.greaterSpiritPercentage;
            case LORD -> spirit.lordSpiritPercentage;
        };
    }

    public List<TensuraSkill> getIntrinsicLearnable(ManasRaceInstance instance, LivingEntity entity) {
        return new ArrayList<>();
    }

    /** Teaches the entity every learnable intrinsic skill it does not have yet. */
    public void gainIntrinsicLearnable(ManasRaceInstance instance, LivingEntity entity) {
        for (TensuraSkill skill : getIntrinsicLearnable(instance, entity)) SkillAPI.getSkillsFrom(entity).learnSkill(skill);
    }

    @Nullable
    public ManasRace getAwakeningEvolution(ManasRaceInstance instance, LivingEntity entity) {
        return null;
    }

    @Nullable
    public ManasRace getHarvestFestivalEvolution(ManasRaceInstance instance, LivingEntity entity) {
        return null;
    }

    public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance instance, LivingEntity entity) {
        return Map.of();
    }
}
