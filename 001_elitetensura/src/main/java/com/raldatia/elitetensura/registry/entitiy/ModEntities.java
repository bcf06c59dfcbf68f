/*
 * Holds a second NeoForge deferred entity register, kept separate from ETEntities, for the portal
 * entity. Its entries take effect only after register has given it the mod bus.
 */
package com.raldatia.elitetensura.registry.entitiy;

import com.raldatia.elitetensura.walpurgis.dimension.WalpurgisPortalEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {
    /**
     * The private constructor blocks instances, since the class holds only static members.
     */
    private ModEntities() {}

    public static final DeferredRegister<EntityType<?>> entities =
            DeferredRegister.create(Registries.ENTITY_TYPE, "elitetensura");



    /**
     * The hitbox is 2 blocks wide and 3 tall. A tracking range of 10 chunks is far shorter than
     * the 48 to 160 used in ETEntities.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<WalpurgisPortalEntity>> walpurgisPortal =
            entities.register("walpurgis_portal", () -> EntityType.Builder
                    .of(WalpurgisPortalEntity::new, MobCategory.MISC)
                    .sized(2.0f, 3.0f)
                    .clientTrackingRange(10)
                    .build("walpurgis_portal"));

    /**
     * Call this once with the mod event bus. Until then, walpurgisPortal stays unbound.
     */
    public static void register(IEventBus modBus) {
        entities.register(modBus);
    }

}
