/*
 * Defines a standalone extreme-difficulty race with default alignment, no intrinsic learnable
 * magic and no guaranteed elemental spirit, with its settings taken from a config section fetched
 * from ConfigRegistry. Spirit chances ignore the element. They come from a static lookup that maps
 * the spirit level to a percentage in the BASE_CONFIG spirit settings, so other races can reuse
 * that lookup without an instance.
 */
package com.raldatia.elitetensura.races;

import com.raldatia.elitetensura.configs.ETRaceConfigs;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic;
import io.github.manasmods.tensura.config.race.RaceConfig;
import io.github.manasmods.tensura.race.template.DefaultRace;
import io.github.manasmods.tensura.storage.Alignment;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;

public class RaceTemplate extends DefaultRace {
    /**
     * Resolved once when the class initializes and shared by every instance; getDefaultConfig
     * hands out this same object.
     */
    protected static final ETRaceConfigs.RaceTemplate defaultRaceConfig = ConfigRegistry.getConfig(ETRaceConfigs.class).RaceTemplate;

    public RaceTemplate() {
        super(ManasRace.Difficulty.EXTREME);
        this.applyDefaultAttributeModifiers();
    }

    public RaceConfig.Default getDefaultConfig() {
        return defaultRaceConfig;
    }

    public Alignment getAlignment() {
        return Alignment.DEFAULT;
    }

    @Override
    public List<TensuraSkill> getIntrinsicLearnable(ManasRaceInstance instance, LivingEntity entity)
    {
        // A fresh mutable empty list, so this race grants no learnable magic.
        return new ArrayList<>();
    }

    public boolean hasGuaranteeElemental() {
        return false;
    }

    public double getElementalSpiritsChance(Element element, SpiritualMagic.SpiritLevel spiritLevel) {
        return RaceTemplate.getSpiritPercentage(spiritLevel);
    }

    public static double getSpiritPercentage(SpiritualMagic.SpiritLevel spiritLevel) {
        double chance;
        switch (spiritLevel) {
            case LESSER -> chance = BASE_CONFIG.Spirit.lesserSpiritPercentage;
            case MEDIUM -> chance = BASE_CONFIG.Spirit.mediumSpiritPercentage;
            case GREATER -> chance = BASE_CONFIG.Spirit.greaterSpiritPercentage;
            case LORD -> chance = BASE_CONFIG.Spirit.lordSpiritPercentage;
            // Only the four listed levels have a percentage; any other value ends in a
            // MatchException.
            default -> throw new MatchException((String)null, (Throwable)null);
        }

        return chance;
    }
}
