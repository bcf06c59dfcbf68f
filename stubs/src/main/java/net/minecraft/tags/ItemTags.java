// Stand-in for Minecraft's ItemTags: vanilla tag keys of the item registry.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public final class ItemTags {
    public static final TagKey<net.minecraft.world.item.Item> ARMOR_ENCHANTABLE = create("armor_enchantable");
    public static final TagKey<net.minecraft.world.item.Item> CHEST_ARMOR_ENCHANTABLE = create("chest_armor_enchantable");
    public static final TagKey<net.minecraft.world.item.Item> DURABILITY_ENCHANTABLE = create("durability_enchantable");
    public static final TagKey<net.minecraft.world.item.Item> EQUIPPABLE_ENCHANTABLE = create("equippable_enchantable");
    public static final TagKey<net.minecraft.world.item.Item> FIRE_ASPECT_ENCHANTABLE = create("fire_aspect_enchantable");
    public static final TagKey<net.minecraft.world.item.Item> FOOT_ARMOR_ENCHANTABLE = create("foot_armor_enchantable");
    public static final TagKey<net.minecraft.world.item.Item> HEAD_ARMOR_ENCHANTABLE = create("head_armor_enchantable");
    public static final TagKey<net.minecraft.world.item.Item> LEG_ARMOR_ENCHANTABLE = create("leg_armor_enchantable");
    public static final TagKey<net.minecraft.world.item.Item> SHARP_WEAPON_ENCHANTABLE = create("sharp_weapon_enchantable");
    public static final TagKey<net.minecraft.world.item.Item> SWORD_ENCHANTABLE = create("sword_enchantable");
    public static final TagKey<net.minecraft.world.item.Item> VANISHING_ENCHANTABLE = create("vanishing_enchantable");
    public static final TagKey<net.minecraft.world.item.Item> WEAPON_ENCHANTABLE = create("weapon_enchantable");
    public static final TagKey<net.minecraft.world.item.Item> SWORDS = create("swords");

    private ItemTags() {}

    public static TagKey<net.minecraft.world.item.Item> create(ResourceLocation id) { return TagKey.create(Registries.ITEM, id); }

    private static TagKey<net.minecraft.world.item.Item> create(String name) { return create(ResourceLocation.withDefaultNamespace(name)); }
}
