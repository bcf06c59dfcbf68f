package com.raldatia.elitetensura.forge.quality;

import com.raldatia.elitetensura.configs.ETCraftingConfig;
import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.raldatia.elitetensura.data.enchantment.ETEnchantments;
import com.raldatia.elitetensura.forge.ForgedItemData;
import com.raldatia.elitetensura.forge.data.ForgeRecipe;
import com.raldatia.elitetensura.forge.data.QualityRank;
import com.raldatia.elitetensura.forge.progression.ForgeSpecialization;
import com.raldatia.elitetensura.forge.session.CraftingContext;
import com.raldatia.elitetensura.handler.EngraveEventHandler;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/**
 * Turns a recipe and a rolled rank into the forged stack: stamps the forge record, scales the
 * item's combat stats and durability by the rank, and names it in the rank's colour.
 */
public final class ForgedItemBuilder {

    /** Prefix of the attribute modifier ids the forge adds, so a re-application replaces them. */
    private static final String MODIFIER_PREFIX = "forged_quality_";

    private ForgedItemBuilder() {}

    /** Builds the result stack of a craft. {@code critUpgrades} is how many crits lifted the rank. */
    public static ItemStack build(ForgeRecipe recipe, QualityRank rank, CraftingContext ctx, float affixBias,
                                  ServerPlayer player, int critUpgrades) {
        Item item = BuiltInRegistries.ITEM.get(recipe.resultItemId());
        ItemStack stack = new ItemStack(item, Math.max(1, recipe.resultCount()));
        if (stack.isEmpty()) return stack;
        applyQuality(stack, recipe, rank, ctx, player, critUpgrades);
        ForgedItemData.setPotential(stack, affixBias);
        // A craft lifted by a crit may also gain a cursed engraving, at cursedForgeCritChance percent.
        ETMiscConfig.Engraving engraving = ConfigRegistry.getConfig(ETMiscConfig.class).ENGRAVING;
        Holder<Enchantment> curse = critUpgrades >= 1
                ? EngraveEventHandler.rollCurse(player, stack, engraving, engraving.cursedForgeCritChance) : null;
        if (curse != null) stack.enchant(curse, 1);
        return stack;
    }

    /** Stamps (or re-stamps, for a reforge) the rank onto the stack and applies its stats. */
    public static void applyQuality(ItemStack stack, ForgeRecipe recipe, QualityRank rank, CraftingContext ctx,
                                    ServerPlayer player) {
        applyQuality(stack, recipe, rank, ctx, player, ForgedItemData.getCritUpgrades(stack));
    }

    private static void applyQuality(ItemStack stack, ForgeRecipe recipe, QualityRank rank, CraftingContext ctx,
                                     ServerPlayer player, int critUpgrades) {
        ETCraftingConfig cfg = ConfigRegistry.getConfig(ETCraftingConfig.class);
        int slots = cfg.QUALITY.engravingSlotsFor(rank) + ctx.bonusEngravingSlots();
        ForgedItemData.write(stack, recipe.id(), rank, ForgedItemData.categoryOf(stack.getItem(), stack), slots,
                critUpgrades, player.getGameProfile().getName());
        double durabilityBonus = ctx.matchedSpecialization() == ForgeSpecialization.ARMORSMITH
                ? cfg.SPECIALIZATION.armorsmithDurabilityMult : 0.0;
        applyStats(stack, rank, ctx.modifiers().bonusAttack(), ctx.modifiers().bonusArmor(), durabilityBonus);
    }

    /** Restores the rank's stats on a stack whose components were rebuilt (gear evolution). */
    public static void reapply(ItemStack stack) {
        QualityRank rank = ForgedItemData.getQualityRank(stack);
        if (rank != null) applyStats(stack, rank, 0, 0, 0);
    }

    private static void applyStats(ItemStack stack, QualityRank rank, double bonusAttack, double bonusArmor,
                                   double durabilityBonus) {
        // Base values come from the item's defaults, so applying twice never compounds.
        ItemAttributeModifiers base = stack.getItem().components()
                .getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        ItemAttributeModifiers current = stack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, base);
        ItemAttributeModifiers.Builder out = ItemAttributeModifiers.builder();
        // Modifiers added by others (potential catalyst, engravings) are kept.
        for (ItemAttributeModifiers.Entry entry : current.modifiers()) {
            if (!entry.modifier().id().getPath().startsWith(MODIFIER_PREFIX)) out.add(entry.attribute(), entry.modifier(), entry.slot());
        }
        double scale = rank.getStatMultiplier() - 1.0;
        int n = 0;
        for (ItemAttributeModifiers.Entry entry : base.modifiers()) {
            boolean combat = entry.attribute().equals(Attributes.ATTACK_DAMAGE) || entry.attribute().equals(Attributes.ARMOR)
                    || entry.attribute().equals(Attributes.ARMOR_TOUGHNESS);
            if (!combat || entry.modifier().operation() != AttributeModifier.Operation.ADD_VALUE) continue;
            double extra = entry.modifier().amount() * scale;
            if (entry.attribute().equals(Attributes.ATTACK_DAMAGE)) extra += bonusAttack;
            if (entry.attribute().equals(Attributes.ARMOR)) extra += bonusArmor;
            if (extra == 0) continue;
            out.add(entry.attribute(), new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("elitetensura", MODIFIER_PREFIX + n++), extra,
                    AttributeModifier.Operation.ADD_VALUE), entry.slot());
        }
        stack.set(DataComponents.ATTRIBUTE_MODIFIERS, out.build());

        Integer baseDamage = stack.getItem().components().get(DataComponents.MAX_DAMAGE);
        if (baseDamage != null && baseDamage > 0) {
            int max = (int) Math.round(baseDamage * rank.getDurabilityMultiplier() * (1.0 + durabilityBonus));
            stack.set(DataComponents.MAX_DAMAGE, Math.max(1, max));
            if (stack.getDamageValue() >= max) stack.setDamageValue(max - 1);
        }
        stack.set(DataComponents.ITEM_NAME, stack.getItem().getName(stack).copy().withStyle(rank.getColor()));
    }

    /** Engravings the stack could take that it does not hold yet. */
    public static List<Holder<Enchantment>> enchantmentPool(ItemStack stack, Registry<Enchantment> registry) {
        List<Holder<Enchantment>> pool = new ArrayList<>();
        for (ResourceKey<Enchantment> key : ETEnchantments.primaryEnchantmentKeys) {
            // Keys missing from the registry are skipped rather than failing the whole query.
            Holder<Enchantment> holder = registry.getHolder(key).orElse(null);
            if (holder == null || !holder.value().canEnchant(stack)) continue;
            // Any enchantment already on the stack, at any level, is excluded, so the same primary
            // enchantment is never offered twice.
            if (EnchantmentHelper.getItemEnchantmentLevel(holder, stack) > 0) continue;
            pool.add(holder);
        }
        return pool;
    }
}
