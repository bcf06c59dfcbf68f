/*
 * Registers the mod's entity types through Architectury's cross-platform deferred register, and
 * registers attribute sets for the living mobs. registerEntities first submits the register and
 * then links each mob type to its attribute factory. The supplier fields are filled during class
 * initialization, which runs before that method body, so the suppliers it passes already exist.
 * Each type fixes its hitbox width and height in blocks, how many chunks away clients track it,
 * and flags such as no-save or no-summon. Projectiles and effect entities use the MISC category,
 * while bosses and their parts use MONSTER.
 */
package com.raldatia.elitetensura.registry.entitiy;

import com.raldatia.elitetensura.client.magic.beam.KamehamehaBeamProjectile;
import com.raldatia.elitetensura.client.magic.breath.BeelzebuthMistProjectile;
import com.raldatia.elitetensura.entity.boss.ChoirHeart;
import com.raldatia.elitetensura.entity.boss.ChoirVoice;
import com.raldatia.elitetensura.entity.boss.GraveboundColossus;
import com.raldatia.elitetensura.entity.boss.LichBoss;
import com.raldatia.elitetensura.entity.boss.leviathan.LeviathanFxEntity;
import com.raldatia.elitetensura.entity.boss.leviathan.LeviathanHead;
import com.raldatia.elitetensura.entity.boss.leviathan.LeviathanSegment;
import com.raldatia.elitetensura.entity.boss.leviathan.TideSpitProjectile;

