// Stand-in for Tensura's RaceConfig: base race settings (spirit chances) and the per-race default section.
package io.github.manasmods.tensura.config.race;

import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;

public class RaceConfig extends ManasConfig {
    public SpiritConfig Spirit = new SpiritConfig();

    @Override
    public String getFileName() {
        return "tensura/RaceConfig";
    }

    public static class SpiritConfig extends ManasSubConfig {
        public double lesserSpiritPercentage = 50.0;
        public double mediumSpiritPercentage = 25.0;
        public double greaterSpiritPercentage = 10.0;
        public double lordSpiritPercentage = 1.0;
    }

    /** Per-race stats; races return their own copy from getDefaultConfig(). */
    public static class Default extends ManasSubConfig {
        public double minMagicule = 100.0;
        public double maxMagicule = 1000.0;
        public double minAura = 100.0;
        public double maxAura = 1000.0;
        public double health = 20.0;
        public double attackDamage = 1.0;
        public double attackSpeed = 4.0;
        public double movementSpeed = 0.1;
        public double spiritualHealth = 20.0;
    }
}
