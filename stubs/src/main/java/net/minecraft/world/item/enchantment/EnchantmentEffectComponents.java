// Stand-in for Minecraft's EnchantmentEffectComponents: enchantment effect component types.
package net.minecraft.world.item.enchantment;

import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.enchantment.effects.EnchantmentAttributeEffect;
import net.minecraft.world.item.enchantment.effects.EnchantmentEntityEffect;
import net.minecraft.world.item.enchantment.effects.EnchantmentValueEffect;

public interface EnchantmentEffectComponents {
    DataComponentType<List<ConditionalEffect<EnchantmentValueEffect>>> DAMAGE_PROTECTION = register("damage_protection");
    DataComponentType<List<ConditionalEffect<EnchantmentValueEffect>>> DAMAGE = register("damage");
    DataComponentType<List<TargetedConditionalEffect<EnchantmentEntityEffect>>> POST_ATTACK = register("post_attack");
    DataComponentType<List<EnchantmentAttributeEffect>> ATTRIBUTES = register("attributes");

    /**
     * The name is ignored here; Minecraft registers each type under that name.
     */
    private static <T> DataComponentType<T> register(String name) {
        return DataComponentType.<T>builder().build();
    }
}
