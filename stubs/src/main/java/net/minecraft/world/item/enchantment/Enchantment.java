// Stand-in for Minecraft's Enchantment: a data-driven enchantment (description, definition, effects).
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record Enchantment(Component description, EnchantmentDefinition definition, HolderSet<Enchantment> exclusiveSet,
        Map<DataComponentType<?>, List<Object>> effects) {
    public static final int MAX_LEVEL = 255;

    public static Cost constantCost(int base) {
        return new Cost(base, 0);
    }

    public static Cost dynamicCost(int base, int perLevel) {
        return new Cost(base, perLevel);
    }

    public static EnchantmentDefinition definition(HolderSet<Item> supported, int weight, int maxLevel, Cost min,
            Cost max, int anvilCost, EquipmentSlotGroup... slots) {
        return new EnchantmentDefinition(supported, java.util.Optional.empty(), weight, maxLevel, min, max, anvilCost,
                List.of(slots));
    }

    public static EnchantmentDefinition definition(HolderSet<Item> supported, HolderSet<Item> primary, int weight,
            int maxLevel, Cost min, Cost max, int anvilCost, EquipmentSlotGroup... slots) {
        return new EnchantmentDefinition(supported, java.util.Optional.of(primary), weight, maxLevel, min, max,
                anvilCost, List.of(slots));
    }

    public static Builder enchantment(EnchantmentDefinition definition) {
        return new Builder(definition);
    }

    /**
     * Unlike Minecraft, the name gets no colour here (gray, or red for curses).
     */
    public static Component getFullname(Holder<Enchantment> enchantment, int level) {
        net.minecraft.network.chat.MutableComponent name = enchantment.value().description().copy();
        if (level != 1 || enchantment.value().getMaxLevel() != 1) {
            name.append(" ").append(Component.translatable("enchantment.level." + level));
        }
        return name;
    }

    public int getMaxLevel() {
        return definition.maxLevel();
    }

    public int getMinLevel() {
        return 1;
    }

    public boolean canEnchant(ItemStack stack) {
        return definition.supportedItems().contains(stack.getItemHolder());
    }

    public record Cost(int base, int perLevelAboveFirst) {
        public int calculate(int level) {
            return base + perLevelAboveFirst * (level - 1);
        }
    }

    public record EnchantmentDefinition(HolderSet<Item> supportedItems, java.util.Optional<HolderSet<Item>> primaryItems,
            int weight, int maxLevel, Cost minCost, Cost maxCost, int anvilCost, List<EquipmentSlotGroup> slots) {
    }

    public static class Builder {
        private final EnchantmentDefinition definition;
        private HolderSet<Enchantment> exclusiveSet = HolderSet.direct();
        private final Map<DataComponentType<?>, List<Object>> effects = new HashMap<>();

        public Builder(EnchantmentDefinition definition) {
            this.definition = definition;
        }

        public Builder exclusiveWith(HolderSet<Enchantment> set) {
            this.exclusiveSet = set;
            return this;
        }

        /**
         * The condition is ignored in this stub; Minecraft keeps it with the effect and tests it
         * before applying.
         */
        public <E> Builder withEffect(DataComponentType<List<ConditionalEffect<E>>> type, E effect,
                net.minecraft.world.level.storage.loot.predicates.LootItemCondition.Builder condition) {
            effects.computeIfAbsent(type, k -> new ArrayList<>()).add(new ConditionalEffect<>(effect));
            return this;
        }

        public <E> Builder withEffect(DataComponentType<List<ConditionalEffect<E>>> type, E effect) {
            effects.computeIfAbsent(type, k -> new ArrayList<>()).add(new ConditionalEffect<>(effect));
            return this;
        }

        public <E> Builder withEffect(DataComponentType<List<TargetedConditionalEffect<E>>> type,
                EnchantmentTarget enchanted, EnchantmentTarget affected, E effect) {
            effects.computeIfAbsent(type, k -> new ArrayList<>())
                    .add(new TargetedConditionalEffect<>(enchanted, affected, effect));
            return this;
        }

        public Builder withEffect(DataComponentType<List<net.minecraft.world.item.enchantment.effects.EnchantmentAttributeEffect>> type,
                net.minecraft.world.item.enchantment.effects.EnchantmentAttributeEffect effect) {
            effects.computeIfAbsent(type, k -> new ArrayList<>()).add(effect);
            return this;
        }

        public Enchantment build(ResourceLocation id) {
            return new Enchantment(Component.translatable("enchantment." + id.getNamespace() + "." + id.getPath()),
                    definition, exclusiveSet, effects);
        }
    }
}
