package com.raldatia.elitetensura.handler;

import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.raldatia.elitetensura.data.enchantment.ETEnchantments;

import dev.architectury.event.EventResult;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.tensura.config.EnchantmentConfig;
import io.github.manasmods.tensura.data.TensuraItemTags;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/**
 * Extends Tensura's engraving roll with two optional behaviours, gated by
 * {@code ETMiscConfig.ENGRAVING}:
 *
 * <ol>
 *   <li>"Any equippable → any same-kind enchantment": if the rolled enchantment
 *       is in {@code rareEngraving}/{@code epicEngraving}, swap it for a random
 *       enchantment from the armour or handheld pool — chosen per slot type,
 *       not by the original enchantment's category. The substitution fires at
 *       {@code replaceChance}%.
 *   <li>"Curse-engraving": if the rolled enchantment is in {@code curseEngraving},
 *       substitute a random ET curse from the slot-appropriate pool — armour
 *       curses on armour, handheld curses on handheld items. Forces level 1
 *       and fires at {@code cursedSubstituteChance}%.
 * </ol>
 */
public final class EngraveEventHandler {

    /** This addon's namespace; enchantments from it are never substituted. */
    private static final String ET_NAMESPACE = "elitetensura";

    private EngraveEventHandler() {
    }

    /**
     * The Changeable values are assumed to hold an enchantment holder; the cast is unchecked.
     */
    @SuppressWarnings("unchecked")
    public static EventResult tryEngrave(LivingEntity user, ItemStack stack,
                                         Changeable enchantment, Changeable level) {
        var engraving = ConfigRegistry.getConfig(ETMiscConfig.class).ENGRAVING;
        if (!engraving.enabled) {
            return EventResult.pass();
        }
        var rolled = (Holder<Enchantment>) enchantment.get();
        // A null roll leaves the engraving untouched.
        if (rolled == null) return EventResult.pass();
        // Skip when the stack already carries the rolled enchantment.
        if (EnchantmentHelper.getItemEnchantmentLevel(rolled, stack) != 0) {
            // If the stack already has the rolled enchantment, no substitution is attempted.
            return EventResult.pass();
        }

        // A holder without a registry key has no id to look up in the config lists, so it is left
        // alone.
        var rolledKey = rolled.unwrapKey().map(ResourceKey::location).orElse(null);
        if (rolledKey == null) return EventResult.pass();
        if (rolledKey.getNamespace().equals(ET_NAMESPACE)) return EventResult.pass();

        var config = ConfigRegistry.getConfig(EnchantmentConfig.class);
        // The config lists are matched against the full namespace:path string.
        var raw = rolledKey.toString();

        // ── Path 1: curse-engraving ────────────────────────────────────
        if (config.curseEngraving.contains(raw)) {
            applyCurse(user, stack, enchantment, level, engraving);
            return EventResult.pass();
        }

        // ── Path 2: equippable → equippable substitution ──────────────
        //
        // Only fires for rare/epic engraving enchantments.
        if ((config.rareEngraving.contains(raw) || config.epicEngraving.contains(raw))) {
            List<ResourceKey<Enchantment>> pool;
            int bonus;
            // Armour is tested before handheld, so a stack in both tags uses the armour pool and
            // bonus 2; handheld gets bonus 3.
            if (stack.is(ItemTags.ARMOR_ENCHANTABLE)) {
                pool = armorEnchants;
                bonus = 2;
            }
            else if (stack.is(TensuraItemTags.HANDHELD_ENCHANTABLE)) {
                pool = handheldEnchants;
                bonus = 3;
            }
            else {
                return EventResult.pass();
            }
            // The roll lies in [0, 100): a replaceChance of 25 substitutes about a quarter of the
            // time, 0 never, 100 or more always.
            if (user.getRandom().nextFloat() * 100f >= engraving.replaceChance) {
                return EventResult.pass();
            }
            var reg = user.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT);
            // Keys absent from the registry and enchantments that cannot go on this stack are
            // dropped before picking.
            var candidates = pool.stream()
                    .map(k -> reg.getHolder(k).orElse(null))
                    .filter(java.util.Objects::nonNull)
                    .filter(h -> h.value().canEnchant(stack))
                    .toList();
            if (candidates.isEmpty()) return EventResult.pass();
            var chosen = candidates.get(user.getRandom().nextInt(candidates.size()));
            // Raise the chosen enchantment's current level by the bonus, capped
            // at the enchantment's max.
            int currentLvl = EnchantmentHelper.getItemEnchantmentLevel(chosen, stack);
            enchantment.set(chosen);
            // The current level is 0 when the stack lacks the chosen enchantment, so e.g. bonus 3
            // with max 5 gives 3, and current 4 gives min(7, 5) = 5.
            level.set(Math.min(currentLvl + bonus, chosen.value().getMaxLevel()));
        }

