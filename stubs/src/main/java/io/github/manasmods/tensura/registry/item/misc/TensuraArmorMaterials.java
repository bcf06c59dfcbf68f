// Stand-in for Tensura's TensuraArmorMaterials: Tensura's armor materials as registered holders.
package io.github.manasmods.tensura.registry.item.misc;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

import java.util.EnumMap;
import java.util.List;

public final class TensuraArmorMaterials {
    public static final Holder<ArmorMaterial> HIGH_MAGISTEEL = register("high_magisteel", 4, 7, 9, 4, 3.0F, 0.1F);
    public static final Holder<ArmorMaterial> PURE_MAGISTEEL = register("pure_magisteel", 5, 8, 10, 5, 4.0F, 0.15F);
    public static final Holder<ArmorMaterial> ADAMANTITE = register("adamantite", 6, 9, 11, 6, 5.0F, 0.2F);
    public static final Holder<ArmorMaterial> HIHIIROKANE = register("hihiirokane", 7, 10, 12, 7, 6.0F, 0.25F);

    private TensuraArmorMaterials() {
    }

    private static Holder<ArmorMaterial> register(String name, int boots, int legs, int chest, int helmet, float toughness, float knockback) {
        EnumMap<ArmorItem.Type, Integer> defense = new EnumMap<>(ArmorItem.Type.class);
        defense.put(ArmorItem.Type.BOOTS, boots);
        defense.put(ArmorItem.Type.LEGGINGS, legs);
        defense.put(ArmorItem.Type.CHESTPLATE, chest);
        defense.put(ArmorItem.Type.HELMET, helmet);
        defense.put(ArmorItem.Type.BODY, chest);
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("tensura", name);
        return Registry.registerForHolder(BuiltInRegistries.ARMOR_MATERIAL, id, new ArmorMaterial(defense, 15,
                SoundEvents.ARMOR_EQUIP_NETHERITE, () -> Ingredient.EMPTY, List.of(new ArmorMaterial.Layer(id)), toughness, knockback));
    }
}
