// Stand-in for Tensura's MagicUtils: magic helpers.
package io.github.manasmods.tensura.ability.magic;

import net.minecraft.world.entity.LivingEntity;

public final class MagicUtils {
    private MagicUtils() {
    }

    /** Whether the entity can cast without chanting (no chant annulment in the stand-in). */
    public static boolean hasChantAnnulment(LivingEntity entity) {
        return false;
    }
}
