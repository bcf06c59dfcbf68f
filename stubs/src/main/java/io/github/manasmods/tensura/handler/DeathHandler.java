// Stand-in for Tensura's DeathHandler: gives EP to an entity for a kill.
package io.github.manasmods.tensura.handler;

import io.github.manasmods.tensura.util.EnergyHelper;
import net.minecraft.world.entity.LivingEntity;

public final class DeathHandler {
    private DeathHandler() {
    }

    /** Splits the EP between magicule and aura and raises the killer's base maximums by it. */
    public static void gainEPEntity(LivingEntity killer, LivingEntity victim, double ep) {
        if (ep <= 0) return;
        EnergyHelper.gainMagicule(killer, ep / 2, EnergyHelper.GainType.OVERFLOW);
        EnergyHelper.gainAura(killer, ep / 2, EnergyHelper.GainType.OVERFLOW);
    }
}
