/*
 * Declares the addon's race config file as a ManasConfig. Each public field is a section, and each
 * section's class extends Tensura's RaceConfig.Default, overriding the inherited magicule, aura,
 * health and attack damage values in an instance initializer. Across the four Saiyan stages,
 * magicule and aura ranges and the EP requirement grow five-fold per stage, and attack damage
 * doubles.
 */
package com.raldatia.elitetensura.configs;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.tensura.config.race.RaceConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Stats of the addon's races. Each section is the race's Tensura default config (magicule, aura,
 * health...) plus the EP its evolution requires; the Saiyan stages grow stronger in turn.
 */
public class ETRaceConfigs extends ManasConfig {
    /**
     * RaceTemplate leaves every inherited default unchanged, and its field carries the same name
     * as its type.
     */
    public RaceTemplate RaceTemplate = new RaceTemplate();
    public LesserSaiyan lesserSaiyan = new LesserSaiyan();
    public MediumSaiyan mediumSaiyan = new MediumSaiyan();
    public HighSaiyan highSaiyan = new HighSaiyan();
    public DivineSaiyan divineSaiyan = new DivineSaiyan();

    @Override
    public String getFileName() {
        // Slash-separated path, so the file is placed inside nested folders.
        return "tensura/EliteTensura/RaceConfigs";
    }

    public static class RaceTemplate extends RaceConfig.Default {
    }

    public static class LesserSaiyan extends RaceConfig.Default {
        @Comment("EP needed to evolve into a Medium Saiyan. DEFAULT: 40000")
        public double epRequirement = 40_000;
        @Comment("Magic ids every Saiyan stage can learn. DEFAULT: elitetensura:kamehameha")
        public List<String> learnableMagics = new ArrayList<>(List.of("elitetensura:kamehameha"));

        {
            // An instance initializer runs after RaceConfig.Default's constructor, so these
            // assignments replace the inherited defaults before anything reads them.
            minMagicule = 2_000; maxMagicule = 4_000; minAura = 3_000; maxAura = 6_000;
            health = 24; attackDamage = 2;
        }
    }

    public static class MediumSaiyan extends RaceConfig.Default {
        @Comment("EP needed to evolve into a High Saiyan. DEFAULT: 200000")
        public double epRequirement = 200_000;

        {
            // Five times the Lesser values for magicule and aura (2,000 to 10,000). Health goes
            // from 24 to 40 here and only doubles from this stage on: 40, 80, 160.
            minMagicule = 10_000; maxMagicule = 20_000; minAura = 15_000; maxAura = 30_000;
            health = 40; attackDamage = 4;
        }
    }

    public static class HighSaiyan extends RaceConfig.Default {
        @Comment("EP needed to evolve into a Divine Saiyan. DEFAULT: 1000000")
        public double epRequirement = 1_000_000;

        {
            minMagicule = 50_000; maxMagicule = 100_000; minAura = 75_000; maxAura = 150_000;
            health = 80; attackDamage = 8;
        }
    }

    public static class DivineSaiyan extends RaceConfig.Default {
        @Comment("EP requirement shown for the final stage. DEFAULT: 5000000")
        public double epRequirement = 5_000_000;

        {
            minMagicule = 250_000; maxMagicule = 500_000; minAura = 375_000; maxAura = 750_000;
            health = 160; attackDamage = 16;
        }
    }
}