        // Every path returns pass; any change is made only through the Changeable setters.
        return EventResult.pass();
    }

    /**
     * Replaces the rolled enchantment with one of ET's curses (see {@link #rollCurse}). Forces level 1.
     */
    private static void applyCurse(LivingEntity user, ItemStack stack,
                                   Changeable enchantment, Changeable level,
                                   ETMiscConfig.Engraving cfg) {
        var chosen = rollCurse(user, stack, cfg, cfg.cursedSubstituteChance);
        if (chosen == null) return;

        enchantment.set(chosen);
        // Curses are always applied at level 1, whatever level was rolled.
        level.set(1);
    }

    /**
     * One of ET's curses for the stack at {@code chancePercent}%, or null. Honours
     * {@code NO_CURSE}, skips stacks that already carry a secondary
     * enchantment, and picks the slot-appropriate pool. The forge's critical outcomes roll it too.
     */
    @Nullable
    public static Holder<Enchantment> rollCurse(LivingEntity user, ItemStack stack,
                                                ETMiscConfig.Engraving cfg, double chancePercent) {
        // Checks run in order: feature switch, NO_CURSE tag, then existing secondary enchantment,
        // before any random roll is spent.
        if (!cfg.cursedEnabled) return null;
        if (stack.is(TensuraItemTags.NO_CURSE)) return null;

        var reg = user.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        if (ETEnchantments.hasSecondaryEnchantment(reg, stack)) return null;

        List<ResourceKey<Enchantment>> pool;
        if (stack.is(ItemTags.ARMOR_ENCHANTABLE)) pool = armorCurses;
        else if (stack.is(TensuraItemTags.HANDHELD_ENCHANTABLE)) pool = handheldCurses;
        else return null;

        // User-configurable chance.
        if (user.getRandom().nextFloat() * 100f >= chancePercent) return null;

        var candidates = pool.stream()
                .map(k -> reg.getHolder(k).orElse(null))
                .filter(java.util.Objects::nonNull)
                .filter(h -> h.value().canEnchant(stack))
                .toList();
        if (candidates.isEmpty()) return null;
        return candidates.get(user.getRandom().nextInt(candidates.size()));
    }

    // ── Registry keys ──────────────────────────────────────────────────
    // Both substitution pools hold every ET primary enchantment; the canEnchant filter in
    // tryEngrave keeps only those of the stack's own kind.
    private static final List<ResourceKey<Enchantment>> armorEnchants = ETEnchantments.primaryEnchantmentKeys;
    private static final List<ResourceKey<Enchantment>> handheldEnchants = ETEnchantments.primaryEnchantmentKeys;
    // ET's curses are its secondary engravings: the armour ones and the handheld ones.
    private static final List<ResourceKey<Enchantment>> armorCurses = List.of(
            ETEnchantments.iron_maidenKey, ETEnchantments.parasite_skinKey, ETEnchantments.thorn_pactKey);
    private static final List<ResourceKey<Enchantment>> handheldCurses = List.of(
            ETEnchantments.blood_pactKey, ETEnchantments.berserkers_brandKey, ETEnchantments.mana_thirstKey);
}
