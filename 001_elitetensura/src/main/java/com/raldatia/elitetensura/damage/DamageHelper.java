package com.raldatia.elitetensura.damage;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Builds damage sources for the custom keys in DamageTypes from the level's registry.
 */
public class DamageHelper {

    /**
     * Builds a {@link DamageSource} for the given custom damage type.
     * Uses the registry from {@code level}.
     *
     * @param level         the server level the damage occurs in
     * @param damageTypeKey one of the keys in {@link DamageTypes}
     */
    public static DamageSource createLevelSource(ServerLevel level, ResourceKey<DamageType> damageTypeKey) {
        // getHolderOrThrow throws if the key is not present in the level's DAMAGE_TYPE registry.
        return new DamageSource(level.registryAccess()
                .registryOrThrow(Registries.DAMAGE_TYPE)
                .getHolderOrThrow(damageTypeKey));
    }

    /**
     * Builds a {@link DamageSource} for the given custom damage type with {@code attacker}
     * as the attributed entity. The level-only overload leaves the attacker null.
     */
    public static DamageSource createEntitySource(LivingEntity attacker, ResourceKey<DamageType> damageTypeKey) {
        Level level = attacker.level();
        if (level instanceof ServerLevel serverLevel) {
            // Passing attacker makes it both the direct and the causing entity of the source.
            return new DamageSource(serverLevel.registryAccess()
                    .registryOrThrow(Registries.DAMAGE_TYPE)
                    .getHolderOrThrow(damageTypeKey), attacker);
        }
        // Fallback: take the registry from the attacker's level (works in both client and server contexts)
        return new DamageSource(level.registryAccess()
                .registryOrThrow(Registries.DAMAGE_TYPE)
                .getHolderOrThrow(damageTypeKey), attacker);
    }

    /**
     * Returns true if the damage source is the EliteTensura eater damage.
     */
    public static boolean isEater(DamageSource source) {
        // Matches by resource key, so any source whose type is elitetensura:eater counts, whoever
        // built it.
        return source.is(DamageTypes.EATER);
    }
}
