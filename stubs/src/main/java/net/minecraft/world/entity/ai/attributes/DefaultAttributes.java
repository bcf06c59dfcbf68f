// Stand-in for Minecraft's DefaultAttributes: attribute suppliers per entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    /** The type's supplier plus the attributes added through NeoForge's EntityAttributeModificationEvent. */
    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier s = SUPPLIERS.get(type);
        if (s == null) {
            s = type == EntityType.PLAYER ? net.minecraft.world.entity.player.Player.createAttributes().build()
                    : LivingEntity.createLivingAttributes().build();
        }
        var added = net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent.getAdded(type);
        if (added.isEmpty()) {
            return s;
        }
        AttributeSupplier.Builder builder = new AttributeSupplier.Builder(s);
        added.forEach((attribute, value) -> {
            if (value == null) builder.add(attribute);
            else builder.add(attribute, value);
        });
        return builder.build();
    }

    /** Filled by the entity attribute creation event. */
    public static void put(EntityType<?> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }
}