import dev.architectury.registry.level.entity.EntityAttributeRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class ETEntities {

    /**
     * This field is private, so other code reaches entries only through the public suppliers. It
     * is declared first because the supplier fields below register into it during static
     * initialization.
     */
    private static final DeferredRegister<EntityType<?>> entities =
            DeferredRegister.create("elitetensura", Registries.ENTITY_TYPE);



    /**
     * Call this once at mod setup. Entities queued by fields that were never initialized would be
     * missed, but class loading initializes all of them before this body runs.
     */
    public static void registerEntities() {
        // Submits every entry queued by the fields below to the entity type registry. The types
        // themselves are built later, when the platform fills that registry.
        entities.register();

        // Each mob type needs a line here, or it has no base health and other attributes. The six
        // calls cover the lich, the colossus, the leviathan head and its segments, and the choir
        // heart and voice. A new MONSTER type needs its own call.
        EntityAttributeRegistry.register(lichBoss, LichBoss::createAttributes);
        EntityAttributeRegistry.register(graveboundColossus, GraveboundColossus::createAttributes);
        // The head and its segments take different factories, createAttributes and
        // createSegmentAttributes, so head and body parts can carry different stats.
        EntityAttributeRegistry.register(leviathan, LeviathanHead::createAttributes);
        EntityAttributeRegistry.register(leviathanSegment, LeviathanSegment::createSegmentAttributes);
        EntityAttributeRegistry.register(choirHeart, ChoirHeart::createAttributes);
        EntityAttributeRegistry.register(choirVoice, ChoirVoice::createAttributes);
    }

    /**
     * A 15 by 15 block hitbox makes this the largest box in the file. clientTrackingRange is
     * measured in chunks. The string passed to build is the full namespaced id, which is used for
     * data-fixer lookup.
     */
    public static final RegistrySupplier<EntityType<BeelzebuthMistProjectile>> beelzebuthMist =
            entities.register("beelzebuth_mist", () ->
                    EntityType.Builder.of(BeelzebuthMistProjectile::new, MobCategory.MISC)
                            .sized(15f, 15f)
                            .clientTrackingRange(64)
                            .build(ResourceLocation.fromNamespaceAndPath("elitetensura", "beelzebuth_mist").toString())
            );

    // ─── Bosses ─────────────────────────────────────────────────────────────

    public static final RegistrySupplier<EntityType<LichBoss>> lichBoss =
            entities.register("lich_boss", () ->
                    EntityType.Builder.of(LichBoss::new, MobCategory.MONSTER)
                            .sized(1.4f, 2.9f)
                            .clientTrackingRange(64)
                            .build(ResourceLocation.fromNamespaceAndPath("elitetensura", "lich_boss").toString())
            );

    /**
     * At 3 blocks wide and 6 tall, this is the tallest hitbox registered here.
     */
    public static final RegistrySupplier<EntityType<com.raldatia.elitetensura.entity.boss.GraveboundColossus>> graveboundColossus =
            entities.register("gravebound_colossus", () ->
                    EntityType.Builder.of(com.raldatia.elitetensura.entity.boss.GraveboundColossus::new, MobCategory.MONSTER)
                            .sized(3.0f, 6.0f)
                            .clientTrackingRange(64)
                            .build(ResourceLocation.fromNamespaceAndPath("elitetensura", "gravebound_colossus").toString())
            );

    /**
     * The type is registered under the id "leviathan" but holds the head class, so save data and
     * summon commands refer to the head by that id.
     */
    public static final RegistrySupplier<EntityType<LeviathanHead>> leviathan =
            entities.register("leviathan", () ->
                    EntityType.Builder.of(LeviathanHead::new, MobCategory.MONSTER)
                            .sized(3.0f, 3.0f)
                            .clientTrackingRange(64)
                            .build(ResourceLocation.fromNamespaceAndPath("elitetensura", "leviathan").toString())
            );

    /**
     * Each segment is a 1.6 block cube, about half the 3 block head.
     */
    public static final RegistrySupplier<EntityType<LeviathanSegment>> leviathanSegment =
            entities.register("leviathan_segment", () ->
                    EntityType.Builder.of(LeviathanSegment::new, MobCategory.MONSTER)
                            .sized(1.6f, 1.6f)
                            .clientTrackingRange(64)
                            .build(ResourceLocation.fromNamespaceAndPath("elitetensura", "leviathan_segment").toString())
            );

    /** Effects-only entity; cannot be summoned and is never saved. */
    public static final RegistrySupplier<EntityType<LeviathanFxEntity>> leviathanFx =
            entities.register("leviathan_fx", () ->
                    EntityType.Builder.of(LeviathanFxEntity::new, MobCategory.MISC)
                            .sized(1.0f, 0.5f)
                            .clientTrackingRange(128)
                            .updateInterval(2)
                            .fireImmune()
                            .noSummon()
                            .noSave()
                            .build(ResourceLocation.fromNamespaceAndPath("elitetensura", "leviathan_fx").toString())
            );

    /**
     * The 0.7 block box keeps this projectile small compared with the leviathan it belongs to.
     */
    public static final RegistrySupplier<EntityType<TideSpitProjectile>> tideSpit =
            entities.register("tide_spit", () ->
                    EntityType.Builder.of(TideSpitProjectile::new, MobCategory.MISC)
                            .sized(0.7f, 0.7f)
                            .clientTrackingRange(64)
                            .build(ResourceLocation.fromNamespaceAndPath("elitetensura", "tide_spit").toString())
            );

    public static final RegistrySupplier<EntityType<com.raldatia.elitetensura.entity.boss.ChoirHeart>> choirHeart =
            entities.register("choir_heart", () ->
                    EntityType.Builder.of(com.raldatia.elitetensura.entity.boss.ChoirHeart::new, MobCategory.MONSTER)
                            .sized(1.6f, 3.2f)
                            .clientTrackingRange(64)
                            .build(ResourceLocation.fromNamespaceAndPath("elitetensura", "choir_heart").toString())
            );

    public static final RegistrySupplier<EntityType<com.raldatia.elitetensura.entity.boss.ChoirVoice>> choirVoice =
            entities.register("choir_voice", () ->
                    EntityType.Builder.of(com.raldatia.elitetensura.entity.boss.ChoirVoice::new, MobCategory.MONSTER)
                            .sized(0.8f, 2.0f)
                            .clientTrackingRange(64)
                            .build(ResourceLocation.fromNamespaceAndPath("elitetensura", "choir_voice").toString())
            );

    /**
     * The beam uses a 1 block box and the default 64 chunk tracking shared by most entries.
     */
    public static final RegistrySupplier<EntityType<KamehamehaBeamProjectile>> kamehamehaBeam =
            entities.register("kamehameha_beam", () ->
                    EntityType.Builder.of(KamehamehaBeamProjectile::new, MobCategory.MISC)
                            .sized(1.0f, 1.0f)
                            .clientTrackingRange(64)
                            .build(ResourceLocation.fromNamespaceAndPath("elitetensura", "kamehameha_beam").toString())
            );

    /**
     * A 0.6 block box makes this the smallest projectile hitbox in the file.
     */
    public static final RegistrySupplier<EntityType<com.raldatia.elitetensura.entity.boss.VoidBoltProjectile>> voidBolt =
            entities.register("void_bolt", () ->
                    EntityType.Builder.of(com.raldatia.elitetensura.entity.boss.VoidBoltProjectile::new, MobCategory.MISC)
                            .sized(0.6f, 0.6f)
                            .clientTrackingRange(64)
                            .build(ResourceLocation.fromNamespaceAndPath("elitetensura", "void_bolt").toString())
            );

    /**
     * noSave keeps spikes out of chunk data, so any spike still present when the world saves is
     * gone after reload. Its 48 chunk tracking range is shorter than the usual 64.
     */
    public static final RegistrySupplier<EntityType<com.raldatia.elitetensura.entity.GaiaSpikeEntity>> gaiaSpike =
            entities.register("gaia_spike", () ->
                    EntityType.Builder.of(com.raldatia.elitetensura.entity.GaiaSpikeEntity::new, MobCategory.MISC)
                            .sized(0.8f, 2.0f)
                            .clientTrackingRange(48)
                            .noSave()
                            .build(ResourceLocation.fromNamespaceAndPath("elitetensura", "gaia_spike").toString())
            );

    /**
     * This type is also marked noSave, so a well exists only until its chunk unloads or the world
     * is saved and reloaded.
     */
    public static final RegistrySupplier<EntityType<com.raldatia.elitetensura.entity.GravityWellEntity>> gravityWell =
            entities.register("gravity_well", () ->
                    EntityType.Builder.of(com.raldatia.elitetensura.entity.GravityWellEntity::new, MobCategory.MISC)
                            .sized(1.0f, 1.0f)
                            .clientTrackingRange(64)
                            .noSave()
                            .build(ResourceLocation.fromNamespaceAndPath("elitetensura", "gravity_well").toString())
            );

    /**
     * 160 chunks is the widest tracking range here. updateInterval(1) sends position every tick
     * instead of the default interval. fireImmune keeps it from burning, and noSummon keeps it out
     * of the summon command.
     */
    public static final RegistrySupplier<EntityType<com.raldatia.elitetensura.entity.MeteorEntity>> meteor =
            entities.register("meteor", () ->
                    EntityType.Builder.of(com.raldatia.elitetensura.entity.MeteorEntity::new, MobCategory.MISC)
                            .sized(2.0f, 2.0f)
                            .clientTrackingRange(160)
                            .updateInterval(1)
                            .fireImmune()
                            .noSummon()
                            .noSave()
                            .build(ResourceLocation.fromNamespaceAndPath("elitetensura", "meteor").toString())
            );

    /**
     * Unlike the other effect entities, this type has no noSave flag, so it is written with the
     * chunk.
     */
    public static final RegistrySupplier<EntityType<com.raldatia.elitetensura.entity.LoginAuraEntity>> loginAura =
            entities.register("login_aura", () ->
                    EntityType.Builder.of(com.raldatia.elitetensura.entity.LoginAuraEntity::new, MobCategory.MISC)
                            .sized(1.0f, 1.0f)
                            .clientTrackingRange(48)
                            .build(ResourceLocation.fromNamespaceAndPath("elitetensura", "login_aura").toString())
            );
}
