// Stand-in for Tensura's SimpleArmorItem: an armor item of a material with a durability multiplier.
package io.github.manasmods.tensura.item.armor;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;

public class SimpleArmorItem extends ArmorItem {
    public SimpleArmorItem(Holder<ArmorMaterial> material, ArmorItem.Type type, Item.Properties properties, int durabilityMultiplier) {
        super(material, type, properties.durability(type.getDurability(durabilityMultiplier)));
    }

    public SimpleArmorItem(Holder<ArmorMaterial> material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }
}
