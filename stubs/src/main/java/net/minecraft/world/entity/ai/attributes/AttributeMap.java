// Stand-in for Minecraft's AttributeMap: an entity's attribute instances, made on first use.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        if (attribute == null) {
            return null;
        }
        // Any attribute gets an instance here, even one the supplier lacks, and then keeps its own
        // default base; in Minecraft getInstance gives null for an attribute the supplier does not
        // have.
        return attributes.computeIfAbsent(attribute.value(), a -> {
            AttributeInstance inst = new AttributeInstance(attribute);
            if (supplier != null && supplier.hasAttribute(attribute)) {
                inst.setBaseValue(supplier.getBaseValue(attribute));
            }
            return inst;
        });
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return attributes.containsKey(attribute.value()) || supplier != null && supplier.hasAttribute(attribute);
    }

    public boolean hasModifier(Holder<Attribute> attribute, ResourceLocation id) {
        AttributeInstance inst = attributes.get(attribute.value());
        return inst != null && inst.hasModifier(id);
    }

    public double getValue(Holder<Attribute> attribute) {
        return getInstance(attribute).getValue();
    }

    public double getBaseValue(Holder<Attribute> attribute) {
        return getInstance(attribute).getBaseValue();
    }

    public net.minecraft.nbt.ListTag save() {
        net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
        attributes.forEach((attr, inst) -> {
            net.minecraft.nbt.CompoundTag tag = inst.save();
            tag.putString("id", attr.getDescriptionId());
            list.add(tag);
        });
        return list;
    }

    public void load(net.minecraft.nbt.ListTag list) {
        for (int i = 0; i < list.size(); i++) {
            net.minecraft.nbt.CompoundTag tag = list.getCompound(i);
            for (Map.Entry<Attribute, AttributeInstance> e : attributes.entrySet()) {
                if (e.getKey().getDescriptionId().equals(tag.getString("id"))) {
                    e.getValue().load(tag);
                }
            }
        }
    }
}
