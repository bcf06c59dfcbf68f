package com.raldatia.elitetensura.handler;

import com.raldatia.elitetensura.configs.WalpurgisConfig;
import com.raldatia.elitetensura.items.ability.WalpurgisSealItem;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Applies the Walpurgis Seal's passive benefits: while the seal is active for a player and buffs
 * are enabled in the config, a flat bonus is added to the magicule and aura regeneration
 * multipliers; otherwise the bonus modifiers are removed.
 */
@EventBusSubscriber(modid = "elitetensura")
public final class WalpurgisSealEffectHandler {

    /**
     * Holds only static event handlers and is never instantiated.
     */
    private WalpurgisSealEffectHandler() {}

    /**
     * Fixed ids let addOrReplace swap the same modifier each second instead of stacking, and let
     * removeModifier find it when the seal ends.
     */
    private static final ResourceLocation MAGICULE_REGEN_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "walpurgis_seal_magicule");
    private static final ResourceLocation AURA_REGEN_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "walpurgis_seal_aura");

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Run roughly once per second (every 20 ticks) rather than every tick — cheap, idempotent.
        if (player.tickCount % 20 != 0) {
            return;
        }

        // Binds unowned seals first so that hasSealOf sees the current state in the same pass.
        WalpurgisSealItem.claimUnownedSeals(player);

        WalpurgisConfig.Seal cfg = ConfigRegistry.getConfig(WalpurgisConfig.class).Seal;
        boolean buffsActive = cfg.enableBuffs && WalpurgisSealItem.hasSealOf(player);

        // Runs in both states so the bonuses are removed once the seal ends or buffs are disabled,
        // at most 20 ticks late.
        applySealModifier(player.getAttribute(TensuraAttributes.MAGICULE_REGENERATION_MULTIPLIER),
                MAGICULE_REGEN_MODIFIER_ID, cfg.magiculeRegenBonus, buffsActive);
        applySealModifier(player.getAttribute(TensuraAttributes.AURA_REGENERATION_MULTIPLIER),
                AURA_REGEN_MODIFIER_ID, cfg.auraRegenBonus, buffsActive);

    }

    /** Adds or removes a flat permanent modifier on a regeneration-multiplier attribute. */
    private static void applySealModifier(AttributeInstance instance,
                                          ResourceLocation id, double amount, boolean active) {
        if (instance == null) {
            return;
        }
        if (active) {
            // Permanent modifiers are saved with the player, so the removal branch must keep
            // running after the seal ends.
            instance.addOrReplacePermanentModifier(
                    new AttributeModifier(id, amount, AttributeModifier.Operation.ADD_VALUE));
        } else {
            instance.removeModifier(id);
        }
    }
}
