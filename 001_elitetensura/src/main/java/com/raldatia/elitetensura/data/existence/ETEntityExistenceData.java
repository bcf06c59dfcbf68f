/*
 * Generates entity-existence entries for two boss entities during datapack bootstrap. bootstrap
 * hands the context to registerDefaultExistences, which builds one id list per entity. It wraps
 * that list, the entity's id and five numeric arguments in EntityExistenceData.getDefault, then
 * passes the record to registerEntityExistence to be keyed and registered. Both entries pass the
 * same last four numbers and differ only in the first number and in their lists.
 */
package com.raldatia.elitetensura.data.existence;

import com.raldatia.elitetensura.registry.entitiy.ETEntities;

import io.github.manasmods.tensura.data.existence.EntityExistenceData;
import io.github.manasmods.tensura.registry.data.TensuraCustomData;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import io.github.manasmods.tensura.registry.skill.ResistanceSkills;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ETEntityExistenceData {
    public static void bootstrap(BootstrapContext<EntityExistenceData> context) {
        registerDefaultExistences(context);
    }

    public static void registerEntityExistence(BootstrapContext<EntityExistenceData> context, EntityExistenceData data) {
        // The key is built from data.entity(), so the registry key always matches the record's own
        // entity id. Registering two records for the same entity would give them the same key in
        // the bootstrap context.
        context.register(ResourceKey.create(TensuraCustomData.ENTITY_EXISTENCE, data.entity()), data);
    }

    private static void registerDefaultExistences(BootstrapContext<EntityExistenceData> context) {
        // Besides resistance ids, this list carries IntrinsicSkills.DRAIN, so getDefault receives
        // skills and resistances together as one list of ResourceLocation ids in insertion order.
        List<ResourceLocation> lichResistances = new ArrayList<>();
        lichResistances.add(ResistanceSkills.ABNORMAL_CONDITION_NULLIFICATION.getId());
        lichResistances.add(IntrinsicSkills.DRAIN.getId());
        lichResistances.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.getId());
        lichResistances.add(ResistanceSkills.DARKNESS_ATTACK_RESISTANCE.getId());
        lichResistances.add(ResistanceSkills.POISON_NULLIFICATION.getId());
        lichResistances.add(ResistanceSkills.PAIN_NULLIFICATION.getId());
        lichResistances.add(ResistanceSkills.COLD_NULLIFICATION.getId());
        lichResistances.add(ResistanceSkills.MAGIC_NULLIFICATION.getId());
        registerEntityExistence(context, EntityExistenceData.getDefault(ETEntities.lichBoss.getId(),
                5800,
                2500000, 2800000, 2500000, 2800000,
                lichResistances));

        // A new list is built here instead of reusing the lich's, so the two records hold
        // independent id lists.
        List<ResourceLocation> graveboundResistances = new ArrayList<>();
        graveboundResistances.add(ResistanceSkills.ABNORMAL_CONDITION_NULLIFICATION.getId());
        graveboundResistances.add(ResistanceSkills.PAIN_NULLIFICATION.getId());
        graveboundResistances.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.getId());
        graveboundResistances.add(ResistanceSkills.EARTH_ATTACK_NULLIFICATION.getId());
        graveboundResistances.add(ResistanceSkills.GRAVITY_ATTACK_RESISTANCE.getId());
        graveboundResistances.add(ResistanceSkills.PIERCE_RESISTANCE.getId());
        graveboundResistances.add(ResistanceSkills.SPIRITUAL_ATTACK_NULLIFICATION.getId());
        registerEntityExistence(context, EntityExistenceData.getDefault(ETEntities.graveboundColossus.getId(),
                9000,
                2500000, 2800000, 2500000, 2800000,
                graveboundResistances));
    }
}
