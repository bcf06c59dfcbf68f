// Stand-in for Minecraft's ApplyBonusCount: an enchantment-based count bonus.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;

public class ApplyBonusCount implements LootItemFunction {
    private final Holder<Enchantment> enchantment;

    ApplyBonusCount(Holder<Enchantment> enchantment) {
        this.enchantment = enchantment;
    }

    public static LootItemFunction.Builder addOreBonusCount(Holder<Enchantment> enchantment) {
        // Stores only the enchantment; Minecraft also attaches its ore-drop formula.
        return () -> new ApplyBonusCount(enchantment);
    }
}
