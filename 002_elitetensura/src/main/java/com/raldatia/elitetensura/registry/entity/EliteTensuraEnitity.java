/*
 * Declares the ouroboros_mist projectile entity type in a deferred entity-type register under the
 * elitetensura namespace. reg must be given the mod event bus so the type is created when entity
 * types are registered.
 */
package com.raldatia.elitetensura.registry.entity;

import com.raldatia.elitetensura.entity.client.magic.breath.OuroborosMistProjectile;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EliteTensuraEnitity {

    public static void reg(IEventBus e){
        registry.register(e);
    }

    /**
     * Static fields initialise in source order, so this field must stay above OUROBOROS_MIST,
     * which calls register on it.
     */
    private static final DeferredRegister<EntityType<?>> registry = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "elitetensura");

    /**
     * The id passed to the last builder call is built from the same namespace and path as the
     * registered name.
     */
    public static final RegistryObject<EntityType<OuroborosMistProjectile>> OUROBOROS_MIST =
            registry.register("ouroboros_mist",
                    () -> EntityType.Builder.<OuroborosMistProjectile>m_20704_(OuroborosMistProjectile::new,
                            MobCategory.MISC)
                            .m_20699_(1.0f, 1.0f)
                            .m_20702_(64)
                            .m_20712_(new ResourceLocation("elitetensura", "ouroboros_mist").toString()));
}
