/*
 * Applies and removes mob effects on server players by registry id and formats effect names for
 * display. Effects from applyEffect are hidden, with no particles or icon, and last either 600
 * ticks or PERMANENT_DURATION. Only those from applyInfiniteEffect carry the true infinite
 * duration, and they are the only ones removeInfiniteEffect will take off.
 */
package com.raldatia.elitetensura.utils.bonus;

import com.raldatia.elitetensura.EliteTensuraAddon;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * Helpers for bonuses that add/remove mob effects on players.
 */
public final class EffectBonusSupport {
    /**
     * Measured in ticks, this is 1,000,000 / 20 = 50,000 seconds, about 13.9 hours; being finite,
     * it is not matched by removeInfiniteEffect.
     */
    public static final int PERMANENT_DURATION = 1_000_000;
    private EffectBonusSupport() {}

    public static void applyEffect(ServerPlayer player, ResourceLocation effectId, int amplifier, boolean permanent, String source) {
        Optional<Holder.Reference<MobEffect>> effect = BuiltInRegistries.MOB_EFFECT.getHolder(effectId);
        if (effect.isEmpty()) {
            EliteTensuraAddon.LOGGER.warn("[{}] Unknown effect '{}'", source, effectId);
            return;
        }
        int duration = permanent ? PERMANENT_DURATION : 600; // 30 seconds for non-permanent
        // The three false flags make the effect non-ambient, without particles and without an
        // icon.
        player.addEffect(new MobEffectInstance(effect.get(), duration, amplifier, false, false, false));
    }

    public static void removeEffect(ServerPlayer player, ResourceLocation effectId) {
        Optional<Holder.Reference<MobEffect>> effect = BuiltInRegistries.MOB_EFFECT.getHolder(effectId);
        // Unknown ids are ignored silently here, unlike applyEffect, which logs; any active
        // instance of the effect is removed, whatever its source.
        if (effect.isEmpty()) return;
        player.removeEffect(effect.get());
    }

    /** Keeps the effect on with infinite duration; removeInfiniteEffect takes only that one off. */
    public static void applyInfiniteEffect(ServerPlayer player, ResourceLocation effectId, int amplifier, boolean ambient, boolean visible) {
        BuiltInRegistries.MOB_EFFECT.getHolder(effectId).ifPresent(effect ->
                player.addEffect(new MobEffectInstance(effect, MobEffectInstance.INFINITE_DURATION, amplifier, ambient, visible)));
    }

    /**
     * Removes the effect only if it is the infinite one at this amplifier, so a potion of the same
     * effect is left alone.
     */
    public static void removeInfiniteEffect(ServerPlayer player, ResourceLocation effectId, int amplifier) {
        BuiltInRegistries.MOB_EFFECT.getHolder(effectId).ifPresent(effect -> {
            MobEffectInstance current = player.getEffect(effect);
            if (current != null && current.isInfiniteDuration() && current.getAmplifier() == amplifier) {
                player.removeEffect(effect);
            }
        });
    }

    public static String describeEffect(ResourceLocation effectId, int amplifier, boolean permanent) {
        String effectName = effectId.getPath().replace('_', ' ');
        effectName = Character.toUpperCase(effectName.charAt(0)) + effectName.substring(1);
        // Amplifier is zero-based, so night_vision at amplifier 1, permanent, reads "Night vision
        // II (permanent)"; amplifier 0 adds no level.
        return effectName + (amplifier > 0 ? " " + toRomanLevel(amplifier + 1) : "") + (permanent ? " (permanent)" : "");
    }

    public static String toRomanLevel(int level) {
        // Only levels 1 to 5 become numerals; higher levels such as 6 are shown as digits.
        return switch (level) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            default -> String.valueOf(level);
        };
    }
}
