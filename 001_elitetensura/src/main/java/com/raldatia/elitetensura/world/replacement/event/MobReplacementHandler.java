/*
 * Listens for FinalizeSpawnEvent at high priority and may swap a naturally spawning mob for its
 * registered replacement. Cheap gates run first: spawn type, server level, config flag, game rule
 * and an empty registry. Then come the chunk magicule threshold and a random chance. Only then is
 * the spawning type looked up in MobReplacementRegistry. When a registered replacement type exists
 * and can be created, the original spawn is cancelled and the replacement is added at the same
 * coordinates.
 */
package com.raldatia.elitetensura.world.replacement.event;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETMagiculeWorldConfig;
import com.raldatia.elitetensura.world.ChunkMagiculeHelper;
import com.raldatia.elitetensura.world.ETGameRules;
import com.raldatia.elitetensura.world.replacement.registry.MobReplacementRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

/**
 * Listens for natural mob spawns and replaces them with their configured
 * replacement if the local Magicule level is high enough
 */
@EventBusSubscriber(modid = "elitetensura")
public final class MobReplacementHandler {

    private MobReplacementHandler() {}

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {

        // Only NATURAL spawns are considered, so spawners, eggs, commands and other spawn types
        // pass through untouched.
        if (event.getSpawnType() != MobSpawnType.NATURAL) return;

        if (!(event.getLevel() instanceof ServerLevel level)) return;

        ETMagiculeWorldConfig.MobReplacement config =
                ETMagiculeWorldConfig.get().MOB_REPLACEMENT;

        if (!config.mobReplacementEnabled) return;
        if (!ETGameRules.isMagiculeWorldSystem(level)) return;
        if (MobReplacementRegistry.isEmpty()) return;

        BlockPos pos =
                BlockPos.containing(event.getX(), event.getY(), event.getZ());

        ChunkMagiculeHelper.View magicule =
                ChunkMagiculeHelper.of(level.getChunkAt(pos));

        // The threshold is checked before the random roll. With a minimum of 500 and a chunk
        // holding 420, the method returns without drawing a random number.
        if (magicule.currentMagicule() < config.mobReplacementMinMagicule) return;

        // With mobReplacementChance 0.25, a roll of 0.3 keeps the original mob, and a roll of 0.1
        // goes on.
        if (level.getRandom().nextDouble() >= config.mobReplacementChance) return;

        ResourceLocation key =
                BuiltInRegistries.ENTITY_TYPE.getKey(event.getEntity().getType());

        ResourceLocation replacementKey =
                MobReplacementRegistry.getReplacement(key);

        // Entity types with no rule spawn normally.
        if (replacementKey == null) return;

        // ENTITY_TYPE returns its default type for unknown keys, so without this check an id from
        // an absent mod would spawn that default type instead.
        if (!BuiltInRegistries.ENTITY_TYPE.containsKey(replacementKey)) {
            EliteTensuraAddon.LOGGER.warn(
                    "[MobReplacement] Replacement type {} is not registered.",
                    replacementKey
            );
            return;
        }

        EntityType<?> replacementType =
                BuiltInRegistries.ENTITY_TYPE.get(replacementKey);

        Entity replacement = replacementType.create(level);

        if (replacement == null) return;

        // Cancellation happens only after create succeeds, so a null result leaves the original
        // spawn intact.
        event.setSpawnCancelled(true);

        // The replacement gets a random yaw from 0 to 360 degrees and a level pitch.
        replacement.moveTo(
                event.getX(),
                event.getY(),
                event.getZ(),
                level.getRandom().nextFloat() * 360f,
                0f
        );

        if (replacement instanceof Mob mob) {

            // Runs the replacement's own spawn initialisation with null group data. Non-Mob
            // entities skip this step.
            mob.finalizeSpawn(
                    level,
                    level.getCurrentDifficultyAt(pos),
                    MobSpawnType.NATURAL,
                    null
            );
        }

        level.addFreshEntity(replacement);
    }
}
