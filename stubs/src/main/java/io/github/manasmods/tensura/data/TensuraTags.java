// Stand-in for Tensura's TensuraTags: damage type and enchantment tag keys.
package io.github.manasmods.tensura.data;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.enchantment.Enchantment;

public final class TensuraTags {
    private TensuraTags() {
    }

    public static final class DamageTypes {
        public static final TagKey<DamageType> IS_SPIRITUAL = create("is_spiritual");
        public static final TagKey<DamageType> IS_PHYSICAL = create("is_physical");
        public static final TagKey<DamageType> BYPASS_ANTI_SKILL = create("bypass_anti_skill");
        public static final TagKey<DamageType> BYPASS_BARRIER = create("bypass_barrier");
        public static final TagKey<DamageType> BYPASS_DODGE = create("bypass_dodge");
        public static final TagKey<DamageType> BYPASS_MULTIDIMENSIONAL_BARRIER = create("bypass_multidimensional_barrier");
        public static final TagKey<DamageType> BYPASS_PROTECTION_ENCHANTMENT = create("bypass_protection_enchantment");

        private static TagKey<DamageType> create(String name) {
            return TagKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("tensura", name));
        }
    }

    public static final class Enchantments {
        public static final TagKey<Enchantment> ENGRAVING = create("engraving");
        public static final TagKey<Enchantment> ENGRAVING_EXCLUSIVE = create("engraving_exclusive");
        public static final TagKey<Enchantment> SEALING_CURSE = create("sealing_curse");

        private static TagKey<Enchantment> create(String name) {
            return TagKey.create(Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("tensura", name));
        }
    }
}
