/*
 * Turns legacy forged-item enhancement entries into real enchantments when a player logs in and
 * whenever an item entity is about to be picked up. Both listeners look up the enchantment
 * registry from the player's level and pass each stack to applyForgedEnchantments. That method
 * maps legacy ids through a fixed table, enchants the stack in place and then clears the legacy
 * entries.
 */
package com.raldatia.elitetensura.handler;

import com.raldatia.elitetensura.data.enchantment.ETEnchantments;
import com.raldatia.elitetensura.forge.ForgedItemData;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Converts legacy forged-item enhancement entries into the matching real enchantments, on login
 * (inventory, armor and offhand) and on item pickup, then removes the legacy entries.
 */
@EventBusSubscriber(modid = "elitetensura")
public final class LegacyForgeMigration {
    private LegacyForgeMigration() { }

    /**
     * Legacy enhancement ids without an entry here are not converted, but they are still removed
     * along with the rest.
     */
    private static final Map<String, ResourceKey<Enchantment>> LEGACY_ENCHANTMENT_KEYS = Map.of(
            "regeneration", ETEnchantments.regenerationKey,
            "critical_strike", ETEnchantments.critical_strikeKey,
            "soulbound", ETEnchantments.soulboundKey,
            "vampiric", ETEnchantments.vampiricKey,
            "voidpiercer", ETEnchantments.voidpiercerKey,
            "frostbrand", ETEnchantments.frostbrandKey
    );

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        var registry = player.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        // On login, only these three lists of the player inventory are migrated.
        for (ItemStack stack : player.getInventory().items) applyForgedEnchantments(registry, stack);
        for (ItemStack stack : player.getInventory().armor) applyForgedEnchantments(registry, stack);
        for (ItemStack stack : player.getInventory().offhand) applyForgedEnchantments(registry, stack);
    }

    @SubscribeEvent
    public static void onPickup(ItemEntityPickupEvent.Pre event) {
        // Rewrites the item entity's stack before it reaches the inventory, whether or not the
        // pickup later goes ahead.
        var registry = event.getPlayer().level().registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        applyForgedEnchantments(registry, event.getItemEntity().getItem());
    }

    private static void applyForgedEnchantments(Registry<Enchantment> registry, ItemStack stack) {
        if (stack.isEmpty()) return;
        List<ForgedItemData.RolledEnhancement> enhancements = ForgedItemData.getLegacyEnhancements(stack);
        // Stacks without legacy entries are left untouched, so clearLegacyEnhancements is never
        // called on them.
        if (enhancements.isEmpty()) return;

        for (ForgedItemData.RolledEnhancement enhancement : enhancements) {
            ResourceKey<Enchantment> key = LEGACY_ENCHANTMENT_KEYS.get(enhancement.id());
            if (key == null) continue;
            // An enchantment missing from the registry is skipped.
            Holder<Enchantment> holder = registry.getHolder(key).orElse(null);
            // An enchantment the stack already has is not overwritten, so an existing level 2
            // stays even if the legacy level was 5.
            if (holder == null || EnchantmentHelper.getItemEnchantmentLevel(holder, stack) > 0) continue;
            // Clamps the legacy level to the range 1 to max: level 0 becomes 1, and level 7 on an
            // enchantment with max 5 becomes 5.
            stack.enchant(holder, Math.min(Math.max(1, enhancement.level()), holder.value().getMaxLevel()));
        }

        // The legacy entries are no longer needed once converted.
        ForgedItemData.clearLegacyEnhancements(stack);
    }
}
