// Stand-in for Minecraft's ItemEnchantments: enchantment levels of an item.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.Holder;

public class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(new LinkedHashMap<>(), true);

    private final Map<Holder<Enchantment>, Integer> enchantments;
    private final boolean showInTooltip;

    /**
     * No level check here; Minecraft's constructor throws for a level below 0 or above 255.
     */
    ItemEnchantments(Map<Holder<Enchantment>, Integer> enchantments, boolean showInTooltip) {
        this.enchantments = enchantments;
        this.showInTooltip = showInTooltip;
    }

    public int getLevel(Holder<Enchantment> enchantment) {
        for (Map.Entry<Holder<Enchantment>, Integer> e : enchantments.entrySet()) {
            if (same(e.getKey(), enchantment)) {
                return e.getValue();
            }
        }
        return 0;
    }

    static boolean same(Holder<Enchantment> a, Holder<Enchantment> b) {
        if (a == null || b == null) {
            return false;
        }
        if (a.unwrapKey().isPresent() && b.unwrapKey().isPresent()) {
            return a.unwrapKey().get().equals(b.unwrapKey().get());
        }
        return a.equals(b);
    }

    public Set<Holder<Enchantment>> keySet() {
        return enchantments.keySet();
    }

    public Set<Map.Entry<Holder<Enchantment>, Integer>> entrySet() {
        return enchantments.entrySet();
    }

    public int size() {
        return enchantments.size();
    }

    public boolean isEmpty() {
        return enchantments.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemEnchantments other && other.enchantments.equals(enchantments)
                && other.showInTooltip == showInTooltip;
    }

    @Override
    public int hashCode() {
        return enchantments.hashCode() * 31 + (showInTooltip ? 1 : 0);
    }

    public static class Mutable {
        private final Map<Holder<Enchantment>, Integer> enchantments = new LinkedHashMap<>();
        private final boolean showInTooltip;

        public Mutable(ItemEnchantments from) {
            this.enchantments.putAll(from.enchantments);
            this.showInTooltip = from.showInTooltip;
        }

        private Holder<Enchantment> find(Holder<Enchantment> h) {
            for (Holder<Enchantment> k : enchantments.keySet()) {
                if (same(k, h)) {
                    return k;
                }
            }
            return h;
        }

        public void set(Holder<Enchantment> enchantment, int level) {
            Holder<Enchantment> key = find(enchantment);
            if (level <= 0) {
                enchantments.remove(key);
            } else {
                enchantments.put(key, Math.min(level, Enchantment.MAX_LEVEL));
            }
        }

        public void upgrade(Holder<Enchantment> enchantment, int level) {
            if (level > 0) {
                Holder<Enchantment> key = find(enchantment);
                enchantments.merge(key, Math.min(level, Enchantment.MAX_LEVEL), Math::max);
            }
        }

        public void removeIf(Predicate<Holder<Enchantment>> predicate) {
            enchantments.keySet().removeIf(predicate);
        }

        public int getLevel(Holder<Enchantment> enchantment) {
            return enchantments.getOrDefault(find(enchantment), 0);
        }

        public Set<Holder<Enchantment>> keySet() {
            return enchantments.keySet();
        }

        public ItemEnchantments toImmutable() {
            return new ItemEnchantments(new LinkedHashMap<>(enchantments), showInTooltip);
        }
    }
}
