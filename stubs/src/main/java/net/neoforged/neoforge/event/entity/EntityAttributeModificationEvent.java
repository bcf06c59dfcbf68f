// Stand-in for NeoForge's EntityAttributeModificationEvent: collects attributes added to entity types.
package net.neoforged.neoforge.event.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class EntityAttributeModificationEvent extends Event implements IModBusEvent {
    // Added attributes per entity type, with their base value (null = the attribute's default).
    private static final Map<EntityType<?>, Map<Holder<Attribute>, Double>> ADDED = new LinkedHashMap<>();

    public void add(EntityType<? extends LivingEntity> type, Holder<Attribute> attribute, double value) {
        ADDED.computeIfAbsent(type, t -> new LinkedHashMap<>()).put(attribute, value);
    }

    public void add(EntityType<? extends LivingEntity> type, Holder<Attribute> attribute) {
        ADDED.computeIfAbsent(type, t -> new LinkedHashMap<>()).put(attribute, null);
    }

    public boolean has(EntityType<? extends LivingEntity> type, Holder<? extends Attribute> attribute) {
        return ADDED.getOrDefault(type, Map.of()).containsKey(attribute);
    }

    /** What the posted events added, for the entity stand-ins to give their attribute maps. */
    public static Map<Holder<Attribute>, Double> getAdded(EntityType<?> type) {
        return ADDED.getOrDefault(type, Map.of());
    }
}
