package com.raldatia.elitetensura.api.forge;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.forge.ForgedItemData;
import com.raldatia.elitetensura.forge.data.QualityRank;
import com.raldatia.elitetensura.forge.salvage.SalvageManager;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;

/** Forge pillar: read-only view of forged items and salvage predicates. */
@PublicApi
public final class ForgeApi {

    private ForgeApi() {}

    /** True when the stack carries Tensura forged data. */
    public static boolean isForged(ItemStack stack) {
        return ForgedItemData.isForged(stack);
    }

    /** Read-only view of the forged payload, or empty if the stack isn't forged. */
    public static Optional<ForgedView> view(ItemStack stack) {
        // Stacks that are not forged return early, so the getters below only ever read stacks that
        // carry forged data.
        if (!ForgedItemData.isForged(stack)) return Optional.empty();

        QualityRank rankObj = ForgedItemData.getQualityRank(stack);
        String weaponType = ForgedItemData.getWeaponType(stack);

        // A missing weapon type or quality rank becomes an empty string, so the view never holds
        // null for those two; the other fields pass through as read.
        return Optional.of(new ForgedView(
                weaponType != null ? weaponType : "",
                rankObj != null ? rankObj.name() : "",
                ForgedItemData.getMaterial(stack),
                ForgedItemData.getLevel(stack),
                ForgedItemData.getLegendXp(stack),
                ForgedItemData.getEngravings(stack),
                ForgedItemData.getEngravingSlots(stack),
                ForgedItemData.getDurability(stack)
        ));
    }

    /** True when the stack is eligible for the salvage flow. */
    public static boolean isSalvageable(ItemStack stack) {
        return SalvageManager.isSalvageable(stack);
    }
}
