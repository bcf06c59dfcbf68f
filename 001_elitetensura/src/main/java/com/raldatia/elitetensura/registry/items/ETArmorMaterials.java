/*
 * Registers one armor material, aetherforged, in a NeoForge deferred register. Armor items that
 * reference the holder draw their defense, enchantability, equip sound, repair item, texture
 * layer, toughness and knockback resistance from it. register must receive the mod bus before the
 * material exists.
 */
package com.raldatia.elitetensura.registry.items;

import io.github.manasmods.tensura.registry.item.TensuraMaterialItems;

import java.util.EnumMap;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ETArmorMaterials {

    public static final DeferredRegister<ArmorMaterial> armorMaterials =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, "elitetensura");

    public static void register(IEventBus bus) {
        armorMaterials.register(bus);
    }

    /**
     * The material is built inside a supplier, so nothing below runs until the armor material
     * registry is filled.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> aetherforged =
            armorMaterials.register("aetherforged", () -> new ArmorMaterial(
                    Util.make(new EnumMap<>(ArmorItem.Type.class), map -> {
                        map.put(ArmorItem.Type.BOOTS, 14);
                        map.put(ArmorItem.Type.LEGGINGS, 17);
                        map.put(ArmorItem.Type.CHESTPLATE, 19);
                        map.put(ArmorItem.Type.HELMET, 14);
                    }),
                    55,                                          // enchantability
                    SoundEvents.ARMOR_EQUIP_NETHERITE,
                    () -> Ingredient.of(new ItemLike[]{TensuraMaterialItems.HIHIIROKANE_INGOT.get()}),
                    List.of(new ArmorMaterial.Layer(
                            ResourceLocation.fromNamespaceAndPath("elitetensura", "aetherforged")
                    )),
                    12.0f,                                       // toughness
                    1.2f                                         // knockback resistance
            ));
}
