// Stand-in for Tensura's EvolutionRequirement: a condition for a race evolution.
package io.github.manasmods.tensura.race.template;

import io.github.manasmods.tensura.util.EnergyHelper;
import net.minecraft.world.entity.LivingEntity;

public abstract class EvolutionRequirement {
    /** Progress towards the requirement, from 0 to 1. */
    public abstract double getProgress(LivingEntity entity);

    public boolean isMet(LivingEntity entity) {
        return getProgress(entity) >= 1.0;
    }

    /** Reaching a maximum EP. */
    public static class EPRequirement extends EvolutionRequirement {
        private final double ep;

        public EPRequirement(double ep) {
            this.ep = ep;
        }

        public double getEP() {
            return ep;
        }

        @Override
        public double getProgress(LivingEntity entity) {
            return ep <= 0 ? 1.0 : Math.min(1.0, EnergyHelper.getMaxEP(entity) / ep);
        }
    }
}
