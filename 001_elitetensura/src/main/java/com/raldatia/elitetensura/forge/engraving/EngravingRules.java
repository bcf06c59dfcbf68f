package com.raldatia.elitetensura.forge.engraving;

import com.raldatia.elitetensura.configs.ETCraftingConfig;
import com.raldatia.elitetensura.data.enchantment.ETEnchantments;
import com.raldatia.elitetensura.forge.ForgedItemData;
import com.raldatia.elitetensura.forge.data.QualityRank;
import com.raldatia.elitetensura.forge.quality.ForgedItemBuilder;
import com.raldatia.elitetensura.handler.ConjuredItemHandler;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Stateless helper for engraving (primary enchantment) rules on forged items.
 *
 * <p>All methods are {@code public static} — no state is held between calls.</p>
 */
public final class EngravingRules {

    private EngravingRules() {}

    // -------------------------------------------------------------------------
    // Query helpers
    // -------------------------------------------------------------------------

    /**
     * Returns all primary enchantment holders from {@link ETEnchantments#primaryEnchantmentKeys}
     * that can be applied to {@code stack} and that it does not already have.
     * Empty if the stack is empty, conjured, or has no free engraving slots.
     */
    public static List findApplicableEnchantments(ServerPlayer player, ItemStack stack) {
        List result = new ArrayList();
        if (stack.isEmpty()) return result;
        if (ConjuredItemHandler.isConjured(stack)) return result;
        // Unranked items report 0 slots, so only items carrying a quality rank can ever get
        // candidates. This check runs before the registry lookup.
        if (getAvailableEngravingSlots(stack) <= 0) return result;

        return ForgedItemBuilder.enchantmentPool(stack, player.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT));
    }

    /**
     * Returns the number of free engraving slots: the slot cap stored on the item (or the
     * configured default for its quality rank) minus the primary enchantments it already has.
     * Returns 0 for items without a quality rank.
     */
    public static int getAvailableEngravingSlots(ItemStack stack) {
        QualityRank rank = ForgedItemData.getQualityRank(stack);
        if (rank == null) return 0;

        // A negative stored value means no override. An override of 0 is honored and gives the
        // item zero slots.
        int storedCap = ForgedItemData.getEngravingSlotOverride(stack);
        int maxSlots = storedCap >= 0
                ? storedCap
                : ConfigRegistry.getConfig(ETCraftingConfig.class).QUALITY.engravingSlotsFor(rank);
        int used = 0;

        for (ResourceKey key : ETEnchantments.primaryEnchantmentKeys) {
            // The break counts each primary key at most once. Enchantments outside
            // primaryEnchantmentKeys never use a slot.
            for (Holder holder : (Set<Holder>) (Set) stack.getEnchantments().keySet()) {
                if (holder.is(key)) {
                    used++;
                    break;
                }
            }
        }

        // This can go negative when an item holds more primary enchantments than its cap. For
        // example, a cap of 1 with 2 primaries gives -1, which is why callers test <= 0.
        return maxSlots - used;
    }
}
